/*
 * Stand-in for ksoap2-android (not served): a small SOAP 1.1 client; see README, "Stand-ins".
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A SOAP call: its namespace, name and properties, in the order they were added.
 */
public class SoapObject {
    final String namespace;
    final String name;
    final Map<String, Object> properties = new LinkedHashMap<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.put(name, value);
        return this;
    }
}

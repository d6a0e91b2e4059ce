/*
 * Stand-in for ksoap2-android (not served): a small SOAP 1.1 client; see README, "Stand-ins".
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Writes the call as a SOAP 1.1 envelope and reads the result element of the reply.
 */
public class SoapSerializationEnvelope {
    /**
     * Never read: the envelope below is the same SOAP 1.1 text whatever dotNet or the version say,
     * while ksoap2 changes its output by them.
     */
    public boolean dotNet;
    private final int version;
    private SoapObject request;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    /**
     * The text of the reply's <name>Result element, or its first element's text.
     */
    public Object getResponse() {
        return response;
    }

    public String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV).append("\"><soap:Body>")
                .append("<").append(request.name).append(" xmlns=\"").append(request.namespace).append("\">");
        for (java.util.Map.Entry<String, Object> property : request.properties.entrySet()) {
            xml.append("<").append(property.getKey()).append(">").append(escape(String.valueOf(property.getValue())))
                    .append("</").append(property.getKey()).append(">");
        }
        return xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>").toString();
    }

    public void parseResponse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        Element fault = first(document.getDocumentElement(), "Fault");
        // Here a fault is thrown as a plain Exception out of call. ksoap2 keeps a SoapFault that
        // getResponse throws.
        if (fault != null) {
            throw new Exception(fault.getTextContent().trim());
        }
        Element result = first(document.getDocumentElement(), request.name + "Result");
        // A String, or null; ksoap2 gives a SoapPrimitive.
        response = result != null ? result.getTextContent() : null;
    }

    private static Element first(Element parent, String localName) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                Element element = (Element) child;
                if (localName.equals(element.getLocalName())) {
                    return element;
                }
                Element found = first(element, localName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

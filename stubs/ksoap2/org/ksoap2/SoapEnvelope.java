/*
 * Stand-in for ksoap2-android (not served): a small SOAP 1.1 client; see README, "Stand-ins".
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}

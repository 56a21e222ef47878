// Replacement of kSOAP2 (not served by the registries here), written from HttpRequest's calls:
// the SOAP version of an envelope.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER12 = 120;
	public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

	public int version;
	/** What the request's body carries. */
	public Object bodyOut;
	/** What the response's body carried: the first child of the method's response element. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}

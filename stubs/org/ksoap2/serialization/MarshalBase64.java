// Replacement of kSOAP2 (not served by the registries here), written from HttpRequest's calls:
// once registered, byte[] property values are written as base64 text.
package org.ksoap2.serialization;

public class MarshalBase64 {

	public void register(SoapSerializationEnvelope envelope) {
		envelope.base64 = true;
	}
}

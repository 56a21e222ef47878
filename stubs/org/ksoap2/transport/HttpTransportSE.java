// Replacement of kSOAP2 (not served by the registries here), written from HttpRequest's calls:
// POSTs a SOAP 1.2 envelope to its url and reads the response into the envelope.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
	private final String url;
	/** Prints each request and its HTTP status. */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
		byte[] request = soap.request();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request);
			}
			int status = connection.getResponseCode();
			if (debug) {
				System.out.println("SOAP " + soapAction + " -> " + status + ": " + new String(request, "UTF-8"));
			}
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			try (InputStream response = in) {
				soap.parseResponse(response);
			}
		} finally {
			connection.disconnect();
		}
	}
}

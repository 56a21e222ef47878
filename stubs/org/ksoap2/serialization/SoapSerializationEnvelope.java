// Replacement of kSOAP2 (not served by the registries here), written from HttpRequest's calls:
// writes a SoapObject as a SOAP 1.2 request and reads the response's result back, text as a
// String and nested elements as SoapObjects.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET services want the parameters in the method's namespace. */
	public boolean dotNet;
	boolean base64;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The result of the call, or null when the response carried none. */
	public Object getResponse() {
		return bodyIn;
	}

	public byte[] request() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap12:Envelope xmlns:soap12=\"").append(ENV12).append("\"><soap12:Body>");
		SoapObject method = (SoapObject) bodyOut;
		String tag = dotNet ? method.getName() : "n0:" + method.getName();
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(method.getNamespace())).append("\">");
		writeProperties(sb, method);
		sb.append("</").append(tag).append("></soap12:Body></soap12:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private void writeProperties(StringBuilder sb, SoapObject object) {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			Object value = object.getProperty(i);
			sb.append('<').append(object.getPropertyName(i)).append('>');
			if (value instanceof SoapObject) {
				writeProperties(sb, (SoapObject) value);
			} else if (value instanceof byte[] && base64) {
				sb.append(Base64.getEncoder().encodeToString((byte[]) value));
			} else if (value != null) {
				sb.append(escape(String.valueOf(value)));
			}
			sb.append("</").append(object.getPropertyName(i)).append('>');
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads the response: a Fault becomes an IOException, XML that can't be read an XmlPullParserException. */
	public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(in);
		} catch (SAXException | ParserConfigurationException e) {
			throw new XmlPullParserException(e.getMessage());
		}
		Element body = firstChild(document.getDocumentElement());
		Element response = body == null ? null : firstChild(body);
		if (response == null) {
			throw new XmlPullParserException("no SOAP body in the response");
		}
		if ("Fault".equals(response.getLocalName())) {
			// A SOAP fault is thrown at once here as an IOException carrying its text, whereas
			// kSOAP2 stores it in bodyIn as a SoapFault, which getResponse then throws.
			throw new IOException("SOAP fault: " + response.getTextContent().trim());
		}
		Element result = firstChild(response);
		bodyIn = result == null ? null : read(result);
	}

	private static Object read(Element element) {
		if (firstChild(element) == null) {
			// An element without child elements comes back as a plain String of its text in this
			// stub, where kSOAP2 gives a SoapPrimitive.
			return element.getTextContent();
		}
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				object.addProperty(n.getLocalName(), read((Element) n));
			}
		}
		return object;
	}

	private static Element firstChild(Element element) {
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}
}

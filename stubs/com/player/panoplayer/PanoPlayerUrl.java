// Stand-in of the panorama player (a renderer, not served anywhere): what Play is asked to show,
// a video url or a DetuVr description.
package com.player.panoplayer;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PanoPlayerUrl {
	private String videoUrl;
	private String xmlContent;

	public void SetVideoUrlImage(String videoUrl, String imageUrl) {
		this.videoUrl = videoUrl;
	}

	public void setXmlContent(String xmlContent) {
		this.xmlContent = xmlContent;
	}

	/** The video set, else the url of the description's first video image; null for neither. */
	String video() {
		if (videoUrl != null || xmlContent == null) {
			return videoUrl;
		}
		try {
			NodeList images = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xmlContent))).getElementsByTagName("image");
			for (int i = 0; i < images.getLength(); i++) {
				Element image = (Element) images.item(i);
				if ("video".equals(image.getAttribute("type"))) {
					return image.getAttribute("url");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

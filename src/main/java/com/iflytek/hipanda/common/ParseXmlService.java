/*
 * Reads an update-description XML stream into a map keyed by element name, keeping only the
 * version, name and url children of the root element.
 */
package com.iflytek.hipanda.common;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 解析 version.xml：&lt;update&gt;&lt;version/&gt;&lt;name/&gt;&lt;url/&gt;&lt;/update&gt;
 */
public class ParseXmlService {

	public HashMap<String, String> parseXml(InputStream inStream) throws Exception {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(inStream);
		Element root = document.getDocumentElement();
		NodeList childNodes = root.getChildNodes();
		// Only direct children of the root are visited, so nested elements, text and comment nodes
		// are skipped, and a name that appears twice keeps its later value.
		for (int j = 0; j < childNodes.getLength(); j++) {
			Node childNode = childNodes.item(j);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				Element childElement = (Element) childNode;
				String name = childElement.getNodeName();
				if ("version".equals(name) || "name".equals(name) || "url".equals(name)) {
					// getTextContent joins all descendant text and keeps any whitespace inside the
					// element; an element that is absent simply leaves no key in the map.
					hashMap.put(name, childElement.getTextContent());
				}
			}
		}
		return hashMap;
	}
}

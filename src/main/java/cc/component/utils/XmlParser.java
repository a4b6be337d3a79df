package cc.component.utils;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the Foursquare categories shipped as foursquareCategories.xml, nested
 * <category id=".." name=".."> elements.
 *
 */
public class XmlParser {

	/**
	 * Every category element of the XML, at any depth.
	 */
	static NodeList getCategories() {
		try (InputStream stream = XmlParser.class.getClassLoader().getResourceAsStream("foursquareCategories.xml")) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
					.getElementsByTagName("category");
		} catch (Exception e) {
			throw new IllegalStateException("Could not read foursquareCategories.xml", e);
		}
	}

	/**
	 * The id of the category with that name; null for a null or unknown name.
	 */
	public String getCategoryIdFromXML(String name) {
		NodeList categories = getCategories();
		for (int i = 0; i < categories.getLength(); i++) {
			Element category = (Element) categories.item(i);
			if (category.getAttribute("name").equals(name)) {
				return category.getAttribute("id");
			}
		}
		return null;
	}
}

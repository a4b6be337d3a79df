package cc.component.utils;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Foursquare categories as interest concepts.
 *
 */
public class FSConcepts {

	/**
	 * Maps each category's interest concept, UmkoUtils.toCamelCase of its name, to the name.
	 */
	public HashMap<String, String> getHMForFSConcepts() {
		HashMap<String, String> concepts = new HashMap<String, String>();
		NodeList categories = XmlParser.getCategories();
		for (int i = 0; i < categories.getLength(); i++) {
			String name = ((Element) categories.item(i)).getAttribute("name");
			concepts.put(UmkoUtils.toCamelCase(name), name);
		}
		return concepts;
	}
}

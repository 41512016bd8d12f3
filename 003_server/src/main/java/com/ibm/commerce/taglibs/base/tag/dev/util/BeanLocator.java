package com.ibm.commerce.taglibs.base.tag.dev.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a bean location file from the class path: one element
 * {@code <bean name="..." file="..."/>} for each bean, naming the file that describes it.
 */
public class BeanLocator {

	private final Document document;

	public BeanLocator(String file) throws Exception {
		try (InputStream in = BeanLocator.class.getClassLoader().getResourceAsStream(file)) {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
	}

	/**
	 * The file named for the bean, or null when the file names none.
	 */
	public String getBeanFilename(String beanName) {
		NodeList beans = document.getElementsByTagName("bean");
		for (int i = 0; i < beans.getLength(); i++) {
			Element bean = (Element) beans.item(i);
			if (bean.getAttribute("name").equals(beanName)) {
				return bean.getAttribute("file");
			}
		}
		return null;
	}
}

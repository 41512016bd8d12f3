package com.ibm.commerce.taglibs.base.tag.dev.util;

import java.beans.XMLDecoder;
import java.io.InputStream;

/**
 * Builds the bean that a bean file on the class path describes, in the form java.beans.XMLEncoder
 * writes.
 */
public class BeanParser {

	private final String file;

	public BeanParser(String file) {
		this.file = file;
	}

	public Object run() throws Exception {
		ClassLoader loader = BeanParser.class.getClassLoader();
		try (InputStream in = loader.getResourceAsStream(file);
				XMLDecoder decoder = new XMLDecoder(in, null, null, loader)) {
			return decoder.readObject();
		}
	}
}

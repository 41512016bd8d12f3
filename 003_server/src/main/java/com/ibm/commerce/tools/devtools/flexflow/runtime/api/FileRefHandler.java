package com.ibm.commerce.tools.devtools.flexflow.runtime.api;

import com.ibm.commerce.tools.devtools.flexflow.runtime.impl.FileRefLocaleResolverDefaultImpl;

/**
 * Keeps the resolver that picks the locale of a referenced file.
 */
public class FileRefHandler {

	private static FileRefLocaleResolverDefaultImpl localeResolver;

	public static synchronized void setFileRefLocaleResolver(FileRefLocaleResolverDefaultImpl resolver) {
		localeResolver = resolver;
	}
}

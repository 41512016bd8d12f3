package com.ibm.commerce.tools.devtools.flexflow.scf.api;

import com.ibm.commerce.tools.devtools.flexflow.scf.impl.SCFFileResolverDefaultImpl;

/**
 * Keeps the resolver that finds the SCF file.
 */
public class SCFFactory {

	private static SCFFileResolverDefaultImpl resolver;

	public static synchronized void setSCFFileResolver(SCFFileResolverDefaultImpl fileResolver) {
		resolver = fileResolver;
	}
}

package com.ibm.commerce.tools.devtools.flexflow.util;

/**
 * The logging provider of FlexFlow: one for the whole process, set when the servlet starts.
 */
public abstract class FFLog {

	private static FFLog provider;

	public static synchronized void setLoggingProvider(FFLog loggingProvider) {
		provider = loggingProvider;
	}

	protected abstract void write(String message);
}

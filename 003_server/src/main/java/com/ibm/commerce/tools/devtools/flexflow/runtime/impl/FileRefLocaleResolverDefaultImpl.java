package com.ibm.commerce.tools.devtools.flexflow.runtime.impl;

/**
 * The default locale resolver of referenced files.
 */
public class FileRefLocaleResolverDefaultImpl {
}

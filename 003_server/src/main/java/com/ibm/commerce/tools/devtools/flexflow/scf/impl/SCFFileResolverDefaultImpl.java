package com.ibm.commerce.tools.devtools.flexflow.scf.impl;

/**
 * The default resolver of the SCF file: the one the flow registry names.
 */
public class SCFFileResolverDefaultImpl {
}

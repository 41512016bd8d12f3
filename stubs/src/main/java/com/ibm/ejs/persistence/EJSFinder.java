// Stand-in for the application server: the result of a multi-row finder.
package com.ibm.ejs.persistence;

import java.util.Enumeration;

/**
 * An Enumeration of the beans a finder found, each handed back as its home's remote interface.
 */
public interface EJSFinder extends Enumeration {
}

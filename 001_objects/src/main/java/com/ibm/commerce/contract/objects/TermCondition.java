package com.ibm.commerce.contract.objects;

import javax.ejb.EJBObject;

/**
 * The remote interface of a term and condition.
 */
public interface TermCondition extends EJBObject {
}

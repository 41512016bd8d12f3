package com.ibm.commerce.contract.objects;

import com.ibm.commerce.contract.objimpl.TermConditionBeanBase;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * The term and condition entity bean. Its persistence is managed by the container through the
 * persister, so the life cycle methods have nothing of their own to do.
 */
public class TermConditionBean extends TermConditionBeanBase implements EntityBean {

	public void setEntityContext(EntityContext context) {
	}

	public void unsetEntityContext() {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void ejbLoad() {
	}

	public void ejbStore() {
	}
}

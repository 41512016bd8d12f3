/*
 * Fills the inherited organization name and distinguished name from the ORGENTITY row whose id is
 * the member id key, so the OrganizationAccessBean getters return them after activation.
 */
package com.ibm.commerce.user.beans;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.beans.DataBean;
import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.user.objects.OrganizationAccessBean;

import java.util.Vector;

/**
 * The organization of one member id, read from ORGENTITY.
 */
public class OrganizationDataBean extends OrganizationAccessBean implements DataBean {

	private String memberId;

	public void setDataBeanKeyMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void populate(CommandContext context) throws Exception {
		// The key must parse as a long. When no row matches, both fields keep their earlier
		// values, which are null on a new bean.
		for (Vector<Object> row : new ServerJDBCHelperAccessBean().executeQuery(
				"SELECT ORGENTITYNAME, DN FROM ORGENTITY WHERE ORGENTITY_ID = ?", Long.valueOf(memberId))) {
			organizationName = (String) row.get(0);
			distinguishedName = (String) row.get(1);
		}
	}
}

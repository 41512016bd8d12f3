package com.ibm.commerce.usermanagement.commands;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.command.CommandContext;

import java.util.Vector;

/**
 * Lists the business organizations: the organizations of type O.
 */
public class ListBusinessOrgEntityCmd {

	private Long[] businessOrgEntities;

	/**
	 * The list is the same for every store and user, so the context is not needed.
	 */
	public void setCommandContext(CommandContext context) {
	}

	public void execute() throws Exception {
		Vector<Vector<Object>> rows = new ServerJDBCHelperAccessBean().executeQuery(
				"SELECT ORGENTITY_ID FROM ORGENTITY WHERE ORGENTITYTYPE = ? ORDER BY ORGENTITY_ID", "O");
		businessOrgEntities = new Long[rows.size()];
		for (int i = 0; i < businessOrgEntities.length; i++) {
			businessOrgEntities[i] = (Long) rows.get(i).get(0);
		}
	}

	public Long[] getBusinessOrgEntityList() {
		return businessOrgEntities;
	}
}

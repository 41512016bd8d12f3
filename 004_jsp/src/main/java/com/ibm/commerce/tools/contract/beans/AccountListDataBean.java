package com.ibm.commerce.tools.contract.beans;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.beans.DataBean;
import com.ibm.commerce.command.CommandContext;

import java.util.Vector;

/**
 * The accounts of the command context's store, live and marked for delete.
 */
public class AccountListDataBean implements DataBean {

	private AccountDataBean[] accounts;
	private AccountDataBean[] markedForDelete;

	/**
	 * The whole list is read at once, so there is no cursor to use.
	 */
	public void setUseCursor(boolean useCursor) {
	}

	public void populate(CommandContext context) throws Exception {
		accounts = list(context.getStoreId(), 0);
		markedForDelete = list(context.getStoreId(), 1);
	}

	private static AccountDataBean[] list(Integer storeId, int markForDelete) throws Exception {
		Vector<Vector<Object>> rows = new ServerJDBCHelperAccessBean().executeQuery(
				"SELECT MEMBER_ID FROM ACCOUNT WHERE STORE_ID = ? AND MARKFORDELETE = ?", storeId, Integer.valueOf(markForDelete));
		AccountDataBean[] list = new AccountDataBean[rows.size()];
		for (int i = 0; i < list.length; i++) {
			list[i] = new AccountDataBean(String.valueOf(rows.get(i).get(0)));
		}
		return list;
	}

	public AccountDataBean[] getAccountList() {
		return accounts;
	}

	public AccountDataBean[] getMarkForDeleteAccountList() {
		return markedForDelete;
	}
}

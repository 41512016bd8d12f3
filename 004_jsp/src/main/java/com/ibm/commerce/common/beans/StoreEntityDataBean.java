/*
 * Loads one store's owning member and identifier from STOREENT. A page sets the key with
 * setDataBeanKeyStoreEntityId, activation calls populate, and the getters then return what was
 * read, or null when no row matched.
 */
package com.ibm.commerce.common.beans;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.beans.DataBean;
import com.ibm.commerce.command.CommandContext;

import java.util.Vector;

/**
 * A store: its owner and its identifier.
 */
public class StoreEntityDataBean implements DataBean {

	private String storeEntityId;
	private Long memberId;
	private String identifier;

	public void setDataBeanKeyStoreEntityId(String storeEntityId) {
		this.storeEntityId = storeEntityId;
	}

	public void populate(CommandContext context) throws Exception {
		// The key string must parse as an int; otherwise, and also when it is null,
		// Integer.valueOf throws NumberFormatException.
		for (Vector<Object> row : new ServerJDBCHelperAccessBean().executeQuery(
				"SELECT MEMBER_ID, IDENTIFIER FROM STOREENT WHERE STOREENT_ID = ?", Integer.valueOf(storeEntityId))) {
			memberId = (Long) row.get(0);
			identifier = (String) row.get(1);
		}
	}

	/**
	 * The member that owns the store.
	 */
	public Long getMemberId() {
		return memberId;
	}

	public String getIdentifier() {
		return identifier;
	}
}

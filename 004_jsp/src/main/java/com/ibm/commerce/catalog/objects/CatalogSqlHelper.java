package com.ibm.commerce.catalog.objects;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;

import java.sql.SQLException;
import java.util.Vector;

public class CatalogSqlHelper {

	/**
	 * "IN (...)" of the store and the stores on its path, the stores STOREREL relates it to.
	 */
	public static String getStorePathInClauseSQL(Integer storeId) throws SQLException {
		StringBuffer in = new StringBuffer("IN (").append(storeId.intValue());
		for (Vector<Object> row : new ServerJDBCHelperAccessBean().executeQuery(
				"SELECT RELATEDSTORE_ID FROM STOREREL WHERE STORE_ID = ?", storeId)) {
			in.append(", ").append(((Integer) row.get(0)).intValue());
		}
		return in.append(")").toString();
	}
}

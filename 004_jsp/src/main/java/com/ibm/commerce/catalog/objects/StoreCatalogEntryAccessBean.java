package com.ibm.commerce.catalog.objects;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A store's relation to a catalog entry (STORECENT).
 */
public class StoreCatalogEntryAccessBean {

	private Integer storeEntryId;

	/**
	 * The stores that hold the catalog entry, lowest store id first.
	 */
	public Enumeration<StoreCatalogEntryAccessBean> findByCatalogEntryId(Long catalogEntryId) throws SQLException {
		Vector<StoreCatalogEntryAccessBean> stores = new Vector<StoreCatalogEntryAccessBean>();
		for (Vector<Object> row : new ServerJDBCHelperAccessBean().executeQuery(
				"SELECT STOREENT_ID FROM STORECENT WHERE CATENTRY_ID = ? ORDER BY STOREENT_ID", catalogEntryId)) {
			StoreCatalogEntryAccessBean store = new StoreCatalogEntryAccessBean();
			store.storeEntryId = (Integer) row.get(0);
			stores.add(store);
		}
		return stores.elements();
	}

	public Integer getStoreEntryIDInEJBType() {
		return storeEntryId;
	}
}

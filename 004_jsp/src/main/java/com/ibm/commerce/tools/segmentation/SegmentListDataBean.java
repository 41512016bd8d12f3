/*
 * On populate, reads the names of the member groups owned by the member that owns the context's
 * store, ordered by group id. The page reads them as an array through getSegmentList.
 */
package com.ibm.commerce.tools.segmentation;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;
import com.ibm.commerce.beans.DataBean;
import com.ibm.commerce.command.CommandContext;

import java.util.Vector;

/**
 * The customer segments of the command context's store: the member groups its owner owns.
 */
public class SegmentListDataBean implements DataBean {

	/**
	 * Null until populate runs; empty when the store has no row or its owner owns no groups.
	 */
	private SegmentDataBean[] segments;

	public void populate(CommandContext context) throws Exception {
		Vector<Vector<Object>> rows = new ServerJDBCHelperAccessBean().executeQuery(
				"SELECT G.MBRGRPNAME FROM MBRGRP G, STOREENT S WHERE S.STOREENT_ID = ? AND G.OWNER_ID = S.MEMBER_ID ORDER BY G.MBRGRP_ID",
				context.getStoreId());
		segments = new SegmentDataBean[rows.size()];
		for (int i = 0; i < segments.length; i++) {
			segments[i] = new SegmentDataBean((String) rows.get(i).get(0));
		}
	}

	public SegmentDataBean[] getSegmentList() {
		return segments;
	}
}

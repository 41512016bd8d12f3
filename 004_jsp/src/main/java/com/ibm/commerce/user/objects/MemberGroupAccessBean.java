/*
 * Looks up a member group by owner and name and returns a new bean holding its id. findByOwnerName
 * reads no state of the instance it is called on.
 */
package com.ibm.commerce.user.objects;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;

import java.sql.SQLException;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;

/**
 * A member group.
 */
public class MemberGroupAccessBean {

	private Long mbrGrpId;

	/**
	 * The group of that name that the member owns.
	 */
	public MemberGroupAccessBean findByOwnerName(Long ownerId, String name) throws SQLException, ObjectNotFoundException {
		Vector<Vector<Object>> rows = new ServerJDBCHelperAccessBean().executeQuery(
				"SELECT MBRGRP_ID FROM MBRGRP WHERE OWNER_ID = ? AND MBRGRPNAME = ?", ownerId, name);
		// A missing group is signalled with ObjectNotFoundException rather than null. When several
		// rows match, the first row returned is used.
		if (rows.isEmpty()) {
			throw new ObjectNotFoundException("member " + ownerId + " owns no group " + name);
		}
		MemberGroupAccessBean group = new MemberGroupAccessBean();
		group.mbrGrpId = (Long) rows.get(0).get(0);
		return group;
	}

	public Long getMbrGrpIdInEJBType() {
		return mbrGrpId;
	}
}

/*
 * Lists a group's members from MBRGRPMBR as new beans, each holding one member id, in ascending
 * member id order. The finder reads no state of the instance it is called on.
 */
package com.ibm.commerce.user.objects;

import com.ibm.commerce.base.objects.ServerJDBCHelperAccessBean;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A member of a member group.
 */
public class MemberGroupMemberAccessBean {

	private Long memberId;

	/**
	 * The members of the group, one bean each.
	 */
	public Enumeration<MemberGroupMemberAccessBean> findAllGroupMember(Long mbrGrpId) throws SQLException {
		Vector<MemberGroupMemberAccessBean> members = new Vector<MemberGroupMemberAccessBean>();
		for (Vector<Object> row : new ServerJDBCHelperAccessBean().executeQuery(
				"SELECT MEMBER_ID FROM MBRGRPMBR WHERE MBRGRP_ID = ? ORDER BY MEMBER_ID", mbrGrpId)) {
			MemberGroupMemberAccessBean member = new MemberGroupMemberAccessBean();
			member.memberId = (Long) row.get(0);
			members.add(member);
		}
		// An empty group gives an empty enumeration, not null.
		return members.elements();
	}

	public Long getMemberIdInEJBType() {
		return memberId;
	}
}

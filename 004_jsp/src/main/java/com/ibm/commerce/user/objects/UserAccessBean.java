package com.ibm.commerce.user.objects;

/**
 * A user, known by its member id.
 */
public class UserAccessBean {

	private final Long memberId;

	public UserAccessBean(Long memberId) {
		this.memberId = memberId;
	}

	public Long getMemberIdInEJBType() {
		return memberId;
	}
}

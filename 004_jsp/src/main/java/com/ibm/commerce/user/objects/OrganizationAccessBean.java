package com.ibm.commerce.user.objects;

/**
 * An organization: its name and its distinguished name.
 */
public class OrganizationAccessBean {

	protected String organizationName;
	protected String distinguishedName;

	public String getOrganizationName() {
		return organizationName;
	}

	public String getDistinguishedName() {
		return distinguishedName;
	}
}

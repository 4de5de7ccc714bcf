// Stand-in for the Umeng feedback SDK (com.umeng.fb.model.UserInfo): holds the user's contact map.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
	private Map<String, String> contact;

	public UserInfo() {
	}

	/** The contact map set before, or null. */
	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}
}

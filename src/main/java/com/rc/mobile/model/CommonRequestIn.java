/*
 * Generic request input carrying an object id, a user name and an extra reserved value.
 */
package com.rc.mobile.model;

/**
 * 通用请求入参
 */
public class CommonRequestIn extends EntityBase {
	private String objid;
	private String username;
	private String reserved;

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}
}

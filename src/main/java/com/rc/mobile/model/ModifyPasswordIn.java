/*
 * Input for a password change; CommonBo.Login also sends it with the login credentials.
 */
package com.rc.mobile.model;

/**
 * 修改密码入参，reserved 为原密码（登录时为附加信息）
 */
public class ModifyPasswordIn extends EntityBase {
	/**
	 * Username and new password; reserved holds the old password or, for login, the caller's extra
	 * value.
	 */
	private String username;
	private String password;
	private String reserved;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}
}

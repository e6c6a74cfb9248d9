/*
 * Phone registration input; username and password come from the form and reserved carries the SMS
 * code.
 */
package com.rc.mobile.model;

/**
 * 手机号注册入参，reserved 为短信验证码
 */
public class RegisterIn extends EntityBase {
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

/*
 * Login and user-info response from the server. CommonBo.Login copies token, cnname, headurl and
 * usertype into Global; the work-time fields are only carried here.
 */
package com.rc.mobile.model;

/**
 * 登录和用户信息出参
 */
public class LoginBeanOut extends EntityBase {
	private String cnname;
	private String headurl;
	private String usertype;
	/**
	 * Start and end of the working hours, kept as text as the server sends them.
	 */
	private String startWorktime;
	private String endWorktime;
	/** 登录时服务器生成的令牌 */
	private String token;

	public String getCnname() {
		return cnname;
	}

	public void setCnname(String cnname) {
		this.cnname = cnname;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getStartWorktime() {
		return startWorktime;
	}

	public void setStartWorktime(String startWorktime) {
		this.startWorktime = startWorktime;
	}

	public String getEndWorktime() {
		return endWorktime;
	}

	public void setEndWorktime(String endWorktime) {
		this.endWorktime = endWorktime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

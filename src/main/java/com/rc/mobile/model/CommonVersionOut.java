/*
 * Response holding the latest version string reported by the server.
 */
package com.rc.mobile.model;

/**
 * 服务器上的最新版本号
 */
public class CommonVersionOut extends EntityBase {
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}

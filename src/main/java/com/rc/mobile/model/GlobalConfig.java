/*
 * One name/value row of the local configuration table used by CommonBo.
 */
package com.rc.mobile.model;

/**
 * 本地配置表：一个配置名对应一个值
 */
public class GlobalConfig extends EntityBase {
	/**
	 * CommonBo.updateConfig fills this with the same string as name.
	 */
	private String objid;
	private String name;
	private String value;

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

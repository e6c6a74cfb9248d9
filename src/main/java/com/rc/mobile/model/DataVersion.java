/*
 * Entity for the local data-version table, identified by objid.
 */
package com.rc.mobile.model;

/**
 * 本地数据版本表
 */
public class DataVersion extends EntityBase {
	private String objid;

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}
}

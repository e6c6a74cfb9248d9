/*
 * Response entity for a first-page scrolling news item, identified by objid.
 */
package com.rc.mobile.model;

/**
 * 首页滚动新闻（firstpagenews）
 */
public class FirstScrollOut extends EntityBase {
	private String objid;

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}
}

package com.rc.mobile.wojiuaichesh.model;

import com.rc.mobile.model.EntityBase;

/**
 * 城市（本地表 CityOut 保存服务器的城市列表）
 */
public class CityOut extends EntityBase {
	private String objid;
	private String name;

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
}

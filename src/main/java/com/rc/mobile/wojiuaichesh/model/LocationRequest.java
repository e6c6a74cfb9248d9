package com.rc.mobile.wojiuaichesh.model;

import com.rc.mobile.model.EntityBase;

/**
 * 定位请求入参：jingdu 为经度，weidu 为纬度
 */
public class LocationRequest extends EntityBase {
	private String jingdu;
	private String weidu;

	public String getJingdu() {
		return jingdu;
	}

	public void setJingdu(String jingdu) {
		this.jingdu = jingdu;
	}

	public String getWeidu() {
		return weidu;
	}

	public void setWeidu(String weidu) {
		this.weidu = weidu;
	}
}

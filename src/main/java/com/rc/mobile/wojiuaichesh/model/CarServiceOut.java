/*
 * Carries one car-care merchant: its id, image, name and address, a GPS coordinate string, a score
 * string, a count and the list of services it offers. Getters and setters only store and return
 * the fields, with no checks.
 */
package com.rc.mobile.wojiuaichesh.model;

import com.rc.mobile.model.EntityBase;

import java.util.List;

/**
 * 车保养服务商家出参
 * 
 */
public class CarServiceOut extends EntityBase {
	private String objid;//商家的OBJID
	private String imageurl;//商家的图片
	private String name;//商家的名称
	private String address;//地址
	private String gpsrange;//GPS坐标
	private String score;//平均分数
	/**
	 * As an int this reads 0 when never set, while the string fields read null.
	 */
	private int buycount;//数量
	/**服务列表*/
	private List<CarServiceItem> serviceList;
	public String getObjid() {
		return objid;
	}
	public void setObjid(String objid) {
		this.objid = objid;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getGpsrange() {
		return gpsrange;
	}
	public void setGpsrange(String gpsrange) {
		this.gpsrange = gpsrange;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}

	public int getBuycount() {
		return buycount;
	}
	public void setBuycount(int buycount) {
		this.buycount = buycount;
	}
	/**
	 * Returns null when no list was set, so check it before iterating.
	 */
	public List<CarServiceItem> getServiceList() {
		return serviceList;
	}
	public void setServiceList(List<CarServiceItem> serviceList) {
		this.serviceList = serviceList;
	}

}

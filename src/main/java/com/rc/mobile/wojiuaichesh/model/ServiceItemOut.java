/*
 * Holds one service item as a plain bean on top of EntityBase, with its code, name, prices,
 * counts, picture, type and discount. It also carries selection state for a listing, which starts
 * as selected, not saved and with a count of 0 until a caller changes it. Prices and the average
 * score are strings and nothing here parses them.
 */
package com.rc.mobile.wojiuaichesh.model;

import com.rc.mobile.model.EntityBase;

public class ServiceItemOut extends EntityBase {
	private String objid;
	
	private String servicecode;
	
	private String servicename;
	
	private int sortno;
	
	private String fuwujianjie;
	
	/**
	 * Both price fields are stored as text, so comparing or summing them is left to the caller.
	 */
	private String shichangjiage;
	
	private String dianmianjiage;
	
	private int savedcishu;
	
	private int xiadancishu;
	
	private String pingjunpingfen;
	
	private String fuwutupian;
	
	private String servicetype;
	
	/**
	 * Starts at 1, so a new item reads as selected unless setHasselect changes it.
	 */
	private int hasselect = 1;
	/**
	 * Starts at 0, so a new item reads as not saved.
	 */
	private int hassaved = 0;
	
	/**
	 * Starts at 0 and changes only through setSelectcount, since nothing in this class increments
	 * it.
	 */
	private int selectcount = 0;
	
	private String zhekou;

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public String getServicecode() {
		return servicecode;
	}

	public void setServicecode(String servicecode) {
		this.servicecode = servicecode;
	}

	public String getServicename() {
		return servicename;
	}

	public void setServicename(String servicename) {
		this.servicename = servicename;
	}

	public int getSortno() {
		return sortno;
	}

	public void setSortno(int sortno) {
		this.sortno = sortno;
	}

	public String getFuwujianjie() {
		return fuwujianjie;
	}

	public void setFuwujianjie(String fuwujianjie) {
		this.fuwujianjie = fuwujianjie;
	}

	public String getShichangjiage() {
		return shichangjiage;
	}

	public void setShichangjiage(String shichangjiage) {
		this.shichangjiage = shichangjiage;
	}

	public String getDianmianjiage() {
		return dianmianjiage;
	}

	public void setDianmianjiage(String dianmianjiage) {
		this.dianmianjiage = dianmianjiage;
	}

	public int getSavedcishu() {
		return savedcishu;
	}

	public void setSavedcishu(int savedcishu) {
		this.savedcishu = savedcishu;
	}

	public int getXiadancishu() {
		return xiadancishu;
	}

	public void setXiadancishu(int xiadancishu) {
		this.xiadancishu = xiadancishu;
	}

	public String getPingjunpingfen() {
		return pingjunpingfen;
	}

	public void setPingjunpingfen(String pingjunpingfen) {
		this.pingjunpingfen = pingjunpingfen;
	}

	public String getFuwutupian() {
		return fuwutupian;
	}

	public void setFuwutupian(String fuwutupian) {
		this.fuwutupian = fuwutupian;
	}

	public String getServicetype() {
		return servicetype;
	}

	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}

	public int getHasselect() {
		return hasselect;
	}

	public void setHasselect(int hasselect) {
		this.hasselect = hasselect;
	}

	public int getHassaved() {
		return hassaved;
	}

	public void setHassaved(int hassaved) {
		this.hassaved = hassaved;
	}

	public int getSelectcount() {
		return selectcount;
	}

	public void setSelectcount(int selectcount) {
		this.selectcount = selectcount;
	}

	public String getZhekou() {
		return zhekou;
	}

	public void setZhekou(String zhekou) {
		this.zhekou = zhekou;
	}
	
}

/*
 * Carries a price set: an id, daixiprice, four card-tier prices, a delivery fee and a red-packet
 * price. Each value is a plain string with no parsing or checks, so any arithmetic must parse it
 * and handle null or malformed text.
 */
package com.rc.mobile.wojiuaichesh.model;

import com.rc.mobile.model.EntityBase;

/**
 * 价格管理出参
 * 
 */
public class JiageManage extends EntityBase {
	private String objid;
	private String daixiprice;
	/**
	 * The card prices are four separate fields named first to four rather than a list, so adding a
	 * tier means a new field plus its getter and setter.
	 */
	private String firstcardprice;
	private String secondcardprice;
	private String thirdcardprice;
	private String fourcardprice;
	private String kuaidifei;//快递费
	private String hongbaojiage;//红包价格
	public String getObjid() {
		return objid;
	}
	public void setObjid(String objid) {
		this.objid = objid;
	}
	public String getDaixiprice() {
		return daixiprice;
	}
	public void setDaixiprice(String daixiprice) {
		this.daixiprice = daixiprice;
	}
	public String getFirstcardprice() {
		return firstcardprice;
	}
	public void setFirstcardprice(String firstcardprice) {
		this.firstcardprice = firstcardprice;
	}
	public String getSecondcardprice() {
		return secondcardprice;
	}
	public void setSecondcardprice(String secondcardprice) {
		this.secondcardprice = secondcardprice;
	}
	public String getThirdcardprice() {
		return thirdcardprice;
	}
	public void setThirdcardprice(String thirdcardprice) {
		this.thirdcardprice = thirdcardprice;
	}
	public String getFourcardprice() {
		return fourcardprice;
	}
	public void setFourcardprice(String fourcardprice) {
		this.fourcardprice = fourcardprice;
	}
	public String getKuaidifei() {
		return kuaidifei;
	}
	public void setKuaidifei(String kuaidifei) {
		this.kuaidifei = kuaidifei;
	}
	public String getHongbaojiage() {
		return hongbaojiage;
	}
	public void setHongbaojiage(String hongbaojiage) {
		this.hongbaojiage = hongbaojiage;
	}
	
	
}

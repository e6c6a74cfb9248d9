/*
 * Carries one priced service line of a service order: id, name and code, three prices, a count, a
 * discount, a description, an image, a completion flag and a QR code. Getters and setters store
 * and return values with no checks or conversion.
 */
package com.rc.mobile.wojiuaichesh.model;

import com.rc.mobile.model.EntityBase;

/**
 * 服务订单价格明细入参
 * 
 */
public class ServiceDingdanMingxi extends EntityBase {
	private String objid;//服务的OBJID
	private String name;//服务的名称
	private String code;//编码
	/**
	 * servicejiage, shichangjiage and zhehoujiage are separate strings with no link between them
	 * in this class, so nothing here derives zhehoujiage from zhekou, and any total must parse
	 * them.
	 */
	private String servicejiage;//服务价格
	private String shichangjiage;//市场价格
	private String zhehoujiage;//优惠后价格
	/**
	 * Defaults to 0 when unset, while every string field defaults to null.
	 */
	private int buycount;//数量
	private String zhekou;//折扣
	private String fuwujianjie;//服务简介
	private String fuwutupian;//服务图片
	/**
	 * The completion flag is a string, not a boolean, so compare its text rather than testing it
	 * as true or false.
	 */
	private String shifouyiwancheng;//是否已完成服务
	private String qrcode;//二维码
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
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getServicejiage() {
		return servicejiage;
	}
	public void setServicejiage(String servicejiage) {
		this.servicejiage = servicejiage;
	}
	public String getShichangjiage() {
		return shichangjiage;
	}
	public void setShichangjiage(String shichangjiage) {
		this.shichangjiage = shichangjiage;
	}
	public String getZhehoujiage() {
		return zhehoujiage;
	}
	public void setZhehoujiage(String zhehoujiage) {
		this.zhehoujiage = zhehoujiage;
	}
	public int getBuycount() {
		return buycount;
	}
	public void setBuycount(int buycount) {
		this.buycount = buycount;
	}
	public String getZhekou() {
		return zhekou;
	}
	public void setZhekou(String zhekou) {
		this.zhekou = zhekou;
	}
	public String getFuwujianjie() {
		return fuwujianjie;
	}
	public void setFuwujianjie(String fuwujianjie) {
		this.fuwujianjie = fuwujianjie;
	}
	public String getFuwutupian() {
		return fuwutupian;
	}
	public void setFuwutupian(String fuwutupian) {
		this.fuwutupian = fuwutupian;
	}
	public String getShifouyiwancheng() {
		return shifouyiwancheng;
	}
	public void setShifouyiwancheng(String shifouyiwancheng) {
		this.shifouyiwancheng = shifouyiwancheng;
	}
	public String getQrcode() {
		return qrcode;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	
}

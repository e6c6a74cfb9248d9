/*
 * Holds per-category totals as a plain bean on top of EntityBase, with an int count and a string
 * amount for each of three categories. Counts start at 0, while the amount strings stay null until
 * set.
 */
package com.rc.mobile.wojiuaichesh.model;

import com.rc.mobile.model.EntityBase;

public class ShanghuTongjiOut extends EntityBase {
	
	/**
	 * Each count defaults to 0 and each matching price field to null, so a category with no data
	 * reads as a zero count and a null amount.
	 */
	private int xichecount = 0;
	private String xicheprice;
	
	private int meirongcount = 0;
	private String meirongprice;
	
	private int baoyangcount = 0;
	private String baoyangprice;
	
	public int getXichecount() {
		return xichecount;
	}
	public void setXichecount(int xichecount) {
		this.xichecount = xichecount;
	}
	public String getXicheprice() {
		return xicheprice;
	}
	public void setXicheprice(String xicheprice) {
		this.xicheprice = xicheprice;
	}
	public int getMeirongcount() {
		return meirongcount;
	}
	public void setMeirongcount(int meirongcount) {
		this.meirongcount = meirongcount;
	}
	public String getMeirongprice() {
		return meirongprice;
	}
	public void setMeirongprice(String meirongprice) {
		this.meirongprice = meirongprice;
	}
	public int getBaoyangcount() {
		return baoyangcount;
	}
	public void setBaoyangcount(int baoyangcount) {
		this.baoyangcount = baoyangcount;
	}
	public String getBaoyangprice() {
		return baoyangprice;
	}
	public void setBaoyangprice(String baoyangprice) {
		this.baoyangprice = baoyangprice;
	}
	
}

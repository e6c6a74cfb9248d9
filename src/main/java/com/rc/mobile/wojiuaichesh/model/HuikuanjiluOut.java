package com.rc.mobile.wojiuaichesh.model;

import com.rc.mobile.model.EntityBase;

/**
 * 回款记录出参
 */
public class HuikuanjiluOut extends EntityBase {
	private String time;
	private String createtor;
	private String price;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCreatetor() {
		return createtor;
	}

	public void setCreatetor(String createtor) {
		this.createtor = createtor;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}

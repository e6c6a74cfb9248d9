/*
 * Paging entity whose index is the 1-based page number sent to the server.
 */
package com.rc.mobile.model;

/**
 * 分页：服务器上的页号从 1 开始，每页 10 条
 */
public class Page extends EntityBase {
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}

package com.rc.mobile.util;

import android.widget.ListView;

public class UIUtil {

	/**
	 * 列表加载更多后向下滚动一段距离（像素），让新加载的行露出来
	 */
	public static void sendScroll(final ListView listView, final int distance) {
		listView.post(new Runnable() {
			@Override
			public void run() {
				listView.smoothScrollBy(distance, 200);
			}
		});
	}
}

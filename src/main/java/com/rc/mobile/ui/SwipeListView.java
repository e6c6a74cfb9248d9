/*
 * ListView subclass that only adds the enableSwipeMove flag; its three constructors pass straight
 * to ListView, so it behaves as a plain list.
 */
package com.rc.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带行滑动开关 enableSwipeMove 的 ListView。商户端的列表都关闭了行滑动，这里只有 ListView 本身的行为
 */
public class SwipeListView extends ListView {
	/**
	 * Not read by this class; it defaults to true.
	 */
	public boolean enableSwipeMove = true;

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

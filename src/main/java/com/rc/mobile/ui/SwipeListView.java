package com.rc.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 行可左右滑动的 ListView。enableSwipeMove 为 false 时与普通 ListView 相同；商户端的列表都关闭了滑动
 */
public class SwipeListView extends ListView {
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

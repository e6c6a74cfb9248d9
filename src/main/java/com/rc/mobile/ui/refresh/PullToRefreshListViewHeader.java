/*
 * Header view whose inner container height is set directly while the list is pulled down; setState
 * picks the hint text for pull, release or loading. It starts at height 0 and grows toward the
 * bottom edge of the header.
 */
package com.rc.mobile.ui.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.mobile.wojiuaichesh.R;

/**
 * PullToRefreshListView 的头部：可见高度随下拉变化，状态 0 下拉刷新、1 松开刷新、2 正在刷新
 */
public class PullToRefreshListViewHeader extends LinearLayout {
	private LinearLayout container;
	private TextView hintTextView;

	public PullToRefreshListViewHeader(Context context) {
		super(context);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_listview_header, null);
		// Zero height at first, so the header takes no space until setVisiableHeight is called.
		addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Bottom gravity keeps the inflated content pinned to the bottom edge as the height grows.
		setGravity(Gravity.BOTTOM);
		hintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
	}

	public void setState(int state) {
		// State 1 means release to refresh and 2 means loading; any other value shows the pull
		// hint.
		if (state == 1) {
			hintTextView.setText("松开刷新数据");
		} else if (state == 2) {
			hintTextView.setText("正在加载...");
		} else {
			hintTextView.setText("下拉刷新");
		}
	}

	public void setVisiableHeight(int height) {
		ViewGroup.LayoutParams lp = container.getLayoutParams();
		// Negative heights are clamped to 0.
		lp.height = Math.max(height, 0);
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Returns the height last set, not the measured height.
		return container.getLayoutParams().height;
	}
}

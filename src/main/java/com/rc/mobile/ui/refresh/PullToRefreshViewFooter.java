package com.rc.mobile.ui.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.mobile.wojiuaichesh.R;

/**
 * PullToRefreshListView 的底部：上拉时加大下边距，状态 0 查看更多、1 松开载入、2 正在加载
 */
public class PullToRefreshViewFooter extends LinearLayout {
	private View contentView;
	private TextView hintView;

	public PullToRefreshViewFooter(Context context) {
		super(context);
		addView(LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_listview_footer, null),
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = findViewById(R.id.xlistview_footer_content);
		hintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		if (state == 1) {
			hintView.setText("松开载入更多");
		} else if (state == 2) {
			hintView.setText("正在加载...");
		} else {
			hintView.setText("查看更多");
		}
	}

	public void setBottomMargin(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = Math.max(height, 0);
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LinearLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin;
	}

	public void hide() {
		contentView.getLayoutParams().height = 0;
		contentView.requestLayout();
	}

	public void show() {
		contentView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		contentView.requestLayout();
	}
}

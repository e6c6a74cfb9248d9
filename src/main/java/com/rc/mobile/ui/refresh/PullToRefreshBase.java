/*
 * Stacks a header hint, a scrolling content view and a footer hint in a vertical layout; both
 * hints start at zero height. onInterceptTouchEvent starts a pull once a drag passes the touch
 * slop in a direction the content allows. onTouchEvent then grows the matching hint with half the
 * finger distance. On release past pullHeight it calls the refresh or load-more listener,
 * otherwise it collapses both hints. After a refresh the caller must call
 * onPullDownRefreshComplete or onPullUpRefreshComplete to hide the hint again.
 */
package com.rc.mobile.ui.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的容器：在内容顶部下拉或在底部上拉，松开时超过提示栏的高度即通知 OnRefreshListener
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * Drag distance is divided by this, so the hint grows half as fast as the finger.
	 */
	private static final float OFFSET_RADIO = 2f; // 拉动的阻力

	protected T refreshableView;
	private TextView headerView;
	private TextView footerView;
	/**
	 * Hint height a pull must exceed to trigger on release.
	 */
	private int pullHeight;
	private int touchSlop;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	/**
	 * True from the start of a load until onPullUpRefreshComplete, blocking a second load.
	 */
	private boolean pullLoading = false;
	private OnRefreshListener<T> refreshListener;
	private CharSequence lastUpdatedLabel = "";
	private float startY;
	private float offset;
	/**
	 * True while this container, not the content, owns the current gesture.
	 */
	private boolean pulling = false;

	public PullToRefreshBase(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// 60 dp in pixels: with density 2.0 that is 120 px, so the finger must travel more than
		// 240 px.
		pullHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerView = createHintView(context);
		footerView = createHintView(context);
		// createRefreshableView runs inside this constructor, before any subclass field
		// initializers, so it can use only its argument or static state.
		refreshableView = createRefreshableView(context);
		// Header and footer start at zero height, and the content takes all remaining space
		// through weight 1.
		addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/**
	 * 被包裹的内容控件
	 */
	protected abstract T createRefreshableView(Context context);

	/**
	 * 内容是否已在顶部
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 内容是否已在底部
	 */
	protected abstract boolean isReadyForPullUp();

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	/**
	 * 为 true 时滚动到底部即加载更多
	 */
	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 下拉提示中的最后更新时间
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
		headerView.setText("下拉刷新\n最后更新：" + label);
	}

	public void onPullDownRefreshComplete() {
		// Hides the header again; it stays open after a refresh until this is called.
		setHintHeight(headerView, 0);
	}

	public void onPullUpRefreshComplete() {
		pullLoading = false;
		setHintHeight(footerView, 0);
	}

	/**
	 * 滚动到底部时由子类调用
	 */
	protected void onScrollToEnd() {
		// Scroll loading needs both flags, no load in progress and the content at its end.
		if (scrollLoadEnabled && pullLoadEnabled && !pullLoading && isReadyForPullUp()) {
			startPullUp();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - startY;
			// Example: with a slop of 16 px, a 20 px downward drag at the top with refresh enabled
			// starts a pull.
			if (!pulling && Math.abs(deltaY) > touchSlop) {
				pulling = (deltaY > 0 && pullRefreshEnabled && isReadyForPullDown())
						|| (deltaY < 0 && pullLoadEnabled && !pullLoading && isReadyForPullUp());
				// The baseline moves to this point, so the hint grows from zero instead of jumping
				// by the slop distance.
				startY = ev.getY();
				offset = 0;
			}
			break;
		default:
			break;
		}
		// Returning true routes the rest of the gesture to onTouchEvent and cancels it for the
		// content.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Example: 200 px below the baseline gives offset 100, which opens the header by 100
			// px.
			offset = (ev.getY() - startY) / OFFSET_RADIO;
			if (offset >= 0) {
				setHintHeight(headerView, (int) offset);
				headerView.setText((offset > pullHeight ? "松开刷新" : "下拉刷新") + "\n最后更新：" + lastUpdatedLabel);
			} else {
				setHintHeight(footerView, (int) -offset);
				footerView.setText(-offset > pullHeight ? "松开加载更多" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// A refresh leaves the header open at its current height until
			// onPullDownRefreshComplete.
			if (offset > pullHeight && refreshListener != null) {
				headerView.setText("正在刷新...");
				refreshListener.onPullDownToRefresh(this);
			} else if (-offset > pullHeight) {
				startPullUp();
			} else {
				// A release short of pullHeight collapses both hints and clears pullLoading.
				onPullDownRefreshComplete();
				onPullUpRefreshComplete();
			}
			break;
		default:
			break;
		}
		// Every event of a pull is consumed here.
		return true;
	}

	private void startPullUp() {
		// Set before the listener call, so a repeated pull cannot start a second load meanwhile.
		pullLoading = true;
		footerView.setText("正在加载...");
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	private TextView createHintView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	private void setHintHeight(View view, int height) {
		// Relies on the LayoutParams given in the constructor's addView calls.
		view.getLayoutParams().height = height;
		view.requestLayout();
	}

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}
}

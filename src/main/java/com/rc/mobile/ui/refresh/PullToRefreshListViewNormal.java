/*
 * Wraps a ListView supplied through the static normalListener in PullToRefreshBase's
 * pull-to-refresh behaviour. It decides whether the list is at its top or its end from the adapter
 * and the positions of the visible children. It listens to its own list's scrolling, and each time
 * scrolling stops it asks the base class to load more.
 */
package com.rc.mobile.ui.refresh;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 包裹 ListView 的下拉刷新容器。被包裹的 ListView 由构造前设置的 normalListener 给出，取用后即清空
 */
public class PullToRefreshListViewNormal extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
	/**
	 * Must be set before each instance is created; createRefreshableView reads it once and sets it
	 * back to null.
	 */
	public static OnPullToRefreshListViewNormalListener normalListener;

	public PullToRefreshListViewNormal(Context context) {
		super(context);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = normalListener.onGetDataListViewWithRefresh();
		normalListener = null;
		// The container listens to its own list, so scroll-to-end loading needs no help from the
		// caller.
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		Adapter adapter = refreshableView.getAdapter();
		// A missing or empty adapter counts as both top and end, so a pull works on an empty list.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		View first = refreshableView.getChildAt(0);
		// The list is at the top only when item 0 is visible and its top is not above the top
		// padding.
		return refreshableView.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= refreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		Adapter adapter = refreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastPosition = refreshableView.getLastVisiblePosition();
		// Child indexes start at the first visible row; for example, with rows 5 to 12 visible the
		// last row is child 7.
		View last = refreshableView.getChildAt(lastPosition - refreshableView.getFirstVisiblePosition());
		// The list is at the end only when the adapter's last item is visible and fully above the
		// bottom padding.
		return lastPosition == adapter.getCount() - 1 && last != null
				&& last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only when scrolling comes to rest, not during every scroll frame.
		if (scrollState == SCROLL_STATE_IDLE) {
			onScrollToEnd();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface OnPullToRefreshListViewNormalListener {
		ListView onGetDataListViewWithRefresh();
	}
}

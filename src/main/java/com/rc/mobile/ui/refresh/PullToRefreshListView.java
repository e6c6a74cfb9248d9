/*
 * Extends ListView with a stretchable header that starts a refresh and a footer whose bottom
 * margin grows to start loading more. onTouchEvent turns finger movement into header height or
 * footer margin changes; on release it decides whether to call IXListViewListener.onRefresh or
 * onLoadMore, then animates the view back. computeScroll drives the Scroller animation, and
 * scrollBack records which of the two views it is resizing. The list registers itself as its own
 * scroll listener to learn totalItemCount and forwards every event to the caller's listener.
 * Callers end a running refresh or load with stopRefresh or stopLoadMore.
 */
package com.rc.mobile.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.rc.mobile.wojiuaichesh.R;

/***
 * 支持下拉刷新与上拉加载的ListView
 * 
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Values for scrollBack that tell computeScroll whether to apply the animated value to the
	 * header height or to the footer bottom margin.
	 */
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;

	private final static int SCROLL_DURATION = 400; // 滚动一个高度所需时间
	/**
	 * A footer bottom margin above this many pixels makes updateFooterHeight set state 1, and
	 * releasing the touch then starts a load.
	 */
	private final static int PULL_LOAD_MORE_DELTA = 50; // 当上拉值超过这个值是，执行加载更多 
	/**
	 * Finger movement is divided by this before resizing, so a 90 px drag changes the header or
	 * footer by 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f; // 支持界面拉动的距离
	/**
	 * -1 means no gesture is being tracked; onTouchEvent sets it back to -1 when a gesture ends.
	 */
	private float lastY = -1; // 最后触摸点Y值
	private Scroller scroller; // 用于实现动态滚动 
	private OnScrollListener scrollListener; // 滚动监听 
	private IXListViewListener listViewListener; // 用于接收上拉刷新回调

	// -- header view
	private PullToRefreshListViewHeader headerView;
	private RelativeLayout headerViewContent;
	private TextView headerTimeView;
	/**
	 * Full content height of the header, measured after the first layout; it is the threshold in
	 * updateHeaderHeight, resetHeaderHeight and onTouchEvent, and stays 0 until it has been
	 * measured.
	 */
	private int headerViewHeight; 
	private boolean enablePullRefresh = true; 
	private boolean pullRefreshing = false; 

	// -- footer view
	private PullToRefreshViewFooter footerView;
	/**
	 * Makes setAdapter add the footer only once, however many adapters are set.
	 */
	private boolean isFooterReady = false;
	private boolean pullLoading; 
	private boolean enablePullLoad; 
	private int scrollBack; 
	private int totalItemCount; 

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public PullToRefreshListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// setOnScrollListener is overridden to only store the caller's listener, so the list
		// registers itself through super. This lets onScroll record totalItemCount, and it still
		// forwards every event to scrollListener.
		super.setOnScrollListener(this);

		headerView = new PullToRefreshListViewHeader(context);
		headerViewContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		headerTimeView = (TextView) headerView
				.findViewById(R.id.xlistview_header_time);
		// Added in the constructor, so the header is in place before any setAdapter call.
		addHeaderView(headerView);

		footerView = new PullToRefreshViewFooter(context);

// 为头部高度设置初始化参数（在调用getHeight()时会获取到实际高度值） 

		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				headerViewHeight = headerViewContent.getHeight();
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
//		确保listview在加载时候，先去添加足布
		if (!isFooterReady) {
			isFooterReady = true;
			// The footer is added before super.setAdapter, and only on the first call.
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 开启或禁用刷新
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Hiding the content does not stop the header being dragged; it is enablePullRefresh,
		// checked in onTouchEvent, that keeps a refresh from starting.
		if (!enablePullRefresh) { 
			headerViewContent.setVisibility(View.INVISIBLE);
		} else {
			headerViewContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 开启或禁用上拉加载更多
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enablePullLoad) {
			// Removing the click handler means a tap on the hidden footer cannot call
			// startLoadMore; a drag-release is separately blocked by the enablePullLoad check.
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			// Re-enabling clears pullLoading so that a pull or click can start a new load.
			pullLoading = false;
			footerView.show();
			footerView.setState(0);
			// 只有在上拉加载时才可以激活
			footerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 停止刷新，并恢复之前页面信息
	 */
	public void stopRefresh() {
		// Clearing the flag first makes resetHeaderHeight collapse the header to 0 instead of
		// leaving it at full height.
		if (pullRefreshing == true) {
			pullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		// Clearing pullLoading lets updateFooterHeight change the footer state again on the next
		// drag.
		if (pullLoading == true) {
			pullLoading = false;
			footerView
					.setState(0);
		}
	}

	/**
	 * 更新刷新时间
	 * 
	 * @param time
	 */
	public void setRefreshTime(String time) {
		headerTimeView.setText(time);
	}

	/** 
	 * 在当当前值变化时执行
	 */
	private void invokeOnScrolling() {
		// Only a listener that also implements OnXScrollListener gets this call; it fires on
		// header drags and on every animation frame in computeScroll.
		if (scrollListener instanceof OnXScrollListener) {
			OnXScrollListener l = (OnXScrollListener) scrollListener;
			l.onXScrolling(this);
		}
	}

	/**
	 * 更新Header的高度
	 * 
	 * @param delta
	 */
	private void updateHeaderHeight(float delta) {
		// A negative delta (upward drag) shrinks the header. Example: headerViewHeight 120,
		// visible 100, delta 30 gives 130, which is above 120, so state 1 is set; during a refresh
		// the state is left alone.
		headerView.setVisiableHeight((int) delta
				+ headerView.getVisiableHeight());
		if (enablePullRefresh && !pullRefreshing) { // 未处于刷新状态，更新箭头
			if (headerView.getVisiableHeight() > headerViewHeight) { // 高度达到
				headerView
						.setState(1);
			} else {
				headerView
						.setState(0);
			}
		}
		setSelection(0); // scroll to top each time
	}

	/**
	 * 重置高度
	 */
	private void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		if (height == 0) // not visible.恢复原始隐藏
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (pullRefreshing && height <= headerViewHeight) {
			return;
		}
		// The target is 0 (collapsed) unless a refresh is running, in which case the header
		// settles at its full content height.
		int finalHeight = 0; 
		if (pullRefreshing && height > headerViewHeight) {
			finalHeight = headerViewHeight;
		}
		scrollBack = SCROLLBACK_HEADER; 
		// Example: height 300, headerViewHeight 200, refreshing gives a scroll from 300 by -100,
		// ending at 200 after 400 ms.
		scroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		invalidate();
	}

	/**
	 * 更新足布高度
	 * 
	 * @param delta
	 */
	private void updateFooterHeight(float delta) {
		// Example: margin 40 plus delta 15 gives 55, which is above 50, so state 1 is set. The
		// margin is updated even when loading is disabled.
		int height = footerView.getBottomMargin() + (int) delta;
		if (enablePullLoad && !pullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) { 
				footerView
						.setState(1);
			} else {
				footerView
						.setState(0);
			}
		}
		footerView.setBottomMargin(height);
	}

	/**
	 * Animates the margin from its current value down to 0 over 400 ms; a margin of 0 or less
	 * starts no animation.
	 */
	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER; 
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	/**
	 * pullLoading stays true until stopLoadMore or setPullLoadEnable(true) clears it, and it
	 * freezes the footer state in updateFooterHeight.
	 */
	private void startLoadMore() {
		pullLoading = true; 
		footerView.setState(2);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeding from the current event means a MOVE that arrives without a tracked DOWN produces
		// a zero delta, not one measured from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Position 0 is the header. The header grows on a downward drag or shrinks while any
			// of it is visible; the footer branch runs only when the header branch does not, and
			// an upward drag (negative deltaY) increases the margin.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) { 
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Covers UP, CANCEL and any other action. The header and footer checks are independent, so
		// on a short list where both are visible, both can run on one release.
		default:
			lastY = -1; 
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh
						&& headerView.getVisiableHeight() > headerViewHeight) {
					pullRefreshing = true;
					headerView
							.setState(2);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			} 
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (enablePullLoad
						&& footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Each event is also passed to ListView, so normal list scrolling continues alongside the
		// resizing.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// While the Scroller is running, each frame applies its current Y and postInvalidate asks
		// for the next frame until the animation ends.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	/**
	 * This only stores the listener; the list registered itself through super in initWithContext
	 * and forwards events from there.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This count includes the header and footer views, so totalItemCount - 1 is the footer's
		// position.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * With no listener set, the refresh and load states still change, but nothing is notified.
	 */
	public void setXListViewListener(IXListViewListener l) {
		listViewListener = l;
	}

	/*** 
	 * 刷新和加载更多接口
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/*** 
	 * 滚动过程中的回调接口
	 */
	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		
		/**
		 * Called with the list itself while the header is dragged or any resize animation runs.
		 */
		void onXScrolling(View view);
	}
}

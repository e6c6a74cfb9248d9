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
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;

	private final static int SCROLL_DURATION = 400; // 滚动一个高度所需时间
	private final static int PULL_LOAD_MORE_DELTA = 50; // 当上拉值超过这个值是，执行加载更多 
	private final static float OFFSET_RADIO = 1.8f; // 支持界面拉动的距离
	private float LastY = -1; // 最后触摸点Y值
	private Scroller Scroller; // 用于实现动态滚动 
	private OnScrollListener ScrollListener; // 滚动监听 
	private IXListViewListener ListViewListener; // 用于接收上拉刷新回调

	// -- header view
	private PullToRefreshListViewHeader HeaderView;
	private RelativeLayout HeaderViewContent;
	private TextView HeaderTimeView;
	private int HeaderViewHeight; 
	private boolean EnablePullRefresh = true; 
	private boolean PullRefreshing = false; 

	// -- footer view
	private PullToRefreshViewFooter FooterView;
	private boolean IsFooterReady = false;
	private boolean PullLoading; 
	private boolean EnablePullLoad; 
	private int ScrollBack; 
	private int TotalItemCount; 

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
		Scroller = new Scroller(context, new DecelerateInterpolator());
		// setOnScrollListener is overridden to only store the caller's listener, so the list
		// registers itself through super. This lets onScroll record TotalItemCount, and it still
		// forwards every event to ScrollListener.
		super.setOnScrollListener(this);

		HeaderView = new PullToRefreshListViewHeader(context);
		HeaderViewContent = (RelativeLayout) HeaderView
				.findViewById(R.id.xlistview_header_content);
		HeaderTimeView = (TextView) HeaderView
				.findViewById(R.id.xlistview_header_time);
		addHeaderView(HeaderView);

		FooterView = new PullToRefreshViewFooter(context);

// 为头部高度设置初始化参数（在调用getHeight()时会获取到实际高度值） 

		HeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				HeaderViewHeight = HeaderViewContent.getHeight();
				// The listener is removed after the first pass, so later layouts, which change the
				// visible height, never overwrite the stored full height.
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
//		确保listview在加载时候，先去添加足布
		if (!IsFooterReady) {
			IsFooterReady = true;
			addFooterView(FooterView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 开启或禁用刷新
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		EnablePullRefresh = enable;
		// INVISIBLE, not GONE, so the content keeps its layout height.
		if (!EnablePullRefresh) { 
			HeaderViewContent.setVisibility(View.INVISIBLE);
		} else {
			HeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 开启或禁用上拉加载更多
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		EnablePullLoad = enable;
		if (!EnablePullLoad) {
			FooterView.hide();
			FooterView.setOnClickListener(null);
		} else {
			// Re-enabling clears PullLoading so that a pull or click can start a new load.
			PullLoading = false;
			FooterView.show();
			FooterView.setState(0);
			// 只有在上拉加载时才可以激活
			FooterView.setOnClickListener(new OnClickListener() {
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
		if (PullRefreshing == true) {
			PullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (PullLoading == true) {
			PullLoading = false;
			FooterView
					.setState(0);
		}
	}

	/**
	 * 更新刷新时间
	 * 
	 * @param time
	 */
	public void setRefreshTime(String time) {
		HeaderTimeView.setText(time);
	}

	/** 
	 * 在当当前值变化时执行
	 */
	private void invokeOnScrolling() {
		// Only listeners that also implement OnXScrollListener get the extra callback.
		if (ScrollListener instanceof OnXScrollListener) {
			OnXScrollListener l = (OnXScrollListener) ScrollListener;
			l.onXScrolling(this);
		}
	}

	/**
	 * 更新Header的高度
	 * 
	 * @param delta
	 */
	private void updateHeaderHeight(float delta) {
		HeaderView.setVisiableHeight((int) delta
				+ HeaderView.getVisiableHeight());
		if (EnablePullRefresh && !PullRefreshing) { // 未处于刷新状态，更新箭头
			if (HeaderView.getVisiableHeight() > HeaderViewHeight) { // 高度达到
				HeaderView
						.setState(1);
			} else {
				HeaderView
						.setState(0);
			}
		}
		// Keeps the list pinned to the top while the header grows; otherwise the list would scroll
		// as the header height changes.
		setSelection(0); // scroll to top each time
	}

	/**
	 * 重置高度
	 */
	private void resetHeaderHeight() {
		int height = HeaderView.getVisiableHeight();
		if (height == 0) // not visible.恢复原始隐藏
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (PullRefreshing && height <= HeaderViewHeight) {
			return;
		}
		int finalHeight = 0; 
		if (PullRefreshing && height > HeaderViewHeight) {
			finalHeight = HeaderViewHeight;
		}
		ScrollBack = SCROLLBACK_HEADER; 
		// Example: height 300, HeaderViewHeight 200, refreshing gives a scroll from 300 by -100,
		// ending at 200 after 400 ms.
		Scroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		invalidate();
	}

	/**
	 * 更新足布高度
	 * 
	 * @param delta
	 */
	private void updateFooterHeight(float delta) {
		int height = FooterView.getBottomMargin() + (int) delta;
		if (EnablePullLoad && !PullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) { 
				FooterView
						.setState(1);
			} else {
				FooterView
						.setState(0);
			}
		}
		FooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = FooterView.getBottomMargin();
		if (bottomMargin > 0) {
			ScrollBack = SCROLLBACK_FOOTER; 
			Scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		PullLoading = true; 
		FooterView.setState(2);
		if (ListViewListener != null) {
			ListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 means no touch is being tracked. If ACTION_DOWN never reached this view, the first
		// MOVE starts from its own position with a delta of 0.
		if (LastY == -1) {
			LastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			LastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates are used, so resizing the header, which moves the list's own
			// content, does not feed back into the delta.
			final float deltaY = ev.getRawY() - LastY;
			LastY = ev.getRawY();
			// Once the header is showing, an upward drag shrinks it instead of scrolling the list.
			if (getFirstVisiblePosition() == 0
					&& (HeaderView.getVisiableHeight() > 0 || deltaY > 0)) { 
				// Drag resistance: a 90px finger move grows the header by 50px (90 / 1.8).
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
			} else if (getLastVisiblePosition() == TotalItemCount - 1
					&& (FooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// The sign is flipped so that dragging up grows the footer margin. A 90px upward
				// drag adds 50, which equals PULL_LOAD_MORE_DELTA but does not exceed it.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Covers ACTION_UP, ACTION_CANCEL and any other action, ending the gesture.
			LastY = -1; 
			if (getFirstVisiblePosition() == 0) {
				if (EnablePullRefresh
						&& HeaderView.getVisiableHeight() > HeaderViewHeight) {
					// Refresh starts only when the header is released taller than its full height.
					// resetHeaderHeight then settles it at exactly that height.
					PullRefreshing = true;
					HeaderView
							.setState(2);
					if (ListViewListener != null) {
						ListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			} 
			// This is not an else branch: in a short list both the first and last positions are
			// visible, so both checks run.
			if (getLastVisiblePosition() == TotalItemCount - 1) {
				if (EnablePullLoad
						&& FooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (Scroller.computeScrollOffset()) {
			// Both animations share one Scroller, so whichever reset started last decides whether
			// the header or the footer is animated.
			if (ScrollBack == SCROLLBACK_HEADER) {
				HeaderView.setVisiableHeight(Scroller.getCurrY());
			} else {
				FooterView.setBottomMargin(Scroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		ScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (ScrollListener != null) {
			ScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This count includes the header and footer views, so TotalItemCount - 1 is the footer's
		// position.
		TotalItemCount = totalItemCount;
		if (ScrollListener != null) {
			ScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		ListViewListener = l;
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
		
		void onXScrolling(View view);
	}
}

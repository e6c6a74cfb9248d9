/*
 * Adapts a fixed list of already-built Views to a ViewPager, one page per list entry, adding and
 * removing each page view from the container as the pager asks.
 */
package com.rc.mobile;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager 的适配器：每页是给定列表中的一个 View
 */
public class TabViewpagerAdapter extends PagerAdapter {
	private ArrayList<View> viewList;

	public TabViewpagerAdapter(ArrayList<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view itself, so identity is the match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		// A View can have only one parent, so a page must be removed by destroyItem before it is
		// added again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

/*
 * Displays HuikuanjiluOut records as a list, one row per record showing its time, its
 * getCreatetor() value and its price followed by 元, and passes taps and pull gestures to one
 * optional listener. Every constructor runs initViews, which binds the inner adapter. The adapter
 * reads the outer listDate directly, so loadAllData and addData change that list and then notify
 * the adapter. createPushRefresh wraps the list in a pull-to-refresh container inside a caller's
 * layout. Once it has run, each data load also stamps the current time as that container's
 * last-updated label.
 */
package com.rc.mobile.wojiuaichesh.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rc.mobile.ui.SwipeListView;
import com.rc.mobile.ui.refresh.PullToRefreshBase;
import com.rc.mobile.ui.refresh.PullToRefreshListViewNormal;
import com.rc.mobile.util.UIUtil;
import com.rc.mobile.wojiuaichesh.R;
import com.rc.mobile.wojiuaichesh.model.HuikuanjiluOut;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 汇款记录
 */
@SuppressLint("SimpleDateFormat")
public class BeautySubsidiaryListView extends SwipeListView implements AdapterView.OnItemClickListener
{
	private Context context;
	private NewDateAdapter dataAdapter;
	/**
	 * Backing rows for the adapter; only loadAllData and addData change it, and each then calls
	 * notifyDataSetChanged so the list redraws.
	 */
	private List<HuikuanjiluOut> listDate = new ArrayList<HuikuanjiluOut>();
	private PullToRefreshListViewNormal pullToRefreshListViewNormal;
	/**
	 * Optional, and every callback checks it for null, so with no listener set, taps and pulls do
	 * nothing beyond closing the refresh indicator.
	 */
	private NewBeautySubsidiaryListViewListener listener;

	public BeautySubsidiaryListView(Context context)
	{
		super(context);
		initViews(context);
	}

	public BeautySubsidiaryListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	public BeautySubsidiaryListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public BeautySubsidiaryListView(Context context,List<HuikuanjiluOut> list)
	{
		super(context);
		// initViews must run first because loadAllData notifies dataAdapter, which initViews
		// creates.
		initViews(context);
		loadAllData(list);

	}

	// 点击cell
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The listener is told only that a row was tapped; neither the position nor the record is
		// passed on.
		if (listener != null)
		{
			listener.newGasStationItemClickListener();
		}
	}

	public void createPushRefresh(LinearLayout parentLayout)
	{
		// The hook is a static field shared by every wrapper and returns this list; it is set
		// before the wrapper is constructed on the next lines.
		PullToRefreshListViewNormal.normalListener = new PullToRefreshListViewNormal.OnPullToRefreshListViewNormalListener()
		{
			@Override
			public ListView onGetDataListViewWithRefresh()
			{
				return BeautySubsidiaryListView.this;
			}
		};
		pullToRefreshListViewNormal = new PullToRefreshListViewNormal(context);
		pullToRefreshListViewNormal.setPullRefreshEnabled(true);
		// Both pull directions are enabled, matching the two refresh callbacks registered below.
		pullToRefreshListViewNormal.setPullLoadEnabled(true);
		pullToRefreshListViewNormal.setScrollLoadEnabled(false);

		pullToRefreshListViewNormal.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				if (listener != null)
				{
					listener.onGasStationListViewRefresh();
				}
				// The indicator is closed right after the listener returns, whether or not new
				// data has arrived yet.
				refreshView.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				if (listener != null)
				{
					listener.onGasStationListViewLoadMore();
				}
				refreshView.onPullUpRefreshComplete();
			}
		});
		pullToRefreshListViewNormal.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		parentLayout.addView(pullToRefreshListViewNormal);
	}

	// 修改刷新时间
	private void updateRefreshDate()
	{
		if (pullToRefreshListViewNormal != null)
		{
			// For 14:05:09 this yields 14点05分09秒. Nothing happens if createPushRefresh has not
			// run, since the wrapper is still null.
			SimpleDateFormat sdf = new SimpleDateFormat("HH点mm分ss秒");
			String str = sdf.format(new Date());
			pullToRefreshListViewNormal.setLastUpdatedLabel(str);
		}
	}

	public void initViews(Context context)
	{
		this.context = context;
		dataAdapter = new NewDateAdapter(context);
		setAdapter(dataAdapter);
		setOnItemClickListener(this);
		enableSwipeMove = false;
		// setDivider resets the divider height to the drawable's intrinsic size, so the one-pixel
		// height is set after it.
		setDivider(context.getResources().getDrawable(R.color.common_washingcar_background_line));
		setDividerHeight(1);
	}

	public void setListener(NewBeautySubsidiaryListViewListener newListener)
	{
		listener = newListener;

	}

	public interface NewBeautySubsidiaryListViewListener
	{
		void onGasStationListViewRefresh();

		void onGasStationListViewLoadMore();

		void newGasStationItemClickListener();
	}

	class NewDateAdapter extends BaseAdapter
	{
		private Context context;

		public NewDateAdapter(Context context)
		{
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return listDate.size();
		}

		@Override
		public Object getItem(int position)
		{
			return listDate.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			RelativeLayout reltv = (RelativeLayout) convertView;
			Holder holder;
			if (reltv == null)
			{
				// The inflater is taken from an Activity, so this view must be built with an
				// Activity context or the cast fails; recycled rows skip inflation and reuse the
				// Holder stored in their tag.
				reltv = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.common_beautysubsidiary_litem_layout, null);
				holder = new Holder();
				holder.txtViBeautySubsidiaryTime = (TextView) reltv.findViewById(R.id.txtvi_beautysubsidiary_time);
				holder.txtViBeautySubsidiaryItem = (TextView) reltv.findViewById(R.id.btn_beautysubsidiary_item);
				holder.txtViBeautySubsidiarymoney = (TextView) reltv.findViewById(R.id.btn_beautysubsidiary_money);
				reltv.setTag(holder);
			}
			else
			{
				holder = (Holder) reltv.getTag();
			}
			HuikuanjiluOut companyOut = listDate.get(position);

			holder.txtViBeautySubsidiaryTime.setText(companyOut.getTime());
			holder.txtViBeautySubsidiaryItem.setText(companyOut.getCreatetor());
			// A price of 25 is shown as 25元.
			holder.txtViBeautySubsidiarymoney.setText(companyOut.getPrice()+"元");

			return reltv;
		}

		class Holder
		{
			TextView txtViBeautySubsidiaryTime;// 创建时间
			TextView txtViBeautySubsidiaryItem;// 项目
			TextView txtViBeautySubsidiarymoney;// 汇款金额

		}

	}

	public void loadAllData(List<HuikuanjiluOut> listData)
	{
		// Clearing first makes this a replacement; a null list throws from addAll after the old
		// rows are already gone.
		listDate.clear();
		listDate.addAll(listData);
		dataAdapter.notifyDataSetChanged();

		updateRefreshDate();
	}

	public void addData(List<HuikuanjiluOut> listData)
	{
		// Appends after the existing rows for load-more, unlike loadAllData, which replaces them.
		listDate.addAll(listData);
		dataAdapter.notifyDataSetChanged();

		updateRefreshDate();
		UIUtil.sendScroll(this, 10);
	}

}

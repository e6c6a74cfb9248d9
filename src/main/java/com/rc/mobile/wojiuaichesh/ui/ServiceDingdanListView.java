/*
 * Displays ServiceDingdanOut orders as a list, each row showing order number, amount in yuan,
 * service name, creation time and a detail button. Constructors run initViews, which sets the
 * divider and binds the inner adapter to listData. loadAllData replaces that list and addData
 * appends to it, each then notifying the adapter. createPushRefresh places the list inside a
 * pull-to-refresh container in a caller's layout, and refresh and load-more gestures go to
 * serviceListViewListener. Row taps and detail-button taps pass that row's record to the same
 * listener, a public field callers assign directly.
 */
package com.rc.mobile.wojiuaichesh.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rc.mobile.ui.ImageDownloadUtil;
import com.rc.mobile.ui.SwipeListView;
import com.rc.mobile.ui.refresh.PullToRefreshBase;
import com.rc.mobile.ui.refresh.PullToRefreshListViewNormal;
import com.rc.mobile.util.UIUtil;
import com.rc.mobile.wojiuaichesh.R;
import com.rc.mobile.wojiuaichesh.model.ServiceDingdanOut;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceDingdanListView extends SwipeListView implements AdapterView.OnItemClickListener
{
	private Context context;
	private ServiceDingdanListViewDataAdapter dataAdapter;
	/**
	 * Shared with the adapter, which reads it for counts, items and binding; change it only
	 * through loadAllData or addData so the adapter is notified.
	 */
	private List<ServiceDingdanOut> listData = new ArrayList<ServiceDingdanOut>();
	private PullToRefreshListViewNormal pullToRefreshListViewNormal;
	/**
	 * Null until a caller assigns it; every use checks for null first.
	 */
	public ServiceDingdanListViewListener serviceListViewListener = null;
	public int screenWidth = 0;
	@SuppressWarnings("unused")
	private ImageDownloadUtil imageUtil = new ImageDownloadUtil();

	public ServiceDingdanListView(Context context)
	{
		super(context);
		initViews(context);
	}

	public ServiceDingdanListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	@SuppressLint("NewApi")
	public ServiceDingdanListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews(context);
	}

	public void createPushRefresh(LinearLayout parentLayout)
	{
		// A static hook shared by every wrapper, pointed at this list and assigned before the
		// wrapper is constructed on the next lines.
		PullToRefreshListViewNormal.normalListener = new PullToRefreshListViewNormal.OnPullToRefreshListViewNormalListener()
		{
			@Override
			public ListView onGetDataListViewWithRefresh()
			{
				return ServiceDingdanListView.this;
			}
		};
		pullToRefreshListViewNormal = new PullToRefreshListViewNormal(context);
		pullToRefreshListViewNormal.setPullRefreshEnabled(true);
		pullToRefreshListViewNormal.setPullLoadEnabled(true);
		pullToRefreshListViewNormal.setScrollLoadEnabled(false);

		pullToRefreshListViewNormal.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				if (serviceListViewListener != null)
				{
					serviceListViewListener.onServiceDingdanListViewRefresh();
				}
				// Closes the indicator immediately after the listener call, before any
				// asynchronous reload could finish.
				refreshView.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				if (serviceListViewListener != null)
				{
					serviceListViewListener.onServiceDingdanListViewLoadMore();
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
			// 9:03:07 becomes 09点03分07秒, because HH pads hours to two digits.
			SimpleDateFormat sdf = new SimpleDateFormat("HH点mm分ss秒");
			String str = sdf.format(new Date());
			pullToRefreshListViewNormal.setLastUpdatedLabel(str);
		}
	}

	// 初始化
	private void initViews(Context context)
	{
		this.context = context;
		enableSwipeMove = false;
		// The color resource is loaded as the divider drawable; the height is set afterwards
		// because setDivider replaces it with the drawable's intrinsic size.
		setDivider(context.getResources().getDrawable(R.color.border_normal));
		setDividerHeight(1);
		// The adapter keeps this row layout and inflates it for each new row.
		dataAdapter = new ServiceDingdanListViewDataAdapter(context, R.layout.common_servicedingdan_item);
		setAdapter(dataAdapter);
		setOnItemClickListener(this);
	}

	/**
	 * Number of records currently held, including those appended by addData.
	 */
	public int dataCount()
	{
		return listData.size();
	}

	public void loadAllData(List<ServiceDingdanOut> listData)
	{
		this.listData.clear();
		// Copies the references into listData, so later changes to the caller's list do not reach
		// the adapter until it is reloaded.
		this.listData.addAll(listData);
		dataAdapter.notifyDataSetChanged();
		updateRefreshDate();
	}

	public void addData(List<ServiceDingdanOut> listData)
	{
		this.listData.addAll(listData);
		dataAdapter.notifyDataSetChanged();
		updateRefreshDate();
		UIUtil.sendScroll(this, 10);
	}

	// 点击cell
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (serviceListViewListener != null)
		{
			// The tapped position selects the record from listData, which is passed whole to the
			// listener.
			serviceListViewListener.onServiceDingdanListViewItemClick(listData.get(position));
		}
	}

	/**
	 * cell中的详情按钮点击
	 * 
	 * @param position
	 */
	@SuppressWarnings("unused")
	private void onClickServiceDingdanListViewDetail(int position)
	{
		if (serviceListViewListener != null)
		{
			serviceListViewListener.onClickServiceDingdanListViewDetail(listData.get(position));
		}
	}

	/**
	 * 数据适配器
	 */
	public class ServiceDingdanListViewDataAdapter extends BaseAdapter
	{

		private int resourceId;

		public ServiceDingdanListViewDataAdapter(Context context, int textViewResourceId)
		{
			resourceId = textViewResourceId;

		}

		class RecentViewHolder
		{
			TextView txtviNumber;
			TextView txtviPrice;
			TextView txtviTime;
			TextView txtviStatusDetail;
			Button btnServicedetail;// 详情
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			RecentViewHolder holder = null;

			if (convertView == null)
			{
				// The inflater comes from the list view's context; inflating with a null parent
				// means the layout's root layout parameters are not applied.
				LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				holder = new RecentViewHolder();
				convertView = mInflater.inflate(resourceId, null);
				// The holder is stored in the tag; recycled rows retrieve it below instead of
				// searching for their views again.
				convertView.setTag(holder);
				holder.txtviNumber = (TextView) convertView.findViewById(R.id.txtvi_dingdannumber);
				holder.txtviPrice = (TextView) convertView.findViewById(R.id.txtvi_dingdanprice);
				holder.txtviStatusDetail = (TextView) convertView.findViewById(R.id.txtvi_dingdan_serviceitem);
				holder.txtviTime = (TextView) convertView.findViewById(R.id.txtvi_dingdan_time);
				holder.btnServicedetail = (Button) convertView.findViewById(R.id.btn_servicedetail);// 详情
		
			}
			else
			{
				holder = (RecentViewHolder) convertView.getTag();
			}
			final ServiceDingdanOut serviceDingdanOut = (ServiceDingdanOut) this.getItem(position);
			
			// 填充数据
			holder.txtviPrice.setText(serviceDingdanOut.getZhehoujine() + "元");
			holder.txtviStatusDetail.setText("服务项目: " + serviceDingdanOut.getFuwumingcheng());
			holder.txtviTime.setText("下单时间: " + serviceDingdanOut.getCreatetime());
			// Each field gets a label prefix; for example order number 1001 shows as 订单号: 1001.
			holder.txtviNumber.setText("订单号: " + serviceDingdanOut.getDingdannumber());
			// 详情按钮
			holder.btnServicedetail.setOnClickListener(new View.OnClickListener()
			{
				
				// A new listener is attached on every bind and captures this row's final record,
				// so a recycled button reports the record it now shows, not an earlier one.
				@Override
				public void onClick(View v)
				{
					if (serviceListViewListener != null)
					{
						serviceListViewListener.onClickServiceDingdanListViewDetail(serviceDingdanOut);
					}
				}
			});
			return convertView;
		}

		@Override
		public int getCount()
		{

			// Row count follows listData directly; an empty list shows no rows.
			return listData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return listData.get(position);
		}

		@Override
		public long getItemId(int position)
		{

			return position;
		}
	}

	/**
	 * 监听类
	 */
	public interface ServiceDingdanListViewListener
	{
		void onServiceDingdanListViewRefresh();

		void onServiceDingdanListViewLoadMore();

		void onItemClickDeleteButton(ServiceDingdanOut newServiceDingdanOutMessage);

		void onServiceDingdanListViewItemClick(ServiceDingdanOut newServiceDingdanOutMessage);

		void onClickServiceDingdanListViewDetail(ServiceDingdanOut newServiceDingdanOutMessage);// 详情,点击事件
	}
}

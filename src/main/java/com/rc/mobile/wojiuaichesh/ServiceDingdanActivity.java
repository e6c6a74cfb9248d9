/*
 * Lists served orders in a pull-to-refresh list and opens the detail screen for a tapped order.
 * Paging state lives in pageSearch: null asks loadServiceDingdan for the start of the list, and
 * each response stores the returned Page so that a later load-more continues from it. Refreshes
 * from the list gesture, the tab, and a return from the detail screen all clear pageSearch and
 * replace the list contents; load-more appends instead.
 */
package com.rc.mobile.wojiuaichesh;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rc.mobile.BaseActivity;
import com.rc.mobile.annotation.InjectView;
import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.model.Page;
import com.rc.mobile.util.MobileUtil;
import com.rc.mobile.wojiuaichesh.global.Setting;
import com.rc.mobile.wojiuaichesh.model.ServiceDingdanOut;
import com.rc.mobile.wojiuaichesh.ui.ServiceDingdanListView;

import java.util.List;

public class ServiceDingdanActivity extends CommonBaseActivity implements TabBaseActivity {

	@InjectView(id=R.id.listvi_gasstation_linear)
	private LinearLayout layoutContainer;
	@InjectView(id = R.id.imgvi_main_header_back_back)
	private ImageView  imgviBack;
	@InjectView(id = R.id.txtvi_main_header_back_title)
	private TextView   txtTitle;
	
	private ServiceDingdanListView            serviceDingdanListView;
	private Page                        pageSearch = null;
	/**
	 * Only the detail, refresh and load-more callbacks act. Delete and plain item clicks do
	 * nothing.
	 */
	private ServiceDingdanListView.ServiceDingdanListViewListener    serviceListViewListener = new ServiceDingdanListView.ServiceDingdanListViewListener() {
		@Override
		public void onClickServiceDingdanListViewDetail(ServiceDingdanOut serviceDingdanOut) {

			// A screenshot of this screen is stored in BaseActivity.scaleOutSnap before the detail
			// screen starts. The empty qrcode extra makes the detail screen offer confirmation on
			// every unfinished item.
			BaseActivity.scaleOutSnap = MobileUtil.getScreenShot(ServiceDingdanActivity.this);
			
			Intent intent = new Intent(ServiceDingdanActivity.this,ServicDingdanDetailActivity.class);
			intent.putExtra("dingdanid", serviceDingdanOut.getObjid());
			intent.putExtra("qrcode", "");
			startActivityForResult(intent,Setting.DINDANDETAIL_REQUESTCODE);
		}

		@Override
		public void onServiceDingdanListViewRefresh() {
			pageSearch = null;
			loadServiceDingdan(true);
		}

		@Override
		public void onServiceDingdanListViewLoadMore() {
			loadServiceDingdan(false);
		}

		@Override
		public void onItemClickDeleteButton(ServiceDingdanOut serviceDingdanOut) {
		}

		@Override
		public void onServiceDingdanListViewItemClick( ServiceDingdanOut serviceDingdanOut) {
		}
	   
	};


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_dingdan);
		txtTitle.setText("已服务订单");
		// The header arrow is invisible but still takes up its space, so leaving this screen goes
		// through the back key handling below.
		imgviBack.setVisibility(View.INVISIBLE);
		
		this.startMoveCloseListener(R.id.sildingFinishLayout_activity_container);
		this.enableMoveCloseListener(true);

		serviceDingdanListView = new ServiceDingdanListView(this);
		serviceDingdanListView.serviceListViewListener = serviceListViewListener;
		serviceDingdanListView.createPushRefresh(layoutContainer);

		loadServiceDingdan(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		pageSearch = null;
		loadServiceDingdan(true);
	}

	/**
	 * With refresh true the returned data replaces the list, and with false it is appended. Both
	 * paths store the returned Page in pageSearch first.
	 */
	private void loadServiceDingdan(final boolean refresh) {
		meirongServiceBo.searchDingdanList(1,pageSearch,new CallbackMethod("callback") {
					public void callback(List<ServiceDingdanOut> listData, Page page) {
						pageSearch = page;
						if (refresh) {
							serviceDingdanListView.loadAllData(listData);
						} else {
							serviceDingdanListView.addData(listData);
						}
					}
				});
	}

	
	@Override
	public void onClickTab() {
		pageSearch = null;
		loadServiceDingdan(true);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


	private long exitTime = 0;  
	 
	/**
	 * Back must be pressed twice within 1000 ms to finish. Example: with exitTime 0, a press at
	 * 5000 shows the toast and sets exitTime to 5000. A press at 5600 (600 ms later) finishes,
	 * while one at 6200 (1200 ms later) shows the toast again. Returning true consumes the key, so
	 * the default back handling never runs.
	 */
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	        if ((System.currentTimeMillis() - exitTime) > 1000) {  
	            Toast.makeText(getApplicationContext(), "再按一次退出程序",  
	                    Toast.LENGTH_SHORT).show();  
	            exitTime = System.currentTimeMillis();  
	        } else {  
	            finish();  
	        }  
	        return true;  
	    }  
	    return super.onKeyDown(keyCode, event);  
	}


}

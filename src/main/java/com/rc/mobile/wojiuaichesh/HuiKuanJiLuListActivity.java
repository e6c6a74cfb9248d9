/*
 * Pages through remittance records in a pull-to-refresh list. onCreate places a
 * BeautySubsidiaryListView inside layoutContainer and calls loadData(true). The list's refresh
 * callback clears pageSearch and reloads from the start, and load-more passes the stored page on.
 * Each response replaces pageSearch with the page the service returned, so the next load-more goes
 * on from there.
 */
package com.rc.mobile.wojiuaichesh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.mobile.annotation.InjectView;
import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.model.Page;
import com.rc.mobile.wojiuaichesh.model.HuikuanjiluOut;
import com.rc.mobile.wojiuaichesh.ui.BeautySubsidiaryListView;

import java.util.List;

public class HuiKuanJiLuListActivity extends CommonBaseActivity implements BeautySubsidiaryListView.NewBeautySubsidiaryListViewListener {
    @InjectView(id = R.id.imgvi_main_header_back_back)
    private ImageView imgViHeaderBack;
    private Intent intent;
    @InjectView(id = R.id.listvi_gasstation_linear)
    private LinearLayout layoutContainer;
    private BeautySubsidiaryListView newListView;
    /**
     * null asks the service for the first page. Each callback overwrites it with the returned
     * Page.
     */
    private Page pageSearch = null;
    @InjectView(id = R.id.txtvi_main_header_back_title)
    private TextView txtViHeaderTitle;
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huikuanjilu);
        this.txtViHeaderTitle.setText("汇款记录");
        startMoveCloseListener(R.id.sildingFinishLayout_activity_container);
        enableMoveCloseListener(true);
        this.newListView = new BeautySubsidiaryListView(this);
        this.newListView.setListener(this);
        this.newListView.createPushRefresh(this.layoutContainer);
        this.imgViHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuiKuanJiLuListActivity.this.finish();
            }
        });
        this.intent = getIntent();
        this.typeId = this.intent.getStringExtra("value");
        loadData(true);
    }

    @Override
    public void newGasStationItemClickListener() {
    }

    @Override
    public void onGasStationListViewRefresh() {
        // The page must be cleared before loadData runs, or the refresh would ask for the page
        // after the last one loaded.
        this.pageSearch = null;
        loadData(true);
    }

    @Override
    public void onGasStationListViewLoadMore() {
        loadData(false);
    }

    public void loadData(final boolean refresh) {
        this.meirongServiceBo.searchShanghuHuikuan(this.pageSearch, new CallbackMethod("callback") {
            public void callback(List<HuikuanjiluOut> listData, Page page) {
                // The page is stored even when listData is null, so a later load-more still goes
                // on from the returned page.
                HuiKuanJiLuListActivity.this.pageSearch = page;
                if (listData != null) {
                    // A refresh replaces every row in the list, and a load-more adds the new rows
                    // after the existing ones.
                    if (refresh) {
                        HuiKuanJiLuListActivity.this.newListView.loadAllData(listData);
                    } else {
                        HuiKuanJiLuListActivity.this.newListView.addData(listData);
                    }
                }
            }
        });
    }

}

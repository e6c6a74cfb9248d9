/*
 * Shows statistics as three groups of order counts and prices in six text views, loaded from
 * meirongServiceBo for one of two types, "0" or "1", chosen with two toggle buttons. Each load is
 * asynchronous, and its callback fills the views only when a non-null ShanghuTongjiOut arrives.
 * Rows open child screens; two of them are started for a result, so a successful return reloads
 * type "0". A logout row clears cached user info. TabMainActivity calls onClickTab when this tab
 * is picked or the host resumes, and a second back press within one second finishes the screen.
 */
package com.rc.mobile.wojiuaichesh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rc.mobile.BaseActivity;
import com.rc.mobile.annotation.InjectView;
import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.global.Global;
import com.rc.mobile.util.MobileUtil;
import com.rc.mobile.wojiuaichesh.global.Setting;
import com.rc.mobile.wojiuaichesh.model.ShanghuTongjiOut;

public class ShangHuCenterActivity extends CommonBaseActivity implements OnClickListener,TabBaseActivity

{
    /**
     * Selecting this button highlights it and loads type "1". The button below it loads type "0".
     */
    @InjectView(id=R.id.btn_benyuetongji)
    
    private Button btnTongJiMonth;
    @InjectView(id=R.id.btn_jinritongji)
    private Button btnTongJiToday;
    
    @InjectView(id=R.id.line_shanghucenter_gongzuoshijian)
    private RelativeLayout rltViWorkTime;
    
    @InjectView(id=R.id.line_shanghucenter_huikuanjilu)
    private RelativeLayout rltViHuiKuanJiLu;
    
    @InjectView(id=R.id.line_shanghucenter_xiugaimima)
    private RelativeLayout rltViXiuGaiMiMa;
    
    @InjectView(id=R.id.line_shanghucenter_tuichu)
    private RelativeLayout rltViTuiChu;
    
    
    //小车沐浴项目
    @InjectView(id=R.id.txtvi_xiche_cishu)
    private TextView txtViXiCheCiShu;
    
    @InjectView(id=R.id.txtvi_xiche_price)
    private TextView txtViXiChePrice;
    
   //美容护理项目 
    @InjectView(id=R.id.txtvi_beauty_cishu)
    private TextView txtViMeiRongCiShu;
    
    @InjectView(id=R.id.txtvi_beauty_jiaqian)
    private TextView txtViMeiRongPrice;
    
    //维修保养项目
    @InjectView(id=R.id.txtvi_weixiu_cishu)
    private TextView txtViWeiXiuCiShu;
    
    @InjectView(id=R.id.txtvi_weixiu_jiaqian)
    private TextView txtViWeiXiuPrice;
    
    
    
    //头部View
    @InjectView(id=R.id.txtvi_main_header_back_title)
    private TextView txtTitle;
    
    /**
     * Hidden in onCreate, yet it still gets a listener that hides the keyboard and finishes the
     * screen.
     */
    @InjectView(id =R.id.imgvi_main_header_back_back )
    private ImageView imgviBack;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always falls outside the one-second window.
     */
    private long exitTime=0;
    /* (non-Javadoc)
     * @see com.rc.mobile.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shanghucenter);
        
        txtTitle.setText("商户中心");
        imgviBack.setVisibility(View.INVISIBLE);
        imgviBack.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                MobileUtil.hideInputWindow(ShangHuCenterActivity.this);
                
                finish();
            }
        });
        // The slide-to-close listener is attached to the container first and then switched on.
        startMoveCloseListener(R.id.sildingFinishLayout_activity_container);
        enableMoveCloseListener(true);
        btnTongJiToday.setOnClickListener(this);
        btnTongJiMonth.setOnClickListener(this);
        rltViHuiKuanJiLu.setOnClickListener(this);
        rltViWorkTime.setOnClickListener(this);
        rltViXiuGaiMiMa.setOnClickListener(this);
        rltViTuiChu.setOnClickListener(this);
        btnTongJiToday.setFocusable(true);
        // The first load uses type "0", the same type the today button and onClickTab request.
        loadData("0");
    }
    
    
    /**
     * A reload happens only for the two request codes sent from onClick, and only with RESULT_OK.
     * A cancelled return leaves the figures as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
       super.onActivityResult(requestCode, resultCode, data);
       // Both results reload the "0" statistics.
       if(requestCode==Setting.WORKTIME_REQUESTCODE &&resultCode == Activity.RESULT_OK)
       {
            loadData("0");
       }else if(requestCode==Setting.MODIFEPASSWORD_REQUESTCODE && resultCode==Activity.RESULT_OK)
       {
           loadData("0");
       }
    }


    @Override
    public void onClick(View v)
    {
        // The today and month buttons swap their select and noselect backgrounds before loading,
        // so the highlight follows the requested type while the load is still pending.
        switch (v.getId())
        {
            case R.id.btn_jinritongji:
                btnTongJiToday.setBackgroundResource(R.drawable.button_shanghuzhongxin_tongji_select);
                btnTongJiMonth.setBackgroundResource(R.drawable.button_shanghuzhongxin_tongji_noselect);
                loadData("0");
                break;

            case R.id.btn_benyuetongji:
                btnTongJiToday.setBackgroundResource(R.drawable.button_shanghuzhongxin_tongji_noselect);
                btnTongJiMonth.setBackgroundResource(R.drawable.button_shanghuzhongxin_tongji_select);
                loadData("1");
                break;
            // Each row branch first stores a screenshot of Global.tabActivity, the tab host set in
            // TabMainActivity.onCreate, in BaseActivity.scaleOutSnap, and then starts its screen.
            case R.id.line_shanghucenter_huikuanjilu:
                //回款记录
                BaseActivity.scaleOutSnap = MobileUtil
                            .getScreenShot(Global.tabActivity);
                // This screen is started without a request code, so returning from it triggers no
                // reload.
                Intent intent = new Intent(this, HuiKuanJiLuListActivity.class);
                startActivity(intent);
                break;
            case R.id.line_shanghucenter_gongzuoshijian:
                //工作时间
                BaseActivity.scaleOutSnap = MobileUtil
                        .getScreenShot(Global.tabActivity);
                Intent intenttime = new Intent(this, WorkTimeDetailActivity.class);
                startActivityForResult(intenttime, Setting.WORKTIME_REQUESTCODE);
                break;
            case R.id.line_shanghucenter_xiugaimima:
                //修改密码
                BaseActivity.scaleOutSnap = MobileUtil
                .getScreenShot(Global.tabActivity);
                Intent intentPassword = new Intent(this, ModifyPassowrdActivity.class);
                startActivityForResult(intentPassword, Setting.MODIFEPASSWORD_REQUESTCODE);
                break;
            // Logout clears cached user info and finishes this screen. Nothing here starts a login
            // screen.
            case R.id.line_shanghucenter_tuichu:
                Global.cleanCacheUserInfo(this);
                finish();
                break;
            default:
                break;
        }
    }
    
    /**
     * 加载数据
     */
    public void loadData(String type)
    {
        // The call returns at once and the callback runs later with the statistics. The name given
        // to CallbackMethod matches the method declared in the anonymous subclass. A null result
        // leaves the views unchanged, so the previous type's figures stay visible.
        meirongServiceBo.shanghuTongjiDetail(type,new CallbackMethod("callback")
        {
            public void callback(ShanghuTongjiOut result)
            {
                if(result != null)
                {
                    setDataforview(result);
                }
            }
        });
    }
    
    /**
     * 显示统计数据
     * @param result
     */
    private void setDataforview(ShanghuTongjiOut result)
    {
        // Each count is shown with a unit suffix appended directly to the getter's value.
        txtViXiCheCiShu.setText(result.getXichecount()+"单");
        txtViMeiRongCiShu.setText(result.getMeirongcount()+"单");
        txtViWeiXiuCiShu.setText(result.getBaoyangcount()+"单");
        
        // Missing prices are written back into result as "0" before display, so the object itself
        // changes. For example, a price of "" is shown as ￥0, while "35" is shown as ￥35.
        if(result.getXicheprice()==null || "".equals(result.getXicheprice()))
        {
            result.setXicheprice("0");
        }
        if(result.getMeirongprice()==null || "".equals(result.getMeirongprice()))
        {
            result.setMeirongprice("0");
        }
        if(result.getBaoyangprice()==null || "".equals(result.getBaoyangprice()))
        {
            result.setBaoyangprice("0");
        }
        
        txtViXiChePrice.setText("￥"+result.getXicheprice());
        txtViMeiRongPrice.setText("￥"+result.getMeirongprice());
        txtViWeiXiuPrice.setText("￥"+result.getBaoyangprice());
    }

    /* (non-Javadoc)
     * @see com.rc.mobile.wojiuaichesh.TabBaseActivity#onClickTab()
     */
    @Override
    public void onClickTab()
    {
        // Resets to type "0" and restores the today highlight, whichever type was selected before
        // the tab was left.
        loadData("0");
        btnTongJiToday.setBackgroundResource(R.drawable.button_shanghuzhongxin_tongji_select);
        btnTongJiMonth.setBackgroundResource(R.drawable.button_shanghuzhongxin_tongji_noselect);
    }

    
    /* (non-Javadoc)
     * @see com.rc.mobile.BaseActivity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true without inflating anything means no menu items are added.
        return true;
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        boolean returnValue = false;
        // The back key is always consumed. A press more than 1000 ms after the last toast shows
        // the toast again and restarts the window, and a press within the window finishes.
        // Example: a toast at 5000 followed by a press at 5600 gives 600, which finishes; a press
        // at 6200 instead gives 1200 and toasts again. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
                   if ((System.currentTimeMillis() - exitTime) >1000) {  
                       Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();  
                       exitTime = System.currentTimeMillis();  
                   } else {  
                       finish();     
                  }  
                   returnValue = true;
               } else {
                   returnValue = super.onKeyDown(keyCode, event);
               }
        return returnValue; 
           }  
    
}

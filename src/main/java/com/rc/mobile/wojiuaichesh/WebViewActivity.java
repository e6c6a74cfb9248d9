/*
 * Shows one web page in a WebView, taking the title, the address and an optional right header
 * button from the starting intent. Relative addresses are prefixed with Global.serverurl, loads
 * skip the cache, JavaScript and zoom are on, and followed links load in the same view.
 */
package com.rc.mobile.wojiuaichesh;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.rc.mobile.annotation.InjectView;
import com.rc.mobile.global.Global;
import com.rc.mobile.util.MobileUtil;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends CommonBaseActivity implements OnClickListener
{
    @InjectView(id= R.id.webview_webdetail)
    private WebView webView;
    
    //头部View
    @InjectView(id=R.id.txtvi_main_header_back_title)
    private TextView txtTitle;
    
    @InjectView(id =R.id.imgvi_main_header_back_back )
    private ImageView imgviBack;
    
    @InjectView(id = R.id.btn_main_header_back_rightbutton)
    private TextView btnRightButton;
    
    private String rightbuttontext;
    
    /**
     * Read from the "showright" extra with a default of 0. Any value other than 1 leaves the
     * button's layout visibility as it is, with no listener attached.
     */
    private int showright = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_webview);
         WebSettings webSetting = webView.getSettings();
         webSetting.setSupportZoom(true);
         webSetting.setBuiltInZoomControls(true);
         // LOAD_NO_CACHE makes every load fetch from the network instead of using any stored copy.
         webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
         webSetting.setJavaScriptEnabled(true);//可使用javaScript
         //参数为1时显示右侧按钮
         showright = this.getIntent().getIntExtra("showright", 0);
         rightbuttontext = this.getIntent().getStringExtra("rightbuttontext");
         if(showright==1)
         {
             btnRightButton.setVisibility(View.VISIBLE);
             btnRightButton.setOnClickListener(this);
             btnRightButton.setText(rightbuttontext);
         }
         String title=this.getIntent().getStringExtra("title");
         String url=this.getIntent().getStringExtra("url");
         txtTitle.setText(title);
         imgviBack.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
               MobileUtil.hideInputWindow(WebViewActivity.this);
                
                finish();
            }
        });
         startMoveCloseListener(R.id.sildingFinishLayout_activity_container);
         // 相对地址拼接服务器地址
         if(!url.startsWith("http") && !url.startsWith("file:///"))
         {
             url = Global.serverurl+url;
         }
         
         // Loading each requested link in the same view and returning true keeps navigation inside
         // this screen rather than handing it to another app.
         webView.setWebViewClient(new WebViewClient()
         {
             public boolean shouldOverrideUrlLoading(WebView view, String url)
             {
                 view.loadUrl(url);
                  return true;
             }
         });
         webView.loadUrl(url);
    }
    
    private void onClickRightButton()
    {
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        // Only the right header button is routed, to onClickRightButton; other ids are ignored.
        switch(v.getId())
        {
            case R.id.btn_main_header_back_rightbutton:
                onClickRightButton();
                break;
            default:
                break;
        }
    }

}

/*
 * Hosts three child activities in a TabHost run through a LocalActivityManager and switches among
 * them with a footer RadioGroup. onCreate reads cached user info, publishes this instance as
 * Global.tabActivity and builds the tabs. It then either opens the login screen or refreshes user
 * info from settingBo and caches it again. The check listener tracks the current and previous tab
 * tags, switches tabs and repaints the footer. Selecting the third tab, or resuming the host,
 * calls onClickTab on the visible child through TabBaseActivity, and lifecycle events are
 * forwarded to the manager by hand.
 */
package com.rc.mobile.wojiuaichesh;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;

import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.global.Global;
import com.rc.mobile.model.LoginBeanOut;

public class TabMainActivity extends CommonBaseActivity
{
    private TabHost tabHost;

    private RadioGroup radioGroup;

    /**
     * The true flag selects single mode, in which the manager keeps only one child resumed at a
     * time. The manager does not follow the host's lifecycle on its own, hence the dispatch calls
     * in onCreate, onResume, onPause and onDestroy.
     */
    private LocalActivityManager activityGroup = new LocalActivityManager(this, true);

    private static final String TAB_1 = "tab1";

    private static final String TAB_2 = "tab2";

    private static final String TAB_3 = "tab3";

     /**
      * Tags of the shown tab and the one before it. The listener shifts current into before on
      * every switch, and setSelectTab styles the footer from current.
      */
     private String currentCheckId = TAB_1;

     private String beforeCheckId = TAB_1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);

        // Cached user info is loaded into Global before the tabs are built and before loadUserInfo
        // checks Global.hasLogin.
        Global.readCacheUserInfo(this);

        // Other screens reach the host through this field; ShangHuCenterActivity screenshots it
        // before opening its child screens.
        Global.tabActivity = this;
        Global.baiduPushKey = "YOUR_BAIDU_PUSH_API_KEY";

        init(savedInstanceState);
        loadUserInfo();

    }

    private void init(Bundle savedInstanceState)
    {

        tabHost = (TabHost) findViewById(R.id.main_tabhost);

        // The manager must reach its created state before setup hands it to the TabHost, which
        // launches each tab's activity through it.
        activityGroup.dispatchCreate(savedInstanceState);
        tabHost.setup(activityGroup);

        // The first tab added becomes current, so MainActivity is started here, matching the
        // initial TAB_1 in both tag fields.
        tabHost.addTab(tabHost
                .newTabSpec(TAB_1)
                .setIndicator(TAB_1)
                .setContent(
                        new Intent(this, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

        tabHost.addTab(tabHost
                .newTabSpec(TAB_2)
                .setIndicator(TAB_2)
                .setContent(
                        new Intent(this, ServiceDingdanActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

        tabHost.addTab(tabHost
                .newTabSpec(TAB_3)
                .setIndicator(TAB_3)
                .setContent(
                        new Intent(this, ShangHuCenterActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);

    }

    /**
     * Built as a field initializer, so it already exists when init registers it during onCreate.
     */
    private OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener()
    {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            // Each branch records the previous tag, sets the new one and switches the TabHost by
            // tag.
            if (checkedId == R.id.rdobtn_footbar_tab1)
            {
                TabMainActivity.this.beforeCheckId = TabMainActivity.this.currentCheckId;
                TabMainActivity.this.currentCheckId = TAB_1;
                tabHost.setCurrentTabByTag(TAB_1);
                System.out.println("我是     11111111111");
            } else if (checkedId == R.id.rdobtn_footbar_tab2)
            {
                TabMainActivity.this.beforeCheckId = TabMainActivity.this.currentCheckId;
                TabMainActivity.this.currentCheckId = TAB_2;
                tabHost.setCurrentTabByTag(TAB_2);
                System.out.println("我是     222222");
            } else if (checkedId == R.id.rdobtn_footbar_tab3)
            {
                TabMainActivity.this.beforeCheckId = TabMainActivity.this.currentCheckId;
                TabMainActivity.this.currentCheckId = TAB_3;
                tabHost.setCurrentTabByTag(TAB_3);
                // After the switch, the manager's current activity is the tab 3 screen,
                // ShangHuCenterActivity, which implements TabBaseActivity and reloads in
                // onClickTab. Tabs 1 and 2 are switched without this call.
                TabBaseActivity activity = (TabBaseActivity) activityGroup
                        .getCurrentActivity();
                if (activity != null)
                {
                    activity.onClickTab();
                }
                System.out.println("我是     33333333333");
            }

            // Runs after every change. For an id outside the three, the tags stay as they were and
            // the footer is repainted unchanged.
            setSelectTab();
        }
    };

    /**
     * Re-checks the button for beforeCheckId, falling back to tab 1 for any other tag. Checking a
     * button fires checkedChangeListener, which shifts the tags again and switches the tab.
     */
    private void changeTab()
    {
        if (beforeCheckId.equals(TAB_1))
        {
            ((RadioButton) radioGroup.findViewById(R.id.rdobtn_footbar_tab1))
                    .setChecked(true);
        } else if (beforeCheckId.equals(TAB_2))
        {
            ((RadioButton) radioGroup.findViewById(R.id.rdobtn_footbar_tab2))
                    .setChecked(true);
        } else if (beforeCheckId.equals(TAB_3))
        {
            ((RadioButton) radioGroup.findViewById(R.id.rdobtn_footbar_tab3))
                    .setChecked(true);
        } else
        {
            ((RadioButton) radioGroup.findViewById(R.id.rdobtn_footbar_tab1))
                    .setChecked(true);
        }
    }

    private void setSelectTab()
    {
        
        // setCompoundDrawables draws each drawable within its own bounds, so the bounds are set to
        // the minimum size first; without them the icons would have zero size.
        Drawable imgTab1Normal = getResources().getDrawable(R.drawable.tab1normal);
        imgTab1Normal.setBounds(0, 0, imgTab1Normal.getMinimumWidth(), imgTab1Normal.getMinimumHeight());
        Drawable imgTab1Select = getResources().getDrawable(R.drawable.tab1select);
        imgTab1Select.setBounds(0, 0, imgTab1Select.getMinimumWidth(), imgTab1Select.getMinimumHeight());
        Drawable imgTab2Normal = getResources().getDrawable(R.drawable.tab2normal);
        imgTab2Normal.setBounds(0, 0, imgTab2Normal.getMinimumWidth(), imgTab2Normal.getMinimumHeight());
        Drawable imgTab2Select = getResources().getDrawable(R.drawable.tab2select);
        imgTab2Select.setBounds(0, 0, imgTab2Select.getMinimumWidth(), imgTab2Select.getMinimumHeight());
        
        // The third tab uses the tab4 image pair.
        Drawable imgTab3Normal = getResources().getDrawable(R.drawable.tab4normal);
        imgTab3Normal.setBounds(0, 0, imgTab3Normal.getMinimumWidth(), imgTab3Normal.getMinimumHeight());
        Drawable imgTab3Select = getResources().getDrawable(R.drawable.tab4select);
        imgTab3Select.setBounds(0, 0, imgTab3Select.getMinimumWidth(), imgTab3Select.getMinimumHeight());
        
        // Each button is styled on its own: the selected colour and top icon if its tag equals
        // currentCheckId, otherwise the normal ones. Since currentCheckId only ever holds one of
        // the three tags, exactly one button is highlighted.
        if (currentCheckId.equals(TAB_1))
        {
            ((RadioButton) radioGroup.findViewById(R.id.rdobtn_footbar_tab1))
                    .setTextColor(getResources().getColor(
                            R.color.main_tab_selecttextcolor));
            ((RadioButton)radioGroup.findViewById(R.id.rdobtn_footbar_tab1)).setCompoundDrawables(null, imgTab1Select, null, null);
            
        } else
        {
            ((RadioButton) radioGroup.findViewById(R.id.rdobtn_footbar_tab1))
                    .setTextColor(getResources().getColor(
                            R.color.main_tab_noselecttextcolor));
            ((RadioButton)radioGroup.findViewById(R.id.rdobtn_footbar_tab1)).setCompoundDrawables(null, imgTab1Normal, null, null);
        }
        if (currentCheckId.equals(TAB_2))
        {
            ((RadioButton) radioGroup.findViewById(R.id.rdobtn_footbar_tab2))
                    .setTextColor(getResources().getColor(
                            R.color.main_tab_selecttextcolor));
            ((RadioButton)radioGroup.findViewById(R.id.rdobtn_footbar_tab2)).setCompoundDrawables(null, imgTab2Select, null, null);
        } else
        {
            ((RadioButton) radioGroup.findViewById(R.id.rdobtn_footbar_tab2))
                    .setTextColor(getResources().getColor(
                            R.color.main_tab_noselecttextcolor));
            ((RadioButton)radioGroup.findViewById(R.id.rdobtn_footbar_tab2)).setCompoundDrawables(null, imgTab2Normal, null, null);
            
        }
        if (currentCheckId.equals(TAB_3))
        {
            ((RadioButton) radioGroup.findViewById(R.id.rdobtn_footbar_tab3))
                    .setTextColor(getResources().getColor(
                            R.color.main_tab_selecttextcolor));
            ((RadioButton)radioGroup.findViewById(R.id.rdobtn_footbar_tab3)).setCompoundDrawables(null, imgTab3Select, null, null);
        } else
        {
            ((RadioButton) radioGroup.findViewById(R.id.rdobtn_footbar_tab3))
                    .setTextColor(getResources().getColor(
                            R.color.main_tab_noselecttextcolor));
            ((RadioButton)radioGroup.findViewById(R.id.rdobtn_footbar_tab3)).setCompoundDrawables(null, imgTab3Normal, null, null);
           
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Children are resumed before the current one is asked to refresh.
        activityGroup.dispatchResume();
        try
        {
            if (activityGroup != null)
            {
                // The current child gets onClickTab unless it is MainActivity, which is only
                // logged. The cast to TabBaseActivity runs for every child, and any exception from
                // the cast or the call is printed and swallowed, so onResume still completes.
                TabBaseActivity activity = (TabBaseActivity) activityGroup.getCurrentActivity();
                if (activity != null && activity instanceof ShangHuCenterActivity)
                {
                    activity.onClickTab();
                    System.out.println("我是  商户中心");
                } else if (activity != null && activity instanceof MainActivity)
                {
                    System.out.println("我是  首页界面");
                } else
                {
                    System.out.println("我是 订单界面");
                    activity.onClickTab();
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // isFinishing tells the manager whether the children are being finished along with the
        // host.
        activityGroup.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        activityGroup.dispatchDestroy(isFinishing());
    }

    public void loadUserInfo()
    {
        // When not logged in, LoginActivity is started on top, this host stays underneath, and
        // nothing is fetched.
        if (!Global.hasLogin())
        {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else
        {
            // This call is asynchronous. A non-null result copies the name, head URL and user type
            // into Global and writes them to the cache for the next readCacheUserInfo; a null
            // result changes nothing.
            settingBo.loadUserInfo(new CallbackMethod("callback")
            {
                public void callback(LoginBeanOut loginBeanOut)
                {
                    if (loginBeanOut != null)
                    {
                        Global.cnname = loginBeanOut.getCnname();
                        Global.headurl = loginBeanOut.getHeadurl();
                        Global.usertype = loginBeanOut.getUsertype();
                        Global.writeCacheUserInfo(TabMainActivity.this);
                    }
                }
            });
        }
    }
}

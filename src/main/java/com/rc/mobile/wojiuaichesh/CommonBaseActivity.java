/*
 * Base for this app's screens: it creates a SettingBo, a BSServiceBo and a WuliuBo for each
 * activity instance, and answers the base class's need-login callback by starting LoginActivity.
 */
package com.rc.mobile.wojiuaichesh;

import android.content.Intent;

import com.rc.mobile.BaseActivity;
import com.rc.mobile.wojiuaiche.Bo.BSServiceBo;
import com.rc.mobile.wojiuaiche.Bo.SettingBo;
import com.rc.mobile.wojiuaiche.Bo.WuliuBo;

public class CommonBaseActivity extends BaseActivity {
    public SettingBo settingBo = new SettingBo(this);
    public BSServiceBo meirongServiceBo = new BSServiceBo(this);
    public WuliuBo wuliuBo = new WuliuBo(this);

    @Override
    public void onNeedOpenLoginListener() {
        Intent instent = new Intent(this, LoginActivity.class);
        startActivity(instent);
    }

}

/*
 * Login screen. It checks that the phone number and password are filled in, calls CommonBo.Login
 * and, on success, caches the user info and closes. While MainActivity.hasopen is false it first
 * opens the intro pages and then sets the flag. Credentials returned from registration are filled
 * in and logged in without a tap. A second back press within a second clears hasopen and finishes
 * Global.tabActivity and this activity.
 */
package com.rc.mobile.wojiuaichesh;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rc.mobile.annotation.InjectView;
import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.bo.CommonBo;
import com.rc.mobile.global.Global;
import com.rc.mobile.model.JsonMsgOut;
import com.rc.mobile.util.HttpUtil;
import com.rc.mobile.util.MobileUtil;
import com.rc.mobile.wojiuaichesh.global.Setting;

public class LoginActivity extends CommonBaseActivity implements View.OnClickListener {
    @InjectView(id = R.id.btn_login_submit)
    private Button btnLogin;
    @InjectView(id = R.id.edittext_login_password)
    private EditText edtPassword;
    @InjectView(id = R.id.edittext_login_user_name)
    private EditText edtUsername;
    @InjectView(id = R.id.imgvi_main_header_back_back)
    private ImageView imgviBack;
    @InjectView(id = R.id.txtvi_main_header_back_title)
    private TextView txtTitle;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always warns.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.txtTitle.setText("登录");
        // The back button keeps its space in the header but is hidden and cannot be tapped.
        this.imgviBack.setVisibility(View.INVISIBLE);
        this.btnLogin.setOnClickListener(this);
        this.edtUsername.setText(Global.username);
        // The flag is set right away, so later LoginActivity instances skip the intro while it
        // stays true.
        if (!MainActivity.hasopen) {
            Intent intent = new Intent(this, FirstInstallActivity.class);
            startActivity(intent);
            MainActivity.hasopen = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned username and password fill the fields, and login runs without a tap.
        if (requestCode == Setting.REGISTER_REQUESTCODE && resultCode == RESULT_OK) {
            String userNameStr = data.getStringExtra("username");
            String password = data.getStringExtra("password");
            this.edtUsername.setText(userNameStr);
            this.edtPassword.setText(password);
            onClickLogin();
        }
    }

    private void onClickLogin() {
        MobileUtil.hideInputWindow(this);
        // The checks run in order, so only the first empty field gets a toast and no request is
        // sent.
        if (this.edtUsername.getText().toString().length() == 0) {
            MobileUtil.showToastText(this, "手机号不能为空");
        } else if (this.edtPassword.getText().toString().length() == 0) {
            MobileUtil.showToastText(this, "密码不能为空");
        } else {
            CommonBo.Login(this, this.edtUsername.getText().toString(), this.edtPassword.getText().toString(), null, "login", true, new CallbackMethod("callback") {
                public void callback(JsonMsgOut jsonMsgOut) {
                    // resultCode 0 means success. Any other code shows the error text that
                    // HttpUtil derives from the response.
                    if (jsonMsgOut.resultCode == 0) {
                        MobileUtil.showToastText(LoginActivity.this, "登录成功");
                        // finish only schedules the teardown, so the cache write below still runs
                        // in this callback.
                        LoginActivity.this.finish();
                        Global.writeCacheUserInfo(LoginActivity.this);
                        return;
                    }
                    MobileUtil.showToastText(LoginActivity.this, HttpUtil.getHttpErrorInfo(jsonMsgOut));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_submit:
                onClickLogin();
                return;
            default:
                return;
        }
    }

    // Back must be pressed twice within a second to quit the app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a second press 800 ms after the first goes to the else branch. A press 1500
            // ms later shows the toast again and starts a new window.
            if (System.currentTimeMillis() - this.exitTime > 1000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                this.exitTime = System.currentTimeMillis();
            } else {
                // Clearing hasopen makes the next LoginActivity show the intro again, unless
                // MainActivity.onCreate sets the flag first from Global.isHasOpened.
                MainActivity.hasopen = false;
                Global.tabActivity.finish();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

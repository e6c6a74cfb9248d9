/*
 * Home screen that looks up a service order by code. The code comes from the text field or the QR
 * scanner, searchShanghuDingdanByCode resolves it, and a found order opens
 * ServicDingdanDetailActivity. onCreate builds local state in a set order: select items, database
 * tables, device id, city list and cached user info, then push. Location results and the server
 * city list both set the stored "cityposition" config and the header text to the city named like
 * Global.locationcity, and the first server city is the fallback.
 */
package com.rc.mobile.wojiuaichesh;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rc.mobile.annotation.InjectView;
import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.db.DBBase;
import com.rc.mobile.global.Global;
import com.rc.mobile.model.CommonVersionOut;
import com.rc.mobile.model.DataVersion;
import com.rc.mobile.model.FirstScrollOut;
import com.rc.mobile.model.GlobalConfig;
import com.rc.mobile.util.Md5Util;
import com.rc.mobile.util.MobileUtil;
import com.rc.mobile.wojiuaichesh.global.Setting;
import com.rc.mobile.wojiuaichesh.model.CityOut;
import com.rc.mobile.wojiuaichesh.model.LocationRequestOut;
import com.rc.mobile.wojiuaichesh.model.ServiceDingdanOut;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class MainActivity extends CommonBaseActivity implements View.OnClickListener {
    @InjectView(id = R.id.imgvi_erweima)
    private ImageView ImgViErWeiMa;
    @InjectView(id = R.id.btn_submit)
    private Button btnYanZheng;
    @InjectView(id = R.id.edittext_yanzhengma)
    private EditText edtTxtYanZhengMa;
    @InjectView(id = R.id.txtvi_main_header_back_title)
    private TextView txtTitle;
    @InjectView(id = R.id.btn_main_header_back_back)
    private TextView txtViHeaderBack;
    /**
     * Static and shared with LoginActivity: true means the intro pages need not be shown. onCreate
     * sets it from Global.isHasOpened. LoginActivity sets it after opening the intro and clears it
     * on a double-back exit.
     */
    public static boolean hasopen = false;
    /**
     * Set before the request is sent, so a slow or failed check is not repeated on later resumes
     * of the same instance.
     */
    private boolean checknewversion = false;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always warns.
     */
    private long exitTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("进入   MainActivity onResume了   ");
        checkVersion();
    }

    // Checks once per activity instance whether the server offers a newer version
    private void checkVersion() {
        if (!this.checknewversion) {
            this.checknewversion = true;
            this.settingBo.checkVersion(new CallbackMethod("callback") {
                public void callback(CommonVersionOut itemOut) {
                    try {
                        PackageManager pm = MainActivity.this.getPackageManager();
                        PackageInfo pi = pm.getPackageInfo(MainActivity.this.getPackageName(), 0);
                        // Example: server "1.2" and installed "1.1" are non-empty and unequal, and
                        // 1.2 > 1.1, so the alert shows. Server "1.0" shows nothing. A version
                        // that is not a number makes parseFloat throw, the catch below takes it,
                        // and no alert shows.
                        if (itemOut.getVersion() != null && itemOut.getVersion().length() > 0 && !itemOut.getVersion().equals(pi.versionName) && Float.parseFloat(itemOut.getVersion()) > Float.parseFloat(pi.versionName)) {
                            MobileUtil.showAlert(MainActivity.this, "更新提示", "有新版本" + itemOut.getVersion() + "请先更新!", new MobileUtil.CSSShowAlert() {
                                @Override
                                public void onOver(boolean suc) {
                                    Uri uri = Uri.parse("http://www.carapp-vendor.example/mobile/client.html");
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    MainActivity.this.startActivity(it);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.txtTitle.setText("我就爱车");
        this.ImgViErWeiMa.setOnClickListener(this);
        this.btnYanZheng.setOnClickListener(this);
        // createTables runs before loadCitys, which reads and replaces rows in the CityOut table
        // it creates.
        Global.initSelectItems();
        createTables();
        initDeviceId();
        loadCitys();
        Global.readCacheUserInfo(this);
        MobileUtil.getWindowWeight(this);
        startPush(this);
        // Copies the persistent first-open flag into the static hasopen that LoginActivity checks.
        if (Global.isHasOpened(this)) {
            hasopen = true;
        } else {
            hasopen = false;
        }
    }

    @Override
    protected void onGetLocationListener(String jingdu, String weidu) {
        Global.jingdu = jingdu;
        Global.weidu = weidu;
        Global.writeCacheUserInfo(this);
        System.out.println("得到经纬度了：" + jingdu + "   " + weidu);
        this.settingBo.requestLocationInfo(jingdu, weidu, new CallbackMethod("callback") {
            public void callback(LocationRequestOut entityout) {
                if (entityout != null) {
                    System.out.println("获取到服务器城市信息：" + entityout.getCity());
                    Global.locationcity = entityout.getCity();
                    Global.locationaddress = entityout.getAddress();
                    Global.writeCacheUserInfo(MainActivity.this);
                    // Matches against the cities that loadCitys saved locally, not a fresh
                    // request. If none are saved yet, only the log line runs.
                    List<CityOut> cityList = MainActivity.this.settingBo.search(CityOut.class);
                    if (cityList != null && cityList.size() != 0) {
                        // Select the stored city matching the located city name, if any
                        if (Global.locationcity != null && Global.locationcity.length() > 0) {
                            Iterator<CityOut> it = cityList.iterator();
                            while (it.hasNext()) {
                                CityOut city = it.next();
                                if (city.getName().equals(Global.locationcity)) {
                                    System.out.println("哈哈，找到对应的推广城市了");
                                    MainActivity.this.commonBo.updateConfig("cityposition", city.getObjid());
                                    MainActivity.this.txtViHeaderBack.setText(city.getName());
                                    // return stops at the first name match. With no match the
                                    // stored city position stays as it was. A match here
                                    // overwrites any city chosen before.
                                    return;
                                }
                            }
                        }
                    } else {
                        System.out.println("定位成功，但是还没有获取服务器的城市列表");
                    }
                }
            }
        });
    }

    private void createTables() {
        // Creates the tables for the four model classes listed, which other code here uses, such
        // as CityOut for the city list.
        DBBase db = new DBBase(this);
        List<Class<?>> clsList = new ArrayList<>();
        clsList.add(CityOut.class);
        clsList.add(FirstScrollOut.class);
        clsList.add(DataVersion.class);
        clsList.add(GlobalConfig.class);
        db.createTable(clsList);
    }

    // Falls back to a hash of a random UUID when the device supplies no id
    private void initDeviceId() {
        String deviceid = this.commonBo.getConfigValue("deviceid");
        // A stored id is reused as it is, so it stays the same across launches. Only a run with no
        // stored id looks one up and saves it.
        if (deviceid == null || deviceid.length() == 0) {
            deviceid = MobileUtil.getDeviceId(this);
            if (deviceid == null || deviceid.length() == 0) {
                deviceid = Md5Util.getMD5(UUID.randomUUID().toString().replaceAll("-", ""));
            }
            this.commonBo.updateConfig("deviceid", deviceid);
        }
    }

    private void loadCitys() {
        String citydefault = this.commonBo.getConfigValue("cityposition");
        if (citydefault != null && citydefault.length() > 0) {
            // Shows the saved city before the network reply arrives, using the table that an
            // earlier searchCitys filled.
            CityOut defaultCity = this.settingBo.findCityById(citydefault);
            this.txtViHeaderBack.setText(defaultCity.getName());
        }
        this.settingBo.searchCitys(new CallbackMethod("callback") {
            public void callback(List<CityOut> itemList) {
                // Deleting before saving replaces the whole local city table with the server list.
                MainActivity.this.settingBo.delete(CityOut.class);
                MainActivity.this.settingBo.saveList(itemList);
                String cityselect = MainActivity.this.commonBo.getConfigValue("cityposition");
                boolean finded = false;
                // Auto-selection runs only when no city is stored yet, so an earlier choice is
                // kept. Example: nothing stored, and the located name equals the third city's
                // name, so the third city is stored and shown.
                if ((cityselect == null || cityselect.length() == 0) && Global.locationcity != null && Global.locationcity.length() > 0) {
                    Iterator<CityOut> it = itemList.iterator();
                    while (it.hasNext()) {
                        CityOut city = it.next();
                        if (city.getName().equals(Global.locationcity)) {
                            finded = true;
                            System.out.println("哈哈，找到对应的推广城市了");
                            MainActivity.this.commonBo.updateConfig("cityposition", city.getObjid());
                            MainActivity.this.txtViHeaderBack.setText(city.getName());
                            break;
                        }
                    }
                }
                // With no city chosen and no match, the first city from the server becomes the default
                if (!finded && (cityselect == null || cityselect.length() == 0) && itemList.size() > 0) {
                    CityOut firstCity = itemList.get(0);
                    MainActivity.this.commonBo.updateConfig("cityposition", firstCity.getObjid());
                    MainActivity.this.txtViHeaderBack.setText(firstCity.getName());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgvi_erweima:
                Intent intent = new Intent(getParent(), ReadQRCodeActivity.class);
                startActivityForResult(intent, Setting.ERWEIMA_REQUESTCODE);
                // The result listener is a static field on ReadQRCodeActivity, set right after the
                // scanner starts. The scanned text fills the field and runs the same lookup as the
                // submit button.
                ReadQRCodeActivity.readQRCodeResultListener = new ReadQRCodeActivity.ReadQRCodeResultListener() {
                    @Override
                    public void onReadQRResult(String result) {
                        System.out.println(result);
                        MainActivity.this.edtTxtYanZhengMa.setText(result);
                        MainActivity.this.loadData(result);
                    }
                };
                return;
            case R.id.btn_submit:
                // An empty code shows a toast and skips the lookup.
                if (this.edtTxtYanZhengMa.getText().toString() == null || this.edtTxtYanZhengMa.getText().toString().length() == 0) {
                    MobileUtil.showToastText(this, "验证码不能为空");
                    return;
                } else {
                    loadData(this.edtTxtYanZhengMa.getText().toString());
                    return;
                }
            default:
                return;
        }
    }

    public void loadData(final String qrcode) {
        // A null result shows a failure toast. Otherwise the order id and the code go to the
        // detail screen, which is started for a result.
        this.meirongServiceBo.searchShanghuDingdanByCode(qrcode, new CallbackMethod("callback") {
            public void callback(ServiceDingdanOut outitem) {
                if (outitem != null) {
                    Intent intent = new Intent(MainActivity.this, ServicDingdanDetailActivity.class);
                    intent.putExtra("dingdanid", outitem.getObjid());
                    intent.putExtra("qrcode", qrcode);
                    MainActivity.this.startActivityForResult(intent, Setting.DINDANDETAIL_REQUESTCODE);
                    return;
                }
                MobileUtil.showToastText(MainActivity.this, "查询失败");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }

    // Back must be pressed twice within a second to quit the app
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike LoginActivity, this only finishes itself and leaves hasopen unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - this.exitTime > 1000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                this.exitTime = System.currentTimeMillis();
            } else {
                // A second press within the second finishes only this activity.
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

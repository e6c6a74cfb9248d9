package com.rc.mobile.wojiuaichesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rc.mobile.global.Global;
import com.rc.mobile.wojiuaichesh.model.CityOut;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The home tab. */
public class HomeTest extends AppTestBase {

	private MainActivity home() {
		logIn();
		return (MainActivity) currentTab(launch());
	}

	private void assertDetailOpened(String dingdanid, String qrcode) {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ServicDingdanDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(dingdanid, intent.getStringExtra("dingdanid"));
		assertEquals(qrcode, intent.getStringExtra("qrcode"));
	}

	@Test
	public void aVerificationCodeOpensItsOrder() {
		MainActivity main = home();
		EditText code = main.findViewById(R.id.edittext_yanzhengma);
		main.findViewById(R.id.btn_submit).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		code.setText("99999999");
		main.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
		code.setText("10000003");
		main.findViewById(R.id.btn_submit).performClick();
		assertDetailOpened("dd002", "10000003");
	}

	@Test
	public void aQrCodeSeenByTheCameraRunsTheSameLookup() throws WriterException {
		MainActivity main = home();
		main.findViewById(R.id.imgvi_erweima).performClick();
		IntentForResult started = shadowOf(Global.tabActivity).getNextStartedActivityForResult();
		assertEquals(114, started.requestCode);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		ReadQRCodeActivity scanner = Robolectric.buildActivity(ReadQRCodeActivity.class, started.intent).setup().get();
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();

		shadowOf(camera).invokePreviewCallback(frame(size, null));
		assertFalse(scanner.isFinishing());
		shadowOf(camera).invokePreviewCallback(frame(size, "10000001"));
		assertTrue(scanner.isFinishing());
		assertEquals("10000001", ((EditText) main.findViewById(R.id.edittext_yanzhengma)).getText().toString());
		assertDetailOpened("dd001", "10000001");
	}

	/** An NV21 preview frame: grey, or with a QR code of the text in its luminance plane. */
	private static byte[] frame(Camera.Size size, String text) throws WriterException {
		byte[] data = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(data, (byte) 128);
		if (text != null) {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
			for (int y = 0; y < size.height; y++) {
				for (int x = 0; x < size.height; x++) {
					data[y * size.width + x] = matrix.get(x, y) ? 0 : (byte) 255;
				}
			}
		}
		return data;
	}

	@Test
	public void startUpKeepsTheDeviceIdLoadsTheCitiesLocatesAndRegistersPush() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, null);
		MainActivity main = home();
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(121.5);
		location.setLatitude(31.2);
		shadowOf(locationManager).simulateLocation(location);

		TextView city = main.findViewById(R.id.btn_main_header_back_back);
		waitFor(() -> "上海市".equals(city.getText().toString()));
		assertEquals("310100", main.commonBo.getConfigValue("cityposition"));
		assertEquals(4, main.settingBo.search(CityOut.class).size());
		assertEquals("121.5", Global.jingdu);
		assertEquals(Global.baiduPushKey, PushManager.apiKey);

		String deviceId = main.commonBo.getConfigValue("deviceid");
		assertEquals(32, deviceId.length());
		location.setLongitude(104.1);
		location.setLatitude(30.6);
		shadowOf(locationManager).simulateLocation(location);
		MainActivity again = (MainActivity) currentTab(launch());
		assertEquals(deviceId, again.commonBo.getConfigValue("deviceid"));
		TextView cityAgain = again.findViewById(R.id.btn_main_header_back_back);
		waitFor(() -> "成都市".equals(cityAgain.getText().toString()));
		settle();
		assertEquals("成都市", cityAgain.getText().toString());
		assertEquals("510100", again.commonBo.getConfigValue("cityposition"));
	}

	@Test
	public void aNewerServerVersionOffersTheUpdate() {
		server.data.addProperty("version", "1.1");
		home();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新提示", shadowOf(alert).getTitle().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.carapp-vendor.example/mobile/client.html", browser.getDataString());
	}

	@Test
	public void anEqualOrOlderVersionOffersNothing() {
		logIn();
		for (String version : new String[] { "1.0", "0.9" }) {
			server.data.addProperty("version", version);
			launch();
			settle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
	}
}

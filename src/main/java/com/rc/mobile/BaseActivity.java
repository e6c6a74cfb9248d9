/*
 * Serves as the base Activity for the app's screens. After setContentView it fills @InjectView
 * fields by reflection. On create it asks for one location fix and hands longitude and latitude to
 * onGetLocationListener. It also watches touches so that a rightward swipe over a chosen view
 * closes the screen. Subclasses override onGetLocationListener and onNeedOpenLoginListener as
 * hooks. The swipe close works only after both startMoveCloseListener (called after the layout is
 * set) and enableMoveCloseListener(true).
 */
package com.rc.mobile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.rc.mobile.annotation.InjectView;
import com.rc.mobile.bo.CommonBo;
import com.rc.mobile.global.Global;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 所有界面的基类：控件注入（@InjectView）、定位、推送注册和右滑关闭界面
 */
public class BaseActivity extends Activity {
	/** 打开新界面前保存的当前界面截图 */
	public static Bitmap scaleOutSnap;

	/**
	 * 构造时 context 还没有准备好，CommonBo 只保存它
	 */
	public CommonBo commonBo = new CommonBo(this);

	/**
	 * Set by startLocation; it stays null until then, which is why onDestroy checks it.
	 */
	private LocationManager locationManager;
	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// Unregisters itself on the first fix, so each screen gets at most one location result
			// from this listener.
			locationManager.removeUpdates(this);
			onGetLocationListener(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private View moveCloseView;
	private boolean moveCloseEnabled = false;
	/**
	 * A value of -1 means no swipe is being tracked: the last press was outside moveCloseView, or
	 * the swipe already ended.
	 */
	private float moveStartX = -1;
	private float moveStartY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Location is requested on every screen creation, before the subclass has set its layout.
		startLocation();
	}

	@Override
	protected void onDestroy() {
		if (locationManager != null) {
			// Stops a pending request whose fix never arrived, so the listener does not outlive
			// the Activity.
			locationManager.removeUpdates(locationListener);
		}
		super.onDestroy();
	}

	/**
	 * 设置布局后为带 @InjectView 的字段找到对应的控件
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Walks from the runtime class up to, but not including, BaseActivity, so annotated fields
		// declared in BaseActivity itself are never injected.
		for (Class<?> cls = getClass(); cls != BaseActivity.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				InjectView inject = field.getAnnotation(InjectView.class);
				if (inject != null) {
					try {
						field.setAccessible(true);
						// findViewById returns null when the id is not in the layout just set, so
						// such a field ends up null rather than failing here.
						field.set(this, findViewById(inject.id()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	/**
	 * 服务器答复需要登录时调用
	 */
	public void onNeedOpenLoginListener() {
	}

	/**
	 * 得到定位结果：jingdu 经度，weidu 纬度
	 */
	protected void onGetLocationListener(String jingdu, String weidu) {
	}

	/**
	 * 取最近一次的位置，没有时请求一次定位
	 */
	private void startLocation() {
		locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		try {
			// Only enabled providers are listed; with none enabled the method returns and
			// onGetLocationListener is never called.
			List<String> providers = locationManager.getProviders(true);
			if (providers.isEmpty()) {
				return;
			}
			// The network provider is preferred when it is enabled; otherwise the first enabled
			// provider is used.
			String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
					: providers.get(0);
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				// A cached fix is delivered synchronously through the same listener, so subclasses
				// see one path for both cases.
				locationListener.onLocationChanged(location);
			} else {
				// Zero minimum time and distance ask for the first fix as soon as possible; the
				// listener removes itself after it.
				locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
			}
		} catch (SecurityException e) {
			// 没有定位权限时不定位
			e.printStackTrace();
		}
	}

	/**
	 * 以 Global.baiduPushKey 注册推送
	 */
	public void startPush(Context context) {
		PushManager.startWork(context, Global.baiduPushKey);
	}

	/**
	 * 在该控件上向右滑动可关闭界面（需 enableMoveCloseListener(true)）
	 */
	public void startMoveCloseListener(int viewId) {
		// Must run after setContentView; before that findViewById finds nothing and the swipe
		// close stays inactive.
		moveCloseView = findViewById(viewId);
	}

	public void enableMoveCloseListener(boolean enable) {
		moveCloseEnabled = enable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (moveCloseEnabled && moveCloseView != null) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				int[] location = new int[2];
				moveCloseView.getLocationOnScreen(location);
				// Raw screen coordinates are compared with the view's on-screen rectangle, so the
				// check works whatever view the touch lands on.
				boolean inside = ev.getRawX() >= location[0] && ev.getRawX() < location[0] + moveCloseView.getWidth()
						&& ev.getRawY() >= location[1] && ev.getRawY() < location[1] + moveCloseView.getHeight();
				moveStartX = inside ? ev.getRawX() : -1;
				moveStartY = ev.getRawY();
			} else if (ev.getAction() == MotionEvent.ACTION_UP && moveStartX >= 0) {
				// Example: a view 300 px wide gives a threshold of 300 / 3 = 100 (integer
				// division); dx 150 with dy 60 passes because 60 < 75, and the screen closes.
				float dx = ev.getRawX() - moveStartX;
				float dy = Math.abs(ev.getRawY() - moveStartY);
				moveStartX = -1;
				// 向右滑过控件宽度的三分之一，且以水平方向为主
				if (dx > moveCloseView.getWidth() / 3 && dy < dx / 2) {
					finish();
					// Returning true consumes the UP event, so child views never see the release
					// that closed the screen.
					return true;
				}
			}
		}
		// All other events, and every event while the swipe close is off, take the normal dispatch
		// path.
		return super.dispatchTouchEvent(ev);
	}
}

package com.rc.mobile.wojiuaichesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.bo.CommonBo;
import com.rc.mobile.global.Global;
import com.rc.mobile.model.JsonMsgOut;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.CarServiceServer;

/**
 * Starts the stub server for each test and points the app at it; helpers that run the app as a user
 * does. The app's static state outlives a test in Robolectric's sandbox, so it is reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String PHONE = "13800000001";
	protected static final String PASSWORD = "123456";

	protected CarServiceServer server;
	/** The arguments of the last callback made by keep(). */
	protected Object[] reply;

	@Before
	public void startServer() throws IOException {
		server = CarServiceServer.start();
		Global.serverurl = server.getUrl();
		Global.token = null;
		Global.username = null;
		Global.password = null;
		Global.locationcity = null;
		Global.tabActivity = null;
		MainActivity.hasopen = false;
		ReadQRCodeActivity.readQRCodeResultListener = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds: replies arrive from the server's thread. */
	protected void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Runs the main looper for a while, for replies that show nothing. */
	protected void settle() {
		for (int i = 0; i < 30; i++) {
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The activity that the app asked to start next, created and shown as Android would. */
	protected <T extends Activity> T next(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** A callback, as the screens write them, that keeps its arguments in reply. */
	protected CallbackMethod keep() {
		reply = null;
		return new CallbackMethod("callback") {
			public void callback(Object first) {
				reply = new Object[] { first };
			}

			public void callback(Object first, Object second) {
				reply = new Object[] { first, second };
			}
		};
	}

	/** The reply to a login, sent as LoginActivity sends it. */
	protected JsonMsgOut login(String phone, String password) {
		final JsonMsgOut[] reply = new JsonMsgOut[1];
		CommonBo.Login(RuntimeEnvironment.getApplication(), phone, password, null, "login", true,
				new CallbackMethod("callback") {
					public void callback(JsonMsgOut jsonMsgOut) {
						reply[0] = jsonMsgOut;
					}
				});
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	/** Logs the data's merchant in, keeps the login as LoginActivity does, and marks the intro as seen. */
	protected void logIn() {
		assertEquals(0, login(PHONE, PASSWORD).resultCode);
		Global.writeCacheUserInfo(RuntimeEnvironment.getApplication());
		Global.isHasOpened(RuntimeEnvironment.getApplication());
	}

	/** The activity that the tab host shows. */
	protected Activity currentTab(TabMainActivity tab) {
		LocalActivityManager group = ReflectionHelpers.getField(tab, "activityGroup");
		return group.getCurrentActivity();
	}

	/** Runs the queued work of the main looper. */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger dragged over the view from one height to another (fractions of its height), then lifted. */
	protected void drag(View view, float from, float to) {
		long time = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float fromY = view.getHeight() * from;
		float toY = view.getHeight() * to;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, toY, 0));
		idle();
	}

	/** Launches the app from its launcher activity and lets the splash pass. */
	protected TabMainActivity launch() {
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next(TabMainActivity.class);
	}
}

package com.rc.mobile.wojiuaichesh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command (not a test; the test command leaves it out): starts the stub server, launches
 * the app from SplashScreenActivity, prints the activity that shows and saves it to target/screen.png.
 * With -Dphone=... -Dpassword=... it passes the intro as a user does, logs in with them and shows the
 * tabs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

	@Test
	public void start() throws IOException {
		System.out.println("stub server at " + server.getUrl());
		Activity shown = launch();
		shown = next(LoginActivity.class);
		shown = next(FirstInstallActivity.class);
		String phone = System.getProperty("phone");
		if (phone != null) {
			ViewPager pager = shown.findViewById(R.id.vp_activity_content);
			pager.setCurrentItem(2);
			pager.getChildAt(2).performClick();
			next(SplashScreenActivity.class);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			shown = next(TabMainActivity.class);
			LoginActivity login = next(LoginActivity.class);
			((EditText) login.findViewById(R.id.edittext_login_user_name)).setText(phone);
			((EditText) login.findViewById(R.id.edittext_login_password)).setText(System.getProperty("password", ""));
			login.findViewById(R.id.btn_login_submit).performClick();
			waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			if (!login.isFinishing()) {
				shown = login;
			}
			settle();
		}
		System.out.println("showing: " + shown.getClass().getSimpleName());
		View decor = shown.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen saved to " + file.getAbsolutePath());
	}
}

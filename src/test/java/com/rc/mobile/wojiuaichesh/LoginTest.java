package com.rc.mobile.wojiuaichesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.rc.mobile.global.Global;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.CarServiceServer;

/** Log in, and a session the server no longer knows. */
public class LoginTest extends AppTestBase {

	@Test
	public void loginChecksTheFieldsThenKeepsTheUser() {
		launch();
		LoginActivity login = next(LoginActivity.class);
		EditText phone = login.findViewById(R.id.edittext_login_user_name);
		EditText password = login.findViewById(R.id.edittext_login_password);

		login.findViewById(R.id.btn_login_submit).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		phone.setText(PHONE);
		login.findViewById(R.id.btn_login_submit).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		password.setText("wrong");
		login.findViewById(R.id.btn_login_submit).performClick();
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(Global.token);

		password.setText(PASSWORD);
		login.findViewById(R.id.btn_login_submit).performClick();
		waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(login.isFinishing());

		// the next start finds the user in the cache and asks for no login
		Global.token = null;
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		launch();
		assertTrue(Global.hasLogin());
		assertEquals(PHONE, Global.username);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aLostSessionOpensTheLogin() throws IOException {
		logIn();
		// a restarted server knows no login any more
		server.stop();
		server = CarServiceServer.start();
		Global.serverurl = server.getUrl();

		TabMainActivity tab = launch();
		waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}
}

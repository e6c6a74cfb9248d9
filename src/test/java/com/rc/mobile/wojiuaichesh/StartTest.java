package com.rc.mobile.wojiuaichesh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppTestBase {

	@Test
	public void firstLaunchShowsLoginAndIntroOverTheTabs() {
		TabMainActivity tab = launch();
		LocalActivityManager group = ReflectionHelpers.getField(tab, "activityGroup");
		Activity current = group.getCurrentActivity();
		System.out.println("current tab activity: " + current);
		assertTrue(current instanceof MainActivity);
		LoginActivity login = next(LoginActivity.class);
		next(FirstInstallActivity.class);
	}
}

/*
 * Follows a first launch with no login: the tab host shows MainActivity, then the login screen,
 * then the intro pager. Tapping the intro's first page starts nothing; tapping the third finishes
 * the intro and leads to the splash, then, after two seconds, to the tabs and the login screen,
 * with no intro after that. The second test logs in first, so no screen opens over the tabs, and
 * it checks that each footer button switches the tab and takes the selected text colour.
 */
package com.rc.mobile.wojiuaichesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Start, tabs, login over them, the intro on the first launch only. */
public class StartTest extends AppTestBase {

	@Test
	public void firstLaunchShowsLoginAndTheIntroOnce() {
		TabMainActivity tab = launch();
		assertTrue(currentTab(tab) instanceof MainActivity);
		next(LoginActivity.class);
		FirstInstallActivity intro = next(FirstInstallActivity.class);
		List<View> pages = ReflectionHelpers.getField(intro, "viewList");
		pages.get(0).performClick();
		// Tapping an earlier page starts no activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		((ViewPager) intro.findViewById(R.id.vp_activity_content)).setCurrentItem(2);
		pages.get(2).performClick();
		assertTrue(intro.isFinishing());
		next(SplashScreenActivity.class);
		// The splash moves on only once two seconds of looper time have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		next(TabMainActivity.class);
		next(LoginActivity.class);
		// Nothing follows the login screen, so the intro is not shown a second time.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void footerSwitchesAndRestylesTheTabs() {
		logIn();
		TabMainActivity tab = launch();
		// Once logged in, the launch starts no login screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		RadioButton tab1 = tab.findViewById(R.id.rdobtn_footbar_tab1);
		RadioButton tab2 = tab.findViewById(R.id.rdobtn_footbar_tab2);
		RadioButton tab3 = tab.findViewById(R.id.rdobtn_footbar_tab3);
		int selected = tab.getResources().getColor(R.color.main_tab_selecttextcolor);
		int normal = tab.getResources().getColor(R.color.main_tab_noselecttextcolor);

		tab2.performClick();
		assertTrue(currentTab(tab) instanceof ServiceDingdanActivity);
		assertEquals(selected, tab2.getCurrentTextColor());
		assertEquals(normal, tab1.getCurrentTextColor());
		tab3.performClick();
		assertTrue(currentTab(tab) instanceof ShangHuCenterActivity);
		assertEquals(selected, tab3.getCurrentTextColor());
		assertEquals(normal, tab2.getCurrentTextColor());
		tab1.performClick();
		assertTrue(currentTab(tab) instanceof MainActivity);
		assertEquals(selected, tab1.getCurrentTextColor());
	}
}

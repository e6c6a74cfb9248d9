/*
 * Tests WebViewActivity's URL handling, title and right button, the service products header, the
 * PullToRefreshListView callbacks with its footer and header texts, and the back-twice rule on
 * each tab and on the login screen. The web tests build the screen from an intent whose class
 * web() sets. The list test attaches the list to a bare Activity and drives it only with clicks,
 * drags and its stop methods; animate lets its scroll back finish between steps.
 */
package com.rc.mobile.wojiuaichesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rc.mobile.global.Global;
import com.rc.mobile.ui.refresh.PullToRefreshListView;
import com.rc.mobile.ui.refresh.PullToRefreshListViewHeader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The web and service product screens, the pull-to-refresh list, and back twice to leave. */
public class ScreensTest extends AppTestBase {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * setClass fills in the component, so callers pass an intent that holds only extras.
	 */
	private static WebViewActivity web(Intent intent) {
		return Robolectric.buildActivity(WebViewActivity.class,
				intent.setClass(RuntimeEnvironment.getApplication(), WebViewActivity.class)).setup().get();
	}

	@Test
	public void theWebScreenLoadsARelativeUrlUnderItsTitleAndKeepsLinksInside() {
		WebViewActivity screen = web(new Intent().putExtra("url", "help.html").putExtra("title", "帮助"));
		WebView view = screen.findViewById(R.id.webview_webdetail);
		// A relative url is loaded under Global.serverurl.
		assertEquals(Global.serverurl + "help.html", shadowOf(view).getLastLoadedUrl());
		assertEquals("帮助", text(screen, R.id.txtvi_main_header_back_title));
		// Without showright the right header button is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.btn_main_header_back_rightbutton).getVisibility());

		// Links are kept in the same WebView: the client returns true and loads the url itself.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, Global.serverurl + "more.html"));
		assertEquals(Global.serverurl + "more.html", shadowOf(view).getLastLoadedUrl());
		screen.findViewById(R.id.imgvi_main_header_back_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theWebScreenShowsItsRightButtonOnlyWhenAsked() {
		WebViewActivity screen = web(new Intent().putExtra("url", "http://www.carapp-vendor.example/a.html")
				.putExtra("showright", 1).putExtra("rightbuttontext", "分享"));
		// An absolute url is loaded as given.
		assertEquals("http://www.carapp-vendor.example/a.html",
				shadowOf((WebView) screen.findViewById(R.id.webview_webdetail)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_main_header_back_rightbutton).getVisibility());
		assertEquals("分享", text(screen, R.id.btn_main_header_back_rightbutton));
	}

	@Test
	public void theServiceProductsScreenShowsItsHeaderAndCloses() {
		FuWuChanPinListActivity screen = Robolectric.buildActivity(FuWuChanPinListActivity.class).setup().get();
		assertEquals("服务产品", text(screen, R.id.txtvi_main_header_back_title));
		ImageView position = screen.findViewById(R.id.imgvi_main_header_back_rightbutton);
		assertEquals(View.VISIBLE, position.getVisibility());
		assertEquals(R.drawable.activity_main_position, shadowOf(position.getDrawable()).getCreatedFromResId());
		position.performClick();
		// The position button does not close the screen; only the back image does.
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.imgvi_main_header_back_back).performClick();
		assertTrue(screen.isFinishing());
	}

	/** Lets the list's scroll back run: half a second passes, then a frame is drawn. */
	private static void animate(Activity activity) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		View root = activity.getWindow().getDecorView();
		// The decor must already be laid out, because Bitmap.createBitmap throws on a zero width
		// or height.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void thePullToRefreshListAsksForARefreshAndForMore() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> calls = new ArrayList<String>();
		PullToRefreshListView list = new PullToRefreshListView(host);
		// Three rows are few enough that the footer row is laid out on screen and can be clicked.
		list.setAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
		list.setXListViewListener(new PullToRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				calls.add("refresh");
			}

			@Override
			public void onLoadMore() {
				calls.add("more");
			}
		});
		// Load more is enabled before the list is attached, so the footer is in place at the first
		// layout.
		list.setPullLoadEnable(true);
		host.setContentView(list);
		idle();
		TextView footer = list.findViewById(R.id.xlistview_footer_hint_textview);

		// The last child is the footer, and clicking it asks for more just as a pull up does.
		list.getChildAt(list.getChildCount() - 1).performClick();
		assertEquals(Arrays.asList("more"), calls);
		list.stopLoadMore();
		// stopLoadMore sets the footer hint back to 查看更多.
		assertEquals("查看更多", footer.getText().toString());
		// A pull up asks for more and shows 正在加载... until stopLoadMore.
		drag(list, 0.95f, 0.05f);
		assertEquals(Arrays.asList("more", "more"), calls);
		assertEquals("正在加载...", footer.getText().toString());
		list.stopLoadMore();
		animate(host);

		// A pull down at the top asks for a refresh, and the header shows the same loading text.
		drag(list, 0.05f, 0.95f);
		assertEquals(Arrays.asList("more", "more", "refresh"), calls);
		assertEquals("正在加载...", ((TextView) list.findViewById(R.id.xlistview_header_hint_textview)).getText().toString());
		list.stopRefresh();
		animate(host);
		// After stopRefresh and the scroll back, the header's visible height is back to 0.
		assertEquals(0, ((PullToRefreshListViewHeader) list.getChildAt(0)).getVisiableHeight());
		list.setRefreshTime("刚刚");
		assertEquals("刚刚", ((TextView) list.findViewById(R.id.xlistview_header_time)).getText().toString());
	}

	private static void pressBack(Activity activity) {
		// Only ACTION_DOWN is sent, which is enough for the back handling checked here.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backTwiceLeavesFromEachTab() {
		logIn();
		// Each tab gets a fresh launch, so every round starts from a tab host that is not
		// finishing.
		for (int radio : new int[] { R.id.rdobtn_footbar_tab1, R.id.rdobtn_footbar_tab2, R.id.rdobtn_footbar_tab3 }) {
			TabMainActivity tab = launch();
			((RadioButton) tab.findViewById(radio)).performClick();
			// The reset makes the next check see only the toast from this round's first press.
			ShadowToast.reset();
			// Back goes to the activity inside the current tab: the first press only warns, and
			// the second finishes the tab host.
			pressBack(currentTab(tab));
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertFalse(tab.isFinishing());
			pressBack(currentTab(tab));
			assertTrue(tab.isFinishing());
		}
	}

	@Test
	public void backTwiceOnTheLoginLeavesTheApp() {
		// Without a login, the launch opens the login screen on top of the tabs.
		TabMainActivity tab = launch();
		LoginActivity login = next(LoginActivity.class);
		pressBack(login);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		pressBack(login);
		assertTrue(login.isFinishing());
		// Leaving from the login screen also finishes the tab host beneath it.
		assertTrue(tab.isFinishing());
	}
}

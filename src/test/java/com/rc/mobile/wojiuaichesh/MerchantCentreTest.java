/*
 * Drives the merchant centre tab, and the screens it opens, under Robolectric against the server
 * data that serviceLine edits. centre() logs in, opens the third footer tab and stores the tab
 * host in the tab field. openForResult reads the next start-for-result from that field, so
 * centre() and the row click that starts a screen must both come before it. The tests cover the
 * today and month statistics, paging of the remittance records, saving work hours, the password
 * change, log out, and which screens a right swipe closes.
 */
package com.rc.mobile.wojiuaichesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.rc.mobile.global.Global;
import com.rc.mobile.model.Page;
import com.rc.mobile.ui.refresh.PullToRefreshListViewNormal;
import com.rc.mobile.wojiuaichesh.ui.BeautySubsidiaryListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The merchant centre, and the swipe that closes a screen. */
public class MerchantCentreTest extends AppTestBase {
	/**
	 * Set only by centre(); openForResult reads the next start from it, so a test must call
	 * centre() first.
	 */
	private TabMainActivity tab;

	private ShangHuCenterActivity centre() {
		logIn();
		tab = launch();
		((RadioButton) tab.findViewById(R.id.rdobtn_footbar_tab3)).performClick();
		return (ShangHuCenterActivity) currentTab(tab);
	}

	/**
	 * The request code is checked before the screen is built from the recorded intent, so its
	 * extras reach the new activity unchanged; this needs the click that starts the screen to have
	 * run already.
	 */
	private <T extends Activity> T openForResult(Class<T> screen, int requestCode) {
		IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return Robolectric.buildActivity(screen, started.intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the resource id the button's background drawable was inflated from, which tells the
	 * select drawable from the noselect one.
	 */
	private static int background(Activity activity, int id) {
		return shadowOf(((Button) activity.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	/**
	 * Returns the line-th entry of listMingxi in the order-th server order; edits to it change
	 * later replies, so they must come before centre() loads the statistics.
	 */
	private JsonObject serviceLine(int order, int line) {
		return server.data.getAsJsonArray("orders").get(order).getAsJsonObject().getAsJsonArray("listMingxi")
				.get(line).getAsJsonObject();
	}

	@Test
	public void statisticsCountTodayAndThisMonth() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Stays in this month but is never today: for 2026-03-15 this gives "2026-03-" + "01" =
		// 2026-03-01, and for 2026-03-01 it gives 2026-03-02.
		String otherDay = today.substring(0, 8) + (today.endsWith("-01") ? "02" : "01");
		// Moving this line off today takes it out of today's figures but keeps it in the month's.
		serviceLine(1, 0).addProperty("donetime", otherDay + " 08:00:00");
		serviceLine(1, 2).addProperty("shifouyiwancheng", "1");
		serviceLine(1, 2).addProperty("donetime", today + " 09:00:00");

		ShangHuCenterActivity centre = centre();
		// Today's view shows one weixiu order at ￥260 and no xiche order, so the moved line is
		// left out.
		waitFor(() -> "1单".equals(text(centre, R.id.txtvi_weixiu_cishu)));
		assertEquals("￥260", text(centre, R.id.txtvi_weixiu_jiaqian));
		assertEquals("0单", text(centre, R.id.txtvi_xiche_cishu));
		assertEquals("￥0", text(centre, R.id.txtvi_xiche_price));
		// opening the tab loads today's twice (onCreate and onClickTab): let both replies land
		settle();

		// After the month button, the line moved to otherDay adds one xiche order at ￥35, while
		// the weixiu count stays at 1.
		centre.findViewById(R.id.btn_benyuetongji).performClick();
		waitFor(() -> "1单".equals(text(centre, R.id.txtvi_xiche_cishu)));
		assertEquals("￥35", text(centre, R.id.txtvi_xiche_price));
		assertEquals("1单", text(centre, R.id.txtvi_weixiu_cishu));
		// Only the pressed button takes the select drawable.
		assertEquals(R.drawable.button_shanghuzhongxin_tongji_select, background(centre, R.id.btn_benyuetongji));
		assertEquals(R.drawable.button_shanghuzhongxin_tongji_noselect, background(centre, R.id.btn_jinritongji));

		// selecting the tab again shows today's
		((RadioButton) tab.findViewById(R.id.rdobtn_footbar_tab1)).performClick();
		((RadioButton) tab.findViewById(R.id.rdobtn_footbar_tab3)).performClick();
		// Returning to the tab gives back a ShangHuCenterActivity whose figures are today's again,
		// with the jinritongji button selected.
		ShangHuCenterActivity again = (ShangHuCenterActivity) currentTab(tab);
		waitFor(() -> "0单".equals(text(again, R.id.txtvi_xiche_cishu)));
		assertEquals(R.drawable.button_shanghuzhongxin_tongji_select, background(again, R.id.btn_jinritongji));
	}

	@Test
	public void remittanceRecordsPageWithoutRepeats() {
		ShangHuCenterActivity centre = centre();
		centre.findViewById(R.id.line_shanghucenter_huikuanjilu).performClick();
		HuiKuanJiLuListActivity records = next(HuiKuanJiLuListActivity.class);
		// The list is a private field, so it is read by reflection; its parent is the
		// pull-to-refresh wrapper that the drags act on.
		BeautySubsidiaryListView list = ReflectionHelpers.getField(records, "newListView");
		PullToRefreshListViewNormal pull = (PullToRefreshListViewNormal) list.getParent();
		// The first page holds ten records.
		waitFor(() -> list.getAdapter().getCount() == 10);
		// The list lays out its rows only when the looper runs, and getChildAt needs those rows.
		idle();
		// The first row is the newest record, and its amount is shown with 元 appended.
		assertEquals("2026-12-28 10:00:00", ((TextView) list.getChildAt(0).findViewById(R.id.txtvi_beautysubsidiary_time)).getText().toString());
		assertEquals("500元", ((TextView) list.getChildAt(0).findViewById(R.id.btn_beautysubsidiary_money)).getText().toString());

		// The Page held before the load more must still report index 1 after it.
		Page firstPage = ReflectionHelpers.getField(records, "pageSearch");
		list.setSelection(9);
		idle();
		// A drag from 95% to 5% of the height, made with the last row shown, is a pull up at the
		// end and asks for the next page.
		drag(pull, 0.95f, 0.05f);
		// The second page adds two records, giving 12.
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals(1, firstPage.getIndex());
		list.setSelection(11);
		idle();
		// A second pull up at the end must not append any repeated records: after every reply has
		// landed the count stays 12.
		drag(pull, 0.95f, 0.05f);
		settle();
		assertEquals(12, list.getAdapter().getCount());

		list.setSelection(0);
		idle();
		// A pull down at the top reloads the first page and replaces the rows, so the count falls
		// back to 10.
		drag(pull, 0.05f, 0.95f);
		waitFor(() -> list.getAdapter().getCount() == 10);
	}

	private static void pickTime(TextView field, int hour, int minute) {
		field.performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's view is a LinearLayout whose first child is the TimePicker.
		TimePicker time = (TimePicker) ((LinearLayout) shadowOf(picker).getView()).getChildAt(0);
		time.setCurrentHour(hour);
		time.setCurrentMinute(minute);
		// The positive button is what writes the picked time into the field.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void workHoursArePickedSavedAndShownNextTime() {
		ShangHuCenterActivity centre = centre();
		centre.findViewById(R.id.line_shanghucenter_gongzuoshijian).performClick();
		// The work hours row starts this screen for result with request code 115.
		WorkTimeDetailActivity hours = openForResult(WorkTimeDetailActivity.class, 115);
		TextView start = hours.findViewById(R.id.txtvi_worktime_shangbantime);
		TextView end = hours.findViewById(R.id.txtvi_worktime_xiabantime);
		// The screen shows the stored hours from the server, 08:00 to 20:00, once the reply lands.
		waitFor(() -> "08:00".equals(start.getText().toString()));
		assertEquals("20:00", end.getText().toString());

		pickTime(start, 9, 5);
		idle();
		// Hours and minutes are shown with two digits each, so 9 and 5 become 09:05.
		assertEquals("09:05", start.getText().toString());
		end.setText("");
		hours.findViewById(R.id.btn_main_header_back_rightbutton).performClick();
		// Saving with an empty end time shows a toast and does not finish the screen, so the end
		// time can be picked next.
		assertEquals("下班时间不能为空", ShadowToast.getTextOfLatestToast());
		pickTime(end, 18, 30);
		idle();
		hours.findViewById(R.id.btn_main_header_back_rightbutton).performClick();
		waitFor(hours::isFinishing);
		// A successful save finishes the screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(hours).getResultCode());

		centre.findViewById(R.id.line_shanghucenter_gongzuoshijian).performClick();
		WorkTimeDetailActivity reopened = openForResult(WorkTimeDetailActivity.class, 115);
		// The reopened screen shows the saved 09:05 and 18:30, which must therefore have been
		// stored on the server.
		waitFor(() -> "09:05".equals(text(reopened, R.id.txtvi_worktime_shangbantime)));
		assertEquals("18:30", text(reopened, R.id.txtvi_worktime_xiabantime));
	}

	@Test
	public void passwordChangeChecksItsFieldsAndTheOldPassword() {
		ShangHuCenterActivity centre = centre();
		centre.findViewById(R.id.line_shanghucenter_xiugaimima).performClick();
		// The password row uses request code 116.
		ModifyPassowrdActivity screen = openForResult(ModifyPassowrdActivity.class, 116);
		EditText old = screen.findViewById(R.id.edittext_modifypassword_frontpassword);
		EditText fresh = screen.findViewById(R.id.edittext_modifypassword_updatepassword);
		EditText again = screen.findViewById(R.id.edittext_setpassword_paypasswordagain);
		View submit = screen.findViewById(R.id.btn_login_submit);

		// The checks run in a fixed order: old password empty, then new password empty, then the
		// two new entries differing; each click shows only the first check that fails.
		submit.performClick();
		assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
		old.setText("wrong");
		submit.performClick();
		assertEquals("修改密码不能为空", ShadowToast.getTextOfLatestToast());
		fresh.setText("abc123");
		again.setText("abc124");
		submit.performClick();
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		again.setText("abc123");
		submit.performClick();
		// With a wrong old password the server refuses the change, a failure toast shows and the
		// screen stays open.
		waitFor(() -> "修改失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());

		old.setText(PASSWORD);
		submit.performClick();
		waitFor(screen::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// After the change the old password gives result code 1 and the new one gives 0, the same
		// code the registered phone gets in ServiceCallsTest.
		assertEquals(1, login(PHONE, PASSWORD).resultCode);
		assertEquals(0, login(PHONE, "abc123").resultCode);
	}

	@Test
	public void logOutClearsTheLoginAndClosesTheApp() {
		ShangHuCenterActivity centre = centre();
		centre.findViewById(R.id.line_shanghucenter_tuichu).performClick();
		// The log out row finishes the tab host and clears Global.token.
		assertTrue(tab.isFinishing());
		assertNull(Global.token);
		launch();
		// With the token gone, a fresh launch leads to the login screen.
		next(LoginActivity.class);
	}

	/**
	 * Simulates a right swipe at mid height: down at 5% of the width, move to 50% and up at 95%,
	 * 50 ms apart, sent through the activity's dispatchTouchEvent; the decor view must be laid
	 * out, since its width and height set the coordinates.
	 */
	private static void swipeRight(Activity activity) {
		View root = activity.getWindow().getDecorView();
		long time = SystemClock.uptimeMillis();
		float y = root.getHeight() / 2f;
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, root.getWidth() * 0.05f, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, root.getWidth() * 0.5f, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, root.getWidth() * 0.95f, y, 0));
	}

	@Test
	public void aSwipeToTheRightClosesOnlyTheScreensThatEnableIt() {
		ShangHuCenterActivity centre = centre();
		centre.findViewById(R.id.line_shanghucenter_huikuanjilu).performClick();
		HuiKuanJiLuListActivity records = next(HuiKuanJiLuListActivity.class);
		swipeRight(records);
		// The records screen closes on the swipe.
		assertTrue(records.isFinishing());

		ServicDingdanDetailActivity detail = Robolectric.buildActivity(ServicDingdanDetailActivity.class,
				new android.content.Intent().putExtra("dingdanid", "dd001").putExtra("qrcode", "")).setup().get();
		swipeRight(detail);
		// The order detail screen, built directly with an order id and an empty code, stays open
		// after the same swipe.
		assertFalse(detail.isFinishing());
	}
}

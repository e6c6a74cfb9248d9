/*
 * Tests the served orders tab, the order detail screen and the order status model against the stub
 * server. The list test completes an order through the screen's meirongServiceBo, then checks that
 * a pull down at the top reloads page 1, that a pull up at the end appends page 2, and that a
 * row's detail button starts the detail screen with the order id. The detail tests build that
 * screen directly from an order id and a code, and each line of the order is checked for its state
 * and for whether it shows the complete button. The last test sets ServiceDingdanOut fields step
 * by step and reads the status text each produces.
 */
package com.rc.mobile.wojiuaichesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.ui.refresh.PullToRefreshListViewNormal;
import com.rc.mobile.wojiuaichesh.model.ServiceDingdanOut;
import com.rc.mobile.wojiuaichesh.ui.ServiceDingdanListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The served orders tab and an order's detail. */
public class OrdersTest extends AppTestBase {

	@Test
	public void servedOrdersRefreshPageAndOpenADetail() {
		logIn();
		TabMainActivity tab = launch();
		((RadioButton) tab.findViewById(R.id.rdobtn_footbar_tab2)).performClick();
		ServiceDingdanActivity orders = (ServiceDingdanActivity) currentTab(tab);
		// The list is a private field, so it is read by reflection.
		ServiceDingdanListView list = ReflectionHelpers.getField(orders, "serviceDingdanListView");
		// dataCount counts the loaded orders; the first page holds ten.
		waitFor(() -> list.dataCount() == 10);
		PullToRefreshListViewNormal pull = (PullToRefreshListViewNormal) list.getParent();

		// the newest order gets a done line on the server; a pull down at the top reloads page 1
		final boolean[] done = new boolean[1];
		// The Bo is called directly, and CallbackMethod is handed the name of the method that
		// receives the boolean result.
		orders.meirongServiceBo.setShanghuDingdanWancheng("10000001", new CallbackMethod("callback") {
			// An array cell carries the result out, because the anonymous class can only capture
			// final locals.
			public void callback(boolean result) {
				done[0] = result;
			}
		});
		waitFor(() -> done[0]);
		drag(pull, 0.05f, 0.95f);
		// Once the reload lands, dd001 is first in the list.
		waitFor(() -> "dd001".equals(((ServiceDingdanOut) list.getAdapter().getItem(0)).getObjid()));

		// a pull up at the end adds the next page
		list.setSelection(9);
		idle();
		drag(pull, 0.95f, 0.05f);
		// The second page adds three orders, giving 13.
		waitFor(() -> list.dataCount() == 13);

		list.setSelection(0);
		idle();
		list.getChildAt(0).findViewById(R.id.btn_servicedetail).performClick();
		// The start is read from the application's shadow, which records the detail screen that
		// the row opens.
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ServicDingdanDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("dd001", detail.getStringExtra("dingdanid"));
		// A list row passes an empty code.
		assertEquals("", detail.getStringExtra("qrcode"));
	}

	/**
	 * Builds the detail screen with the two extras and waits until the order's lines arrive from
	 * the server; until then layout_dingdan_listview has no children.
	 */
	private ServicDingdanDetailActivity detail(String dingdanid, String qrcode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicDingdanDetailActivity.class)
				.putExtra("dingdanid", dingdanid).putExtra("qrcode", qrcode);
		ServicDingdanDetailActivity detail = Robolectric.buildActivity(ServicDingdanDetailActivity.class, intent)
				.setup().get();
		LinearLayout lines = detail.findViewById(R.id.layout_dingdan_listview);
		waitFor(() -> lines.getChildCount() > 0);
		return detail;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Each child of layout_dingdan_listview is the view of one service line of the order.
	 */
	private static View line(ServicDingdanDetailActivity detail, int index) {
		return ((LinearLayout) detail.findViewById(R.id.layout_dingdan_listview)).getChildAt(index);
	}

	/**
	 * A line offers completion exactly when its sure button is visible.
	 */
	private static boolean offersComplete(View line) {
		return line.findViewById(R.id.btn_orderdetailtaocan_sure).getVisibility() == View.VISIBLE;
	}

	@Test
	public void aPackageOrderShowsEachLineInItsState() {
		logIn();
		ServicDingdanDetailActivity detail = detail("dd002", "");
		assertEquals("订单号：2026100002", text(detail.getWindow().getDecorView(), R.id.edittext_ordernum));
		assertEquals("待服务", text(detail.getWindow().getDecorView(), R.id.dingdan_zhuangtai));
		assertEquals("￥20元", text(detail.getWindow().getDecorView(), R.id.txtvi_diyongjuan));
		// Without a code the layvi_yanzhengma block is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.layvi_yanzhengma).getVisibility());
		assertEquals("已服务", text(line(detail, 0), R.id.txtvi_orderdetailtaocan_zhuangtai));
		assertTrue(!offersComplete(line(detail, 0)) && offersComplete(line(detail, 1)) && offersComplete(line(detail, 2)));

		// with a code, only its line offers the button
		detail = detail("dd002", "10000003");
		assertTrue(offersComplete(line(detail, 1)));
		assertEquals("未服务", text(line(detail, 2), R.id.txtvi_orderdetailtaocan_zhuangtai));
		assertTrue(!offersComplete(line(detail, 2)));
	}

	@Test
	public void aSingleServiceShowsItsQrCodeAndCompletes() throws Exception {
		logIn();
		ServicDingdanDetailActivity detail = detail("dd001", "10000001");
		assertEquals("没有使用抵用券", text(detail.getWindow().getDecorView(), R.id.txtvi_diyongjuan));
		assertEquals("验证码：10000001", text(detail.getWindow().getDecorView(), R.id.txtvi_yanzhengma));
		// The shown QR image is read back as a bitmap and decoded with ZXing; it must decode to
		// the code that was passed in.
		Bitmap qr = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.imgvi_yanzhengma)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		// getPixels fills one ARGB int per pixel, row by row, which is the layout
		// RGBLuminanceSource expects.
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		assertEquals("10000001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

		line(detail, 0).findViewById(R.id.btn_orderdetailtaocan_sure).performClick();
		// The status text changes only after the server's reply, so the test waits for it; then
		// the line's button is hidden.
		waitFor(() -> "已服务".equals(text(line(detail, 0), R.id.txtvi_orderdetailtaocan_zhuangtai)));
		assertTrue(!offersComplete(line(detail, 0)));
	}

	@Test
	public void theOrderStatusFollowsPaymentCompletionAndRating() {
		ServiceDingdanOut order = new ServiceDingdanOut();
		order.setZhifuleixing("weixin");
		// A weixin payment type gives 待支付, and moneypay gives 待服务.
		assertEquals("待支付", order.getDingdanStatus());
		order.setZhifuleixing("moneypay");
		assertEquals("待服务", order.getDingdanStatus());
		order.setShifouyiwancheng(1);
		// Completion then rating move the order on to 待评价 and then 已结束.
		assertEquals("待评价", order.getDingdanStatus());
		order.setShifouyipingjia(1);
		assertEquals("已结束", order.getDingdanStatus());
	}
}

package com.rc.mobile.wojiuaichesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rc.mobile.model.Page;
import com.rc.mobile.wojiuaichesh.model.CityOut;
import com.rc.mobile.wojiuaichesh.model.HuikuanjiluOut;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The wire rules that the jobs rest on, through the Bo fields of a screen. */
public class ProtocolTest extends AppTestBase {
	private CommonBaseActivity screen;

	@Before
	public void openScreen() {
		screen = Robolectric.buildActivity(FuWuChanPinListActivity.class).setup().get();
	}

	@Test
	public void objIsParsedIntoTheClassGivenElseIntoAStringMap() {
		screen.settingBo.searchCitys(keep());
		waitFor(() -> reply != null);
		List<?> cities = (List<?>) reply[0];
		assertEquals(4, cities.size());
		assertEquals("北京市", ((CityOut) cities.get(0)).getName());

		logIn();
		screen.wuliuBo.searchWuliuDingdanListCount(keep());
		waitFor(() -> reply != null);
		Map<?, ?> counts = (Map<?, ?>) reply[0];
		assertEquals("1", counts.get("0"));
		assertEquals("2", counts.get("1"));
	}

	@Test
	public void pagesAreSentOneBasedAndTheServedPageComesBack() {
		logIn();
		Page page = new Page();
		page.setIndex(1);
		screen.meirongServiceBo.searchShanghuHuikuan(page, keep());
		waitFor(() -> reply != null);
		assertEquals(1, page.getIndex());
		assertEquals(2, ((List<?>) reply[0]).size());
		assertEquals(2, ((Page) reply[1]).getIndex());

		screen.meirongServiceBo.searchShanghuHuikuan(null, keep());
		waitFor(() -> reply != null);
		List<?> first = (List<?>) reply[0];
		assertEquals(10, first.size());
		assertEquals("2026-12-28 10:00:00", ((HuikuanjiluOut) first.get(0)).getTime());
		assertEquals(1, ((Page) reply[1]).getIndex());
	}

	@Test
	public void aTransportFailureReachesOnErrorWithItsMessage() {
		server.stop();
		Page page = new Page();
		screen.settingBo.xiaofeimingxiList(page, keep());
		waitFor(() -> reply != null);
		assertNull(reply[0]);
		assertTrue(reply[1] == page);
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
	}
}

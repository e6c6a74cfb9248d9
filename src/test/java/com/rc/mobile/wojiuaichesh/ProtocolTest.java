/*
 * Checks, through the settingBo of a freshly built FuWuChanPinListActivity, that a call made while
 * the stub server is stopped reaches the error path. The callback from keep() fills reply.
 */
package com.rc.mobile.wojiuaichesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rc.mobile.model.Page;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The wire rules that the jobs rest on, through the Bo fields of a screen. */
public class ProtocolTest extends AppTestBase {
	private CommonBaseActivity screen;

	@Before
	public void openScreen() {
		screen = Robolectric.buildActivity(FuWuChanPinListActivity.class).setup().get();
	}

	@Test
	public void aTransportFailureReachesOnErrorWithItsMessage() {
		server.stop();
		Page page = new Page();
		screen.settingBo.xiaofeimingxiList(page, keep());
		waitFor(() -> reply != null);
		// On failure the result entry is null and the second entry is the same Page object that
		// was passed in, so the caller can tell which page failed.
		assertNull(reply[0]);
		assertTrue(reply[1] == page);
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
	}
}

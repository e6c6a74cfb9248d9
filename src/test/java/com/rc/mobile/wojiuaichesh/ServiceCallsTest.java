package com.rc.mobile.wojiuaichesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.rc.mobile.model.LoginBeanOut;
import com.rc.mobile.model.RegisterIn;
import com.rc.mobile.wojiuaichesh.model.ServiceDingdanOut;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** The service calls that no screen makes, through a screen's Bo fields. */
public class ServiceCallsTest extends AppTestBase {
	private CommonBaseActivity screen;

	@Before
	public void openScreen() {
		logIn();
		screen = Robolectric.buildActivity(FuWuChanPinListActivity.class).setup().get();
	}

	private LoginBeanOut userInfo() {
		screen.settingBo.loadUserInfo(keep());
		waitFor(() -> reply != null);
		return (LoginBeanOut) reply[0];
	}

	@Test
	public void aQrCodeIsAcceptedOnlyForAKnownService() {
		screen.settingBo.qrcodeParse("10000003", keep());
		waitFor(() -> reply != null);
		assertEquals(true, reply[0]);
		assertEquals("验证码有效：内饰清洁", ShadowToast.getTextOfLatestToast());
		screen.settingBo.qrcodeParse("00000000", keep());
		waitFor(() -> reply != null);
		assertEquals(false, reply[0]);
		assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewNickNameShowsInTheUserInfo() {
		screen.settingBo.changeNickName("城东店", keep());
		waitFor(() -> reply != null);
		assertEquals(true, reply[0]);
		assertEquals("城东店", userInfo().getCnname());
	}

	@Test
	public void uploadsKeepTheirBytesAndAMissingFileFails() throws Exception {
		File file = File.createTempFile("head", ".jpg");
		file.deleteOnExit();
		byte[] bytes = "\u0000picture\r\n--bytes".getBytes(StandardCharsets.ISO_8859_1);
		Files.write(file.toPath(), bytes);
		screen.settingBo.uploadUserHead(file.getPath(), keep());
		waitFor(() -> reply != null);
		assertEquals(true, reply[0]);
		assertArrayEquals(bytes, server.files.get("head/" + PHONE));
		assertEquals("upload/head/" + PHONE, userInfo().getHeadurl());

		screen.settingBo.uploadTempAttachment(file.getPath(), "sign01", keep());
		waitFor(() -> reply != null);
		assertArrayEquals(bytes, server.files.get("temp/sign01"));

		screen.settingBo.uploadTempAttachment(file.getPath() + ".missing", "sign02", keep());
		assertEquals(false, reply[0]);
	}

	@Test
	public void aPhoneRegisteredWithItsSmsCodeCanLogIn() {
		String phone = "13900000009";
		screen.settingBo.getsmscode(phone);
		waitFor(() -> "发送请求成功".equals(ShadowToast.getTextOfLatestToast()));
		String code = server.smsCodes.get(phone);

		RegisterIn register = new RegisterIn();
		register.setUsername(phone);
		register.setPassword("pass99");
		register.setReserved(code);
		screen.settingBo.registermobile(register, keep());
		waitFor(() -> reply != null);
		assertEquals("ok", ((Map<?, ?>) reply[0]).get("result"));
		assertEquals(0, login(phone, "pass99").resultCode);
	}

	@Test
	public void theHomeNewsComeAsAList() {
		screen.settingBo.loadFirstScrol(keep());
		waitFor(() -> reply != null);
		assertEquals(2, ((List<?>) reply[0]).size());
	}

	@Test
	public void logisticsListCountFindAndMoveOrdersByStatus() {
		screen.wuliuBo.searchWuliuDingdanListUrl(2, null, keep());
		waitFor(() -> reply != null);
		assertEquals(6, ((List<?>) reply[0]).size());

		screen.wuliuBo.searchWuliuDingdanByCode("2026100001", keep());
		waitFor(() -> reply != null);
		ServiceDingdanOut order = (ServiceDingdanOut) reply[0];
		assertEquals("dd001", order.getObjid());
		assertEquals("待服务", order.getDingdanStatus());

		screen.wuliuBo.setServiceDingdanStatus("2026100001", 3, keep());
		waitFor(() -> reply != null);
		assertEquals(true, reply[0]);
		screen.wuliuBo.searchWuliuDingdanListCount(keep());
		waitFor(() -> reply != null);
		Map<?, ?> counts = (Map<?, ?>) reply[0];
		assertEquals("1", counts.get("1"));
		assertEquals("6", counts.get("3"));
		screen.wuliuBo.searchWuliuDingdanListUrl(3, null, keep());
		waitFor(() -> reply != null);
		assertEquals("dd001", ((ServiceDingdanOut) ((List<?>) reply[0]).get(0)).getObjid());
	}
}

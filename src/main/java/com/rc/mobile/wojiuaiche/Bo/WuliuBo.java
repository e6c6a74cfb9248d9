/*
 * Sends order queries and order status changes to the backend and passes the decoded replies to
 * the caller's CallbackMethod. Each method puts a CommonRequestIn into a JsonMsgIn and sends it
 * with HttpUtil.sendToServer. Status changes count as successful only when the reply map's
 * "result" is "ok". The paged list shifts the page index up by one while serialising and restores
 * it afterwards. Errors usually end in a toast, and only the paged list also calls back with null
 * data.
 */
package com.rc.mobile.wojiuaiche.Bo;

import android.content.Context;

import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.db.BaseBo;
import com.rc.mobile.global.Global;
import com.rc.mobile.model.CommonRequestIn;
import com.rc.mobile.model.JsonMsgIn;
import com.rc.mobile.model.JsonMsgOut;
import com.rc.mobile.model.Page;
import com.rc.mobile.util.HttpUtil;
import com.rc.mobile.util.HttpUtil.HttpOutListener;
import com.rc.mobile.util.JsonUtil;
import com.rc.mobile.util.MobileUtil;
import com.rc.mobile.wojiuaichesh.model.ServiceDingdanOut;

import java.util.List;
import java.util.Map;

public class WuliuBo extends BaseBo {
	/**
	 * Kept for the toasts shown from the listener callbacks after the method has returned.
	 */
	private Context context;

	public WuliuBo(Context context) {
		super(context);
		this.context = context;
	}

	// 查询服务订单
	public void searchWuliuDingdanByCode(String orderno,
			final CallbackMethod methord) {
		// 准备向后台发送的数据
		CommonRequestIn entityin = new CommonRequestIn();
		entityin.setUsername(Global.username);
		// The order number and the current Global.username are both sent, and no token is
		// attached.
		entityin.setObjid(orderno);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;

		HttpUtil.sendToServer(context, jsonMsgIn, "searchWuliuDingdanByCode",
				true, true, ServiceDingdanOut.class, new HttpOutListener() {
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						methord.invoke(jsonMsgOut.obj);
					}

					@Override
					public void onError(Throwable error, String content) {
						MobileUtil.showToastText(context, content);
					}
				});
	}

	// 设置服务订单状态
	public void setServiceDingdanStatus(String orderno, int type,
			final CallbackMethod methord) {

		// 准备向后台发送的数据
		CommonRequestIn entityin = new CommonRequestIn();
		entityin.setObjid(orderno);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;

		HttpUtil.sendToServer(context, jsonMsgIn,
				"setServiceDingdanStatus/" + type, true, true, null,
				new HttpOutListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						// A null map, a missing "result" or any value other than "ok" reports
						// false to the caller.
						Map<String, String> map = (Map<String, String>) jsonMsgOut.obj;
						if (map != null && map.containsKey("result")
								&& map.get("result").equals("ok")) {
							MobileUtil.showToastText(context, "提交成功");
							methord.invoke(true);
						} else {
							MobileUtil.showToastText(context, "提交失败，请稍后重试");
							methord.invoke(false);
						}
					}

					@Override
					public void onError(Throwable error, String content) {
						MobileUtil.showToastText(context, content);
					}
				});
	}

	// 分页查询物流订单
	public void searchWuliuDingdanListUrl(int status, final Page pagein,
			final CallbackMethod methord) {
		// 准备向后台发送的数据
		CommonRequestIn entityin = new CommonRequestIn();
		// The status is sent as text in objid, so 3 becomes "3".
		entityin.setObjid(status + "");
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;
		if (pagein != null) {
			// The index is sent one higher and then restored, so a caller holding index 1 sends 2
			// and still holds 1 afterwards.
			pagein.setIndex(pagein.getIndex() + 1);
			entityin.setReserved(JsonUtil.getJsonStr(pagein));
			pagein.setIndex(pagein.getIndex() - 1);
		} else {
			entityin.setReserved(null);
		}

		HttpUtil.sendToServer(context, jsonMsgIn, "searchWuliuDingdanList",
				true, true, ServiceDingdanOut.class, new HttpOutListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						List<ServiceDingdanOut> listOut = (List<ServiceDingdanOut>) jsonMsgOut.obj;
						// A Page returned in reserved takes precedence over the caller's page.
						if (jsonMsgOut.getReserved() != null) {
							Page page = JsonUtil.getByJson(
									jsonMsgOut.getReserved(), Page.class);
							methord.invoke(listOut, page);
						} else
							methord.invoke(listOut, pagein);
					}

					@Override
					public void onError(Throwable error, String content) {
						// The callback gets null data with the original page, so the caller can
						// end its loading state.
						methord.invoke(null, pagein);
						MobileUtil.showToastText(context, content);
					}
				});
	}

	// 查询各个状态的订单个数
	public void searchWuliuDingdanListCount(final CallbackMethod methord) {
		// 准备向后台发送的数据
		CommonRequestIn entityin = new CommonRequestIn();
		entityin.setUsername(Global.username);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;

		HttpUtil.sendToServer(context, jsonMsgIn, "searchWuliuDingdanListCount",
				true, true, null, new HttpOutListener() {
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						// The reply object is passed on undecoded, because no result class is
						// given in the call above.
						methord.invoke(jsonMsgOut.obj);
					}

					@Override
					public void onError(Throwable error, String content) {
						MobileUtil.showToastText(context, content);
					}
				});
	}
}

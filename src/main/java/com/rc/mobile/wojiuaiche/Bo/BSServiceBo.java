/*
 * Wraps merchant-side server calls. Each method packs its arguments into a CommonRequestIn inside
 * a JsonMsgIn, sends it through HttpUtil.sendToServer under a named action, and hands the decoded
 * result to a CallbackMethod from the listener, not as a return value. The two list searches also
 * send a Page as JSON in the reserved field and pass back the server's Page when one is returned.
 * Every error path shows the error content as a toast, and only the list searches also invoke the
 * callback on error, with null data.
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
import com.rc.mobile.util.JsonUtil;
import com.rc.mobile.util.MobileUtil;
import com.rc.mobile.wojiuaichesh.model.HuikuanjiluOut;
import com.rc.mobile.wojiuaichesh.model.ServiceDingdanOut;
import com.rc.mobile.wojiuaichesh.model.ShanghuTongjiOut;

import java.util.List;
import java.util.Map;

public class BSServiceBo extends BaseBo {
	/**
	 * Kept for sendToServer and for the toasts shown from the listeners.
	 */
	private Context context;

	public BSServiceBo(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 按类型分页搜索商户订单列表
	 */
	public void searchDingdanList(int type, final Page pagein, final CallbackMethod methord) {
		// The numeric type is sent as a string in objid; for example, 3 is sent as "3".
		CommonRequestIn entityin = new CommonRequestIn();
		entityin.setObjid(String.valueOf(type));
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;

		if (pagein != null) {
			// The index is raised by one only while the Page is serialized, then restored, so the
			// server sees one more than the caller's index (0 is sent as 1) and pagein ends with
			// its original index.
			pagein.setIndex(pagein.getIndex() + 1);
			entityin.setReserved(JsonUtil.getJsonStr(pagein));
			pagein.setIndex(pagein.getIndex() - 1);
		} else
			entityin.setReserved(null);

		HttpUtil.sendToServer(context, jsonMsgIn,
				"searchShanghuDingdanList", true, true,
				ServiceDingdanOut.class, new HttpUtil.HttpOutListener() {

					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						// The unchecked cast assumes HttpUtil decoded obj as a list.
						List<ServiceDingdanOut> listOut = (List<ServiceDingdanOut>) jsonMsgOut.obj;
						// When the server returns a Page, it replaces the caller's; otherwise the
						// original pagein, possibly null, goes back with the list.
						if (jsonMsgOut.getReserved() != null) {
							Page page = JsonUtil.getByJson(jsonMsgOut.getReserved(), Page.class);
							methord.invoke(listOut, page);
						} else {
							methord.invoke(listOut, pagein);
						}
					}

					@Override
					public void onError(Throwable error, String content) {
						// On failure the callback still gets a call, with a null list and the
						// unchanged page.
						methord.invoke(null, pagein);
						MobileUtil.showToastText(context, content);
					}
				});
	}

	/**
	 * 搜索商户汇款列表
	 */
	public void searchShanghuHuikuan(final Page pagein, final CallbackMethod methord) {
		// Uses the same paging scheme as searchDingdanList, but identifies the merchant by
		// Global.username instead of a type.
		CommonRequestIn entityin = new CommonRequestIn();
		entityin.setUsername(Global.username);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;

		if (pagein != null) {
			pagein.setIndex(pagein.getIndex() + 1);
			entityin.setReserved(JsonUtil.getJsonStr(pagein));
			pagein.setIndex(pagein.getIndex() - 1);
		} else
			entityin.setReserved(null);

		HttpUtil.sendToServer(context, jsonMsgIn,
				"searchShanghuHuikuan", true, true,
				HuikuanjiluOut.class, new HttpUtil.HttpOutListener() {

					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						List<HuikuanjiluOut> listOut = (List<HuikuanjiluOut>) jsonMsgOut.obj;
						if (jsonMsgOut.getReserved() != null) {
							Page page = JsonUtil.getByJson(jsonMsgOut.getReserved(), Page.class);
							methord.invoke(listOut, page);
						} else {
							methord.invoke(listOut, pagein);
						}
					}

					@Override
					public void onError(Throwable error, String content) {
						methord.invoke(null, pagein);
						MobileUtil.showToastText(context, content);
					}
				});
	}

	/**
	 * 商户统计
	 */
	public void shanghuTongjiDetail(String type, final CallbackMethod methord) {
		// The callback runs only on success and receives obj unchanged; on error only a toast is
		// shown.
		CommonRequestIn entityin = new CommonRequestIn();
		entityin.setObjid(type);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;

		HttpUtil.sendToServer(context, jsonMsgIn, "shanghuTongji", true,
				true, ShanghuTongjiOut.class, new HttpUtil.HttpOutListener() {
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

	/**
	 * 设置商户工作时间
	 */
	public void setShanghuWorktime(String starTime, String endTime, final CallbackMethod callbackMethod) {
		CommonRequestIn entityin = new CommonRequestIn();
		// The start time travels in objid and the end time in the username field.
		entityin.setObjid(starTime);
		entityin.setUsername(endTime);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;

		HttpUtil.sendToServer(context, jsonMsgIn, "setShanghuWorktime", true, true, null, new HttpUtil.HttpOutListener() {
			@Override
			public void onOver(JsonMsgOut jsonMsgOut) {
				// No result class is passed, and obj is read as a string map. Only a "result"
				// value of "ok" counts as success; a null map, a missing key or any other value
				// gives a failure toast and false. A network error shows only the error toast and
				// does not invoke the callback.
				Map<String, String> map = (Map<String, String>)jsonMsgOut.obj;
				if (map != null && map.containsKey("result") && map.get("result").equals("ok")) {
					MobileUtil.showToastText(context, "设置成功");
					callbackMethod.invoke(true);
				} else {
					MobileUtil.showToastText(context, "设置失败，请稍后重试");
					callbackMethod.invoke(false);
				}
			}
			@Override
			public void onError(Throwable error, String content) {
				MobileUtil.showToastText(context, content);
			}
			
		});
	}

	/**
	 * 将商户订单设为完成状态
	 */
	public void setShanghuDingdanWancheng(String mingxiId, final CallbackMethod callbackMethod) {
		CommonRequestIn entityin = new CommonRequestIn();
		entityin.setObjid(mingxiId);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;

		HttpUtil.sendToServer(context, jsonMsgIn, "setShanghuDingdanWancheng", true, true, null, new HttpUtil.HttpOutListener() {
			@Override
			public void onOver(JsonMsgOut jsonMsgOut) {
				// Uses the same result check as setShanghuWorktime: success only when "result"
				// equals "ok", and no callback on a network error.
				Map<String, String> map = (Map<String, String>)jsonMsgOut.obj;
				if (map != null && map.containsKey("result") && map.get("result").equals("ok")) {
					MobileUtil.showToastText(context, "设置成功");
					callbackMethod.invoke(true);
				} else {
					MobileUtil.showToastText(context, "设置失败，请稍后重试");
					callbackMethod.invoke(false);
				}
			}
			@Override
			public void onError(Throwable error, String content) {
				MobileUtil.showToastText(context, content);
			}
			
		});
	}

	/**
	 * 根据二维码编号查询订单信息
	 */
	public void searchShanghuDingdanByCode(String qrcode, final CallbackMethod methord) {
		CommonRequestIn entityin = new CommonRequestIn();
		// The scanned code is sent as objid, and the decoded order object is passed through
		// unchanged.
		entityin.setObjid(qrcode);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;

		HttpUtil.sendToServer(context, jsonMsgIn,
				"searchShanghuDingdanByCode", true, true,
				ServiceDingdanOut.class, new HttpUtil.HttpOutListener() {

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

	/**
	 * 加载服务订单详情
	 */
	public void loadServiceDingdanDetail(String dingdanid, final CallbackMethod methord) {
		CommonRequestIn entityin = new CommonRequestIn();
		// The callback receives obj as decoded with ServiceDingdanOut.class; on error only a toast
		// is shown.
		entityin.setObjid(dingdanid);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;
		
		HttpUtil.sendToServer(context, jsonMsgIn, "loadServiceDingdanDetail",
				true, true, ServiceDingdanOut.class, new HttpUtil.HttpOutListener() {
					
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
}

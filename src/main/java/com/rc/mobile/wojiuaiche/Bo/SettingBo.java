/*
 * Wraps calls to the backend for scanning, account, version, location, upload, city and news
 * actions, plus one local city lookup. Most methods put a request object, and sometimes
 * Global.token, into a JsonMsgIn. They send it with HttpUtil.sendToServer or sendToServerPlain
 * under an action name and an expected result class, then report through the caller's
 * CallbackMethod. Replies decoded as string maps count as success only when "result" equals "ok".
 * Paged queries send the page index one higher than the caller holds and then restore it.
 * Transport errors usually end in a toast only, so the callback is not invoked.
 */
package com.rc.mobile.wojiuaiche.Bo;

import android.content.Context;

import com.rc.mobile.bo.CallbackMethod;
import com.rc.mobile.db.BaseBo;
import com.rc.mobile.global.Global;
import com.rc.mobile.model.CommonRequestIn;
import com.rc.mobile.model.CommonVersionOut;
import com.rc.mobile.model.FirstScrollOut;
import com.rc.mobile.model.JsonMsgIn;
import com.rc.mobile.model.JsonMsgOut;
import com.rc.mobile.model.LoginBeanOut;
import com.rc.mobile.model.ModifyPasswordIn;
import com.rc.mobile.model.Page;
import com.rc.mobile.model.RegisterIn;
import com.rc.mobile.util.HttpUtil;
import com.rc.mobile.util.HttpUtil.HttpOutListener;
import com.rc.mobile.util.JsonUtil;
import com.rc.mobile.util.MobileUtil;
import com.rc.mobile.wojiuaichesh.model.CityOut;
import com.rc.mobile.wojiuaichesh.model.HuikuanjiluOut;
import com.rc.mobile.wojiuaichesh.model.LocationRequest;
import com.rc.mobile.wojiuaichesh.model.LocationRequestOut;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingBo extends BaseBo {
	/**
	 * Kept so the listener callbacks, which run after the method returns, can still show toasts
	 * and hand it to HttpUtil.
	 */
	private Context context;

	public SettingBo(Context context) {
		super(context);
		this.context = context;
	}

	// 二维码
	public void qrcodeParse(String objid, final CallbackMethod callbackMethod) {
		// 准备向后台发送的数据
		CommonRequestIn entityin = new CommonRequestIn();
		entityin.setObjid(objid);

		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.token = Global.token;
		jsonMsgIn.obj = entityin;

		HttpUtil.sendToServer(context, jsonMsgIn, "qrcodeParse", true, true,
				null, new HttpOutListener() {
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						// No result class is passed above, and the reply object is treated as a
						// string map; a null map, a missing key or any value other than "ok" goes
						// to the failure branch.
						Map<String, String> map = (Map<String, String>) jsonMsgOut.obj;
						if (map != null && map.containsKey("result")
								&& map.get("result").equals("ok")) {
							MobileUtil.showToastText(context,
									map.get("showmsg"));
							callbackMethod.invoke(true);
						} else {
							// Failure toasts pick the first available source: the "result" text
							// itself (for example "expired" rather than "ok"), then "showmsg",
							// then the fixed hint to scan the right code.
							if (map != null && map.containsKey("result"))
								MobileUtil.showToastText(context,
										map.get("result"));
							else if (map != null && map.containsKey("showmsg"))
								MobileUtil.showToastText(context,
										map.get("showmsg"));
							else
								MobileUtil.showToastText(context,
										"请确认扫描的是【我就爱车】二维码");
							callbackMethod.invoke(false);
						}
					}

					@Override
					public void onError(Throwable error, String content) {
						// The callback is not invoked on a transport error, so callers see only
						// the toast and get no false result.
						MobileUtil.showToastText(context, content);
					}
				});
	}

	// 查询消费明细
	public void xiaofeimingxiList(final Page pagein,
			final CallbackMethod methord) {

		// 准备向后台发送的数据
		CommonRequestIn entityin = new CommonRequestIn();
		// Only the username is sent here; unlike the other account queries, no token is attached
		// to this envelope.
		entityin.setUsername(Global.username);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;
		if (pagein != null) {
			// The index is raised just for serialisation and lowered again, so the caller's Page
			// keeps its own value: index 0 is sent as 1 and pagein is back at 0 after the call.
			pagein.setIndex(pagein.getIndex() + 1);
			entityin.setReserved(JsonUtil.getJsonStr(pagein));
			pagein.setIndex(pagein.getIndex() - 1);
		} else {
			entityin.setReserved(null);
		}
		// 发送,并将返回结果设为json格式对应的类
		HttpUtil.sendToServer(context, jsonMsgIn, "xiaofeimingxiList", true,
				true, HuikuanjiluOut.class, new HttpOutListener() {
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						// A Page returned in the reply's reserved field replaces the caller's one;
						// without it the unchanged pagein is passed back so the caller still has
						// paging state.
						if (jsonMsgOut.getReserved() != null) {
							Page page = JsonUtil.getByJson(
									jsonMsgOut.getReserved(), Page.class);
							methord.invoke(jsonMsgOut.obj, page);
						} else
							methord.invoke(jsonMsgOut.obj, pagein);
					}

					@Override
					public void onError(Throwable error, String content) {
						// The callback gets null data with the original page, so a list view can
						// stop loading without advancing its index.
						methord.invoke(null, pagein);
						MobileUtil.showToastText(context, content);
					}
				});
	}

	// 查询版本
	public void checkVersion(final CallbackMethod methord) {
		// 准备向后台发送的数据
		CommonRequestIn entityin = new CommonRequestIn();
		entityin.setUsername(Global.username);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.token = Global.token;
		jsonMsgIn.obj = entityin;

		// 发送
		HttpUtil.sendToServerPlain(context, jsonMsgIn, "checkAndroidVersion",
				true, CommonVersionOut.class, new HttpOutListener() {
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						// The callback receives the decoded CommonVersionOut object as is; this
						// method does no comparison with the installed version.
						methord.invoke(jsonMsgOut.obj);
					}

					@Override
					public void onError(Throwable error, String content) {
						MobileUtil.showToastText(context, content);
					}
				});
	}

	// 查询用户信息
	public void loadUserInfo(final CallbackMethod methord) {
		// 准备向后台发送的数据
		CommonRequestIn entityin = new CommonRequestIn();
		entityin.setUsername(Global.username);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.token = Global.token;
		jsonMsgIn.obj = entityin;

		// 发送
		HttpUtil.sendToServer(context, jsonMsgIn, "loadUserInfo", true, true,
				LoginBeanOut.class, new HttpOutListener() {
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

	// 修改昵称
	public void changeNickName(String nickName, final CallbackMethod methord) {
		// 准备向后台发送的数据
		CommonRequestIn entityin = new CommonRequestIn();
		// The new nickname travels in the username field of the request, not in a field of its
		// own.
		entityin.setUsername(nickName);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.token = Global.token;
		jsonMsgIn.obj = entityin;

		HttpUtil.sendToServer(context, jsonMsgIn, "changeNickName", true, true,
				null, new HttpOutListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						Map<String, String> map = (Map<String, String>) jsonMsgOut.obj;
						if (map != null && map.containsKey("result")
								&& map.get("result").equals("ok")) {
							MobileUtil.showToastText(context, "修改成功");
							methord.invoke(true);
						} else {
							MobileUtil.showToastText(context, "修改失败，请稍后重试");
							methord.invoke(false);
						}
					}

					@Override
					public void onError(Throwable error, String content) {
						MobileUtil.showToastText(context, content);
					}
				});
	}

	public void requestLocationInfo(String longitude, String latitude,
			final CallbackMethod methord) {
		// 准备向后台发送的数据
		LocationRequest entityin = new LocationRequest();
		// Longitude goes into the jingdu field and latitude into the weidu field; neither is
		// checked or converted here.
		entityin.setJingdu(longitude);
		entityin.setWeidu(latitude);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;

		HttpUtil.sendToServerPlain(context, jsonMsgIn, "requestLocationInfo",
				true, LocationRequestOut.class, new HttpOutListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						// The callback is optional here; a null callback means the reply is simply
						// dropped.
						if (methord != null)
							methord.invoke(jsonMsgOut.obj);
					}

					@Override
					public void onError(Throwable error, String content) {
						MobileUtil.showToastText(context, content);
					}
				});
	}

	// 上传用户头像
	public void uploadUserHead(String filepath, final CallbackMethod callbackMethod) {
		try {
			// The upload path ends with Global.username, so it must be set before calling; success
			// only means a non-null reply, and the reply content is not inspected.
			HttpUtil.uploadFile(context, filepath, "uploadHeadPhotoFile/"
					+ Global.username, new HttpOutListener() {
				@Override
				public void onOver(JsonMsgOut jsonMsgOut) {
					// A null reply counts as a failed upload and reports false.
					if (jsonMsgOut != null)
						callbackMethod.invoke(true);
					else
						callbackMethod.invoke(false);
				}

				@Override
				public void onError(Throwable error, String content) {
					callbackMethod.invoke(false);
				}
			});
		} catch (FileNotFoundException e) {
			// A missing file is reported as a failed upload.
			e.printStackTrace();
			// In this case the callback runs synchronously, before uploadUserHead returns, rather
			// than later from a listener.
			callbackMethod.invoke(false);
		}
	}

	// 上传临时附件
	public void uploadTempAttachment(String filepath, String uploadsign, final CallbackMethod callbackMethod) {
		try {
			// The caller's uploadsign is appended to the path as given, so a null value becomes
			// the text "null".
			HttpUtil.uploadFile(context, filepath, "uploadTempFile/"
					+ uploadsign, new HttpOutListener() {
				@Override
				public void onOver(JsonMsgOut jsonMsgOut) {
					if (jsonMsgOut != null)
						callbackMethod.invoke(true);
					else
						callbackMethod.invoke(false);
				}

				@Override
				public void onError(Throwable error, String content) {
					callbackMethod.invoke(false);
				}
			});
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			callbackMethod.invoke(false);
		}
	}

	// 注册用户
	public void registermobile(RegisterIn entityIn,
			final CallbackMethod methord) {
		// 准备向后台发送的数据
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		// The RegisterIn is sent unchanged and without a token; the callback receives whatever
		// reply object comes back, undecoded into a specific class.
		jsonMsgIn.obj = entityIn;

		// 发送
		HttpUtil.sendToServerPlain(context, jsonMsgIn, "registermobile", true,
				null, new HttpOutListener() {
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

	// 通过用户原密码直接修改
	public void modifyPasswordByPassword(ModifyPasswordIn modifyin,
			final CallbackMethod methord) {
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		// No token is attached; the ModifyPasswordIn must itself carry whatever identifies the
		// user and the old password.
		jsonMsgIn.obj = modifyin;

		HttpUtil.sendToServer(context, jsonMsgIn, "modifyLoginPassword", true,
				true, null, new HttpOutListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						Map<String, String> map = (Map<String, String>) jsonMsgOut.obj;
						if (map != null && map.containsKey("result")
								&& map.get("result").equals("ok")) {
							MobileUtil.showToastText(context, "修改成功");
							methord.invoke(true);
						} else {
							MobileUtil.showToastText(context, "修改失败，请稍后重试");
							methord.invoke(false);
						}
					}

					@Override
					public void onError(Throwable error, String content) {
						MobileUtil.showToastText(context, content);
					}
				});
	}

	/**
	 * Has no callback, so the outcome reaches the user only as a toast and the caller cannot react
	 * to it.
	 */
	public void getsmscode(String phoneno) {
		// 准备向后台发送的数据
		CommonRequestIn entityin = new CommonRequestIn();
		// The phone number is carried in the objid field of the request.
		entityin.setObjid(phoneno);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;

		HttpUtil.sendToServerPlain(context, jsonMsgIn, "getsmscode", true,
				null, new HttpOutListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						Map<String, String> map = (Map<String, String>) jsonMsgOut.obj;
						if (map != null && map.containsKey("result")
								&& map.get("result").equals("ok")) {
							MobileUtil.showToastText(context, "发送请求成功");
						} else {
							MobileUtil.showToastText(context, "获取短信验证码失败，请稍后重试");
						}
					}

					@Override
					public void onError(Throwable error, String content) {
						MobileUtil.showToastText(context, content);
					}
				});
	}

	// 查询图片轮播
	public void loadFirstScrol(final CallbackMethod methord) {
		// An empty envelope is enough for this action; the reply is cast to a list of
		// FirstScrollOut for the optional callback.
		HttpUtil.sendToServerPlain(context, new JsonMsgIn(),
				"firstpagenews", true, FirstScrollOut.class,
				new HttpOutListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						List<FirstScrollOut> listOut = (List<FirstScrollOut>) jsonMsgOut.obj;
						if (methord != null)
							methord.invoke(listOut);
					}

					@Override
					public void onError(Throwable error, String content) {
						MobileUtil.showToastText(context, content);
					}
				});
	}

	/**
	 * 通过id查询数据
	 * 
	 * @param id
	 *            id号
	 * @return 查询结果 null=无改该id号对应的数据
	 */
	public CityOut findCityById(String id) {
		// Unlike the other methods, this is a synchronous local query through
		// BaseBo.searchByClass, matching the "objid" column against the given id.
		Map<String, String> qsmap = new HashMap<String, String>();
		qsmap.put("objid", id);
		return searchByClass(CityOut.class, qsmap);
	}

	// 查询城市
	public void searchCitys(final CallbackMethod methord) {
		// Sent with an empty envelope; the reply is cast to a list of CityOut and passed on only
		// when a callback is given.
		HttpUtil.sendToServerPlain(context, new JsonMsgIn(), "citylist",
				true, CityOut.class, new HttpOutListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						List<CityOut> listOut = (List<CityOut>) jsonMsgOut.obj;
						if (methord != null)
							methord.invoke(listOut);
					}

					@Override
					public void onError(Throwable error, String content) {
						MobileUtil.showToastText(context, content);
					}
				});
	}
}

/*
 * Holds shared business calls on top of the reflection-based table access in BaseBo. The config
 * calls read and replace rows of the GlobalConfig table keyed by name. Login sends the credentials
 * through HttpUtil. On success it stores the returned user data in Global's static fields, and it
 * reports every outcome to a CallbackMethod as one JsonMsgOut.
 */
package com.rc.mobile.bo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rc.mobile.db.BaseBo;
import com.rc.mobile.global.Global;
import com.rc.mobile.model.GlobalConfig;
import com.rc.mobile.model.JsonMsgIn;
import com.rc.mobile.model.JsonMsgOut;
import com.rc.mobile.model.LoginBeanOut;
import com.rc.mobile.model.ModifyPasswordIn;
import com.rc.mobile.util.HttpUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共业务：本地配置（GlobalConfig 表）和登录
 */
public class CommonBo extends BaseBo {

	public CommonBo(Context context) {
		super(context);
	}

	/**
	 * 配置值，没有时为 null
	 */
	public String getConfigValue(String name) {
		Map<String, String> qsmap = new HashMap<String, String>();
		qsmap.put("name", name);
		// searchByClass returns the first matching row or null, so a missing name gives null here.
		GlobalConfig config = searchByClass(GlobalConfig.class, qsmap);
		return config == null ? null : config.getValue();
	}

	public void updateConfig(String name, String value) {
		SQLiteDatabase db = getDatabase();
		try {
			// Deleting first keeps at most one row per name, because saveList only inserts.
			db.delete("\"GlobalConfig\"", "\"name\" = ?", new String[] { name });
		} finally {
			// The handle is closed before saveList, which opens and closes its own.
			db.close();
		}
		GlobalConfig config = new GlobalConfig();
		// objid is set to the name as well, so both columns hold the same key.
		config.setObjid(name);
		config.setName(name);
		config.setValue(value);
		saveList(Collections.singletonList(config));
	}

	/**
	 * 登录。成功时把用户名、密码、令牌和用户信息记在 Global 中；结果总是交给回调
	 * callback(JsonMsgOut)，resultCode 为 0 表示成功
	 */
	public static void Login(final Context context, final String username, final String password, String reserved,
			String action, boolean async, final CallbackMethod callbackMethod) {
		// Login reuses the password-change input type; reserved is passed through as the caller
		// gives it.
		ModifyPasswordIn entityin = new ModifyPasswordIn();
		entityin.setUsername(username);
		entityin.setPassword(password);
		entityin.setReserved(reserved);
		JsonMsgIn jsonMsgIn = new JsonMsgIn();
		jsonMsgIn.obj = entityin;

		// Passing LoginBeanOut.class makes HttpUtil parse a successful obj into that type, which
		// the cast below relies on.
		HttpUtil.sendToServerPlain(context, jsonMsgIn, action, async, LoginBeanOut.class,
				new HttpUtil.HttpOutListener() {
					@Override
					public void onOver(JsonMsgOut jsonMsgOut) {
						// Global is changed only when the server reports success and returns a
						// body; any other outcome leaves it as it was.
						if (jsonMsgOut.resultCode == JsonMsgOut.RESULT_SUCCESS && jsonMsgOut.obj != null) {
							LoginBeanOut loginBeanOut = (LoginBeanOut) jsonMsgOut.obj;
							// These fields live only in memory; Global.writeCacheUserInfo must be
							// called for them to survive a restart.
							Global.username = username;
							Global.password = password;
							Global.token = loginBeanOut.getToken();
							Global.cnname = loginBeanOut.getCnname();
							Global.headurl = loginBeanOut.getHeadurl();
							Global.usertype = loginBeanOut.getUsertype();
						}
						// The callback runs for both success and server-side failure, and the
						// caller tells them apart by resultCode.
						callbackMethod.invoke(jsonMsgOut);
					}

					@Override
					public void onError(Throwable error, String content) {
						// Transport errors are turned into a failure message, so the callback's
						// single JsonMsgOut method handles every case.
						JsonMsgOut jsonMsgOut = new JsonMsgOut();
						jsonMsgOut.resultCode = JsonMsgOut.RESULT_FAILURE;
						jsonMsgOut.errorinfo = content;
						callbackMethod.invoke(jsonMsgOut);
					}
				});
	}
}

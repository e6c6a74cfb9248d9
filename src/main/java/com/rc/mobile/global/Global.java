/*
 * Keeps app-wide state in static fields: the logged-in user, the last location and server
 * settings. readCacheUserInfo loads the user and location fields from a private SharedPreferences
 * file, and writeCacheUserInfo saves them back. Other classes, such as CommonBo.Login, change the
 * fields directly, so nothing is stored until writeCacheUserInfo runs. A second preferences file
 * records whether the app has been opened before.
 */
package com.rc.mobile.global;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局数据：登录用户、定位结果和服务器地址。用户信息缓存在 SharedPreferences 中
 */
public class Global {
	/**
	 * Name of the preferences file and the keys below hold the user and location fields.
	 */
	private static final String CACHE_USERINFO = "userinfo";
	private static final String CACHE_HASOPENED = "hasopened";

	/** 服务器地址，action 接在其后 */
	public static String serverurl = "http://www.carapp-vendor.example/mobile/";
	/** 推送服务的 api key */
	public static String baiduPushKey;
	/** 主界面（底部标签页） */
	public static Activity tabActivity;

	/**
	 * Server login token; hasLogin treats null or empty as logged out.
	 */
	public static String token;
	public static String username;
	public static String password;
	public static String cnname;
	public static String headurl;
	public static String usertype;
	/** 经度 */
	public static String jingdu;
	/** 纬度 */
	public static String weidu;
	public static String locationcity;
	public static String locationaddress;

	/**
	 * 商户端的界面没有需要预先准备的选择项
	 */
	public static void initSelectItems() {
	}

	public static boolean hasLogin() {
		return token != null && token.length() > 0;
	}

	/**
	 * Keys missing from the file load as null and overwrite whatever the fields held.
	 */
	public static void readCacheUserInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(CACHE_USERINFO, Context.MODE_PRIVATE);
		token = sp.getString("token", null);
		username = sp.getString("username", null);
		password = sp.getString("password", null);
		cnname = sp.getString("cnname", null);
		headurl = sp.getString("headurl", null);
		usertype = sp.getString("usertype", null);
		jingdu = sp.getString("jingdu", null);
		weidu = sp.getString("weidu", null);
		locationcity = sp.getString("locationcity", null);
		locationaddress = sp.getString("locationaddress", null);
	}

	/**
	 * commit() writes synchronously before returning.
	 */
	public static void writeCacheUserInfo(Context context) {
		context.getSharedPreferences(CACHE_USERINFO, Context.MODE_PRIVATE).edit()
				.putString("token", token)
				.putString("username", username)
				.putString("password", password)
				.putString("cnname", cnname)
				.putString("headurl", headurl)
				.putString("usertype", usertype)
				.putString("jingdu", jingdu)
				.putString("weidu", weidu)
				.putString("locationcity", locationcity)
				.putString("locationaddress", locationaddress)
				.commit();
	}

	/**
	 * 退出登录：清除登录信息，保留用户名和定位结果
	 */
	public static void cleanCacheUserInfo(Context context) {
		// username, jingdu, weidu, locationcity and locationaddress are left as they are.
		token = null;
		password = null;
		cnname = null;
		headurl = null;
		usertype = null;
		// Writing straight away makes the cleared fields persist across restarts.
		writeCacheUserInfo(context);
	}

	/**
	 * 是否已经打开过应用：只有第一次打开时为 false
	 */
	public static boolean isHasOpened(Context context) {
		// Uses its own preferences file, separate from the user info.
		SharedPreferences sp = context.getSharedPreferences(CACHE_HASOPENED, Context.MODE_PRIVATE);
		if (sp.getBoolean(CACHE_HASOPENED, false)) {
			return true;
		}
		// The first call marks the app as opened, so only the very first call ever returns false.
		sp.edit().putBoolean(CACHE_HASOPENED, true).commit();
		return false;
	}
}

package com.rc.mobile.util;

import com.google.gson.Gson;

/**
 * 对象与 json 字符串的互转
 */
public class JsonUtil {
	private static final Gson gson = new Gson();

	public static String getJsonStr(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T getByJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}

/*
 * Stand-in for the push service SDK behind BaseActivity.startPush (the real SDK is not served by any
 * registry). It sends nothing: it records the api key that registered with it.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	/** api key of the last registration, null before any */
	public static String apiKey;

	public static void startWork(Context context, String key) {
		apiKey = key;
	}
}

/*
 * Stand-in for the push service SDK behind BaseActivity.startPush (the real SDK is not served by any
 * registry). It sends nothing: it records the api key and the application that registered with it.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	/** api key of the last registration, null before any */
	public static String apiKey;
	/** package of the application that registered */
	public static String packageName;
	public static int registrations = 0;

	public static void startWork(Context context, String key) {
		apiKey = key;
		packageName = context.getPackageName();
		registrations++;
	}
}

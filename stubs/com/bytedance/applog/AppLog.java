package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for ByteDance's analytics (no registry serves it): logs each call. */
public class AppLog {

	public static void setEnableLog(boolean enable) {
		Log.i("AppLog", "setEnableLog " + enable);
	}

	public static void init(Context context, InitConfig config) {
		Log.i("AppLog", "init");
	}

	public static void onEventV3(String event, JSONObject params) {
		Log.i("AppLog", "onEventV3 " + event + " " + params);
	}
}

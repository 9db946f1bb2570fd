package com.bytedance.applog;

import android.util.Log;

/** Stand-in for ByteDance's analytics (no registry serves it): logs each call. */
public class InitConfig {

	public InitConfig(String appId, String channel) {
		Log.i("AppLog", "InitConfig " + appId + " channel " + channel);
	}

	public void setUriConfig(int uriConfig) {
		Log.i("AppLog", "setUriConfig " + uriConfig);
	}

	public void setEnablePlay(boolean enablePlay) {
		Log.i("AppLog", "setEnablePlay " + enablePlay);
	}
}

/*
 * Reports online time every AppConfig.ONLINE_TIME seconds, sending the role level and ext kept in
 * preferences. The handler, the runnable and the started service are all static, so the static
 * onResume, onPause and closeSchedule steer one timer for the whole app. Nothing is scheduled
 * until onStartCommand has set service.
 */
package com.Elmetec.Adsdk.common;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.Elmetec.Adsdk.framework.utils.HttpUtils;
import com.Elmetec.Adsdk.framework.utils.Preference;

import java.util.TreeMap;

public class PushService extends Service {
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static PushService service;

	private static final Runnable report = new Runnable() {
		@Override
		public void run() {
			Preference preference = new Preference(service);
			String file = AppConfig.PREFERENCE_FILE_NAME;
			TreeMap<String, String> treeMap = new TreeMap<>();
			treeMap.put("level", preference.getPreferenceData(file, AppConfig.PREFERENCE_ROLE_LEVEL));
			treeMap.put("ext", preference.getPreferenceData(file, AppConfig.PREFERENCE_ROLE_EXT));
			HttpUtils.report(service, WebApi.GAME_ONLINE_URL, treeMap);
			// Each run schedules the next, so reports repeat until onPause or closeSchedule.
			onResume();
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		service = this;
		onResume();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void onResume() {
		// Cancelling first keeps at most one report pending, however often onResume is called.
		onPause();
		if (service != null) {
			handler.postDelayed(report, AppConfig.ONLINE_TIME * 1000L);
		}
	}

	public static void onPause() {
		handler.removeCallbacks(report);
	}

	public static void closeSchedule() {
		onPause();
		if (service != null) {
			service.stopSelf();
			service = null;
		}
	}
}

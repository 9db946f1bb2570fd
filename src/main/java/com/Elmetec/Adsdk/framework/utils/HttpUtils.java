/*
 * Signs and sends form-encoded POST requests. report adds cid and token to the map, getEncryStr
 * signs it with the app key, and doHttpRequest sends it on a background thread, logging the reply.
 */
package com.Elmetec.Adsdk.framework.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.Elmetec.Adsdk.common.AppConfig;
import com.Elmetec.Adsdk.common.WebApi;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HttpUtils {

	public interface StringCallback {
		void onSuccess(String result);

		void onFailure(int code, Exception e);
	}

	private static final StringCallback LOG = new StringCallback() {
		@Override
		public void onSuccess(String result) {
			Log.i("adsdk", result);
		}

		@Override
		public void onFailure(int code, Exception e) {
			Log.w("adsdk", e);
		}
	};

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * One thread runs every request, so requests go out one at a time in the order submitted.
	 */
	private static final Executor executor = Executors.newSingleThreadExecutor();

	/**
	 * Keys come out of the TreeMap in ascending order, each value URL-encoded, with null taken as
	 * empty. The sign is the MD5 of that text without its last '&', followed by the key. E.g.
	 * {b:"2", a:"x y"} with key k gives "a=x%20y&b=2&sign=" + md5("a=x%20y&b=2k"). An empty map
	 * makes substring(0, -1) throw.
	 */
	public static String getEncryStr(String appKey, TreeMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (String key : params.keySet()) {
			String value = params.get(key) == null ? "" : params.get(key);
			sb.append(key).append('=').append(Uri.encode(value)).append('&');
		}
		return sb + "sign=" + MD5Utils.md5(sb.substring(0, sb.length() - 1) + appKey);
	}

	public static void report(Context context, String url, TreeMap<String, String> treeMap) {
		treeMap.put("cid", AppConfig.appId);
		treeMap.put("token", new Preference(context).getPreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_TOKEN));
		doHttpRequest(WebApi.POST, url, getEncryStr(AppConfig.appKey, treeMap), LOG);
	}

	public static void doHttpRequest(String method, String url, String body, StringCallback callback) {
		executor.execute(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod(method);
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
				// The \A delimiter makes the whole reply one token. An error status makes
				// getInputStream throw, which gives onFailure with -1 on the main thread.
				String result = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
				mainHandler.post(() -> callback.onSuccess(result));
			} catch (Exception e) {
				mainHandler.post(() -> callback.onFailure(-1, e));
			}
		});
	}
}

/*
 * Starts a full-screen video ad through AdReport, using FULLSCREEN_VIDEOAD_ID for an empty or null
 * id; no view is kept.
 */
package com.Elmetec.Adsdk.AdPages;

import android.content.Context;

import com.Elmetec.Adsdk.callback.AdListener;
import com.Elmetec.Adsdk.common.AppConfig;

public class FullScreenVideoAd {

	public static void showAd(Context context, String adId, AdListener listener) {
		new AdReport(AppConfig.AD_FULLSCREEN, adId, AppConfig.FULLSCREEN_VIDEOAD_ID, listener).load(context);
	}
}

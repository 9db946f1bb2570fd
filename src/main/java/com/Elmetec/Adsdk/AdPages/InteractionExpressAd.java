/*
 * Starts an interaction ad through AdReport, using INTERACTION_EXPRESSAD_ID for an empty or null
 * id; no view is kept.
 */
package com.Elmetec.Adsdk.AdPages;

import android.content.Context;

import com.Elmetec.Adsdk.callback.AdListener;
import com.Elmetec.Adsdk.common.AppConfig;

public class InteractionExpressAd {

	public static void showAd(Context context, String adId, AdListener listener) {
		new AdReport(AppConfig.AD_INTERACTION, adId, AppConfig.INTERACTION_EXPRESSAD_ID, listener).load(context);
	}
}

/*
 * Loads a banner ad through AdReport, falling back to BANNER_EXPRESSAD_ID for an empty id, and
 * pins a returned view over the Activity's content.
 */
package com.Elmetec.Adsdk.AdPages;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.Elmetec.Adsdk.callback.AdListener;
import com.Elmetec.Adsdk.common.AppConfig;

public class BannerExpressAd {

	public static void showAd(Context context, String adId, int x, int y, int width, AdListener listener) {
		View banner = new AdReport(AppConfig.AD_BANNER, adId, AppConfig.BANNER_EXPRESSAD_ID, listener).load(context);
		if (banner != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
			// x and y become pixel margins from the content's top-left corner, and the height
			// wraps the ad.
			params.leftMargin = x;
			params.topMargin = y;
			((Activity) context).addContentView(banner, params);
		}
	}
}

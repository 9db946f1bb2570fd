/*
 * Ties one ad to the CSJ platform and to the ad report endpoint. load sends a prepare-load report
 * and passes this object to CsjAdPlatform.loadAd as its callback. Each platform event then goes
 * first to the caller's AdListener and then out as a report with type, action, platform and ad id.
 * finished is never reset, so each instance serves one ad.
 */
package com.Elmetec.Adsdk.AdPages;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.Elmetec.Adsdk.api.JimiAdSDK;
import com.Elmetec.Adsdk.callback.AdListener;
import com.Elmetec.Adsdk.common.AppConfig;
import com.Elmetec.Adsdk.common.WebApi;
import com.Elmetec.Adsdk.framework.utils.HttpUtils;

import java.util.TreeMap;

import csj.CsjAdPlatform;

class AdReport implements CsjAdPlatform.AdCallback {
	private final String type;
	private final String adId;
	private final AdListener listener;
	private boolean finished;

	AdReport(String type, String adId, String defaultId, AdListener listener) {
		this.type = type;
		// An empty or null id takes the type's default, so "" for a full-screen ad becomes
		// FULLSCREEN_VIDEOAD_ID.
		this.adId = TextUtils.isEmpty(adId) ? defaultId : adId;
		this.listener = listener;
	}

	View load(Context context) {
		report(AppConfig.AD_ACTION_PREPARE_LOAD);
		return CsjAdPlatform.loadAd(context, AppConfig.AD_DATA_CSJ, adId, AppConfig.AD_BANNER.equals(type), this);
	}

	@Override
	public void onShow() {
		listener.onAdShow();
		report(AppConfig.AD_ACTION_START_LOAD);
	}

	@Override
	public void onClick() {
		listener.onAdClick();
		report(AppConfig.AD_ACTION_CLICK);
	}

	@Override
	public void onVideoComplete() {
		finished = true;
		listener.onVideoComplete();
		report(AppConfig.AD_ACTION_FINISH);
	}

	@Override
	public void onClose() {
		listener.onAdClose();
		// A close after onVideoComplete sends no report; only a close before it reports
		// NOT_FINISH.
		if (!finished) {
			report(AppConfig.AD_ACTION_NOT_FINISH);
		}
	}

	@Override
	public void onError(String msg) {
		listener.onError(msg);
		report(AppConfig.AD_ACTION_UNKNOWN);
	}

	private void report(String action) {
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("type", type);
		treeMap.put("action", action);
		treeMap.put("platform", AppConfig.CURRENT_AD_PLATFORM);
		treeMap.put("ad_id", adId);
		HttpUtils.report(JimiAdSDK.mContext, WebApi.REPORT_AD_URL, treeMap);
	}
}

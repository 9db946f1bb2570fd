/*
 * Callbacks an app gets for one ad, each forwarded by AdReport before its report.
 */
package com.Elmetec.Adsdk.callback;

public interface AdListener {
	void onAdShow();

	void onAdClick();

	void onVideoComplete();

	void onAdClose();

	void onError(String msg);
}

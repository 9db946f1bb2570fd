/*
 * Passes the device's OAID to the updater, synchronously on the calling thread, each time
 * getDeviceIds is called.
 */
package com.Elmetec.Adsdk.framework.utils;

import android.content.Context;

import oaid.OaidService;

public class MiitHelper {

	public interface AppIdsUpdater {
		void onIdsAvailable(String ids);
	}

	private final AppIdsUpdater updater;

	public MiitHelper(AppIdsUpdater updater) {
		this.updater = updater;
	}

	public void getDeviceIds(Context context) {
		updater.onIdsAvailable(OaidService.getOaid(context));
	}
}

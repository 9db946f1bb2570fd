package com.Elmetec.Adsdk.framework.utils;

import android.content.Context;

import oaid.OaidService;

public class MiitHelper {

	public interface AppIdsUpdater {
		void OnIdsAvalid(String ids);
	}

	private final AppIdsUpdater updater;

	public MiitHelper(AppIdsUpdater updater) {
		this.updater = updater;
	}

	public void getDeviceIds(Context context) {
		updater.OnIdsAvalid(OaidService.getOaid(context));
	}
}

/*
 * Reads device facts for reporting from Settings, Build and system services, one getter each, all
 * through the Context given at construction.
 */
package com.Elmetec.Adsdk.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

public class DeviceInfo {
	private final Context context;
	private final TelephonyManager telephony;

	public DeviceInfo(Context context) {
		this.context = context;
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getUuid() {
		// A version 3 (MD5 name-based) UUID of ANDROID_ID plus Build.FINGERPRINT: it is the same
		// for the same id and build, and different once either one changes.
		return UUID.nameUUIDFromBytes((getSystemId() + Build.FINGERPRINT).getBytes()).toString();
	}

	public String getImei() {
		try {
			return telephony.getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getSystemId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getDevicebrand() {
		return Build.BRAND;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getPackagename() {
		return context.getPackageName();
	}

	public String getNetwork() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Empty string with no active network, else a type name such as WIFI.
		return info == null ? "" : info.getTypeName();
	}

	public String getDeviceScreen() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width then height in pixels for the current orientation, e.g. "1080*2340".
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	public String getOperator() {
		return telephony.getNetworkOperatorName();
	}

	public int getIs_charged() {
		return ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).isCharging() ? 1 : 0;
	}
}

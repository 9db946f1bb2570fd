/*
 * Reads and writes strings in a named private SharedPreferences file. A missing key reads as an
 * empty string, and apply writes to disk in the background.
 */
package com.Elmetec.Adsdk.framework.utils;

import android.content.Context;

public class Preference {
	private final Context context;

	public Preference(Context context) {
		this.context = context;
	}

	public String getPreferenceData(String name, String key) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}

	public void savePreferenceData(String name, String key, String value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}

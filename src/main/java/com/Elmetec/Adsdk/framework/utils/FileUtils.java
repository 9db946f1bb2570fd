/*
 * Builds ADSdkParams from assets/jimiadsdk.properties. A missing or unreadable file leaves the
 * Properties empty, so every field comes back null, as does any absent key.
 */
package com.Elmetec.Adsdk.framework.utils;

import android.content.Context;

import com.Elmetec.Adsdk.common.ADSdkParams;

import java.io.InputStream;
import java.util.Properties;

public class FileUtils {

	public static ADSdkParams getPropertiesParams(Context context) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open("jimiadsdk.properties")) {
			properties.load(in);
		} catch (Exception e) {
			// 没有时用 initInterface 的参数
		}
		ADSdkParams params = new ADSdkParams();
		params.host = properties.getProperty("host");
		params.appid = properties.getProperty("appid");
		params.appkey = properties.getProperty("appkey");
		params.version = properties.getProperty("version");
		return params;
	}
}

/*
 * Adds an orange "用户" button at the top-left of an Activity's content; a click opens
 * JmadUserinfoActivity with the saved float URL.
 */
package com.Elmetec.Adsdk.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.FrameLayout;

import com.Elmetec.Adsdk.common.AppConfig;
import com.Elmetec.Adsdk.view.JmadUserinfoActivity;

public class FloatUtils {

	public static void showFloat(final Activity activity) {
		Button button = new Button(activity);
		button.setText("用户");
		button.setBackgroundColor(Color.rgb(230, 100, 0));
		button.setOnClickListener(v -> {
			Intent intent = new Intent(activity, JmadUserinfoActivity.class);
			// The URL is read at each click, so one saved after the button was added is used; with
			// none saved it is an empty string.
			intent.putExtra("url", new Preference(activity).getPreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_FLOAT_URL));
			intent.putExtra("canGoBack", true);
			activity.startActivity(intent);
		});
		activity.addContentView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}
}

/*
 * A test game screen. It starts the SDK in onCreate, stores the outcome in initResult as "Success:
 * " or "fail: " plus the text, and passes resume, pause and destroy to JimiAdSDK.
 */
package com.Elmetec.Adsdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.Elmetec.Adsdk.api.JimiAdSDK;
import com.Elmetec.Adsdk.callback.InitListener;

public class GameActivity extends Activity {
	public String initResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initResult stays null until a callback runs, and the tests poll for that.
		JimiAdSDK.initInterface(this, "1001", "demo-key-1001", "20261216", "1.0", new InitListener() {
			@Override
			public void Success(String gameParams) {
				initResult = "Success: " + gameParams;
			}

			@Override
			public void fail(String msg) {
				initResult = "fail: " + msg;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		JimiAdSDK.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JimiAdSDK.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		JimiAdSDK.onDestroy(this);
	}
}

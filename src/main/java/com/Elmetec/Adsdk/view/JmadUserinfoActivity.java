/*
 * A full-screen WebView with JavaScript on that loads the url extra. Back closes it only when
 * canGoBack is true and is otherwise ignored.
 */
package com.Elmetec.Adsdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class JmadUserinfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		if (getIntent().getBooleanExtra("canGoBack", false)) {
			super.onBackPressed();
		}
	}
}

package csj;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/** Stand-in for the CSJ ad platform: no real ad; a banner is a solid view with the word AD. */
public class CsjAdPlatform {

	public interface AdCallback {
		void onShow();

		void onClick();

		void onVideoComplete();

		void onClose();

		void onError(String msg);
	}

	public static View loadAd(Context context, String appData, String codeId, boolean banner, AdCallback callback) {
		if (TextUtils.isEmpty(appData) || TextUtils.isEmpty(codeId)) {
			callback.onError("no ad");
			return null;
		}
		callback.onShow();
		if (!banner) {
			callback.onVideoComplete();
			callback.onClose();
			return null;
		}
		TextView view = new TextView(context);
		view.setText("AD");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(0, 110, 60));
		view.setOnClickListener(v -> callback.onClick());
		return view;
	}
}

package oaid;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/** Stand-in for the device's OAID service: an id that stays the same for this device. */
public class OaidService {

	public static String getOaid(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return UUID.nameUUIDFromBytes(("" + androidId).getBytes()).toString();
	}
}

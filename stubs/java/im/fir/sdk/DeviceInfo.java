/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * the device: maker, model, Android version, locale and screen.
 */
package im.fir.sdk;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

final class DeviceInfo {

	private final JSONObject json = new JSONObject();

	DeviceInfo(Context context) {
		try {
			json.put("manufacturer", Build.MANUFACTURER);
			json.put("model", Build.MODEL);
			json.put("os_version", Build.VERSION.RELEASE);
			json.put("sdk_int", Build.VERSION.SDK_INT);
			json.put("locale", Locale.getDefault().toString());
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			json.put("screen_width", dm.widthPixels);
			json.put("screen_height", dm.heightPixels);
			json.put("density", (double) dm.density);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	JSONObject toJson() {
		return json;
	}
}

/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * this run of the app: the install id (a random id kept in the app's SharedPreferences "im.fir.sdk"
 * from the first start on), a session id and start time, the package and its version.
 */
package im.fir.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class SessionInfo {

	private final Map<String, String> data = new LinkedHashMap<>();

	SessionInfo(Context context, ApiConfig apiConfig) {
		SharedPreferences prefs = context.getSharedPreferences("im.fir.sdk", Context.MODE_PRIVATE);
		String installId = prefs.getString("install_id", null);
		if (installId == null) {
			installId = UUID.randomUUID().toString();
			prefs.edit().putString("install_id", installId).commit();
		}
		data.put("install_id", installId);
		data.put("session_id", UUID.randomUUID().toString());
		data.put("session_start", String.valueOf(System.currentTimeMillis()));
		data.put("package", context.getPackageName());
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			data.put("version_name", info.versionName);
			data.put("version_code", String.valueOf(info.versionCode));
		} catch (Exception e) {
			Logger.error("No package info", e);
		}
	}

	Map<String, String> getData() {
		return new LinkedHashMap<>(data);
	}
}

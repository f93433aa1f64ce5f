/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * the install info sent at each start: {"key", "first_install_time", "last_update_time",
 * "installer", "session": {...}, "device": {...}}.
 */
package im.fir.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class InstallInfoSender {

	private final Context context;
	private final ApiConfig apiConfig;
	private DeviceInfo deviceInfo;
	private SessionInfo sessionInfo;

	InstallInfoSender(Context ctx, ApiConfig config) {
		context = ctx;
		apiConfig = config;
	}

	void setDeviceInfo(DeviceInfo info) {
		deviceInfo = info;
	}

	void setSessionInfo(SessionInfo info) {
		sessionInfo = info;
	}

	String toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("key", apiConfig.key);
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				json.put("first_install_time", info.firstInstallTime);
				json.put("last_update_time", info.lastUpdateTime);
				json.put("installer", context.getPackageManager().getInstallerPackageName(context.getPackageName()));
			} catch (Exception e) {
				Logger.error("No package info", e);
			}
			if (sessionInfo != null) {
				json.put("session", new JSONObject(sessionInfo.getData()));
			}
			if (deviceInfo != null) {
				json.put("device", deviceInfo.toJson());
			}
			return json.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}

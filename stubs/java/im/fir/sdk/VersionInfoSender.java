/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * the version info sent at each start, the app version now running:
 * {"key", "time", "session": {... "version_name", "version_code" ...}, "device": {...}}.
 */
package im.fir.sdk;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionInfoSender {

	private final ApiConfig apiConfig;
	private DeviceInfo deviceInfo;
	private SessionInfo sessionInfo;

	VersionInfoSender(ApiConfig config) {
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
			json.put("time", System.currentTimeMillis());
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

/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * the version check request: GET appUrl?key=KEY&app=APP_ID&version_code=N plus the session data
 * (install_id, session_id, package, version_name...); fetch() returns the answer text.
 */
package im.fir.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

final class ApiCall {
	private final ApiConfig apiConfig;
	private final Map<String, String> sessionData;
	private final String appId;
	private final int versionCode;

	ApiCall(ApiConfig config, Map<String, String> session, String app, int code)
	{
		apiConfig = config;
		sessionData = session;
		appId = app;
		versionCode = code;
	}

	String fetch() throws SendFailedException, BadResponseException
	{
		Map<String, String> query = new LinkedHashMap<>();
		query.put("key", apiConfig.key);
		query.put("app", appId);
		query.put("version_code", String.valueOf(versionCode));
		for (Map.Entry<String, String> e : sessionData.entrySet()) {
			if (!query.containsKey(e.getKey())) {
				query.put(e.getKey(), e.getValue());
			}
		}
		return ApiRequest.get(apiConfig.appUrl, query);
	}
}

/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * asks the service for its update settings for this app: GET updateUrl?key=KEY&package=P&version_code=N;
 * send() returns the answer.
 */
package im.fir.sdk;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

final class UpdateInfoTask extends ApiRequest {

	private UpdateCondition payload;

	UpdateInfoTask(Context ctx, ApiConfig apiConfig) {
		super(apiConfig);
	}

	void setPayload(UpdateCondition condition) {
		payload = condition;
	}

	@Override
	String send() throws SendFailedException, BadResponseException {
		Map<String, String> query = new LinkedHashMap<>();
		query.put("key", apiConfig.key);
		query.putAll(payload.query());
		return get(apiConfig.updateUrl, query);
	}
}

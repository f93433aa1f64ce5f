/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * sends the version info (POST versionUrl).
 */
package im.fir.sdk;

final class VersionInfoTask extends ApiRequest {

	private VersionInfoSender payload;

	VersionInfoTask(ApiConfig apiConfig) {
		super(apiConfig);
	}

	void setPayload(VersionInfoSender sender) {
		payload = sender;
	}

	@Override
	String send() throws SendFailedException, BadResponseException {
		return postReport(apiConfig, apiConfig.versionUrl, payload.toJson());
	}
}

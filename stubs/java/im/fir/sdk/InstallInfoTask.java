/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * sends the install info (POST installUrl).
 */
package im.fir.sdk;

final class InstallInfoTask extends ApiRequest {

	private InstallInfoSender payload;

	InstallInfoTask(ApiConfig apiConfig) {
		super(apiConfig);
	}

	void setPayload(InstallInfoSender sender) {
		payload = sender;
	}

	@Override
	String send() throws SendFailedException, BadResponseException {
		return postReport(apiConfig, apiConfig.installUrl, payload.toJson());
	}
}

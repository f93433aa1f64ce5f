/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * sends one error report (POST errorUrl, the report's JSON) and tells the report's callback whether
 * it was sent.
 */
package im.fir.sdk;

final class ErrorReportTask extends ApiRequest {

	private ErrorReport payload;

	ErrorReportTask(ApiConfig apiConfig) {
		super(apiConfig);
	}

	void setPayload(ErrorReport report) {
		payload = report;
	}

	@Override
	String send() throws SendFailedException, BadResponseException {
		ErrorCallback callback = payload.getCallback();
		String answer;
		try {
			answer = postReport(apiConfig, apiConfig.errorUrl, payload.toJson());
		} catch (SendFailedException | BadResponseException e) {
			if (callback != null) {
				callback.onResult(false);
			}
			throw e;
		}
		if (callback != null) {
			callback.onResult(true);
		}
		return answer;
	}
}

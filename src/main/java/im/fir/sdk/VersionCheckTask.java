/*
 * Runs one version check as a Runnable on TaskRunner. It fetches data for the app id and version
 * code using the reporter's config and session, parses the result, and posts success to the
 * callback on the main thread. Every exception goes to notifyVersionError, which also posts on the
 * main thread.
 */
package im.fir.sdk;

import android.os.Handler;
import android.os.Looper;

final class VersionCheckTask implements Runnable {

	final BugReporter reporter;
	final String appId;
	final int versionCode;
	final VersionCheckCallback callback;

	VersionCheckTask(BugReporter bugReporter, String app, int code, VersionCheckCallback checkCallback)
	{
		reporter = bugReporter;
		appId = app;
		versionCode = code;
		callback = checkCallback;
	}

	@Override
	public final void run()
	{
		try {
			String versionCheckResultJson = JsonParser.parse(new ApiCall(this.reporter.apiConfig, this.reporter.sessionInfo.getData(), this.appId, this.versionCode).fetch());
			// If parsing yields null or no callback was given, nothing is posted, so the callback
			// gets neither success nor error.
			if (versionCheckResultJson != null && this.callback != null) {
				new Handler(Looper.getMainLooper()).post(new VersionSuccessNotifier(this.reporter, this.callback, versionCheckResultJson));
			}
		} catch (SendFailedException sendFailed) {
			this.reporter.notifyVersionError(sendFailed, this.callback);
		} catch (BadResponseException badResponse) {
			this.reporter.notifyVersionError(badResponse, this.callback);
		} catch (Exception e) {
			this.reporter.notifyVersionError(e, this.callback);
		}
	}
}

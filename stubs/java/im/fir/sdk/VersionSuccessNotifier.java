/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * hands a version check's answer to its callback (posted to the main looper).
 */
package im.fir.sdk;

final class VersionSuccessNotifier implements Runnable {
	final VersionCheckCallback callback;
	final String versionJson;

	VersionSuccessNotifier(BugReporter bugReporter, VersionCheckCallback checkCallback, String json)
	{
		callback = checkCallback;
		versionJson = json;
	}

	@Override
	public final void run()
	{
		callback.onSuccess(versionJson);
	}
}

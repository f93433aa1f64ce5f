/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * hands the failure of a version check to its callback (posted to the main looper).
 */
package im.fir.sdk;

final class VersionErrorNotifier implements Runnable {
	final VersionCheckCallback callback;
	final Exception error;

	VersionErrorNotifier(BugReporter bugReporter, VersionCheckCallback checkCallback, Exception e)
	{
		callback = checkCallback;
		error = e;
	}

	@Override
	public final void run()
	{
		callback.onFail(error);
	}
}

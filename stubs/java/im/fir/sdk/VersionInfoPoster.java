/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * runs the version info request on the TaskRunner (failures are logged by BugReporter.sendRequest).
 */
package im.fir.sdk;

final class VersionInfoPoster implements Runnable {
	final VersionInfoTask task;

	VersionInfoPoster(BugReporter bugReporter, VersionInfoTask versionInfoTask)
	{
		task = versionInfoTask;
	}

	@Override
	public final void run()
	{
		BugReporter.sendRequest(task);
	}
}

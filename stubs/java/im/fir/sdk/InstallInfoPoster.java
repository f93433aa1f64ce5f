/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * runs the install info request on the TaskRunner (failures are logged by BugReporter.sendRequest).
 */
package im.fir.sdk;

final class InstallInfoPoster implements Runnable {
	final InstallInfoTask task;

	InstallInfoPoster(BugReporter bugReporter, InstallInfoTask installInfoTask)
	{
		task = installInfoTask;
	}

	@Override
	public final void run()
	{
		BugReporter.sendRequest(task);
	}
}

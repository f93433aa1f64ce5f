/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * runs the update settings request on the TaskRunner and logs the settings the service gives.
 */
package im.fir.sdk;

import android.util.Log;

final class UpdateInfoPoster implements Runnable {
	final UpdateInfoTask task;

	UpdateInfoPoster(BugReporter bugReporter, UpdateInfoTask updateInfoTask)
	{
		task = updateInfoTask;
	}

	@Override
	public final void run()
	{
		String platformUpdateSettings = BugReporter.sendRequest(task);
		if (platformUpdateSettings != null) {
			Log.i("FIR", "Update settings from BugHD: " + platformUpdateSettings);
		}
	}
}

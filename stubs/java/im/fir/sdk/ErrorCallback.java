/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * told, on the SDK's background thread, whether the error report given to
 * BugReporter.reportError was sent (false: it was not; if the service could not be reached, the
 * report is stored and sent at the next start).
 */
package im.fir.sdk;

public interface ErrorCallback {
	void onResult(boolean sent);
}

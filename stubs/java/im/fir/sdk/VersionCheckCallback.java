/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * the caller of BugReporter.checkVersion: onStart on the caller's thread, then on the main thread
 * either onSuccess with the service's answer (a JSON object as text) or onFail with the reason.
 * An empty answer (nothing known about the app) calls neither.
 */
package im.fir.sdk;

public interface VersionCheckCallback {
	void onStart();

	void onSuccess(String versionJson);

	void onFail(Exception e);
}

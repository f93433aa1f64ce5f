/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * told each report (error, install or version info) that the service accepted, with the URL it was
 * sent to and the service's answer. Called on the SDK's background thread.
 */
package im.fir.sdk;

public interface ReportListener {
	void onReportSent(String url, String response);
}

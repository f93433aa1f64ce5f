/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * a request that could not reach the service (no connection, timeout, I/O error).
 */
package im.fir.sdk;

final class SendFailedException extends Exception {

	SendFailedException(Throwable cause) {
		super(cause);
	}
}

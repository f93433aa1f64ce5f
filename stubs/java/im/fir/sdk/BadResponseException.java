/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * the service answered, but not with success (HTTP status outside 2xx, or an answer that is not
 * the JSON object asked for).
 */
package im.fir.sdk;

final class BadResponseException extends Exception {

	BadResponseException(String message) {
		super(message);
	}
}

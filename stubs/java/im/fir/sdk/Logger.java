/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * the SDK's error log (tag "FIR").
 */
package im.fir.sdk;

import android.util.Log;

final class Logger {

	private Logger() {
	}

	static void error(String message, Throwable throwable) {
		Log.e("FIR", message, throwable);
	}
}

/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * runs the SDK's requests one after another on a single background thread, in the order given.
 */
package im.fir.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class TaskRunner {

	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FIR-TaskRunner");
			t.setDaemon(true);
			return t;
		}
	});

	private TaskRunner() {
	}

	static void execute(Runnable task) {
		EXECUTOR.execute(task);
	}
}

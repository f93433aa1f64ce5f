/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * the uncaught-exception handler. A crash is stored in the ErrorStore at once (the process is
 * about to end, so it is sent at the next start), then handed on to the handler that was there
 * before.
 */
package im.fir.sdk;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final BugReporter reporter;
	private final Thread.UncaughtExceptionHandler previous;

	private CrashHandler(BugReporter bugReporter, Thread.UncaughtExceptionHandler previousHandler) {
		reporter = bugReporter;
		previous = previousHandler;
	}

	static void install(BugReporter reporter) {
		Thread.setDefaultUncaughtExceptionHandler(
				new CrashHandler(reporter, Thread.getDefaultUncaughtExceptionHandler()));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		try {
			ErrorReport report = new ErrorReport(reporter.apiConfig, throwable);
			report.useDefaults();
			report.setSessionInfo(reporter.sessionInfo);
			report.setDeviceInfo(new DeviceInfo(reporter.errorStore.context));
			report.setCollector(new DeviceInfoCollector(reporter.errorStore.context));
			reporter.errorStore.save(report);
		} catch (Throwable t) {
			Logger.error("Could not store crash report", t);
		}
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}
}

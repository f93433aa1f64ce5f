/*
 * Sends one error report, as a Runnable queued on TaskRunner by BugReporter. On
 * SendFailedException the report is saved to the reporter's error store, and the next BugReporter
 * construction resends it. Bad responses and other exceptions are only logged, and the report is
 * dropped.
 */
package im.fir.sdk;

import android.util.Log;

final class SendErrorTask implements Runnable {
	final ErrorReport errorReport;
	final BugReporter reporter;
	final ErrorReportTask errorReportTask;

	SendErrorTask(BugReporter bugReporter, ErrorReportTask reportTask, ErrorReport report)
	{
		reporter = bugReporter;
		errorReport = report;
		errorReportTask = reportTask;
	}

	@Override
	public final void run()
	{
		try {
			this.errorReportTask.send();
		} catch (SendFailedException sendFailed) {
			Log.w("FIR", "Could not send error(s) to BugHD, saving to disk to send later");
			this.reporter.errorStore.save(this.errorReport);
		} catch (BadResponseException badResponse) {
			Log.w("FIR", "Bad response when sending data to BugHD");
		} catch (Exception e) {
			Logger.error("Problem sending error to BugHD", e);
		}
	}
}

/*
 * Sets up an error-reporting client. The constructor resolves the API key from its argument or
 * from manifest meta-data, then builds the shared config, session, device and error-store objects.
 * It can install a crash handler, resends stored errors, and queues background tasks that post
 * install and version info, plus update info when the update condition is enabled. reportError and
 * reportException both pass through sendError, which runs a SendErrorTask on TaskRunner.
 * checkVersion runs a VersionCheckTask there, and its results are posted back on the main thread.
 * The package-visible fields give those tasks access to the reporter's config, session and store.
 */
package im.fir.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public final class BugReporter {

	final ApiConfig apiConfig;
	final SessionInfo sessionInfo;
	final ErrorStore errorStore;
	private final Context context;
	private final DeviceInfo deviceInfo;

	/**
	 * A null key makes the constructor look the key up in the manifest, and uncaught exceptions
	 * are caught by default.
	 */
	BugReporter(Context context) {
		this(context, null);
	}

	BugReporter(Context context, String key) {
		this(context, key, true);
	}

	BugReporter(Context context, String key, boolean catchUncaughtExceptions) {
		if (context == null) {
			throw new NullPointerException("You must set a non-null context");
		}
		// Keeping the application context stops the reporter from holding a short-lived component
		// such as an Activity.
		this.context = context.getApplicationContext();

		// Fall back to the key declared in the manifest meta-data
		if (TextUtils.isEmpty(key)) {
			// Any failure here, such as absent meta-data, is printed and swallowed, so the key
			// keeps the value that was passed in.
			try {
				ApplicationInfo info = this.context.getPackageManager().getApplicationInfo(
						this.context.getPackageName(),
						PackageManager.GET_META_DATA);
				key = info.metaData.getString("BUG_HD_SDK_GENERAL_KEY");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Only a null key is rejected, which covers both no argument and a failed manifest lookup.
		if (key == null) {
			throw new NullPointerException("You must provide a BugHD General key");
		}

		// The config is built first because the session, the error store and every task below take
		// it as input.
		this.apiConfig = new ApiConfig(key);
		this.sessionInfo = new SessionInfo(this.context, this.apiConfig);
		this.deviceInfo = new DeviceInfo(this.context);
		this.errorStore = new ErrorStore(this.apiConfig, this.context);

		if (catchUncaughtExceptions) {
			CrashHandler.install(this);
		}

		// Resends reports that SendErrorTask saved after earlier send failures.
		this.errorStore.sendStored();

		InstallInfoSender installInfoSender = new InstallInfoSender(this.context, this.apiConfig);
		installInfoSender.setDeviceInfo(this.deviceInfo);
		installInfoSender.setSessionInfo(this.sessionInfo);
		InstallInfoTask installInfoTask = new InstallInfoTask(this.apiConfig);
		installInfoTask.setPayload(installInfoSender);
		TaskRunner.execute(new InstallInfoPoster(this, installInfoTask));
		VersionInfoSender versionInfoSender = new VersionInfoSender(this.apiConfig);
		versionInfoSender.setDeviceInfo(this.deviceInfo);
		versionInfoSender.setSessionInfo(this.sessionInfo);
		VersionInfoTask versionInfoTask = new VersionInfoTask(this.apiConfig);
		versionInfoTask.setPayload(versionInfoSender);
		TaskRunner.execute(new VersionInfoPoster(this, versionInfoTask));
		// The condition is configured with both the app URL and the update URL, and the update
		// task is queued only if it ends up enabled.
		UpdateCondition updateCondition = new UpdateCondition(this.context);
		updateCondition.configure(this.apiConfig.appUrl);
		updateCondition.configure(this.apiConfig.updateUrl);
		if (updateCondition.isEnabled()) {
			UpdateInfoTask updateInfoTask = new UpdateInfoTask(this.context, this.apiConfig);
			updateInfoTask.setPayload(updateCondition);
			TaskRunner.execute(new UpdateInfoPoster(this, updateInfoTask));
		}
	}

	public final void reportError(Throwable throwable, ErrorCallback errorCallback) {
		// Unlike reportException, this attaches the caller's callback to the report instead of
		// applying defaults.
		ErrorReport errorReport = new ErrorReport(this.apiConfig, throwable);
		errorReport.setCallback(errorCallback);
		sendError(errorReport);
	}

	private void sendError(ErrorReport errorReport) {
		// Each report gets its own device-info collector and task object. A send failure inside
		// SendErrorTask saves the report to errorStore.
		errorReport.setDeviceInfo(this.deviceInfo);
		errorReport.setSessionInfo(this.sessionInfo);
		errorReport.setCollector(new DeviceInfoCollector(this.context));
		ErrorReportTask errorReportTask = new ErrorReportTask(this.apiConfig);
		errorReportTask.setPayload(errorReport);
		TaskRunner.execute(new SendErrorTask(this, errorReportTask, errorReport));
	}

	public final void checkVersion(String app, int versionCode, VersionCheckCallback callback) {
		// onStart runs synchronously on the caller's thread before the check is queued, so the
		// callback must be non-null here.
		callback.onStart();
		TaskRunner.execute(new VersionCheckTask(this, app, versionCode, callback));
	}

	public final void reportException(final Throwable throwable) {
		ErrorReport errorReport = new ErrorReport(this.apiConfig, throwable);
		errorReport.useDefaults();
		sendError(errorReport);
	}

	/**
	 * Returns the response text on success and null on any failure. Each failure is logged and
	 * never rethrown.
	 */
	static String sendRequest(ApiRequest apiRequest) {
		try {
			String platformUpdateSettings = apiRequest.send();
			return platformUpdateSettings;
		} catch (SendFailedException sendFailed) {
			Log.w("FIR", "Could not send install info to BugHD, saving to disk to send later");
		} catch (BadResponseException badResponse) {
			Log.w("FIR", "Bad response when sending data to BugHD");
		} catch (Exception e) {
			Logger.error("Problem sending error to BugHD", e);
		}
		return null;
	}

	public final ReportListener getListener() {
		return this.apiConfig.listener;
	}

	public final void setListener(ReportListener listener) {
		// The listener lives on the shared ApiConfig, so every component holding that config sees
		// the change.
		this.apiConfig.listener = listener;
	}

	// Delivers the failure to the callback on the main thread
	void notifyVersionError(Exception who, VersionCheckCallback callback) {
		// A null callback is ignored; otherwise a Handler on the main looper posts the error so
		// the callback runs on the main thread.
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new VersionErrorNotifier(this, callback, who));
		}
	}
}

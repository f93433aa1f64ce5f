/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * one error to report: the throwable with its stack trace, the thread and time, the SDK key, the
 * session, device and device state, and the ErrorCallback to tell the outcome (useDefaults: the
 * default one, which logs it). toJson() is what is sent to errorUrl or stored:
 * {"key", "time", "thread", "exception": {"class", "message", "stacktrace"}, "session": {...},
 *  "device": {...}, "state": {...}}.
 */
package im.fir.sdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

final class ErrorReport {

	private static final ErrorCallback DEFAULT_CALLBACK = new ErrorCallback() {
		@Override
		public void onResult(boolean sent) {
			Log.i("FIR", sent ? "Error report sent to BugHD" : "Error report not sent to BugHD");
		}
	};

	private final ApiConfig apiConfig;
	private final Throwable throwable;
	private final long time = System.currentTimeMillis();
	private final String thread = Thread.currentThread().getName();
	private ErrorCallback callback;
	private DeviceInfo deviceInfo;
	private SessionInfo sessionInfo;
	private DeviceInfoCollector collector;

	ErrorReport(ApiConfig config, Throwable t) {
		apiConfig = config;
		throwable = t;
	}

	void setCallback(ErrorCallback errorCallback) {
		callback = errorCallback;
	}

	void useDefaults() {
		callback = DEFAULT_CALLBACK;
	}

	void setDeviceInfo(DeviceInfo info) {
		deviceInfo = info;
	}

	void setSessionInfo(SessionInfo info) {
		sessionInfo = info;
	}

	void setCollector(DeviceInfoCollector infoCollector) {
		collector = infoCollector;
	}

	ErrorCallback getCallback() {
		return callback;
	}

	String toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("key", apiConfig.key);
			json.put("time", time);
			json.put("thread", thread);
			JSONObject exception = new JSONObject();
			if (throwable != null) {
				exception.put("class", throwable.getClass().getName());
				exception.put("message", throwable.getMessage());
				StringWriter trace = new StringWriter();
				throwable.printStackTrace(new PrintWriter(trace));
				exception.put("stacktrace", trace.toString());
			}
			json.put("exception", exception);
			if (sessionInfo != null) {
				json.put("session", new JSONObject(sessionInfo.getData()));
			}
			if (deviceInfo != null) {
				json.put("device", deviceInfo.toJson());
			}
			if (collector != null) {
				json.put("state", collector.toJson());
			}
			return json.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}

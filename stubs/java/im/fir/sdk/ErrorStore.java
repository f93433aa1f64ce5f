/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * error reports that could not be sent, kept as JSON files (one report each) in the directory
 * "fir-errors" under the app's files directory. sendStored() sends them (POST errorUrl) in the
 * order they were saved, on the TaskRunner: each one the service accepts is deleted, one it
 * refuses (BadResponseException) is dropped as SendErrorTask drops it, and when the service can't
 * be reached the rest stay for the next start.
 */
package im.fir.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

final class ErrorStore {

	final Context context;
	private final ApiConfig apiConfig;
	private final File dir;

	ErrorStore(ApiConfig config, Context ctx) {
		apiConfig = config;
		context = ctx;
		dir = new File(ctx.getFilesDir(), "fir-errors");
	}

	synchronized void save(ErrorReport report) {
		String json = report.toJson();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			Log.w("FIR", "Could not make " + dir);
			return;
		}
		String name = String.format("%013d-%s", System.currentTimeMillis(), UUID.randomUUID());
		File tmp = new File(dir, name + ".tmp");
		try {
			OutputStream out = new FileOutputStream(tmp);
			try {
				out.write(json.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			if (!tmp.renameTo(new File(dir, name + ".json"))) {
				throw new IOException("rename failed");
			}
		} catch (IOException e) {
			tmp.delete();
			Logger.error("Could not save error report", e);
		}
	}

	void sendStored() {
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				sendStoredNow();
			}
		});
	}

	private synchronized void sendStoredNow() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File f : files) {
			if (!f.getName().endsWith(".json")) {
				continue;
			}
			try {
				ApiRequest.postReport(apiConfig, apiConfig.errorUrl, ApiRequest.read(new FileInputStream(f)));
				f.delete();
			} catch (SendFailedException e) {
				Log.w("FIR", "Could not send stored error(s) to BugHD, keeping them for later");
				return;
			} catch (BadResponseException e) {
				Log.w("FIR", "Bad response when sending stored error to BugHD, dropping it");
				f.delete();
			} catch (IOException e) {
				Logger.error("Could not read stored error report " + f, e);
				f.delete();
			}
		}
	}
}

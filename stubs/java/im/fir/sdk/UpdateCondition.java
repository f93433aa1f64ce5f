/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * when and for what the service's update settings are asked: the URLs configured (enabled when at
 * least one is given and each given one is an http(s) URL) and the app (package and version code).
 */
package im.fir.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UpdateCondition {

	private final Context context;
	private final List<String> urls = new ArrayList<>();

	UpdateCondition(Context ctx) {
		context = ctx;
	}

	void configure(String url) {
		urls.add(url);
	}

	boolean isEnabled() {
		if (urls.isEmpty()) {
			return false;
		}
		for (String u : urls) {
			if (u == null || !(u.startsWith("http://") || u.startsWith("https://"))) {
				return false;
			}
		}
		return true;
	}

	/** The app the settings are asked for: package and version_code. */
	Map<String, String> query() {
		Map<String, String> q = new LinkedHashMap<>();
		q.put("package", context.getPackageName());
		try {
			q.put("version_code", String.valueOf(
					context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
		} catch (Exception e) {
			Logger.error("No package info", e);
		}
		return q;
	}
}

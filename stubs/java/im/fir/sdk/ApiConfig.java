/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * the SDK key and the service URLs (placeholder host fir.example):
 *   POST errorUrl   /api/bughd/errors    an error report (JSON)
 *   POST installUrl /api/bughd/installs  this installation (JSON)
 *   POST versionUrl /api/bughd/versions  the app version now started (JSON)
 *   GET  updateUrl  /api/bughd/update    the service's update settings for the app
 *   GET  appUrl     /api/apps/latest     the latest version of an app (version check)
 * When the system property "express.server" is set (an origin such as http://127.0.0.1:8080),
 * each request goes to that origin instead, with its own path and query (see resolve).
 */
package im.fir.sdk;

import java.net.MalformedURLException;
import java.net.URL;

final class ApiConfig {

	private static final String HOST = "http://fir.example";

	final String key;
	final String errorUrl = HOST + "/api/bughd/errors";
	final String installUrl = HOST + "/api/bughd/installs";
	final String versionUrl = HOST + "/api/bughd/versions";
	final String updateUrl = HOST + "/api/bughd/update";
	final String appUrl = HOST + "/api/apps/latest";
	volatile ReportListener listener;

	ApiConfig(String key) {
		this.key = key;
	}

	/** The URL to connect to: with "express.server" set, its scheme, host and port replace the URL's. */
	static URL resolve(String url) throws MalformedURLException {
		URL u = new URL(url);
		String server = System.getProperty("express.server");
		if (server == null || server.length() == 0) {
			return u;
		}
		URL origin = new URL(server);
		return new URL(origin.getProtocol(), origin.getHost(), origin.getPort(), u.getFile());
	}
}

/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * one request to the service; send() returns the service's answer (the body text), or throws
 * SendFailedException when the service can't be reached and BadResponseException when it answers
 * with a status outside 2xx. The HTTP itself (java.net.HttpURLConnection, JSON bodies in UTF-8) is
 * here for all requests of the SDK. A report the service accepted is told to the ReportListener.
 */
package im.fir.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

abstract class ApiRequest {

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 15000;

	final ApiConfig apiConfig;

	ApiRequest(ApiConfig apiConfig) {
		this.apiConfig = apiConfig;
	}

	abstract String send() throws SendFailedException, BadResponseException;

	/** POSTs a JSON report; the answer is told to the config's listener. */
	static String postReport(ApiConfig config, String url, String json)
			throws SendFailedException, BadResponseException {
		String answer = request("POST", url, json);
		ReportListener l = config.listener;
		if (l != null) {
			l.onReportSent(url, answer);
		}
		return answer;
	}

	static String get(String url, Map<String, String> query) throws SendFailedException, BadResponseException {
		StringBuilder u = new StringBuilder(url);
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		try {
			for (Map.Entry<String, String> e : query.entrySet()) {
				u.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
				sep = '&';
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return request("GET", u.toString(), null);
	}

	private static String request(String method, String url, String body)
			throws SendFailedException, BadResponseException {
		HttpURLConnection c = null;
		int status;
		String answer;
		try {
			c = (HttpURLConnection) ApiConfig.resolve(url).openConnection();
			c.setConnectTimeout(CONNECT_TIMEOUT);
			c.setReadTimeout(READ_TIMEOUT);
			c.setUseCaches(false);
			c.setRequestMethod(method);
			c.setRequestProperty("Accept", "application/json");
			if (body != null) {
				byte[] bytes = body.getBytes("UTF-8");
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				c.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = c.getOutputStream();
				try {
					out.write(bytes);
				} finally {
					out.close();
				}
			}
			status = c.getResponseCode();
			answer = read(status >= 400 ? c.getErrorStream() : c.getInputStream());
		} catch (IOException e) {
			throw new SendFailedException(e);
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
		if (status < 200 || status >= 300) {
			throw new BadResponseException(method + " " + url + ": HTTP " + status + " " + answer);
		}
		return answer;
	}

	/** The stream's text (UTF-8), closing it; "" for no stream. */
	static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			return buf.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}

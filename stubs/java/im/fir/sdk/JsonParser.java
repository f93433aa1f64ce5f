/*
 * Stand-in for the rest of the fir.im / BugHD crash-report and version-check SDK (im.fir.sdk; only
 * BugReporter, SendErrorTask and VersionCheckTask are in the project, the rest can't be had):
 * checks the version check's answer: an empty answer gives null (nothing known), a JSON object
 * gives its text, anything else is a BadResponseException.
 */
package im.fir.sdk;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonParser {

	private JsonParser() {
	}

	static String parse(String answer) throws BadResponseException {
		String text = answer == null ? "" : answer.trim();
		if (text.length() == 0) {
			return null;
		}
		try {
			return new JSONObject(text).toString();
		} catch (JSONException e) {
			throw new BadResponseException("not a JSON object: " + text);
		}
	}
}

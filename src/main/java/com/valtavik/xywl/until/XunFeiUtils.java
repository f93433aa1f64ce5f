/*
 * Extracts recognised text from a result JSON whose "ws" array holds entries, each with a "cw"
 * candidate array whose objects carry the word in "w". The first method returns only the first
 * entry's first candidate. The second joins the first candidate of every entry. Both print the
 * stack trace and return null on any JSONException.
 */
package com.valtavik.xywl.until;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XunFeiUtils {
	/**
	 * 处理讯飞语音返回的数据返回String（只取第一个词）
	 */
	public static String XunFeiJsonToResult(String xunfeiJson) {
		// Stays null if parsing fails or a key or index is missing.
		String string = null;
		try {
			JSONObject jsonObject = new JSONObject(xunfeiJson);
			JSONArray jsonArray = jsonObject.getJSONArray("ws");
			JSONObject jsons = jsonArray.getJSONObject(0);
			JSONArray jsonArray2 = jsons.getJSONArray("cw");
			JSONObject jsons2 = jsonArray2.getJSONObject(0);
			string = jsons2.getString("w");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return string;
	}

	/**
	 * 处理讯飞语音返回的数据返回String（拼接全部词）
	 */
	public static String XunFeiJsonToResult2(String xunfeiJson) {
		// Echoes the raw input to standard output before parsing.
		System.out.println(xunfeiJson);
		StringBuffer stringBuffer = new StringBuffer();
		String string = null;
		try {
			JSONObject jsonObject = new JSONObject(xunfeiJson);
			JSONArray jsonArray = jsonObject.getJSONArray("ws");
			// Appends entries in array order, so "w" values "a" and "b" give "ab". An empty "ws"
			// array yields "". A failure partway returns null, dropping the partial text.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsons = jsonArray.getJSONObject(i);
				JSONArray jsonArray2 = jsons.getJSONArray("cw");
				JSONObject jsons2 = jsonArray2.getJSONObject(0);
				stringBuffer.append(jsons2.getString("w"));
			}
			string = stringBuffer.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return string;
	}
}

/*
 * Holds a node's name, number and group code, built from a JSONObject, from a name alone, or
 * empty. toString prints the number, a tab, then the name.
 */
package com.valtavik.xywl.bean;

import org.json.JSONObject;

/**
 * 网点
 * 
 */
public class StationBean {
	public String nodeName;
	public String nodeNo;
	public String groupCode;

	public StationBean(JSONObject obj) {
		groupCode = obj.optString("groupCode");
		nodeName = obj.optString("nodeName");
		nodeNo = obj.optString("nodeNo");
	}

	public StationBean() {
	}

	public StationBean(String noden) {
		nodeName = noden;
		nodeNo = "";
	}

	@Override
	public String toString() {
		return nodeNo + "\t" + nodeName;
	}
}

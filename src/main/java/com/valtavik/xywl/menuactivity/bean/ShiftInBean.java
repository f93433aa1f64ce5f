/*
 * Holds an express company's name and code, read from a JSON object or built from a name alone.
 */
package com.valtavik.xywl.menuactivity.bean;

import org.json.JSONObject;

public class ShiftInBean {

    public String expressName;
    public String expressCode;

    public ShiftInBean(JSONObject json) {

        // optString returns an empty string rather than throwing when a key is missing.
        expressName=json.optString("expressName");
        expressCode=json.optString("expressCode");

    }

    /**
     * This constructor sets only the name, so expressCode stays null.
     */
    public ShiftInBean(String expressName) {
        this.expressName=expressName;

    }

    /**
     * Returning the name lets any widget that renders items through toString display it.
     */
    @Override
    public String toString() {
        return this.expressName;
    }
}

/*
 * Reads a weight range, startWt to closeWt, and its text from JSON; optDouble turns a missing
 * number into NaN.
 */
package com.valtavik.xywl.menuactivity.bean;

import org.json.JSONObject;

public class WeightBean {
    public double startWt;
    public double closeWt;
    public String content;

    public WeightBean(JSONObject json) {
        startWt=json.optDouble("startWt");
        closeWt=json.optDouble("closeWt");
        content=json.optString("content");
    }
}

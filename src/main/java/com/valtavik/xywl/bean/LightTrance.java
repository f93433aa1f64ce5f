/*
 * Holds a compact shipment record. It is built either from a bill number, a piece count and a scan
 * date, or from a JSON object whose keys match the field names.
 */
package com.valtavik.xywl.bean;

import org.json.JSONObject;

public class LightTrance {
    public String billNo;
    public String orderId;
    public int cargoCnt;
    public String fetchDt;
    public String opTimeDis;
    public String opTimeProb;
    public String rcvTime;
    public double pjFee;
    public double sjFee;
    public double cod;
    public double codFee;
    public double advFee;
    public double inusFee;
    public double fee;
    public int payside;
    public String scanDate;
    /**
     * Every other field keeps Java's defaults: null text, zero amounts, and a payside of 0 rather
     * than the -1 that the JSON path gives.
     */
    public LightTrance(String billNo, int cargoCnt, String scanDate) {
        this.billNo = billNo;
        this.cargoCnt = cargoCnt;
        this.scanDate = scanDate;
    }

    public LightTrance() {
    }
    /**
     * A missing key falls back by type: optString gives an empty string, cargoCnt becomes 1,
     * payside -1 and each amount 0.0. scanDate is never read from the JSON, so it stays null on
     * this path.
     */
    public LightTrance(JSONObject object) {
        billNo = object.optString("billNo");
        orderId = object.optString("orderId");
        cargoCnt = object.optInt("cargoCnt", 1);
        fetchDt = object.optString("fetchDt");
        opTimeDis = object.optString("opTimeDis");
        opTimeProb = object.optString("opTimeProb");
        rcvTime = object.optString("rcvTime");
        pjFee = object.optDouble("pjFee", 0);
        sjFee = object.optDouble("sjFee", 0);
        cod = object.optDouble("cod", 0);
        codFee = object.optDouble("codFee", 0);
        advFee = object.optDouble("advFee", 0);
        inusFee = object.optDouble("inusFee", 0);
        fee = object.optDouble("fee", 0);
        payside = object.optInt("payside", -1);
    }
}

/*
 * Pickup or delivery record built directly from one JSON object of the server reply. The
 * constructor copies each field once and the class has only getters, so an instance never changes
 * after construction. Text fields default to "" when the key is missing, the piece count defaults
 * to 1 and every fee defaults to 0.
 */
package com.valtavik.xywl.bean;

import org.json.JSONObject;

/**
 * 收件/派件记录
 */
public class CollectionBean {
    private String billNo;          //运单号
    private String fetchDtLast;     //收件时间
    private String rcvTime;         //签收时间
    private String nodeName;        //始发网点
    private String dispNodeName;    //目的网点
    private String sendCont;        //寄件人
    private String destCont;        //收件人
    private String cargo;           //货物
    private int cargoCnt;           //件数
    private double fee;             //运费
    private double businessFee;     //业务费
    private double delFee;          //送货费
    private double tranFee;         //中转费
    private double receGoodsFee;    //接货费
    private double pkgFee;          //包装费
    private double loadFee;         //装卸费
    private double inusFee;         //保价费
    private double rebateFee;       //回扣

    public CollectionBean(JSONObject object) {
        // optString returns "" for a missing key, but a JSON null comes through as the text
        // "null", unlike the str helper in OrderDetailActivity.
        billNo = object.optString("billNo");
        fetchDtLast = object.optString("fetchDtLast");
        rcvTime = object.optString("rcvTime");
        nodeName = object.optString("nodeName");
        dispNodeName = object.optString("dispNodeName");
        sendCont = object.optString("sendCont");
        destCont = object.optString("destCont");
        cargo = object.optString("cargo");
        // optInt coerces the numeric string "3" to 3 and truncates 2.7 to 2; a missing or
        // non-numeric value gives 1.
        cargoCnt = object.optInt("cargoCnt", 1);
        // The numeric string "12.5" becomes 12.5; a missing or non-numeric fee gives 0.
        fee = object.optDouble("fee", 0);
        businessFee = object.optDouble("businessFee", 0);
        delFee = object.optDouble("delFee", 0);
        tranFee = object.optDouble("tranFee", 0);
        receGoodsFee = object.optDouble("receGoodsFee", 0);
        pkgFee = object.optDouble("pkgFee", 0);
        loadFee = object.optDouble("loadFee", 0);
        inusFee = object.optDouble("inusFee", 0);
        rebateFee = object.optDouble("rebateFee", 0);
    }

    public String getBillNo() {
        return billNo;
    }

    public String getFetchDtLast() {
        return fetchDtLast;
    }

    public String getRcvTime() {
        return rcvTime;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getDispNodeName() {
        return dispNodeName;
    }

    public String getSendCont() {
        return sendCont;
    }

    public String getDestCont() {
        return destCont;
    }

    public String getCargo() {
        return cargo;
    }

    public int getCargoCnt() {
        return cargoCnt;
    }

    public double getFee() {
        return fee;
    }

    public double getBusinessFee() {
        return businessFee;
    }

    public double getDelFee() {
        return delFee;
    }

    public double getTranFee() {
        return tranFee;
    }

    public double getReceGoodsFee() {
        return receGoodsFee;
    }

    public double getPkgFee() {
        return pkgFee;
    }

    public double getLoadFee() {
        return loadFee;
    }

    public double getInusFee() {
        return inusFee;
    }

    public double getRebateFee() {
        return rebateFee;
    }
}

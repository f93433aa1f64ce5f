/*
 * A waybill refused on submission, with its bill number and the failure reason, both read-only.
 */
package com.valtavik.xywl.bean;

/**
 * 提交失败的运单
 */
public class RejectFailed {
    private String billNo;      //运单号
    private String errorMsg;    //失败原因

    public String getBillNo() {
        return billNo;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

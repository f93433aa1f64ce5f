/*
 * One scanned sub-bill number, with the time it was scanned and, after a failed submission, the
 * reason. All three are plain strings set by the caller.
 */
package com.valtavik.xywl.bean;

/**
 * 扫描的子单号
 */
public class CollectBean {
    private String billNo;      //单号
    private String scanDate;    //扫描时间
    private String errorMsg;    //提交失败原因

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getScanDate() {
        return scanDate;
    }

    public void setScanDate(String scanDate) {
        this.scanDate = scanDate;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}

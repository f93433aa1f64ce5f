/*
 * Record of one sub-waybill entry, holding its bill number and time as strings.
 */
package com.valtavik.xywl.menuactivity.bean;

public class WaybilllNoSubunitBean {
    private String billNo;  //运单号
    private String scanDate;    //时间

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
}

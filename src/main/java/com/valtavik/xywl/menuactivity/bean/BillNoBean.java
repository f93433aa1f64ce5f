/*
 * Serializable record of one waybill number and the time it was scanned, both kept as strings with
 * plain getters and setters.
 */
package com.valtavik.xywl.menuactivity.bean;

import java.io.Serializable;

public class BillNoBean implements Serializable {
    private String billNo;  //运单号   true    string
    private String scanDate;    //扫描时间   true    string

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

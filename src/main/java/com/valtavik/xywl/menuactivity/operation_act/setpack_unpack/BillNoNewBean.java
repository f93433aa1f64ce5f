/*
 * Holds one scanned row as three strings: a bill number, a scan date and a package number. Each is
 * set and read through plain accessors, and Serializable lets the row be written with Java
 * serialization.
 */
package com.valtavik.xywl.menuactivity.operation_act.setpack_unpack;

import java.io.Serializable;

public class BillNoNewBean implements Serializable {
    private String billNo;
    private String scanDate;
    private String pkgNo;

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

    public String getPkgNo() {
        return pkgNo;
    }

    public void setPkgNo(String pkgNo) {
        this.pkgNo = pkgNo;
    }
}

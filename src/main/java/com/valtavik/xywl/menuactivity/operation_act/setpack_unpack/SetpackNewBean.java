/*
 * Plain holder for a bill number, scan date and package number, all strings that start null. Each
 * is read and written through its own accessor.
 */
package com.valtavik.xywl.menuactivity.operation_act.setpack_unpack;

public class SetpackNewBean {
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

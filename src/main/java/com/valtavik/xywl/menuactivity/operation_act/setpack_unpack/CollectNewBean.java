/*
 * Carries one collected row: a bill number, a scan date, a package number and an error message
 * string. All four start null and are filled through setters. Unlike BillNoNewBean, it does not
 * implement Serializable.
 */
package com.valtavik.xywl.menuactivity.operation_act.setpack_unpack;

public class CollectNewBean {
    private String billNo;
    private String scanDate;
    private String pkgNo;

    private String ErrorMsg;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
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

/*
 * Record of one scanned waybill: its number, piece count, scan time, an error message, and a list
 * of sub-waybill entries. detailList is both public and reachable through its getter and setter.
 */
package com.valtavik.xywl.menuactivity.bean;

import java.util.ArrayList;
import java.util.List;

public class WayBillNoBean {
    private String billNo;  //运单号
    private Integer cargoCnt;   //货物件数
    private String scanDate;    //扫描时间
    /**
     * The field name is capitalised, unlike the other fields, but its accessors are still
     * getErrorMsg and setErrorMsg.
     */
    private String ErrorMsg;    //错误信息
    /**
     * The list starts empty, so a bean with no sub-entries gives an empty list rather than null.
     */
    public List<WaybilllNoSubunitBean> detailList=new ArrayList<WaybilllNoSubunitBean>();

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Integer getCargoCnt() {
        return cargoCnt;
    }

    public void setCargoCnt(Integer cargoCnt) {
        this.cargoCnt = cargoCnt;
    }

    public List<WaybilllNoSubunitBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<WaybilllNoSubunitBean> detailList) {
        this.detailList = detailList;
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
}

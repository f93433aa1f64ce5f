/*
 * One row of the face-sheet print list: a bill number, its date and its sub-bill print entries.
 */
package com.valtavik.xywl.menuactivity.bean;

import com.valtavik.xywl.bean.SubBillPrintInfoBean;

import java.util.List;

/**
 * 面单打印列表项（一个运单及其子单）
 */
public class FacePrintBean {
    public String billNo;   //运单号
    private String date;    //寄件日期
    /**
     * Public with no accessor, so callers read and set the sub-bills directly.
     */
    public List<SubBillPrintInfoBean> list; //子单

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

/*
 * Locally held waybill record: bill number, time, order id and registration type code, all strings
 * with getters and setters. LocatAdapter turns the state codes "1", "2", "3" and "9" into labels
 * and shows an empty label for any other code.
 */
package com.valtavik.xywl.bean;

/**
 * 本地/待派件运单
 */
public class LocatBean {
    private String billNo;  //运单号
    private String date;    //时间
    private String orderId; //订单ID
    private String state;   //登记类型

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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

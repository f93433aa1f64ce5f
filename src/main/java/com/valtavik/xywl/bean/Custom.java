/*
 * Data holder for a service order notification: status, customer name, phone, address and creation
 * time. All five are strings exposed through getter and setter pairs for a JSON mapper or the
 * caller to fill.
 */
package com.valtavik.xywl.bean;

/**
 * 服务订单通知
 */
public class Custom {
    /**
     * Kept as raw text; its codes are not interpreted in this class.
     */
    private String state;       //状态
    private String custName;    //客户姓名
    private String custMobile;  //客户电话
    private String custAddr;    //客户地址
    private String createDate;  //创建时间

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public String getCustAddr() {
        return custAddr;
    }

    public void setCustAddr(String custAddr) {
        this.custAddr = custAddr;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}

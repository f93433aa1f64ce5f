/*
 * One grabbable order: its id, the sender's name and phone, and the sender's address split into
 * province, city, district and detail, plus the same address parts for the destination; every
 * field has only a getter.
 */
package com.valtavik.xywl.menuactivity.bean;

import java.io.Serializable;

/**
 * 可抢订单
 */
public class OrderBean implements Serializable {
    private String id;              //订单ID
    private String sendName;        //寄件人
    private String sendTel;         //寄件人电话
    private String sendProvince;    //寄件省
    private String sendCity;        //寄件市
    private String sendDistrict;    //寄件区
    private String sendDetailAddr;  //寄件详细地址
    /**
     * The destination fields hold only an address; no receiver name or phone is carried.
     */
    private String destProvince;    //收件省
    private String destCity;        //收件市
    private String destDistrict;    //收件区
    private String destDetailAddr;  //收件详细地址

    public String getId() {
        return id;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendTel() {
        return sendTel;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public String getSendCity() {
        return sendCity;
    }

    public String getSendDistrict() {
        return sendDistrict;
    }

    public String getSendDetailAddr() {
        return sendDetailAddr;
    }

    public String getDestProvince() {
        return destProvince;
    }

    public String getDestCity() {
        return destCity;
    }

    public String getDestDistrict() {
        return destDistrict;
    }

    public String getDestDetailAddr() {
        return destDetailAddr;
    }
}

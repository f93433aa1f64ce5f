/*
 * Read-only record of one rush request: its id, kind and status, the bill, both parties' names and
 * phones, the destination address, the times of request, order, dispatch and expected handling,
 * and a remark.
 */
package com.valtavik.xywl.menuactivity.bean;

import java.io.Serializable;

/**
 * 催件
 */
public class RushSendBean implements Serializable {
    private String id;                  //催件ID
    /**
     * 0 is a send-side rush; every other value counts as a delivery-side rush.
     */
    private int type;                   //0 寄件催件，其他 派件催件
    /**
     * 0 means not yet handled.
     */
    private int status;                 //0 未处理
    private String billNo;              //运单号
    private String sendName;            //寄件人
    private String sendTel;             //寄件人电话
    private String destName;            //收件人
    private String destTel;             //收件人电话
    private String destProvince;        //收件省
    private String destCity;            //收件市
    private String destDistrict;        //收件区
    /**
     * The detail address goes with the destination province, city and district fields; no send
     * address is kept.
     */
    private String detailAddr;          //详细地址
    /**
     * Time values are kept as text, not parsed dates.
     */
    private String crtDt;               //催件时间
    private String crtOrderTime;        //下单时间
    private String dispatchTime;        //出仓时间
    private String predictDealTime;     //预计处理时间
    private String remark;              //备注

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendTel() {
        return sendTel;
    }

    public String getDestName() {
        return destName;
    }

    public String getDestTel() {
        return destTel;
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

    public String getDetailAddr() {
        return detailAddr;
    }

    public String getCrtDt() {
        return crtDt;
    }

    public String getCrtOrderTime() {
        return crtOrderTime;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public String getPredictDealTime() {
        return predictDealTime;
    }

    public String getRemark() {
        return remark;
    }
}

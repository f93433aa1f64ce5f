/*
 * Describes one waybill to dispatch: bill number, sender and receiver contact, phone, province,
 * city, district and address, destination coordinates, a transport state and a paying-side code.
 * Most text fields are public and also have accessors, while the coordinates, tspState and paySide
 * are private and reachable only through accessors. Unlike DispachOrderInfo, its coordinate
 * setters store zero unchanged, so a zero coordinate here stays zero.
 */
package com.valtavik.xywl.menuactivity.operation_act.assistant.Bean;

import java.io.Serializable;

public class DispatchAssist implements Serializable{


    /**
     * 接收城市
     *
     *
     */
    public String destCity;
    /**
     * 接收联系人
     */
    public String destCont;
    /**
     * 接收区域
     */
    public String destDistrict;
    /**
     * 接收省
     */
    public String destProvince;
    /**
     * 接收电话
     */
    public String destTel;
    /**
     * 发送城市
     */
    public String sendCity;

    /**
     * * 运单单号
     */
    public String billNo;

    /**
     * * 发送联系人
     */
    public String sendCont;
    /**
     * * 发送区域
     */
    public String sendDistrict;

    /**
     * * 发送省
     */
    public String sendProvince;
    /**
     * * 发送电话
     */
    public String sendTel;
    /**
     * * 下单纬度
     */
    private double destLat;

    /**
     * * 下单经度
     */
    private double destLong;

    public String destAddr;

    public String sendAddr;

    /**
     * Boxed, so a null passed to the constructor is kept and shows up as null from getTspState.
     */
    private Integer tspState;

    /**
     * Has no constructor parameter, so it stays null until setPaySide is called; unboxing it
     * before then throws NullPointerException.
     */
    private Integer paySide;


    /**
     * Sets only the sender contact, the coordinates and the transport state; every other text
     * field starts null, so code that shows a bill must handle null bill numbers, phones and
     * addresses.
     */
    public DispatchAssist(String sendCont, double destLat, double destLong, Integer tspState) {
        this.sendCont = sendCont;
        this.destLat = destLat;
        this.destLong = destLong;
        this.tspState = tspState;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getDestCity() {
        return destCity;
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public String getDestCont() {
        return destCont;
    }

    public void setDestCont(String destCont) {
        this.destCont = destCont;
    }

    public String getDestProvince() {
        return destProvince;
    }

    public void setDestProvince(String destProvince) {
        this.destProvince = destProvince;
    }

    public String getDestTel() {
        return destTel;
    }

    public void setDestTel(String destTel) {
        this.destTel = destTel;
    }


    public String getSendAddr() {
        return sendAddr;
    }

    public void setSendAddr(String sendAddr) {
        this.sendAddr = sendAddr;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getSendCont() {
        return sendCont;
    }

    public void setSendCont(String sendCont) {
        this.sendCont = sendCont;
    }

    public String getSendDistrict() {
        return sendDistrict;
    }

    public void setSendDistrict(String sendDistrict) {
        this.sendDistrict = sendDistrict;
    }

    public String getSendTel() {
        return sendTel;
    }

    public void setSendTel(String sendTel) {
        this.sendTel = sendTel;
    }

    public double getDestLat() {
        return destLat;
    }

    /**
     * Stores the value as given, including 0, with no fallback of the kind DispachOrderInfo
     * applies.
     */
    public void setDestLat(double destLat) {
        this.destLat = destLat;
    }

    public double getDestLong() {
        return destLong;
    }

    /**
     * Same as the latitude: no range check, so values outside valid longitude are stored too.
     */
    public void setDestLong(double destLong) {
        this.destLong = destLong;
    }

    public String getDestDistrict() {
        return destDistrict;
    }

    public void setDestDistrict(String destDistrict) {
        this.destDistrict = destDistrict;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;
    }

    public Integer getTspState() {
        return tspState;
    }

    public void setTspState(Integer tspState) {
        this.tspState = tspState;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Integer getPaySide() {
        return paySide;
    }

    public void setPaySide(Integer paySide) {
        this.paySide = paySide;
    }
}

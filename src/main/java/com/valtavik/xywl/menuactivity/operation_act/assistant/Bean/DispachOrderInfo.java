/*
 * Groups one delivery entry: a sender contact, a destination coordinate pair, two state codes and
 * a list of DispatchAssist bills under it. Only the coordinate setters replace zero with fallback
 * values; the constructor stores coordinates exactly as given.
 */
package com.valtavik.xywl.menuactivity.operation_act.assistant.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * * 指派任务信息
 * *
 */

public class DispachOrderInfo implements Serializable{


    /**
     * Starts as an empty list, so the getter returns non-null unless a setter call passes null.
     */
    private List<DispatchAssist> dispachOrderInfos = new ArrayList<>();


    private String sendCont;

    private double destLat;

    private double destLong;

    private Integer tspState;

    /**
     * * 配送状态
     * *
     */
    private Integer state;


    /**
     * Leaves state null and the bill list empty; the zero checks in the coordinate setters do not
     * run here.
     */
    public DispachOrderInfo(String sendCont, double destLat, double destLong, Integer tspState) {
        this.sendCont = sendCont;
        this.destLat = destLat;
        this.destLong = destLong;
        this.tspState = tspState;
    }

    public List<DispatchAssist> getDispachOrderInfos() {
        return dispachOrderInfos;
    }

    public void setDispachOrderInfos(List<DispatchAssist> dispachOrderInfos) {
        this.dispachOrderInfos = dispachOrderInfos;
    }


    public double getDestLat() {
        return destLat;
    }

    public void setDestLat(double destLat) {
        // Exactly 0 becomes the fixed fallback, so setDestLat(0) followed by getDestLat() returns
        // 28.12; -0.0 also compares equal to 0 and is replaced.
        if (destLat == 0) destLat = 28.12;
        this.destLat = destLat;
    }

    public double getDestLong() {
        return destLong;
    }

    public void setDestLong(double destLong) {
        // Same rule as the latitude: setDestLong(0) stores 112.59, while any non-zero value, even
        // a tiny one, is kept.
        if (destLong == 0) destLong = 112.59;
        this.destLong = destLong;
    }

    public Integer getTspState() {
        return tspState;
    }

    public void setTspState(Integer tspState) {
        this.tspState = tspState;
    }


    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getSendCont() {
        return sendCont;
    }

    public void setSendCont(String sendCont) {
        this.sendCont = sendCont;
    }
}

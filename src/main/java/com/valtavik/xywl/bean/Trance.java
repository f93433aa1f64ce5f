/*
 * One tracking row: station, operation, time and remark, all read-only; OrderDetailActivity builds
 * these through GsonNewUtils.
 */
package com.valtavik.xywl.bean;

/**
 * 运单轨迹
 */
public class Trance {
    private String nodeName;    //网点
    private String opertion;    //操作
    private String opTime;      //操作时间
    /**
     * Starts as "", so an object built without a remark value reads as empty rather than null.
     */
    private String remark = ""; //备注

    public String getNodeName() {
        return nodeName;
    }

    public String getOpertion() {
        return opertion;
    }

    public String getOpTime() {
        return opTime;
    }

    public String getRemark() {
        return remark;
    }
}

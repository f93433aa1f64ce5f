/*
 * Holds one insurance fee band as a start amount, an end amount and a fee, all doubles that
 * default to 0.0. No method here checks that start is below end or chooses a band.
 */
package com.valtavik.xywl.bean;

public class InsuFeeBean {
    /**
     * endAmt : 3000
     * fee : 32
     * startAmt : 0
     */

    private double endAmt;
    private double fee;
    private double startAmt;

    public double getEndAmt() {
        return endAmt;
    }

    public void setEndAmt(double endAmt) {
        this.endAmt = endAmt;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getStartAmt() {
        return startAmt;
    }

    public void setStartAmt(double startAmt) {
        this.startAmt = startAmt;
    }
}

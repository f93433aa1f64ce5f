/*
 * Record of one scan: the waybill number, piece count, scan time, and the weight read at scan
 * time, kept as a string.
 */
package com.valtavik.xywl.menuactivity.bean;

public class WayBillNoBean666 {
    private String billNo;  //运单号
    /**
     * The count starts at 1, so a scan counts as one piece until setCargoCnt changes it.
     */
    private Integer cargoCnt = 1;   //货物件数
    private String scanDate;    //扫描时间
    private String bluetoothWeight; // 扫描时蓝牙秤读取的重量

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

    public String getScanDate() {
        return scanDate;
    }

    public void setScanDate(String scanDate) {
        this.scanDate = scanDate;
    }

    public String getBluetoothWeight() {
        return bluetoothWeight;
    }

    public void setBluetoothWeight(String bluetoothWeight) {
        this.bluetoothWeight = bluetoothWeight;
    }
}

/*
 * Holds a bill number and a scan date as plain strings, with no parsing or validation of either.
 */
package com.valtavik.xywl.bean;

public class SetpackBean {

	private String billNo;
	private String scanDate;

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getScanDate() {
		return scanDate;
	}

	public void setScanDate(String scanDate) {
		this.scanDate = scanDate;
	}

}

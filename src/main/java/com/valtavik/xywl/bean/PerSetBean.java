/*
 * Holds one int value for each named item of a shipping form, such as addresses, fees, flags and
 * transfer details, plus a single String. There is no constructor and no logic. Every setter
 * stores its argument unchanged and every getter returns its field. So no range or combination of
 * values is enforced here, and callers own any validation.
 */
package com.valtavik.xywl.bean;

public class PerSetBean {

	/**
	 * The class declares no constructor, so every int field starts at 0 on a new instance because
	 * Java zero-fills fields; remark is the only exception.
	 */
	private int sendAddr;
	private int destAddr;
	private int sendAddrInfo;// 寄件地址明细
	private int sendTel;
	private int setDefault;
	private int paySide;

	/**
	 * This field is kept apart from paySide. getSetPaySide and setSetPaySide touch only this
	 * field, and getPaySide and setPaySide touch only paySide, so writing one never changes the
	 * other.
	 */
	private int setPaySide;// 设置发件
	private int pickUpSide;
	private int btWeight;
	private int cod;
	private int declaredValue;// 声明价值
	private int transferFee;// 中转费
	private int otherFee;// 其它费
	private int turnSet;// 退回标识
	private int checkSet;// 验视标识
	/**
	 * Starts at 1, not 0, so a fresh instance reports getRemark() == 1 while every other int
	 * getter reports 0. setRemark can still store 0 or any other int over it.
	 */
	private int remark = 1;// 备注

	/**
	 * The only non-int field. It is null until setStrDefault is called, so code that reads
	 * getStrDefault() on a fresh instance must handle null.
	 */
	private String strDefault;

	private int deliveryFee;// 派件费
	private int turnInCompany;// 转入责任单位
	private int turnInBillNo;// 转入单号
	private int turnOutCompany;// 转出责任单位
	private int turnOutBillNo;// 转出单号
	private int rebateFee;// 优惠费
	private int loadFee;// 装卸费
	private int receGoodsFee;// 接货费
	private int pkgFee;// 包装费
	private int sendMonth;// 寄件月结
	private int volume;// 体积
	private int businessFee;// 业务费
	private int typeCode;
	private int pkg;

	public int getSendAddr() {
		return sendAddr;
	}

	public void setSendAddr(int sendAddr) {
		this.sendAddr = sendAddr;
	}

	public int getDestAddr() {
		return destAddr;
	}

	public void setDestAddr(int destAddr) {
		this.destAddr = destAddr;
	}

	public int getSendAddrInfo() {
		return sendAddrInfo;
	}

	public void setSendAddrInfo(int sendAddrInfo) {
		this.sendAddrInfo = sendAddrInfo;
	}

	public int getSendTel() {
		return sendTel;
	}

	public void setSendTel(int sendTel) {
		this.sendTel = sendTel;
	}

	public int getSetDefault() {
		return setDefault;
	}

	/**
	 * Stores the int setDefault only; strDefault is separate and has its own accessors, so setting
	 * one leaves the other as it was.
	 */
	public void setSetDefault(int setDefault) {
		this.setDefault = setDefault;
	}

	public int getPaySide() {
		return paySide;
	}

	public void setPaySide(int paySide) {
		this.paySide = paySide;
	}

	public int getSetPaySide() {
		return setPaySide;
	}

	public void setSetPaySide(int setPaySide) {
		this.setPaySide = setPaySide;
	}

	public int getPickUpSide() {
		return pickUpSide;
	}

	public void setPickUpSide(int pickUpSide) {
		this.pickUpSide = pickUpSide;
	}

	public int getBtWeight() {
		return btWeight;
	}

	public void setBtWeight(int btWeight) {
		this.btWeight = btWeight;
	}

	public int getCod() {
		return cod;
	}

	public void setCod(int cod) {
		this.cod = cod;
	}

	public int getDeclaredValue() {
		return declaredValue;
	}

	public void setDeclaredValue(int declaredValue) {
		this.declaredValue = declaredValue;
	}

	public int getTransferFee() {
		return transferFee;
	}

	public void setTransferFee(int transferFee) {
		this.transferFee = transferFee;
	}

	public int getOtherFee() {
		return otherFee;
	}

	public void setOtherFee(int otherFee) {
		this.otherFee = otherFee;
	}

	public int getTurnSet() {
		return turnSet;
	}

	public void setTurnSet(int turnSet) {
		this.turnSet = turnSet;
	}

	public int getCheckSet() {
		return checkSet;
	}

	public void setCheckSet(int checkSet) {
		this.checkSet = checkSet;
	}

	public int getRemark() {
		return remark;
	}

	public void setRemark(int remark) {
		this.remark = remark;
	}

	public String getStrDefault() {
		return strDefault;
	}

	public void setStrDefault(String strDefault) {
		this.strDefault = strDefault;
	}

	public int getDeliveryFee() {
		return deliveryFee;
	}

	public void setDeliveryFee(int deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	public int getTurnInCompany() {
		return turnInCompany;
	}

	public void setTurnInCompany(int turnInCompany) {
		this.turnInCompany = turnInCompany;
	}

	public int getTurnInBillNo() {
		return turnInBillNo;
	}

	public void setTurnInBillNo(int turnInBillNo) {
		this.turnInBillNo = turnInBillNo;
	}

	public int getTurnOutCompany() {
		return turnOutCompany;
	}

	public void setTurnOutCompany(int turnOutCompany) {
		this.turnOutCompany = turnOutCompany;
	}

	public int getTurnOutBillNo() {
		return turnOutBillNo;
	}

	public void setTurnOutBillNo(int turnOutBillNo) {
		this.turnOutBillNo = turnOutBillNo;
	}

	public int getRebateFee() {
		return rebateFee;
	}

	public void setRebateFee(int rebateFee) {
		this.rebateFee = rebateFee;
	}

	public int getLoadFee() {
		return loadFee;
	}

	public void setLoadFee(int loadFee) {
		this.loadFee = loadFee;
	}

	public int getReceGoodsFee() {
		return receGoodsFee;
	}

	public void setReceGoodsFee(int receGoodsFee) {
		this.receGoodsFee = receGoodsFee;
	}

	public int getPkgFee() {
		return pkgFee;
	}

	public void setPkgFee(int pkgFee) {
		this.pkgFee = pkgFee;
	}

	public int getSendMonth() {
		return sendMonth;
	}

	public void setSendMonth(int sendMonth) {
		this.sendMonth = sendMonth;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public int getBusinessFee() {
		return businessFee;
	}

	public void setBusinessFee(int businessFee) {
		this.businessFee = businessFee;
	}

	public int getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	public int getPkg() {
		return pkg;
	}

	public void setPkg(int pkg) {
		this.pkg = pkg;
	}
}

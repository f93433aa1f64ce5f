/*
 * Holds one order record with sender and receiver details, fees, coordinates, node data and
 * transfer data. It is built either empty or from an org.json JSONObject. The JSON constructor
 * copies keys into fields with opt getters, so missing keys fall back to defaults instead of
 * throwing. A few fields take a key with a different name, and several are never read from JSON.
 * Public fields and their getter and setter pairs reach the same storage, so callers may mix
 * direct assignment and accessors. The only derived values are the constructor's fallback rules
 * for payside and pickupType.
 */
package com.valtavik.xywl.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Implements Serializable so instances can go through Java serialization. Every field here is a
 * String, a boxed Integer or a primitive, and each of these types is itself serializable.
 */
public class ReservationsBean implements Serializable {
	private String orderNo;
	/**
	 * These four fee fields start at 0.00, so a bean made with the no-arg constructor reports zero
	 * for them. The JSON constructor overwrites them, again with 0.00 when a key is missing.
	 */
	public double rebateFee = 0.00;// 优惠费
	public double loadFee = 0.00;// 装卸费
	public double receGoodsFee = 0.00;// 接货费
	public double pkgFee = 0.00;// 包装费
	private String sendAddr; // the sender address
	/**
	 * This is a boxed Integer, but the JSON constructor fills it through optInt, which gives 0 for
	 * a missing key. So it is null only on beans built with the no-arg constructor.
	 */
	public Integer shiftTag;// 中转标识
	// 省---市---区县
	private String sendProvince; // the sender`s province
	private String sendCity; // ....city
	private String sendDistrict; // ...district
	public int cargoCnt;
	/**
	 * The JSON constructor never sets this field, because the JSON key billNo goes into billId
	 * instead. It stays null unless setBillNo is called or the field is assigned directly.
	 */
	public String billNo;
	// 省---市---区县
	private String destProvince; // the destinator`s province
	private String destCity; // ....city
	private String destDistrict; // ...district
	public String destCont; // the destinator`s phone
	public String remark; // remark
	/**
	 * Read with optDouble and no default, so a missing or non-numeric fee key leaves NaN here. The
	 * other fee fields fall back to 0.00 instead.
	 */
	public double fee; // send fee
	public String feeAccno; // yue account
	public int payside; // 付款方
	public int pickupType; // 货物是否在寄件人网点
	public String sndDate;// 发货时间
	public String cod;
	public double tranFee;// 运费
	public double delFee;// 派送费
	public String createDt;// 创建时间
	public String compAbb;// 简称
	public String regionNo;// 区域编号
	public String regionName;// 区域名称
	public String nodeAreaName;// 区域名称
	public String shiftInCom;// 转入分拣名
	public String shiftOutCom;// 转出名称
	public String shiftInComCode;// 转入shift_no
	public String shiftOutComCode;// 转出shift_no
	public String shiftInBillNo;// 转入单号
	public String shiftOutBillNo;// 转出单号

	/**
	 * Leaves every reference field null, the numeric fields at 0 and the four fees at their 0.00
	 * initializers; callers fill it through setters or the public fields.
	 */
	public ReservationsBean() {

	}

	private String sendCont; // the sender`s phone
	private String nodeNo; // org code
	private String nodeName; // org

	private String destName; // destinator
	private String destTel; // destinator's phone
	/**
	 * The JSON constructor never reads this field, so it is only set through setGroupCode.
	 */
	private String groupCode; // group are
	private String sendName; // sender
	private String sendTel; // sender
	private String volume; // volume
	private String weight;
	private String destAddr; // freight address
	private String cargo; // freight name
	/**
	 * refusalReason, reserveFetchTime, status, fetchEmpname and fetchEmptel are also never read
	 * from JSON. Of the fetch fields, only fetchEmpno is copied by the JSON constructor.
	 */
	private String refusalReason; // refusal reason
	private String reserveFetchTime; // Take the time is appointed
	private String status; // status
	private String fetchEmpno; // BianHao Of take to goods
	private String fetchEmpname; // TakeOfNameReceive goods
	private String fetchEmptel; // TakeOfPhoneReceive goods

	public String id;
	/**
	 * Filled from the JSON key billNo, while the separate billNo field has its own accessors.
	 * After JSON construction, getBillId returns the key's value and getBillNo returns null.
	 */
	private String billId; // Bill Number

	public String codFee;// 代收货款手续费

	public Integer waybillType;
	public String orderId;
	public String dispNode;//派件网点三字码
	public String dispNodeName;//派件网点
	public String tspGroup;//派件段code
	private String tspType;//运输方式code
	/**
	 * A missing coordinate key reads as 0.0, so an absent position and a real 0.0 look the same to
	 * callers.
	 */
	public double sendLat;//发件人纬度
	public double sendLng;//发件人经度
	public double destLat;//收件人纬度
	public double destLng;//收件人经度
	/**
	 * Kept as text from the key declaredValue and never parsed into a number.
	 */
	public String declared;
	public Integer appointType;//预约类型
	
	public double inusFee;// 保价费
	public double advFee;// 航空附加费
	/**
	 * Private, unlike the neighbouring fee fields, so outside code must use getBusinessFee and
	 * setBusinessFee.
	 */
	private double businessFee;// 业务费

	/**
	 * Copies values from obj key by key. Only opt getters are used, so a partial or empty object
	 * still builds a bean without an exception. Fields that no line here reads keep their
	 * defaults, for example orderNo, createDt and masterBillNo stay null.
	 */
	public ReservationsBean(JSONObject obj) {
		billId = obj.optString("billNo");
		destAddr = obj.optString("destAddr");
		destName = obj.optString("destName");
		destTel = obj.optString("destTel");
		id = obj.optString("id");
		feeAccno = obj.optString("feeAccno");
		fetchEmpno = obj.optString("fetchEmpno");
		// Prefers the camel-case key paySide, and turns to payside only when paySide is 0 and
		// payside is not 0. Traces: paySide 0 with payside 2 gives 2. paySide 0 with payside
		// absent gives 1, because payside defaults to 1. paySide 3 gives 3. Neither key present
		// gives 1. Both keys 0 gives 0.
		if (obj.optInt("paySide", 1) == 0 && obj.optInt("payside", 1) != 0) {
			payside = obj.optInt("payside", 1);
		} else {
			payside = obj.optInt("paySide", 1);
		}
		// A value of 0 or a missing key both become 1, and any other number is kept. For example,
		// 2 stays 2, so pickupType is never 0 after JSON construction.
		pickupType = obj.optInt("pickupType", 1) != 0 ? obj.optInt("pickupType", 1) : 1; // 货物是否在寄件人网点
		sendAddr = obj.optString("sendAddr");
		// optInt returns 0 when the key is missing, and that 0 is autoboxed, so shiftTag is never
		// null after this constructor.
		shiftTag = obj.optInt("shiftTag");
		
		sendCont = obj.optString("sendCont");
		destCont = obj.optString("destCont");
		sendName = obj.optString("sendName");
		sendTel = obj.optString("sendTel");
		sndDate = obj.optString("sndDate");
		weight = obj.optString("weight");
		cargo = obj.optString("cargo");
		codFee = obj.optString("codFee");// 代收货款手续费
		volume = obj.optString("volume");
		cargoCnt = obj.optInt("cargoCnt");
		appointType = obj.optInt("appointType");
		orderId = obj.optString("orderId");

		// waybillType takes the key reqBackBill, not a key of its own name, and defaults to 0 when
		// that key is missing.
		waybillType = obj.optInt("reqBackBill");

		dispNode = obj.optString("dispNode");
		compAbb = obj.optString("compAbb");
		dispNodeName = obj.optString("dispNodeName");
		
		tspGroup = obj.optString("tspGroup");
		nodeName = obj.optString("nodeName");
		nodeNo = obj.optString("nodeNo");

		// Each fee read here passes 0.00 as the default, so a missing fee key gives zero rather
		// than NaN. Only fee below differs.
		advFee = obj.optDouble("advFee", 0.00); // 航空附加费
		inusFee  = obj.optDouble("inusFee", 0.00); // 保价费
		tranFee = obj.optDouble("tranFee", 0.00); // 运费
		pkgFee = obj.optDouble("pkgFee", 0.00);// 包装费
		businessFee = obj.optDouble("businessFee", 0.00); // 业务费
		delFee = obj.optDouble("delFee", 0.00); // 派费
		loadFee = obj.optDouble("loadFee", 0.00);// 装卸费
		rebateFee = obj.optDouble("rebateFee", 0.00);// 优惠费
		receGoodsFee = obj.optDouble("receGoodsFee", 0.00);// 接货费

		declared = obj.optString("declaredValue");
		cod = obj.optString("cod");
		fee = obj.optDouble("fee");
		remark = obj.optString("remark");
		// cargoType is declared further down, after the getters, but it is still an ordinary
		// instance field and is set here like the others.
		cargoType = obj.optString("cargoType");
		// Each region field passes an explicit empty default to optString, so a missing key stores
		// an empty string in that field, never null.
		sendProvince = (obj.optString("sendProvince") == null ? "" : obj.optString(
			"sendProvince", ""));
		sendCity = (obj.optString("sendCity") == null ? "" : obj.optString("sendCity",
			""));
		sendDistrict = (obj.optString("sendDistrict") == null ? "" : obj.optString(
			"sendDistrict", ""));
		destProvince = (obj.optString("destProvince") == null ? "" : obj.optString(
			"destProvince", ""));
		destCity = (obj.optString("destCity") == null ? "" : obj.optString("destCity",
			""));
		destDistrict = (obj.optString("destDistrict") == null ? "" : obj.optString(
			"destDistrict", ""));
		tspType = obj.optString("tspType");
		
		sendLat = obj.optDouble("sendLat", 0.00);
		sendLng = obj.optDouble("sendLng", 0.00);
		destLat = obj.optDouble("destLat", 0.00);
		destLng= obj.optDouble("destLng", 0.00);
		regionNo= obj.optString("regionNo");
		regionName= obj.optString("regionName");
		nodeAreaName= obj.optString("nodeAreaName");
		
		// The six transfer fields are copied as independent strings with no cross-check. A company
		// name can therefore be present while its code or bill number is missing.
		shiftInCom = obj.optString("shiftInCom"); 
		shiftOutCom = obj.optString("shiftOutCom");
		shiftInComCode = obj.optString("shiftInComCode");
		shiftOutComCode = obj.optString("shiftOutComCode");
		shiftInBillNo = obj.optString("shiftInBillNo");
		shiftOutBillNo = obj.optString("shiftOutBillNo");
	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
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

	public String getDestDistrict() {
		return destDistrict;
	}

	public void setDestDistrict(String destDistrict) {
		this.destDistrict = destDistrict;
	}

	public String getDestName() {
		return destName;
	}

	public void setDestName(String destName) {
		this.destName = destName;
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

	public String getFetchEmpname() {
		return fetchEmpname;
	}

	public void setFetchEmpname(String fetchEmpname) {
		this.fetchEmpname = fetchEmpname;
	}

	public String getFetchEmpno() {
		return fetchEmpno;
	}

	public void setFetchEmpno(String fetchEmpno) {
		this.fetchEmpno = fetchEmpno;
	}

	public String getFetchEmptel() {
		return fetchEmptel;
	}

	public void setFetchEmptel(String fetchEmptel) {
		this.fetchEmptel = fetchEmptel;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeNo() {
		return nodeNo;
	}

	public void setNodeNo(String nodeNo) {
		this.nodeNo = nodeNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getSendProvince() {
		return sendProvince;
	}

	public void setSendProvince(String sendProvince) {
		this.sendProvince = sendProvince;
	}

	public String getSendTel() {
		return sendTel;
	}

	public void setSendTel(String sendTel) {
		this.sendTel = sendTel;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public String getRefusalReason() {
		return refusalReason;
	}

	public void setRefusalReason(String refusalReason) {
		this.refusalReason = refusalReason;
	}

	public String getReserveFetchTime() {
		return reserveFetchTime;
	}

	public void setReserveFetchTime(String reserveFetchTime) {
		this.reserveFetchTime = reserveFetchTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getCargoCnt() {
		return cargoCnt;
	}

	public void setCargoCnt(int cargoCnt) {
		this.cargoCnt = cargoCnt;
	}

	public String getRegionNo() {
		return regionNo;
	}

	public void setRegionNo(String regionNo) {
		this.regionNo = regionNo;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getNodeAreaName() {
		return nodeAreaName;
	}

	public void setNodeAreaName(String nodeAreaName) {
		this.nodeAreaName = nodeAreaName;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getDestCont() {
		return destCont;
	}

	public void setDestCont(String destCont) {
		this.destCont = destCont;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public String getFeeAccno() {
		return feeAccno;
	}

	public void setFeeAccno(String feeAccno) {
		this.feeAccno = feeAccno;
	}

	public int getPayside() {
		return payside;
	}

	public void setPayside(int payside) {
		this.payside = payside;
	}

	public String getSndDate() {
		return sndDate;
	}

	public void setSndDate(String sndDate) {
		this.sndDate = sndDate;
	}

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public String getDispNode() {
		return dispNode;
	}

	public void setDispNode(String dispNode) {
		this.dispNode = dispNode;
	}
	public String getDispNodeName() {
		return dispNodeName;
	}
	
	public void setDispNodeName(String dispNodeName) {
		this.dispNodeName = dispNodeName;
	}
	public String getCodFee() {
		return codFee;
	}

	public void setCodFee(String codFee) {
		this.codFee = codFee;
	}

	public String getTspGroup() {
		return tspGroup;
	}

	public void setTspGroup(String tspGroup) {
		this.tspGroup = tspGroup;
	}

	public double getInusFee() {
		return inusFee;
	}

	public void setInusFee(double inusFee) {
		this.inusFee = inusFee;
	}

	public double getAdvFee() {
		return advFee;
	}

	public void setAdvFee(double advFee) {
		this.advFee = advFee;
	}

	public String getDeclared() {
		return declared;
	}

	public void setDeclared(String declared) {
		this.declared = declared;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMasterBillNo() {
		return masterBillNo;
	}

	public void setMasterBillNo(String masterBillNo) {
		this.masterBillNo = masterBillNo;
	}

	/**
	 * Declared after its accessors, which Java allows. The JSON constructor never fills it, so it
	 * is null unless setMasterBillNo or a direct assignment sets it.
	 */
	public String masterBillNo;
	public String cargoType;
	public String getCargoType() {
		return cargoType;
	}
	public void setCargoType(String cargoType) {
		this.cargoType = cargoType;
	}

	/**
	 * On a JSON-built bean this returns the value read from reqBackBill. On a bean from the no-arg
	 * constructor it returns null until a setter runs.
	 */
	public Integer getWaybillType() {
		return waybillType;
	}

	public void setWaybillType(Integer waybillType) {
		this.waybillType = waybillType;
	}
	public Integer getShiftTag() {
		return shiftTag;
	}
	public void setShiftTag(Integer shiftTag) {
		this.shiftTag = shiftTag;
	}

	public int getPickupType() {
		return pickupType;
	}

	public void setPickupType(int pickupType) {
		this.pickupType = pickupType;
	}

	public double getTranFee() {
		return tranFee;
	}

	public void setTranFee(double tranFee) {
		this.tranFee = tranFee;
	}

	public double getDelFee() {
		return delFee;
	}

	public void setDelFee(double delFee) {
		this.delFee = delFee;
	}

	public String getCreateDt() {
		return createDt;
	}

	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}

	public String getCompAbb() {
		return compAbb;
	}

	public void setCompAbb(String compAbb) {
		this.compAbb = compAbb;
	}

	public double getRebateFee() {
		return rebateFee;
	}

	public void setRebateFee(double rebateFee) {
		this.rebateFee = rebateFee;
	}

	public double getLoadFee() {
		return loadFee;
	}

	public void setLoadFee(double loadFee) {
		this.loadFee = loadFee;
	}

	public double getReceGoodsFee() {
		return receGoodsFee;
	}

	public void setReceGoodsFee(double receGoodsFee) {
		this.receGoodsFee = receGoodsFee;
	}

	public double getPkgFee() {
		return pkgFee;
	}

	public void setPkgFee(double pkgFee) {
		this.pkgFee = pkgFee;
	}

	public double getBusinessFee() {
		return businessFee;
	}

	public void setBusinessFee(double businessFee) {
		this.businessFee = businessFee;
	}

	public String getTspType() {
		return tspType;
	}

	public void setTspType(String tspType) {
		this.tspType = tspType;
	}

	public double getDestLng() {
		return destLng;
	}

	public void setDestLng(double destLng) {
		this.destLng = destLng;
	}

	public double getDestLat() {
		return destLat;
	}

	public void setDestLat(double destLat) {
		this.destLat = destLat;
	}

	public double getSendLng() {
		return sendLng;
	}

	public void setSendLng(double sendLng) {
		this.sendLng = sendLng;
	}

	public double getSendLat() {
		return sendLat;
	}

	public void setSendLat(double sendLat) {
		this.sendLat = sendLat;
	}

	/**
	 * Unboxing this result into an int throws NullPointerException on a bean from the no-arg
	 * constructor, where appointType is still null. JSON-built beans hold at least 0 here.
	 */
	public Integer getAppointType() {
		return appointType;
	}

	public void setAppointType(Integer appointType) {
		this.appointType = appointType;
	}
	public String getShiftInCom() {
		return shiftInCom;
	}
	
	public void setShiftInCom(String shiftInCom) {
		this.shiftInCom = shiftInCom;
	}
	public String getShiftInComCode() {
		return shiftInComCode;
	}
	
	public void setShiftInComCode(String shiftInComCode) {
		this.shiftInComCode = shiftInComCode;
	}
	public String getShiftInBillNo() {
		return shiftInBillNo;
	}
	
	public void setShiftInBillNo(String shiftInBillNo) {
		this.shiftInBillNo = shiftInBillNo;
	}
	public String getShiftOutCom() {
		return shiftOutCom;
	}
	
	public void setShiftOutCom(String shiftOutCom) {
		this.shiftOutCom = shiftOutCom;
	}
	public String getShiftOutComCode() {
		return shiftOutComCode;
	}
	
	public void setShiftOutComCode(String shiftOutComCode) {
		this.shiftOutComCode = shiftOutComCode;
	}
	public String getShiftOutBillNo() {
		return shiftOutBillNo;
	}
	
	public void setShiftOutBillNo(String shiftOutBillNo) {
		this.shiftOutBillNo = shiftOutBillNo;
	}
}

/*
 * Holds one shipment registration record as a mutable bean. Its public fields also have getters
 * and setters, so code can use either way and both reach the same state. The type field's codes
 * cover send, receive, transfer and pickup registration, which all share this one shape. Fields
 * unused by one kind of registration can stay unset. Text and Integer fields start as null, double
 * amounts and coordinates start at 0.0, and pickupType and payside start at 1. getPayside is the
 * only accessor with logic: it reports a stored 0 as 1.
 */
package com.valtavik.xywl.bean;

import java.util.List;

/**
 * Fields can be filled one at a time, or many at once through the 23-argument constructor; any
 * field that constructor does not name keeps its declared initial value.
 */
public class Dengji {
    //1 ：寄件登记
    //2 ：收件登记
    //3: 中转
    //9 :揽件登记
    public Integer type;
    //收件品名
    public String cargo;// 品名
    //收件人快递单号
    public String billNo;
    /**
     * Weight is kept as text and is separate from bluetoothWeight and grams; setting one of these
     * never updates the others.
     */
    public String weight;//称量重量
    //收件件数
    public String cargoCnt;
    //收件物流费用
    public String fee;// 物流费
    //收件收方地址
    public String destCont;// 收方联系人
    public String destTel;//收方联系电话
    public String destAddr;//收件目的地
    //收件寄件人
    public String sendCont;// 寄方联系人
    public String sendTel;// 寄方联系电话
    public String dispNode;// 营业点代码
    public String sendAddr;// 寄方所在省、市、区

    /**
     * advFee and inusFee are strings, so an unset one is null rather than zero, unlike the double
     * fee fields further down, which read 0.0 until set.
     */
    public String advFee;// 保价费	可选
    public String inusFee;// 保险费     /可选
    /**
     * The receive-side coordinates are text, while destLong, destLat, sendLong and sendLat are
     * doubles; nothing in this class converts between the two forms.
     */
    public String receiveLong;//收件地址经度
    public String receiveLat;//收件地址纬度
    public String receiveAddr;//收件地址
    /**
     * Stored as a plain string; nothing here checks it against the codes listed beside it.
     */
    public String tspState;//收货3814,收货到营业点3442,收货到公司3401

    /**
     * The setter stores the caller's list reference and the getter hands the same reference back,
     * so a change made through either side shows in this record; the field is null until set.
     */
    public List<String> subBillNos;//子单号集合

    /**
     * Being an Integer, it is null until assigned, which is neither of the two listed values, and
     * a caller that unboxes it to int at that point throws.
     */
    public Integer feeDisFlag;//是否允许调整费用？ 0：不允许，1：允许
    public String operApplyDisFee;//允许调整费用的申请码
    public String regionNo;//条码扫描区域代码
    public String regionName;//条码扫描区域名
    /**
     * Kept as text with no format enforced here.
     */
    public String scanDate;//扫描时间
    public String bluetoothWeight;//寄件重量
    public String orderId;//预单号
    /**
     * Has no getter or setter, so it is read and written only as the public field.
     */
    public String date;
    /**
     * Starts at 1, and neither constructor touches it, so it stays 1 until setPickupType or a
     * direct write changes it.
     */
    public Integer pickupType = 1;//取货方式
    /**
     * Primitive doubles can never be null, so an unset tranFee or delFee reads as 0.0, the same as
     * a real zero fee.
     */
    public double tranFee;
    public double delFee;
    public String memo;
    /**
     * The shiftIn and shiftOut groups each hold three separate text values, each with its own
     * accessor; nothing here keeps the values of one group consistent with each other.
     */
    public String shiftInCom;
    public String shiftInComCode;
    public String shiftInBillNo;
    public String shiftOutCom;
    public String shiftOutComCode;
    public String shiftOutBillNo;
    //收件
    public String grams;//体积(重量)
    /**
     * grams and volume are independent strings with their own setters, so either can be set
     * without the other.
     */
    public String volume;//体积(体积)
    public double businessFee;
    public String tspType;
    /**
     * These coordinates read 0.0 when never set, which cannot be told apart from a real coordinate
     * of 0.
     */
    public double destLong;
    public double destLat;
    public double sendLong;
    public double sendLat;
    /**
     * cargoType and cargoTypeCode are two separate fields with separate accessors; setting one
     * leaves the other as it was.
     */
    public String cargoType;//货物类型，传分类编码
    /**
     * The explicit 0 matches Java's default for a double field, so these four fees read 0.0 until
     * a setter or direct write changes them.
     */
    public double rebateFee = 0;
    public double loadFee = 0;
    public double receGoodsFee = 0;
    public double pkgFee = 0;
    /**
     * The default 1 is also what getPayside reports for a stored 0, but the 23-argument
     * constructor overwrites it with whatever it is given, null included.
     */
    public Integer payside = 1;
    public String receiver;
    /**
     * Has no accessor and is not set by either constructor, so it is reached only as the public
     * field.
     */
    public String signatureTel;

    public void setSubBillNos(List<String> subBillNos) {
        this.subBillNos = subBillNos;
    }

    public List<String> getSubBillNos() {
        return subBillNos;
    }

    /**
     * Leaves every field at its declared initial value: pickupType 1, payside 1, doubles 0.0 and
     * everything else null.
     */
    public Dengji() {
    }

    /**
     * The parameter order differs from the field order; for example codFee comes before cod, and
     * sendCardno before sendName. Because all of these are String, swapped arguments still compile
     * and quietly land in the wrong fields. Fields this constructor does not name, such as type,
     * pickupType, the coordinates and the double fees, keep their initial values.
     */
    public Dengji(String billNo, String cargo, String weight, String cargoCnt, String fee, String destCont,
                  String destTel, String destAddr, String sendCont, String sendTel, String sendCardno, String sendName,
                  String feeAccno, String sendAddr, Integer payside, String codFee, String cod, String dispNode,
                  String advFee, String inusFee, String remark, String declaredValue, String preOrderId) {
        // Each assignment is independent, so the order of these lines does not affect the result.
        this.cod = cod;
        this.codFee = codFee;
        this.sendAddr = sendAddr;
        this.feeAccno = feeAccno;
        this.sendName = sendName;
        this.sendCardno = sendCardno;
        this.cargo = cargo;
        this.billNo = billNo;
        this.weight = weight;
        this.cargoCnt = cargoCnt;
        this.fee = fee;
        this.destCont = destCont;
        this.destTel = destTel;
        this.destAddr = destAddr;
        this.sendCont = sendCont;
        this.sendTel = sendTel;
        // No null check here: a null argument replaces the default 1, and getPayside then throws
        // when it unboxes the value.
        this.payside = payside;
        this.dispNode = dispNode;
        this.advFee = advFee;
        this.inusFee = inusFee;
        this.remark = remark;
        this.declaredValue = declaredValue;
        this.preOrderId = preOrderId;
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

    /**
     * Stores the text as given, with no parsing or range check.
     */
    public void setAdvFee(String advFee) {
        this.advFee = advFee;
    }


    public String getAdvFee() {
        return advFee;
    }

    public void setInusFee(String inusFee) {
        this.inusFee = inusFee;
    }

    public String getInusFee() {
        return inusFee;
    }

    public String getReceiveLong() {
        return receiveLong;
    }

    public void setReceiveLong(String receiveLong) {
        this.receiveLong = receiveLong;
    }

    public String getReceiveLat() {
        return receiveLat;
    }

    public void setReceiveLat(String receiveLat) {
        this.receiveLat = receiveLat;
    }

    public String getReceiveAddr() {
        return receiveAddr;
    }

    public void setReceiveAddr(String receiveAddr) {
        this.receiveAddr = receiveAddr;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getTspState() {
        return tspState;
    }

    public void setTspState(String tspState) {
        this.tspState = tspState;
    }

    /**
     * These fields are declared after the constructor. Java still initializes every field before
     * any constructor body runs, so the constructor's assignments to cod and codFee hold.
     */
    public String cod;//代收货款
    public String codFee;//代收货款pos费
    public String feeAccno;//收件付款支票号
    public String sendName;//寄件人
    public String sendCardno;//寄件电子卡号
    /**
     * Not among the 23-argument constructor's parameters, so it is set only through setDestCardno
     * or a direct write.
     */
    public String destCardno;//收件电子卡号
    /**
     * imageFile has no accessor, while fetchNode does; neither is set by a constructor.
     */
    public String imageFile;
    public String fetchNode;

    public String getFetchNode() {
        return fetchNode;
    }

    public void setFetchNode(String fetchNode) {
        this.fetchNode = fetchNode;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public void setCodFee(String codFee) {
        this.codFee = codFee;
    }

    public String getCod() {
        return cod;
    }

    public String getCodFee() {
        return codFee;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCargoCnt() {
        return cargoCnt;
    }

    public void setCargoCnt(String cargoCnt) {
        this.cargoCnt = cargoCnt;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getDestCont() {
        return destCont;
    }

    public void setDestCont(String destCont) {
        this.destCont = destCont;
    }

    public String getSendCont() {
        return sendCont;
    }

    public void setSendCont(String sendCont) {
        this.sendCont = sendCont;
    }

    public String getDestTel() {
        return destTel;
    }

    public void setDestTel(String destTel) {
        this.destTel = destTel;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getSendTel() {
        return sendTel;
    }

    public void setSendTel(String sendTel) {
        this.sendTel = sendTel;
    }

    public String getDispNode() {
        return dispNode;
    }

    // 0 is treated as the default payer (1)
    public Integer getPayside() {
        // The comparison unboxes payside, so it compares by value. A null payside throws
        // NullPointerException here. Every value other than 0, negatives included, passes through
        // unchanged: a stored 0 gives 1, and a stored 4 gives 4.
        if (payside == 0)
            return 1;
        else
            return payside;
    }

    /**
     * Stores the raw value, 0 included. The field can then hold 0 while getPayside reports 1, and
     * a direct read of the public field sees the 0.
     */
    public void setPayside(Integer payside) {
        this.payside = payside;
    }

    public void setDispNode(String dispNode) {
        this.dispNode = dispNode;
    }

    public String getSendAddr() {
        return sendAddr;
    }

    public void setSendAddr(String sendAddr) {
        this.sendAddr = sendAddr;
    }



    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getFeeAccno() {
        return feeAccno;
    }

    public void setFeeAccno(String feeAccno) {
        this.feeAccno = feeAccno;
    }

    public String getSendCardno() {
        return sendCardno;
    }

    public void setSendCardno(String sendCardno) {
        this.sendCardno = sendCardno;
    }

    public String getDestCardno() {
        return destCardno;
    }

    public void setDestCardno(String destCardno) {
        this.destCardno = destCardno;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String exceptInfo;

    public String getExceptInfo() {
        return exceptInfo;
    }

    public void setExceptInfo(String exceptInfo) {
        this.exceptInfo = exceptInfo;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }


    /**
     * remark, declaredValue and preOrderId are filled by the 23-argument constructor. preOrderId
     * and orderId are separate fields, so setting one leaves the other as it was.
     */
    public String remark;
    public String declaredValue;
    public String preOrderId;//预单号

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeclaredValue() {
        return declaredValue;
    }

    public void setDeclaredValue(String declaredValue) {
        this.declaredValue = declaredValue;
    }

    public String getPreOrderId() {
        return preOrderId;
    }

    public void setPreOrderId(String preOrderId) {
        this.preOrderId = preOrderId;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    /**
     * Returns the Integer as stored, which is null until set.
     */
    public Integer getAskRtbill() {
        return askRtbill;
    }

    public void setAskRtbill(Integer askRtbill) {
        this.askRtbill = askRtbill;
    }

    public String getProblemType() {
        return problemType;
    }

    public void setProblemType(String problemType) {
        this.problemType = problemType;
    }

    /**
     * None of the province, city or district fields are set by a constructor. sendAddr and
     * destAddr hold their own text, and nothing here keeps them in step with these parts.
     */
    public String getSendCity() {
        return sendCity;
    }

    public String getDestCity() {
        return destCity;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public String getDestProvince() {
        return destProvince;
    }

    public String getSendDistrict() {
        return sendDistrict;
    }

    public String getDestDistrict() {
        return destDistrict;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;

    }

    public void setDestProvince(String destProvince) {
        this.destProvince = destProvince;
    }

    public void setSendDistrict(String sendDistrict) {
        this.sendDistrict = sendDistrict;
    }

    public void setDestDistrict(String destDistrict) {
        this.destDistrict = destDistrict;
    }

    public Integer askRtbill;//是否索要回单
    public String problemType;//kfcode
    public String sendDistrict;//寄件区县
    public String destDistrict;//收件区县
    public String cargoTypeCode;
    /**
     * Has no accessor and no initializer, so it stays null until written directly.
     */
    public Integer _id;
    public String sendCity;
    public String destCity;
    public String sendProvince;
    public String destProvince;

    public String getCargoTypeCode() {
        return cargoTypeCode;
    }

    public void setCargoTypeCode(String cargoTypeCode) {
        this.cargoTypeCode = cargoTypeCode;
    }

    /**
     * Returns null when unset; unboxing that result into an int throws.
     */
    public Integer getFeeDisFlag() {
        return feeDisFlag;
    }

    public void setFeeDisFlag(Integer feeDisFlag) {
        this.feeDisFlag = feeDisFlag;
    }

    public String getOperApplyDisFee() {
        return operApplyDisFee;
    }

    public void setOperApplyDisFee(String operApplyDisFee) {
        this.operApplyDisFee = operApplyDisFee;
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

    public String getRtbillRemark() {
        return rtbillRemark;
    }

    public void setRtbillRemark(String rtbillRemark) {
        this.rtbillRemark = rtbillRemark;
    }

    public String getScanDate() {
        return scanDate;
    }

    public void setScanDate(String scanDate) {
        this.scanDate = scanDate;
    }

    /**
     * A separate weight value from weight; setting one does not copy it into the other.
     */
    public String getBluetoothWeight() {
        return bluetoothWeight;
    }

    public void setBluetoothWeight(String bluetoothWeight) {
        this.bluetoothWeight = bluetoothWeight;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getPickupType() {
        return pickupType;
    }

    public void setPickupType(Integer pickupType) {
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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

    public String getGrams() {
        return grams;
    }

    public void setGrams(String grams) {
        this.grams = grams;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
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

    public double getDestLong() {
        return destLong;
    }

    public void setDestLong(double destLong) {
        this.destLong = destLong;
    }

    public double getDestLat() {
        return destLat;
    }

    public void setDestLat(double destLat) {
        this.destLat = destLat;
    }

    public double getSendLong() {
        return sendLong;
    }

    public void setSendLong(double sendLong) {
        this.sendLong = sendLong;
    }

    public double getSendLat() {
        return sendLat;
    }

    public void setSendLat(double sendLat) {
        this.sendLat = sendLat;
    }

    /**
     * Declared last but initialized together with all other fields, before any constructor body
     * runs, so getRtbillRemark works as soon as an object exists.
     */
    public String rtbillRemark;


}

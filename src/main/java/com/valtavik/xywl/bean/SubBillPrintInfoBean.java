/*
 * Turns one waybill JSON object into a flat set of public fields used to print a sub-waybill. The
 * single constructor reads every key with org.json's opt getters, so absent keys never throw:
 * strings default to an empty string, ints to 0, and the fee amounts to 0.00 through explicit
 * defaults. Only the two addresses pass through LazyUtil.replaceBlank. The pickup and payment
 * codes are remapped before they are stored. isSelected and printState are not read from JSON and
 * keep their initial values, so callers set them after construction.
 */
package com.valtavik.xywl.bean;

import com.valtavik.xywl.until.LazyUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class SubBillPrintInfoBean implements Serializable {

    public String billNo;  //子运单
    public String masterBillNo;  //母运单号
    public String destAddr;  //收件地址
    public String destCont;  //收件人
    public String destTel;  //收货人电话
    public int acptState;  //揽件状态
    public double fee;  //计费金额
    public String feeAccno;  //付款账户
    public String fetchEmpno;  //揽件工号
    /**
     * After construction this never holds 0: the constructor maps an incoming 0, or an absent key,
     * to 1.
     */
    public int pickupType;  //揽件方式(0--上门,1--网点自揽)
    /**
     * Same rule as pickupType: the constructor turns an incoming 0, or a missing key, into 1, so
     * this field is never 0 after construction.
     */
    public int payside;  //付款方式(0--寄付,1--到付,2--回单)


    public String sendAddr;  //寄件人地址
    public String sendCont;  //寄件人
    public String sendTel;  //寄件人电话
    public String sndDate;  // 揽件日期
    public String weight;  //计费重量
    public String cargo;  //货物名称  :[{"name":"文件","weight":0,"amount":1}]  需要解析name
    public String codFee;  //代收货款
    public String grams;  // 重量（克）
    public int cargoCnt;  //货物数量

    public String cod;  //代收货款
    public String orderId;  //末端网点订单编号
    public Integer waybillType;  // 运单类型(0--电子面单,1--普通运单)
    public String dispNode;  //分拣码
    public String dispNodeName;  //始发网点名称
    public String tspGroup;  //集包编号
    public String nodeName;  //收派件网点

    public String  nodeNo;  //网点编号



    public double inusFee;  //保价费
    public double delFee;  //送货费
    public double tranFee;  //中转费
    public double advFee;  //装卸费
    public double rebateFee = 0.00;
    public double loadFee = 0.00;  // 特殊包装费
    public double receGoodsFee = 0.00;  // 上门揽货费
    public double pkgFee = 0.00;  // 包装费
    public double businessFee = 0.00;  //陪同服务费

    public String remark;  //备注
    public String declared;  //声明价值
    /**
     * Not read from JSON, so every freshly built bean starts out selected.
     */
    public boolean isSelected = true;  //是否选中
    /**
     * Not read from JSON, so every new bean starts at 0, unprinted, until a caller changes it.
     */
    public Integer printState = 0;  //打印状态,0--未打印,1--已打印
    public String cargoType;  //物品类型

    public String sendProvince;  //寄件人地址省
    public String sendCity;  //寄件人地址市
    public String sendDistrict;  //寄件人地址区/县
    public String destProvince;  //收件人地址省
    public String destCity;  //收件人地址市
    public String destDistrict;  //收件人地址区/县
    public String regionNo;  //区域网点编号
    public String regionName;  //区域网点名称
    public String nodeAreaName;  //网点区域名称
    public String rtbillRemark;  //逆向运单备注信息

    /**
     * Expects a non-null JSONObject; every field is read independently, so a partial payload still
     * yields a bean with empty strings and zeros.
     */
    public SubBillPrintInfoBean(JSONObject passObj){
        billNo = passObj.optString("billNo");  //子运单

        masterBillNo = passObj.optString("masterBillNo");  //母运单号
        // Only the two address fields go through LazyUtil.replaceBlank; names and phone numbers
        // are stored exactly as received.
        destAddr = LazyUtil.replaceBlank(passObj.optString("destAddr"));  //收件地址
        destCont = passObj.optString("destCont");  //收件人
        destTel = passObj.optString("destTel");  //收货人电话
        acptState = passObj.optInt("acptState");  //揽件状态
        // No default is passed here, unlike the fee fields below, so a missing or non-numeric fee
        // yields NaN rather than 0.
        fee = passObj.optDouble("fee");  //计费金额
        feeAccno = passObj.optString("feeAccno");  //付款账户
        fetchEmpno = passObj.optString("fetchEmpno");  //揽件工号

        // The fallback 1 applies when the key is missing; for example, no payside gives pays = 1
        // and payside = 1, while 2 is kept as 2.
        int pays =passObj.optInt("payside",1); //付款方式(0--寄付,1--到付,2--回单)
        int pickup = passObj.optInt("pickupType",1);//揽件方式(0--上门,1--网点自揽)
        // An incoming 0 is stored as 1, so pickupType is 1 for both 0 and 1; any other value
        // passes through unchanged.
        if (pickup==0){
            pickupType = 1;
        }else {
            pickupType = pickup;
        }

        // Same remap as pickupType: 0 and 1 both end up as 1, and 2 stays 2.
        if (pays==0){
            payside = 1; //[0-寄付;1-到付];
        }else {
            payside = pays; //[0-寄付;1-到付];
        }

        sendAddr = LazyUtil.replaceBlank(passObj.optString("sendAddr"));   //寄件人地址
        sendCont = passObj.optString("sendCont");  //寄件人
        sendTel = passObj.optString("sendTel");  //寄件人电话
        sndDate = passObj.optString("sndDate");  // 揽件日期
        weight = passObj.optString("weight");  //计费重量
        cargo = passObj.optString("cargo");  //货物名称
        codFee = passObj.optString("codFee");  //代收货款
        grams = passObj.optString("grams"); // 重量（克）
        cargoCnt = passObj.optInt("cargoCnt");  //货物数量

        cod = passObj.optString("cod");  //代收货款
        orderId = passObj.optString("orderId");//末端网点订单编号
        // optInt returns 0 for a missing key, so this Integer is never null after construction.
        waybillType = passObj.optInt("waybillType");// 运单类型(0--电子面单,1--普通运单)
        dispNode = passObj.optString("dispNode");//分拣码
        dispNodeName = passObj.optString("dispNodeName"); //始发网点
        tspGroup = passObj.optString("tspGroup");// 集包编号

        nodeName = passObj.optString("nodeName"); //收派件网点
        nodeNo = passObj.optString("nodeNo"); //网点编号

        // Each fee passes an explicit 0.00 default, so a missing fee is zero rather than NaN and
        // sums over these fields stay finite.
        inusFee = passObj.optDouble("inusFee",0.00); //保价费
        delFee = passObj.optDouble("delFee",0.00);  //送货费
        tranFee = passObj.optDouble("tranFee",0.00); //中转费
        advFee = passObj.optDouble("advFee",0.00); //装卸费
        rebateFee =passObj.optDouble("rebateFee",0.00);
        loadFee = passObj.optDouble("loadFee",0.00); //特殊包装费
        receGoodsFee = passObj.optDouble("receGoodsFee",0.00); // 上门揽货费
        pkgFee = passObj.optDouble("pkgFee",0.00); //包装费
        businessFee = passObj.optDouble("businessFee",0.00); //陪同服务费

        remark = passObj.optString("remark"); //备注
        // Read from the key declaredValue; the field name and the JSON key differ.
        declared = passObj.optString("declaredValue");  //声明价值
        cargoType = passObj.optString("cargoType");  //物品类型

        sendProvince = passObj.optString("sendProvince");   //寄件人地址省
        sendCity = passObj.optString("sendCity");  //寄件人地址市
        sendDistrict = passObj.optString("sendDistrict");  //寄件人地址区/县
        destProvince = passObj.optString("destProvince");   //收件人地址省
        destCity = passObj.optString("destCity");   //收件人地址市
        destDistrict = passObj.optString("destDistrict");  //收件人地址区/县
        regionNo = passObj.optString("regionNo");	  //区域网点编号
        regionName = passObj.optString("regionName");	  //区域网点名称
        nodeAreaName = passObj.optString("nodeAreaName");   //网点区域名称
        rtbillRemark = passObj.optString("rtbillRemark");  //逆向运单备注信息
    }

}

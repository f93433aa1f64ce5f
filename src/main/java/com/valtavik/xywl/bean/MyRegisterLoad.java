package com.valtavik.xywl.bean;

import java.io.Serializable;

/**
 * Same fields as MyRegister plus card and location fields, but without _id, type or date.
 * Serializable, so field changes affect stored data.
 */
public class MyRegisterLoad implements Serializable {
    public String billNo;// 快递编号

    public String cargo;// 品名

    public String weight;//称量重量

    public String cargoCnt;// 件数

    public String fee;// 物流费

    public String destCont;// 收方联系人

    public String sendCont;// 寄方联系人

    public String destAddr;// 收方地址

    public String sendAddr;// 寄方地址

    public String destTel;// 收方电话

    public String sendTel;// 寄方电话

    public String dispNode;// 收件营业点

    public String dispNodeName;//收件营业点名字,为了找到营业点英文代码

    public String receiver;// 收件人	不能超过15个汉字，30个英文字母

    public String feeAccno;//收件付款支票号
    public Integer payside;//付款方式：1：寄件	0：不选,2：收件	，3：第三方，4：月结
    public String cod;
    public String codFee;
    public String sendName;
    public String sendCardno;
    public String destCardno;
    public String receiveLat;//收件地址纬度
    public String receiveLong;//收件地址经度
    /**
     * Same state codes as Dengji.tspState.
     */
    public String tspState;//收货3814,收货到营业点3442,收货到公司3401

}

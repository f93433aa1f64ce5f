package com.valtavik.xywl.bean;

import java.io.Serializable;

/**
 * Serializable, so renaming or retyping a field will break reading instances stored earlier.
 */
public class MyRegister implements Serializable {
    public int _id;
    public String type;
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

    public String date;

    /**
     * The length limit in the comment is not enforced in this class.
     */
    public String receiver;// 收件人	不能超过15个汉字，30个英文字母

    public String feeAccno;//收件付款支票号

    public String signatureTel;//快递员小票的签收号码，可直接打印到运单纸
    /**
     * The comment says the image should be deleted once syncing finishes; nothing here does that.
     */
    public String imageFile;//快递单留存图片,待同步完毕后要删除此图片

    /**
     * Unlike Dengji, no default is set and nothing maps 0 to 1.
     */
    public Integer payside;//付款方式：1：寄件	0：不选,2：收件	，3：第三方，4：月结
    public String cod;
    public String codFee;
    public String sendName;
    public String sendCardno;
    public String latitude;
    public String longitude;

    public MyRegister() {
    }
}

/*
 * Gson shape of the delivery waybill list. Only the nested ListBean holds data, a bill number and
 * a creation time read through getters; the outer classes just mirror the reply's nesting.
 */
package com.valtavik.xywl.bean;

/**
 * 派送运单列表 {result:{list:[{billNo, crtDate}]}}
 */
public class Dispatching {

    public static class ResultBean {

        public static class ListBean {
            private String billNo;  //运单号
            private String crtDate; //时间

            public String getBillNo() {
                return billNo;
            }

            public String getCrtDate() {
                return crtDate;
            }
        }
    }
}

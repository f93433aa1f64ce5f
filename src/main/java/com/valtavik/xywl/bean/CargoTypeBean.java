/*
 * One dictionary entry, such as a cargo or problem type: the stored value and the caption shown to
 * the user, under the reply's own field names.
 */
package com.valtavik.xywl.bean;

/**
 * 字典项（货物类型/问题类型）
 */
public class CargoTypeBean {
    private String dvalue;      //字典值
    private String paramcap;    //显示名称

    public void setDvalue(String dvalue) {
        this.dvalue = dvalue;
    }

    public String getParamcap() {
        return paramcap;
    }

    public void setParamcap(String paramcap) {
        this.paramcap = paramcap;
    }
}

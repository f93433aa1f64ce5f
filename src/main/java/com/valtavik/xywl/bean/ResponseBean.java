/*
 * Generic reply envelope. SerializedName maps the JSON resultCode to code and result to data,
 * while message keeps its own name. Only setters are exposed.
 */
package com.valtavik.xywl.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 通用返回（与接口返回的 resultCode / result 字段同名，便于转成调用方的类型）
 */
public class ResponseBean<T> {
    @SerializedName("resultCode")
    private int code;
    private String message;
    @SerializedName("result")
    private T data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }
}

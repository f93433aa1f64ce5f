/*
 * Configures the handheld's built-in scan service by broadcast. It keeps the Context used for
 * sending, and its single setting is the output mode.
 */
package com.valtavik.xywl.bean;

import android.content.Context;
import android.content.Intent;

/**
 * PDA 内置扫描头的接口：通过广播设置扫描服务。
 * 输出模式为广播（1）时，扫描服务把条码以广播 android.intent.action.SCANRESULT（extra "value"）发出，
 * 由各页面注册的接收器读取。
 */
public class ScannerInterface {

    /** 设置扫描结果输出方式的广播 */
    private static final String ACTION_OUTPUT_MODE = "android.intent.action.BARCODEOUTPUT";
    private static final String EXTRA_OUTPUT_MODE = "android.intent.action.BARCODEOUTPUT";

    private final Context mContext;

    public ScannerInterface(Context context) {
        mContext = context;
    }

    /**
     * 扫描结果的输出方式：0 填入焦点输入框，1 发广播
     */
    public void setOutputMode(int mode) {
        Intent intent = new Intent(ACTION_OUTPUT_MODE);
        intent.putExtra(EXTRA_OUTPUT_MODE, mode);
        // sendBroadcast is asynchronous, so the scan service may not have applied the mode yet
        // when this returns.
        mContext.sendBroadcast(intent);
    }
}

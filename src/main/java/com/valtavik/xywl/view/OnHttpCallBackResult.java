/*
 * Callback that delivers one LatLntBean result through OnResult.
 */
package com.valtavik.xywl.view;

import com.valtavik.xywl.menuactivity.bean.LatLntBean;

/**
 * 经纬度查询结果回调
 */
public interface OnHttpCallBackResult {

    void OnResult(LatLntBean bean);
}

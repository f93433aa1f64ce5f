package com.valtavik.xywl.view;

/**
 * 标签选中回调，smallTitle 为 "标签 数量"
 */
public interface OnSelectedListener {

    void onSelected(String smallTitle);
}

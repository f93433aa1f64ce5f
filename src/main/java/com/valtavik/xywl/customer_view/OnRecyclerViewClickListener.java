package com.valtavik.xywl.customer_view;

import android.view.View;

/**
 * 回调接口，recyclerView点击事件
 */
public interface OnRecyclerViewClickListener {
    /**
     * 点击事件的回调
     * @param position 点击的RecyclerView列表项的位置
     * @param view  点击的View
     */
    void onItemClick(int position, View view,boolean scan);

    /**
     * 长按点击事件的回调
     * @param position 长按点击的RecyclerView列表项的位置
     * @param view  长按点击的View
     */
    void onItemLongClick(int position, View view);
}

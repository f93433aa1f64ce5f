/*
 * Receiver that, on any broadcast it is registered for, calls notifyDataSetChanged on the
 * CourierGridNewAdapter given at construction, so the grid redraws.
 */
package com.valtavik.xywl.menuactivity.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtavik.xywl.menuactivity.adapter.CourierGridNewAdapter;

/**
 * 未读消息数变化时刷新菜单角标
 */
public class UpdateunreadNewReceiver extends BroadcastReceiver {

    private CourierGridNewAdapter adapter;

    public UpdateunreadNewReceiver(CourierGridNewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        adapter.notifyDataSetChanged();
    }
}

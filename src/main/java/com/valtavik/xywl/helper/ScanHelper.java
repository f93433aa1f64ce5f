/*
 * Registers the given receiver on the activity for the single action com.se4500.onDecodeComplete;
 * unregistering it is left to the caller.
 */
package com.valtavik.xywl.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class ScanHelper {
    public static void registerScanReceiver(Activity act,BroadcastReceiver broad) {
        // 注册广播接收者
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.se4500.onDecodeComplete");
        act.registerReceiver(broad, iFilter);
    }

}

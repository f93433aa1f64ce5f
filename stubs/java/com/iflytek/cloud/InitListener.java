/*
 * Stand-in for the iFlytek MSC SDK com.iflytek.cloud.InitListener (not served by any registry):
 * told when a speech object is ready (code 0 = success).
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}

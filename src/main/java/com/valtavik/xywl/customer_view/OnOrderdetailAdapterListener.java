/*
 * Callbacks that carry a mobile number for calling the receiver or the sender.
 */
package com.valtavik.xywl.customer_view;

public interface OnOrderdetailAdapterListener {
    void onCallreceiver(String mobile);

    void onCallsender(String mobile);
}

/*
 * Callback for a chosen province, city, district and street, or for a cancel.
 */
package com.valtavik.xywl.customer_view;

public interface OnAddressSelectedListener {

    void onAddressSelected(String province, String city, String district,String street);

    void onCancel();
}

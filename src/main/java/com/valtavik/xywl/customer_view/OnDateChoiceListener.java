/*
 * Callback that receives the DatePickerDialog once a date choice completes.
 */
package com.valtavik.xywl.customer_view;

import android.app.DatePickerDialog;

public interface OnDateChoiceListener {
    void onComplete(DatePickerDialog picker);
}

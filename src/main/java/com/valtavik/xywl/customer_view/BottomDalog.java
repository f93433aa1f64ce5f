/*
 * Shows an AddressSelector's view as a full-width dialog pinned to the bottom of the screen and
 * 400 dip tall. Address picks and cancels reach the listener passed to
 * setOnAddressSelectedListener, which only forwards it to the selector.
 */
package com.valtavik.xywl.customer_view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.valtavik.xywl.R;

public class BottomDalog extends Dialog {
    private AddressSelector selector;

    public BottomDalog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        init(context);
    }

    private void init(Context context) {
        selector = new AddressSelector(context);
        setContentView(selector.getContentView());

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // px2dp treats its argument as dip and returns pixels for the current screen density, so
        // at density 2.0 the height is 800 px.
        params.height = px2dp(400);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    private int px2dp(int px){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,px,getContext().getResources().getDisplayMetrics());
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener){
        selector.setOnAddressSelectedListener(onAddressSelectedListener);
    }
}

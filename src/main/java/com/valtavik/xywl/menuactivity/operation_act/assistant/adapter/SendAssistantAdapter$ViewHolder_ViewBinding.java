/*
 * Connects the fourteen view fields of SendAssistantAdapter.ViewHolder to views found by ID under
 * a row's root view, and disconnects them. The constructor fills each field in turn, and each
 * lookup fails with an exception if its ID is absent or the view has a different type. unbind
 * clears every field and may run only once for each binding.
 */
package com.valtavik.xywl.menuactivity.operation_act.assistant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class SendAssistantAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null while the binding is active; unbind sets it to null to mark the binding as cleared.
     */
    private SendAssistantAdapter.ViewHolder target;

    @UiThread
    public SendAssistantAdapter$ViewHolder_ViewBinding(SendAssistantAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field description appears in the exception message when the lookup fails.
        target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tvSendName, "field 'tvSendName'", TextView.class);
        target.tvSendTel = Utils.findRequiredViewAsType(source, R.id.tvSendTel, "field 'tvSendTel'", TextView.class);
        target.tvSendAddr = Utils.findRequiredViewAsType(source, R.id.tvSendAddr, "field 'tvSendAddr'", TextView.class);
        target.tvDestName = Utils.findRequiredViewAsType(source, R.id.tvDestName, "field 'tvDestName'", TextView.class);
        target.tvDestTel = Utils.findRequiredViewAsType(source, R.id.tvDestTel, "field 'tvDestTel'", TextView.class);
        target.tvDestAddr = Utils.findRequiredViewAsType(source, R.id.tvDestAddr, "field 'tvDestAddr'", TextView.class);
        target.tvPaySide = Utils.findRequiredViewAsType(source, R.id.tvPaySide, "field 'tvPaySide'", TextView.class);
        target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tvBillNo, "field 'tvBillNo'", TextView.class);
        target.layBillNo = Utils.findRequiredViewAsType(source, R.id.layBillNo, "field 'layBillNo'", LinearLayout.class);
        target.tvNavigationLL = Utils.findRequiredViewAsType(source, R.id.tvNavigation_LL, "field 'tvNavigationLL'", TextView.class);
        target.tvCallSend = Utils.findRequiredViewAsType(source, R.id.tvCallSend, "field 'tvCallSend'", TextView.class);
        target.tvCallDest = Utils.findRequiredViewAsType(source, R.id.tvCallDest, "field 'tvCallDest'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
        target.tvTotalNo = Utils.findRequiredViewAsType(source, R.id.tvTotalNo, "field 'tvTotalNo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local and the field is nulled first, so a second unbind
        // finds null and throws instead of clearing twice.
        SendAssistantAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the holder's view references lets the row views be released even if the holder
        // object itself is still referenced.
        target.tvSendName = null;
        target.tvSendTel = null;
        target.tvSendAddr = null;
        target.tvDestName = null;
        target.tvDestTel = null;
        target.tvDestAddr = null;
        target.tvPaySide = null;
        target.tvBillNo = null;
        target.layBillNo = null;
        target.tvNavigationLL = null;
        target.tvCallSend = null;
        target.tvCallDest = null;
        target.tvSign = null;
        target.tvTotalNo = null;
    }
}

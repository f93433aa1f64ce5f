/*
 * Binds the viewEmpty field of ShoujianRecordFrag2 from its inflated layout and clears it again on
 * unbind.
 */
package com.valtavik.xywl.menuactivity.fragrament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class ShoujianRecordFrag2_ViewBinding implements Unbinder {
    private ShoujianRecordFrag2 target;

    @UiThread
    public ShoujianRecordFrag2_ViewBinding(ShoujianRecordFrag2 target, View source) {
        this.target = target;

        // findRequiredView throws, naming the field, when the layout has no view with this id.
        target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoujianRecordFrag2 target = this.target;
        // target is nulled just below, so a second unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewEmpty = null;
    }
}

/*
 * Assigns SettingAct's @BindView fields from the view tree and sets them back to null on unbind.
 * ButterKnife.bind(activity) creates it by reflection through the single-argument constructor,
 * which searches the window's decor view. Each lookup goes through findRequiredViewAsType, which
 * throws IllegalStateException naming the field if the id is absent or the view has the wrong
 * type, so all eight ids must be in the content view.
 */
package com.valtavik.xywl.menuactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class SettingAct_ViewBinding implements Unbinder {
    private SettingAct target;

    @UiThread
    public SettingAct_ViewBinding(SettingAct target) {
        // Searches the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingAct_ViewBinding(SettingAct target, View source) {
        this.target = target;

        target.swithLog = Utils.findRequiredViewAsType(source, R.id.swith_log, "field 'swithLog'", Switch.class);
        target.swithPrint = Utils.findRequiredViewAsType(source, R.id.swith_print, "field 'swithPrint'", Switch.class);
        target.tvD = Utils.findRequiredViewAsType(source, R.id.tvD, "field 'tvD'", TextView.class);
        target.tvS = Utils.findRequiredViewAsType(source, R.id.tvS, "field 'tvS'", TextView.class);


        target.tvMy = Utils.findRequiredViewAsType(source, R.id.tvMy, "field 'tvMy'", TextView.class);
        target.tvHeHe = Utils.findRequiredViewAsType(source, R.id.tvHeHe, "field 'tvHeHe'", TextView.class);


        target.tvOff = Utils.findRequiredViewAsType(source, R.id.tvOff, "field 'tvOff'", TextView.class);
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tvOpen, "field 'tvOpen'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        SettingAct target = this.target;
        // A second unbind() throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference means a binding object that is still held no longer keeps the
        // activity alive.
        this.target = null;

        target.swithLog = null;
        target.swithPrint = null;
        target.tvD = null;
        target.tvS = null;


        target.tvMy = null;
        target.tvHeHe = null;


        target.tvOff = null;
        target.tvOpen = null ;


    }
}

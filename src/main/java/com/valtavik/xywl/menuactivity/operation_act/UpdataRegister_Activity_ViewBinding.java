/*
 * Binds three TextView fields of UpdataRegister_Activity to views with matching resource IDs and
 * nulls them in unbind, which throws if called a second time.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class UpdataRegister_Activity_ViewBinding implements Unbinder {
  private UpdataRegister_Activity target;

  @UiThread
  public UpdataRegister_Activity_ViewBinding(UpdataRegister_Activity target) {
    // Uses the decor view as the search root, so it only works once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdataRegister_Activity_ViewBinding(UpdataRegister_Activity target, View source) {
    this.target = target;

    target.tvApplyDiscount = Utils.findRequiredViewAsType(source, R.id.tvApplyDiscount, "field 'tvApplyDiscount'", TextView.class);
    target.tvApplyDiscountInfo = Utils.findRequiredViewAsType(source, R.id.tvApplyDiscountInfo, "field 'tvApplyDiscountInfo'", TextView.class);
    // btGoWeight is cast to TextView, so a Button or any other TextView subclass under that ID
    // passes the cast; a non-text view makes the constructor throw.
    target.btGoWeight = Utils.findRequiredViewAsType(source, R.id.btGoWeight, "field 'btGoWeight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdataRegister_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApplyDiscount = null;
    target.tvApplyDiscountInfo = null;
    target.btGoWeight = null;
  }
}

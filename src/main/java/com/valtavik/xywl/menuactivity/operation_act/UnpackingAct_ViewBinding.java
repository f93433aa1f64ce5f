/*
 * Binds six views of UnpackingAct's layout to its fields by resource ID and clears them again in
 * unbind. No listeners are attached, so unbind only nulls the fields and rejects a second call.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class UnpackingAct_ViewBinding implements Unbinder {
  private UnpackingAct target;

  @UiThread
  public UnpackingAct_ViewBinding(UnpackingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnpackingAct_ViewBinding(UnpackingAct target, View source) {
    this.target = target;

    // Several fields differ from their layout IDs: btUnPacking comes from R.id.btAdd, lvUnpacking
    // from R.id.lvList and btUnPackingSubmit from R.id.btSubmitBillNo. A layout change must keep
    // those IDs, not the field names.
    target.btUnPacking = Utils.findRequiredViewAsType(source, R.id.btAdd, "field 'btUnPacking'", Button.class);
    target.tvTotalBillNo = Utils.findRequiredViewAsType(source, R.id.tvTotalBillNo, "field 'tvTotalBillNo'", TextView.class);
    target.tvDeledAll = Utils.findRequiredViewAsType(source, R.id.tvDeledAll, "field 'tvDeledAll'", TextView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.layList, "field 'layList'", LinearLayout.class);
    target.lvUnpacking = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvUnpacking'", ListView.class);
    target.btUnPackingSubmit = Utils.findRequiredViewAsType(source, R.id.btSubmitBillNo, "field 'btUnPackingSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnpackingAct target = this.target;
    // A null target means unbind already ran; the field is cleared right after this check, so a
    // repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btUnPacking = null;
    target.tvTotalBillNo = null;
    target.tvDeledAll = null;
    target.layList = null;
    target.lvUnpacking = null;
    target.btUnPackingSubmit = null;
  }
}

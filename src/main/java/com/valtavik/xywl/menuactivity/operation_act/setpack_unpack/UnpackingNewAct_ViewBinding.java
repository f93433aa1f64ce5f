/*
 * Butter Knife binding for UnpackingNewAct that assigns eight views found by id to the activity's
 * fields, and nulls them again on unbind. It relies on the same btAdd, tvTotalBillNo, tvDeledAll,
 * layList, lvList, btSubmitBillNo and ibCollectNoClear ids as the set-package screen, plus
 * ibCollectBillNoClear.
 */
package com.valtavik.xywl.menuactivity.operation_act.setpack_unpack;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class UnpackingNewAct_ViewBinding implements Unbinder {
  private UnpackingNewAct target;

  @UiThread
  public UnpackingNewAct_ViewBinding(UnpackingNewAct target) {
    // Searches from the window decor view, which holds the views only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnpackingNewAct_ViewBinding(UnpackingNewAct target, View source) {
    this.target = target;

    // The shared btAdd id becomes btUnPacking here, lvList becomes lvUnpacking and btSubmitBillNo
    // becomes btUnPackingSubmit.
    target.btUnPacking = Utils.findRequiredViewAsType(source, R.id.btAdd, "field 'btUnPacking'", Button.class);
    target.tvTotalBillNo = Utils.findRequiredViewAsType(source, R.id.tvTotalBillNo, "field 'tvTotalBillNo'", TextView.class);
    target.tvDeledAll = Utils.findRequiredViewAsType(source, R.id.tvDeledAll, "field 'tvDeledAll'", TextView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.layList, "field 'layList'", LinearLayout.class);
    target.lvUnpacking = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvUnpacking'", ListView.class);
    target.btUnPackingSubmit = Utils.findRequiredViewAsType(source, R.id.btSubmitBillNo, "field 'btUnPackingSubmit'", Button.class);
    target.ibCollectNoClear = Utils.findRequiredViewAsType(source, R.id.ibCollectNoClear, "field 'ibCollectNoClear'", ImageButton.class);
    // A required lookup, so the layout for this screen must contain ibCollectBillNoClear as an
    // ImageButton, or binding throws.
    target.ibCollectBillNoClear = Utils.findRequiredViewAsType(source, R.id.ibCollectBillNoClear, "field 'ibCollectBillNoClear'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnpackingNewAct target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, any later access to these fields in the activity sees null, so code running
    // after unbind must not touch them.
    target.btUnPacking = null;
    target.tvTotalBillNo = null;
    target.tvDeledAll = null;
    target.layList = null;
    target.lvUnpacking = null;
    target.btUnPackingSubmit = null;
    target.ibCollectNoClear = null;
    target.ibCollectBillNoClear = null;
  }
}

/*
 * Butter Knife binding for SetPackageNewAct that looks up eight views by id in a view tree and
 * stores them in the activity's fields. unbind sets them back to null and then refuses to run
 * again.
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

public class SetPackageNewAct_ViewBinding implements Unbinder {
  private SetPackageNewAct target;

  @UiThread
  public SetPackageNewAct_ViewBinding(SetPackageNewAct target) {
    // Uses the window decor view as the search root, so call it only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPackageNewAct_ViewBinding(SetPackageNewAct target, View source) {
    this.target = target;

    // Some field names differ from their ids: btCollectAdd binds btAdd, lvCollect binds lvList and
    // btCollect binds btSubmitBillNo. Renaming a layout id must update these lookups, not just the
    // field names.
    target.btCollectAdd = Utils.findRequiredViewAsType(source, R.id.btAdd, "field 'btCollectAdd'", Button.class);
    target.tvTotalBillNo = Utils.findRequiredViewAsType(source, R.id.tvTotalBillNo, "field 'tvTotalBillNo'", TextView.class);
    target.tvDeledAll = Utils.findRequiredViewAsType(source, R.id.tvDeledAll, "field 'tvDeledAll'", TextView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.layList, "field 'layList'", LinearLayout.class);
    target.lvCollect = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvCollect'", ListView.class);
    // Each lookup is required, so a layout missing any of these ids makes the constructor throw.
    target.btCollect = Utils.findRequiredViewAsType(source, R.id.btSubmitBillNo, "field 'btCollect'", Button.class);
    target.ibCollectNoClear2 = Utils.findRequiredViewAsType(source, R.id.ibCollectNoClear2, "field 'ibCollectNoClear2'", ImageButton.class);
    target.ibCollectNoClear = Utils.findRequiredViewAsType(source, R.id.ibCollectNoClear, "field 'ibCollectNoClear'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPackageNewAct target = this.target;
    // The target is nulled before the fields, so a repeat call stops here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btCollectAdd = null;
    target.tvTotalBillNo = null;
    target.tvDeledAll = null;
    target.layList = null;
    target.lvCollect = null;
    target.btCollect = null;
    target.ibCollectNoClear2 = null;
    target.ibCollectNoClear = null;
  }
}

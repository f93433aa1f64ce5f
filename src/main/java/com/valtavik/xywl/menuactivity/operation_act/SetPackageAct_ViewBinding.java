/*
 * Binds six views of a SetPackageAct to its fields by resource id and clears them again on unbind.
 * The one-argument constructor uses the activity's window decor view as the root to search. Unbind
 * works once only: a second call throws.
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

public class SetPackageAct_ViewBinding implements Unbinder {
  private SetPackageAct target;

  @UiThread
  public SetPackageAct_ViewBinding(SetPackageAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPackageAct_ViewBinding(SetPackageAct target, View source) {
    this.target = target;

    // Some resource ids differ from the field names (btAdd to btCollectAdd, lvList to lvCollect,
    // btSubmitBillNo to btCollect). Each lookup is a required one: it fails if no view with that
    // id of that type sits under source.
    target.btCollectAdd = Utils.findRequiredViewAsType(source, R.id.btAdd, "field 'btCollectAdd'", Button.class);
    target.tvTotalBillNo = Utils.findRequiredViewAsType(source, R.id.tvTotalBillNo, "field 'tvTotalBillNo'", TextView.class);
    target.tvDeledAll = Utils.findRequiredViewAsType(source, R.id.tvDeledAll, "field 'tvDeledAll'", TextView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.layList, "field 'layList'", LinearLayout.class);
    target.lvCollect = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvCollect'", ListView.class);
    target.btCollect = Utils.findRequiredViewAsType(source, R.id.btSubmitBillNo, "field 'btCollect'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPackageAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind call fails the null
    // check above instead of clearing the fields twice.
    this.target = null;

    target.btCollectAdd = null;
    target.tvTotalBillNo = null;
    target.tvDeledAll = null;
    target.layList = null;
    target.lvCollect = null;
    target.btCollect = null;
  }
}

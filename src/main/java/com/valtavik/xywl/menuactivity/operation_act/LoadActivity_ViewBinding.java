/*
 * Two constructors bind the load screen's add and submit buttons, the bill-number counters, the
 * list container and the list view into LoadActivity's fields. unbind() then clears them. The
 * binding keeps the activity from construction until unbind(), and a second unbind() call is
 * rejected with an exception.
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

public class LoadActivity_ViewBinding implements Unbinder {
  private LoadActivity target;

  @UiThread
  public LoadActivity_ViewBinding(LoadActivity target) {
    // With no root view given, the activity's window decor view is used, so every id below must
    // exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadActivity_ViewBinding(LoadActivity target, View source) {
    this.target = target;

    // Field names and layout ids differ in places: btAdd fills mBtnAdd, lvList fills mListView and
    // btSubmitBillNo fills btnSubmit.
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btAdd, "field 'mBtnAdd'", Button.class);
    target.tvTotalBillNo = Utils.findRequiredViewAsType(source, R.id.tvTotalBillNo, "field 'tvTotalBillNo'", TextView.class);
    target.tvDeledAll = Utils.findRequiredViewAsType(source, R.id.tvDeledAll, "field 'tvDeledAll'", TextView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.layList, "field 'layList'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'mListView'", ListView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btSubmitBillNo, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadActivity target = this.target;
    // The null check on the stored target is what rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAdd = null;
    target.tvTotalBillNo = null;
    target.tvDeledAll = null;
    target.layList = null;
    target.mListView = null;
    target.btnSubmit = null;
  }
}

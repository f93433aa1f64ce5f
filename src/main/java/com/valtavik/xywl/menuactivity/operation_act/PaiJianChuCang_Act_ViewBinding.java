/*
 * Binds six views of PaiJianChuCang_Act by id (two buttons, two text views, a layout and a list)
 * and sets them to null in unbind. The binding has to be created after the layout is inflated,
 * since every lookup is required and throws if an id is missing or has another type. Each instance
 * can be unbound once.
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

public class PaiJianChuCang_Act_ViewBinding implements Unbinder {
  private PaiJianChuCang_Act target;

  @UiThread
  public PaiJianChuCang_Act_ViewBinding(PaiJianChuCang_Act target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaiJianChuCang_Act_ViewBinding(PaiJianChuCang_Act target, View source) {
    this.target = target;

    // Several field names differ from their ids: mBtnAdd comes from btAdd, listView from lvList
    // and mbtregist from btSubmitBillNo, so renaming an id means editing these lines.
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btAdd, "field 'mBtnAdd'", Button.class);
    target.tvTotalBillNo = Utils.findRequiredViewAsType(source, R.id.tvTotalBillNo, "field 'tvTotalBillNo'", TextView.class);
    target.tvDeledAll = Utils.findRequiredViewAsType(source, R.id.tvDeledAll, "field 'tvDeledAll'", TextView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.layList, "field 'layList'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'listView'", ListView.class);
    target.mbtregist = Utils.findRequiredViewAsType(source, R.id.btSubmitBillNo, "field 'mbtregist'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiJianChuCang_Act target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAdd = null;
    target.tvTotalBillNo = null;
    target.tvDeledAll = null;
    target.layList = null;
    target.listView = null;
    target.mbtregist = null;
  }
}

/*
 * A ButterKnife view binding for DaoHuoRuCang_Act. It looks up six views under a root view and
 * assigns them to the activity's fields without attaching any listeners. unbind nulls the same
 * fields and throws if it is called twice.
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

public class DaoHuoRuCang_Act_ViewBinding implements Unbinder {
  private DaoHuoRuCang_Act target;

  @UiThread
  public DaoHuoRuCang_Act_ViewBinding(DaoHuoRuCang_Act target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaoHuoRuCang_Act_ViewBinding(DaoHuoRuCang_Act target, View source) {
    this.target = target;

    // Several field names differ from their ids: mBtnAdd is btAdd, listView is lvList, and
    // mbtregist is btSubmitBillNo.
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
    DaoHuoRuCang_Act target = this.target;
    // A second unbind throws, because target is cleared on the first call.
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

/*
 * Looks up each view that the WayBillAct screen uses inside a given root view and stores it in the
 * matching field of the activity, then clears those fields again in unbind. Field names do not
 * always follow the ids. btWayBillSure is bound to btAdd, lvWayBill to lvList and btSubmitSubScan
 * to btSubmitBillNo, and btWeight is typed as a TextView. One binding object serves one activity,
 * and it can be unbound only once.
 */
package com.valtavik.xywl.menuactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class WayBillAct_ViewBinding implements Unbinder {
  private WayBillAct target;

  @UiThread
  public WayBillAct_ViewBinding(WayBillAct target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WayBillAct_ViewBinding(WayBillAct target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or if the view is not of the given
    // class, and the quoted string names the field in the error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.edWayBill = Utils.findRequiredViewAsType(source, R.id.edWayBill, "field 'edWayBill'", EditText.class);
    target.ibClearWayBill = Utils.findRequiredViewAsType(source, R.id.ibClearWayBill, "field 'ibClearWayBill'", ImageButton.class);
    target.ibWayBill = Utils.findRequiredViewAsType(source, R.id.ibWayBill, "field 'ibWayBill'", ImageButton.class);
    target.edWayBillNumber = Utils.findRequiredViewAsType(source, R.id.edWayBillNumber, "field 'edWayBillNumber'", EditText.class);
    target.ibSelectNum = Utils.findRequiredViewAsType(source, R.id.ibSelectNum, "field 'ibSelectNum'", ImageButton.class);
    target.tvDeleted = Utils.findRequiredViewAsType(source, R.id.tvDeleted, "field 'tvDeleted'", TextView.class);
    target.btWayBillSure = Utils.findRequiredViewAsType(source, R.id.btAdd, "field 'btWayBillSure'", Button.class);
    target.tvTotalBillNo = Utils.findRequiredViewAsType(source, R.id.tvTotalBillNo, "field 'tvTotalBillNo'", TextView.class);
    target.tvDeledAll = Utils.findRequiredViewAsType(source, R.id.tvDeledAll, "field 'tvDeledAll'", TextView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.layList, "field 'layList'", LinearLayout.class);
    target.lvWayBill = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvWayBill'", ListView.class);
    target.btSubmitSubScan = Utils.findRequiredViewAsType(source, R.id.btSubmitBillNo, "field 'btSubmitSubScan'", Button.class);
    target.bt200 = Utils.findRequiredViewAsType(source, R.id.bt200, "field 'bt200'", Button.class);
    target.btWeight = Utils.findRequiredViewAsType(source, R.id.btWeight, "field 'btWeight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the member is nulled first, so a second call hits the
    // check and throws instead of doing nothing.
    WayBillAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so code in the activity
    // must not use them after unbind.
    target.titleText = null;
    target.titleBack = null;
    target.edWayBill = null;
    target.ibClearWayBill = null;
    target.ibWayBill = null;
    target.edWayBillNumber = null;
    target.ibSelectNum = null;
    target.tvDeleted = null;
    target.btWayBillSure = null;
    target.tvTotalBillNo = null;
    target.tvDeledAll = null;
    target.layList = null;
    target.lvWayBill = null;
    target.btSubmitSubScan = null;
    target.bt200 = null;
    target.btWeight = null;
  }
}

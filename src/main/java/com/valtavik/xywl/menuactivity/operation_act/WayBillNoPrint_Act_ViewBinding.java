/*
 * Binds nine views of WayBillNoPrint_Act's layout to its fields: a title text, a back image,
 * several TextViews and a ListView. unbind clears them all. This class sets no listeners, so it
 * does not handle clicks on titleBack or on the print TextViews.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class WayBillNoPrint_Act_ViewBinding implements Unbinder {
  private WayBillNoPrint_Act target;

  @UiThread
  public WayBillNoPrint_Act_ViewBinding(WayBillNoPrint_Act target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing ID or a view of another type throws IllegalStateException
   * naming the field, and the fields set before it stay assigned.
   */
  @UiThread
  public WayBillNoPrint_Act_ViewBinding(WayBillNoPrint_Act target, View source) {
    this.target = target;

    // title_text and title_back use underscored IDs while the fields use camel case; the ID, not
    // the field name, must match the layout.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.tvTotalBillNo = Utils.findRequiredViewAsType(source, R.id.tvTotalBillNo, "field 'tvTotalBillNo'", TextView.class);
    target.tvPrintTatal = Utils.findRequiredViewAsType(source, R.id.tvPrintTatal, "field 'tvPrintTatal'", TextView.class);
    target.tvNoPrintTatal = Utils.findRequiredViewAsType(source, R.id.tvNoPrintTatal, "field 'tvNoPrintTatal'", TextView.class);
    target.lvWayllBillNo = Utils.findRequiredViewAsType(source, R.id.lvWayllBillNo, "field 'lvWayllBillNo'", ListView.class);
    target.tvCheckPrint = Utils.findRequiredViewAsType(source, R.id.tvCheckPrint, "field 'tvCheckPrint'", TextView.class);
    target.tvCotinePrint = Utils.findRequiredViewAsType(source, R.id.tvCotinePrint, "field 'tvCotinePrint'", TextView.class);
    target.tvAllPrint = Utils.findRequiredViewAsType(source, R.id.tvAllPrint, "field 'tvAllPrint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied before this.target is nulled, so a second unbind sees null and throws, while this
    // call can still clear the fields.
    WayBillNoPrint_Act target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.tvTotalBillNo = null;
    target.tvPrintTatal = null;
    target.tvNoPrintTatal = null;
    target.lvWayllBillNo = null;
    target.tvCheckPrint = null;
    target.tvCotinePrint = null;
    target.tvAllPrint = null;
  }
}

/*
 * Connects SubScan_Act's view fields to the views of its layout and later releases them. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id under source, requiring the view to exist and to match the field's type, and assigns it
 * to the activity. unbind clears the stored target first, so a second call throws
 * IllegalStateException, and then sets every view field back to null.
 */
package com.valtavik.xywl.menuactivity.operation_act;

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

public class SubScan_Act_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private SubScan_Act target;

  @UiThread
  public SubScan_Act_ViewBinding(SubScan_Act target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubScan_Act_ViewBinding(SubScan_Act target, View source) {
    this.target = target;

    // Each lookup passes a description naming the field, which goes into the error raised when a
    // required view is missing or has the wrong type.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.edSubscanNo = Utils.findRequiredViewAsType(source, R.id.ed_subscanNo, "field 'edSubscanNo'", EditText.class);
    target.ibSearchSubscan = Utils.findRequiredViewAsType(source, R.id.ib_searchSubscan, "field 'ibSearchSubscan'", ImageButton.class);
    target.ibDeledSubscan = Utils.findRequiredViewAsType(source, R.id.ib_deledSubscan, "field 'ibDeledSubscan'", ImageButton.class);
    target.tvMainBillNo = Utils.findRequiredViewAsType(source, R.id.tvMainBillNo, "field 'tvMainBillNo'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.btAdd, "field 'tvAdd'", Button.class);
    target.tvTotalBillNo = Utils.findRequiredViewAsType(source, R.id.tvTotalBillNo, "field 'tvTotalBillNo'", TextView.class);
    target.tvDeledAll = Utils.findRequiredViewAsType(source, R.id.tvDeledAll, "field 'tvDeledAll'", TextView.class);
    target.layList = Utils.findRequiredViewAsType(source, R.id.layList, "field 'layList'", LinearLayout.class);
    target.lvSubScan = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvSubScan'", ListView.class);
    target.btSubmitSubScan = Utils.findRequiredViewAsType(source, R.id.btSubmitBillNo, "field 'btSubmitSubScan'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubScan_Act target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails at the check above.
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.edSubscanNo = null;
    target.ibSearchSubscan = null;
    target.ibDeledSubscan = null;
    target.tvMainBillNo = null;
    target.tvAdd = null;
    target.tvTotalBillNo = null;
    target.tvDeledAll = null;
    target.layList = null;
    target.lvSubScan = null;
    target.btSubmitSubScan = null;
  }
}

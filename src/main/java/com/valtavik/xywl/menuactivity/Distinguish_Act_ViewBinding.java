/*
 * Assigns Distinguish_Act's six view fields from a view tree, and nulls them again in unbind. The
 * one-argument constructor uses the activity window's decor view as the source, so the content
 * view must already be set. Each lookup goes through findRequiredViewAsType, which fails, naming
 * the quoted field, when the id is missing or has the wrong view type.
 */
package com.valtavik.xywl.menuactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class Distinguish_Act_ViewBinding implements Unbinder {
  private Distinguish_Act target;

  @UiThread
  public Distinguish_Act_ViewBinding(Distinguish_Act target) {
    // The decor view holds the whole window, so ids are searched across the activity's entire
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Distinguish_Act_ViewBinding(Distinguish_Act target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.ibScanBillNo = Utils.findRequiredViewAsType(source, R.id.ibScanBillNo, "field 'ibScanBillNo'", ImageView.class);
    target.edBillNo = Utils.findRequiredViewAsType(source, R.id.edBillNo, "field 'edBillNo'", EditText.class);
    target.btSubmitBillNo = Utils.findRequiredViewAsType(source, R.id.btSubmitBillNo, "field 'btSubmitBillNo'", Button.class);
    target.ivDeledBillNo = Utils.findRequiredViewAsType(source, R.id.ivDeledBillNo, "field 'ivDeledBillNo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Distinguish_Act target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call throws IllegalStateException
    // instead of running again.
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.ibScanBillNo = null;
    target.edBillNo = null;
    target.btSubmitBillNo = null;
    target.ivDeledBillNo = null;
  }
}

/*
 * Binds PayDetialAct's detail layout, empty layout and info text by id and clears them in unbind;
 * the activity finds its other views itself. Every lookup is required and throws if the id is
 * missing or the view has another type.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class PayDetialAct_ViewBinding implements Unbinder {
  private PayDetialAct target;

  @UiThread
  public PayDetialAct_ViewBinding(PayDetialAct target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDetialAct_ViewBinding(PayDetialAct target, View source) {
    this.target = target;

    target.layPayDetial = Utils.findRequiredViewAsType(source, R.id.layPayDetial, "field 'layPayDetial'", LinearLayout.class);
    target.tvPayInfo = Utils.findRequiredViewAsType(source, R.id.tvPayInfo, "field 'tvPayInfo'", TextView.class);
    target.layPayDetialEmpty = Utils.findRequiredViewAsType(source, R.id.layPayDetialEmpty, "field 'layPayDetialEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDetialAct target = this.target;
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layPayDetial = null;
    target.tvPayInfo = null;
    target.layPayDetialEmpty = null;
  }
}

/*
 * A ButterKnife view binding for Delivery_Act. It finds six views under a root view and stores
 * them in the activity's fields. No listeners are attached here, because Delivery_Act registers
 * its own click handlers in event(). unbind nulls the fields and throws on a second call.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class Delivery_Act_ViewBinding implements Unbinder {
  private Delivery_Act target;

  @UiThread
  public Delivery_Act_ViewBinding(Delivery_Act target) {
    // The decor view is the search root, so this must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Delivery_Act_ViewBinding(Delivery_Act target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // The ids differ from the field names: lvLocat is lvDelivery and btLocatSubmit is
    // btDeliverySubmit.
    target.lvLocat = Utils.findRequiredViewAsType(source, R.id.lvDelivery, "field 'lvLocat'", ListView.class);
    target.tvDeleted = Utils.findRequiredViewAsType(source, R.id.tvDeleted, "field 'tvDeleted'", TextView.class);
    target.btLocatSubmit = Utils.findRequiredViewAsType(source, R.id.btDeliverySubmit, "field 'btLocatSubmit'", Button.class);
    // viewEmpty is typed as a plain View, so it is found without any cast.
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Delivery_Act target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.lvLocat = null;
    target.tvDeleted = null;
    target.btLocatSubmit = null;
    target.viewEmpty = null;
  }
}

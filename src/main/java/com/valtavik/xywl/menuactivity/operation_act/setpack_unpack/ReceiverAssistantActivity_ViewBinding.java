/*
 * Butter Knife binding that fills four TextView fields of ReceiverAssistantActivity from a view
 * tree and clears them again on unbind. Create it after the activity's content view is set, and
 * unbind it at most once.
 */
package com.valtavik.xywl.menuactivity.operation_act.setpack_unpack;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class ReceiverAssistantActivity_ViewBinding implements Unbinder {
  private ReceiverAssistantActivity target;

  @UiThread
  public ReceiverAssistantActivity_ViewBinding(ReceiverAssistantActivity target) {
    // The one-argument form searches the activity's window decor view, so the layout must already
    // be attached or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiverAssistantActivity_ViewBinding(ReceiverAssistantActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another view type, and names the
    // quoted field in its message.
    target.tvLoadFee = Utils.findRequiredViewAsType(source, R.id.tv_loadFee, "field 'tvLoadFee'", TextView.class);
    target.tvReceGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_receGoodsFee, "field 'tvReceGoodsFee'", TextView.class);
    target.tvPkgFee = Utils.findRequiredViewAsType(source, R.id.tv_pkgFee, "field 'tvPkgFee'", TextView.class);
    target.tvBusinessFee = Utils.findRequiredViewAsType(source, R.id.tv_businessFee, "field 'tvBusinessFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiverAssistantActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the binding's view references from the activity after unbind.
    target.tvLoadFee = null;
    target.tvReceGoodsFee = null;
    target.tvPkgFee = null;
    target.tvBusinessFee = null;
  }
}

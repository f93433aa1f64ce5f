/*
 * Binds four TextViews of ReceiverActivity, found by id under the decor view or a given root, and
 * nulls them in unbind, which throws if the bindings were already cleared.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class ReceiverActivity_ViewBinding implements Unbinder {
  private ReceiverActivity target;

  @UiThread
  public ReceiverActivity_ViewBinding(ReceiverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiverActivity_ViewBinding(ReceiverActivity target, View source) {
    this.target = target;

    // The ids use underscore names, so tv_loadFee feeds tvLoadFee; each view must be present and
    // be a TextView, or construction throws.
    target.tvLoadFee = Utils.findRequiredViewAsType(source, R.id.tv_loadFee, "field 'tvLoadFee'", TextView.class);
    target.tvReceGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_receGoodsFee, "field 'tvReceGoodsFee'", TextView.class);
    target.tvPkgFee = Utils.findRequiredViewAsType(source, R.id.tv_pkgFee, "field 'tvPkgFee'", TextView.class);
    target.tvBusinessFee = Utils.findRequiredViewAsType(source, R.id.tv_businessFee, "field 'tvBusinessFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not use these four fields, because each one is null.
    target.tvLoadFee = null;
    target.tvReceGoodsFee = null;
    target.tvPkgFee = null;
    target.tvBusinessFee = null;
  }
}

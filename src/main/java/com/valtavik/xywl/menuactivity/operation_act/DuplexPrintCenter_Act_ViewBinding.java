/*
 * Two constructors bind four views of the duplex print screen into the activity's fields, and
 * unbind() releases them. The binding keeps the activity in `target` from the moment of binding
 * until unbind(), so unbind() must run at most once.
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

public class DuplexPrintCenter_Act_ViewBinding implements Unbinder {
  private DuplexPrintCenter_Act target;

  @UiThread
  public DuplexPrintCenter_Act_ViewBinding(DuplexPrintCenter_Act target) {
    // Binding an activity directly uses its window's decor view as the root that the view ids are
    // looked up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuplexPrintCenter_Act_ViewBinding(DuplexPrintCenter_Act target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.tvAllPrint = Utils.findRequiredViewAsType(source, R.id.tvAllPrint, "field 'tvAllPrint'", TextView.class);
    target.lvPrint = Utils.findRequiredViewAsType(source, R.id.lvPrint, "field 'lvPrint'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuplexPrintCenter_Act target = this.target;
    // A second call finds `target` already null and throws, so unbind() can succeed only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // `target` is cleared before the fields are nulled, so the binding no longer holds the
    // activity even though the field writes below still go through the local copy.
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.tvAllPrint = null;
    target.lvPrint = null;
  }
}

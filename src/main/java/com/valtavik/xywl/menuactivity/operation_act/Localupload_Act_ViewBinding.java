/*
 * Binds the local-upload screen's title, back icon, list, delete text, submit button and empty
 * view into Localupload_Act's fields, and unbind() releases them. Every id is required, so binding
 * fails if the layout lacks any of them.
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

public class Localupload_Act_ViewBinding implements Unbinder {
  private Localupload_Act target;

  @UiThread
  public Localupload_Act_ViewBinding(Localupload_Act target) {
    // Without an explicit root, the lookup starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Localupload_Act_ViewBinding(Localupload_Act target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.lvLocat = Utils.findRequiredViewAsType(source, R.id.lvLocat, "field 'lvLocat'", ListView.class);
    target.tvDeleted = Utils.findRequiredViewAsType(source, R.id.tvDeleted, "field 'tvDeleted'", TextView.class);
    target.btLocatSubmit = Utils.findRequiredViewAsType(source, R.id.btLocatSubmit, "field 'btLocatSubmit'", Button.class);
    // `viewEmpty` is looked up as a plain View without a type cast, so any kind of widget with
    // that id will bind.
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Localupload_Act target = this.target;
    // Throws if unbind() was already called, because the stored target is null by then.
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

/*
 * ButterKnife view binding for BTClient: the constructor looks up each annotated view by id under
 * a root view and assigns it to the activity's field, and unbind clears those fields again. It
 * must run before BTClient uses the views, and unbind may be called only once.
 */
package com.valtavik.xywl.bttooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class BTClient_ViewBinding implements Unbinder {
  private BTClient target;

  @UiThread
  public BTClient_ViewBinding(BTClient target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTClient_ViewBinding(BTClient target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in the error text.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tvReminder, "field 'tvReminder'", TextView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.btSubmit, "field 'btSubmit'", Button.class);
    target.tvDeleted = Utils.findRequiredViewAsType(source, R.id.tvClearBT, "field 'tvDeleted'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTClient target = this.target;
    // Nulling target first makes a second unbind throw, so the bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.tvReminder = null;
    target.btSubmit = null;
    target.tvDeleted = null;
  }
}

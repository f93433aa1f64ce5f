/*
 * ButterKnife binder that fills Main_NewActivity's limitScroll, cardView and tvNodeName from the
 * layout and clears them again in unbind.
 */
package com.valtavik.xywl.menuactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;
import com.valtavik.xywl.view.LimitScrollerView;

public class Main_NewActivity_ViewBinding implements Unbinder {
  private Main_NewActivity target;

  @UiThread
  public Main_NewActivity_ViewBinding(Main_NewActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main_NewActivity_ViewBinding(Main_NewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.limitScroll = Utils.findRequiredViewAsType(source, R.id.limitScroll, "field 'limitScroll'", LimitScrollerView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tvNodeName = Utils.findRequiredViewAsType(source, R.id.tvNodeName, "field 'tvNodeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Main_NewActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limitScroll = null;
    target.cardView = null;
    target.tvNodeName = null;
  }
}

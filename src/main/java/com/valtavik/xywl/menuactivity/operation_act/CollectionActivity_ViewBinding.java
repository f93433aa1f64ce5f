/*
 * Binds CollectionActivity's back image and two text views from a root view and attaches debounced
 * click listeners: the image calls back() and both text views call ViewClick with the tapped view.
 * unbind clears the activity fields and the listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  private View ivBackView;
  private View tvCommissiondetaisView;
  private View tvCommissionsyllogeView;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // The default root is the window decor view, so this must be built after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names the field and method
    // being bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commissiondetais, "field 'tvCommissiondetais' and method 'ViewClick'");
    target.tvCommissiondetais = Utils.castView(view, R.id.tv_commissiondetais, "field 'tvCommissiondetais'", TextView.class);
    tvCommissiondetaisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both text views share ViewClick, so the activity must branch on the id of p0.
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commissionsylloge, "field 'tvCommissionsylloge' and method 'ViewClick'");
    target.tvCommissionsylloge = Utils.castView(view, R.id.tv_commissionsylloge, "field 'tvCommissionsylloge'", TextView.class);
    tvCommissionsyllogeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first so any later unbind fails at the check above.
    this.target = null;

    target.ivBack = null;
    target.tvCommissiondetais = null;
    target.tvCommissionsylloge = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCommissiondetaisView.setOnClickListener(null);
    tvCommissiondetaisView = null;
    tvCommissionsyllogeView.setOnClickListener(null);
    tvCommissionsyllogeView = null;
  }
}

/*
 * A ButterKnife view binding for CheckAddr_Act. It finds the tvPCD, edAddr, tvSure and title_text
 * views under a root view and stores them in the activity's fields. It also routes clicks on
 * tvPCD, tvSure and title_back to ViewClick through debouncing listeners. unbind nulls those
 * fields and detaches the listeners, and it can run only once.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class CheckAddr_Act_ViewBinding implements Unbinder {
  private CheckAddr_Act target;

  /**
   * Kept only so that unbind can remove the click listener that was set on each view.
   */
  private View tvPCDView;
  private View tvSureView;
  private View titleBackView;

  @UiThread
  public CheckAddr_Act_ViewBinding(CheckAddr_Act target) {
    // Uses the window's decor view as the search root, so setContentView must already have run, as
    // it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckAddr_Act_ViewBinding(final CheckAddr_Act target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.tvPCD, "field 'tvPCD' and method 'ViewClick'");
    target.tvPCD = Utils.castView(view, R.id.tvPCD, "field 'tvPCD'", TextView.class);
    tvPCDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.edAddr = Utils.findRequiredViewAsType(source, R.id.edAddr, "field 'edAddr'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'ViewClick'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // title_back gets a click listener but no field, because the activity declares no view for it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'ViewClick'");
    titleBackView = view;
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
    CheckAddr_Act target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPCD = null;
    target.edAddr = null;
    target.tvSure = null;
    target.titleText = null;

    tvPCDView.setOnClickListener(null);
    tvPCDView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}

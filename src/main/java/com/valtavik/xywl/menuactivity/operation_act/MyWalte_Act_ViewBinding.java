/*
 * Looks up the reward list screen's title, empty placeholder, refresh layout and list view by id
 * and assigns them to MyWalte_Act's fields; unbind clears the same five fields. Every lookup is
 * required, so a missing id throws when the binding is built.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyWalte_Act_ViewBinding implements Unbinder {
  private MyWalte_Act target;

  @UiThread
  public MyWalte_Act_ViewBinding(MyWalte_Act target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalte_Act_ViewBinding(MyWalte_Act target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // viewEmpty is a plain View field, so it is looked up without a type check.
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    // The field name differs from the id here: the refresh layout comes from smMyWalete.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smMyWalete, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.lvMyWalete = Utils.findRequiredViewAsType(source, R.id.lvMyWalete, "field 'lvMyWalete'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalte_Act target = this.target;
    // Throws on a second unbind, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.viewEmpty = null;
    target.swipeRefreshLayout = null;
    target.lvMyWalete = null;
  }
}

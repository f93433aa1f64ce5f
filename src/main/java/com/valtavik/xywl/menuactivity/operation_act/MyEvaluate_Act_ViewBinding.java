/*
 * Looks up the evaluation screen's views by id and writes them into fields of MyEvaluate_Act, then
 * clears those fields again in unbind. The binding has to be built after the activity's content
 * view is set, because every lookup is required and throws if an id is missing from the layout or
 * the view has another type. One binding object serves one activity and can be unbound once.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyEvaluate_Act_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null marks the binding as cleared.
   */
  private MyEvaluate_Act target;

  @UiThread
  public MyEvaluate_Act_ViewBinding(MyEvaluate_Act target) {
    // Uses the window's decor view as the search root, so the whole activity hierarchy is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEvaluate_Act_ViewBinding(MyEvaluate_Act target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when a lookup fails.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.lvEvaluate = Utils.findRequiredViewAsType(source, R.id.lvEvaluate, "field 'lvEvaluate'", RecyclerView.class);
    target.smEvaluate = Utils.findRequiredViewAsType(source, R.id.smEvaluate, "field 'smEvaluate'", SmartRefreshLayout.class);
    target.ivEmpImg = Utils.findRequiredViewAsType(source, R.id.ivEmpImg, "field 'ivEmpImg'", CircleImageView.class);
    target.tvEmpName = Utils.findRequiredViewAsType(source, R.id.tvEmpName, "field 'tvEmpName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvRewardTotal = Utils.findRequiredViewAsType(source, R.id.tvRewardTotal, "field 'tvRewardTotal'", TextView.class);
    target.layGetWallet = Utils.findRequiredViewAsType(source, R.id.layGetWallet, "field 'layGetWallet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEvaluate_Act target = this.target;
    // A second unbind throws here instead of clearing an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.lvEvaluate = null;
    target.smEvaluate = null;
    target.ivEmpImg = null;
    target.tvEmpName = null;
    target.tvScore = null;
    target.tvRewardTotal = null;
    target.layGetWallet = null;
  }
}

/*
 * Binds the fragment's two annotated views from the inflated layout and clears them again. The
 * constructor looks up viewEmpty and sm by id and fails if either is missing; unbind nulls both
 * fields and the stored target.
 */
package com.valtavik.xywl.menuactivity.fragrament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PaiJianRecordFrag_ViewBinding implements Unbinder {
  private PaiJianRecordFrag target;

  @UiThread
  public PaiJianRecordFrag_ViewBinding(PaiJianRecordFrag target, View source) {
    this.target = target;

    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.sm = Utils.findRequiredViewAsType(source, R.id.sm, "field 'sm'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaiJianRecordFrag target = this.target;
    // A second unbind call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewEmpty = null;
    target.sm = null;
  }
}

/*
 * Binds the PerSetting_Act views to its fields and later clears them again. The constructor looks
 * up each id under a root view, casts the view to the expected class and stores it in the matching
 * field of the activity. unbind then sets every one of those fields back to null. The activity's
 * fields must be non-private and in this package for the direct assignments to compile. Binding
 * must happen after the content view is set, because every lookup is required.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

/**
 * Holds its activity in target from construction until the first unbind; a null target is how a
 * repeated unbind is detected.
 */
public class PerSetting_Act_ViewBinding implements Unbinder {
  private PerSetting_Act target;

  /**
   * Uses the window's decor view as the search root, so it reaches any view set with
   * setContentView; called before setContentView, the required lookups below find nothing and
   * throw.
   */
  @UiThread
  public PerSetting_Act_ViewBinding(PerSetting_Act target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains all the ids below, for example an inflated root, not only
   * the decor view.
   */
  @UiThread
  public PerSetting_Act_ViewBinding(PerSetting_Act target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view is not of the given class, so every view listed here must exist in the
    // layout.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // From here on every binding is a Switch except tvDefault and tvPaySide, which are TextViews,
    // giving 29 switches in total.
    target.stSwitchSend = Utils.findRequiredViewAsType(source, R.id.st_switchSend, "field 'stSwitchSend'", Switch.class);
    target.stSwitchDest = Utils.findRequiredViewAsType(source, R.id.st_switchDest, "field 'stSwitchDest'", Switch.class);
    target.stSwitchSendTel = Utils.findRequiredViewAsType(source, R.id.st_switchSendTel, "field 'stSwitchSendTel'", Switch.class);
    target.stSwitchDefault = Utils.findRequiredViewAsType(source, R.id.st_switchDefault, "field 'stSwitchDefault'", Switch.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tvDefault, "field 'tvDefault'", TextView.class);
    target.stSwitchPaySide = Utils.findRequiredViewAsType(source, R.id.st_switchPaySide, "field 'stSwitchPaySide'", Switch.class);
    target.stSwitchPichUp = Utils.findRequiredViewAsType(source, R.id.st_switchPichUp, "field 'stSwitchPichUp'", Switch.class);
    target.tvPaySide = Utils.findRequiredViewAsType(source, R.id.tvPaySide, "field 'tvPaySide'", TextView.class);
    target.stSwitchCheck = Utils.findRequiredViewAsType(source, R.id.st_switchCheck, "field 'stSwitchCheck'", Switch.class);
    target.stSwitchBtWeight = Utils.findRequiredViewAsType(source, R.id.st_switchBtWeight, "field 'stSwitchBtWeight'", Switch.class);
    target.stSwitchDeclaredValue = Utils.findRequiredViewAsType(source, R.id.st_switchDeclaredValue, "field 'stSwitchDeclaredValue'", Switch.class);
    target.stSwitchCodeFee = Utils.findRequiredViewAsType(source, R.id.st_switchCodeFee, "field 'stSwitchCodeFee'", Switch.class);
    target.stSwitchTransferFee = Utils.findRequiredViewAsType(source, R.id.st_switchTransferFee, "field 'stSwitchTransferFee'", Switch.class);
    target.stSwitchOtherFee = Utils.findRequiredViewAsType(source, R.id.st_switchOtherFee, "field 'stSwitchOtherFee'", Switch.class);
    target.stSwitchRemark = Utils.findRequiredViewAsType(source, R.id.st_switchRemark, "field 'stSwitchRemark'", Switch.class);
    target.stSwitchTurnSet = Utils.findRequiredViewAsType(source, R.id.st_switchTurnSet, "field 'stSwitchTurnSet'", Switch.class);
    target.stSwitchDeliveryFee = Utils.findRequiredViewAsType(source, R.id.st_switchDeliveryFee, "field 'stSwitchDeliveryFee'", Switch.class);
    // These four fields leave Switch out of their names but are bound as Switch like the rest;
    // their ids keep the capital letter after the underscore, st_InCompany feeding stInCompany.
    target.stInCompany = Utils.findRequiredViewAsType(source, R.id.st_InCompany, "field 'stInCompany'", Switch.class);
    target.stInBillNo = Utils.findRequiredViewAsType(source, R.id.st_InBillNo, "field 'stInBillNo'", Switch.class);
    target.stOutCompany = Utils.findRequiredViewAsType(source, R.id.st_OutCompany, "field 'stOutCompany'", Switch.class);
    target.stOutBillNo = Utils.findRequiredViewAsType(source, R.id.st_OutBillNo, "field 'stOutBillNo'", Switch.class);
    target.stSwitchPkgFee = Utils.findRequiredViewAsType(source, R.id.st_switchPkgFee, "field 'stSwitchPkgFee'", Switch.class);
    target.stSwitchReceGoodsFee = Utils.findRequiredViewAsType(source, R.id.st_switchReceGoodsFee, "field 'stSwitchReceGoodsFee'", Switch.class);
    target.stSwitchLoadFee = Utils.findRequiredViewAsType(source, R.id.st_switchLoadFee, "field 'stSwitchLoadFee'", Switch.class);
    target.stSwitchRebateFee = Utils.findRequiredViewAsType(source, R.id.st_switchRebateFee, "field 'stSwitchRebateFee'", Switch.class);
    target.stSwitchMonthNo = Utils.findRequiredViewAsType(source, R.id.st_switchMonthNo, "field 'stSwitchMonthNo'", Switch.class);
    target.stSwitchSendAddr = Utils.findRequiredViewAsType(source, R.id.st_switchSendAddr, "field 'stSwitchSendAddr'", Switch.class);
    target.stSwitchVolume = Utils.findRequiredViewAsType(source, R.id.st_switchVolume, "field 'stSwitchVolume'", Switch.class);
    target.stSwitchBusinessFee = Utils.findRequiredViewAsType(source, R.id.st_switchBusinessFee, "field 'stSwitchBusinessFee'", Switch.class);
    target.stSwitchTypeCode = Utils.findRequiredViewAsType(source, R.id.st_switchTypeCode, "field 'stSwitchTypeCode'", Switch.class);
    target.stSwitchPkg = Utils.findRequiredViewAsType(source, R.id.st_switchPkg, "field 'stSwitchPkg'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerSetting_Act target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the nulling below after the instance
    // reference is dropped.
    this.target = null;

    // Nulling each field drops the activity's references to its views so the view tree can be
    // collected once nothing else holds it; the activity must not use these fields after unbind.
    target.titleText = null;
    target.titleBack = null;
    target.stSwitchSend = null;
    target.stSwitchDest = null;
    target.stSwitchSendTel = null;
    target.stSwitchDefault = null;
    target.tvDefault = null;
    target.stSwitchPaySide = null;
    target.stSwitchPichUp = null;
    target.tvPaySide = null;
    target.stSwitchCheck = null;
    target.stSwitchBtWeight = null;
    target.stSwitchDeclaredValue = null;
    target.stSwitchCodeFee = null;
    target.stSwitchTransferFee = null;
    target.stSwitchOtherFee = null;
    target.stSwitchRemark = null;
    target.stSwitchTurnSet = null;
    target.stSwitchDeliveryFee = null;
    target.stInCompany = null;
    target.stInBillNo = null;
    target.stOutCompany = null;
    target.stOutBillNo = null;
    target.stSwitchPkgFee = null;
    target.stSwitchReceGoodsFee = null;
    target.stSwitchLoadFee = null;
    target.stSwitchRebateFee = null;
    target.stSwitchMonthNo = null;
    target.stSwitchSendAddr = null;
    target.stSwitchVolume = null;
    target.stSwitchBusinessFee = null;
    target.stSwitchTypeCode = null;
    target.stSwitchPkg = null;
  }
}

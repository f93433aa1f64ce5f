/*
 * Wires the views of the activity's layout into 46 fields of TransportReceipt_Act and routes
 * clicks on 15 of those views to its ViewClick method, using Butter Knife's lookup helpers. The
 * constructor finds each view by resource ID under one root view, casts it to the field's declared
 * type and assigns it. For each clickable view it also keeps the view in a private field and
 * attaches a debouncing listener. unbind reverses this: it nulls every bound field on the activity
 * and detaches every stored listener, and it may run only once per binding.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class TransportReceipt_Act_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and unbind uses the
   * null value to reject a second call.
   */
  private TransportReceipt_Act target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's own
   * references are nulled. This includes ibScanIn and ibScanOut, which have no field on the
   * activity.
   */
  private View ibClearView;
  private View ibSearchView;
  private View ibBackView;
  private View tvSaveView;
  private View tvScanBillNoView;
  private View tvGetBillNoView;
  private View tvSetView;
  private View tvDisNoNmaeView;
  private View tvDestAddrView;
  private View tvSendAddrView;
  private View layClearView;
  private View tvSavesView;
  private View ibSearchNoView;
  private View ibScanInView;
  private View ibScanOutView;

  /**
   * Binds against the window's decor view, so the activity's content must already be in place when
   * this runs; otherwise the first required lookup fails and throws.
   */
  @UiThread
  public TransportReceipt_Act_ViewBinding(TransportReceipt_Act target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so these bindings can be resolved under any view that contains the
   * IDs. Lookups run in the order written; if one throws because an ID is absent or the view has
   * another type, the fields assigned before it stay set and no later listener is attached.
   */
  @UiThread
  public TransportReceipt_Act_ViewBinding(final TransportReceipt_Act target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found View until the view is both cast into the
    // activity's field and saved for unbind.
    View view;
    // findRequiredViewAsType finds and casts in one step; the quoted text only names the field in
    // the exception raised when the ID is missing or the cast fails.
    target.edBillNo = Utils.findRequiredViewAsType(source, R.id.edBillNo, "field 'edBillNo'", EditText.class);
    // Clickable views are found as plain View first, so the same object can be cast for the field
    // and also kept uncast for detaching the listener later.
    view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'ViewClick'");
    target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    ibClearView = view;
    // DebouncingOnClickListener drops a click that arrives before the library re-enables clicks on
    // the main thread after an earlier one. That gate is shared by all debouncing listeners, so a
    // fast double tap on this control or any other bound control fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same ViewClick method, so that method has
        // to tell the controls apart by the view it receives.
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibSearch, "field 'ibSearch' and method 'ViewClick'");
    target.ibSearch = Utils.castView(view, R.id.ibSearch, "field 'ibSearch'", ImageButton.class);
    ibSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    // The spinners, the RecyclerView and the check boxes below are only bound; this class attaches
    // no listener to them.
    target.spShiftInCom = Utils.findRequiredViewAsType(source, R.id.spShiftInCom, "field 'spShiftInCom'", Spinner.class);
    target.spShiftOutCom = Utils.findRequiredViewAsType(source, R.id.spShiftOutCom, "field 'spShiftOutCom'", Spinner.class);
    target.rcyTransport = Utils.findRequiredViewAsType(source, R.id.rcyTransport, "field 'rcyTransport'", RecyclerView.class);
    target.spPaySide = Utils.findRequiredViewAsType(source, R.id.spPaySide, "field 'spPaySide'", Spinner.class);
    target.spGet = Utils.findRequiredViewAsType(source, R.id.spGet, "field 'spGet'", Spinner.class);
    target.spWayBack = Utils.findRequiredViewAsType(source, R.id.spWayBack, "field 'spWayBack'", Spinner.class);
    // These three must be CheckBox instances, or subclasses of CheckBox, in the layout, or the
    // cast throws.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", CheckBox.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", CheckBox.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ibBack, "field 'ibBack' and method 'ViewClick'");
    target.ibBack = Utils.castView(view, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'ViewClick'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScanBillNo, "field 'tvScanBillNo' and method 'ViewClick'");
    target.tvScanBillNo = Utils.castView(view, R.id.tvScanBillNo, "field 'tvScanBillNo'", TextView.class);
    tvScanBillNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGetBillNo, "field 'tvGetBillNo' and method 'ViewClick'");
    target.tvGetBillNo = Utils.castView(view, R.id.tvGetBillNo, "field 'tvGetBillNo'", TextView.class);
    tvGetBillNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSet, "field 'tvSet' and method 'ViewClick'");
    target.tvSet = Utils.castView(view, R.id.tvSet, "field 'tvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDisNoNmae, "field 'tvDisNoNmae' and method 'ViewClick'");
    target.tvDisNoNmae = Utils.castView(view, R.id.tvDisNoNmae, "field 'tvDisNoNmae'", TextView.class);
    tvDisNoNmaeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.edDestName = Utils.findRequiredViewAsType(source, R.id.edDestName, "field 'edDestName'", EditText.class);
    target.edDestTel = Utils.findRequiredViewAsType(source, R.id.edDestTel, "field 'edDestTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvDestAddr, "field 'tvDestAddr' and method 'ViewClick'");
    target.tvDestAddr = Utils.castView(view, R.id.tvDestAddr, "field 'tvDestAddr'", TextView.class);
    tvDestAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.tvSendNoName = Utils.findRequiredViewAsType(source, R.id.tvSendNoName, "field 'tvSendNoName'", TextView.class);
    target.edSendName = Utils.findRequiredViewAsType(source, R.id.edSendName, "field 'edSendName'", EditText.class);
    target.edSendTel = Utils.findRequiredViewAsType(source, R.id.edSendTel, "field 'edSendTel'", EditText.class);
    target.edCustNo = Utils.findRequiredViewAsType(source, R.id.edCustNo, "field 'edCustNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSendAddr, "field 'tvSendAddr' and method 'ViewClick'");
    target.tvSendAddr = Utils.castView(view, R.id.tvSendAddr, "field 'tvSendAddr'", TextView.class);
    tvSendAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tvTotalFee, "field 'tvTotalFee'", TextView.class);
    target.edRemark = Utils.findRequiredViewAsType(source, R.id.edRemark, "field 'edRemark'", EditText.class);
    target.tvCheckRemark = Utils.findRequiredViewAsType(source, R.id.tvCheckRemark, "field 'tvCheckRemark'", TextView.class);
    target.edStart = Utils.findRequiredViewAsType(source, R.id.edStart, "field 'edStart'", EditText.class);
    target.edBillNoCnt = Utils.findRequiredViewAsType(source, R.id.edBillNoCnt, "field 'edBillNoCnt'", EditText.class);
    // A LinearLayout gets the same click forwarding as the buttons, and setOnClickListener also
    // marks it clickable.
    view = Utils.findRequiredView(source, R.id.layClear, "field 'layClear' and method 'ViewClick'");
    target.layClear = Utils.castView(view, R.id.layClear, "field 'layClear'", LinearLayout.class);
    layClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaves, "field 'tvSaves' and method 'ViewClick'");
    target.tvSaves = Utils.castView(view, R.id.tvSaves, "field 'tvSaves'", TextView.class);
    tvSavesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.edMonthNo = Utils.findRequiredViewAsType(source, R.id.edMonthNo, "field 'edMonthNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibSearchNo, "field 'ibSearchNo' and method 'ViewClick'");
    target.ibSearchNo = Utils.castView(view, R.id.ibSearchNo, "field 'ibSearchNo'", ImageButton.class);
    ibSearchNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    target.layMonthAccount = Utils.findRequiredViewAsType(source, R.id.layMonthAccount, "field 'layMonthAccount'", LinearLayout.class);
    target.laySendAddr = Utils.findRequiredViewAsType(source, R.id.laySendAddr, "field 'laySendAddr'", LinearLayout.class);
    target.layTurnInfo = Utils.findRequiredViewAsType(source, R.id.layTurnInfo, "field 'layTurnInfo'", LinearLayout.class);
    target.layRemark = Utils.findRequiredViewAsType(source, R.id.layRemark, "field 'layRemark'", LinearLayout.class);
    target.edShiftInBillNo = Utils.findRequiredViewAsType(source, R.id.edShiftInBillNo, "field 'edShiftInBillNo'", EditText.class);
    target.edShiftOutBillNo = Utils.findRequiredViewAsType(source, R.id.edShiftOutBillNo, "field 'edShiftOutBillNo'", EditText.class);
    target.tvStartNo = Utils.findRequiredViewAsType(source, R.id.tvStartNo, "field 'tvStartNo'", TextView.class);
    target.laySendNameInfo = Utils.findRequiredViewAsType(source, R.id.laySendNameInfo, "field 'laySendNameInfo'", LinearLayout.class);
    target.laySendInfo = Utils.findRequiredViewAsType(source, R.id.laySendInfo, "field 'laySendInfo'", LinearLayout.class);
    target.layIn = Utils.findRequiredViewAsType(source, R.id.layIn, "field 'layIn'", LinearLayout.class);
    target.layOut = Utils.findRequiredViewAsType(source, R.id.layOut, "field 'layOut'", LinearLayout.class);
    // ibScanIn and ibScanOut are looked up only for their click handler. The description names no
    // field, nothing is cast, and the View is kept only in this class for unbind.
    view = Utils.findRequiredView(source, R.id.ibScanIn, "method 'ViewClick'");
    ibScanInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibScanOut, "method 'ViewClick'");
    ibScanOutView = view;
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
    // The local copy lets the rest of the method keep using the activity after the field is
    // cleared. Clearing the field before anything else means a repeated call fails the null check.
    TransportReceipt_Act target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 46 view fields releases the activity's hold on the view tree. Any later use of
    // these fields in the activity reads null.
    target.edBillNo = null;
    target.ibClear = null;
    target.ibSearch = null;
    target.spShiftInCom = null;
    target.spShiftOutCom = null;
    target.rcyTransport = null;
    target.spPaySide = null;
    target.spGet = null;
    target.spWayBack = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.ibBack = null;
    target.tvSave = null;
    target.tvScanBillNo = null;
    target.tvGetBillNo = null;
    target.tvSet = null;
    target.tvDisNoNmae = null;
    target.edDestName = null;
    target.edDestTel = null;
    target.tvDestAddr = null;
    target.tvSendNoName = null;
    target.edSendName = null;
    target.edSendTel = null;
    target.edCustNo = null;
    target.tvSendAddr = null;
    target.tvTotalFee = null;
    target.edRemark = null;
    target.tvCheckRemark = null;
    target.edStart = null;
    target.edBillNoCnt = null;
    target.layClear = null;
    target.tvSaves = null;
    target.edMonthNo = null;
    target.ibSearchNo = null;
    target.layMonthAccount = null;
    target.laySendAddr = null;
    target.layTurnInfo = null;
    target.layRemark = null;
    target.edShiftInBillNo = null;
    target.edShiftOutBillNo = null;
    target.tvStartNo = null;
    target.laySendNameInfo = null;
    target.laySendInfo = null;
    target.layIn = null;
    target.layOut = null;

    // Each anonymous listener captured the target parameter, so detaching it means the view no
    // longer references the activity through that listener.
    ibClearView.setOnClickListener(null);
    ibClearView = null;
    ibSearchView.setOnClickListener(null);
    ibSearchView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvScanBillNoView.setOnClickListener(null);
    tvScanBillNoView = null;
    tvGetBillNoView.setOnClickListener(null);
    tvGetBillNoView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    tvDisNoNmaeView.setOnClickListener(null);
    tvDisNoNmaeView = null;
    tvDestAddrView.setOnClickListener(null);
    tvDestAddrView = null;
    tvSendAddrView.setOnClickListener(null);
    tvSendAddrView = null;
    layClearView.setOnClickListener(null);
    layClearView = null;
    tvSavesView.setOnClickListener(null);
    tvSavesView = null;
    ibSearchNoView.setOnClickListener(null);
    ibSearchNoView = null;
    ibScanInView.setOnClickListener(null);
    ibScanInView = null;
    ibScanOutView.setOnClickListener(null);
    ibScanOutView = null;
  }
}

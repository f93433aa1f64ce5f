/*
 * Binds RushSendAct's annotated view fields to views found by id and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any given root and assigns each field, failing through findRequiredView or
 * findRequiredViewAsType when a view is missing or of the wrong type, with the quoted field name
 * in the message. unbind nulls every field and the target, so a second call throws.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RushSendAct_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are set; null after unbind, which is how a repeated unbind is
     * detected.
     */
    private RushSendAct target;

    @UiThread
    public RushSendAct_ViewBinding(RushSendAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RushSendAct_ViewBinding(RushSendAct target, View source) {
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
        target.tvNoDealWith = Utils.findRequiredViewAsType(source, R.id.tvNoDealWith, "field 'tvNoDealWith'", TextView.class);
        target.btnMain1 = Utils.findRequiredViewAsType(source, R.id.btn_main1, "field 'btnMain1'", LinearLayout.class);
        target.tvDealWith = Utils.findRequiredViewAsType(source, R.id.tvDealWith, "field 'tvDealWith'", TextView.class);
        target.btnMain2 = Utils.findRequiredViewAsType(source, R.id.btn_main2, "field 'btnMain2'", LinearLayout.class);
        target.TabTitleMain = Utils.findRequiredViewAsType(source, R.id.Tab_title_main, "field 'TabTitleMain'", LinearLayout.class);
        target.cursorMain = Utils.findRequiredViewAsType(source, R.id.cursorMain, "field 'cursorMain'", ImageView.class);
        // viewEmpty is declared as a plain View, so no type conversion is requested for it.
        target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
        target.lvRushSend = Utils.findRequiredViewAsType(source, R.id.lvRushSend, "field 'lvRushSend'", ListView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RushSendAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.titleBack = null;
        target.tvNoDealWith = null;
        target.btnMain1 = null;
        target.tvDealWith = null;
        target.btnMain2 = null;
        target.TabTitleMain = null;
        target.cursorMain = null;
        target.viewEmpty = null;
        target.lvRushSend = null;
        target.swipeRefreshLayout = null;
    }
}

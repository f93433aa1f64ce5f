/*
 * Connects the views in the layout of SendAssistant_NewAct to its fields, then releases them
 * again. The two-argument constructor looks up each view by id in source and casts it to the
 * field's type, and unbind later sets the same fields back to null. The one-argument form searches
 * the activity window's decor view, so it must run after the activity's content view is in place.
 */
package com.valtavik.xywl.menuactivity.operation_act.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valtavik.xywl.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SendAssistant_NewAct_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses that to detect a second call.
   */
  private SendAssistant_NewAct target;

  @UiThread
  public SendAssistant_NewAct_ViewBinding(SendAssistant_NewAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendAssistant_NewAct_ViewBinding(SendAssistant_NewAct target, View source) {
    this.target = target;

    // Each lookup fails with an exception when an id is missing from source or the view has
    // another type, rather than leaving the field null.
    target.tvDot = Utils.findRequiredViewAsType(source, R.id.tvDot, "field 'tvDot'", TextView.class);
    target.tvSalesman = Utils.findRequiredViewAsType(source, R.id.tvSalesman, "field 'tvSalesman'", TextView.class);
    target.tvPdDisTotal = Utils.findRequiredViewAsType(source, R.id.tvPdDisTotal, "field 'tvPdDisTotal'", TextView.class);
    target.tvPdDisTotal2 = Utils.findRequiredViewAsType(source, R.id.tvPdDisTotal2, "field 'tvPdDisTotal2'", TextView.class);
    target.tvDisPartsTotal = Utils.findRequiredViewAsType(source, R.id.tvDisPartsTotal, "field 'tvDisPartsTotal'", TextView.class);
    // The map field is bound from the id map, not from an id named after the field, so renaming
    // either side means updating this line.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
    target.ivPJZSImg = Utils.findRequiredViewAsType(source, R.id.ivPJZSImg, "field 'ivPJZSImg'", CircleImageView.class);
    target.lvWorkCalss = Utils.findRequiredViewAsType(source, R.id.lvWorkCalss, "field 'lvWorkCalss'", LinearLayout.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.ivDown, "field 'ivDown'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.ivClush = Utils.findRequiredViewAsType(source, R.id.ivClush, "field 'ivClush'", ImageView.class);
    target.tvSpinner = Utils.findRequiredViewAsType(source, R.id.tvSpinner, "field 'tvSpinner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the views can still be nulled after
    // this.target is reset.
    SendAssistant_NewAct target = this.target;
    // A second call throws instead of doing nothing, which exposes double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor must be cleared here; adding a bound view means editing
    // both blocks.
    target.tvDot = null;
    target.tvSalesman = null;
    target.tvPdDisTotal = null;
    target.tvPdDisTotal2 = null;
    target.tvDisPartsTotal = null;
    target.mapView = null;
    target.tvShow = null;
    target.ivPJZSImg = null;
    target.lvWorkCalss = null;
    target.ivDown = null;
    target.tvBack = null;
    target.ivClush = null;
    target.tvSpinner = null;
  }
}

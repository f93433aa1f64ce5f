/*
 * Binds the seven views of PerSonalCenter_Act from a root view into its fields and clears them in
 * unbind. The one-argument constructor searches the window's decor view. Each lookup throws if its
 * id is missing or if the view has another type. unbind nulls every field and throws
 * IllegalStateException if it runs a second time.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PerSonalCenter_Act_ViewBinding implements Unbinder {
  private PerSonalCenter_Act target;

  @UiThread
  public PerSonalCenter_Act_ViewBinding(PerSonalCenter_Act target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerSonalCenter_Act_ViewBinding(PerSonalCenter_Act target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.tvDeleted = Utils.findRequiredViewAsType(source, R.id.tvDeleted, "field 'tvDeleted'", TextView.class);
    // ivHeads is cast to CircleImageView, so the layout element for this id must be one and not a
    // plain ImageView.
    target.ivHeads = Utils.findRequiredViewAsType(source, R.id.ivHeads, "field 'ivHeads'", CircleImageView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
    target.edTel = Utils.findRequiredViewAsType(source, R.id.edTel, "field 'edTel'", EditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerSonalCenter_Act target = this.target;
    // target becomes null on the first unbind, so a repeated call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.tvDeleted = null;
    target.ivHeads = null;
    target.edName = null;
    target.edTel = null;
    target.tvSure = null;
  }
}

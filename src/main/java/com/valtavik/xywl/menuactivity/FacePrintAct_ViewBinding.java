/*
 * Assigns FacePrintAct's seven view fields (text, image, image buttons, list and button) from a
 * view tree, and clears them in unbind. The one-argument constructor searches the window's decor
 * view, so it works only after the activity has set its content view. findRequiredViewAsType
 * fails, naming the quoted field, when an id is absent or has the wrong type. unbind can succeed
 * only once.
 */
package com.valtavik.xywl.menuactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class FacePrintAct_ViewBinding implements Unbinder {
  private FacePrintAct target;

  @UiThread
  public FacePrintAct_ViewBinding(FacePrintAct target) {
    // Delegates with the decor view as the search root for every id lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FacePrintAct_ViewBinding(FacePrintAct target, View source) {
    this.target = target;

    // Each line casts to the declared type, so changing a view's class in the layout means
    // changing it here too.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.edFaceBillNo = Utils.findRequiredViewAsType(source, R.id.edFaceBillNo, "field 'edFaceBillNo'", EditText.class);
    target.ibFaceDelete = Utils.findRequiredViewAsType(source, R.id.ibFaceDelete, "field 'ibFaceDelete'", ImageButton.class);
    target.ibFaceBillNo = Utils.findRequiredViewAsType(source, R.id.ibFaceBillNo, "field 'ibFaceBillNo'", ImageButton.class);
    target.lvFacePrint = Utils.findRequiredViewAsType(source, R.id.lvFacePrint, "field 'lvFacePrint'", ListView.class);
    target.btSure = Utils.findRequiredViewAsType(source, R.id.btSure, "field 'btSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacePrintAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw rather than clear the fields twice.
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.edFaceBillNo = null;
    target.ibFaceDelete = null;
    target.ibFaceBillNo = null;
    target.lvFacePrint = null;
    target.btSure = null;
  }
}

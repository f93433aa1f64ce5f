/*
 * Connects PrintCenter_NewAct to twelve views of its layout and later releases them. Lookups start
 * from the decor view unless another root is passed. Any id missing from that root, or bound to a
 * view of another class, throws IllegalStateException naming the field. unbind sets each field to
 * null and may run only once; a second call throws.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavik.xywl.R;

public class PrintCenter_NewAct_ViewBinding implements Unbinder {
  private PrintCenter_NewAct target;

  @UiThread
  public PrintCenter_NewAct_ViewBinding(PrintCenter_NewAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintCenter_NewAct_ViewBinding(PrintCenter_NewAct target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // lvPrint is a ListView, and layPrint and layBillNoInfo are LinearLayouts, so replacing these
    // layout elements with other view types breaks binding.
    target.lvPrint = Utils.findRequiredViewAsType(source, R.id.lvPrint, "field 'lvPrint'", ListView.class);
    target.btPrint = Utils.findRequiredViewAsType(source, R.id.btPrint, "field 'btPrint'", Button.class);
    target.layPrint = Utils.findRequiredViewAsType(source, R.id.layPrint, "field 'layPrint'", LinearLayout.class);
    target.tvDeleted = Utils.findRequiredViewAsType(source, R.id.tvDeleted, "field 'tvDeleted'", TextView.class);
    // rb1, rb2 and rb3 are bound as CheckBox, so the layout must use a CheckBox, or a subclass of
    // it, for each of these ids.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", CheckBox.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", CheckBox.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", CheckBox.class);
    target.edStart = Utils.findRequiredViewAsType(source, R.id.edStart, "field 'edStart'", EditText.class);
    target.edBillNoCnt = Utils.findRequiredViewAsType(source, R.id.edBillNoCnt, "field 'edBillNoCnt'", EditText.class);
    target.layBillNoInfo = Utils.findRequiredViewAsType(source, R.id.layBillNoInfo, "field 'layBillNoInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintCenter_NewAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes the next unbind fail at once instead of nulling the fields a
    // second time.
    this.target = null;

    target.titleText = null;
    target.titleBack = null;
    target.lvPrint = null;
    target.btPrint = null;
    target.layPrint = null;
    target.tvDeleted = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.edStart = null;
    target.edBillNoCnt = null;
    target.layBillNoInfo = null;
  }
}

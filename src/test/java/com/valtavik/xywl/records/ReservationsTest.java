package com.valtavik.xywl.records;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.operation_act.ReservationsAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Reservations (ReservationsAct): tabs with counts, transfer, refuse a transfer. */
public class ReservationsTest extends ScreenTestBase {

    private static String tabs(ReservationsAct a) {
        return text(a, R.id.tvTotal1) + " " + text(a, R.id.tvTotal2) + " " + text(a, R.id.tvTotal3);
    }

    private String holder(String id) {
        synchronized (server.store()) {
            JsonObject p = server.store().reservation(id);
            return p.get("userNo").getAsString() + " " + p.get("shiftTag").getAsString();
        }
    }

    @Test
    public void tabsWithCountsListPendingDoneAndTransferred() {
        ReservationsAct a = open("1001", ReservationsAct.class);
        ListView list = a.findViewById(R.id.lvReservation);
        // to pick up R003 R002 R001, transferred away R007, done R004 (registered) R005 (refused)
        waitFor("pending", () -> count(list) == 3 && "3 1 2".equals(tabs(a)));
        View r001 = row(list, 2);
        assertEquals("黄先生", text(r001, R.id.tvSendName));
        assertEquals("未指派", text(r001, R.id.tvStatus));

        a.findViewById(R.id.btn_main3).performClick();
        waitFor("done", () -> count(list) == 2);
        assertEquals("731000002", text(row(list, 0), R.id.tvBillNo));
        assertEquals("超出收件范围", text(row(list, 1), R.id.tvRemark));
        a.findViewById(R.id.btn_main2).performClick();
        waitFor("transferred away", () -> count(list) == 1);
        assertEquals("蔡女士", text(row(list, 0), R.id.tvSendName));
    }

    @Test
    public void transferToAColleagueFromTheAutocompleteThenRefuseATransfer() {
        ReservationsAct a = open("1001", ReservationsAct.class);
        ListView list = a.findViewById(R.id.lvReservation);
        waitFor("pending", () -> count(list) == 3 && "3 1 2".equals(tabs(a)));
        row(list, 2).findViewById(R.id.tvLowerKe).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // the colleagues (转柯人 and two couriers) come in a reply of their own
        waitFor("colleagues", () -> ((Spinner) d.findViewById(R.id.spCheckLower)).getAdapter().getCount() == 3);
        settle();
        d.findViewById(R.id.btSubmitLowerKe).performClick();
        assertEquals("请选择或输入转柯快递员", toast());

        // colleagues 李娜 and 赵敏 (the centre's 王强 is left out); typing narrows the list
        AutoCompleteTextView name = d.findViewById(R.id.etLowerKe);
        name.requestFocus();
        name.setText("赵");
        waitFor("suggestions", () -> name.getAdapter().getCount() == 1);
        // the widget shows its dropdown when its window has focus, which Robolectric's dialog lacks
        name.showDropDown();
        ListView suggestions = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        settle();
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals("赵敏", name.getText().toString());
        d.findViewById(R.id.btSubmitLowerKe).performClick();
        waitToast("转柯成功");
        assertEquals("3001 1", holder("R001"));
        waitFor("new counts", () -> count(list) == 2 && "2 2 2".equals(tabs(a)));

        // R003, transferred from 李娜, is refused and goes back to her
        View r003 = row(list, 0);
        assertEquals("拒柯", text(r003, R.id.tvLowerKe));
        r003.findViewById(R.id.tvLowerKe).performClick();
        waitToast("拒柯成功");
        assertEquals("1002 0", holder("R003"));
        waitFor("new counts", () -> count(list) == 1 && "1 2 2".equals(tabs(a)));
    }
}

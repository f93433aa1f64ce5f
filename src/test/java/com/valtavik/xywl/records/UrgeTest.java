/*
 * Opens the urge screen for user 1001, checks the rows of the unhandled tab, and handles the
 * delivery urge by choosing a time slot in its dialog. It then checks the urge in the server store
 * and the handled tab. The time slots are read from the screen's private mList before the dialog
 * opens, because no view shows them until then.
 */
package com.valtavik.xywl.records;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.operation_act.RushSendAct;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Urges (RushSendAct): the list by state, handling one with a time slot. */
public class UrgeTest extends ScreenTestBase {

    /**
     * The result looks like "未处理(2) 已处理(1)", the two tab labels with their counts.
     */
    private static String tabs(RushSendAct a) {
        return text(a, R.id.tvNoDealWith) + " " + text(a, R.id.tvDealWith);
    }

    @Test
    public void urgeHandledWithATimeSlot() {
        RushSendAct a = open("1001", RushSendAct.class);
        ListView list = a.findViewById(R.id.lvRushSend);
        // the time slots (dictionary URGE_TIME) come in a reply of their own and show in no view before the dialog
        waitFor("urges and time slots", () -> count(list) == 2 && "未处理(2) 已处理(1)".equals(tabs(a))
                && ((List<?>) ReflectionHelpers.getField(a, "mList")).size() == 3);
        // newest first: U002 asks for a pickup, U001 for the delivery of 731000004
        View pickup = row(list, 0);
        // A pickup urge has no bill yet, so its bill line shows 无.
        assertEquals("寄件人信息：", text(pickup, R.id.tvRushSendInfos));
        assertEquals("黄先生 13700000001", text(pickup, R.id.tvRushSendInfo));
        assertEquals("快递单号：无", text(pickup, R.id.tvRushSendState));
        View delivery = row(list, 1);
        assertEquals("海南省海口市龙华区金贸路1号", text(delivery, R.id.tvRushSendAddr));
        assertEquals("快递单号：731000004", text(delivery, R.id.tvRushSendState));
        assertEquals("分钟，请", text(delivery, R.id.tvRushSendLengthDates));

        delivery.findViewById(R.id.layRushSendLengthDate).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // settle runs before the GridView is read so its slot items are laid out and clickable.
        settle();
        GridView slots = d.findViewById(R.id.gvDate);
        assertEquals(3, slots.getCount());
        // The third slot is picked. The store then records it as predictDealTime 今天内 and sets
        // status 1.
        slots.performItemClick(slots.getChildAt(2), 2, 2);
        d.findViewById(R.id.btSureDetialWith).performClick();
        waitToast("处理成功");
        // The store is read under its own lock, as every store read in these tests is.
        synchronized (server.store()) {
            JsonObject u = server.store().urge("U001");
            assertEquals("1 今天内", u.get("status").getAsString() + " " + u.get("predictDealTime").getAsString());
        }
        // One urge moves from the unhandled count to the handled count.
        waitFor("new counts", () -> count(list) == 1 && "未处理(1) 已处理(2)".equals(tabs(a)));

        a.findViewById(R.id.btn_main2).performClick();
        // The handled tab now lists the urge handled earlier plus U001, newest first.
        waitFor("handled list", () -> count(list) == 2);
        assertEquals("预计今天内到达", text(row(list, 0), R.id.tvExpectDate));
    }
}

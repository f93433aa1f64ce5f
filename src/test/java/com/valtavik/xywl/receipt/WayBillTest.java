/*
 * Tests two screens that collect numbers into a list and submit them in one batch: sub-bill entry
 * for a master bill (SubScan_Act) and waybill check (WayBillAct). Entries are added by typing or
 * scanning, trimmed, refused if already in the list, and shown newest first; a row is removed
 * through its delete button and the dialog's neutral button. Submitting reports how many entries
 * were accepted and refused. Refused numbers stay in the list and are listed in a dialog, and for
 * the waybill screen they are still there when the screen opens again.
 */
package com.valtavik.xywl.receipt;

import static com.valtavik.xywl.receipt.ReceiptTest.str;
import static com.valtavik.xywl.receipt.ReceiptTest.withBillNo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.WayBillAct;
import com.valtavik.xywl.menuactivity.operation_act.SubScan_Act;

import expressplatform.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sub-bill entry (SubScan_Act) and waybill check (WayBillAct). */
public class WayBillTest extends AppTestBase {

    /** Deletes list row i through its delete text and the dialog's confirm. */
    private static void deleteRow(Activity a, int i) {
        row((ListView) a.findViewById(R.id.lvList), i).findViewById(R.id.ibDelete).performClick();
        // The neutral button confirms the deletion; settle lets the list and the total update.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
    }

    /**
     * Reads the number shown in row i through the base class's row(ListView, int) helper.
     */
    private static String row(Activity a, int i) {
        return text(row((ListView) a.findViewById(R.id.lvList), i), R.id.tvCollectNo);
    }

    @Test
    public void subBillsAreAddedCheckedAndSubmitted() {
        loginAs("1001");
        SubScan_Act s = open(SubScan_Act.class, withBillNo(SubScan_Act.class, "731000001"));
        click(s, R.id.btAdd);
        assertEquals(str(R.string.error_billNoEmpty), toast());
        type(s, R.id.ed_subscanNo, "731000001-1");
        click(s, R.id.btAdd);
        // Surrounding spaces are trimmed, so this counts as a duplicate of the entry just added.
        type(s, R.id.ed_subscanNo, " 731000001-1 ");
        click(s, R.id.btAdd);
        assertEquals(str(R.string.error_multiBillError), toast());
        type(s, R.id.ed_subscanNo, "731000001-9");
        click(s, R.id.btAdd);
        click(s, R.id.ib_searchSubscan);
        // New entries go to the top, so the scanned number is row 0.
        scan(s, "731000011-1 ");
        assertEquals("731000011-1", row(s, 0));
        // Row 1 is 731000001-9, added just before the scan; after deleting it, two of the three
        // entries remain.
        deleteRow(s, 1);
        assertEquals("(2)件", text(s, R.id.tvTotalBillNo));
        click(s, R.id.btSubmitBillNo);
        waitToast("成功提交1条数据，失败1条数据");
        synchronized (server.store()) {
            JsonArray subs = server.store().waybill("731000001").getAsJsonArray("subBillNos");
            // Only 731000001-1 is attached to the master bill; the other entry already exists on
            // the server.
            assertEquals("[\"731000001-1\"]", subs.toString());
            assertEquals("731000001", Store.str(server.store().waybill("731000001-1"), "masterBillNo"));
        }
        AlertDialog errors = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(errors).getMessage().toString().contains("子单号731000011-1已存在"));
        assertEquals("731000011-1", row(s, 0));
    }

    @Test
    public void waybillCheckTakesInNumbersByTheNumberRules() {
        loginAs("3001");
        WayBillAct w = open(WayBillAct.class, withBillNo(WayBillAct.class, ""));
        click(w, R.id.btAdd);
        assertEquals(str(R.string.error_billNoEmpty), toast());
        // Too short, a letter, and too long are each refused; the nine-digit numbers below are
        // accepted.
        for (String bad : new String[]{"7310", "73100040A", "7310004011"}) {
            type(w, R.id.edWayBill, bad);
            click(w, R.id.btAdd);
            assertEquals(bad, "单号格式不正确", toast());
        }
        type(w, R.id.edWayBill, "731000401");
        // The piece count applies to the bill being added, so 731000401 is stored with two pieces.
        type(w, R.id.edWayBillNumber, "2");
        click(w, R.id.btAdd);
        type(w, R.id.edWayBill, "731000401");
        click(w, R.id.btAdd);
        assertEquals(str(R.string.error_multiBillError), toast());
        type(w, R.id.edWayBill, "731000402");
        click(w, R.id.btAdd);
        // Row 0 is the newest entry, 731000402, so it is the one deleted.
        deleteRow(w, 0);
        click(w, R.id.ibWayBill);
        scan(w, "731000001");
        // Two bills with 2 + 1 pieces: the scanned entry takes a count of 1.
        assertEquals("2单/3件", text(w, R.id.tvTotalBillNo));
        click(w, R.id.btSubmitBillNo);
        waitToast("成功提交1条数据，失败1条数据");
        synchronized (server.store()) {
            JsonObject taken = server.store().waybill("731000401");
            assertEquals("2", Store.str(taken, "cargoCnt"));
            assertEquals("3001", Store.str(taken, "fetchUserNo"));
        }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("运单号731000001已存在"));
        // what was not accepted is still there when the screen is opened again
        WayBillAct again = open(WayBillAct.class, withBillNo(WayBillAct.class, ""));
        assertEquals("731000001", row(again, 0));
        // Only the refused bill remains: one bill with one piece.
        assertEquals("1单/1件", text(again, R.id.tvTotalBillNo));
    }
}

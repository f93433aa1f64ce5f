/*
 * Saves registrations on the phone through TransportReceipt_Act, then uploads or deletes them on
 * Localupload_Act. Each test checks the server store and the pending count on the query tab.
 * saveLocally fills each bill with ReceiptTest's helpers and keeps the QryAct it opens in qry, so
 * later assertions read that same tab as it updates.
 */
package com.valtavik.xywl.receipt;

import static com.valtavik.xywl.receipt.ReceiptTest.fillRequired;
import static com.valtavik.xywl.receipt.ReceiptTest.fromGrid;
import static com.valtavik.xywl.receipt.ReceiptTest.pickNode;
import static com.valtavik.xywl.receipt.ReceiptTest.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.QryAct;
import com.valtavik.xywl.menuactivity.operation_act.Localupload_Act;
import com.valtavik.xywl.menuactivity.operation_act.TransportReceipt_Act;

import expressplatform.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Registrations kept on the phone (TransportReceipt_Act "暂存") and uploaded on Localupload_Act. */
public class LocalUploadTest extends AppTestBase {

    /**
     * Set by saveLocally. Tests read its tvLocalTotal after an upload or a delete.
     */
    private QryAct qry;

    /** Saves a filled registration for billNo on the phone; returns the query tab. */
    private void saveLocally(String... billNos) {
        loginAs("1001");
        // One screen handles every bill: each is typed, given node N003 and the required fields,
        // and saved. Each save must show the add-success toast, and the final count must equal the
        // number of bills passed.
        TransportReceipt_Act a = open(TransportReceipt_Act.class, fromGrid());
        for (String billNo : billNos) {
            type(a, R.id.edBillNo, billNo);
            pickNode(a, "N003");
            fillRequired(a);
            click(a, R.id.tvSaves);
            assertEquals(str(R.string.toast_addSuccessful), toast());
        }
        qry = open(QryAct.class);
        assertEquals(String.valueOf(billNos.length), text(qry, R.id.tvLocalTotal));
    }

    @Test
    public void uploadAllSendsTheSavedRegistrations() {
        saveLocally("731000301", "731000302");
        Localupload_Act up = open(Localupload_Act.class);
        assertEquals(2, ((ListView) up.findViewById(R.id.lvLocat)).getCount());
        click(up, R.id.btLocatSubmit);
        waitToast(str(R.string.toast_submitComplete));
        synchronized (server.store()) {
            // Both bills reach the store with their saved fields: the courier as fetchUserNo and
            // the filled destTel.
            assertEquals("1001", Store.str(server.store().waybill("731000301"), "fetchUserNo"));
            assertEquals("13700000011", Store.str(server.store().waybill("731000302"), "destTel"));
        }
        // settle() lets the list and the query tab refresh. The empty view then shows and the
        // count label is hidden.
        settle();
        assertEquals(View.VISIBLE, up.findViewById(R.id.viewEmpty).getVisibility());
        assertEquals(View.GONE, qry.findViewById(R.id.tvLocalTotal).getVisibility());
    }

    @Test
    public void refusedUploadKeepsEverythingOnThePhone() {
        // The server refuses 731000001, and the toast names that bill. The other bill in the same
        // batch is not stored either, both records stay, and the submit button stays visible.
        saveLocally("731000303", "731000001");
        Localupload_Act up = open(Localupload_Act.class);
        click(up, R.id.btLocatSubmit);
        waitFor("refusal", () -> toast() != null && toast().contains("731000001"));
        synchronized (server.store()) {
            assertNull(server.store().waybill("731000303"));
        }
        assertEquals("2", text(qry, R.id.tvLocalTotal));
        assertEquals(View.VISIBLE, up.findViewById(R.id.btLocatSubmit).getVisibility());
    }

    @Test
    public void deleteAllDropsTheSavedRegistrations() {
        saveLocally("731000304");
        Localupload_Act up = open(Localupload_Act.class);
        click(up, R.id.tvDeleted);
        // Deleting asks for confirmation first. The positive button clears the records, and no
        // waybill reaches the server.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(View.VISIBLE, up.findViewById(R.id.viewEmpty).getVisibility());
        assertEquals(View.GONE, qry.findViewById(R.id.tvLocalTotal).getVisibility());
        synchronized (server.store()) {
            assertNull(server.store().waybill("731000304"));
        }
    }
}

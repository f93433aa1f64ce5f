package com.valtavik.xywl.receipt;

import static com.valtavik.xywl.receipt.ReceiptTest.click;
import static com.valtavik.xywl.receipt.ReceiptTest.open;
import static com.valtavik.xywl.receipt.ReceiptTest.set;
import static com.valtavik.xywl.receipt.ReceiptTest.str;
import static com.valtavik.xywl.receipt.ReceiptTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.Distinguish_Act;
import com.valtavik.xywl.menuactivity.operation_act.TransportReceipt_Act;

import expressplatform.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Waybill number recognition (Distinguish_Act; no screen of the app starts it). */
public class DistinguishTest extends AppTestBase {

    private Distinguish_Act openScreen() {
        loginAs("1001");
        return open(Distinguish_Act.class, new Intent(RuntimeEnvironment.getApplication(), Distinguish_Act.class));
    }

    @Test
    public void numberOf731IsTakenInAtOnce() {
        Distinguish_Act d = openScreen();
        click(d, R.id.btSubmitBillNo);
        assertEquals(str(R.string.error_billNoEmpty), toast());
        set(d, R.id.edBillNo, "731000009");
        click(d, R.id.btSubmitBillNo);
        waitFor("acceptance", () -> str(R.string.toast_submitComplete).equals(toast()));
        assertEquals("", text(d, R.id.edBillNo));
        synchronized (server.store()) {
            JsonObject w = server.store().waybill("731000009");
            assertEquals("1", Store.str(w, "tspState"));
            assertEquals("1001", Store.str(w, "fetchUserNo"));
        }
        set(d, R.id.edBillNo, "731000001");
        click(d, R.id.btSubmitBillNo);
        waitFor("refusal", () -> "运单号731000001已存在".equals(toast()));
    }

    @Test
    public void otherNumberOpensTheRegistrationForm() {
        Distinguish_Act d = openScreen();
        set(d, R.id.edBillNo, "880012345");
        click(d, R.id.btSubmitBillNo);
        Intent form = shadowOf(d).getNextStartedActivity();
        assertEquals(TransportReceipt_Act.class.getName(), form.getComponent().getClassName());
        assertTrue(d.isFinishing());
        TransportReceipt_Act a = open(TransportReceipt_Act.class, form);
        assertEquals("880012345", text(a, R.id.edBillNo));
    }
}

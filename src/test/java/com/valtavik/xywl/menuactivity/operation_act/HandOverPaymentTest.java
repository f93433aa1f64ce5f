/*
 * Tests the delivery hand-over screen and the payment detail screen against the fake server.
 * Hand-over loads the bills not yet accepted. An edit mode shows per-row delete buttons, and
 * submit hands in the remaining bills. The payment screen is opened with an orderId extra and
 * shows either the fee breakdown with a QR image or the server's error message in its empty
 * layout.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Delivery hand-over (配送交接) and the payment detail of a record. */
public class HandOverPaymentTest extends AppTestBase {

    static int rows(Delivery_Act a) {
        ListView lv = a.findViewById(R.id.lvDelivery);
        // Counts 0 while the list is hidden or has no adapter, so waitFor can poll during loading
        // without a null adapter.
        return lv.getVisibility() == View.VISIBLE && lv.getAdapter() != null ? lv.getAdapter().getCount() : 0;
    }

    @Test
    public void deletesOneBillThenHandsInTheRest() {
        loginAs("1001");
        Delivery_Act a = open(Delivery_Act.class);
        waitFor("the not-accepted bills", () -> rows(a) == 2);
        assertEquals("配送交接", text(a, R.id.title_text));
        ListView lv = a.findViewById(R.id.lvDelivery);
        View first = row(lv, 1);
        assertEquals(View.GONE, first.findViewById(R.id.layEdit).getVisibility());

        // tvDeleted toggles edit mode; while it is on, its label reads 完成 and each row shows its
        // delete layout.
        click(a, R.id.tvDeleted);
        assertEquals("完成", text(a, R.id.tvDeleted));
        View row = row(lv, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layEdit).getVisibility());
        row.findViewById(R.id.tvDeled).performClick();
        waitToast("操作成功");
        waitFor("the list without it", () -> rows(a) == 1);
        synchronized (server.store()) {
            assertNull(server.store().waybill("731000011"));
            // Deleting a bill removes it and its "-1" sub-bill from the server.
            assertNull(server.store().waybill("731000011-1"));
        }

        click(a, R.id.btDeliverySubmit);
        waitFor("the empty list", () -> a.findViewById(R.id.viewEmpty).getVisibility() == View.VISIBLE);
        synchronized (server.store()) {
            // Submitting hands in the one bill left, so 731000001 must reach acptState 1 and the
            // screen must switch to its empty view.
            assertEquals(1, server.store().waybill("731000001").get("acptState").getAsInt());
        }
    }

    static PayDetialAct pay(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayDetialAct.class);
        Bundle b = new Bundle();
        b.putString("orderId", orderId);
        intent.putExtras(b);
        return Robolectric.buildActivity(PayDetialAct.class, intent).setup().get();
    }

    @Test
    public void paymentDetailShowsTheFeesAndTheQrCode() {
        loginAs("1001");
        String orderId;
        synchronized (server.store()) {
            // The orderId is read from the store instead of being fixed, so the test follows the
            // seeded bill 731000002.
            orderId = server.store().waybill("731000002").get("orderId").getAsString();
        }
        PayDetialAct a = pay(orderId);
        waitFor("the payment", () -> a.findViewById(R.id.layPayDetial).getVisibility() == View.VISIBLE);
        assertEquals(" : 15.00", text(a, R.id.tvFee));
        assertEquals(" : 100.00", text(a, R.id.tvCod));
        assertEquals(" : 116.00", text(a, R.id.tvPayTotal));
        assertEquals(" : 到付", text(a, R.id.tvPaySide));
        assertNotNull(((ImageView) a.findViewById(R.id.ivPayTotal)).getDrawable());
    }

    @Test
    public void paymentErrorShowsItsMessage() {
        loginAs("1001");
        PayDetialAct a = pay("D900009");
        // This order has nothing to pay. The server's message must show as a toast and in
        // tvPayInfo, with the detail layout hidden.
        waitToast("该订单没有需要支付的费用");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layPayDetialEmpty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layPayDetial).getVisibility());
        assertEquals("该订单没有需要支付的费用", text(a, R.id.tvPayInfo));
    }
}

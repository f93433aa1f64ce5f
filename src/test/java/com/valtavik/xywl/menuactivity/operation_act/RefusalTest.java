/*
 * Tests recording problem bills from the centre screen and the courier screen, and refusing a
 * reservation. fill() waits for both dictionary spinners to load, looks the bill up and picks
 * position 2 in each. The tests then submit and check the fields written to the server's waybill,
 * and that toasts come out in the order the checks run.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.activity.RejectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Problem bills (拒收) from the centre and the courier menus, and refusing a reservation. */
public class RefusalTest extends AppTestBase {

    static Spinner spinner(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Waits for both dictionaries, looks the bill up and picks a reason and a problem type. */
    static void fill(Activity a, String billNo) {
        // The reason spinner must hold 6 entries and the problem-type spinner 5 before any
        // selection, or setSelection(2) could land on a list that is still empty.
        waitFor("reasons and problem types", () -> spinner(a, R.id.outType1).getCount() == 6
                && spinner(a, R.id.outType2).getCount() == 5);
        type(a, R.id.edcode3, billNo);
        click(a, R.id.ib_search3);
        waitFor("the waybill", () -> text(a, R.id.tv_ydh).equals("运单号：" + billNo));
        spinner(a, R.id.outType1).setSelection(2);
        spinner(a, R.id.outType2).setSelection(2);
        settle();
    }

    @Test
    public void centreRecordsAProblemBill() {
        loginAs("2001");
        Rejection_Act a = open(Rejection_Act.class);
        fill(a, "731000003");
        // Before submitting, the centre screen shows the bill's two sites as code and name
        // separated by two tabs, and its fee.
        assertEquals("N002\t\t海口分拨中心", text(a, R.id.tv_info5));
        assertEquals("N001\t\t海口龙华营业部", text(a, R.id.tv_info5_2));
        assertEquals("20元", text(a, R.id.tv_info6));
        type(a, R.id.rejection_remark, "外箱压坏");
        click(a, R.id.btn_submit);
        waitToast("提交成功");
        // A successful submit clears the bill field for the next scan.
        assertEquals("", text(a, R.id.edcode3));
        JsonObject w = bill("731000003");
        assertEquals("7", w.get("tspState").getAsString());
        assertEquals("收件人拒收", w.get("exceptInfo").getAsString());
        assertEquals("客户拒收", w.get("problemType").getAsString());
        assertEquals("外箱压坏", w.get("memo").getAsString());
        // problemSide records who reported the problem: "2" from the centre screen here, "1" from
        // the courier screen below.
        assertEquals("2", w.get("problemSide").getAsString());
    }

    @Test
    public void courierRecordsAProblemBill() {
        loginAs("1001");
        Rejection_Salesman_Activity a = open(Rejection_Salesman_Activity.class);
        fill(a, "731000004");
        click(a, R.id.btn_submit);
        waitToast("提交成功");
        JsonObject w = bill("731000004");
        assertEquals("7", w.get("tspState").getAsString());
        assertEquals("1", w.get("problemSide").getAsString());
    }

    @Test
    public void reasonAndTypeAreNeededAndTheServersRefusalIsShown() {
        loginAs("1001");
        Rejection_Salesman_Activity a = open(Rejection_Salesman_Activity.class);
        waitFor("reasons and problem types", () -> spinner(a, R.id.outType1).getCount() == 6
                && spinner(a, R.id.outType2).getCount() == 5);
        type(a, R.id.edcode3, "731000006");
        click(a, R.id.btn_submit);
        // Reason is checked before type: with neither chosen the reason message comes first, and
        // choosing position 1 for the reason moves on to the type message.
        assertEquals("请选择拒绝原因", toast());
        spinner(a, R.id.outType1).setSelection(1);
        settle();
        click(a, R.id.btn_submit);
        assertEquals("请选择原因类别", toast());
        spinner(a, R.id.outType2).setSelection(1);
        settle();
        click(a, R.id.btn_submit);
        waitToast("运单已签收");
        // The server refuses this bill because it is already signed. The field keeps its number
        // and the bill stays at tspState "8".
        assertEquals("731000006", text(a, R.id.edcode3));
        assertEquals("8", bill("731000006").get("tspState").getAsString());
    }

    @Test
    public void refusesAReservationWithAReason() {
        loginAs("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RejectionActivity.class);
        Bundle b = new Bundle();
        b.putString("id", "R001");
        intent.putExtras(b);
        RejectionActivity a = Robolectric.buildActivity(RejectionActivity.class, intent).setup().get();
        click(a, R.id.btRejection);
        // Submitting before a reason is chosen is rejected on the phone before the reasons have
        // even been loaded.
        assertEquals("请输入拒绝接单的原因", toast());
        waitFor("the reasons", () -> spinner(a, R.id.outType1).getCount() == 5);
        spinner(a, R.id.outType1).setSelection(2);
        settle();
        click(a, R.id.btRejection);
        waitToast("提交成功");
        assertTrue(a.isFinishing());
        synchronized (server.store()) {
            JsonObject pre = server.store().reservation("R001");
            assertEquals(3, pre.get("status").getAsInt());
            // The reason at position 2 is stored as the refusal reason, and the reservation moves
            // to status 3.
            assertEquals("超出收件范围", pre.get("refusalReason").getAsString());
        }
    }
}

/*
 * Tests the pickup and delivery record tabs of CollectionActivity and the business record list,
 * each a fragment. Each tab queries a date range chosen with pickDate, and its totals (bills,
 * pieces and amount) follow the rows loaded so far. A test may reseed the store with extra bills
 * before the screen opens. Row buttons and the row menu start other screens, and the test checks
 * the class and extra of each Intent. The last test follows the detail Intent into
 * UpdataRegister_Activity and hands it a weight as if from the scale.
 */
package com.valtavik.xywl.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.operation_act.BusinessRecordActivity;
import com.valtavik.xywl.menuactivity.operation_act.CollectionActivity;
import com.valtavik.xywl.menuactivity.operation_act.PayDetialAct;
import com.valtavik.xywl.menuactivity.operation_act.PrintCenter_NewAct;
import com.valtavik.xywl.menuactivity.operation_act.SubScan_Act;
import com.valtavik.xywl.menuactivity.operation_act.UpdataRegister_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Pickup and delivery records (CollectionActivity) and business records. */
public class RecordsTest extends ScreenTestBase {

    @Test
    public void pickupRecordsQueryTotalsLoadMoreAndNewRange() throws Exception {
        // seven more bills taken in by 1001 two days ago (fee 10 each)
        reseed(seed -> {
            JsonArray w = seed.getAsJsonArray("waybills");
            for (int i = 0; i < 7; i++) {
                // Bill numbers run from "731090000" to "731090006", each registered by 1001 two
                // days ago, at 09:00 to 09:06.
                w.add(json("{order:{billNo:'73109000" + i + "',cargo:'文件',cargoCnt:'1',fee:'10',payside:1},"
                        + "ops:[{op:'register',by:'1001',at:'-2d 09:0" + i + "'}]}"));
            }
        });
        CollectionActivity a = open("1001", CollectionActivity.class);
        // Fragment 0 is the pickup tab; its view holds the list, date fields and totals.
        View f = a.getSupportFragmentManager().getFragments().get(0).getView();
        ListView list = f.findViewById(R.id.listview);
        f.findViewById(R.id.startTime).performClick();
        pickDate(2);
        waitFor("first page", () -> count(list) == 10);
        // today's four bills (fees 12+16+24+48, 6 pieces) and the six latest of two days ago
        assertEquals("单数：10", text(f, R.id.tv_statistical_ticket_num));
        assertEquals("件数：12", text(f, R.id.tv_statistical_item_num));
        // Today's four bills (12 + 16 + 24 + 48 = 100, 6 pieces) plus six reseeded bills (6 × 10 =
        // 60, 6 pieces) give 10 bills, 12 pieces and 160.00.
        assertEquals("金额：160.00", text(f, R.id.tv_statistical_total_money));

        pull(f.findViewById(R.id.sm), true);
        waitFor("second page", () -> count(list) == 11);
        // The seventh reseeded bill adds 10, giving 170.00 over 11 bills.
        assertEquals("金额：170.00", text(f, R.id.tv_statistical_total_money));
        pull(f.findViewById(R.id.sm), true);
        assertEquals("没有更多数据了", toast());

        // a new end date queries page 1 of the new range again
        f.findViewById(R.id.endTime).performClick();
        pickDate(2);
        // Only the seven reseeded bills fall in the new range.
        waitFor("new range", () -> count(list) == 7);
        assertEquals("单数：7", text(f, R.id.tv_statistical_ticket_num));

        // a start after the end is refused, and the start stays
        String start = text(f, R.id.startTime);
        f.findViewById(R.id.startTime).performClick();
        pickDate(0);
        assertEquals("开始日期不能大于结束日期", toast());
        assertEquals(start, text(f, R.id.startTime));
    }

    @Test
    public void pickupRowOpensSubBillsAndPrintingDeliveryTabListsDispatches() {
        CollectionActivity a = open("1001", CollectionActivity.class);
        View f = a.getSupportFragmentManager().getFragments().get(0).getView();
        ListView list = f.findViewById(R.id.listview);
        f.findViewById(R.id.startTime).performClick();
        pickDate(1);
        waitFor("pickups", () -> count(list) == 4);
        View row = row(list, 0);
        assertEquals("运单号：731000001", text(row, R.id.tvBillNo));
        row.findViewById(R.id.tvScanWayBillNo).performClick();
        Intent sub = next(a);
        assertEquals(SubScan_Act.class.getName(), sub.getComponent().getClassName());
        // The pickup row passes its bill number under "billNo", the key SubScan_Act reads.
        assertEquals("731000001", sub.getStringExtra("billNo"));
        row.findViewById(R.id.tvPrint).performClick();
        Intent print = next(a);
        assertEquals(PrintCenter_NewAct.class.getName(), print.getComponent().getClassName());
        assertEquals("731000001", print.getStringExtra("PrintListActivity.BillNo"));

        a.findViewById(R.id.tv_commissionsylloge).performClick();
        // The tab click adds the delivery fragment as index 1 of the fragment manager.
        Fragment pj = a.getSupportFragmentManager().getFragments().get(1);
        View p = pj.getView();
        ListView sent = p.findViewById(R.id.listview);
        p.findViewById(R.id.startTime).performClick();
        pickDate(1);
        waitFor("dispatches", () -> count(sent) == 5);
        // newest first: 731000013 (30 min ago) ... 731000006, signed 20 minutes ago
        assertEquals("731000013", text(row(sent, 0), R.id.tv_orderNo));
        View signed = row(sent, 3);
        assertEquals("731000006", text(signed, R.id.tv_orderNo));
        // The receive time shown is the opTime of the fourth trace entry (index 3) of that
        // waybill.
        assertEquals(server.store().waybill("731000006").getAsJsonArray("trances").get(3).getAsJsonObject()
                .get("opTime").getAsString(), text(signed, R.id.tv_rcvTime));
    }

    @Test
    public void businessRecordListsOwnRegistrationsAndItsRowMenuUpdatesOne() {
        BusinessRecordActivity a = open("1001", BusinessRecordActivity.class);
        View f = a.getSupportFragmentManager().getFragments().get(0).getView();
        ListView list = f.findViewById(R.id.listview);
        f.findViewById(R.id.startTime).performClick();
        pickDate(1);
        // 1001's four registrations of today, newest first; 收件统计 counts what the sender paid (payside 1)
        waitFor("registrations", () -> count(list) == 4);
        assertEquals("单数：4", text(f, R.id.tv_statistical_ticket_num));
        assertEquals("件数：6", text(f, R.id.tv_statistical_item_num));
        // Only bills the sender paid (payside 1) count toward the amount, so it is lower than the
        // pickup tab's total for the same bills.
        assertEquals("金额：89.0", text(f, R.id.tv_statistical_total_money));
        settle();
        View row = list.getChildAt(0);
        assertEquals("731000001", text(row, R.id.tv_orderNo));
        assertEquals(View.GONE, row.findViewById(R.id.tv_payDetial).getVisibility());
        row.findViewById(R.id.btn_printMain).performClick();
        // The row's button opens a popup window; its content view holds the menu entries clicked
        // below.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String orderId = server.store().waybill("731000001").get("orderId").getAsString();
        // Each entry gives the menu item, the screen it must start, the extra key and the expected
        // value.
        Object[][] items = {{R.id.tvPrint, PrintCenter_NewAct.class, "PrintListActivity.BillNo", "731000001"},
                {R.id.tvPayDetial, PayDetialAct.class, "orderId", orderId},
                {R.id.tvSubscan, SubScan_Act.class, "billNo", "731000001"},
                {R.id.tvBillDetial, UpdataRegister_Activity.class, "billNo", "731000001"}};
        // After the loop this holds the last Intent, the bill detail one, which is opened next.
        Intent started = null;
        for (Object[] item : items) {
            menu.findViewById((Integer) item[0]).performClick();
            started = next(a);
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            assertEquals(item[3], started.getStringExtra((String) item[2]));
        }

        // 运单详情 → 重新称重 → 提交 stores the new weight
        UpdataRegister_Activity u = open(UpdataRegister_Activity.class, started);
        u.findViewById(R.id.btGoWeight).performClick();
        Intent weigh = shadowOf(u).getNextStartedActivity();
        // The weight is delivered as the scale screen's result under "BTStr", without opening that
        // screen.
        shadowOf(u).receiveResult(weigh, Activity.RESULT_OK, new Intent().putExtra("BTStr", "0.8"));
        waitToast(u.getString(R.string.success));
        synchronized (server.store()) {
            assertEquals("0.8", server.store().waybill("731000001").get("weight").getAsString());
        }
    }
}

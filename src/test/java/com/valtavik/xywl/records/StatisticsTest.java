/*
 * Drives the statistics screen through its date dialogs, outlet and batch spinners and query
 * button, checking the six count labels after each query, then opens the detail screen from the
 * Intent that the received-bills row starts. counts joins the labels into one string so a single
 * comparison covers all six. query clicks the button and waits for that string to equal the
 * expected value. Dates come from ScreenTestBase.pickDate, which counts days back from today.
 */
package com.valtavik.xywl.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.operation_act.StatisticsActivity;
import com.valtavik.xywl.menuactivity.operation_act.StatisticsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Statistics (StatisticsActivity) and its detail list. */
public class StatisticsTest extends ScreenTestBase {

    /**
     * The format is bills/pieces for taken in, dispatched and finished. When the labels are
     * cleared it gives "/ / /", as the refused query shows.
     */
    private static String counts(StatisticsActivity a) {
        return text(a, R.id.tv_getBillCount) + "/" + text(a, R.id.tv_getGoodsCount) + " "
                + text(a, R.id.tv_sendBillCount) + "/" + text(a, R.id.tv_sendGoodsCount) + " "
                + text(a, R.id.tv_finishBillCount) + "/" + text(a, R.id.tv_finishGoodsCount);
    }

    private static void query(StatisticsActivity a, String expected) {
        a.findViewById(R.id.AllQreey_Qreey).performClick();
        waitFor("counts " + expected, () -> counts(a).equals(expected));
    }

    private static void select(Spinner s, int position) {
        // settle runs after the selection so the spinner's change has been handled before the next
        // query reads it.
        s.setSelection(position);
        settle();
    }

    @Test
    public void countsByOutletBatchAndRangeThenDetailOfTheLastQuery() {
        StatisticsActivity a = open("1001", StatisticsActivity.class);
        Spinner sites = a.findViewById(R.id.sp_statistics_sites);
        Spinner batches = a.findViewById(R.id.sp_batch);
        // Both spinners fill from server replies. Waiting for four entries each makes positions 3
        // and 2 below valid.
        waitFor("outlets and batches", () -> sites.getCount() == 4 && batches.getCount() == 4);

        // two days ago at 三亚吉阳营业部 3001 took in 731000012 at 10:00 (早班)
        a.findViewById(R.id.startTime).performClick();
        // Start and end are both two days ago, so the range covers only that one day.
        pickDate(2);
        a.findViewById(R.id.endTime).performClick();
        pickDate(2);
        // The label is checked before selecting, so a change in outlet order fails here and not as
        // wrong counts.
        assertTrue(sites.getItemAtPosition(3).toString().endsWith("三亚吉阳营业部"));
        select(sites, 3);
        query(a, "1/1 0/0 0/0");
        assertEquals("中班", batches.getItemAtPosition(2).toString());
        select(batches, 2);
        // The bill was taken in on the 早班, so the 中班 filter gives all zeros.
        query(a, "0/0 0/0 0/0");

        // the user's own bills since yesterday: 4 taken in (6 pieces), 5 dispatched, 1 signed
        select(sites, 0);
        // Position 0 of both spinners drops the outlet and batch filters again.
        select(batches, 0);
        a.findViewById(R.id.startTime).performClick();
        pickDate(1);
        a.findViewById(R.id.endTime).performClick();
        pickDate(0);
        // Four bills with six pieces taken in, five bills with six pieces dispatched, one bill
        // with one piece finished.
        query(a, "4/6 5/6 1/1");

        a.findViewById(R.id.ll_get).performClick();
        // The detail is built from this captured Intent, so it carries the extras the statistics
        // screen set, among them opCode 1 for received bills.
        Intent detail = next(a);
        assertEquals("1", detail.getStringExtra("opCode"));
        StatisticsDetailActivity d = Robolectric.buildActivity(StatisticsDetailActivity.class, detail).setup().get();
        ListView list = d.findViewById(R.id.listview);
        // The four rows match the four bills counted as taken in.
        waitFor("detail rows", () -> count(list) == 4);
        assertEquals("收件明细", text(d, R.id.tv_statistics_detail_title));
        assertEquals("单数：4", text(d, R.id.tv_statistical_ticket_num));
        assertEquals("件数：6", text(d, R.id.tv_statistical_item_num));
        // paid by the sender: 12 + (22 + 2) + (45 + 3 + 5)
        assertEquals("金额：89.0", text(d, R.id.tv_statistical_total_money));
    }

    @Test
    public void startAfterEndIsRefusedByTheServer() {
        StatisticsActivity a = open("1001", StatisticsActivity.class);
        a.findViewById(R.id.startTime).performClick();
        pickDate(3);
        a.findViewById(R.id.endTime).performClick();
        pickDate(3);
        // With start and end both three days ago, the server returns zeros.
        query(a, "0/0 0/0 0/0");
        // a start after the end: the server refuses and the counts are cleared
        a.findViewById(R.id.startTime).performClick();
        // Start becomes today while end stays three days ago, so start is after end.
        pickDate(0);
        a.findViewById(R.id.AllQreey_Qreey).performClick();
        waitToast("开始日期不能大于结束日期");
        assertEquals("/ / /", counts(a));
    }
}

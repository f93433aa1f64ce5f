/*
 * Exercises the bill-number list screens for arrival registration, arrival into the warehouse and
 * dispatch out. Each screen is opened with the Intent its centre or courier menu grid builds.
 * Bills are entered by typing plus btAdd, by the scan button plus scan, or by scanner broadcasts
 * under two action names with different extras keys. submit waits for the toast that counts
 * successes and failures, and dialogRows then reads the result dialog. The static helpers are
 * shared with PackUnpackTest, and stored lists make a rebuilt activity show the same entries.
 */
package com.valtavik.xywl.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.adapter.CenterGridNewAdapter;
import com.valtavik.xywl.menuactivity.adapter.CourierGridNewAdapter;
import com.valtavik.xywl.menuactivity.operation_act.DaoHuoRuCang_Act;
import com.valtavik.xywl.menuactivity.operation_act.LoadActivity;
import com.valtavik.xywl.menuactivity.operation_act.PaiJianChuCang_Act;
import com.valtavik.xywl.menuactivity.user_info.LoginActivity;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** 到货登记、到货入仓、派件出仓: the bill-number list screens, opened from the menus. */
public class WarehouseScanTest extends AppTestBase {

    /** Logs in and clicks the menu entry; returns the Intent the menu started. */
    static Intent menu(boolean centre, String userNo, int position) {
        LoginActivity host = loginAs(userNo);
        // Building the grid adapter directly and clicking one of its item views lets the menu's
        // own click code build the Intent. centre chooses the centre grid over the courier grid.
        android.widget.BaseAdapter grid = centre ? new CenterGridNewAdapter(host) : new CourierGridNewAdapter(host);
        grid.getView(position, null, new FrameLayout(host)).performClick();
        // The Intent is only captured, not launched, so callers build the activity with it, often
        // more than once.
        return shadowOf(host).getNextStartedActivity();
    }

    static void add(Activity a, int field, String no) {
        ((EditText) a.findViewById(field)).setText(no);
        a.findViewById(R.id.btAdd).performClick();
    }

    static void submit(Activity a) {
        a.findViewById(R.id.btSubmitBillNo).performClick();
        // This waits only for a per-bill reply. A whole-batch refusal never gives this toast,
        // which is why the expired-login case uses waitToast instead.
        waitFor("submit reply", () -> toast().startsWith("成功提交"));
    }

    static void confirm(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs what the click posts before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row of the screen's list, as the adapter draws it. */
    static View listRow(Activity a, int i) {
        return row((ListView) a.findViewById(R.id.lvList), i);
    }

    /** The rows of the result list in the latest dialog, each row's texts joined by "|". */
    static String dialogRows(int... ids) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is the result list the screen set on it.
        ListView lv = (ListView) shadowOf(d).getView();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View r = row(lv, i);
            // With two ids, each row adds two fields, giving for example "731000001|提交成功|".
            for (int id : ids) {
                b.append(text(r, id)).append('|');
            }
        }
        return b.toString();
    }

    String field(String billNo, String name) {
        return bill(billNo).get(name).getAsString();
    }

    @Test
    public void arrivalRegistrationMovesTheBillsToTheUsersOutlet() {
        // Centre entry 3 is arrival registration.
        LoadActivity a = Robolectric.buildActivity(LoadActivity.class, menu(true, "2001", 3)).setup().get();
        add(a, R.id.edBillNo, "731000001");
        a.findViewById(R.id.ibScan).performClick();
        scan(a, "731999999");
        // The padded broadcast value is still listed, and it appears in the result dialog as
        // 731000006 without the spaces.
        a.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", " 731000006 "));
        settle();
        assertEquals("(3)件", text(a, R.id.tvTotalBillNo));
        assertEquals("提交(3)", text(a, R.id.btSubmitBillNo));

        submit(a);
        // Of the three bills, only 731000001 is accepted. The others are refused as already signed
        // and as not found.
        assertEquals("成功提交1条数据，失败2条数据", toast());
        assertEquals("3", field("731000001", "tspState"));
        assertEquals("N002", field("731000001", "nodeNo"));
        // The result rows come newest first, the reverse of the order the bills were entered.
        assertEquals("731000006|运单已签收|731999999|运单不存在|731000001|提交成功|",
                dialogRows(R.id.tvOrderNo, R.id.tvResultInfo));
        // The accepted bill leaves the list and the two refused ones stay.
        assertEquals("(2)件", text(a, R.id.tvTotalBillNo));
    }

    @Test
    public void arrivalIntoTheWarehouseStoresTheBills() {
        DaoHuoRuCang_Act a = Robolectric.buildActivity(DaoHuoRuCang_Act.class, menu(true, "2001", 4)).setup().get();
        add(a, R.id.edBillNo, "731000012");
        // This scanner broadcast uses a different action and puts the number under "scannerdata"
        // instead of "value".
        a.sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", "731000003"));
        settle();
        assertEquals("提交(2)", text(a, R.id.btSubmitBillNo));

        submit(a);
        assertEquals("成功提交1条数据，失败1条数据", toast());
        // storage 1 marks 731000012 as stored in the warehouse.
        assertEquals("1", field("731000012", "storage"));
        assertEquals("731000003|运单已入仓|731000012|提交成功|", dialogRows(R.id.tvOrderNo, R.id.tvResultInfo));
        assertEquals("(1)件", text(a, R.id.tvTotalBillNo));
    }

    @Test
    public void dispatchOutOfTheWarehouseGivesTheBillsToTheCourier() {
        // Courier entry 3 is dispatch out, opened by courier 1001.
        PaiJianChuCang_Act a = Robolectric.buildActivity(PaiJianChuCang_Act.class, menu(false, "1001", 3)).setup().get();
        add(a, R.id.edBillNo, "731000003");
        a.findViewById(R.id.ibScan).performClick();
        scan(a, "731000007");
        assertEquals("提交(2)", text(a, R.id.btSubmitBillNo));

        submit(a);
        assertEquals("成功提交1条数据，失败1条数据", toast());
        // State 4 with dispUserNo 1001 hands 731000003 to the logged-in courier.
        assertEquals("4", field("731000003", "tspState"));
        assertEquals("1001", field("731000003", "dispUserNo"));
        // Here each failure row holds the bill and its reason in one text, separated by a tab.
        assertEquals("731000007\t运单已集包，请先拆包|", dialogRows(R.id.tvnumber));
        // the failed bill is dropped from the list through the failure list
        ListView failed = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Removing the refused bill through its row empties the list, because the accepted one has
        // already gone.
        row(failed, 0).findViewById(R.id.iv_morePackInfo).performClick();
        assertEquals("提交", text(a, R.id.btSubmitBillNo));
        assertNull(SharedPreferencesUtil.getDispatchingPkgList(a));
    }

    @Test
    public void numbersAreCheckedKeptAcrossARestartAndDeleted() {
        Intent intent = menu(true, "3001", 3); // 3001: editSignFlag 1, numbers of at most 9 digits
        ActivityController<LoadActivity> c = Robolectric.buildActivity(LoadActivity.class, intent).setup();
        LoadActivity a = c.get();
        // A blank number is refused as empty, so the spaces are not counted as digits.
        add(a, R.id.edBillNo, "  ");
        assertEquals("运单号不能为空", toast());
        // Four digits are refused, and so is a nine-character number that contains a letter.
        add(a, R.id.edBillNo, "7310");
        assertEquals("单号格式不正确", toast());
        add(a, R.id.edBillNo, "73100000A");
        assertEquals("单号格式不正确", toast());
        add(a, R.id.edBillNo, "731000001");
        add(a, R.id.edBillNo, "731000002");
        add(a, R.id.edBillNo, "731000001");
        // The duplicate is refused and the count stays at two.
        assertEquals("单号已存在，请不要重复添加", toast());
        assertEquals("(2)件", text(a, R.id.tvTotalBillNo));
        listRow(a, 0).findViewById(R.id.ibDelete).performClick();
        confirm(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("(1)件", text(a, R.id.tvTotalBillNo));

        // Destroying and rebuilding with the same Intent shows that the remaining entry survives
        // from the stored list.
        c.pause().stop().destroy();
        c = Robolectric.buildActivity(LoadActivity.class, intent).setup();
        a = c.get();
        assertEquals("(1)件", text(a, R.id.tvTotalBillNo));
        assertEquals("731000001", text(listRow(a, 0), R.id.tvCollectNo));

        // the server's refusal of the whole batch is shown and the list stays
        synchronized (server.store()) {
            // With the user's logins expired, the whole submit is refused.
            server.store().expireTokens("3001");
        }
        a.findViewById(R.id.btSubmitBillNo).performClick();
        waitToast("登录已过期，请重新登录");
        // The bill keeps state 1 and the button stays enabled, so the same list can be submitted
        // again.
        assertEquals("1", field("731000001", "tspState"));
        assertTrue(a.findViewById(R.id.btSubmitBillNo).isEnabled());

        a.findViewById(R.id.tvDeledAll).performClick();
        confirm(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("提交", text(a, R.id.btSubmitBillNo));
        // With no entries, the submit button is disabled and the stored arrival list is null.
        assertFalse(a.findViewById(R.id.btSubmitBillNo).isEnabled());
        assertNull(SharedPreferencesUtil.getArriveCarList(a));
    }
}

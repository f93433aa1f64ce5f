/*
 * Tests the main tab end to end against the fake server: bill lookup by typing or scanning, the
 * opened order detail, the menu grids and their intents, the badge counts, grabbing orders,
 * reading notices, session expiry and the stored bill-number prefixes. mainTab() logs in and
 * builds the activity from the same bare intent HomeActivity uses. The tests then act on views and
 * wait for server answers. Expected counts are computed from the store under its lock, so the
 * tests hold for whatever seed data the store holds. Helpers such as cell(), badge() and
 * firstSender() return blanks instead of null so waitFor predicates can be polled while views are
 * still loading.
 */
package com.valtavik.xywl.menuactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.activity.OrderDetailActivity;
import com.valtavik.xywl.menuactivity.operation_act.AnnouncementAct;
import com.valtavik.xywl.menuactivity.operation_act.ReservationsAct;
import com.valtavik.xywl.menuactivity.user_info.LoginActivity;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.zbar.CaptureActivity;

import expressplatform.Store;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main tab: order query, scan, menu cells and badges, notices, grab orders, bill-number prefixes. */
public class MainTabTest extends AppTestBase {

    /** Logs in and opens the main tab with the Intent HomeActivity builds. */
    static Main_NewActivity openMain(String userNo) {
        return mainTab(userNo).get();
    }

    static ActivityController<Main_NewActivity> mainTab(String userNo) {
        loginAs(userNo);
        // The intent names only the class, with no action, extras or flags, so the tab starts in
        // the state HomeActivity gives it.
        Intent tab = new Intent().setClass(RuntimeEnvironment.getApplication(), Main_NewActivity.class);
        ActivityController<Main_NewActivity> main = Robolectric.buildActivity(Main_NewActivity.class, tab).setup();
        // setup() only runs the lifecycle. Settling afterwards lets the first server calls and
        // their callbacks finish before a test looks at the views.
        settle();
        return main;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void registeredBillOpensItsDetailAndUnknownShowsServerMessage() {
        Main_NewActivity main = openMain("1001");
        synchronized (server.store()) {
            // fee 12.1 plus inusFee 0.2 must show as 12.3元 on the detail screen, which checks that
            // the sum is rounded for display.
            server.store().waybill("731000001").addProperty("fee", "12.1");
            server.store().waybill("731000001").addProperty("inusFee", "0.2");
        }
        EditText field = (EditText) main.findViewById(R.id.edcodemobil);
        // The scan button shows only while the field is empty, and the clear and query buttons
        // only while it has text. The asserts check both states of that switch.
        assertTrue(shown(main, R.id.ib_sys));
        assertFalse(shown(main, R.id.ib_clear) || shown(main, R.id.ib_addToList));

        field.setText("731000001");
        assertFalse(shown(main, R.id.ib_sys));
        assertTrue(shown(main, R.id.ib_clear) && shown(main, R.id.ib_addToList));
        main.findViewById(R.id.ib_addToList).performClick();
        waitFor("order detail", () -> shadowOf(main).peekNextStartedActivity() != null);
        // next() pops the started intent, so the later check that nothing was started for the
        // unknown bill looks at an empty queue.
        Intent detail = next(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());

        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        settle();
        assertEquals("731000001", text(screen, R.id.tv_danhao));
        assertEquals("陈先生", text(screen, R.id.tvsend_cont));
        assertEquals("刘女士", text(screen, R.id.tvdest_count));
        assertEquals("12.3元", text(screen, R.id.tv_order_detail_total_money));   // not 12.299999999999999
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rcyOrderDetail);
        assertEquals(2, rows.getAdapter().getItemCount());   // the header and the one registration
        // the "more" row and the header under the hidden part both toggle it (first pass shows it open)
        ViewGroup expand = (ViewGroup) screen.findViewById(R.id.expand_layout);
        screen.findViewById(R.id.ll_tab).performClick();
        // The expand and collapse run as animations, so the main looper is advanced a second after
        // each tap before heights are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int open = expand.getHeight();
        expand.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(expand.getHeight() < open);

        field.setText("731999999");
        main.findViewById(R.id.ib_addToList).performClick();
        // An unknown bill shows the server's message, empties the field so the scan button
        // returns, and starts no screen.
        waitToast("未查询到运单731999999");
        assertEquals("", field.getText().toString());
        assertTrue(shown(main, R.id.ib_sys));
        assertFalse(shown(main, R.id.ib_clear));
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);

        field.setText("73");
        main.findViewById(R.id.ib_clear).performClick();
        assertEquals("", field.getText().toString());
    }

    @Test
    public void scannedCodeFillsTheFieldAndQueries() {
        Main_NewActivity main = openMain("1001");
        main.findViewById(R.id.ib_sys).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(main).getNextStartedActivity(); // the scan screen: the next one started must be the detail

        // A successful scan result writes qrCodeString into the field and runs the same query as
        // the button. The detail intent carries the order JSON under the "jsonbund" bundle's
        // "order" key.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("qrCodeString", "731000003"));
        assertEquals("731000003", text(main, R.id.edcodemobil));
        waitFor("order detail", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = next(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBundleExtra("jsonbund").getString("order").contains("\"billNo\":\"731000003\""));

        main.findViewById(R.id.ib_sys).performClick();
        scan = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled scan comes back with no data intent and must only show the scanCancel toast.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.scanCancel), toast());
    }

    private static TextView cell(Activity a, int grid, int pos, int id) {
        View c = ((ViewGroup) a.findViewById(grid)).getChildAt(pos);
        // Returns null when the grid has fewer children than pos, as it does before the menu has
        // loaded.
        return c == null ? null : (TextView) c.findViewById(id);
    }

    private static String badge(Activity a, int pos) {
        TextView b = cell(a, R.id.gv_courierMenu, pos, R.id.tv_unread);
        // A missing cell and a hidden badge both read as "", so waitFor can compare strings while
        // the grid is still being built.
        return b == null || b.getVisibility() != View.VISIBLE ? "" : b.getText().toString();
    }

    @Test
    public void eachMenuCellOpensItsScreen() {
        Main_NewActivity main = openMain("3001");
        // The first array is the courier grid and the second the centre grid, each in on-screen
        // order. User 3001 must see both grids, and each child count must equal its array length
        // exactly.
        String[][] grids = {
                {"TransportReceipt_Act", "WayBillAct", "ReservationsAct", "PaiJianChuCang_Act",
                        "Rejection_Salesman_Activity", "ReceiverActivity", "CollectionActivity", "Delivery_Act",
                        "FacePrintAct", "RushSendAct", "AnnouncementAct", "MyEvaluate_Act", "SendAssistant_NewAct",
                        "DotQuery_Act"},
                {"TransportReceipt_Act", "WayBillAct", "ReservationsAct", "LoadActivity", "DaoHuoRuCang_Act",
                        "PaiJianChuCang_Act", "Rejection_Act", "ReceiverActivity", "SetPackageNewAct",
                        "UnpackingNewAct", "CollectionActivity", "FacePrintAct", "RushSendAct", "AnnouncementAct",
                        "MyEvaluate_Act", "SendAssistant_NewAct", "DotQuery_Act"}};
        int[] ids = {R.id.gv_courierMenu, R.id.gv_centerMenu};
        for (int g = 0; g < 2; g++) {
            ViewGroup grid = (ViewGroup) main.findViewById(ids[g]);
            assertTrue(grid.isShown());
            assertEquals(grids[g].length, grid.getChildCount());
            for (int i = 0; i < grids[g].length; i++) {
                grid.getChildAt(i).performClick();
                Intent next = next(main);
                // Strips everything up to the last dot, so "….operation_act.WayBillAct" and
                // ".WayBillAct" both reduce to "WayBillAct".
                assertEquals(grids[g][i], next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
                // Positions 0 and 1 of each grid and centre position 3 pass fixed extras: a
                // present but null ReservationsBean, an empty billNo and the loading type. Every
                // other cell must start its screen with no extras.
                if (i == 0) {
                    assertTrue(next.getBundleExtra("jsonbund").containsKey("ReservationsBean"));
                    assertEquals(null, next.getBundleExtra("jsonbund").getSerializable("ReservationsBean"));
                } else if (i == 1) {
                    assertEquals("", next.getStringExtra("billNo"));
                } else if (g == 1 && i == 3) {
                    assertEquals(1093, next.getIntExtra("loadingActivity_type", 0));
                } else {
                    assertTrue(next.getExtras() == null || next.getExtras().isEmpty());
                }
            }
        }
    }

    @Test
    public void badgesShowTheServerCounts() {
        Main_NewActivity main = openMain("1001");
        int reservations = 0, urges = 0, notices = 0, dispatching = 0;
        synchronized (server.store()) {
            // Each count repeats the server's rule for its badge: reservations of user 1001 with
            // status below 2, that user's urges with status 0, notices with no "1001|id" read
            // mark, and bills dispatched to 1001 in tspState "4".
            for (JsonObject o : server.store().reservations) {
                reservations += "1001".equals(Store.str(o, "userNo")) && o.get("status").getAsInt() < 2 ? 1 : 0;
            }
            for (JsonObject o : server.store().urges) {
                urges += "1001".equals(Store.str(o, "userNo")) && o.get("status").getAsInt() == 0 ? 1 : 0;
            }
            for (JsonObject o : server.store().notices) {
                notices += server.store().noticeReads.contains("1001|" + Store.str(o, "id")) ? 0 : 1;
            }
            for (JsonObject w : server.store().waybills.values()) {
                dispatching += "1001".equals(Store.str(w, "dispUserNo")) && "4".equals(Store.str(w, "tspState")) ? 1 : 0;
            }
        }
        // All four must be above zero, or a blank badge and a zero count would look the same.
        assertTrue(reservations > 0 && urges > 0 && notices > 0 && dispatching > 0);
        final String want = reservations + "," + urges + "," + notices + "," + dispatching;
        // Badge positions 2, 9, 10 and 12 hold the four counts in the order computed above.
        // Positions 0 and 11 must stay blank.
        waitFor("badges " + want, () -> want.equals(badge(main, 2) + "," + badge(main, 9) + ","
                + badge(main, 10) + "," + badge(main, 12)));
        assertEquals("", badge(main, 0) + badge(main, 11));
    }

    private static String firstSender(Activity a) {
        ViewGroup scroll = (ViewGroup) a.findViewById(R.id.limitScroll);
        // Gives "" while the list is hidden or empty, so the wait can poll before the grab orders
        // arrive.
        return scroll.isShown() && scroll.getChildCount() > 0
                ? text(scroll.getChildAt(0), R.id.tvSendNameInfo) : "";
    }

    private static boolean dialogShows(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and it counts only while it is showing and the given
        // layout in it is visible.
        return d != null && d.isShowing() && d.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void grabbingAnOrderSucceedsOnceThenFailsWithTheServerMessage() {
        Main_NewActivity main = openMain("1001");
        Intent tab = new Intent().setClass(main, Main_NewActivity.class);
        // A second tab loaded before the grab keeps showing S001 as available. It is used later to
        // try the same order again after it is taken.
        Main_NewActivity stale = Robolectric.buildActivity(Main_NewActivity.class, tab).setup().get();
        waitFor("grab lists", () -> firstSender(main).startsWith("范先生") && firstSender(stale).startsWith("范先生"));
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.limitScroll)).getChildAt(0);
        assertEquals("海南省三亚市吉阳区榆林路3号", text(row, R.id.tvDestInfo));

        row.performClick();
        waitFor("success dialog", () -> dialogShows(R.id.laySuccess));
        assertFalse(dialogShows(R.id.layFail));
        synchronized (server.store()) {
            // The grab is confirmed on the server by takenBy, not only by the success dialog.
            assertEquals("1001", Store.str(server.store().scrambleOrder("S001"), "takenBy"));
        }
        // After a successful grab the list refetches, and the next order's sender, 石女士, moves to
        // the top.
        waitFor("order gone", () -> firstSender(main).startsWith("石女士"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGetLook).performClick();
        assertEquals(ReservationsAct.class.getName(), next(main).getComponent().getClassName());

        ((ViewGroup) stale.findViewById(R.id.limitScroll)).getChildAt(0).findViewById(R.id.ivGet).performClick();
        waitFor("fail dialog", () -> dialogShows(R.id.layFail));
        assertEquals("手慢了，该订单已被抢", toast());
        // The server's refusal text must show both as a toast and in the fail layout of the
        // dialog, and the success layout must stay hidden.
        assertEquals("手慢了，该订单已被抢", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvFail)).getText().toString());
        assertFalse(dialogShows(R.id.laySuccess));
    }

    @Test
    public void readingTheNoticesClearsTheirBadge() {
        ActivityController<Main_NewActivity> tab = mainTab("1001");
        Main_NewActivity main = tab.get();
        // Two of the three seeded notices are unread for 1001, which gives badge "2" at the
        // announcement cell.
        waitFor("notice badge", () -> "2".equals(badge(main, 10)));
        ((ViewGroup) main.findViewById(R.id.gv_courierMenu)).getChildAt(10).performClick();
        AnnouncementAct notices = Robolectric.buildActivity(AnnouncementAct.class, next(main)).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.lvAnnouncement);
        waitFor("notice list", () -> list.getCount() == 3);
        shadowOf(list).populateItems();
        View first = list.getChildAt(0);
        assertEquals("系统升级公告", text(first, R.id.tvAnnouncementTitle));
        first.findViewById(R.id.tvLookDetial).performClick();
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统升级公告", shadowOf(detail).getTitle().toString());
        assertTrue(shadowOf(detail).getMessage().toString().startsWith("今晚22:00至23:00系统升级"));

        // Opening a detail marks that notice read and the list load marks others. The badge is
        // only re-read when the tab resumes, so a pause and resume comes before the wait.
        tab.pause().resume();
        waitFor("badge cleared", () -> "".equals(badge(main, 10)));
        synchronized (server.store()) {
            assertTrue(server.store().noticeReads.containsAll(Arrays.asList("1001|NT02", "1001|NT03")));
        }
    }

    @Test
    public void expiredSessionGoesBackToLogin() {
        loginAs("1001");
        synchronized (server.store()) {
            // Clearing every token makes the server reject 1001's session on the tab's first call.
            server.store().tokens.clear();
        }
        Main_NewActivity main = open(Main_NewActivity.class);
        waitFor("logout", () -> main.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals("登录已过期，请重新登录", toast());
        // Logging out must also forget the saved user name and the remember-password flag, or the
        // login screen would prefill the expired account.
        assertEquals("", main.getSharedPreferences("passwordfile", 0).getString("USER_NAME", ""));
        assertFalse(main.getSharedPreferences("passwordfile", 0).getBoolean("cbRememberPass", false));
    }

    @Test
    public void billNoPrefixesAreStored() {
        openMain("1001");
        // The prefixes are fetched in the background and stored as a list; null means not stored
        // yet, so the test waits for it to appear before comparing.
        waitFor("prefixes", () -> SharedPreferencesUtil.getList(RuntimeEnvironment.getApplication()) != null);
        assertEquals(Arrays.asList("731", "732"),
                SharedPreferencesUtil.getList(RuntimeEnvironment.getApplication()));
    }
}

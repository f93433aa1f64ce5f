/*
 * Drives the app through JPush broadcasts and the two message lists reached from the query tab,
 * and checks the results both on screen and in the fake server's store. Broadcasts are built by
 * push() and sent to the application. Spoken reminders are read back from the SpeechSynthesizer
 * log. Every read or change of server.store() is made inside a lock on the store, since the server
 * answers on another thread. Each test logs in first wherever the screen calls the server.
 */
package com.valtavik.xywl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.Spinner;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.HomeActivity;
import com.valtavik.xywl.menuactivity.Main_NewActivity;
import com.valtavik.xywl.menuactivity.QryAct;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** JPush broadcasts, the service-order notifications and the push-message list. */
public class PushMessagesTest extends AppTestBase {

    /**
     * Builds a JPush-style intent with a fixed message id, so tests differ only in action, title
     * and the extras JSON; the receiver reads the title to pick the reminder and "soundFlag" in
     * the extras to decide whether to speak.
     */
    private static Intent push(String action, String title, String extra) {
        return new Intent(action).putExtra(JPushInterface.EXTRA_MSG_ID, "m1")
                .putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    private static String spoken() {
        StringBuilder b = new StringBuilder();
        // Each log message is cut back to the text after its last ": " (the regex is greedy), so
        // "speak: 您有新的催件请及时处理" becomes "您有新的催件请及时处理;". Entries stay in log order and build up over
        // a test, which is why later asserts repeat earlier text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            b.append(item.msg.replaceAll(".*: ", "")).append(';');
        }
        return b.toString();
    }

    /** Opens a screen of the query tab through its entry, as the user does. */
    private static <T extends android.app.Activity> T fromQueryTab(int entry, Class<T> screen) {
        QryAct qry = open(QryAct.class);
        qry.findViewById(entry).performClick();
        // The screen is built from the very intent the entry started, so any extras the query tab
        // adds reach it as they do in the app.
        Intent next = next(qry);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void openedNotificationBringsHomeForward() {
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "预约收件", "{}"));
        settle();
        // An opened notification must start HomeActivity as a main-action launch with
        // FLAG_ACTIVITY_NEW_TASK. A broadcast receiver has no activity of its own to start from.
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void grabReminderRefreshesTheGrabListAndIsSpoken() {
        loginAs("1001");
        Main_NewActivity main = open(Main_NewActivity.class);
        waitFor("grab list", () -> main.findViewById(R.id.limitScroll).isShown());
        synchronized (server.store()) {
            // Clones an existing grab order as S100 with a new sender and puts it first, so the
            // only way "新客户" can reach the top row is a refetch caused by the push.
            JsonObject o = server.store().scrambleOrder("S001").deepCopy();
            o.addProperty("id", "S100");
            o.addProperty("sendName", "新客户");
            server.store().scrambleOrders.add(0, o);
        }
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "抢单提醒", "{\"soundFlag\":\"1\"}"));
        waitFor("new grab order", () -> text(main.findViewById(R.id.limitScroll), R.id.tvSendNameInfo).startsWith("新客户"));
        assertEquals("您有新的抢单提醒请及时处理;", spoken());

        // soundFlag decides speech: the 催件 push with flag 1 adds one phrase and the 预约收件 push with
        // flag 0 adds nothing, so the log grows by exactly one entry.
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "催件", "{\"soundFlag\":\"1\"}"));
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "预约收件", "{\"soundFlag\":\"0\"}"));
        settle();
        assertEquals("您有新的抢单提醒请及时处理;您有新的催件请及时处理;", spoken());
    }

    @Test
    public void serviceOrdersListFilterAndBroadcastTheUnreadCount() {
        loginAs("1001");
        NotificationActivity screen = fromQueryTab(R.id.tvSysNoti, NotificationActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_notifis);
        waitFor("service orders", () -> list.getCount() == 3);
        // populateItems lays out the ListView rows so getChildAt returns real views; before that
        // the list has a count but no children.
        shadowOf(list).populateItems();
        assertEquals("高女士\t13700000002", text(list.getChildAt(0), R.id.tv_noti1));
        // The screen stores its unread count and also broadcasts it under the updateunread action.
        // Both are checked because other screens read the stored value and listen for the
        // broadcast.
        assertEquals(2, SharedPreferencesUtil.getInt(app(), "unread"));
        boolean sent = false;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            sent |= "com.valtavik.transport.updateunread".equals(i.getAction());
        }
        assertTrue(sent);

        Spinner type = (Spinner) screen.findViewById(R.id.sp_notifi_type);
        // Filtering happens on the phone over the three loaded orders: exactly one has state 2 and
        // none match the cancelled filter, so the empty-state view must show.
        type.setSelection(3);   // 已完成: state 2
        settle();
        assertEquals(1, list.getCount());
        type.setSelection(5);   // 取消: none
        settle();
        assertEquals(0, list.getCount());
        assertTrue(screen.findViewById(R.id.tv_nodata).isShown());
    }

    @Test
    public void pushMessagesAreMarkedReadAndDeleted() {
        loginAs("1001");
        AppointmentNotiAct screen = fromQueryTab(R.id.tvAppointmentNoti, AppointmentNotiAct.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_AppointmentNoti);
        waitFor("pushes", () -> list.getCount() == 3);
        shadowOf(list).populateItems();
        assertEquals("催件提醒", text(list.getChildAt(0), R.id.tvMessageTitle));

        // Tapping a push marks it read on the server. The first row is PM03, so its flag must turn
        // 1 once the success toast appears.
        list.getChildAt(0).performClick();
        waitToast(screen.getString(R.string.success));
        synchronized (server.store()) {
            assertEquals(1, server.store().push("PM03").get("flag").getAsInt());
        }

        list.getChildAt(1).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button of the long-press dialog confirms the delete. The store must drop
        // PM02 and the list shrink to two rows, with the no-data view still hidden.
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor("deleted", () -> list.getCount() == 2);
        synchronized (server.store()) {
            assertNull(server.store().push("PM02"));
        }
        assertFalse(screen.findViewById(R.id.tv_AppointmentNodata).isShown());
    }
}

/*
 * Tests the query tab: each of its six entries must start its own screen, and the local-record
 * counter must follow the records kept in the phone's database. The counter is refreshed only by a
 * "localUpload" broadcast, so the test changes the database through MyDataHelper, sends that
 * broadcast and settles before each check.
 */
package com.valtavik.xywl.menuactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.Dengji;
import com.valtavik.xywl.helper.MyDataHelper;

import org.junit.Test;

/** The query tab: its entries and the count of records kept on the phone. */
public class QryTabTest extends AppTestBase {

    @Test
    public void entriesOpenTheirScreensAndTheLocalCountFollowsTheBroadcast() {
        QryAct qry = open(QryAct.class);
        int[] entries = {R.id.tvSysNoti, R.id.tvRecord, R.id.tvStatistics, R.id.tvAppointmentNoti,
                R.id.tvLocalupload, R.id.tvDelivery};
        String[] screens = {"activity.NotificationActivity", "menuactivity.operation_act.BusinessRecordActivity",
                "menuactivity.operation_act.StatisticsActivity", "activity.AppointmentNotiAct",
                "menuactivity.operation_act.Localupload_Act", "menuactivity.operation_act.Delivery_Act"};
        for (int i = 0; i < entries.length; i++) {
            qry.findViewById(entries[i]).performClick();
            Intent next = shadowOf(qry).getNextStartedActivity();
            // Class names are stored without the package root, which is added back here.
            assertEquals("com.valtavik.xywl." + screens[i], next.getComponent().getClassName());
        }

        MyDataHelper helper = MyDataHelper.getMyDataHelper(qry);
        int kept = helper.getAllDataExpress().size();
        // Counts whatever records are already in the database, so the counter is visible exactly
        // when that number is above zero.
        assertEquals(kept > 0, qry.findViewById(R.id.tvLocalTotal).isShown());
        Dengji dj = new Dengji();
        dj.billNo = "731000099";
        helper.addExpress(dj);
        qry.sendBroadcast(new Intent("localUpload"));
        settle();
        assertEquals(String.valueOf(kept + 1), text(qry, R.id.tvLocalTotal));
        // Deleting every record and broadcasting again must hide the counter rather than show 0.
        helper.deleteAllContact();
        qry.sendBroadcast(new Intent("localUpload"));
        settle();
        assertFalse(qry.findViewById(R.id.tvLocalTotal).isShown());
    }
}

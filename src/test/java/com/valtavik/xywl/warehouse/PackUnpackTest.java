/*
 * Packs and unpacks bills through the screens that centre menu entries 8 and 9 open, then checks
 * the server's pack and bill records and the failure dialog. pack reads a pack as its state
 * followed by its bills as a JSON array, under the store's lock. The screens keep their lists
 * through SharedPreferencesUtil, so a rebuilt activity shows the same entries, and deleting every
 * entry leaves the stored list null.
 */
package com.valtavik.xywl.warehouse;

import static com.valtavik.xywl.warehouse.WarehouseScanTest.add;
import static com.valtavik.xywl.warehouse.WarehouseScanTest.confirm;
import static com.valtavik.xywl.warehouse.WarehouseScanTest.menu;
import static com.valtavik.xywl.warehouse.WarehouseScanTest.listRow;
import static com.valtavik.xywl.warehouse.WarehouseScanTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.operation_act.setpack_unpack.SetPackageNewAct;
import com.valtavik.xywl.menuactivity.operation_act.setpack_unpack.UnpackingNewAct;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** 打包、拆包: a pack number and its bills, kept until submitted. */
public class PackUnpackTest extends AppTestBase {

    String pack(String pkgNo) {
        synchronized (server.store()) {
            JsonObject p = server.store().pack(pkgNo);
            // For example, state 1 with two bills gives 1["731000002","731000012"], since the
            // array's JSON text is appended.
            return p.get("state").getAsString() + p.get("bills");
        }
    }

    static String dialogMessage() {
        // The failure dialog lists each refused bill as "错误单号:" and "错误信息:" lines.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void packingPutsTheBillsIntoThePack() {
        SetPackageNewAct a = Robolectric.buildActivity(SetPackageNewAct.class, menu(true, "2001", 8)).setup().get();
        // the PDA scan fills the pack number while its field has the focus, then the bill number
        a.findViewById(R.id.edPkgNo).requestFocus();
        a.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "P0002"));
        a.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", "731000012"));
        // settle lets both broadcasts be handled before the fields are read.
        settle();
        assertEquals("P0002", text(a, R.id.edPkgNo));
        a.findViewById(R.id.ibScan).performClick();
        scan(a, "731000002");
        add(a, R.id.edCollectNo, "731000004");
        // One bill came by broadcast, one by the scan button and one by typing, giving three
        // entries.
        assertEquals("(3)件", text(a, R.id.tvTotalBillNo));

        submit(a);
        // Two bills are accepted. 731000004 is refused because it was already dispatched.
        assertEquals("成功提交2条数据，失败1条数据", toast());
        assertEquals("1[\"731000002\",\"731000012\"]", pack("P0002"));
        assertEquals("5", bill("731000012").get("tspState").getAsString());
        assertEquals("P0002", bill("731000002").get("tspGroup").getAsString());
        assertEquals("错误单号:731000004\n错误信息:运单已派件出仓\n", dialogMessage());
        // Accepted bills leave the list and the refused one stays, so the count drops from three
        // to one.
        assertEquals("(1)件", text(a, R.id.tvTotalBillNo));
    }

    @Test
    public void unpackingKeptAcrossARestartReleasesTheBills() {
        Intent intent = menu(true, "2001", 9);
        // The controller is kept so the activity can be destroyed and then rebuilt with the same
        // Intent.
        ActivityController<UnpackingNewAct> c = Robolectric.buildActivity(UnpackingNewAct.class, intent).setup();
        UnpackingNewAct a = c.get();
        ((TextView) a.findViewById(R.id.edPkgNo)).setText("P0001");
        add(a, R.id.edCollectNo, "731000007");
        add(a, R.id.edCollectNo, "731000003");
        c.pause().stop().destroy();
        a = Robolectric.buildActivity(UnpackingNewAct.class, intent).setup().get();
        // The rebuilt screen restores both stored entries, each row still carrying pack number
        // P0001.
        assertEquals("(2)件", text(a, R.id.tvTotalBillNo));
        assertEquals("P0001", text(listRow(a, 1), R.id.tvPkgNo));

        submit(a);
        assertEquals("成功提交1条数据，失败1条数据", toast());
        // 731000007 leaves P0001 with state 6 and an empty group, while 731000008 stays. 731000003
        // is refused because it is not in any pack.
        assertEquals("1[\"731000008\"]", pack("P0001"));
        assertEquals("6", bill("731000007").get("tspState").getAsString());
        assertEquals("", bill("731000007").get("tspGroup").getAsString());
        assertEquals("错误单号:731000003\n错误信息:运单未集包\n", dialogMessage());
    }

    @Test
    public void thePackNumberIsNeededAndTheListIsDeleted() {
        SetPackageNewAct a = Robolectric.buildActivity(SetPackageNewAct.class, menu(true, "2001", 8)).setup().get();
        add(a, R.id.edCollectNo, "731000012");
        // A bill added without a pack number is refused and nothing is listed.
        assertEquals("包号不能为空", toast());
        ((TextView) a.findViewById(R.id.edPkgNo)).setText("P0002");
        add(a, R.id.edCollectNo, "731000012");
        add(a, R.id.edCollectNo, "731000002");
        // Row 0 is the bill added last, 731000002, so 731000012 is the only entry left in the
        // stored list.
        listRow(a, 0).findViewById(R.id.ibDelete).performClick();
        // The neutral button is the one that confirms deletion in these dialogs.
        confirm(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("731000012", SharedPreferencesUtil.getSetPackingNewList(a).get(0).getBillNo());
        a.findViewById(R.id.tvDeledAll).performClick();
        confirm(DialogInterface.BUTTON_NEUTRAL);
        // With the list empty, the submit label loses its count and the stored list is gone.
        assertEquals("提交", text(a, R.id.btSubmitBillNo));
        assertNull(SharedPreferencesUtil.getSetPackingNewList(a));
    }
}

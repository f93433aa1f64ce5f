/*
 * Drives the waybill registration form (TransportReceipt_Act) and the screens that feed it,
 * against the test server's store. Each test opens a screen with the Intent another screen would
 * build, fills fields, and submits. It then reads the stored waybill or reservation JSON while
 * holding the store's monitor. Static helpers build those Intents, find a form row by its label,
 * pick the destination node in its dialog and register a bonded Bluetooth device; the other
 * receipt tests import str, withBillNo and bonded. A Geocoder shadow answers place lookups from a
 * static map that a test fills before the screen asks.
 */
package com.valtavik.xywl.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.location.Address;
import android.location.Geocoder;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.Distinguish_Act;
import com.valtavik.xywl.menuactivity.operation_act.CheckAddr_Act;
import com.valtavik.xywl.menuactivity.operation_act.PerSetting_Act;
import com.valtavik.xywl.menuactivity.operation_act.PrintCenter_NewAct;
import com.valtavik.xywl.menuactivity.operation_act.TransportReceipt_Act;

import expressplatform.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Registering a shipment on TransportReceipt_Act. */
public class ReceiptTest extends AppTestBase {

    /**
     * Resolves the resource through the application, so assertions compare against the same text
     * the app shows, whatever the resource files hold.
     */
    static String str(int id) {
        return app().getString(id);
    }

    /** The Intent the menu grids build: jsonbund with a null ReservationsBean. */
    static Intent fromGrid() {
        Intent i = new Intent(app(), TransportReceipt_Act.class);
        Bundle b = new Bundle();
        // The key is present but holds null, as the menu grids send it; the reservation path
        // instead starts the form with the Intent the reservation list builds.
        b.putSerializable("ReservationsBean", null);
        i.putExtra("jsonbund", b);
        return i;
    }

    /** The value field of the goods/fee row with this label. */
    static EditText row(Activity a, String label) {
        // Only the RecyclerView's attached children are searched, so a row that is not laid out is
        // never found and ends in the AssertionError below; labels must match exactly.
        RecyclerView rcy = (RecyclerView) a.findViewById(R.id.rcyTransport);
        for (int i = 0; i < rcy.getChildCount(); i++) {
            View v = rcy.getChildAt(i);
            if (label.equals(((TextView) v.findViewById(R.id.tvItemName)).getText().toString())) {
                return (EditText) v.findViewById(R.id.edItemValue);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Picks the destination node through the node dialog. */
    static void pickNode(Activity a, String nodeNo) {
        // The latest dialog is captured before the click, so the wait can tell the node dialog
        // from any dialog shown earlier by comparing references.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(R.id.tvDisNoNmae).performClick();
        waitFor("node list", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // Takes the first ListView found in the dialog's decor view; the node dialog is expected
        // to hold one list.
        ListView lv = views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < lv.getCount(); i++) {
            // Matches on the start of each item's toString, so "N003" picks the first item whose
            // text begins with that number.
            if (lv.getItemAtPosition(i).toString().startsWith(nodeNo)) {
                // getChildAt(i) assumes the child index equals the adapter position, which holds
                // while the list is unscrolled.
                lv.performItemClick(lv.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no node " + nodeNo);
    }

    /** The Intent the record rows build: a Bundle with "billNo". */
    static Intent withBillNo(Class<? extends Activity> type, String billNo) {
        Intent i = new Intent(app(), type);
        Bundle b = new Bundle();
        b.putString("billNo", billNo);
        // putExtras copies the bundle's entries onto the Intent itself, so the screen can read
        // getStringExtra("billNo"), as RecordsTest asserts for record rows.
        i.putExtras(b);
        return i;
    }

    /** A bonded Bluetooth device of this class (a label printer, a scale) the user may connect to. */
    static BluetoothDevice bonded(String address, String name, int majorClass) {
        // The permission is granted first, because reading a device's name and the bonded set is
        // guarded by it on newer platforms.
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        // BluetoothClass has no public int constructor, so reflection builds one from the major
        // class, for example PERIPHERAL for the scale.
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, majorClass)));
        // setBondedDevices replaces the whole bonded set, so after each call only the latest
        // device is listed.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        return device;
    }

    /**
     * Fills the fields the save check still needs once a bill number and node are set; the weight
     * and fee rows are set with setText, with no keyboard input.
     */
    static void fillRequired(Activity a) {
        type(a, R.id.edDestName, "周女士");
        type(a, R.id.edDestTel, "13700000011");
        row(a, "重量(kg)").setText("1.5");
        row(a, "运费").setText("12");
    }

    @Test
    public void registerFromGridStoresTheWaybillAndOpensPrint() {
        loginAs("1001");
        TransportReceipt_Act a = open(TransportReceipt_Act.class, fromGrid());
        // The bill number comes from the server, so the test waits until the field is no longer
        // empty before reading it.
        a.findViewById(R.id.tvGetBillNo).performClick();
        waitFor("bill number", () -> !text(a, R.id.edBillNo).isEmpty());
        String billNo = text(a, R.id.edBillNo);
        pickNode(a, "N003");
        fillRequired(a);
        a.findViewById(R.id.tvSave).performClick();
        waitToast(str(R.string.toast_submitComplete));
        // The store is written from the server's thread, so reads hold its monitor to see a
        // complete waybill.
        synchronized (server.store()) {
            JsonObject w = server.store().waybill(billNo);
            assertNotNull(w);
            assertEquals("周女士", Store.str(w, "destCont"));
            assertEquals("N003", Store.str(w, "dispNode"));
            assertEquals("1.5", Store.str(w, "weight"));
            assertEquals("12", Store.str(w, "fee"));
            assertEquals("1001", Store.str(w, "fetchUserNo"));
        }
        // Saving starts the print center with the new bill number, and the bill field is then
        // cleared for the next waybill.
        Intent print = shadowOf(a).getNextStartedActivity();
        assertEquals(PrintCenter_NewAct.class.getName(), print.getComponent().getClassName());
        assertEquals(billNo, print.getStringExtra(PrintCenter_NewAct.BILL_NO));
        assertTrue(text(a, R.id.edBillNo).isEmpty());
    }

    @Test
    public void formChecksComeBeforeTheServerAndItsRefusalIsShown() {
        loginAs("1001");
        TransportReceipt_Act a = open(TransportReceipt_Act.class, fromGrid());
        click(a, R.id.tvSave);
        assertEquals(str(R.string.error_billNoEmpty), toast());
        type(a, R.id.edBillNo, "731000001");
        click(a, R.id.tvSave);
        assertEquals("请选择目的网点", toast());
        pickNode(a, "N001");
        click(a, R.id.tvSave);
        assertEquals("收件人不能为空", toast());
        type(a, R.id.edDestName, "刘女士");
        click(a, R.id.tvSave);
        assertEquals("收件人电话不能为空", toast());
        type(a, R.id.edDestTel, "13900000011");
        row(a, "件数").setText("0");
        click(a, R.id.tvSave);
        assertEquals("件数不能为空", toast());
        row(a, "件数").setText("1");
        ((android.widget.Spinner) a.findViewById(R.id.spPaySide)).setSelection(2);
        click(a, R.id.tvSave);
        assertEquals("月结账号不能为空", toast());
        ((android.widget.Spinner) a.findViewById(R.id.spPaySide)).setSelection(0);
        click(a, R.id.tvSave);
        waitToast("运单号731000001已存在");
        assertEquals("731000001", text(a, R.id.edBillNo));
    }

    @Test
    public void reservationRowFillsTheFormAndMarksTheReservationTaken() {
        loginAs("1001");
        Activity list = open(com.valtavik.xywl.menuactivity.operation_act.ReservationsAct.class);
        ListView lv = (ListView) list.findViewById(R.id.lvReservation);
        waitFor("reservations", () -> lv.getAdapter() != null && lv.getCount() > 0);
        // populateItems lays out the rows, so getChildAt can reach the row views by position.
        shadowOf(lv).populateItems();
        for (int i = 0; i < lv.getCount(); i++) {
            if ("R001".equals(((com.valtavik.xywl.bean.ReservationsBean) lv.getItemAtPosition(i)).getId())) {
                lv.getChildAt(i).findViewById(R.id.tvNoStati_receive).performClick();
            }
        }
        // The Intent the reservation row started is opened as the form, so sender and recipient
        // come prefilled from reservation R001.
        Intent form = shadowOf(list).getNextStartedActivity();
        TransportReceipt_Act a = open(TransportReceipt_Act.class, form);
        assertEquals("黄先生", text(a, R.id.edSendName));
        assertEquals("周女士", text(a, R.id.edDestName));
        type(a, R.id.edBillNo, "731000201");
        pickNode(a, "N002");
        a.findViewById(R.id.tvSave).performClick();
        // This path finishes the form on success, so the test waits for isFinishing rather than
        // for a toast.
        waitFor("submit", () -> a.isFinishing());
        synchronized (server.store()) {
            JsonObject pre = server.store().reservation("R001");
            // Taking the reservation sets its status to "2" and links the new bill number; the
            // sender address is copied into the waybill.
            assertEquals("2", Store.str(pre, "status"));
            assertEquals("731000201", Store.str(pre, "orderNo"));
            assertEquals("国贸路8号", Store.str(server.store().waybill("731000201"), "sendAddr"));
        }
    }

    @Test
    public void editFromDeliveryChangesTheRegistration() {
        loginAs("1001");
        Activity delivery = open(com.valtavik.xywl.menuactivity.operation_act.Delivery_Act.class);
        ListView lv = (ListView) delivery.findViewById(R.id.lvDelivery);
        waitFor("bills not handed in", () -> lv.getAdapter() != null && lv.getCount() > 0);
        delivery.findViewById(R.id.tvDeleted).performClick();
        shadowOf(lv).populateItems();
        int row = -1;
        // The bill text contains more than the number, so contains() is used; if several rows
        // match, the last one wins.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (((TextView) lv.getChildAt(i).findViewById(R.id.tvBillNo)).getText().toString().contains("731000001")) {
                row = i;
            }
        }
        lv.getChildAt(row).findViewById(R.id.tvEdit).performClick();
        TransportReceipt_Act a = open(TransportReceipt_Act.class, shadowOf(delivery).getNextStartedActivity());
        // The form loads the bill from the server, so the test waits for a loaded field before
        // reading the weight row.
        waitFor("the bill", () -> "刘女士".equals(text(a, R.id.edDestName)));
        assertEquals("0.5", row(a, "重量(kg)").getText().toString());
        row(a, "重量(kg)").setText("2.5");
        a.findViewById(R.id.tvSave).performClick();
        waitFor("submit", () -> a.isFinishing());
        synchronized (server.store()) {
            JsonObject w = server.store().waybill("731000001");
            assertEquals("2.5", Store.str(w, "weight"));
            // Fields the edit did not touch, such as the destination address and province, must
            // survive the resubmission.
            assertEquals("迎宾路20号", Store.str(w, "destAddr"));
            assertEquals("海南省", Store.str(w, "destProvince"));
        }
    }

    /** Waybill number recognition: no screen of the app starts Distinguish_Act. */
    private Distinguish_Act recognition() {
        loginAs("1001");
        return open(Distinguish_Act.class);
    }

    @Test
    public void recognitionTakesIn731NumbersAtOnce() {
        // An empty number is refused locally. A number starting with 731 is registered at once
        // with tspState "1" and the logged-in user, and the field is cleared. An existing number
        // is refused by the server.
        Distinguish_Act d = recognition();
        click(d, R.id.btSubmitBillNo);
        assertEquals(str(R.string.error_billNoEmpty), toast());
        type(d, R.id.edBillNo, "731000009");
        click(d, R.id.btSubmitBillNo);
        waitToast(str(R.string.toast_submitComplete));
        assertEquals("", text(d, R.id.edBillNo));
        synchronized (server.store()) {
            JsonObject w = server.store().waybill("731000009");
            assertEquals("1", Store.str(w, "tspState"));
            assertEquals("1001", Store.str(w, "fetchUserNo"));
        }
        type(d, R.id.edBillNo, "731000001");
        click(d, R.id.btSubmitBillNo);
        waitToast("运单号731000001已存在");
    }

    @Test
    public void recognitionOpensTheFormForOtherNumbers() {
        Distinguish_Act d = recognition();
        type(d, R.id.edBillNo, "880012345");
        click(d, R.id.btSubmitBillNo);
        Intent form = shadowOf(d).getNextStartedActivity();
        assertTrue(d.isFinishing());
        assertEquals("880012345", text(open(TransportReceipt_Act.class, form), R.id.edBillNo));
    }

    /** The phone's geocoding service: knows the places put here. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Keyed by the exact name the app asks for; a test puts its places here before the screen
         * looks them up.
         */
        static final Map<String, double[]> PLACES = new HashMap<>();

        @Implementation
        protected static boolean isPresent() {
            // Reporting the service as present lets the app use getFromLocationName instead of
            // skipping geocoding.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            double[] p = PLACES.get(name);
            if (p != null) {
                Address a = new Address(Locale.CHINA);
                a.setLatitude(p[0]);
                a.setLongitude(p[1]);
                found.add(a);
            }
            return found;
        }
    }

    @Test
    @Config(shadows = PlacesGeocoder.class)
    public void addressPickedWithTheCityPickerIsStoredWithItsPlace() {
        PlacesGeocoder.PLACES.put("北京市中关村大街1号", new double[]{39.98, 116.31});
        loginAs("1001");
        TransportReceipt_Act a = open(TransportReceipt_Act.class, fromGrid());
        click(a, R.id.tvDestAddr);
        Intent pick = shadowOf(a).getNextStartedActivity();
        CheckAddr_Act addr = open(CheckAddr_Act.class, pick);
        click(addr, R.id.tvPCD);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The third NumberPicker (index 2) is set to value 3; the text asserted below shows the
        // place this selects.
        views(picker.getWindow().getDecorView(), NumberPicker.class).get(2).setValue(3);
        click(picker.getWindow().getDecorView(), "确定");
        assertEquals("北京市   北京市   海淀区", text(addr, R.id.tvPCD));
        type(addr, R.id.edAddr, "中关村大街1号");
        click(addr, R.id.tvSure);
        waitFor("geocoding", addr::isFinishing);
        // Robolectric does not link the two activities, so the picker's result is handed to the
        // form by hand, with the original request Intent.
        shadowOf(a).receiveResult(pick, shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
        // The form joins province, city, district and street with no separators.
        assertEquals("北京市北京市海淀区中关村大街1号", text(a, R.id.tvDestAddr));
        type(a, R.id.edBillNo, "731000202");
        pickNode(a, "N001");
        fillRequired(a);
        click(a, R.id.tvSave);
        waitToast(str(R.string.toast_submitComplete));
        synchronized (server.store()) {
            JsonObject w = server.store().waybill("731000202");
            assertEquals("海淀区", Store.str(w, "destDistrict"));
            assertEquals("中关村大街1号", Store.str(w, "destAddr"));
            // A latitude of 39.98 can only come from the PLACES entry, so the stored value shows
            // the geocoder was asked with exactly that name.
            assertEquals(39.98, Store.dbl(w, "destLat"), 1e-9);
        }
    }

    @Test
    public void personalSettingsAddCargoTypeAndDefaultGoods() {
        loginAs("1001");
        TransportReceipt_Act a = open(TransportReceipt_Act.class, fromGrid());
        click(a, R.id.tvSet);
        Intent settings = shadowOf(a).getNextStartedActivity();
        PerSetting_Act set = open(PerSetting_Act.class, settings);
        ((Switch) set.findViewById(R.id.st_switchTypeCode)).setChecked(true);
        ((Switch) set.findViewById(R.id.st_switchDefault)).setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edDefulat)).setText("文件");
        dialog.findViewById(R.id.tvSure).performClick();
        set.finish();
        // The settings screen returns no data, only a result code; the form rereads the settings
        // itself.
        shadowOf(a).receiveResult(settings, shadowOf(set).getResultCode(), null);
        settle();
        assertEquals("文件", row(a, "品名").getText().toString());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row(a, "货物类型").performClick();
        waitFor("cargo types", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ListView types = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Picking list position 2 stores cargo type code "03", as asserted below.
        shadowOf(types).performItemClick(2);
        settle();
        assertEquals("电子产品", row(a, "货物类型").getText().toString());
        type(a, R.id.edBillNo, "731000203");
        pickNode(a, "N003");
        fillRequired(a);
        click(a, R.id.tvSave);
        waitToast(str(R.string.toast_submitComplete));
        synchronized (server.store()) {
            JsonObject w = server.store().waybill("731000203");
            assertEquals("03", Store.str(w, "cargoType"));
            assertEquals("文件", Store.str(w, "cargo"));
        }
        // The default goods stay in the row after saving, while the other fields are reset for the
        // next waybill.
        assertEquals("文件", row(a, "品名").getText().toString());
    }
}

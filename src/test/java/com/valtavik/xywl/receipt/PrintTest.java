/*
 * Tests label printing through the HPRT helper. The helper logs each command it receives to the
 * file named by the hprt.log property, and printed, texts and count read that log back.
 * printerNearby sets up a bonded Bluetooth printer and default print preferences before each test;
 * printerAway closes the port and removes the log so tests share no connection. A screen with no
 * printer yet opens the device list first: pair picks the printer there and hands the result back,
 * and nextTap resets the double-tap guards so repeated taps get through.
 */
package com.valtavik.xywl.receipt;

import static com.valtavik.xywl.receipt.ReceiptTest.bonded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothClass;
import android.content.Intent;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.SubBillPrintInfoBean;
import com.valtavik.xywl.menuactivity.FacePrintAct;
import com.valtavik.xywl.menuactivity.operation_act.Activity_DeviceList;
import com.valtavik.xywl.menuactivity.operation_act.DuplexPrintCenter_Act;
import com.valtavik.xywl.menuactivity.operation_act.PrintCenter_NewAct;
import com.valtavik.xywl.menuactivity.operation_act.WayBillNoPrint_Act;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.until.checkClick;

import expressplatform.Store;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Label printing on the HPRT printer stand-in, whose commands are read back from its log. */
public class PrintTest extends AppTestBase {

    /**
     * Bluetooth address of the printer registered as bonded with bonded().
     */
    static final String PRINTER = "00:11:22:33:44:55";
    private File log;

    @Before
    public void printerNearby() throws IOException {
        // Each test gets a fresh temporary log. Closing the port first means IsOpened starts false
        // whatever an earlier test left open.
        log = File.createTempFile("hprt", ".log");
        System.setProperty("hprt.log", log.getPath());
        HPRTPrinterHelper.PortClose();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        bonded(PRINTER, "HPRT A300", BluetoothClass.Device.Major.IMAGING);
        // Print type "0" sends preview to PrintCenter_NewAct; the face sheet test later switches
        // to "1". saveLogSate is 0 here; the duplex test sets it to 1 and then expects Expanded
        // commands, which the face sheet test expects none of.
        SharedPreferencesUtil.savePrint(app(), "0");
        SharedPreferencesUtil.saveLogSate(app(), 0);
    }

    @After
    public void printerAway() {
        HPRTPrinterHelper.PortClose();
        System.clearProperty("hprt.log");
        log.delete();
    }

    /** The printer's log: one line per command, arguments after tabs. */
    List<String> printed() {
        try {
            // A read failure becomes an AssertionError, so callers need not declare IOException.
            return Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts printed (the last argument of each Text line). */
    List<String> texts() {
        List<String> t = new ArrayList<>();
        for (String line : printed()) {
            // The text is everything after the last tab. For example, the line "Text\ta\tb\t1/1"
            // yields "1/1".
            if (line.startsWith("Text\t")) {
                t.add(line.substring(line.lastIndexOf('\t') + 1));
            }
        }
        return t;
    }

    int count(String command) {
        int n = 0;
        for (String line : printed()) {
            // A line matches if it is the command alone or the command followed by a tab, so
            // "Print" never counts a longer command name. A prefix with arguments, such as
            // "Expanded\t10\t20", counts only the lines that start with those arguments.
            if (line.startsWith(command + "\t") || line.equals(command)) {
                n++;
            }
        }
        return n;
    }

    /** The click gates of the print screens let this tap through. */
    static void nextTap() {
        // Both static last-click times are set to zero, so the next tap is not dropped as a
        // repeat.
        ReflectionHelpers.setStaticField(checkClick.class, "mOldClickTime", 0L);
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
    }

    /** The screen has just opened the printer list: the printer is picked there and the result handed back. */
    static void pair(Activity screen) {
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_DeviceList.class.getName(), pick.getComponent().getClassName());
        Activity_DeviceList list = open(Activity_DeviceList.class, pick);
        RecyclerView devices = (RecyclerView) list.findViewById(R.id.rcyDevice);
        // The child at index 1 is clicked as the printer row. The list must finish, and the screen
        // must report 连接成功 once it receives the result.
        devices.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("连接成功", toast());
    }

    /** Enters the bill on the face-sheet screen and waits for its row (the server's print data). */
    static void addBill(FacePrintAct f, String billNo, int rows) {
        type(f, R.id.edFaceBillNo, billNo);
        click(f, R.id.btSure);
        // rows is the expected list size after adding this bill, so the wait ends only when its
        // row has arrived.
        waitFor("row of " + billNo, () -> ((ListView) f.findViewById(R.id.lvFacePrint)).getCount() == rows);
    }

    static void tapRow(ListView lv, int row, int id) {
        // populateItems creates the ListView's child views, so that getChildAt can reach the row.
        shadowOf(lv).populateItems();
        lv.getChildAt(row).findViewById(id).performClick();
    }

    @Test
    public void faceSheetPreviewPrintPairAndHandIn() {
        loginAs("1001");
        FacePrintAct f = open(FacePrintAct.class, new Intent(app(), FacePrintAct.class));
        click(f, R.id.btSure);
        assertEquals("单号不能为空", toast());
        addBill(f, "731000011", 1);
        addBill(f, "731000001", 2);
        // Adding a bill already in the list is refused, and the list stays at two rows.
        type(f, R.id.edFaceBillNo, "731000011");
        click(f, R.id.btSure);
        assertEquals("已有单号，请不要重复添加", toast());
        ListView lv = (ListView) f.findViewById(R.id.lvFacePrint);
        assertEquals(2, lv.getCount());
        // preview opens the row's bill, on the screen the print type names
        tapRow(lv, 0, R.id.tvFacePrintPreview);
        Intent preview = shadowOf(f).getNextStartedActivity();
        assertEquals(PrintCenter_NewAct.class.getName(), preview.getComponent().getClassName());
        assertEquals("731000011", preview.getStringExtra(PrintCenter_NewAct.BILL_NO));
        // After print type "1" is saved the screen is reopened, and preview then goes to
        // DuplexPrintCenter_Act.
        SharedPreferencesUtil.savePrint(f, "1");
        f = open(FacePrintAct.class, new Intent(app(), FacePrintAct.class));
        addBill(f, "731000011", 1);
        addBill(f, "731000001", 2);
        lv = (ListView) f.findViewById(R.id.lvFacePrint);
        tapRow(lv, 0, R.id.tvFacePrintPreview);
        preview = shadowOf(f).getNextStartedActivity();
        assertEquals(DuplexPrintCenter_Act.class.getName(), preview.getComponent().getClassName());
        assertEquals("731000011", preview.getStringExtra(DuplexPrintCenter_Act.BILL_NO));
        // print at once: no printer yet, the list of printers opens; backing out of it changes nothing
        nextTap();
        tapRow(lv, 1, R.id.tvFacePrintImmediately);
        Intent pick = shadowOf(f).getNextStartedActivity();
        assertEquals(Activity_DeviceList.class.getName(), pick.getComponent().getClassName());
        // Cancelling the device list must leave the printer port closed.
        shadowOf(f).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(HPRTPrinterHelper.IsOpened());
        nextTap();
        tapRow(lv, 1, R.id.tvFacePrintImmediately);
        pair(f);
        // After pairing, the same tap prints one label: the exact barcode line, page 1/1 and the
        // cost total, with no Expanded commands because saveLogSate is 0.
        tapRow(lv, 1, R.id.tvFacePrintImmediately);
        assertEquals(1, count("Print"));
        assertTrue(printed().contains("Barcode\tBARCODE\t128\t2\t1\t80\t5\t100\ttrue\t7\t0\t4\t731000001"));
        assertTrue(texts().contains("1/1"));
        assertTrue(texts().contains("费用合计 ￥12.00 付款方式：寄付现结"));
        assertEquals(0, count("Expanded\t10\t20"));
        // Printing also hands the bill in, after which the stored acptState is "1".
        waitToast("交件成功");
        synchronized (server.store()) {
            assertEquals("1", Store.str(server.store().waybill("731000001"), "acptState"));
        }
    }

    static Intent forBill(Class<? extends Activity> type, String billNo) {
        return new Intent(app(), type).putExtra(PrintCenter_NewAct.BILL_NO, billNo);
    }

    @Test
    public void printCentrePairsThenPrintsMainSubAndReturnLabels() {
        loginAs("1001");
        PrintCenter_NewAct p = open(PrintCenter_NewAct.class, forBill(PrintCenter_NewAct.class, "731000011"));
        waitFor("the print data", () -> ((ListView) p.findViewById(R.id.lvPrint)).getCount() > 0);
        // Bill 731000011 gives four rows and an end number of 2, with rb3 checked by default. The
        // first btPrint tap only leads to pairing.
        assertEquals(4, ((ListView) p.findViewById(R.id.lvPrint)).getCount());
        assertEquals("2", text(p, R.id.edBillNoCnt));
        assertTrue(((CheckBox) p.findViewById(R.id.rb3)).isChecked());
        nextTap();
        click(p, R.id.btPrint);
        pair(p);
        ((CheckBox) p.findViewById(R.id.rb2)).setChecked(true);
        nextTap();
        // With rb2 also checked, this tap prints five labels. Their texts include all four copy
        // names, 寄付现结 on each label, the total on two, and sub numbers 1/2 and 2/2. The barcodes
        // cover the bill, its -2 sub and its -R return.
        click(p, R.id.btPrint);
        assertEquals(5, count("Print"));
        List<String> t = texts();
        String all = String.join("", t);
        assertTrue(all.contains("客户联") && all.contains("货单联") && all.contains("子单联") && all.contains("回单联"));
        assertEquals(5, Collections.frequency(t, "寄付现结"));
        assertEquals(2, Collections.frequency(t, "费用合计: 53.00"));
        assertTrue(t.contains("1/2") && t.contains("2/2"));
        assertEquals(2, count("Barcode\tBARCODE\t128\t2\t1\t90\t220\t20\ttrue\t7\t0\t4\t731000011"));
        assertTrue(printed().contains("Barcode\tBARCODE\t128\t2\t1\t90\t120\t20\ttrue\t7\t0\t4\t731000011-2"));
        assertTrue(printed().contains("Barcode\tBARCODE\t128\t2\t1\t90\t220\t20\ttrue\t7\t0\t4\t731000011-R"));
    }

    @Test
    public void subBillRangeWithAStartAboveEveryEndStartsAgainAtOne() {
        loginAs("1001");
        PrintCenter_NewAct p = open(PrintCenter_NewAct.class, forBill(PrintCenter_NewAct.class, "731000011"));
        waitFor("the print data", () -> ((ListView) p.findViewById(R.id.lvPrint)).getCount() > 0);
        EditText start = (EditText) p.findViewById(R.id.edStart);
        EditText end = (EditText) p.findViewById(R.id.edBillNoCnt);
        // The end field is cleared first, so the start of 7 is not checked against the old end.
        // Entering 1 as the end then triggers the check: 7 is greater than 1, so the message shows
        // and both fields are reset to 1.
        end.setText("");
        start.setText("7");
        end.setText("1");
        assertEquals("起始编号不能大于结束编号", toast());
        assertEquals("1", start.getText().toString());
        assertEquals("1", end.getText().toString());
    }

    @Test
    public void duplexLabelShowsPaySideCodAndLogo() {
        loginAs("1001");
        // With saveLogSate at 1, the label must carry one Expanded command at each of the two
        // asserted positions.
        SharedPreferencesUtil.saveLogSate(app(), 1);
        DuplexPrintCenter_Act d = open(DuplexPrintCenter_Act.class, forBill(DuplexPrintCenter_Act.class, "731000002"));
        waitFor("the print data", () -> ((ListView) d.findViewById(R.id.lvPrint)).getCount() > 0);
        assertEquals(1, ((ListView) d.findViewById(R.id.lvPrint)).getCount());
        nextTap();
        click(d, R.id.tvAllPrint);
        pair(d);
        // The first tap leads to pairing; this second tap prints.
        click(d, R.id.tvAllPrint);
        assertEquals(1, count("Print"));
        assertTrue(printed().contains("Barcode\tBARCODE\t128\t2\t1\t80\t5\t80\ttrue\t7\t0\t4\t731000002"));
        List<String> t = texts();
        assertTrue(t.contains("1/1"));
        assertTrue(t.toString(), t.contains("费用合计: 16.00 付款方式：到付现结"));
        // The texts must include one that is exactly "100", and the total line must name 到付现结.
        assertTrue(t.contains("100"));
        assertEquals(1, count("Expanded\t10\t20"));
        assertEquals(1, count("Expanded\t10\t810"));
    }

    @Test
    public void subBillPrintingNumbersEachSubBillOfItsMaster() throws Exception {
        loginAs("1001");
        ArrayList<SubBillPrintInfoBean> subs = new ArrayList<>();
        synchronized (server.store()) {
            for (String billNo : new String[]{"731000011-1", "731000011-2"}) {
                // Beans are built from the store's JSON for the two sub bills of 731000011. They
                // are passed in listChild, with connectType "0".
                subs.add(new SubBillPrintInfoBean(new JSONObject(server.store().waybill(billNo).toString())));
            }
        }
        Intent i = new Intent(app(), WayBillNoPrint_Act.class)
                .putExtra("listChild", subs).putExtra("connectType", "0");
        WayBillNoPrint_Act w = open(WayBillNoPrint_Act.class, i);
        assertEquals("2", text(w, R.id.tvTotalBillNo));
        nextTap();
        click(w, R.id.tvAllPrint);
        pair(w);
        click(w, R.id.tvAllPrint);
        assertEquals(2, count("Print"));
        assertTrue(texts().contains("1/2") && texts().contains("2/2"));
        // Each sub label carries the master's number as its barcode, so the same barcode line
        // appears twice.
        assertEquals(2, count("Barcode\tBARCODE\t128\t2\t1\t90\t0\t480\ttrue\t7\t0\t8\t731000011"));
        // reprint a range: checked against the number of sub bills
        click(w, R.id.tvCheckPrint);
        Dialog range = ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.edStart)).setText("2");
        ((EditText) range.findViewById(R.id.edEnd)).setText("3");
        range.findViewById(R.id.tvStartPrint).performClick();
        // A range of 2 to 3 exceeds the two sub bills and is refused. A range of 2 to 2 reprints
        // only the second, so the Print count rises to 3 and 2/2 appears twice.
        assertEquals("子单编号不能大于子单总数", toast());
        ((EditText) range.findViewById(R.id.edEnd)).setText("2");
        range.findViewById(R.id.tvStartPrint).performClick();
        assertEquals(3, count("Print"));
        assertEquals(2, Collections.frequency(texts(), "2/2"));
        assertEquals("2", text(w, R.id.tvPrintTatal));
    }
}

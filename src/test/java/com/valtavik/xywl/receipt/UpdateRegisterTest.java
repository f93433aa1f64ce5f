/*
 * Tests UpdataRegister_Activity, opened from a record row with a "billNo" extra. One test applies
 * for a fee adjustment whose code the server generates. The other weighs on a bonded Bluetooth
 * scale through BTClient and DeviceListActivity. The weighing test controls the scale's socket
 * directly: it holds connect open, feeds readings into the input stream, and swaps in a failing
 * stream. It then checks the reader thread's state and that the thread ends after the screen is
 * destroyed. Results travel back to the update screen through receiveResult, and the stored weight
 * is read from the server store under its monitor.
 */
package com.valtavik.xywl.receipt;

import static com.valtavik.xywl.receipt.ReceiptTest.bonded;
import static com.valtavik.xywl.receipt.ReceiptTest.str;
import static com.valtavik.xywl.receipt.ReceiptTest.withBillNo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.bttooth.BTClient;
import com.valtavik.xywl.bttooth.DeviceListActivity;
import com.valtavik.xywl.menuactivity.operation_act.UpdataRegister_Activity;

import expressplatform.Store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Updating a registration (UpdataRegister_Activity, from a record row) and weighing on the Bluetooth scale. */
public class UpdateRegisterTest extends AppTestBase {

    /** The stream of a closed Bluetooth socket: every call fails. */
    static final InputStream CLOSED = new InputStream() {
        @Override
        public int available() throws IOException {
            // available() fails as well, so a reader that polls available() before reading hits
            // the closed socket at once.
            throw new IOException("socket closed");
        }

        @Override
        public int read() throws IOException {
            throw new IOException("socket closed");
        }
    };

    private UpdataRegister_Activity openRecord(String billNo) {
        loginAs("1001");
        return open(UpdataRegister_Activity.class, withBillNo(UpdataRegister_Activity.class, billNo));
    }

    @Test
    public void applyForFeeAdjustmentShowsTheCode() {
        UpdataRegister_Activity u = openRecord("731000001");
        // The info text is empty until the bill has loaded, so a non-empty text marks the loaded
        // state.
        waitFor("the bill", () -> !text(u, R.id.tvApplyDiscountInfo).isEmpty());
        assertEquals(str(R.string.info_noApplyDiscount), text(u, R.id.tvApplyDiscountInfo));
        click(u, R.id.tvApplyDiscount);
        waitFor("code", () -> !str(R.string.info_noApplyDiscount).equals(text(u, R.id.tvApplyDiscountInfo)));
        synchronized (server.store()) {
            // The code is generated on the server side, so the expected text is built from the
            // stored value and the format string.
            String code = Store.str(server.store().waybill("731000001"), "operApplyDisFee");
            assertEquals(String.format(str(R.string.info_applyDiscountCode), code), text(u, R.id.tvApplyDiscountInfo));
        }
        click(u, R.id.tvApplyDiscount);
        // A second application is refused; only the start of the message is checked because the
        // rest varies.
        waitFor("refusal", () -> toast() != null && toast().startsWith("已申请调整费用"));
    }

    @Test
    public void weighingOnTheScaleUpdatesTheWeight() throws Exception {
        UpdataRegister_Activity u = openRecord("731000001");
        // The device must be bonded before the device list is opened, since that list shows the
        // adapter's bonded devices.
        BluetoothDevice scale = bonded("00:11:22:33:44:66", "电子秤", BluetoothClass.Device.Major.PERIPHERAL);

        click(u, R.id.btGoWeight);
        Intent weigh = shadowOf(u).getNextStartedActivity();
        // The controller is kept so the screen can be destroyed later, which is what ends its
        // reader thread.
        ActivityController<BTClient> screen = Robolectric.buildActivity(BTClient.class, weigh).setup();
        BTClient bt = screen.get();
        bt.findViewById(R.id.Button).performClick();
        Intent pick = shadowOf(bt).getNextStartedActivity();
        DeviceListActivity list = open(DeviceListActivity.class, pick);
        ((RecyclerView) list.findViewById(R.id.rcyDevice)).getChildAt(1).performClick();
        BluetoothSocket socket = scale.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // the scale is slow to answer: the screen doesn't wait for it (else it is let go after 3 s)
        shadowOf(socket).blockConnect();
        ScheduledExecutorService letGo = Executors.newSingleThreadScheduledExecutor();
        // If connecting ran on the main thread, receiveResult would block; this timer frees the
        // socket after 3 s, so such a failure shows as a wrong toast count, not a hang.
        letGo.schedule(() -> shadowOf(socket).unblockConnect(), 3, TimeUnit.SECONDS);
        int shown = ShadowToast.shownToastCount();
        shadowOf(bt).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // No toast appears while the result is delivered, so the connect has not finished on the
        // calling thread.
        assertEquals(shown, ShadowToast.shownToastCount());
        letGo.shutdownNow();
        shadowOf(socket).unblockConnect();
        waitFor("connected", () -> toast() != null && toast().startsWith("连接") && toast().endsWith("成功！"));

        OutputStream readings = shadowOf(socket).getInputStreamFeeder();
        // Two readings arrive; the field keeps the last one, with the sign and unit removed:
        // "+1.30kg" becomes "1.30".
        readings.write("+1.25kg\r\n+1.30kg\r\n".getBytes(StandardCharsets.US_ASCII));
        readings.flush();
        waitFor("reading", () -> "1.30".equals(text(bt, R.id.edWeight)));
        bt.findViewById(R.id.Button2).performClick();
        // the socket closed by the stop button (Robolectric's socket keeps its stream open)
        ReflectionHelpers.setField(bt, "is", CLOSED);
        Thread reader = ReflectionHelpers.getField(bt, "ReadThread");
        // TIMED_WAITING shows that after read errors the reader sleeps between attempts instead of
        // looping without pause.
        waitFor("the reader to wait, not spin", () -> reader.getState() == Thread.State.TIMED_WAITING);
        bt.findViewById(R.id.btSubmit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(bt).getResultCode());
        shadowOf(u).receiveResult(weigh, Activity.RESULT_OK, shadowOf(bt).getResultIntent());
        screen.destroy();
        // After destroy the reader must end within 2 seconds.
        reader.join(2000);
        assertFalse(reader.isAlive());
        waitToast(str(R.string.success));
        synchronized (server.store()) {
            assertEquals("1.30", Store.str(server.store().waybill("731000001"), "weight"));
        }

        // An empty "BTStr" result is refused locally, so the toast is read at once, with no wait.
        shadowOf(u).receiveResult(weigh, Activity.RESULT_OK, new Intent().putExtra("BTStr", ""));
        assertEquals(str(R.string.error_weightEmpty), toast());
    }
}

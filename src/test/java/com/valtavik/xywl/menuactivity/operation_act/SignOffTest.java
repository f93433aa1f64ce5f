/*
 * Drives the sign-off screen under Robolectric against the test server from AppTestBase, and
 * checks both the views and the server's stored waybill. signByHand runs the signature pad as a
 * separate activity and feeds its result back to whichever screen started it, and AssistantTest
 * reuses it. lookUp is the shared setup: it logs in and searches a bill by number. The tests cover
 * signing a scanned bill, the empty and unknown bill messages, the photo-or-signature rule, the
 * month-account contact lookup, and a record saved on the phone and uploaded later. Reads of
 * server.store() happen inside blocks synchronized on it.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.helper.MyDataHelper;
import com.valtavik.xywl.zbar.CaptureActivity;

import org.junit.Test;

/** Sign-off (签收) on ReceiverActivity, as both menu grids open it. */
public class SignOffTest extends AppTestBase {

    /** Opens the signature pad from the screen, draws a stroke, confirms, hands the result back. */
    public static void signByHand(Activity screen) {
        // The tap must start the pad for a result. Robolectric does not launch that activity, so
        // the intent is taken from the screen's shadow and opened here.
        click(screen, R.id.tvWiteSign);
        Intent pad = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SignWrite_Act.class.getName(), pad.getComponent().getClassName());
        SignWrite_Act write = open(SignWrite_Act.class, pad);
        FrameLayout lay = write.findViewById(R.id.laySign);
        View signView = lay.getChildAt(0);
        // The pad's drawing view has no size until it is measured and laid out. A 400 by 200 box
        // gives the touch points below somewhere to land.
        signView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        signView.layout(0, 0, 400, 200);
        long t = SystemClock.uptimeMillis();
        // The down, move and up events share one timestamp and form a single stroke from (20,20)
        // through (200,120) to (380,40), all inside the 400 by 200 box.
        signView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        signView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 120, 0));
        signView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 380, 40, 0));
        click(write, R.id.btSureSign);
        // Confirming must finish the pad with RESULT_OK. receiveResult then delivers that code and
        // the result intent to the screen's onActivityResult, as a real return would.
        assertTrue(write.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        shadowOf(screen).receiveResult(pad, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
    }

    /** Logs in, opens the sign-off screen and looks the bill up by its number. */
    private static ReceiverActivity lookUp(String billNo) {
        loginAs("1001");
        ReceiverActivity a = open(ReceiverActivity.class);
        type(a, R.id.edcode9, billNo);
        click(a, R.id.ib_search9);
        // The search answers asynchronously, so waitFor polls until the bill number label is no
        // longer empty.
        waitFor("the waybill", () -> !text(a, R.id.tv_customer_sign_orderNo).isEmpty());
        return a;
    }

    @Test
    public void signsADispatchedBillWithAHandwrittenSignature() {
        loginAs("1001");
        ReceiverActivity a = open(ReceiverActivity.class);
        // The scan is simulated: the started CaptureActivity intent is answered with the scanned
        // text in the qrCodeString extra.
        click(a, R.id.ib_saomiao9);
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qrCodeString", "731000004"));
        // The label has a "运单号：" prefix. The recipient line joins name and phone with a tab, with
        // the address after a newline.
        waitFor("the waybill", () -> text(a, R.id.tv_customer_sign_orderNo).equals("运单号：731000004"));
        assertEquals("马女士\t13500000004\n白龙南路9号", text(a, R.id.tvinfo1));
        assertEquals("寄付现结", text(a, R.id.tv_fee_detail_payway));
        assertEquals("18.0元", text(a, R.id.tv_customer_total_money));

        signByHand(a);
        // Once a signature comes back, the rlWrite layout is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlWrite).getVisibility());
        type(a, R.id.sign, "林先生");
        type(a, R.id.ed_tel, "13500000044");
        click(a, R.id.btregist9);
        waitToast("签收成功");
        // A successful submit clears the bill number field. The stored waybill then has tspState
        // "8", the typed receiver, and a receivedImage entry for the bill.
        assertEquals("", text(a, R.id.edcode9));
        synchronized (server.store()) {
            JsonObject w = server.store().waybill("731000004");
            assertEquals("8", w.get("tspState").getAsString());
            assertEquals("林先生", w.get("receiver").getAsString());
            assertNotNull(server.store().signImages.get("731000004").get("receivedImage"));
        }
    }

    @Test
    public void emptyOrUnknownBillNumberShowsItsMessage() {
        loginAs("1001");
        ReceiverActivity a = open(ReceiverActivity.class);
        click(a, R.id.ib_search9);
        // With an empty field the message appears at once, so toast() is read directly. The
        // unknown bill needs a server round trip, so waitToast is used there.
        assertEquals("运单号不能为空", toast());
        type(a, R.id.edcode9, "731999999");
        click(a, R.id.ib_search9);
        waitToast("运单731999999不存在");
        assertEquals("", text(a, R.id.edcode9));
        // After an unknown bill the field is cleared and the info block stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.sign_layinfo).getVisibility());
    }

    @Test
    public void submitNeedsAPhotoOrSignature() {
        ReceiverActivity a = lookUp("731000004");
        type(a, R.id.sign, "林先生");
        click(a, R.id.btregist9);
        // Submitting with only a name is refused before anything is sent, so the stored tspState
        // is still "4".
        assertEquals("请拍照或手写签名", toast());
        synchronized (server.store()) {
            assertEquals("4", server.store().waybill("731000004").get("tspState").getAsString());
        }
    }

    @Test
    public void monthAccountLookupFillsTheSigner() {
        ReceiverActivity a = lookUp("731000005");
        // The pay way spinner only shows once the lookup has filled the bill. settle() lets the
        // selection listener run before layMonthAccount is checked.
        waitFor("the pay way spinner", () -> a.findViewById(R.id.spSignPaySide).getVisibility() == View.VISIBLE);
        ((Spinner) a.findViewById(R.id.spSignPaySide)).setSelection(1); // 到付月结
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layMonthAccount).getVisibility());
        type(a, R.id.edMonthNo, "YJ0001");
        ((ViewGroup) a.findViewById(R.id.layMonthAccount)).getChildAt(1).performClick();
        waitFor("the contact", () -> text(a, R.id.sign).equals("林经理"));
        assertEquals("0898-66001234", text(a, R.id.ed_tel));
        assertEquals("海南省海口市龙华区金贸路5号", text(a, R.id.sign_address));

        type(a, R.id.edMonthNo, "YJ9999");
        ((ViewGroup) a.findViewById(R.id.layMonthAccount)).getChildAt(1).performClick();
        waitToast("未查询到数据");
    }

    @Test
    public void savedLocallyGoesToTheLocalUploadListAndIsSignedByItsSigner() {
        ReceiverActivity a = lookUp("731000005");
        type(a, R.id.sign, "杨女士");
        type(a, R.id.ed_tel, "13500000055");
        signByHand(a);
        // btZCregist keeps the record on the phone instead of submitting it, and clears the signer
        // field afterwards.
        click(a, R.id.btZCregist);
        assertEquals("已保存到本地", toast());
        assertEquals("", text(a, R.id.sign));
        // with no photo the record keeps the handwritten signature
        assertTrue(MyDataHelper.getMyDataHelper(a).getAllDataExpress().get(0).imageFile.contains("sign_"));

        Localupload_Act up = open(Localupload_Act.class);
        ListView lv = up.findViewById(R.id.lvLocat);
        // The upload list has one row, built from the saved record. Submitting it must give the
        // same server result as a direct sign-off, including the typed signatureTel.
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("单号：731000005", text(row, R.id.tvBillNo));
        assertEquals("签收派件", text(row, R.id.tvState));
        click(up, R.id.btLocatSubmit);
        waitToast(up.getString(R.string.toast_submitComplete));
        synchronized (server.store()) {
            JsonObject w = server.store().waybill("731000005");
            assertEquals("8", w.get("tspState").getAsString());
            assertEquals("杨女士", w.get("receiver").getAsString());
            assertEquals("13500000055", w.get("signatureTel").getAsString());
        }
    }
}

/*
 * Tests the delivery assistant: a map of the current shift's dispatched parcels, the card a marker
 * opens, signing from that card, and the outlet search. Setup dispatches a bill by calling the
 * test server directly over OkHttp and plants a GPS fix in the shadow LocationManager. It also
 * waits until the shift cannot change within a minute, so the dispatch and the map fall in the
 * same shift. The signing screen started from a card is built with Robolectric, and its result is
 * fed back to the map, which must then show the parcel as signed.
 */
package com.valtavik.xywl.menuactivity.operation_act.assistant;

import static com.valtavik.xywl.menuactivity.operation_act.SignOffTest.signByHand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.valtavik.xywl.AppTestBase;
import com.valtavik.xywl.R;
import com.valtavik.xywl.helper.MyDataHelper;
import com.valtavik.xywl.menuactivity.operation_act.setpack_unpack.ReceiverAssistantActivity;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import java.net.Proxy;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The delivery assistant (派送助手) map, its parcel card, signing from it, and the outlet lookup. */
public class AssistantTest extends AppTestBase {

    /** The courier takes a bill out for delivery now (so it is in the current shift). */
    private void dispatchNow(String billNo) throws Exception {
        // The raw call is authenticated with the token that loginAs saved, so loginAs must run
        // first. The params field is a JSON array of bill objects.
        String token = SharedPreferencesUtil.getToken(RuntimeEnvironment.getApplication());
        Request req = new Request.Builder()
                .url(server.origin() + "/expressPlatform/express/order/dispatchOutStorage")
                .header("token", token)
                .post(new FormBody.Builder().add("userNo", "1001")
                        .add("params", "[{\"billNo\":\"" + billNo + "\"}]").build())
                .build();
        // Proxy.NO_PROXY sends the call straight to the local server. The reply must contain
        // SUCCESS, or the test fails before the map opens. try-with-resources closes the response.
        try (Response r = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build().newCall(req).execute()) {
            assertTrue(r.body().string().contains("SUCCESS"));
        }
    }

    private static void hereIs(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine location so the app may read the planted GPS fix. The fix is stamped with
        // the current time.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private static void layout(Activity a) {
        // Measuring and laying out the whole window at 1080 by 1920 lets the RecyclerView create
        // its card rows. Without a layout pass it has no children for getChildAt to return.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The map's child view (marker image or info window) of the marker titled so. */
    private static View marker(MapView map, String title) {
        // A marker is matched by a content description equal to the title. The method returns null
        // when none matches, which the waitFor lambdas rely on.
        for (int i = 0; i < map.getChildCount(); i++) {
            View v = map.getChildAt(i);
            if (title.equals(v.getContentDescription())) {
                return v;
            }
        }
        return null;
    }

    /** Waits out a shift's (and the day's) last minute: the bill is taken out in the shift the map then shows. */
    private void sameShiftForAMinute() throws InterruptedException {
        // Compares the G01 shift now with the shift one minute ahead; if they differ, it sleeps a
        // second and checks again. For example, 30 seconds before a boundary the two differ, so
        // the loop waits about 30 seconds until the new shift has started.
        while (true) {
            long now = System.currentTimeMillis();
            synchronized (server.store()) {
                if (server.store().workClassAt("G01", now) == server.store().workClassAt("G01", now + 60000)) {
                    return;
                }
            }
            Thread.sleep(1000);
        }
    }

    @Test
    public void mapShowsTheShiftsParcelsAndSignsOneFromItsCard() throws Exception {
        sameShiftForAMinute();
        loginAs("1001");
        // Dispatching follows loginAs because it needs the token. The position is set before the
        // map opens.
        dispatchNow("731000012");
        hereIs(20.02, 110.33);
        String shift;
        synchronized (server.store()) {
            // The expected shift name comes from the store for the current time, under its lock.
            shift = server.store().workClassAt("G01", System.currentTimeMillis()).get("className").getAsString();
        }
        Application app = RuntimeEnvironment.getApplication();
        SendAssistant_NewAct a = open(SendAssistant_NewAct.class);
        MapView map = a.findViewById(R.id.map);
        waitFor("the parcels on the map", () -> marker(map, "胡先生") != null);
        assertEquals(shift, text(a, R.id.tvSpinner));
        assertEquals("网点：海口龙华营业部", text(a, R.id.tvDot));

        // Clicking the marker opens the card list. layout() must run before the card row can be
        // read.
        marker(map, "胡先生").performClick();
        layout(a);
        RecyclerView rcy = map.findViewById(R.id.rcy);
        assertEquals("共1票", text(a, R.id.tvRcyTotal));
        View card = rcy.getChildAt(0);
        assertEquals("1/1", text(card, R.id.tvTotalNo));
        assertEquals("胡先生", text(card, R.id.tvDestName));
        assertEquals("寄付月结", text(card, R.id.tvPaySide));
        assertEquals("731000012 待派件", text(card, R.id.tvBillNo));

        // The call button must start ACTION_DIAL with a tel: URI holding the recipient's number.
        card.findViewById(R.id.tvCallDest).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13200000012", dial.getDataString());

        // Registering an activity for VIEW intents with the geo scheme gives the navigation button
        // an activity to resolve to. The started intent must use that scheme.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Nav");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        card.findViewById(R.id.tvNavigation_LL).performClick();
        assertEquals("geo", shadowOf(a).getNextStartedActivity().getData().getScheme());

        card.findViewById(R.id.tvSign).performClick();
        // The card starts the signing screen for a result, with the bill number as the billNo
        // extra. The screen is built directly from that intent.
        Intent signIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("731000012", signIntent.getStringExtra("billNo"));
        ReceiverAssistantActivity sign = Robolectric.buildActivity(ReceiverAssistantActivity.class, signIntent).setup().get();
        waitFor("the waybill", () -> text(sign, R.id.tv_customer_sign_orderNo).equals("运单号：731000012"));
        // For this bill the month account number is already filled in.
        assertEquals("YJ0001", text(sign, R.id.edMonthNo));

        // the recipient's phone number, spoken
        ViewGroup telRow = (ViewGroup) sign.findViewById(R.id.ed_tel).getParent();
        // The last child of the phone field's row opens a speech dialog. The text entered there
        // mixes spoken numerals with digits, and the phone field must end up holding exactly
        // 13200000012.
        telRow.getChildAt(telRow.getChildCount() - 1).performClick();
        Dialog speech = ShadowDialog.getLatestDialog();
        views(speech.getWindow().getDecorView(), EditText.class).get(0).setText("一三二 13200000012");
        click(speech.getWindow().getDecorView(), "确定");
        assertEquals("13200000012", text(sign, R.id.ed_tel));

        signByHand(sign);
        type(sign, R.id.sign, "胡先生");
        click(sign, R.id.btregist9);
        waitToast("签收成功");
        // Success finishes the signing screen. The server then holds tspState "8", the month
        // account as feeAccno and the spoken number as signatureTel.
        assertTrue(sign.isFinishing());
        synchronized (server.store()) {
            JsonObject w = server.store().waybill("731000012");
            assertEquals("8", w.get("tspState").getAsString());
            assertEquals("YJ0001", w.get("feeAccno").getAsString());
            assertEquals("13200000012", w.get("signatureTel").getAsString());
        }
        // Handing the result back lets the map refresh the card, whose bill line must then read
        // 已签收.
        shadowOf(a).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        layout(a);
        assertEquals("731000012 已签收", text(rcy.getChildAt(0), R.id.tvBillNo));

        // another shift: its parcels only
        click(a, R.id.tvSpinner);
        // The shift picker is a popup whose content is a ListView of three shifts. Index 1 is
        // picked when the current shift is 早班, otherwise index 0.
        ListView shifts = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(3, shifts.getAdapter().getCount());
        int other = "早班".equals(shift) ? 1 : 0;
        String otherName = shifts.getAdapter().getItem(other).toString();
        shifts.performItemClick(null, other, other);
        // The parcel was dispatched in the current shift, so after the switch its marker must
        // disappear.
        waitFor("the other shift", () -> text(a, R.id.tvSpinner).equals(otherName) && marker(map, "胡先生") == null);
    }

    @Test
    public void savedLocallyKeepsTheHandwrittenSignature() {
        loginAs("1001");
        // Opened directly with a billNo extra, as the card does it.
        ReceiverAssistantActivity sign = Robolectric.buildActivity(ReceiverAssistantActivity.class,
                new Intent().putExtra("billNo", "731000012")).setup().get();
        waitFor("the waybill", () -> text(sign, R.id.tv_customer_sign_orderNo).equals("运单号：731000012"));
        signByHand(sign);
        click(sign, R.id.btZCregist);
        assertEquals(sign.getString(R.string.toast_addSuccessful), toast());
        // With no photo, the saved record's imageFile is the handwritten signature file, whose
        // name contains sign_.
        assertTrue(MyDataHelper.getMyDataHelper(sign).getAllDataExpress().get(0).imageFile.contains("sign_"));
    }

    @Test
    public void outletLookupFiltersTheCompanysOutlets() {
        loginAs("1001");
        DotQuery_Act a = open(DotQuery_Act.class);
        ListView lv = a.findViewById(R.id.lvDot);
        // The outlet list loads asynchronously and holds three outlets. The keyword 三亚 narrows it
        // to one; N009 matches none and shows 未查询到数据.
        waitFor("the outlets", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        type(a, R.id.edDotKey, "三亚");
        click(a, R.id.ibDotSearch);
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(lv.getAdapter().getItem(0).toString().contains("三亚吉阳营业部"));
        type(a, R.id.edDotKey, "N009");
        click(a, R.id.ibDotSearch);
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals("未查询到数据", toast());
    }
}

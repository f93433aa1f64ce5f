package com.valtavik.xywl.records;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valtavik.xywl.AppTestBase;

import expressplatform.ExpressServer;
import expressplatform.Store;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.function.Consumer;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers for the record, statistics, evaluation, reservation and urge screens. */
abstract class ScreenTestBase extends AppTestBase {

    /** Waits out the day's last two minutes, then loads the seed again: its days and the dates picked agree. */
    @Before
    public void awayFromMidnight() throws Exception {
        Calendar c = Calendar.getInstance();
        long left = 86400 - c.get(Calendar.HOUR_OF_DAY) * 3600 - c.get(Calendar.MINUTE) * 60 - c.get(Calendar.SECOND);
        if (left < 120) {
            Thread.sleep(left * 1000 + 1000);
            reseed(seed -> { });
        }
    }

    /** Logs in and opens the screen with the Intent its menu builds. */
    static <T extends Activity> T open(String userNo, Class<T> screen) {
        loginAs(userNo);
        return open(screen);
    }

    /** Restarts the server on the seed as edit changes it. */
    void reseed(Consumer<JsonObject> edit) throws Exception {
        server.stop();
        JsonObject seed;
        try (InputStream in = ExpressServer.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        edit.accept(seed);
        serve(new ExpressServer(Store.fromJson(seed.toString())).start(0));
    }

    static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** Sets the open date dialog to the day that many days ago and confirms it. */
    static void pickDate(int daysAgo) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker p = views(d.getWindow().getDecorView(), DatePicker.class).get(0);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        p.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Pulls the list down (refresh) or, scrolled to its end, up (load more), as a finger does. */
    static void pull(SmartRefreshLayout layout, boolean up) {
        View content = layout.getChildAt(0);
        if (up && content instanceof AbsListView) {
            ((AbsListView) content).setSelection(((AbsListView) content).getCount() - 1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ((AbsListView) content).scrollListBy(10000);
        } else if (up && content instanceof RecyclerView && ((RecyclerView) content).getAdapter() != null) {
            ((RecyclerView) content).scrollToPosition(((RecyclerView) content).getAdapter().getItemCount() - 1);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        float from = 300;
        float to = up ? from - 400 : from + 400;
        long t = SystemClock.uptimeMillis();
        float[] ys = {from, from + (to - from) / 2, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 10, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    static int count(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }
}

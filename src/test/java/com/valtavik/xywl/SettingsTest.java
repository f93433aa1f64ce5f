/*
 * Checks SettingAct opened as the home screen's settings tab, using HomeTabsTest.tab to get the
 * same Intent. The header test sums the reward amounts the server store holds for employee KD1001
 * and expects that sum, with two decimals, as the wallet text, next to the default head image.
 * Choices made on the screen must survive destroying it; they are read back from a new screen and
 * from SharedPreferencesUtil. Clearing the cache removes the address file, and leaving the account
 * returns to login with the password file emptied.
 */
package com.valtavik.xywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtavik.xywl.menuactivity.SettingAct;
import com.valtavik.xywl.menuactivity.user_info.LoginActivity;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings tab: profile header, the kept choices, the address cache, leaving the account. */
public class SettingsTest extends AppTestBase {

    private static ActivityController<SettingAct> openSettings() {
        return Robolectric.buildActivity(SettingAct.class, HomeTabsTest.tab(R.string.set)).setup();
    }

    /** The selected side of a two-sided toggle is written in white. */
    private static boolean selected(SettingAct set, int id) {
        // A toggle side counts as selected when its text color equals the white color resource.
        return ((TextView) set.findViewById(id)).getCurrentTextColor() == set.getResources().getColor(R.color.white);
    }

    @Test
    public void headerShowsTheEmployeeAndBalanceOfTheServer() {
        loginAs("1001");
        double sum = 0;
        synchronized (server.store()) {
            for (JsonObject r : server.store().rewards) {
                // Only rewards with empNo KD1001 count. Locale.ROOT fixes the decimal point, so
                // amounts of 12.5 and 3 give "15.50".
                if ("KD1001".equals(r.get("empNo").getAsString())) {
                    sum += r.get("rewardAmount").getAsDouble();
                }
            }
        }
        String balance = String.format(Locale.ROOT, "%.2f", sum);
        SettingAct set = openSettings().get();
        // The header is filled in asynchronously, so the test waits for the name before reading
        // the balance.
        waitFor("header", () -> "张伟".equals(text(set, R.id.tvPersonal)));
        assertEquals(balance, text(set, R.id.tvWallet));
        assertEquals(R.drawable.deafult_mine_img, shadowOf(
                ((CircleImageView) set.findViewById(R.id.ivHeadUrl)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void choicesAreKeptWhenTheScreenOpensAgain() {
        loginAs("1001");
        ActivityController<SettingAct> c = openSettings();
        SettingAct set = c.get();
        set.findViewById(R.id.tvS).performClick();
        set.findViewById(R.id.tvMy).performClick();
        set.findViewById(R.id.tvOpen).performClick();
        Switch print = (Switch) set.findViewById(R.id.swith_Print);
        // The print switch is flipped from whatever state it starts in, so the check holds
        // whichever state was stored before.
        boolean printMode = !print.isChecked();
        print.setChecked(printMode);
        c.pause().stop().destroy();

        SettingAct again = openSettings().get();
        assertTrue(selected(again, R.id.tvS));
        assertFalse(selected(again, R.id.tvD));
        assertTrue(selected(again, R.id.tvMy));
        assertFalse(selected(again, R.id.tvHeHe));
        assertTrue(selected(again, R.id.tvOpen));
        assertFalse(selected(again, R.id.tvOff));
        Switch printAgain = (Switch) again.findViewById(R.id.swith_Print);
        assertEquals(printMode, printAgain.isChecked());
        assertEquals(again.getString(printMode ? R.string.Printer_On : R.string.Printer_Off), printAgain.getText().toString());
        // After the taps, preferences hold print state "1", hehe state "0" and log state "1".
        assertEquals("1", SharedPreferencesUtil.getPrintState(again));
        assertEquals("0", SharedPreferencesUtil.getHeheState(again));
        assertEquals("1", SharedPreferencesUtil.getLogState(again));
    }

    @Test
    public void clearCacheDeletesTheSavedAddresses() throws Exception {
        loginAs("1001");
        SettingAct set = openSettings().get();
        File address = new File(set.getFilesDir(), "address");
        // createNewFile returns true only when the file did not already exist, so the test starts
        // from a new file.
        assertTrue(address.createNewFile());
        set.findViewById(R.id.tvClearCache).performClick();
        assertFalse(address.exists());
        assertEquals(set.getString(R.string.clearAdrrCacheComplete), toast());
    }

    @Test
    public void exitAccountGoesBackToLoginAndForgetsThePassword() {
        loginAs("2001");
        SettingAct set = openSettings().get();
        set.findViewById(R.id.layExit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(set.getString(R.string.ExitAccount), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the looper runs the button's posted work before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());
        // The whole passwordfile is emptied, but the role of user 2001, which is 2, stays stored.
        assertTrue(set.getSharedPreferences("passwordfile", 0).getAll().isEmpty());
        assertEquals(2, SharedPreferencesUtil.getInt(set, "role"));
        // the login screen no longer logs in by itself
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // settle runs first, so an automatic login would already have started HomeActivity.
        settle();
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}

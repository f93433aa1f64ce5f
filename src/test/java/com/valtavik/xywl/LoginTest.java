/*
 * Exercises LoginActivity against the test server. Empty fields set an error on the field and
 * start nothing, a wrong password shows the server's message as a toast, and a right one stores
 * the user in preferences and opens HomeActivity. The tests wait with peekNextStartedActivity,
 * which leaves the Intent in place for the getNextStartedActivity check that follows. Later tests
 * build new LoginActivity instances to see what an earlier one kept: the automatic login, the list
 * of past user numbers and the chosen language.
 */
package com.valtavik.xywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valtavik.xywl.menuactivity.HomeActivity;
import com.valtavik.xywl.menuactivity.user_info.LoginActivity;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The login screen: field checks, the server's answer, the remembered user numbers, the language. */
public class LoginTest extends AppTestBase {

    @Test
    public void emptyUserNumberOrPasswordMarksTheField() {
        // Each field is checked on its own: an empty user number marks edusername, and an empty
        // password marks edpassword. getError is turned into a string so it can be compared with
        // the resource text.
        LoginActivity login = login("", "123456");
        assertEquals(app().getString(R.string.error_userNameEmpty),
                String.valueOf(((EditText) login.findViewById(R.id.edusername)).getError()));
        login = login("1001", "");
        assertEquals(app().getString(R.string.error_pwdEmpty),
                String.valueOf(((EditText) login.findViewById(R.id.edpassword)).getError()));
        // settle runs before the check, so an activity started by either attempt would already be
        // recorded.
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = login("1001", "654321");
        // The expected toast is the text in the server's answer, not a string resource.
        waitToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rightPasswordSavesTheUserAndOpensHome() {
        LoginActivity login = login("3001", "123456");
        waitFor("home", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app().getString(R.string.loginSuccessful), toast());
        assertEquals("赵敏", SharedPreferencesUtil.getUserName(app()));
        assertEquals("三亚吉阳营业部", SharedPreferencesUtil.getNdeName(app()));
        assertEquals("KD3001", SharedPreferencesUtil.getEmpNo(app()));
        assertEquals(4, SharedPreferencesUtil.getInt(app(), "role"));
        assertEquals(1, SharedPreferencesUtil.getInt(app(), "edit"));
        // The server store is read under its own monitor, as in the other tests here. The token
        // kept in preferences must resolve there to user 3001.
        synchronized (server.store()) {
            assertEquals("3001", server.store().userByToken(SharedPreferencesUtil.getToken(app()))
                    .get("userNo").getAsString());
        }
        SharedPreferences pw = app().getSharedPreferences("passwordfile", 0);
        // passwordfile keeps the user number under USER_NAME together with the remember flag; the
        // next LoginActivity below then logs in without any input.
        assertEquals("3001", pw.getString("USER_NAME", ""));
        assertTrue(pw.getBoolean("cbRememberPass", false));
        // remembered: the next start logs in by itself
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor("auto login", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLastUserNumbersAreOfferedNextTime() {
        // Both logins uncheck the remember box, so the next screen does not log in by itself. Each
        // controller goes through pause, stop and destroy before the next screen is built.
        for (String userNo : new String[]{"1001", "2001"}) {
            ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginActivity login = c.get();
            ((CheckBox) login.findViewById(R.id.check)).setChecked(false);
            ((EditText) login.findViewById(R.id.edusername)).setText(userNo);
            ((EditText) login.findViewById(R.id.edpassword)).setText("123456");
            login.findViewById(R.id.login).performClick();
            waitFor("login of " + userNo, () -> shadowOf(login).peekNextStartedActivity() != null);
            c.pause().stop().destroy();
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The most recent number, 2001, is prefilled, and the drop-down lists both numbers with
        // 1001 first.
        assertEquals("2001", text(login, R.id.edusername));
        login.findViewById(R.id.moreUserName).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1001", list.getAdapter().getItem(0));
        // Picking an entry fills the user number field and closes the popup.
        shadowOf(list).performItemClick(0);
        assertEquals("1001", text(login, R.id.edusername));
        assertFalse(popup.isShowing());
    }

    @Test
    public void theLanguageSwitchRestartsTheScreenInEnglish() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The English button finishes this screen and starts LoginActivity with restart=true. The
        // new screen is built from that very Intent, so it shows the new language.
        login.findViewById(R.id.rb_login_lan_en).performClick();
        Intent restart = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("restart", false));
        assertTrue(login.isFinishing());
        LoginActivity english = Robolectric.buildActivity(LoginActivity.class, restart).setup().get();
        assertTrue(((android.widget.RadioButton) english.findViewById(R.id.rb_login_lan_en)).isChecked());
        assertEquals("Log in", text(english, R.id.login));
        ((EditText) english.findViewById(R.id.edusername)).setText("");
        english.findViewById(R.id.login).performClick();
        assertEquals("Please enter your user number",
                String.valueOf(((EditText) english.findViewById(R.id.edusername)).getError()));
    }
}

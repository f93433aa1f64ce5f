/*
 * Checks the three home tabs by building each tab's activity from the Intent that HomeActivity
 * attaches to it, so each tab opens as the tab host would open it. The tab helper sets up a
 * HomeActivity, finds the tab spec by its tag text through Robolectric's tab host shadow, and
 * returns that spec's content Intent. Each test calls loginAs first, because the main tab's
 * header, visible layout and menu size differ by user. The last test destroys both tabs, then
 * checks that no receiver for the two broadcast actions is still registered with the application.
 */
package com.valtavik.xywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.valtavik.xywl.menuactivity.HomeActivity;
import com.valtavik.xywl.menuactivity.Main_NewActivity;
import com.valtavik.xywl.menuactivity.QryAct;
import com.valtavik.xywl.widget.AdaptiveGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/** The three tabs of the home screen, opened with the Intents HomeActivity builds, after a login. */
public class HomeTabsTest extends AppTestBase {

    /** The Intent of the tab HomeActivity registers under the text of tagRes. */
    static Intent tab(int tagRes) {
        // A whole HomeActivity is set up on every call, so each Intent comes from freshly
        // registered specs. getSpecByTag takes the localized tag string, so the lookup follows the
        // current language.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabHost host = home.getTabHost();
        TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(host)).getSpecByTag(home.getString(tagRes));
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
    }

    private static int visibility(Main_NewActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void courierSeesHimselfTheCourierMenuAndTheQueryTab() {
        loginAs("1001");
        Main_NewActivity main = Robolectric.buildActivity(Main_NewActivity.class, tab(R.string.billNoOperation)).setup().get();
        assertEquals("张伟   工号：KD1001", text(main, R.id.tvUserNoInfo));
        assertEquals("网点：海口龙华营业部", text(main, R.id.tvNodeName));
        // The courier user 1001 gets the clerk layout and the courier grid, whose adapter must
        // hold 14 entries. The centre user in the next test gets the store layout and 17 entries.
        assertEquals(View.VISIBLE, visibility(main, R.id.ll_main_clerk_layout));
        assertEquals(View.GONE, visibility(main, R.id.ll_main_store_layout));
        assertEquals(14, ((AdaptiveGridView) main.findViewById(R.id.gv_courierMenu)).getAdapter().getCount());

        // (the settings tab is opened so in SettingsTest)
        QryAct qry = Robolectric.buildActivity(QryAct.class, tab(R.string.qry)).setup().get();
        // For this user the query tab hides tvLocalTotal.
        assertEquals(View.GONE, qry.findViewById(R.id.tvLocalTotal).getVisibility());
    }

    @Test
    public void centreSeesTheCentreMenu() {
        loginAs("2001");
        Main_NewActivity main = Robolectric.buildActivity(Main_NewActivity.class, tab(R.string.billNoOperation)).setup().get();
        assertEquals("王强   工号：ZX2001", text(main, R.id.tvUserNoInfo));
        assertEquals("网点：海口分拨中心", text(main, R.id.tvNodeName));
        assertEquals(View.GONE, visibility(main, R.id.ll_main_clerk_layout));
        assertEquals(View.VISIBLE, visibility(main, R.id.ll_main_store_layout));
        assertEquals(17, ((AdaptiveGridView) main.findViewById(R.id.gv_centerMenu)).getAdapter().getCount());
    }

    @Test
    public void destroyedTabsLeaveNoReceiverBehind() {
        loginAs("1001");
        Robolectric.buildActivity(Main_NewActivity.class, tab(R.string.billNoOperation)).setup().destroy();
        Robolectric.buildActivity(QryAct.class, tab(R.string.qry)).setup().destroy();
        // Each action is checked on its own, with the action as the assertion message, so a
        // failure names the broadcast that still has a receiver.
        for (String action : new String[]{"com.valtavik.transport.updateunread", "localUpload"}) {
            assertTrue(action, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).isEmpty());
        }
    }
}

/*
 * Tests the evaluation list (MyEvaluate_Act) and the reward history (MyWalte_Act) against rows the
 * store already holds plus rows a test appends. Appended rows are dated more than eight days back,
 * so they sort after the existing ones and fill the first page. Pulling up loads the next page
 * until the server has no more, and a tag filter narrows the evaluations. A last test expires the
 * user's tokens, so every first request is refused, then checks that pulling up still reports the
 * end of the data.
 */
package com.valtavik.xywl.records;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.operation_act.MyEvaluate_Act;
import com.valtavik.xywl.menuactivity.operation_act.MyWalte_Act;
import com.valtavik.xywl.menuactivity.operation_act.RushSendAct;
import com.valtavik.xywl.view.ShoppingSelectView;

import expressplatform.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My evaluations (MyEvaluate_Act) and reward history (MyWalte_Act). */
public class EvaluationTest extends ScreenTestBase {

    /** n more rows for 1001 in the store's list, days old. */
    private void add(String list, int n, String row) {
        // The lists are read by the server's thread, so appending holds the store's monitor.
        synchronized (server.store()) {
            for (int i = 0; i < n; i++) {
                // Row i is dated eight days plus i minutes back: i = 0 is exactly eight days old
                // and i = 1 is one minute older, so appended rows are ordered and older than the
                // stored ones.
                String time = Store.fmt(System.currentTimeMillis() - (8 * 86400000L + i * 60000L));
                ("evaluations".equals(list) ? server.store().evaluations : server.store().rewards)
                        .add(json(row.replace("@", time)));
            }
        }
    }

    private static int rows(RecyclerView r) {
        // One adapter item is not an evaluation row (position 1 holds the first row), so the count
        // is one less; with no adapter yet the result is -1, which no wait condition matches.
        return r.getAdapter() == null ? -1 : r.getAdapter().getItemCount() - 1;
    }

    @Test
    public void evaluationsHeadPagesToTheEndAndTagFilter() {
        add("evaluations", 20, "{empNo:'KD1001',custName:'老客户',evalContent:'好',evalScore:'4',evalTime:'@',"
                + "headUrl:'',rewardAmount:'0.00',evalTags:['送货快']}");
        MyEvaluate_Act a = open("1001", MyEvaluate_Act.class);
        RecyclerView list = a.findViewById(R.id.lvEvaluate);
        waitFor("first page", () -> rows(list) == 20);
        assertEquals("张伟", text(a, R.id.tvEmpName));
        // (5 + 5 + 3 + 4 + 20 * 4) / 24; rewards 2 + 1 + 5
        assertEquals("4.0", text(a, R.id.tvScore));
        assertEquals("8.00", text(a, R.id.tvRewardTotal));
        ShoppingSelectView tags = views(a.getWindow().getDecorView(), ShoppingSelectView.class).get(0);
        // 21 is the 20 appended rows plus one already stored with the same tag.
        assertEquals("送货快 21", ((TextView) tags.getChildAt(1)).getText().toString());

        SmartRefreshLayout sm = a.findViewById(R.id.smEvaluate);
        pull(sm, true);
        // 24 rows in all: the 20 appended plus the 4 already stored.
        waitFor("second page", () -> rows(list) == 24);
        pull(sm, true);
        assertEquals("没有更多数据了", toast());

        TextView damaged = (TextView) tags.getChildAt(3);
        assertEquals("包装破损 1", damaged.getText().toString());
        damaged.performClick();
        // The filter shows the single stored evaluation with this tag.
        waitFor("tagged", () -> rows(list) == 1);
        list.scrollToPosition(0);
        settle();
        View first = list.getLayoutManager().findViewByPosition(1);
        assertEquals("韩先生", text(first, R.id.tvEvaName));

        a.findViewById(R.id.layGetWallet).performClick();
        assertEquals(MyWalte_Act.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void rewardsPageToTheEnd() {
        add("rewards", 20, "{empNo:'KD1001',custName:'老客户',rewardTime:'@',headUrl:'',rewardAmount:'1.00',anonymousTag:0}");
        MyWalte_Act a = open("1001", MyWalte_Act.class);
        ListView list = a.findViewById(R.id.lvMyWalete);
        waitFor("first page", () -> count(list) == 20);
        // The newest row is a stored one, because every appended reward is at least eight days
        // old.
        View newest = row(list, 0);
        assertEquals("林先生", text(newest, R.id.tvWalteName));
        assertEquals("￥2.00", text(newest, R.id.tvWalteFee));
        assertEquals("匿名", text(row(list, 1), R.id.tvWalteName));
        pull(a.findViewById(R.id.smMyWalete), true);
        // 23 rows: the 20 appended plus the 3 already stored.
        waitFor("second page", () -> count(list) == 23);
        pull(a.findViewById(R.id.smMyWalete), true);
        assertEquals("没有更多数据了", toast());
    }

    @Test
    public void loadMoreBeforeAFirstPageSaysNoMore() {
        loginAs("1001");
        synchronized (server.store()) {
            server.store().expireTokens("1001");
        }
        // each screen's first requests are refused (2, 2 and 4 of them); then the user pulls up
        Object[][] screens = {{MyEvaluate_Act.class, R.id.smEvaluate, 2}, {MyWalte_Act.class, R.id.smMyWalete, 2},
                {RushSendAct.class, R.id.swipeRefreshLayout, 4}};
        for (Object[] screen : screens) {
            ShadowToast.reset();
            // The screen is built directly, after the user's tokens have been expired.
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            // The wait matches the exact count of refusal toasts, so the pull below comes after
            // every first request has failed.
            waitFor("refusals", () -> ShadowToast.shownToastCount() == (Integer) screen[2]);
            assertEquals("登录已过期，请重新登录", toast());
            pull(a.findViewById((Integer) screen[1]), true);
            assertEquals("没有更多数据了", toast());
        }
    }
}

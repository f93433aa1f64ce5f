/*
 * Loads the signed-in user's messages from the server each time the screen resumes or the user
 * pulls to refresh, and shows them in a list that a spinner can filter by message state. The full
 * server result is kept in dataList, and getTypeData copies it into dataTypeList and filters it
 * there, so dataTypeList is the only list the adapter displays. The selected spinner position is
 * kept in currentType so that a reload keeps the active filter. After each successful load the
 * unread count is recomputed, saved to shared preferences and announced with a broadcast.
 */
package com.valtavik.xywl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.NotificationAdapter;
import com.valtavik.xywl.bean.Custom;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {

    private ImageView mIvback;//返回
    private TextView mTvNoData;//没有数据
    private ListView mLvNotifis;//消息列表
    private SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    private NotificationAdapter adapter;//消息Adapter
    /**
     * Full result of the latest successful load. Only initData replaces it, and getTypeData reads
     * it as the source for every filter.
     */
    private ArrayList<Custom> dataList;//消息总数据
    /**
     * Filtered copy that backs the adapter. It is cleared and refilled in place, never reassigned,
     * because the adapter keeps a reference to this list.
     */
    private ArrayList<Custom> dataTypeList;//不同类型的数据
    private Spinner spNotifiType;//消息类型
    /**
     * Spinner position of the active filter. Position 0 shows every message and any other position
     * selects one state.
     */
    private int currentType = 0;//当前tab

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume, not only in onCreate, so the list is reloaded whenever
        // the user comes back to this screen.
        initData();
    }

    private void initView() {
        dataList = new ArrayList<>();
        dataTypeList = new ArrayList<>();
        // The adapter is bound to dataTypeList, so any change to that list must be followed by
        // notifyDataSetChanged to appear on screen.
        adapter = new NotificationAdapter(NotificationActivity.this, dataTypeList);
        mIvback = (ImageView) findViewById(R.id.iv_select_back);
        mTvNoData = (TextView) findViewById(R.id.tv_nodata);
        mLvNotifis = (ListView) findViewById(R.id.lv_notifis);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_notify);
        spNotifiType = ((Spinner) findViewById(R.id.sp_notifi_type));

        spNotifiType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // The selected view can be null, for example while the spinner is not yet laid
                // out, so it is only restyled when present.
                TextView tv = (TextView) view;
                if (tv != null) {
                    tv.setTextColor(Color.WHITE);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

                // Storing the position lets initData's success path reapply the same filter to
                // freshly loaded data.
                currentType = position;
                getTypeData(currentType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.mainBlue),
                getResources().getColor(R.color.holo_red));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });


        mIvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mLvNotifis.setAdapter(adapter);

        mLvNotifis.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh stays enabled when the list has no rows; otherwise it is enabled
                // only when row 0 is showing with its top edge at 0. Once the list is scrolled
                // even slightly, a downward drag scrolls the list back instead of starting a
                // refresh.
                boolean enable = true;
                if (mLvNotifis != null && mLvNotifis.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = mLvNotifis.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = mLvNotifis.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefreshLayout.setEnabled(enable);
            }
        });
    }

    //获取消息类型
    private void getTypeData(int type) {
        System.out.println("NotificationActivity.getTypeData ---- " + type);
        // The filter is rebuilt from the full list each time, so switching from one state to
        // another never filters an already filtered list.
        dataTypeList.clear();
        dataTypeList.addAll(dataList);
        if (type == 0) {
            adapter.notifyDataSetChanged();
            showNoData();
        } else {
            // Spinner positions are shifted by one against state codes: position 3 becomes type 2
            // and keeps only entries whose state equals "2".
            type--;
            if (dataTypeList != null) {
                int size = dataTypeList.size();
                System.out.println("size = " + size);
                // Non-matching entries are collected first and removed afterwards, because
                // removing during the for-each loop would throw ConcurrentModificationException.
                ArrayList<Custom> removes = new ArrayList<>();
                for (Custom custom : dataTypeList) {
                    if (!custom.getState().equals(type + "")) {
                        removes.add(custom);
                    }
                }
                dataTypeList.removeAll(removes);

                adapter.notifyDataSetChanged();
                showNoData();
            }
        }

    }

    private void showLoad() {
        // Checking the current state keeps repeated calls from setting the spinner again while it
        // is already showing or hidden.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void hideLoad() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    //数据
    private void initData() {
        showLoad();
        // Without a stored user number there is nothing to request, so the user sees an error
        // toast and the refresh indicator is stopped at once.
        String userNo = getSharedPreferences("passwordfile", MODE_PRIVATE).getString("USER_NAME", "");
        if (TextUtils.isEmpty(userNo)) {
            Toast.makeText(NotificationActivity.this, getString(R.string.innerErr), Toast.LENGTH_SHORT).show();
            hideLoad();
        } else {
            System.out.println("NotificationActivity.initData----" + userNo);

            // The 10000 passed to HttpUtils is the request timeout in milliseconds.
            HttpUtils httpUtils = new HttpUtils(10000);
            RequestParams params = new RequestParams();
            params.addBodyParameter("userNo", userNo);
            params.addBodyParameter("lan", LanguageUtil.getLanConfig(NotificationActivity.this));
            params.addHeader("token", SharedPreferencesUtil.getToken(NotificationActivity.this));
            params.addHeader("version", LazyUtil.getAppVersionName(NotificationActivity.this));
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/expressPlatform/express/push/qrySrvOrder", params, new RequestCallBack() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    error.printStackTrace();
                    Toast.makeText(NotificationActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();//"网络请求失败"
                    // On a failed request the previous list stays on screen; showNoData only
                    // updates the empty-state text for whatever is already there.
                    showNoData();
                    hideLoad();
                }

                @Override
                public void onSuccess(ResponseInfo response) {
                    String backresult = response.result.toString();
                    // Only a response whose status check returns "1" replaces the data. Any other
                    // response leaves the previous list in place but still stops the indicator
                    // below.
                    if ("1".equals(Utils.cheke(backresult))) {
                        dataList.clear();
                        ArrayList<Custom> data = Utils.getNoti(backresult);
                        dataList.addAll(data);
                        adapter.notifyDataSetChanged();
                        // Reapplying the current filter copies the new data into dataTypeList;
                        // without this the adapter would keep showing the old filtered list.
                        getTypeData(currentType);

                        //设置未读消息
                        updateUnread(data);
                    }
                    // hideLoad and showNoData run for both accepted and rejected responses, so the
                    // indicator never stays on after a reply arrives.
                    hideLoad();
                    showNoData();
                }
            });
        }
    }

    /**
     * Counts each entry whose state is not "2", "3" or "6", saves the total under the key "unread"
     * and sends a broadcast about the change. For example, states "0", "2", "5" give an unread
     * count of 2. It receives the newly parsed list, not the filtered one.
     */
    private void updateUnread(ArrayList<Custom> dataList) {
        int unread = 0;
        for (Custom custom : dataList) {
            if (!custom.getState().equals("2") && !custom.getState().equals("3") && !custom.getState().equals("6"))
                ++unread;
        }

        SharedPreferencesUtil.putInt(this, "unread", unread);
        Intent intent = new Intent("com.valtavik.transport.updateunread");
        sendBroadcast(intent);
    }

    private void showNoData() {
        // A null or empty filtered list shows the no-data text; any entries hide it.
        if (dataTypeList == null || dataTypeList.size() == 0)
            mTvNoData.setVisibility(View.VISIBLE);
        else
            mTvNoData.setVisibility(View.GONE);
    }
}

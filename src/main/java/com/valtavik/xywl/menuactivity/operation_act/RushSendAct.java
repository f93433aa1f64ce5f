/*
 * Shows urge requests in two tabs by status 0 and 1, loads them ten per page from the server, and
 * lets the user mark one handled with a chosen time slot. onCreate binds views, sets up the tab
 * cursor and listeners, then starts three independent requests: page 1 of status 0, the per-status
 * counts for the tab labels, and the time slots kept in mList. The status and pageNo fields hold
 * the latest list request, and list callbacks compare their own arguments to them to drop stale
 * replies. Handling an item posts it, then reloads the counts and page 1 of the current tab.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.DateAdapter;
import com.valtavik.xywl.adapter.RushSendAdapter;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.menuactivity.bean.RushSendBean;
import com.valtavik.xywl.menuactivity.bean.RushSendResult;
import com.valtavik.xywl.until.GsonNewUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.LogUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.UiUtils;
import com.valtavik.xywl.until.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RushSendAct extends Activity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tvNoDealWith)
    TextView tvNoDealWith;
    @BindView(R.id.btn_main1)
    LinearLayout btnMain1;
    @BindView(R.id.tvDealWith)
    TextView tvDealWith;
    @BindView(R.id.btn_main2)
    LinearLayout btnMain2;
    @BindView(R.id.Tab_title_main)
    LinearLayout TabTitleMain;
    @BindView(R.id.cursorMain)
    ImageView cursorMain;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.lvRushSend)
    ListView lvRushSend;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Built anew for each page-1 reply and bound to list, so later pages only need
     * notifyDataSetChanged.
     */
    private RushSendAdapter adapter;
    private int bmpW;// 动画图片宽度
    /**
     * Set in tableView to center the cursor bitmap inside one tab's width; see the worked example
     * there.
     */
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    /**
     * Number of tabs; the cursor width and the step in imgGo are both derived from it.
     */
    private int TABLE_NUM = 2;
    /**
     * Loading dialog shown while dealWithUrge is in flight and dismissed in both of its callbacks.
     */
    private Dialog mDialog;
    /**
     * Time-slot dialog; its confirm button dismisses this field, so it must refer to the dialog
     * last shown.
     */
    private Dialog mViewDialog;
    /**
     * Tab being shown, 0 or 1; sent as the status parameter and read by callbacks to spot replies
     * for a tab the user has left.
     */
    private int status = 0;
    /**
     * Page last requested for the current tab, starting at 1; load-more increments it and a failed
     * page rolls it back.
     */
    private int pageNo = 1;
    /**
     * Time slot picked in the dialog; preset to the first slot when the dialog is built.
     */
    private String date;
    /**
     * Rows of every page loaded so far for the current tab; the adapter holds this same instance.
     */
    private List<RushSendBean> list = new ArrayList<>();
    /**
     * Last successful page reply; its total stops load-more once list has that many rows.
     */
    private RushSendResult rushSendResult;
    /**
     * Time-slot captions from qryDicDetailByCode; while empty, tapping a row only shows a toast
     * instead of opening the dialog.
     */
    private List<String> mList = new ArrayList<String>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rush_send);
        ButterKnife.bind(this);
        init();
        event();
        // If the refresh started in init also reaches onRefresh, it asks for the same status 0
        // page 1; each page-1 reply clears list first, so rows are not doubled.
        qryMyOrderPre(status, 1);
        qryMyOrderPreCount();
        qryDicDetailByCode();//传代码向服务器获取数据集合
    }

    private void init() {
        titleText.setText("催单");
        tableView();
        swipeRefreshLayout.autoRefresh();
    }

    private void event() {
        // Highlights the first tab label to match the initial status 0.
        setTextColor(1);
        btnMain1.setOnClickListener(new MyOnClickListener(0));
        btnMain2.setOnClickListener(new MyOnClickListener(1));
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts the current tab at page 1, which makes the reply clear
                // list before adding rows.
                pageNo = 1;
                qryMyOrderPre(status, pageNo);
            }
        });
        swipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more stops once list holds total rows, or when no page has loaded yet.
                // Example: total 23 with pages of 10 loads pages 2 and 3 (20, then 23 rows), and
                // the next pull only shows the no-more toast.
                if (rushSendResult == null || list.size() >= rushSendResult.result.getTotal()) {
                    ToastUtil.showToast(RushSendAct.this, getString(R.string.noMore));
                    refreshlayout.finishLoadmore();
                } else {
                    // pageNo is bumped before the request so the reply's own pageNo matches the
                    // field; a failure decrements it back.
                    pageNo++;
                    qryMyOrderPre(status, pageNo);
                }
            }
        });
    }

    /**
     * Ends the refresh or load-more indicator; called on every list reply, including stale ones.
     */
    public void hideLoadView() {
        UiUtils.hideLoadView(swipeRefreshLayout);
    }

    /**
     * 初始化动画
     */
    private void tableView() {
        // Width of the cursor bitmap, used for both the starting offset and the step between tabs.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.ch_tab_low).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取分辨率宽度
        int screenW = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = cursorMain.getLayoutParams();
        // The cursor view spans one tab, half the screen width with TABLE_NUM at 2.
        layoutParams.width = screenW / TABLE_NUM;
        cursorMain.setLayoutParams(layoutParams);
        // Centers the bitmap in the first tab. Example: screenW 1080 and bmpW 100 give (540 - 100)
        // / 2 = 220.
        offset = (screenW / TABLE_NUM - bmpW) / TABLE_NUM;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursorMain.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 头标点击监听 0未处理  1 已处理
     */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * 0 for the first tab, 1 for the second; also the target position passed to imgGo.
         */
        private int index;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // The cursor moves first; the status and page fields are then reset before page 1 of
            // the chosen tab is requested, so any reply still in flight for the old tab is
            // ignored.
            imgGo(index);

            switch (index) {
                case 0:
                    setTextColor(1);
                    status = 0;
                    pageNo = 1;
                    qryMyOrderPre(status, pageNo);
                    break;
                case 1:
                    setTextColor(2);
                    pageNo = 1;
                    status = 1;
                    qryMyOrderPre(status, pageNo);
                default:
                    break;
            }
        }
    }

    /**
     * 头标字体颜色改变
     */
    private void setTextColor(int i) {
        // Both labels are reset to the default color first, so only the chosen one is highlighted;
        // a value other than 1 or 2 leaves both plain.
        tvNoDealWith.setTextColor(Color.parseColor("#323232"));
        tvDealWith.setTextColor(Color.parseColor("#323232"));
        switch (i) {
            case 1:
                tvNoDealWith.setTextColor(Color.parseColor("#30B3FF"));
                break;
            case 2:
                tvDealWith.setTextColor(Color.parseColor("#30B3FF"));
                break;
        }
    }

    private void imgGo(int index) {
        // Distance between tab positions: two offsets plus the bitmap, which equals one tab width.
        // With the numbers above, 220 * 2 + 100 = 540.
        int one = offset * TABLE_NUM + bmpW;// 页卡1 -> 页卡2 偏移量
        // Animates from the current tab's x to the target tab's x, e.g. 0 to 540 when moving from
        // tab 0 to tab 1; currIndex is updated right after so the next move starts from there.
        Animation animation = new TranslateAnimation(currIndex * one, one
                * index, 0, 0);
        currIndex = index;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        cursorMain.startAnimation(animation);
    }

    /**
     * 0未处理  1 已处理
     */
    private void qryMyOrderPre(final int status, final int pageNo) {

        // The user number here comes from the passwordfile preferences under USER_NAME; when
        // absent, an empty string is sent.
        String userNo = getSharedPreferences("passwordfile", MODE_PRIVATE).getString("USER_NAME", "");

        HttpUtils utils = new HttpUtils(10 * 1000);

        RequestParams p = new RequestParams();

        p.addBodyParameter("userNo", userNo);
        p.addBodyParameter("status", status + "");
        p.addBodyParameter("pageNo", pageNo + "");
        // Pages are fixed at ten rows; onLoadmore compares the accumulated row count with the
        // server total rather than with this size.
        p.addBodyParameter("pageSize", "10");
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        utils.send(HttpRequest.HttpMethod.POST, "http://api.example/expressPlatform/urge/qryMyUrgeInfo", p, new RequestCallBack() {

            @Override
            public void onFailure(HttpException e, String arg1) {
                e.printStackTrace();
                Toast.makeText(RushSendAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                hideLoadView();
                // Rolls back only a failed load-more page that still matches the current tab and
                // page, so the next pull retries it. Example: page 2 fails on the same tab and the
                // field returns to 1; after a tab switch the field is already 1 and is left alone.
                if (status == RushSendAct.this.status && pageNo > 1 && pageNo == RushSendAct.this.pageNo) {
                    RushSendAct.this.pageNo--;
                }
            }

            @Override
            public void onSuccess(ResponseInfo response) {
                String backresult = response.result.toString();
                System.out.println("backresult==" + backresult);
                // The indicator is hidden before the stale check so it also stops for replies that
                // are then discarded.
                hideLoadView();
                // Here status and pageNo are the request's own arguments, while the fields hold
                // the latest request; a mismatch means the user switched tabs or refreshed since,
                // so this reply is dropped.
                if (status != RushSendAct.this.status || pageNo != RushSendAct.this.pageNo) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(backresult);
                    // Success is decided by Utils.cheke on the raw body returning "1"; otherwise
                    // the body's errorMsg is shown.
                    if ("1".equals(Utils.cheke(backresult))) {
                        // Page 1 replaces the rows; later pages append to them.
                        if (1 == pageNo) {
                            list.clear();
                        }
                        rushSendResult = GsonNewUtils.toObj(backresult, RushSendResult.class);
                        list.addAll(rushSendResult.result.getList());
                        // The empty view is shown only when no rows are loaded for this tab.
                        viewEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        if (1 == pageNo) {
                            // A new adapter is set only for page 1; later pages rely on it sharing
                            // list, so the notify below shows appended rows.
                            adapter = new RushSendAdapter(list, RushSendAct.this, new RushSendAdapter.ListClick() {
                                @Override
                                public void onClick(int position) {
                                    // The dialog preselects the first time slot, so it opens only
                                    // once slots have loaded.
                                    if (mList.size() > 0) {
                                        // position indexes list directly, giving the id of the
                                        // tapped urge.
                                        showDialog(list.get(position).getId());
                                    } else {
                                        ToastUtil.showToast(RushSendAct.this, "请先配置处理时间段~~~");
                                    }
                                }
                            });
                            lvRushSend.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(RushSendAct.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void qryMyOrderPreCount() {

        // Unlike the list request, the user number is read through
        // SharedPreferencesUtil.getUserNo.
        String userNo = SharedPreferencesUtil.getUserNo(this);

        HttpUtils utils = new HttpUtils(10 * 1000);

        RequestParams p = new RequestParams();

        p.addBodyParameter("userNo", userNo);
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        utils.send(HttpRequest.HttpMethod.POST, "http://api.example/expressPlatform/urge/qryUrgeIndex", p, new RequestCallBack() {

            @Override
            public void onSuccess(ResponseInfo response) {
                String result = response.result.toString();
                System.out.println("backresult==" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt yields 0 when resultCode is absent, so such a reply takes the error
                    // branch.
                    if (1 == object.optInt("resultCode")) {
                        JSONObject obj = object.getJSONObject("result");
                        int notDealCount = obj.optInt("notDealCount");
                        int dealCount = obj.optInt("dealCount");
                        // A count appears in a label only when above zero; counts missing from the
                        // reply read as 0 through optInt and give bare labels.
                        tvNoDealWith.setText(notDealCount > 0 ? "未处理(" + notDealCount + ")" : "未处理");
                        tvDealWith.setText(dealCount > 0 ? "已处理(" + dealCount + ")" : "已处理");
                    } else {
                        ToastUtil.showToast(RushSendAct.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(RushSendAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 传代码向服务器获取数据集合 dicCode="URGE_TIME"为处理时间段
     */
    private void qryDicDetailByCode() {
        HttpUtils utils = new HttpUtils(10 * 1000);

        RequestParams p = new RequestParams();

        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        // Group code and dicCode travel in the query string of a GET; only the token and version
        // headers go in the params.
        String url = "http://api.example/expressPlatform/express/sysDic/qryDicDetailByCode" + "?groupCode=" + SharedPreferencesUtil.getGroupCode(this) + "&dicCode=URGE_TIME";
        utils.send(HttpRequest.HttpMethod.GET, url, p, new RequestCallBack() {

            @Override
            public void onSuccess(ResponseInfo response) {
                String result = response.result.toString();
                System.out.println("backresult==" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (1 == object.optInt("resultCode")) {
                        JSONArray array = object.getJSONArray("result");
                        // Each result entry adds its paramcap text to mList in server order, or an
                        // empty string when it has none; nothing clears mList, so slots accumulate
                        // if this runs again.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            mList.add(obj.optString("paramcap"));
                        }
                    } else {
                        ToastUtil.showToast(RushSendAct.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(RushSendAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * dialog
     */
    private void showDialog(String id) {
        // A new dialog is created for every tap and kept in mViewDialog so the confirm button can
        // dismiss it.
        View mView = getViewOnDialog(id);
        mViewDialog = new Dialog(this, R.style.Dialog);
        mViewDialog.setContentView(mView);
        mViewDialog.show();
    }

    private View getViewOnDialog(final String id) {
        View view = LayoutInflater.from(this).inflate(R.layout.dealwith_dialog, null);
        Button btSureDetialWith = (Button) view.findViewById(R.id.btSureDetialWith);
        final GridView gvDate = (GridView) view.findViewById(R.id.gvDate);
        final DateAdapter adapter = new DateAdapter(this, mList);
        gvDate.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Defaults the selection to the first slot so confirming without a tap still sends a time;
        // mList must be non-empty here, which the row click checks.
        date = mList.get(0).toString();
        gvDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                date = mList.get(position).toString();
                // Only visible grid children exist, so child i is adapter position
                // getFirstVisiblePosition() + i; the tapped one gets the blue background with
                // white text and the rest turn gray.
                for (int i = 0; i < gvDate.getChildCount(); i++) {
                    TextView item = (TextView) gvDate.getChildAt(i).findViewById(R.id.tvDate);
                    if (position == gvDate.getFirstVisiblePosition() + i) {
                        item.setBackground(getResources().getDrawable(R.drawable.shap_rb_blue));
                        item.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        item.setBackground(getResources().getDrawable(R.drawable.shap_rb_gray));
                        item.setTextColor(getResources().getColor(R.color.info_title));
                    }
                }
            }
        });
        btSureDetialWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the id captured when the dialog was built and whatever date holds at
                // confirm time.
                dealWithUrge(id, date);
                mViewDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * 处理
     */
    private void dealWithUrge(final String id, final String time) {
        // LazyUtil.showLoading supplies the loading dialog; it is dismissed in both callbacks.
        mDialog = LazyUtil.showLoading(this);
        mDialog.show();

        String userNo = SharedPreferencesUtil.getUserNo(this);

        HttpUtils utils = new HttpUtils(10 * 1000);

        RequestParams p = new RequestParams();

        p.addBodyParameter("userNo", userNo);
        p.addBodyParameter("time", time);
        p.addBodyParameter("id", id);
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        LogUtils.w("time", time + "id=" + id);
        utils.send(HttpRequest.HttpMethod.POST, "http://api.example/expressPlatform/urge/dealWithUrge", p, new RequestCallBack() {

            @Override
            public void onSuccess(ResponseInfo response) {
                mDialog.dismiss();
                String result = response.result.toString();
                System.out.println("backresult==" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (1 == object.optInt("resultCode")) {
                        ToastUtil.showToast(RushSendAct.this, "处理成功");
                        // A handled urge changes the counts and the current tab's rows, so both
                        // are requested again, the list from page 1.
                        qryMyOrderPreCount();
                        pageNo = 1;
                        qryMyOrderPre(status, pageNo);
                    } else {
                        ToastUtil.showToast(RushSendAct.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mDialog.dismiss();
                Toast.makeText(RushSendAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

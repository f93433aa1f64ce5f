/*
 * Shows the user's pre-orders from the server as a paged list under three tabs, with a count badge
 * on each tab and an underline cursor that slides to the chosen tab. onCreate looks up the views
 * and sets the listeners, then starts three requests: the first page of the list, the employee
 * list for the dialog, and the tab counts. All requests run asynchronously through xUtils and
 * update views from their callbacks. The static type and the fields pageNo, list and totalCount
 * are shared by tab clicks, pull-to-refresh, load-more and the EventBus handler, and each of these
 * sets or advances pageNo before calling qryMyOrderPre. Tapping a row either opens a dialog for
 * picking an employee to shift the order to, or sends a reject request; on success, both reload
 * page 1 and the counts.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.LowerAdapter;
import com.valtavik.xywl.adapter.MyAutoCompleteLowerAdapter;
import com.valtavik.xywl.adapter.ReservationsAdapter;
import com.valtavik.xywl.bean.ReservationsBean;
import com.valtavik.xywl.bean.UserExpressInfo;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.until.AnalysisUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationsAct extends Activity {
    private ImageButton iv_Reservations_back;
    private ListView lvReservation;
    private Dialog lowerDialog;
    private TextView tvTotal1, tvTotal2, tvTotal3;
    private LinearLayout btnMain1, btnMain2, btnMain3;    //定义前三个变量
    private TextView tvLowerKe, tvPending, tvProcessed;
    private TextView tv_nodata;
    ImageView cursorMain;                                 //下划线
    private int bmpW;                                     //图片
    private ReservationsAdapter adapter;
    private List<ReservationsBean> list = new ArrayList<>();
    /**
     * Pixel shift of the cursor drawable inside the cursor view, computed once in tableView and
     * reused by imgGo to size each slide.
     */
    private int offset = 0;
    /**
     * Tab index, 0 to 2, that the cursor sits under; imgGo animates from it and then overwrites
     * it.
     */
    private int currIndex = 0;
    private int TABLE_NUM = 3;           //分栏数量
    /**
     * Next page to request, counted from 1; every full reload resets it to 1, and the list
     * callbacks step it back after a failed later page so load-more retries that page.
     */
    private int pageNo = 1;
    /**
     * Server-reported row total for the current tab, compared with list.size() to decide whether
     * load-more may request another page.
     */
    private int totalCount;
    /**
     * Server list type for the selected tab; it is static, so every instance of this activity
     * shares it, which is why onCreate resets it.
     */
    public static int type = 0;
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Employee id picked in the dialog; the spinner and the autocomplete set it, the clear button,
     * empty text and a submit clear it, and shelfOrder sends it.
     */
    private String userId;
    /**
     * Employees for the dialog's spinner and autocomplete, refilled by setData(); index 0 is a
     * name-only entry added ahead of the server's rows, so positions are one past the response
     * array.
     */
    private List<UserExpressInfo> listUser = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Content view of the most recent dialog built by getViewLower.
     */
    private View view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reservations);

        // init must run first because event, tableView and every request callback use the views it
        // looks up.
        init();
        event();

        // The static type may still hold the last tab of an earlier instance, so it is put back to
        // the first tab, matching the highlight that event() sets.
        type = 0;
        // The three requests are independent and their callbacks may finish in any order, since
        // each writes different views or data.
        qryMyOrderPre(type, 1);
        setData();
        qryMyOrderPreCount();
    }

    // 加载控件
    private void init() {
        // Paired with the unregister in onDestroy; from here on getEventBus receives posts.
        EventBus.getDefault().register(this);
        iv_Reservations_back = (ImageButton) findViewById(R.id.iv_Reservations_back);
        lvReservation = (ListView) findViewById(R.id.lvReservation);
        tvTotal1 = (TextView) findViewById(R.id.tvTotal1);
        tvTotal2 = (TextView) findViewById(R.id.tvTotal2);
        tvTotal3 = (TextView) findViewById(R.id.tvTotal3);
        tvLowerKe = (TextView) findViewById(R.id.tvLowerKe);
        tvPending = (TextView) findViewById(R.id.tvPending);

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        tvProcessed = (TextView) findViewById(R.id.tvProcessed);
        cursorMain = (ImageView) findViewById(R.id.cursorMain);

        btnMain1 = (LinearLayout) findViewById(R.id.btn_main1);
        btnMain2 = (LinearLayout) findViewById(R.id.btn_main2);
        btnMain3 = (LinearLayout) findViewById(R.id.btn_main3);
        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Needs cursorMain, found just above, because it resizes that view.
        tableView();

        // Puts the refresh layout into its refreshing state from code.
        swipeRefreshLayout.autoRefresh();
    }

    // 设置事件监听
    private void event() {
        // Highlights the first label to match type 0; setTextColor counts from 1, not 0.
        setTextColor(1);

        // Each listener carries a tab index 0 to 2, which MyOnClickListener turns into a request
        // type.
        btnMain1.setOnClickListener(new MyOnClickListener(0));
        btnMain2.setOnClickListener(new MyOnClickListener(1));
        btnMain3.setOnClickListener(new MyOnClickListener(2));
        iv_Reservations_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always reloads page 1 of the current tab; rows are cleared only when
                // that page succeeds, so a failed refresh keeps the old rows on screen.
                pageNo = 1;
                qryMyOrderPre(type, pageNo);
            }
        });
        swipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                LogUtils.w("长度",list.size() + "==" + totalCount);
                // Stops when the loaded rows reach the total: with a total of 23 and a page size
                // of 10, pages 1 to 3 give 23 rows and the next pull only shows the toast.
                // finishLoadmore is called here because no request will end the footer.
                if (list.size() >= totalCount) {
                    ToastUtil.showToast(ReservationsAct.this, getString(R.string.noMore));
                    refreshlayout.finishLoadmore();
                    return;
                }
                // Advanced before the request; the callbacks step it back if this page fails.
                pageNo++;
                qryMyOrderPre(type, pageNo);
            }
        });
    }

    //关闭LoadView
    public void hideLoadView() {
        // Both list callbacks call this first, whether the request succeeded or failed.
        UiUtils.hideLoadView(swipeRefreshLayout);
    }

    /**
     * 设置显示分栏
     */
    private void tableView() {
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.ch_tab_low).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = cursorMain.getLayoutParams();
        // The cursor view is one third of the screen wide. For a 1080 px screen and a 120 px
        // drawable, each tab is 360 px and offset is (360 - 120) / 3 = 80.
        layoutParams.width = screenW / TABLE_NUM;
        cursorMain.setLayoutParams(layoutParams);
        offset = (screenW / TABLE_NUM - bmpW) / TABLE_NUM;
        Matrix matrix = new Matrix();
        // The image matrix moves the drawable right by offset inside the cursor view, without
        // moving the view itself.
        matrix.postTranslate(offset, 0);
        cursorMain.setImageMatrix(matrix);
    }

    private void imgGo(int index) {
        // Distance between adjacent tabs: with the numbers above, 80 * 3 + 120 = 360, one tab
        // width; integer division in offset can make it a few pixels shorter.
        int one = offset * TABLE_NUM + bmpW;
        // Slides from the current tab's position to the target's; setFillAfter keeps the cursor
        // drawn at the end position, since the animation does not move the view.
        Animation animation = new TranslateAnimation(one * currIndex, one * index, 0, 0);
        // Updated before the animation starts, so the next click slides from this tab.
        currIndex = index;
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursorMain.startAnimation(animation);
    }

    /**
     * Resets all three labels to the default color, then highlights one: 1 is tvPending, 2 is
     * tvLowerKe, 3 is tvProcessed; any other value leaves none highlighted.
     */
    private void setTextColor(int i) {
        tvPending.setTextColor(Color.parseColor("#323232"));
        tvLowerKe.setTextColor(Color.parseColor("#323232"));
        tvProcessed.setTextColor(Color.parseColor("#323232"));

        switch (i) {
            case 1:
                tvPending.setTextColor(Color.parseColor("#30B3FF"));
                break;
            case 2:
                tvLowerKe.setTextColor(Color.parseColor("#30B3FF"));
                break;
            case 3:
                tvProcessed.setTextColor(Color.parseColor("#30B3FF"));
                break;
        }
    }

    /*

    预下单列表 */
    private void qryMyOrderPre(int type, final int pageNo) {
        // Requests one page of ten rows for the given type. The parameters shadow the fields, so
        // the callbacks write the field as ReservationsAct.this.pageNo, and pageNo is final so the
        // callbacks can read it.
        SharedPreferences shared = getSharedPreferences("passwordfile", Context.MODE_PRIVATE);
        String userNo = shared.getString("USER_NAME", "");  // 用户名
        // Timeout of 10 * 1000 ms, that is 10 seconds.
        HttpUtils utils = new HttpUtils(10 * 1000);
        RequestParams p = new RequestParams();
        p.addBodyParameter("userNo", userNo);
        p.addBodyParameter("type", type + "");// 0 待取，1 已取，2 转柯
        p.addBodyParameter("pageNo", pageNo + "");
        // Fixed page size; load-more's stop test relies on pages adding up to totalCount.
        p.addBodyParameter("pageSize", "10");
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));//进行head添加
        p.addHeader("version", LazyUtil.getAppVersionName(this));//进行head添加
        System.out.println("type" + type);
        utils.send(HttpRequest.HttpMethod.POST, "http://server.example/expressPlatform/WXpublic/orderPre/qryMyOrderPre", p, new RequestCallBack() {
            @Override
            public void onFailure(HttpException e, String msg) {
                e.printStackTrace();
                Toast.makeText(ReservationsAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                hideLoadView();
                // Steps back so the next load-more asks for the same page again; page 1 is left
                // alone because refresh always sends 1.
                if (pageNo > 1) ReservationsAct.this.pageNo = pageNo - 1;
            }

            @Override
            public void onSuccess(ResponseInfo response) {
                String backresult = response.result.toString();// 返回值
                System.out.println("backresult==" + backresult);
                hideLoadView();
                try {
                    JSONObject object = new JSONObject(backresult);
                    // Utils.cheke judges the whole response, and only "1" counts as success;
                    // anything else shows the server's errorMsg.
                    if ("1".equals(Utils.cheke(backresult))) {//异常辨别 正常返回
                        // Clearing only after a successful first page keeps the old rows visible
                        // while a reload is in flight.
                        if (1 == pageNo) list.clear();
                        JSONObject obj = object.getJSONObject("result");
                        // The total is read before the rows; getInt throws if it is missing, and
                        // that JSONException is caught below.
                        totalCount = obj.getInt("total");
                        // AnalysisUtils.getData parses the rows of the same response into list,
                        // and its return value replaces the field.
                        list = (List<ReservationsBean>)
                                AnalysisUtils.getData(backresult, list);

                        // The adapter is rebuilt only for page 1; later pages rely on
                        // notifyDataSetChanged on the adapter made by the last page-1 load.
                        if (1 == pageNo) {
                            adapter = new ReservationsAdapter(list, ReservationsAct.this, new ReservationsAdapter.ListClick() {
                                @Override
                                public void onClick(int position) {
                                    // 非转柯单弹出转柯对话框，转柯单则拒柯
                                    if (list.get(position).getShiftTag() == 0) {
                                        // The dialog is kept in lowerDialog so the dialog's submit
                                        // button can dismiss it.
                                        view = getViewLower(list.get(position));
                                        lowerDialog = new Dialog(ReservationsAct.this, R.style.Dialog);
                                        lowerDialog.setContentView(view);
                                        lowerDialog.show();
                                    } else {
                                        rejectShiftPre(list.get(position).getId());
                                    }
                                }
                            });
                            lvReservation.setAdapter(adapter);
                        }
                        // The no-data text shows only when the list is still empty after parsing.
                        tv_nodata.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Same step-back as on a network failure, for a server-side error.
                        if (pageNo > 1) ReservationsAct.this.pageNo = pageNo - 1;
                        ToastUtil.showToast(ReservationsAct.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Subscribed to Object, so with EventBus's default event inheritance any event posted on the
     * default bus reloads page 1 of the current tab and the counts.
     */
    @Subscribe
    public void getEventBus(Object obj) {
        pageNo = 1;
        qryMyOrderPre(type, pageNo);
        qryMyOrderPreCount();
    }

    /**
     * Loads the employees for the dialog, always with type "1". On each successful HTTP response,
     * listUser is cleared and given its name-only head entry before parsing, so an error response
     * leaves only that entry.
     */
    private void setData() {
        String userNo = SharedPreferencesUtil.getUserNo(this);
        HttpUtils utils = new HttpUtils(10 * 1000);
        RequestParams p = new RequestParams();
        p.addBodyParameter("userNo", userNo);
        p.addBodyParameter("type", "1");
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));//进行head添加
        p.addHeader("version", LazyUtil.getAppVersionName(this));//进行head添加
        utils.send(HttpRequest.HttpMethod.POST, "http://server.example/expressPlatform/express/order/queryEmpsByUser", p, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo response) {
                String result = response.result.toString();
                System.out.println("backresult==" + result);
                listUser.clear();
                listUser.add(new UserExpressInfo("转柯人"));
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt gives 0 when resultCode is missing, which counts as failure.
                    if (1 == object.optInt("resultCode")) {
                        JSONArray array = object.getJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            UserExpressInfo info = new UserExpressInfo();
                            // optString stores empty strings for missing fields, so an employee
                            // without an id gives an empty userId when picked.
                            info.setUserId(obj.optString("employeeId"));
                            info.setUserName(obj.optString("empName"));
                            listUser.add(info);
                        }
                    } else {
                        ToastUtil.showToast(ReservationsAct.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ReservationsAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the counts for all three tabs in one request.
     */
    private void qryMyOrderPreCount() {
        String userNo = SharedPreferencesUtil.getUserNo(this);
        HttpUtils utils = new HttpUtils(10 * 1000);
        RequestParams p = new RequestParams();
        p.addBodyParameter("userNo", userNo);
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));//进行head添加
        p.addHeader("version", LazyUtil.getAppVersionName(this));//进行head添加
        utils.send(HttpRequest.HttpMethod.POST, "http://server.example/expressPlatform/WXpublic/orderPre/qryMyOrderPreCount", p, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo response) {
                String result = response.result.toString();
                System.out.println("backresult==" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (1 == object.optInt("resultCode")) {
                        JSONObject obj = object.getJSONObject("result");
                        int WSL = obj.optInt("WSL");
                        int YSL = obj.optInt("YSL");
                        int YZK = obj.optInt("YZK");
                        // tvTotal2 receives YZK and tvTotal3 receives YSL, not the order in which
                        // the keys are read; each badge is hidden at zero, and a missing key gives
                        // 0 through optInt.
                        tvTotal1.setText(WSL + "");
                        tvTotal1.setVisibility(WSL > 0 ? View.VISIBLE : View.GONE);
                        tvTotal2.setText(YZK + "");
                        tvTotal2.setVisibility(YZK > 0 ? View.VISIBLE : View.GONE);
                        tvTotal3.setText(YSL + "");
                        tvTotal3.setVisibility(YSL > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        ToastUtil.showToast(ReservationsAct.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ReservationsAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the order id and the current userId; userId is read while the parameters are built,
     * before the request runs, so the submit handler can clear it right after this call. Success
     * reloads page 1 of the current tab and the counts.
     */
    private void shelfOrder(String preId) {
        String userNo = SharedPreferencesUtil.getUserNo(this);
        HttpUtils utils = new HttpUtils(10 * 1000);
        RequestParams p = new RequestParams();
        p.addBodyParameter("userNo", userNo);
        p.addBodyParameter("toEmpId", userId);
        p.addBodyParameter("orderPreId", preId);
        p.addHeader("token", SharedPreferencesUtil.getToken(this));//进行head添加
        p.addHeader("version", LazyUtil.getAppVersionName(this));//进行head添加
        utils.send(HttpRequest.HttpMethod.POST, "http://server.example/expressPlatform/WXpublic/orderPre/shiftPreOrder", p, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo response) {
                String result = response.result.toString();
                System.out.println("backresult==" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (1 == object.optInt("resultCode")) {
                        ToastUtil.showToast(ReservationsAct.this, "转柯成功");
                        pageNo = 1;
                        qryMyOrderPre(type, pageNo);
                        qryMyOrderPreCount();
                    } else {
                        ToastUtil.showToast(ReservationsAct.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ReservationsAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reject request for a row whose shift tag is nonzero, keyed by preId; on success it refreshes
     * the list and counts the same way as shelfOrder.
     */
    private void rejectShiftPre(String preId) {
        String userNo = SharedPreferencesUtil.getUserNo(this);
        HttpUtils utils = new HttpUtils(10 * 1000);
        RequestParams p = new RequestParams();
        p.addBodyParameter("userNo", userNo);
        p.addBodyParameter("preId", preId);
        p.addHeader("token", SharedPreferencesUtil.getToken(this));//进行head添加
        p.addHeader("version", LazyUtil.getAppVersionName(this));//进行head添加
        utils.send(HttpRequest.HttpMethod.POST, "http://server.example/expressPlatform/WXpublic/orderPre/rejectShiftPre", p, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo response) {
                String result = response.result.toString();
                System.out.println("backresult==" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (1 == object.optInt("resultCode")) {
                        ToastUtil.showToast(ReservationsAct.this, "拒柯成功");
                        pageNo = 1;
                        qryMyOrderPre(type, pageNo);
                        qryMyOrderPreCount();
                    } else {
                        ToastUtil.showToast(ReservationsAct.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ReservationsAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the dialog content for one row and wires its employee pickers to userId. The row's
     * status must be a numeric string, because Integer.parseInt throws otherwise.
     */
    private View getViewLower(final ReservationsBean bean) {
        View convertView = LayoutInflater.from(this).inflate(R.layout.lowerke_dialog, null);
        TextView tvSendName = (TextView) convertView.findViewById(R.id.tvSendName);
        TextView tvSendTel = (TextView) convertView.findViewById(R.id.tvSendTel);
        TextView tvSendGoods = (TextView) convertView.findViewById(R.id.tvSendGoods);
        TextView tvSendAddr = (TextView) convertView.findViewById(R.id.tvSendAddr);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
        TextView tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
        TextView tvReservationTime = (TextView) convertView.findViewById(R.id.tvReservationTime);
        TextView tvCreateDt = (TextView) convertView.findViewById(R.id.tvCreateDt);
        LinearLayout layCall = (LinearLayout) convertView.findViewById(R.id.layCall);
        Button btSubmitLowerKe = (Button) convertView.findViewById(R.id.btSubmitLowerKe);
        final ImageButton ibClearUser = (ImageButton) convertView.findViewById(R.id.ibClearUser);
        final AutoCompleteTextView etLowerKe = (AutoCompleteTextView) convertView.findViewById(R.id.etLowerKe);
        Spinner sp = (Spinner) convertView.findViewById(R.id.spCheckLower);

        layCall.setVisibility(View.GONE);
        tvSendName.setText(bean.getSendName());
        tvSendTel.setText(bean.getSendTel());
        tvSendGoods.setText(bean.getCargo());
        // The address joins province, city, district and street with no separator.
        tvSendAddr.setText(bean.getSendProvince() + bean.getSendCity() + bean.getSendDistrict() + bean.getSendAddr());
        tvReservationTime.setText(bean.getReserveFetchTime());
        tvCreateDt.setText(bean.getCreateDt());
        int status = Integer.parseInt(bean.getStatus());
        int shiftTag = bean.getShiftTag();
        if (shiftTag == 0) {
            // A shift tag of 0 gets its label from setData(int); any other tag gets a fixed label.
            tvStatus.setText(setData(status));
        } else {
            tvStatus.setText("转柯单");
        }
        // The refusal reason is filled only for status 3; otherwise the remark keeps its layout
        // text.
        if (3 == status) {
            tvRemark.setText(bean.getRefusalReason());
        }
        etLowerKe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion sets both the text and userId; the text watcher leaves
                // userId alone because the text is not empty.
                etLowerKe.setText(((UserExpressInfo) parent.getItemAtPosition(position)).getUserName());
                userId = ((UserExpressInfo) parent.getItemAtPosition(position)).getUserId();
            }
        });
        // Suggestions start after the first typed character.
        etLowerKe.setThreshold(1);
        initAutoComp(etLowerKe);
        ibClearUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etLowerKe.setText("");
                userId = "";
            }
        });
        btSubmitLowerKe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the text and an id are required; the field's hint doubles as the warning
                // message.
                if (TextUtils.isEmpty(etLowerKe.getText().toString()) || TextUtils.isEmpty(userId)) {
                    ToastUtil.showToast(ReservationsAct.this, etLowerKe.getHint().toString());
                    return;
                }
                // Must run before userId is reset below, since shelfOrder reads userId.
                shelfOrder(bean.getId());
                etLowerKe.setText("");
                userId = "";
                lowerDialog.dismiss();
            }
        });
        // The spinner lists the same listUser entries as the autocomplete, including the head
        // entry at position 0.
        final LowerAdapter adapter = new LowerAdapter(listUser, this);
        sp.setAdapter(adapter);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Selection sets userId directly; a non-empty id copies the name into the field
                // and puts the cursor at its end, and an empty id clears the field.
                UserExpressInfo info = listUser.get(position);
                userId = info.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    etLowerKe.setText(info.getUserName());
                    etLowerKe.setSelection(etLowerKe.getText().length());
                } else {
                    etLowerKe.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        etLowerKe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field clears userId and hides the clear button, so the submit test
                // fails once the text is gone.
                String user = etLowerKe.getText().toString();
                if (TextUtils.isEmpty(user)) {
                    userId = "";
                    ibClearUser.setVisibility(View.GONE);
                } else ibClearUser.setVisibility(View.VISIBLE);
            }
        });
        return convertView;
    }

    private void initAutoComp(final AutoCompleteTextView etLowerKe) {
        // Gives the autocomplete field a suggestion adapter over listUser.
        MyAutoCompleteLowerAdapter adapter = new MyAutoCompleteLowerAdapter(listUser);
        etLowerKe.setAdapter(adapter);
    }

    /**
     * Overload of the network setData(): maps status codes 0 to 4 to labels; any other code gives
     * an empty string.
     */
    private String setData(int status) {
        String str = "";
        switch (status) {
            case 0:
                str = "未指派";
                break;
            case 1:
                str = "已指派";
                break;
            case 2:
                str = "已完成";
                break;
            case 3:
                str = "拒绝";
                break;
            case 4:
                str = "取消";
                break;
        }
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init, so this activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps tab index to request type out of order: 0 gives type 0, 1 gives type 2, 2 gives type 1.
     * Each click moves the cursor, highlights label index + 1 and reloads from page 1.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // The cursor starts moving before the request, so it does not wait for the network.
            imgGo(index);
            switch (index) {
                case 0:
                    setTextColor(1);
                    type = 0;
                    pageNo = 1;
                    qryMyOrderPre(type, pageNo);
                    break;
                case 1:
                    setTextColor(2);
                    pageNo = 1;
                    type = 2;
                    qryMyOrderPre(type, pageNo);

                    break;
                case 2:
                    setTextColor(3);
                    pageNo = 1;
                    type = 1;
                    qryMyOrderPre(type, pageNo);
                    break;
            }
        }
    }
}

/*
 * Drives the main screen: it shows the signed-in user and branch, shows or hides menu blocks by
 * the stored role, and looks up a waybill number that is typed or scanned. onCreate builds the
 * views, wires the listeners, sets up push with the stored user name as alias, checks the server
 * version and caches bill-number prefixes. onResume then sends four count or notice queries and
 * the grab-order query, and most requests carry the stored token and app version as headers. Each
 * count handler stores its value through SharedPreferencesUtil and then calls setAdapter, which
 * rebuilds both menu grids. The grab-order list feeds a scrolling banner; clicking an item calls
 * scrambleMyOrder, which shows the outcome in a dialog and queries the list again.
 */
package com.valtavik.xywl.menuactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.valtavik.xywl.R;
import com.valtavik.xywl.activity.OrderDetailActivity;
import com.valtavik.xywl.bean.BaseActivitys;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.menuactivity.adapter.CenterGridNewAdapter;
import com.valtavik.xywl.menuactivity.adapter.CourierGridNewAdapter;
import com.valtavik.xywl.menuactivity.adapter.LimitScrollAdapters;
import com.valtavik.xywl.menuactivity.bean.OrderBean;
import com.valtavik.xywl.menuactivity.bean.OrderResult;
import com.valtavik.xywl.menuactivity.operation_act.ReservationsAct;
import com.valtavik.xywl.menuactivity.reciver.UpdateunreadNewReceiver;
import com.valtavik.xywl.until.GsonNewUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.NetworkUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.view.LimitScrollerView;
import com.valtavik.xywl.widget.AdaptiveGridView;
import com.valtavik.xywl.zbar.CaptureActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 */
public class Main_NewActivity extends BaseActivitys {

    /**
     * Scan, clear and search buttons; the text watcher keeps either the scan button alone or the
     * clear and search pair visible, depending on whether the code field is empty.
     */
    private ImageButton mib_sys, mibclear, mib_search;
    private AdaptiveGridView gridview;
    private CourierGridNewAdapter courierGridAdapter;
    private CenterGridNewAdapter cenAdapter;
    private EditText mEdCode;
    private ProgressDialog mProgressDialog;
    /**
     * Read once in init and sent by select; several query methods read a user number again into a
     * local variable of the same name, which hides this field inside them.
     */
    private String userNo;

    /**
     * Created and registered in init and unregistered in onDestroy; it is built with the courier
     * grid adapter that exists at that moment.
     */
    private UpdateunreadNewReceiver updateunreadReceiver;//刷新未读广播消息

    /**
     * Loading dialog for select; both of its callbacks cancel it, so it closes whether the request
     * succeeds or fails.
     */
    private Dialog mDialog;
    private ProgressDialog pBar;
    /**
     * Latest version string from the server, set in getVersionConsignee before the update message
     * is posted; mhand reads it to build the dialog text, so it must be set before that message is
     * handled.
     */
    private String version;
    private String mRemark = "";
    /**
     * Controls whether an up-to-date check shows the "latest version" toast; onCreate sets it to
     * false before the version request is sent.
     */
    private boolean showToast = false;
    private ArrayList<String> advData = new ArrayList<>();
    /**
     * Grab-order items, cleared and refilled on each successful queryMyScrambleOrder; setData gets
     * this same instance, so banner clicks index into whatever it holds at click time.
     */
    private List<OrderBean> list = new ArrayList<>();

    /**
     * Bound by ButterKnife in onCreate; queryMyScrambleOrder shows it only while the list has
     * items.
     */
    @BindView(R.id.limitScroll)
    LimitScrollerView limitScroll;

    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.tvNodeName)
    TextView tvNodeName;

    /**
     * Not bound by ButterKnife; init finds it and fills it with the user name and employee number.
     */
    private TextView tvUserNoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_main);
        // Binding has to follow setContentView so the bound views exist, and it has to come before
        // init because init writes to tvNodeName.
        ButterKnife.bind(this);

        // On API 24 and above, a VM policy built from a fresh builder replaces the current one.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // Push is set up first, so the alias is set before the screen makes any network request.
        initPush();

        showToast = false;
        // init must run before event: event attaches listeners to the buttons and field that init
        // looks up, and would fail on null views otherwise.
        init();
        event();

        // The version check and the bill-prefix download run once per creation, while the counts
        // and the grab-order list are refreshed in onResume.
        getVersionConsignee();
        qryBillNoPres();
    }


    private void initPush() {
        // 初始化Push服务
        JPushInterface.init(getApplicationContext());
        // The registration ID is only printed; nothing else in this class uses it.
        String deviceId = JPushInterface.getRegistrationID(this);
        System.out.println("设备ID = " + deviceId);

        SharedPreferences p = getSharedPreferences("passwordfile", Context.MODE_PRIVATE);
        // The alias is the USER_NAME stored in "passwordfile", or an empty string when none is
        // stored.
        String name = p.getString("USER_NAME", "");

        JPushInterface.setAlias(getApplicationContext(), name, new TagAliasCallback() {
            @Override
            public void gotResult(int status, String alias, Set<String> tags) {
                System.out.println("set alias result is:" + status);
            }
        });

        // Push 的设置
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.logo;
        // FLAG_AUTO_CANCEL removes the notification when it is tapped, and FLAG_SHOW_LIGHTS lets
        // the indicator light flash.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        //设置为铃声、震动与指示灯都要
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // The builder is registered under id 1, so it styles only pushes that ask for builder 1.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // These run on every return to the foreground, so the counts and the banner reflect
        // changes made on other screens; each successful count reply calls setAdapter, so one
        // resume can rebuild the grids up to four times.
        qryMyOrderPre();
        qryMyOrderPreCount();

        queryNoticeIndex();
        queryAllDispatchingCount();
        queryMyScrambleOrder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // These undo the EventBus register and registerReceiver calls in init; leaving either out
        // would keep this destroyed activity referenced and receiving events.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(updateunreadReceiver);
    }

    @Subscribe
    public void getEventBus(Integer type) {
        // Only the value 5 refreshes the grab-order list; every other integer event is ignored
        // here.
        if (type == 5) {
            queryMyScrambleOrder();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void event() {
        limitScroll.setOnItemClickListener(new LimitScrollerView.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                // Banner items that are not OrderBean instances are ignored; an OrderBean click
                // tries to take that order at once, without a confirmation step.
                if (obj instanceof OrderBean) {
                    OrderBean bean = (OrderBean) obj;
                    scrambleMyOrder(bean.getId());
                }
            }
        });
        mib_sys.setOnClickListener(listener);
        mib_search.setOnClickListener(listener);
        mibclear.setOnClickListener(listener);
        mEdCode.addTextChangedListener(watcher);
        mEdCode.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The listener consumes only the Enter key-up, so a single press of Enter runs one
                // query; key-down and every other key return false and keep their normal handling.
                boolean a = false;

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        select();
                        a = true;
                    }
                }

                return a;
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The check reads the field rather than s; empty text shows only the scan button, and
            // any text swaps it for the clear and search buttons.
            if (mEdCode.getText().length() == 0) {
                mibclear.setVisibility(View.GONE);
                mib_sys.setVisibility(View.VISIBLE);
                mib_search.setVisibility(View.GONE);
            } else {
                mibclear.setVisibility(View.VISIBLE);
                mib_search.setVisibility(View.VISIBLE);
                mib_sys.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Request code for the scanner activity; onActivityResult matches on it to recognise the scan
     * result.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;//扫描二维码返回码

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens the scanner for a result; the scanned text arrives in onActivityResult.
                case R.id.ib_sys:
                    Intent intent = new Intent();
                    intent.setClass(Main_NewActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    break;

                case R.id.ib_addToList:
                    select();
                    break;

                case R.id.ib_clear:
                    // Setting empty text fires the watcher, which brings back the scan button and
                    // hides clear and search.
                    mEdCode.setText("");
                    break;

            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                // RESULT_OK fills the field and queries at once; RESULT_CANCELED only shows a
                // toast, and any other result code does nothing.
                if (resultCode == RESULT_OK) {
                    // 显示扫描到的内容
                    String contents = data.getStringExtra("qrCodeString");
                    LogUtil.d("下载地址" + contents);
                    // setText triggers the watcher to swap the buttons before select reads the
                    // same text as the bill number.
                    mEdCode.setText(contents);
                    select();
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, R.string.scanCancel, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 初始化
     */
    private void init() {

        EventBus.getDefault().register(this);
        // Cached here for select; the other queries read their user number when they run.
        userNo = SharedPreferencesUtil.getUserNo(this);
        mProgressDialog = new ProgressDialog(this);

        mib_sys = (ImageButton) findViewById(R.id.ib_sys);
        mib_search = (ImageButton) findViewById(R.id.ib_addToList);
        mEdCode = (EditText) findViewById(R.id.edcodemobil);
        mibclear = (ImageButton) findViewById(R.id.ib_clear);

        tvUserNoInfo = (TextView) findViewById(R.id.tvUserNoInfo);
        tvUserNoInfo.setText(SharedPreferencesUtil.getUserName(this)
                + "   工号：" + SharedPreferencesUtil.getEmpNo(this));

        tvNodeName.setText("网点：" + SharedPreferencesUtil.getNdeName(this));

        LinearLayout mLlClerk = (LinearLayout) findViewById(R.id.ll_main_clerk_layout);
        LinearLayout mLlStore = (LinearLayout) findViewById(R.id.ll_main_store_layout);
        // Role 4 shows both the clerk and the store layouts, role 3 shows only the store layout,
        // and any other value shows only the clerk layout.
        int role = SharedPreferencesUtil.getInt(this, "role");
        System.out.println("role = " + role);
        if (role == 4) {
            mLlClerk.setVisibility(View.VISIBLE);
            mLlStore.setVisibility(View.VISIBLE);
        } else if (role == 3) {
            mLlClerk.setVisibility(View.GONE);
            mLlStore.setVisibility(View.VISIBLE);
        } else {
            mLlClerk.setVisibility(View.VISIBLE);
            mLlStore.setVisibility(View.GONE);
        }

        // The same grid setup as setAdapter; the courier adapter made here is the one handed to
        // the unread-message receiver below.
        gridview = (AdaptiveGridView) findViewById(R.id.gv_courierMenu);
        courierGridAdapter = new CourierGridNewAdapter(this);
        gridview.setAdapter(courierGridAdapter);

        AdaptiveGridView centerMenu = (AdaptiveGridView) findViewById(R.id.gv_centerMenu);
        cenAdapter = new CenterGridNewAdapter(this);
        centerMenu.setAdapter(cenAdapter);
        cenAdapter.notifyDataSetChanged();

        //刷新未读消息广播接口
        updateunreadReceiver = new UpdateunreadNewReceiver(courierGridAdapter);
        // The receiver reacts only to broadcasts with this exact action string.
        IntentFilter filter = new IntentFilter("com.valtavik.transport.updateunread");
        registerReceiver(updateunreadReceiver, filter);
    }

    /**
     * Replaces both grid adapters with new instances and notifies them; the count queries call
     * this right after storing a new value, so the grids are built again after every stored count
     * change.
     */
    private void setAdapter() {
        gridview = (AdaptiveGridView) findViewById(R.id.gv_courierMenu);
        courierGridAdapter = new CourierGridNewAdapter(this);
        gridview.setAdapter(courierGridAdapter);

        AdaptiveGridView centerMenu = (AdaptiveGridView) findViewById(R.id.gv_centerMenu);
        cenAdapter = new CenterGridNewAdapter(this);
        centerMenu.setAdapter(cenAdapter);
        cenAdapter.notifyDataSetChanged();

        courierGridAdapter.notifyDataSetChanged();
    }

    /**
     * 查询运单
     */
    private void select() {
        // With no network it shows a toast and sends nothing, so no loading dialog is opened.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
        } else {
            mDialog = Utils.createLoadingDialog(this, getString(R.string.querying));
            mDialog.show();
            // xUtils takes this value as the connection timeout in milliseconds, so 10000 is ten
            // seconds.
            HttpUtils httpUtils = new HttpUtils(10000);
            RequestParams p = new RequestParams();
            // The bill number is sent exactly as typed, including an empty string, since nothing
            // checks it first.
            String orderNo = mEdCode.getText().toString();
            p.addBodyParameter("billNo", orderNo);
            p.addBodyParameter("userNo", userNo);
            p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
            p.addHeader("token", SharedPreferencesUtil.getToken(this));
            p.addHeader("version", LazyUtil.getAppVersionName(this));
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://api.express.example/expressPlatform/express/order/orderQuery", p, new RequestCallBack() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Toast toast = Toast.makeText(Main_NewActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    mDialog.cancel();
                }

                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    String result = responseInfo.result.toString();
                    System.out.println("Main - result = " + result);
                    // The dialog is closed before the reply is examined, so it goes away even when
                    // the code matches neither branch below.
                    mDialog.cancel();

                    // Code "0" clears the field and shows the server's message; code "1" opens the
                    // detail screen; any other code only closes the dialog.
                    if ("0".equals(Utils.cheke(result))) {
                        mEdCode.setText("");
                        Toast.makeText(Main_NewActivity.this, Utils.getReturnMsg(result), Toast.LENGTH_SHORT).show();
                    }
                    if (Utils.cheke(result).equals("1")) {
                        Intent intent = new Intent(Main_NewActivity.this, OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole response JSON goes to the detail screen as the string "order"
                        // inside a bundle stored under the "jsonbund" extra.
                        bundle.putString("order", result);
                        intent.putExtra("jsonbund", bundle);
                        startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // 点击返回按钮时回到桌面，不关闭当前页面
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * Reads the installed versionName from the package manager; flags 0 request only the basic
     * package info.
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Created with the activity on the main thread, so the update dialog posted from the network
     * callback is built on that thread.
     */
    private Handler mhand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj holds the download path that getVersionConsignee read from the reply's
            // "downPath".
            final String patc = (String) msg.obj;

            android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(Main_NewActivity.this);
            b.setTitle(R.string.Update);
            b.setMessage(getString(R.string.UpdateHint)
                    + "\n" + getString(R.string.LatestVersion) + version);
            // The dialog cannot be cancelled, so the user must pick a button: update opens the
            // download URL with a VIEW intent, and delay shows a toast and then ends the process
            // through System.exit(0).
            b.setCancelable(false);
            b.setNegativeButton(R.string.UpdateNow, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(patc);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
            b.setNeutralButton(R.string.delay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(Main_NewActivity.this, R.string.UpdateCancel, Toast.LENGTH_SHORT).show();
                    System.exit(0);
                }
            });

            android.app.AlertDialog d = b.create();
            d.show();
        }
    };

    /**
     * Asks the server for the latest version, sending only the language and the app version; a
     * newer version posts the download path to mhand.
     */
    private void getVersionConsignee() {
        HttpUtils http = new HttpUtils(10000);
        RequestParams Params = new RequestParams();
        Params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        Params.addHeader("version", LazyUtil.getAppVersionName(this));
        http.send(HttpRequest.HttpMethod.POST, "http://api.express.example/expressPlatform/express/version/getVersion", Params
                , new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        String result = responseInfo.result.toString();
                        System.out.println("onSuccess.result = " + result);

                        try {
                            // The check time in milliseconds is saved under "UpdataTime" before
                            // the reply is parsed, so it is stored whenever any reply arrives,
                            // even one that fails to parse.
                            SharedPreferences shap = getSharedPreferences("UpdataTime",
                                    Activity.MODE_PRIVATE);
                            Editor editor = shap.edit();
                            editor.putString("UpdataTime", System.currentTimeMillis() + "");
                            editor.apply();

                            JSONObject object = new JSONObject(result);
                            String resultCode = object.getString("resultCode");
                            // Only resultCode "1" is handled; a missing "version", "remark" or
                            // "downPath" throws JSONException, which the catch below absorbs.
                            if ("1".equals(resultCode)) {
                                JSONObject obj = object.getJSONObject("result");
                                version = obj.getString("version");
                                mRemark = obj.getString("remark");

                                // A newer server version posts the download path to mhand; an
                                // equal or older one shows a toast only when showToast is true.
                                if (!isLastVersion(version)) {
                                    Message msg = Message.obtain();
                                    msg.obj = obj.getString("downPath");
                                    mhand.sendMessage(msg);
                                } else if (showToast) {
                                    Toast.makeText(Main_NewActivity.this, R.string.IsTheLatestVersion,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private boolean isLastVersion(String version) {
        boolean islast = true;

        String currentName = getVersionName();

        String[] currentVersionNos = currentName.split("\\.");
        String[] versionNos = version.split("\\.");

        LogUtil.d("第一位比较:" + currentVersionNos[0] + ">" + versionNos[0]);
        // Each level first rules out a higher installed part, then checks for a lower one, and
        // only on equality moves on to the next part.
        if (!(Integer.valueOf(currentVersionNos[0]) > Integer.valueOf(versionNos[0]))) {
            if (Integer.valueOf(currentVersionNos[0]) < Integer.valueOf(versionNos[0])) {
                islast = false;
            } else {
                LogUtil.d("第二位比较:" + currentVersionNos[1] + ">" + versionNos[1]);
                if (!(Integer.valueOf(currentVersionNos[1]) > Integer.valueOf(versionNos[1]))) {
                    if (Integer.valueOf(currentVersionNos[1]) < Integer.valueOf(versionNos[1])) {
                        islast = false;
                    } else {
                        LogUtil.d("第三位比较:" + currentVersionNos[2] + ">" + versionNos[2]);
                        if (!(Integer.valueOf(currentVersionNos[2]) > Integer.valueOf(versionNos[2]))) {
                            if (Integer.valueOf(currentVersionNos[2]) < Integer.valueOf(versionNos[2])) {
                                islast = false;
                            } else {
                                LogUtil.d("第四位比较:" + currentVersionNos[3] + ">" + versionNos[3]);
                                if (!(Integer.valueOf(currentVersionNos[3]) > Integer.valueOf(versionNos[3]))) {
                                    if (Integer.valueOf(currentVersionNos[3]) < Integer.valueOf(versionNos[3])) {
                                        islast = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return islast;
    }

    /**
     * Queries reservation orders; its local userNo is the USER_NAME from "passwordfile", not the
     * value from SharedPreferencesUtil.getUserNo.
     */
    private void qryMyOrderPre() {
        SharedPreferences p = getSharedPreferences("passwordfile", Context.MODE_PRIVATE);
        String userNo = p.getString("USER_NAME", "");
        HttpUtils utils = new HttpUtils(10000);
        RequestParams p1 = new RequestParams();
        p1.addBodyParameter("userNo", userNo);
        // Type "0", first page, ten items per page; only the "total" field of the reply is used.
        p1.addBodyParameter("type", "0");
        p1.addBodyParameter("pageNo", "1");
        p1.addBodyParameter("pageSize", "10");
        p1.addHeader("token", SharedPreferencesUtil.getToken(this));
        p1.addHeader("version", LazyUtil.getAppVersionName(this));

        p1.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        utils.send(HttpRequest.HttpMethod.POST, "http://api.express.example/expressPlatform/WXpublic/orderPre/qryMyOrderPre", p1, new RequestCallBack() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                arg0.printStackTrace();
                // The toast is posted through runOnUiThread, so it is shown on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Main_NewActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(ResponseInfo backresult) {
                String result = backresult.result.toString();
                System.out.println("backresult==" + result);

                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(Utils.cheke(result))) {
                        JSONObject obj = object.getJSONObject("result");

                        // The total is stored under "reservation", and the grids are rebuilt right
                        // after.
                        SharedPreferencesUtil.putIntReser(Main_NewActivity.this, "reservation"
                                , obj.getString("total"));
                        setAdapter();
                    } else {
                        // Error code -5 calls logout with the server's message; any other failure
                        // only shows that message.
                        if (Utils.checkCode(result) == -5) {
                            logout(object.getString("errorMsg"));
                        } else {
                            ToastUtil.showToast(object.getString("errorMsg"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queries the count of reminders not yet dealt with; the server response is read the same way
     * as the other counts, but without the -5 logout branch.
     */
    private void qryMyOrderPreCount() {
        String userNo = SharedPreferencesUtil.getUserNo(this);
        HttpUtils utils = new HttpUtils(10000);
        RequestParams p1 = new RequestParams();
        p1.addBodyParameter("userNo", userNo);
        p1.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p1.addHeader("token", SharedPreferencesUtil.getToken(this));
        p1.addHeader("version", LazyUtil.getAppVersionName(this));

        utils.send(HttpRequest.HttpMethod.POST, "http://api.express.example/expressPlatform/urge/qryUrgeIndex", p1, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String result = responseInfo.result.toString();
                System.out.println("backresult==" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt returns 0 when resultCode is missing, so such a reply takes the error
                    // path; a missing errorMsg then throws and is caught.
                    if (1 == object.optInt("resultCode")) {
                        JSONObject obj = object.getJSONObject("result");
                        // notDealCount is stored under "Reminder"; optString gives an empty string
                        // when the field is missing.
                        SharedPreferencesUtil.putIntPreCount(Main_NewActivity.this, "Reminder", obj.optString("notDealCount"));
                        setAdapter();
                        // Returning here keeps the error toast below for non-success replies only.
                        return;
                    }
                    ToastUtil.showToast(Main_NewActivity.this, object.getString("errorMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Toast.makeText(Main_NewActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 查询单号字典数据并保存
     */
    private void qryBillNoPres() {
        // Downloads the bill-number prefix list for the stored group code and saves it through
        // SharedPreferencesUtil.saveList.
        HttpUtils http = new HttpUtils(10000);
        RequestParams Params = new RequestParams();
        // groupCode goes in the query string because this request is a GET.
        Params.addQueryStringParameter("groupCode", SharedPreferencesUtil.getGroupCode(this));

        Params.addHeader("token", SharedPreferencesUtil.getToken(this));
        Params.addHeader("version", LazyUtil.getAppVersionName(this));

        http.send(HttpRequest.HttpMethod.GET, "http://api.express.example/expressPlatform/express/sysDic/qryBillNoPres", Params
                , new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        String result = responseInfo.result.toString();
                        System.out.println("onSuccess.result = " + result);

                        // This local list hides the grab-order field of the same name; it is saved
                        // only after every element has been read.
                        List<String> list = new ArrayList<>();
                        try {
                            JSONObject object = new JSONObject(result);
                            if ("1".equals(Utils.cheke(result))) {
                                JSONArray array = object.getJSONArray("result");
                                // Each array element's "dvalue" is added in order; an element
                                // without it throws, so nothing is saved and the earlier saved
                                // list stays.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    list.add(obj.getString("dvalue"));
                                }
                                SharedPreferencesUtil.saveList(Main_NewActivity.this, list);
                            } else {
                                if (Utils.checkCode(result) == -5) {
                                    logout(object.getString("errorMsg"));
                                } else {
                                    ToastUtil.showToast(object.getString("errorMsg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 抢单数据查询
     */
    private void queryMyScrambleOrder() {
        // Fifteen-second connection timeout; a cache expiry of 0 makes each GET go to the server
        // instead of reusing a stored reply.
        HttpUtils http = new HttpUtils(15 * 1000);
        http.configCurrentHttpCacheExpiry(0);
        RequestParams Params = new RequestParams();
        Params.addQueryStringParameter("groupCode", SharedPreferencesUtil.getGroupCode(this));
        Params.addQueryStringParameter("userNo", SharedPreferencesUtil.getUserNo(this));

        Params.addHeader("token", SharedPreferencesUtil.getToken(this));
        Params.addHeader("version", LazyUtil.getAppVersionName(this));

        http.send(HttpRequest.HttpMethod.GET, "http://api.express.example/expressPlatform/scrambleOrder/queryMyScrambleOrder", Params
                , new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        String result = responseInfo.result.toString();
                        System.out.println("抢单 = " + result);

                        try {
                            JSONObject object = new JSONObject(result);
                            if ("1".equals(Utils.cheke(result))) {
                                // The list is cleared only on success, so a failed or non-"1"
                                // reply leaves the banner as it was.
                                list.clear();
                                // The whole reply is parsed into OrderResult, and its result items
                                // refill the shared list.
                                OrderResult orderResult = GsonNewUtils.toObj(result, OrderResult.class);
                                list.addAll(orderResult.getResult());

                                // An empty result hides the banner without calling setData, so the
                                // old adapter stays attached but is not visible.
                                if (list.size() > 0) {
                                    setData(list);
                                    limitScroll.setVisibility(View.VISIBLE);
                                } else {
                                    limitScroll.setVisibility(View.GONE);
                                }

                            } else {
                                if (Utils.checkCode(result) == -5) {
                                    logout(object.getString("errorMsg"));
                                } else {
                                    ToastUtil.showToast(object.getString("errorMsg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 通告管理查询
     */
    private void queryNoticeIndex() {
        String userNo = SharedPreferencesUtil.getUserNo(this);
        // The timeout here is passed as 0, unlike the other requests.
        HttpUtils utils = new HttpUtils(0);
        RequestParams p1 = new RequestParams();
        p1.addBodyParameter("userNo", userNo);
        p1.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p1.addHeader("token", SharedPreferencesUtil.getToken(this));
        p1.addHeader("version", LazyUtil.getAppVersionName(this));
        // The user number is sent both in the URL path and as a body parameter.
        utils.send(HttpRequest.HttpMethod.POST, "http://api.express.example/expressPlatform/notice/queryNoticeIndex/" + userNo, p1, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String result = responseInfo.result.toString();
                System.out.println("backresult==" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (1 == object.optInt("resultCode")) {
                        JSONObject obj = object.getJSONObject("result");
                        // The unread notice count "notRead" is stored under "Announcement", and
                        // the grids are rebuilt right after.
                        SharedPreferencesUtil.putNoticeIndex(Main_NewActivity.this, "Announcement", obj.optString("notRead"));
                        setAdapter();
                        return;
                    }
                    if (Utils.checkCode(result) == -5) {
                        logout(object.getString("errorMsg"));
                    } else {
                        ToastUtil.showToast(object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Toast.makeText(Main_NewActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 派件管理查询
     */
    private void queryAllDispatchingCount() {
        // Like qryMyOrderPre, this reads the user number from USER_NAME in "passwordfile".
        SharedPreferences p = getSharedPreferences("passwordfile", Context.MODE_PRIVATE);
        String userNo = p.getString("USER_NAME", "");
        HttpUtils utils = new HttpUtils(10000);
        RequestParams p1 = new RequestParams();
        // Cache expiry 0 keeps this GET from returning a cached count.
        utils.configCurrentHttpCacheExpiry(0);
        p1.addQueryStringParameter("userNo", userNo);
        p1.addQueryStringParameter("lan", LanguageUtil.getLanConfig(this));

        p1.addHeader("token", SharedPreferencesUtil.getToken(this));
        p1.addHeader("version", LazyUtil.getAppVersionName(this));

        utils.send(HttpRequest.HttpMethod.GET, "http://api.express.example/expressPlatform/express/order/queryAllDispatchingCount", p1, new RequestCallBack() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                arg0.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Main_NewActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(ResponseInfo backresult) {
                String result = backresult.result.toString();
                System.out.println("backresult==" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(Utils.cheke(result))) {

                        // The value returned by Utils.result for the reply is stored under
                        // "dispatchingCount" before the grids are rebuilt.
                        SharedPreferencesUtil.putAllDispatchingCount(Main_NewActivity.this, "dispatchingCount"
                                , Utils.result(result));
                        setAdapter();
                    } else {
                        if (Utils.checkCode(result) == -5) {
                            logout(object.getString("errorMsg"));
                        } else {
                            ToastUtil.showToast(object.getString("errorMsg"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new banner adapter over the given list and restarts scrolling; it is called on each
     * non-empty grab-order reply.
     */
    private void setData(final List<OrderBean> list) {
        adapter = new LimitScrollAdapters(this, list, new LimitScrollAdapters.ListClick() {
            @Override
            public void onClick(int position) {
                // A click acts only while the adapter's data size matches the list's size and the
                // position is in range; otherwise the click does nothing. For example, with 3
                // items, position 2 takes list.get(2), and position 3 is ignored.
                if (adapter.getItemData().size() == list.size()) {
                    if (position < list.size()) {
                        scrambleMyOrder(list.get(position).getId());
                    }
                }
            }
        });

        limitScroll.setDataAdapter(adapter);
        limitScroll.startScroll();
    }

    /**
     * Assigned in setData and read inside its own click callback, so a click always checks the
     * newest adapter.
     */
    private LimitScrollAdapters adapter;

    /**
     * 抢单
     */
    private void scrambleMyOrder(String id) {
        // Tries to take one grab order by id; whatever the server answers, the list is queried
        // again afterwards.
        HttpUtils http = new HttpUtils(15 * 1000);
        RequestParams Params = new RequestParams();

        Params.addHeader("token", SharedPreferencesUtil.getToken(this));
        Params.addHeader("version", LazyUtil.getAppVersionName(this));

        // The order id is appended to the URL path, and the only parameters sent are the token and
        // version headers.
        http.send(HttpRequest.HttpMethod.POST, "http://api.express.example/expressPlatform/scrambleOrder/scrambleMyOrder/" + id, Params
                , new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        String result = responseInfo.result.toString();
                        System.out.println("onSuccess.result = " + result);

                        try {
                            JSONObject object = new JSONObject(result);
                            if ("1".equals(Utils.cheke(result))) {
                                // On success it plays the "抢单成功" sound, shows the success layout,
                                // and refreshes the banner.
                                Utils.playMusic(Main_NewActivity.this, "抢单成功");
                                showSuccessWindow(1, "");
                                queryMyScrambleOrder();
                            } else {
                                // On failure the device vibrates for 70 ms and the server message
                                // is shown both as a toast and in the failure layout.
                                Vibrator vibrator = (Vibrator) Main_NewActivity.this.getSystemService(Main_NewActivity.this.VIBRATOR_SERVICE);
                                vibrator.vibrate(70);
                                ToastUtil.showToast(Main_NewActivity.this, object.getString("errorMsg"));
                                showSuccessWindow(0, object.getString("errorMsg"));
                                // Both branches re-query, so the banner drops orders that have
                                // been taken.
                                queryMyScrambleOrder();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 抢单页面显示
     */
    private void showSuccessWindow(int type, String str) {
        // Shows the grab-order result dialog using the successDialog style.
        final Dialog dialog = new Dialog(Main_NewActivity.this, R.style.successDialog);
        View rootView = LayoutInflater.from(this).inflate(R.layout.get_order_dialog, null);
        dialog.setContentView(rootView);

        TextView tvLook = (TextView) rootView.findViewById(R.id.tvLook);
        TextView tvGetLook = (TextView) rootView.findViewById(R.id.tvGetLook);
        TextView tvFail = (TextView) rootView.findViewById(R.id.tvFail);

        LinearLayout laySuccess = (LinearLayout) rootView.findViewById(R.id.laySuccess);
        LinearLayout layFail = (LinearLayout) rootView.findViewById(R.id.layFail);

        // Type 1 shows the success layout; any other type shows the failure layout with str as its
        // text.
        if (1 == type) {
            laySuccess.setVisibility(View.VISIBLE);
            layFail.setVisibility(View.GONE);
        } else {
            laySuccess.setVisibility(View.GONE);
            layFail.setVisibility(View.VISIBLE);
            tvFail.setText(str);
        }

        // tvLook only closes the dialog.
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // tvGetLook opens the reservations screen, then closes the dialog.
        tvGetLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main_NewActivity.this, ReservationsAct.class));
                dialog.dismiss();
            }
        });

        // The dialog is passed to Utils.setWithDialog together with this activity.
        Utils.setWithDialog(this, dialog);
    }
}

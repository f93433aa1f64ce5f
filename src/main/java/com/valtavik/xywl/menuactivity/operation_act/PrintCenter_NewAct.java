/*
 * Shows a waybill's print records and prints them as labels on an HPRT printer over bluetooth. The
 * records come either from the launching intent (type "1" with a serialized list) or from a POST
 * query by bill number. setData then sorts them into main, child and return groups, and those
 * groups drive three checkboxes and a child range. The print button works only while the printer
 * port reports open. It prints main labels with sendPrint, then the chosen child range with
 * childPrint, then return labels with wayBackPrint, pausing 400 ms between groups. When the port
 * is closed, the button goes to checkLink, which starts device selection; the outcome comes back
 * through onActivityResult.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.BaseActivity;
import com.valtavik.xywl.bean.SubBillPrintInfoBean;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.menuactivity.adapter.PrintNewAdapter;
import com.valtavik.xywl.until.GsonUtils;
import com.valtavik.xywl.until.JsonUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.LogUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.TimeUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.until.checkClick;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 列表打印*/
public class PrintCenter_NewAct extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the bill number. init reads it once into billNo, and the refresh text
     * button queries the same number again.
     */
    public static final String BILL_NO = "PrintListActivity.BillNo";
    private static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔
    /**
     * Every print, open and close call in this class goes through static HPRTPrinterHelper
     * methods. This instance is read only by the null check in checkLink.
     */
    private static HPRTPrinterHelper HPRTPrinter = new HPRTPrinterHelper();
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tvDeleted)
    TextView tvDeleted;
    @BindView(R.id.btPrint)
    Button btPrint;
    @BindView(R.id.lvPrint)
    ListView lvPrint;
    @BindView(R.id.layPrint)
    LinearLayout layPrint;
    /**
     * End of the child range, 1-based and inclusive. setData fills it with the child count, and
     * its watcher pulls it back to that count when it goes too high or below the start.
     */
    @BindView(R.id.edBillNoCnt)
    EditText edBillNoCnt;
    @BindView(R.id.layBillNoInfo)
    LinearLayout layBillNoInfo;
    /**
     * rb1 turns main labels on. rb2 prints each main label twice and also prints the child range.
     * rb3 prints return labels; setData shows and ticks it only when return records exist.
     */
    @BindView(R.id.rb1)
    CheckBox rb1;
    @BindView(R.id.rb2)
    CheckBox rb2;
    @BindView(R.id.rb3)
    CheckBox rb3;
    /**
     * Start of the child range, 1-based. Its watcher resets it to "1" when it passes the end or
     * the child count.
     */
    @BindView(R.id.edStart)
    EditText edStart;
    /**
     * Two-decimal format for fee totals, so a sum of 12.5 prints as "12.50" and 3 prints as
     * "3.00".
     */
    private DecimalFormat df;
    /**
     * checkLink sets this to "Bluetooth" just before it opens the device list.
     */
    private String ConnectType = "";
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * While this is "1", each print loop calls Form() before Print(). Nothing in this class
     * changes it.
     */
    private String paper = "1";
    /**
     * Set from the device-list result: true when is_connected is 0. The print button checks
     * HPRTPrinterHelper.IsOpened() rather than this flag.
     */
    private boolean isConnect = false;
    /**
     * Set to true when EnableBluetooth had to switch the adapter on, whether or not that worked.
     * closeBluth overwrites it with the adapter's current state.
     */
    private boolean blueToothState = false;
    private Dialog mDialog;
    private String billNo;
    private PrintNewAdapter adapter;
    /**
     * All records for the bill, shown by the list adapter. The groups below are filled from it.
     */
    private List<SubBillPrintInfoBean> list = new ArrayList<>();
    /**
     * setData replaces listMain, listReturn and listChild with new lists each time, so a list
     * built from the old contents is not changed by a refresh.
     */
    private List<SubBillPrintInfoBean> listMain = new ArrayList<>();
    private List<SubBillPrintInfoBean> listReturn = new ArrayList<>();
    private List<SubBillPrintInfoBean> listChild = new ArrayList<>();
    /**
     * The child records picked by the start/end range when printing. It is cleared and refilled on
     * every print.
     */
    private List<SubBillPrintInfoBean> listCheck = new ArrayList<>();
    /**
     * Holds the last record parsed from the query response. Each record is also added to list.
     */
    private SubBillPrintInfoBean BillInfo;
    private long lastClickTime = 0;

    /**
     * ButterKnife must bind before init, because init writes to the bound views. The text watchers
     * are added after init, so an intent-supplied list that fills edBillNoCnt in setData does not
     * trigger them. Data from the server arrives later, after the watchers exist, so in that case
     * they do run.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 输入法弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.act_print_new_center);
        ButterKnife.bind(this);
        init();
        event();
        EnableBluetooth();
    }

    /**
     * Picks the data source. Either path ends in setData, which fills the list and the print
     * options.
     */
    private void init() {
        df = new DecimalFormat("0.00");

        titleText.setText(getString(R.string.printPreview));
        // The title bar's right-hand text view is reused as a refresh button. Its click runs
        // qryBillNoInfo again for the same bill.
        tvDeleted.setVisibility(View.VISIBLE);
        tvDeleted.setText("刷新");
        billNo = getIntent().getStringExtra(BILL_NO);
        // Type "1" means the caller has already built the list. The extra is cast to ArrayList, so
        // the caller must put an ArrayList of records into "listPrint". The list is used at once,
        // without any network request.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            list.clear();
            list = (ArrayList<SubBillPrintInfoBean>) getIntent().getSerializableExtra("listPrint");
            setData();
        } else {
            // Any other type loads from the server. setData then runs only inside the success
            // callback, after the loading dialog is dismissed.
            qryBillNoInfo(billNo);
        }
    }

    /**
     * Wires the three clickable views to onClick and adds watchers that keep the child range
     * inside 1..child count and start ≤ end.
     */
    private void event() {
        titleBack.setOnClickListener(this);
        btPrint.setOnClickListener(this);
        tvDeleted.setOnClickListener(this);

        edStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs only when both fields hold text. With 5 children and end 5, typing 7 gives 7 >
            // 5, so a toast appears and the field is reset to "1". That reset fires this watcher
            // again, but "1" passes the checks as long as end is at least 1, so it does not loop.
            @Override
            public void afterTextChanged(Editable s) {
                String st = edStart.getText().toString();
                String end = edBillNoCnt.getText().toString();
                if (TextUtils.isEmpty(st) || TextUtils.isEmpty(end)) {
                    return;
                }
                // Both fields are parsed as int. The fields are expected to hold digits only.
                int iStart = Integer.parseInt(st);
                int iEnd = Integer.parseInt(end);
                if (iStart - 1 > listChild.size() || iStart > iEnd) {
                    ToastUtil.showToast(PrintCenter_NewAct.this, "起始编号不能大于子单总数");
                    edStart.setText("1");
                } else if (iStart > iEnd) {
                    ToastUtil.showToast(PrintCenter_NewAct.this, "起始编号不能大于结束编号");
                    edStart.setText("1");
                }
            }
        });

        edBillNoCnt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Checks the end value against the child count first, then against the start. With 5
            // children and start 3, typing 2 resets the end to "5". Typing 9 also resets it to
            // "5". Either reset fires the watcher again, and 5 then passes.
            @Override
            public void afterTextChanged(Editable s) {
                String st = edStart.getText().toString();
                String end = edBillNoCnt.getText().toString();
                if (TextUtils.isEmpty(st) || TextUtils.isEmpty(end)) {
                    return;
                }
                int iStart = Integer.parseInt(st);
                int iEnd = Integer.parseInt(end);

                if (iEnd > listChild.size()) {
                    ToastUtil.showToast(PrintCenter_NewAct.this, "起始编号不能大于子单总数");
                    edBillNoCnt.setText(listChild.size() + "");
                }else if(iStart > iEnd){
                    ToastUtil.showToast(PrintCenter_NewAct.this, "起始编号不能大于结束编号");
                    if (iStart > listChild.size()) {
                        edStart.setText("1");
                    } else {
                        edBillNoCnt.setText(listChild.size() + "");
                    }
                }
            }
        });
    }

    /**
     * Handles print, back and refresh. Only the print branch talks to the printer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
                case R.id.btPrint:
                    // The print branch runs only when Utils.isFastClick() returns true. When it
                    // returns false, the tap is ignored.
                    if (Utils.isFastClick()) {
                        // An open port leads to printing. A closed port sends the user to
                        // checkLink to pick a device instead.
                        if (HPRTPrinterHelper.IsOpened()) {
                            ToastUtil.showToast(this, "正在打印，请稍后~~~");
                            // With rb1 alone, each main record prints once. With rb1 and rb2, each
                            // main record is printed twice in sequence: mains [A, B] become [A, B,
                            // A, B]. sendPrint marks only index 0 as the customer stub, so A's
                            // first copy is the customer stub and every other label is a cargo
                            // stub.
                            if (rb1.isChecked()) {
                                if (rb2.isChecked()) {
                                    List<SubBillPrintInfoBean> listNew = new ArrayList<>();
                                    listNew.addAll(listMain);
                                    listNew.addAll(listMain);
                                    sendPrint(listNew);
                                } else {
                                    sendPrint(listMain);
                                }
                            }
                            try {
                                // Blocks the calling thread for 400 ms before the child group
                                // starts, and again before the return group.
                                Thread.sleep(400);
                                // Child labels print only when rb2 is ticked, children exist, and
                                // both range fields are filled. Otherwise this group is skipped
                                // silently.
                                if (rb2.isChecked() && listChild.size() > 0) {
                                    String start = edStart.getText().toString();
                                    String end = edBillNoCnt.getText().toString();
                                    if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                                        int iStart = Integer.parseInt(start);
                                        int iEnd = Integer.parseInt(end);
                                        listCheck.clear();
                                        // Turns the 1-based inclusive range into 0-based indexes.
                                        // Start 2 and end 4 read indexes 1, 2 and 3, which is
                                        // three labels. The watchers keep end at or below
                                        // listChild.size(), so get(i) stays in range.
                                        for (int i = Math.max(iStart - 1, 0); i < iEnd; i++) {
                                            SubBillPrintInfoBean model = listChild.get(i);
                                            listCheck.add(model);
                                        }
                                        // childPrint numbers its labels within listCheck. A range
                                        // of 3..5 prints them as 1/3, 2/3 and 3/3.
                                        childPrint(listCheck);
                                    }
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                Thread.sleep(400);
                                // The return group prints only when returns exist and rb3 is
                                // ticked. setData ticks rb3 whenever it shows it.
                                if (listReturn.size() > 0 && rb3.isChecked()) {
                                    wayBackPrint(listReturn);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            checkLink();
                        }
                    }
                    break;
                case R.id.title_back:
                    finish();
                    break;
                case R.id.tvDeleted:
                    // Refresh. The list is replaced only if the server returns a non-empty
                    // orderList.
                    qryBillNoInfo(billNo);
                    break;
            }

    }

    /**
     * 查询运单信息
     */
    private void qryBillNoInfo(String billNo) {
        // Every query creates a new dialog in the shared mDialog field. Both callbacks dismiss
        // whatever dialog that field holds when they run.
        mDialog = Utils.createLoadingDialog(this, getString(R.string.loading));
        mDialog.show();
        // Uses a 20-second timeout. The body carries user number, bill number and language; the
        // headers carry the stored token and the app version name.
        HttpUtils http = new HttpUtils(20 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        params.addBodyParameter("billNo", billNo);
        params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        params.addHeader("token", SharedPreferencesUtil.getToken(this));
        params.addHeader("version", LazyUtil.getAppVersionName(this));
        LogUtil.d("billNO=" + billNo);
        http.send(HttpRequest.HttpMethod.POST, "https://express.example/expressPlatform/express/order/queryPrintOrderDetail", params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // The callback runs on the main thread, because it touches views directly through
                // setData and Toast.
                mDialog.dismiss();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result.toString());
                    LogUtil.d("打印列表--" + json.toString());
                    int resultCode = json.optInt("resultCode");
                    // Only resultCode 1 counts as success. Any other code shows the server's
                    // errorMsg. A JSON parse failure only prints the stack trace, so the dialog
                    // closes and the screen stays unchanged.
                    if (resultCode == 1) {
                        JSONObject jsonResult = json.getJSONObject("result");

                        JSONArray jsonlist = jsonResult.getJSONArray("orderList");

                        // An empty orderList keeps the previous records and options on screen
                        // rather than clearing them.
                        if (jsonlist.length() != 0) {

                            // Clears and refills the current list object. On the intent path, that
                            // object is the one that came from the extra.
                            list.clear();
                            for (int i = 0; i < jsonlist.length(); i++) {
                                // Each array element is handed whole to the SubBillPrintInfoBean
                                // constructor, which fills the fields used by the layouts below.
                                BillInfo = new SubBillPrintInfoBean(jsonlist.getJSONObject(i));

                                list.add(BillInfo);
                            }
                            LogUtils.w("list", GsonUtils.toJson(list));
                            setData();
                        }
                    } else {
                        Toast.makeText(PrintCenter_NewAct.this, json.optString("errorMsg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mDialog.dismiss();
                Toast.makeText(PrintCenter_NewAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new adapter each time rather than updating the old one. The print panel is hidden
     * when there are no records.
     */
    private void setData() {
        adapter = new PrintNewAdapter(PrintCenter_NewAct.this, list);
        lvPrint.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        layPrint.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        listMain = new ArrayList<>();
        listReturn = new ArrayList<>();
        listChild = new ArrayList<>();
        // Sorts each record by its waybillType and masterBillNo. Type 1 always goes to returns,
        // even with a master number. A non-type-1 record with an empty master goes to mains. A
        // non-type-1 record with a master goes to children. So type 0 with master "" is a main,
        // and type 0 with a master is a child. Type 1 with a master is a return only.
        for (int i = 0; i < list.size(); i++) {
            SubBillPrintInfoBean info = list.get(i);
            int waybillType = info.waybillType;
            String masterBillNo = info.masterBillNo;
            if (1 == waybillType) {
                listReturn.add(info);
            } else if (TextUtils.isEmpty(masterBillNo)) {
                listMain.add(info);
            }
            if (!TextUtils.isEmpty(masterBillNo) && waybillType != 1) {
                listChild.add(info);
            }
        }
        // With children, the checkbox text names goods plus sub-bills, and the end field is set to
        // the child count. After event() has run, that fires the end watcher. The start field
        // keeps whatever it held, and "1" when the layout starts it that way.
        if (listChild.size() > 0) {
            rb2.setText("打印标签（货单+子单）");
            edBillNoCnt.setText(listChild.size() + "");
        } else {
            rb2.setText("打印标签（货单）");
        }
        // The return checkbox is shown, and ticked by default, exactly when at least one return
        // record exists.
        rb3.setVisibility(listReturn.size() > 0 ? View.VISIBLE : View.GONE);
        rb3.setChecked(listReturn.size() > 0);
        // The start/end range row is shown only when children exist. Without children the range
        // fields are hidden, but onClick still requires listChild.size() > 0 before reading them.
        layBillNoInfo.setVisibility(listChild.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true if the adapter was already on, or reports on 500 ms after enable() is called.
     * Returns false when there is no adapter or it is still off. onCreate ignores the result. The
     * sleep blocks the calling thread.
     */
    private boolean EnableBluetooth() {     //开启蓝牙
        boolean bRet = false;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                bRet = true;
            } else {
                // enable() asks the system to turn bluetooth on. The state is checked again after
                // the pause, because the switch does not happen right away.
                mBluetoothAdapter.enable();
                blueToothState = true;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mBluetoothAdapter.isEnabled()) {
                    bRet = true;
                    Log.d("PRTLIB", "BTO_EnableBluetooth --> Open OK");
                }
            }
        } else {
            Log.d("HPRTSDKSample",
                    "PrintCenter_Act --> EnableBluetooth " + "Bluetooth Adapter is null.");
        }
        return bRet;
    }

    /**
     * Runs only when checkClick.isClickEvent() allows it. The port is closed before a device is
     * picked, so the result of the device list decides the new connection.
     */
    private void checkLink() {
        if (checkClick.isClickEvent()) {
            if (HPRTPrinter != null) {
                try {
                    HPRTPrinterHelper.PortClose();
                    // From Android M on, bluetooth discovery needs location permission. Without
                    // it, this only requests the permission with code 100 and does not open the
                    // device list. The user has to tap print again after granting it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_COARSE_LOCATION);
                        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                        } else {
                            ConnectType = "Bluetooth";
                            // Opens the device list with request code 3. onActivityResult matches
                            // on the result code 3 that the list returns, not on this request
                            // code.
                            Intent serverIntent = new Intent(this, Activity_DeviceList.class);
                            startActivityForResult(serverIntent, 3);
                        }
                    } else {
                        ConnectType = "Bluetooth";
                        Intent serverIntent = new Intent(this, Activity_DeviceList.class);
                        startActivityForResult(serverIntent, 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 3 is handled. Any other result falls straight through to the
        // superclass.
        switch (resultCode) {
            case 3:
                try {
                    // A null intent or a missing "is_connected" value ends up in the catch, which
                    // only logs. isConnect then keeps its old value.
                    Bundle bundle = data.getExtras();
                    int sRet = bundle.getInt("is_connected");
                    LogUtil.w("连接地址", bundle.getString("BTAddress"));
                    // The device list reports success as 0. Any other number is shown as a failed
                    // connection.
                    if (sRet == 0) {
                        isConnect = true;
                        ToastUtil.showToast(this, "连接成功");

                    } else {
                        isConnect = false;
                        ToastUtil.showToast(this, "连接失败");
                    }
                } catch (Exception e) {
                    Log.e("HPRTSDKSample",
                            "Activity_Main --> onActivityResult " + e.getMessage());
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Prints one tall label per record, with barcodes, parties, fees, a QR code and an optional
     * logo. The method checks the activity's whole list for emptiness, not mlist. After the loop
     * it reads mlist.get(0), so it expects a non-empty mlist. Each record's drawing sits in its
     * own try, so one failed record does not stop the rest.
     */
    private void startPrintNews(List<SubBillPrintInfoBean> mlist) {
        if (!HPRTPrinterHelper.IsOpened()) {
            ToastUtil.showToast(this, getString(R.string.activity_main_tips));
        } else if (list.size() > 0) {
            boolean printFailed = false;
            for (int i = 0; i < mlist.size(); i++) {
                SubBillPrintInfoBean model = mlist.get(i);
                int waybillType = model.waybillType;
                try {
                    HPRTPrinterHelper.papertype_CPCL(1);
                    // Sets the printable area with 1408 where the other three layouts pass 800.
                    // The coordinates below reach 1400 to match.
                    HPRTPrinterHelper.printAreaSize("0", "200", "200", "1408", "1");  //设置标签大小
                    HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);  // 居中
                    HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "80", "5", "100", true, "7", "0", "4", model.billNo);
                    // Looked up on every label. payside and pickupType are 1-based indexes into
                    // these arrays, so the code subtracts 1 before reading them.
                    String[] payType = this.getResources().getStringArray(R.array.payTypeArray);
                    String[] pickupType = this.getResources().getStringArray(R.array.payTypeGet);

                    HPRTPrinterHelper.Line("0", "90", "570", "90", "1");
                    HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                    // A single label reads "1/1". When the last record is a return, it is left out
                    // of the count and gets no counter at all: [A, B, R] prints A as 1/2, B as
                    // 2/2, and R with no number. Otherwise each label gets its position over the
                    // total, such as 2/3.
                    if (1 == mlist.size()) {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "180", "1/1");
                    } else {
                        // 末张为回单时，回单不计入张数
                        if (1 == mlist.get(mlist.size() - 1).waybillType) {
                            if (1 != waybillType)
                                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "180", (i + 1) + "/" + (mlist.size() - 1));
                        } else {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "180", (i + 1) + "/" + mlist.size());
                        }
                    }

                    String logState = SharedPreferencesUtil.getLogState(this);
                    // When the stored log state is "1", the logo asset is decoded twice and drawn
                    // at two heights, once in each half of the label.
                    if ("1".equals(logState)) {       //判断有无logo
                        InputStream inbmpLo = this.getResources().getAssets().open("logo.png");
                        Bitmap bitmapLo = BitmapFactory.decodeStream(inbmpLo);
                        inbmpLo.close();
                        HPRTPrinterHelper.Expanded("10", "20", bitmapLo, 0);
                        InputStream inbmp = this.getResources().getAssets().open("logo.png");
                        Bitmap bitmap = BitmapFactory.decodeStream(inbmp);
                        inbmp.close();
                        HPRTPrinterHelper.Expanded("10", "810", bitmap, 0);
                    }
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "4", "0", "430", "30", model.cargoType);

                    HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                    HPRTPrinterHelper.Line("0", "210", "570", "210", "1");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "60", "220", model.dispNode + " " + model.dispNodeName);
                    HPRTPrinterHelper.Line("0", "250", "380", "250", "1");
                    HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);

                    InputStream inbmpSJ = this.getResources().getAssets().open("minjijian.png");
                    Bitmap bitmapSJ = BitmapFactory.decodeStream(inbmpSJ);
                    inbmpSJ.close();
                    HPRTPrinterHelper.Expanded("10", "255", bitmapSJ, 0);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "275", model.sendCont + " " + model.sendTel);
                    String sendAddr = model.sendAddr;
                    String strCod = model.cod;
                    // An empty cod, or one that parses to zero, gives no COD text. Any other value
                    // becomes a suffix that is later appended to the account line. A non-numeric
                    // cod makes parseDouble throw, so the catch skips this label.
                    if (!TextUtils.isEmpty(strCod)) {
                        if (Double.parseDouble(model.cod) == 0) {
                            strCod = "";
                        } else {
                            strCod = " 代收货款:" + model.cod;
                        }
                    } else {
                        strCod = "";
                    }
                    // The return marker takes priority. A type-1 record never shows the COD block
                    // here, even when it carries a cod amount.
                    if (1 == model.waybillType) {
                        HPRTPrinterHelper.SetBold("3");
                        HPRTPrinterHelper.SetMag("2", "2");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "4", "0", "425", "240", "回单");
                        HPRTPrinterHelper.SetMag("1", "1");
                        HPRTPrinterHelper.SetBold("0");
                    } else if (!TextUtils.isEmpty(strCod) && (Double.parseDouble(model.cod) > 0)) {
                        HPRTPrinterHelper.SetBold("2");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "410", "240", "代收货款：");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "500", "280", model.cod);
                        HPRTPrinterHelper.SetBold("0");
                    }
                    HPRTPrinterHelper.SetBold("2");
                    // The destination area name is printed bold at four times the normal size. The
                    // size is reset to 1 right after, so later text is not enlarged.
                    HPRTPrinterHelper.SetMag("4", "4");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "7", "1", "380", "350", model.nodeAreaName);
                    HPRTPrinterHelper.SetMag("1", "1");
                    HPRTPrinterHelper.SetBold("0");

                    HPRTPrinterHelper.Line("0", "320", "570", "320", "1");
                    //收件人图片
                    InputStream inbmpS = this.getResources().getAssets().open("shoujian.png");
                    Bitmap bitmapS = BitmapFactory.decodeStream(inbmpS);
                    inbmpS.close();
                    HPRTPrinterHelper.Expanded("10", "350", bitmapS, 0);
                    HPRTPrinterHelper.SetBold("1");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "330", model.destCont + " " + model.destTel);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "360", model.destProvince + " " + model.destCity + " " + model.destDistrict);

                    String destAddr = model.destAddr;
                    // Recipient addresses longer than 15 characters are split after the
                    // fourteenth. A 20-character address prints characters 0–13, then 14–19. An
                    // address of exactly 15 characters stays on one line.
                    if (destAddr.length() > 15) {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "390", destAddr.substring(0, 14));
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "420", destAddr.substring(14, destAddr.length()));
                    } else {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "390", model.destAddr);
                    }
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Line("0", "460", "570", "460", "1");

                    // The total line appears only when the five fees add up to more than zero.
                    // With fee 10 and advFee 2.5 it reads "费用合计 12.50". When all fees are zero it
                    // is an empty string.
                    String strTotalFee = "";
                    //总费用合计
                    if ((model.fee + model.advFee + model.inusFee + model.delFee + model.tranFee) > 0)
                        strTotalFee = "费用合计 " + df.format(model.fee + model.advFee + model.inusFee + model.delFee + model.tranFee);
                    // Return records print a reduced fee block: return note, remark, piece count,
                    // payment method and total. The other records print the full fee breakdown in
                    // both halves of the label.
                    if (1 == model.waybillType) {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "470", "签回单 ");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "500", "操作要求：" + model.rtbillRemark);
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1240", "件数" + model.cargoCnt);
                        HPRTPrinterHelper.SetBold("1");
                        // payside 1 reads the first payType entry. A payside of 0, or one above
                        // the array length, throws; the catch logs it and this label is not
                        // printed.
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "1270", "付款方式：" + payType[model.payside - 1]);
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "1300", strTotalFee);
                        HPRTPrinterHelper.SetBold("0");
                    } else {
                        HPRTPrinterHelper.SetBold("1");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "470", strTotalFee + " 付款方式：" + payType[model.payside - 1]);
                        HPRTPrinterHelper.SetBold("0");
                        String strFee = "";
                        String strAdvFee = "";
                        String strTranFee = "";         //中转费用
                        String strDelFee = "";         //送货费
                        String strInusFee = "";
                        String strDeclared = model.declared;
                        String strFeeAccno = model.feeAccno;
                        if (model.fee > 0)
                            strFee = "运费：" + model.fee;
                        if (model.advFee > 0)
                            strAdvFee = " 包装费：" + model.advFee;
                        if (model.tranFee > 0)
                            strTranFee = " 中转费：" + model.tranFee;
                        if (model.delFee > 0)
                            strDelFee = " 送货费" + model.delFee;
                        if (model.inusFee > 0)
                            strInusFee = " 保价费用" + model.inusFee;
                        // An empty monthly account number prints nothing. Otherwise it is labelled
                        // and placed before the COD suffix in the lower half.
                        if (TextUtils.isEmpty(strFeeAccno)) {
                            strFeeAccno = "";
                        } else {
                            strFeeAccno = "月结账号：" + model.feeAccno;
                        }
                        // A declared value prints only when it parses above zero. An empty or zero
                        // value drops the text.
                        if (TextUtils.isEmpty(strDeclared)) {
                            strDeclared = "";
                        } else if (Double.parseDouble(strDeclared) > 0) {
                            strDeclared = " 声明价值" + strDeclared;
                        } else {
                            strDeclared = "";
                        }
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "505"
                                , strFee + strAdvFee + strFeeAccno);
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "535"
                                , "实际重量" + model.weight + strDeclared + strInusFee);
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "565"
                                , "提货方式:" + pickupType[model.pickupType - 1] + strTranFee + strDelFee);

                        HPRTPrinterHelper.SetBold("1");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1240"
                                , strTotalFee + " 付款方式：" + payType[model.payside - 1]);
                        HPRTPrinterHelper.SetBold("0");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1270"
                                , "实际重量：" + model.weight + strAdvFee);
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1300"
                                , strDeclared + strInusFee);
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1330"
                                , strFeeAccno + strCod);
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1360"
                                , pickupType[model.pickupType - 1] + strTranFee + strDelFee);
                    }

                    HPRTPrinterHelper.Line("0", "590", "570", "590", "1");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "610", "货物名称");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "100", "610", model.cargo);

                    //备注
                    HPRTPrinterHelper.Line("0", "650", "570", "650", "1");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "10", "680", "备注 " + model.remark);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "400", "660", "收件员：" + SharedPreferencesUtil.getUserName(this));
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "400", "690", "寄件日期：" + TimeUtil.Date(model.sndDate));

                    HPRTPrinterHelper.Line("0", "730", "570", "730", "1");
                    HPRTPrinterHelper.Line("0", "90", "0", "730", "1");
                    HPRTPrinterHelper.Line("0", "780", "0", "1400", "1");
                    HPRTPrinterHelper.Line("380", "210", "380", "460", "1");
                    HPRTPrinterHelper.Line("210", "780", "210", "920", "1");
                    HPRTPrinterHelper.Line("570", "90", "570", "730", "1");
                    HPRTPrinterHelper.Line("570", "780", "570", "1400", "1");
                    HPRTPrinterHelper.Line("395", "650", "395", "730", "1");
                    HPRTPrinterHelper.Line("0", "780", "570", "780", "1");

                    //寄件人图片
                    InputStream inbmpS2 = this.getResources().getAssets().open("jijian.png");
                    Bitmap bitmapS2 = BitmapFactory.decodeStream(inbmpS2);
                    inbmpS2.close();
                    HPRTPrinterHelper.Expanded("218", "810", bitmapS2, 0);

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "280", "800", model.sendCont + " " + model.sendTel);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "280", "830", model.sendProvince + " " + model.sendCity + " " + model.sendDistrict);
                    // In the lower sender block, addresses longer than 17 characters split after
                    // the sixteenth. An 18-character address prints 0–15, then 16–17.
                    if (sendAddr.length() > 17) {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "280", "860", sendAddr.substring(0, 16));
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "280", "880", sendAddr.substring(16, sendAddr.length()));

                    } else {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "280", "860", model.sendAddr);
                    }

                    HPRTPrinterHelper.Line("0", "920", "570", "920", "1");

                    HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);  // 居中
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "0", "940", "客服热线 " + SharedPreferencesUtil.getTelWebAddr(this));
                    HPRTPrinterHelper.Line("0", "980", "570", "980", "1");

                    HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "80", "8", "990", true, "7", "0", "4", model.billNo);
                    HPRTPrinterHelper.Line("0", "1100", "570", "1100", "1");
                    HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                    //收件人图片
                    InputStream inbmpJ2 = this.getResources().getAssets().open("shoujian.png");
                    Bitmap bitmapJ2 = BitmapFactory.decodeStream(inbmpJ2);
                    inbmpJ2.close();
                    HPRTPrinterHelper.Expanded("10", "1130", bitmapJ2, 0);
                    HPRTPrinterHelper.SetBold("1");

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "1120", model.destCont + " " + model.destTel);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "1150", model.destProvince + " " + model.destCity + " " + model.destDistrict);

                    // The lower recipient block is wider, so the address splits after character
                    // 26, and only when it is longer than 27.
                    if (destAddr.length() > 27) {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "80", "1180", destAddr.substring(0, 26));
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "80", "1200", destAddr.substring(26, destAddr.length()));
                    } else {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "80", "1180", model.destAddr);
                    }
                    HPRTPrinterHelper.SetBold("0");

                    HPRTPrinterHelper.Line("0", "1220", "570", "1220", "1");
                    HPRTPrinterHelper.Line("0", "1400", "570", "1400", "1");

                    // The QR code encodes the stored public URL, or a fixed fallback when nothing
                    // is stored.
                    HPRTPrinterHelper.PrintQR(HPRTPrinterHelper.BARCODE, "420", "1230", "1120", "4", TextUtils.isEmpty(SharedPreferencesUtil.getPubUrl(this)) ? "http://qr.example/r/placeholder" : SharedPreferencesUtil.getPubUrl(this));
                    String pubName = SharedPreferencesUtil.getPubName(this);
                    // Names longer than three characters start further left, at 410 instead of
                    // 448. An empty name falls into the short branch and prints the default
                    // bracketed text.
                    if (pubName.length() > 3) {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "410", "1370", TextUtils.isEmpty(pubName) ? "[ 示例科技技术支持]" : "[" + pubName + "]");
                    } else {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "448", "1370", TextUtils.isEmpty(pubName) ? "[ 示例科技技术支持]" : "[" + pubName + "]");
                    }

                    if ("1".equals(paper)) { //设置一张标签一张纸
                        HPRTPrinterHelper.Form();
                    }
                    // The label is drawn only at Print(); every call before it just builds the
                    // page. A toast then reports the count for each label.
                    HPRTPrinterHelper.Print();
                    //实际打印指令
                    ToastUtil.showToast(this, "第" + (i + 1) + "张打印成功");
                } catch (Exception e) {
                    printFailed = true;
                    ToastUtil.showToast(this, "第" + (i + 1) + "张打印失败");
                    Log.e("HPRTSDKSample",
                            "Activity_Main --> onClickWIFI " + e.getMessage());
                }
            }
            // Only the first record's acceptance state is checked. When every label printed and it
            // is 0, that record's orderId alone is wrapped in a one-element JSON array and sent to
            // DeliveryData.
            if (!printFailed && mlist.get(0).acptState == 0) {                     //交件数据
                List<String> list = new ArrayList<>();
                list.add(mlist.get(0).orderId);
                String lists = JsonUtils.toJson(list);
                DeliveryData(lists);
            }
        }
    }

    /**
     * 交件数据
     *
     * @param orderIds
     */
    private void DeliveryData(String orderIds) {
        mDialog = Utils.createLoadingDialog(this, getString(R.string.toast_saving));
        mDialog.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        params.addBodyParameter("opType", "0");
        params.addBodyParameter("orderIds", orderIds);

        params.addHeader("token", SharedPreferencesUtil.getToken(this));
        params.addHeader("version", LazyUtil.getAppVersionName(this));
        LogUtil.w("orderIds", orderIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://express.example/expressPlatform/express//order/handInBills", params, new RequestCallBack() {
            @Override
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
                Toast.makeText(PrintCenter_NewAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                mDialog.cancel();
            }

            @Override
            public void onSuccess(ResponseInfo response) {
                String result = response.result.toString();
                LogUtil.d("返回数据" + result);
                mDialog.cancel();
                // Success depends on Utils.cheke returning "1" for the raw response. Any other
                // value shows the message that Utils.getReturnMsg takes from the response.
                if (Utils.cheke(result).equals("1")) {

                    ToastUtil.showToast(PrintCenter_NewAct.this, "交件成功");
                } else {
                    Toast.makeText(PrintCenter_NewAct.this, Utils.getReturnMsg(result), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the adapter's current state into blueToothState. The adapter is disabled when it is
     * on; when it is already off, a toast says so.
     */
    private void closeBluth() {
        blueToothState = mBluetoothAdapter.isEnabled();
        if (blueToothState == true) {
            mBluetoothAdapter.disable();
        } else {
            Toast.makeText(this, "蓝牙已经关闭!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prints the main label, one per record. Index 0 carries the customer-stub marker and every
     * later index the cargo-stub marker, which is what the duplicated list from onClick relies on.
     * The method checks the activity's whole list for emptiness, not mlist. Each record sits in
     * its own try, so a failure skips only that label.
     */
    private void sendPrint(List<SubBillPrintInfoBean> mlist) {
        if (!HPRTPrinterHelper.IsOpened()) {
            ToastUtil.showToast(this, getString(R.string.activity_main_tips));
        } else if (list.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                SubBillPrintInfoBean model = mlist.get(i);
                int waybillType = model.waybillType;
                try {
                    HPRTPrinterHelper.papertype_CPCL(1);
                    HPRTPrinterHelper.printAreaSize("0", "200", "200", "800", "1");  //设置标签大小
                    HPRTPrinterHelper.Line("0", "10", "570", "10", "1");         //上

                    HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "90", "220", "20", true, "7", "0", "4", model.billNo);
                    HPRTPrinterHelper.Line("0", "140", "570", "140", "1");   //上（目）

                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "155", "目");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "185", "的");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "215", "地");
                    // 第一张为客户联，其余为货单联
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "540", "155", i == 0 ? "客" : "货");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "540", "185", i == 0 ? "户" : "单");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "540", "215", "联");

                    HPRTPrinterHelper.SetMag("4", "4");
                    // Spaces are removed from the dispatch node name first. Only names whose
                    // Utils.String_length is above 10 are shortened with Utils.length(…, 10). The
                    // outer check for more than 6 adds no case of its own.
                    String nodeNme = model.dispNodeName.replaceAll(" ", "");
                    String nodePrint = nodeNme;
                    if (Utils.String_length(nodeNme) > 6) {
                        if (Utils.String_length(nodeNme) > 10) {
                            nodePrint = Utils.length(nodeNme, 10);
                        }
                    }
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "5", "0", "50", "150", nodePrint);
                    HPRTPrinterHelper.SetMag("1", "1");

                    HPRTPrinterHelper.Line("0", "250", "570", "250", "1");

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "270", "收");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "310", "件");
                    HPRTPrinterHelper.SetBold("0");

                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.SetMag("1.8", "1.8");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "260", model.destCont + "   " + model.destTel);
                    // Province, city, district and street are joined without separators. When the
                    // result is longer than 22 characters, it splits after character 21 into two
                    // lines at 290 and 320.
                    String destAddr = model.destProvince + model.destCity + model.destDistrict + model.destAddr;
                    if (destAddr.length() > 22) {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "290", destAddr.substring(0, 21));
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "320", destAddr.substring(21, destAddr.length()));
                    } else {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "290", destAddr);
                    }
                    HPRTPrinterHelper.SetMag("1", "1");
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Line("0", "350", "570", "350", "1");

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "360", "姓名：" + model.sendCont + "   " + model.sendTel);
                    // When the joined sender address is longer than 21 characters, only the street
                    // part is printed, on one line. Province, city and district are dropped rather
                    // than wrapped.
                    String sendPCDAddr = model.sendProvince + model.sendCity + model.sendDistrict + model.sendAddr;
                    // 地址过长时只打印详细地址
                    if (sendPCDAddr.length() > 21) {
                        sendPCDAddr = model.sendAddr;
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "395", sendPCDAddr);
                    } else {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "395", sendPCDAddr);
                    }
                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "360", "寄");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "395", "件");
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Line("0", "430", "570", "430", "1");

                    String[] payType = this.getResources().getStringArray(R.array.payTypeArray);
                    String[] pickupType = this.getResources().getStringArray(R.array.payTypeGet);
                    String strFee = "";
                    // The freight amount is shown only when positive. The total just below adds
                    // nine fees, including packing, loading, pickup and advance freight, and
                    // always prints, so all zeros read "费用合计: 0.00". COD is blank only when the
                    // string is exactly "0".
                    if (model.fee > 0)
                        strFee = model.fee + "";
                    //总费用合计
                    String strTotalFee = "费用合计: " + df.format(model.fee + model.advFee + model.inusFee + model.delFee + model.tranFee + model.pkgFee+ model.loadFee +model.receGoodsFee+model.businessFee);
                    //代收金额
                    String strCod = "0".equals(model.cod) ? "" : model.cod;
                    String strDelFee = "";
                    if (model.delFee > 0)
                        strDelFee = "送货费:" + model.delFee;
                    // When there is no insurance fee, two spaces are kept so the packing fee is
                    // still separated from the freight amount on the same line.
                    String strInusFee = "  ";
                    if (model.inusFee > 0)
                        strInusFee = " 保价费:" + model.inusFee;
                    String strPkgFee = "";
                    if (model.pkgFee > 0)
                        strPkgFee = " 包装费:" + model.pkgFee;
                    String strTranFee = "";
                    if (model.tranFee > 0)
                        strTranFee = " 中转费:" + model.tranFee;

                    String otherFee = "";
                    if (model.advFee > 0)
                        otherFee = " 其他费用:" + model.advFee;
                    String loadFee = "";         //装卸费
                    if (model.loadFee > 0)
                        loadFee = " 装卸费:" + model.loadFee;
                    String receGoodsFee = "";         //接货费
                    if (model.receGoodsFee > 0)
                        receGoodsFee = " 接货费:" + model.receGoodsFee;
                    String businessFee = "";          //垫付运费
                    if (model.businessFee > 0)
                        businessFee = " 垫付运费:" + model.businessFee;


                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "440", "货物名称：");
                    String cargo = model.cargo;
                    // Cargo names are cut into lines of six characters. A 10-character name prints
                    // 0–5 and 6–9. A 20-character name prints 0–5, 6–11 and 12–19. Names of six
                    // characters or fewer stay on one line.
                    if (cargo.length() > 6 && cargo.length() <= 13) {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "480", cargo.substring(0, 6));
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "510", cargo.substring(6, cargo.length()));
                    } else if (cargo.length() > 13) {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "480", cargo.substring(0, 6));
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "510", cargo.substring(6, 12));
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "540", cargo.substring(12, cargo.length()));
                    } else {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "480", cargo);
                    }
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "160", "440", "运费:" + strFee + strInusFee + strPkgFee);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "160", "465", receGoodsFee+loadFee + strTranFee );
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "160", "490", strDelFee + otherFee+businessFee);
                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.SetMag("2", "2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "190", "520", strTotalFee);
                    HPRTPrinterHelper.SetMag("1", "1");
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Line("0", "570", "570", "570", "1");   //上

                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "580", "托");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "608", "运");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "636", "信");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "664", "息");
                    String cargoType = model.cargoType;
                    // The express type is cut to four characters so it fits its table cell.
                    if (cargoType.length() > 4) {
                        cargoType = cargoType.substring(0, 4);
                    }
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "575", "快件类型");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "200", "575", cargoType);
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "370", "575", "件数");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "500", "575", model.cargoCnt + "");
                    HPRTPrinterHelper.Line("40", "600", "570", "600", "1");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "605", "付款方式");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "200", "605", payType[model.payside - 1]);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "370", "605", "重量");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "500", "605", model.weight + "kg");
                    HPRTPrinterHelper.Line("40", "630", "570", "630", "1");
                    // A declared value of exactly "0" prints as blank. Any other string prints as
                    // given.
                    String strDeclared = "0".equals(model.declared) ? "" : model.declared;

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "635", "提货方式");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "200", "635", pickupType[model.pickupType - 1]);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "350", "635", "声明价值");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "480", "635", strDeclared);
                    HPRTPrinterHelper.Line("40", "660", "570", "660", "1");
                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "665", "签回单");
                    // The signed-return cell reads 是 only for waybillType 1. Otherwise it reads 否.
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "200", "665", model.waybillType == 1 ? "是" : "否");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "350", "665", "代收货款");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "480", "665", strCod);
                    HPRTPrinterHelper.SetBold("0");

                    HPRTPrinterHelper.Line("0", "690", "570", "690", "1");

                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "695", "备");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "723", "注");
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "470", "725", "客户签名");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "50", "710", model.remark);
                    HPRTPrinterHelper.Line("0", "750", "570", "750", "1");

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "360", "755", "寄件日期：" + TimeUtil.Date(model.sndDate));
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "30", "755", "收货员：" + SharedPreferencesUtil.getUserName(this));//收件员
                    HPRTPrinterHelper.Line("0", "780", "570", "780", "1");

                    // The vertical lines are drawn last. They form the outer frame and the column
                    // dividers of the fee and shipment tables, spanning the rows drawn above.
                    HPRTPrinterHelper.Line("0", "10", "0", "780", "1"); //左
                    HPRTPrinterHelper.Line("40", "140", "40", "430", "1"); //左
                    HPRTPrinterHelper.Line("525", "140", "525", "250", "1");
                    HPRTPrinterHelper.Line("150", "430", "150", "570", "1"); // 竖线
                    HPRTPrinterHelper.Line("210", "10", "210", "140", "1"); // 竖线 （目的地）
                    HPRTPrinterHelper.Line("180", "570", "180", "690", "1"); // 竖线
                    HPRTPrinterHelper.Line("320", "570", "320", "690", "1"); // 竖线
                    HPRTPrinterHelper.Line("460", "570", "460", "750", "1"); // 竖线
                    HPRTPrinterHelper.Line("40", "570", "40", "750", "1"); // 最左线

                    HPRTPrinterHelper.Line("570", "10", "570", "780", "1"); // 竖线 （右）

                    if ("1".equals(paper)) { //设置一张标签一张纸

                        HPRTPrinterHelper.Form();
                    }
                    HPRTPrinterHelper.Print();
                    //实际打印指令

                    ToastUtil.showToast(this, "第" + (i + 1) + "张打印成功");
                } catch (Exception e) {
                    Log.e("HPRTSDKSample",
                            "Activity_Main --> onClickWIFI " + e.getMessage());
                }
            }
        }
    }

    /**
     * 打印子单
     *
     * @param mlist
     */
    private void childPrint(List<SubBillPrintInfoBean> mlist) {
        if (!HPRTPrinterHelper.IsOpened()) {
            ToastUtil.showToast(this, getString(R.string.activity_main_tips));
        } else if (mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                SubBillPrintInfoBean model = mlist.get(i);
                int waybillType = model.waybillType;
                try {
                    HPRTPrinterHelper.papertype_CPCL(1);
                    HPRTPrinterHelper.printAreaSize("0", "200", "200", "800", "1");  //设置标签大小
                    HPRTPrinterHelper.Line("0", "10", "570", "10", "1");         //上

                    HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "90", "120", "20", true, "7", "0", "4", model.billNo);
                    HPRTPrinterHelper.Line("0", "140", "570", "140", "1");   //上（目）
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "130", "115", (i + 1) + "/" + mlist.size());

                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "155", "目");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "185", "的");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "215", "地");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "540", "155", "子");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "540", "185", "单");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "540", "215", "联");

                    HPRTPrinterHelper.SetMag("4", "4");
                    // Uses the same node-name shortening as the main label: only names above 10
                    // units are cut.
                    String nodeNme = model.dispNodeName.replaceAll(" ", "");
                    String nodePrint = nodeNme;
                    if (Utils.String_length(nodeNme) > 6) {
                        if (Utils.String_length(nodeNme) > 10) {
                            nodePrint = Utils.length(nodeNme, 10);
                        }
                    }
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "5", "0", "50", "150", nodePrint);
                    HPRTPrinterHelper.SetMag("1", "1");

                    HPRTPrinterHelper.Line("0", "250", "570", "250", "1");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "270", "收");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "310", "件");
                    HPRTPrinterHelper.SetBold("0");

                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.SetMag("1.8", "1.8");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "260", model.destCont + "   " + model.destTel);

                    String destAddr = model.destProvince + model.destCity + model.destDistrict + model.destAddr;
                    if (destAddr.length() > 22) {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "290", destAddr.substring(0, 21));
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "320", destAddr.substring(21, destAddr.length()));
                    } else {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "290", destAddr);
                    }
                    HPRTPrinterHelper.SetMag("1", "1");
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Line("0", "350", "570", "350", "1");

                    String[] payType = this.getResources().getStringArray(R.array.payTypeArray);
                    String[] pickupType = this.getResources().getStringArray(R.array.payTypeGet);

                    HPRTPrinterHelper.SetBold("2");
                    // The cargo name prints in full on one line after its label, without the
                    // six-character wrapping used on the main label.
                    String cargo = model.cargo;
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "40", "380", "货物名称：" + cargo);
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Line("0", "430", "570", "430", "1");

                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "440", "托");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "470", "运");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "500", "信");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "530", "息");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "440", "快件类型");
                    String cargoType = model.cargoType;
                    // The express type is cut to four characters, the same way as on the main
                    // label.
                    if (cargoType.length() > 4) {
                        cargoType = cargoType.substring(0, 4);
                    }
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "200", "440", cargoType);
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "370", "440", "件数");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "500", "440", model.cargoCnt + "");
                    HPRTPrinterHelper.Line("40", "475", "570", "475", "1");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "485", "付款方式");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "200", "485", payType[model.payside - 1]);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "370", "485", "重量");
                    // A weight of exactly "0" prints an empty cell. Any other value gets a "kg"
                    // suffix.
                    String weight = "0".equals(model.weight) ? "" : model.weight + "kg";
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "500", "485", weight);
                    HPRTPrinterHelper.Line("40", "520", "570", "520", "1");

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "530", "提货方式");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "200", "530", pickupType[model.pickupType - 1]);
                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "360", "530", "签回单");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "480", "530", model.waybillType == 1 ? "是" : "否");

                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Line("0", "565", "570", "565", "1");
                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "590", "主");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "620", "单");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "650", "号");
                    HPRTPrinterHelper.SetBold("0");

                    // The lower barcode encodes masterBillNo, so each child label also carries its
                    // main bill's number.
                    HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "80", "120", "580", true, "7", "0", "4", model.masterBillNo);

                    HPRTPrinterHelper.Line("0", "690", "570", "690", "1");   //上
                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "695", "备");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "723", "注");
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "470", "725", "客户签名");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "50", "710", model.remark);
                    HPRTPrinterHelper.Line("0", "750", "570", "750", "1");

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "360", "755", "寄件日期：" + TimeUtil.Date(model.sndDate));
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "30", "755", "收货员：" + SharedPreferencesUtil.getUserName(this));//收件员
                    HPRTPrinterHelper.Line("0", "780", "570", "780", "1");

                    HPRTPrinterHelper.Line("0", "10", "0", "780", "1"); //左

                    HPRTPrinterHelper.Line("40", "140", "40", "350", "1"); //左
                    HPRTPrinterHelper.Line("525", "140", "525", "250", "1");

                    HPRTPrinterHelper.Line("180", "430", "180", "565", "1"); // 竖线 第二
                    HPRTPrinterHelper.Line("320", "430", "320", "565", "1"); // 竖线 第三
                    HPRTPrinterHelper.Line("460", "430", "460", "565", "1"); // 竖线 第四

                    HPRTPrinterHelper.Line("460", "690", "460", "750", "1");

                    HPRTPrinterHelper.Line("40", "430", "40", "750", "1"); // 最左线
                    HPRTPrinterHelper.Line("570", "10", "570", "780", "1"); // 竖线 （右）

                    if ("1".equals(paper)) { //设置一张标签一张纸

                        HPRTPrinterHelper.Form();
                    }
                    HPRTPrinterHelper.Print();
                    //实际打印指令

                    ToastUtil.showToast(this, "第" + (i + 1) + "张打印成功");
                    // After each successful child label, the print button is enabled and its
                    // background is set to the select drawable.
                    btPrint.setEnabled(true);
                    btPrint.setBackgroundResource(R.drawable.select);
                } catch (Exception e) {
                    Log.e("HPRTSDKSample",
                            "Activity_Main --> onClickWIFI " + e.getMessage());
                }
            }
        }
    }

    /**
     * 打印回单
     *
     * @param mlist
     */
    private void wayBackPrint(List<SubBillPrintInfoBean> mlist) {
        if (!HPRTPrinterHelper.IsOpened()) {
            ToastUtil.showToast(this, getString(R.string.activity_main_tips));
        } else if (list.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                SubBillPrintInfoBean model = mlist.get(i);
                int waybillType = model.waybillType;
                try {
                    HPRTPrinterHelper.papertype_CPCL(1);
                    HPRTPrinterHelper.printAreaSize("0", "200", "200", "800", "1");  //设置标签大小
                    HPRTPrinterHelper.Line("0", "10", "570", "10", "1");         //上

                    HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "90", "220", "20", true, "7", "0", "4", model.billNo);
                    HPRTPrinterHelper.Line("0", "140", "570", "140", "1");   //上（目）

                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "155", "目");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "185", "的");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "215", "地");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "540", "155", "回");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "540", "185", "单");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "540", "215", "联");

                    HPRTPrinterHelper.SetMag("4", "4");
                    // Node-name shortening matches the other layouts: spaces are removed, then
                    // names above 10 units are cut to 10.
                    String nodeNme = model.dispNodeName.replaceAll(" ", "");
                    String nodePrint = nodeNme;
                    if (Utils.String_length(nodeNme) > 6) {
                        if (Utils.String_length(nodeNme) > 10) {
                            nodePrint = Utils.length(nodeNme, 10);
                        }
                    }
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "5", "0", "50", "150", nodePrint);
                    HPRTPrinterHelper.SetMag("1", "1");

                    HPRTPrinterHelper.Line("0", "250", "570", "250", "1");

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "270", "收");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "310", "件");
                    HPRTPrinterHelper.SetBold("0");

                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.SetMag("1.8", "1.8");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "260", model.destCont + "   " + model.destTel);
                    // The joined recipient address is longer than 22 characters splits after
                    // character 21, as on the main label.
                    String destAddr = model.destProvince + model.destCity + model.destDistrict + model.destAddr;
                    if (destAddr.length() > 22) {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "290", destAddr.substring(0, 21));
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "320", destAddr.substring(21, destAddr.length()));
                    } else {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "290", destAddr);
                    }
                    HPRTPrinterHelper.SetMag("1", "1");
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Line("0", "350", "570", "350", "1");

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "360", "姓名：" + model.sendCont + "   " + model.sendTel);
                    // An over-long sender address falls back to the street part alone on a single
                    // line, as on the main label.
                    String sendPCDAddr = model.sendProvince + model.sendCity + model.sendDistrict + model.sendAddr;
                    // 地址过长时只打印详细地址
                    if (sendPCDAddr.length() > 21) {
                        sendPCDAddr = model.sendAddr;
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "395", sendPCDAddr);
                    } else {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "395", sendPCDAddr);
                    }
                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "360", "寄");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "395", "件");
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Line("0", "430", "570", "430", "1");

                    String[] payType = this.getResources().getStringArray(R.array.payTypeArray);
                    String[] pickupType = this.getResources().getStringArray(R.array.payTypeGet);

                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "40", "445", "货物名称：" + model.cargo);
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Line("0", "480", "570", "480", "1");
                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "485", "托");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "515", "运");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "545", "信");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "575", "息");
                    String cargoType = model.cargoType;
                    // The express type is again cut to four characters.
                    if (cargoType.length() > 4) {
                        cargoType = cargoType.substring(0, 4);
                    }
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "490", "快件类型");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "200", "490", cargoType);
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "370", "490", "件数");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "500", "490", model.cargoCnt + "");
                    HPRTPrinterHelper.Line("40", "520", "570", "520", "1");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "530", "付款方式");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "200", "530", payType[model.payside - 1]);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "370", "530", "重量");
                    // Weight always gets a "kg" suffix here, even when it is "0". The child label
                    // blanks that case.
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "500", "530", model.weight + "kg");
                    HPRTPrinterHelper.Line("40", "560", "570", "560", "1");

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "570", "提货方式");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "200", "570", pickupType[model.pickupType - 1]);
                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "358", "570", "签回单");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "488", "570", model.waybillType == 1 ? "是" : "否");
                    HPRTPrinterHelper.SetBold("0");

                    HPRTPrinterHelper.Line("0", "600", "570", "600", "1");

                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "605", "主");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "632", "单");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "660", "号");
                    HPRTPrinterHelper.SetBold("0");

                    // The master bill barcode here uses a smaller height value than on the child
                    // label (56 versus 80) and starts lower, at 605, to fit between the 600 and
                    // 690 rules.
                    HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "56", "120", "605", true, "7", "0", "4", model.masterBillNo);

                    HPRTPrinterHelper.Line("0", "690", "570", "690", "1");   //上
                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "695", "备");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "723", "注");
                    HPRTPrinterHelper.SetBold("0");

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "470", "725", "客户签名");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "50", "710", model.remark);
                    HPRTPrinterHelper.Line("0", "750", "570", "750", "1");

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "360", "755", "寄件日期：" + TimeUtil.Date(model.sndDate));
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "30", "755", "收货员：" + SharedPreferencesUtil.getUserName(this));//收件员
                    HPRTPrinterHelper.Line("0", "780", "570", "780", "1");

                    HPRTPrinterHelper.Line("0", "10", "0", "780", "1"); //左
                    HPRTPrinterHelper.Line("40", "140", "40", "430", "1"); //左
                    HPRTPrinterHelper.Line("525", "140", "525", "250", "1");
                    HPRTPrinterHelper.Line("210", "10", "210", "140", "1"); // 竖线 （目的地）

                    HPRTPrinterHelper.Line("180", "480", "180", "600", "1"); // 竖线
                    HPRTPrinterHelper.Line("320", "480", "320", "600", "1"); // 竖线
                    HPRTPrinterHelper.Line("460", "480", "460", "600", "1"); // 竖线
                    HPRTPrinterHelper.Line("40", "480", "40", "750", "1"); // 竖线 最左线

                    HPRTPrinterHelper.Line("460", "690", "460", "750", "1");

                    HPRTPrinterHelper.Line("570", "10", "570", "780", "1"); // 竖线 （右）

                    // Same paper rule as the other layouts: Form() runs before Print() while paper
                    // is "1".
                    if ("1".equals(paper)) { //设置一张标签一张纸

                        HPRTPrinterHelper.Form();
                    }
                    HPRTPrinterHelper.Print();
                    //实际打印指令

                    ToastUtil.showToast(this, "第" + (i + 1) + "张打印成功");
                } catch (Exception e) {
                    Log.e("HPRTSDKSample",
                            "Activity_Main --> onClickWIFI " + e.getMessage());
                }
            }
        }
    }

}

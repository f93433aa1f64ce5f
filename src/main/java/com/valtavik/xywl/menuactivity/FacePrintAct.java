/*
 * Lets a user enter or scan a bill number, fetch its printable sub-bills from the server, show
 * each bill as a row, and print the rows as face sheets on a Bluetooth CPCL label printer. A query
 * (from the Enter key, the confirm button or a scan result) posts the number, turns the
 * `orderList` reply into `SubBillPrintInfoBean`s, and appends one `FacePrintBean` to `list`, which
 * backs a freshly built adapter. A row click either opens a print-centre screen or prints directly
 * through the static `HPRTPrinterHelper` port. If that port is closed, the device list is opened
 * first and its result arrives in `onActivityResult`. After a fully successful print of a bill
 * whose first order has `acptState` 0, that order is handed in through a second request.
 */
package com.valtavik.xywl.menuactivity;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.valtavik.xywl.menuactivity.adapter.FacePrintAdapter;
import com.valtavik.xywl.menuactivity.bean.FacePrintBean;
import com.valtavik.xywl.menuactivity.operation_act.Activity_DeviceList;
import com.valtavik.xywl.menuactivity.operation_act.DuplexPrintCenter_Act;
import com.valtavik.xywl.menuactivity.operation_act.PrintCenter_NewAct;
import com.valtavik.xywl.until.JsonUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.TimeUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.until.checkClick;
import com.valtavik.xywl.zbar.CaptureActivity;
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

/**
 * Activity driving the query, list and print flow. `init` must run before any print, because it
 * creates the `DecimalFormat` that `startPrintNews` uses for fee totals.
 */
public class FacePrintAct extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the scanner activity, matched in `onActivityResult`. The device-list screen
     * uses the literal code 3.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.edFaceBillNo)
    EditText edFaceBillNo;
    @BindView(R.id.btSure)
    Button btSure;
    @BindView(R.id.lvFacePrint)
    ListView lvFacePrint;
    @BindView(R.id.ibFaceBillNo)
    ImageButton ibFaceBillNo;
    @BindView(R.id.ibFaceDelete)
    ImageButton ibFaceDelete;
    private FacePrintAdapter adapter;
    /**
     * One entry per queried bill. It is appended to on each successful query and checked in
     * `qryBillNoInfo` to reject a bill number that is already present.
     */
    private List<FacePrintBean> list = new ArrayList<>();
    /**
     * Loading dialog, shared by the query request and the hand-in request. Each request replaces
     * it before showing it.
     */
    private Dialog mDialog;
    /**
     * Sub-bills from the most recent successful query. It is replaced with a new list each time,
     * so earlier `FacePrintBean`s keep their own lists.
     */
    private List<SubBillPrintInfoBean> mlist = new ArrayList<>();
    /**
     * When "1", each printed label ends with `Form()`, which advances the paper to the next label.
     */
    private String paper = "1";
    /**
     * Static helper instance, checked for null in `checkLink`. All printer calls in this file go
     * through static `HPRTPrinterHelper` methods.
     */
    private static HPRTPrinterHelper HPRTPrinter = new HPRTPrinterHelper();
    private BluetoothAdapter mBluetoothAdapter;
    private String ConnectType = "";
    /**
     * Static flag, set from the device-list result: true when that screen reports `is_connected`
     * 0.
     */
    private static boolean isConnect = false;
    /**
     * Last sub-bill parsed in the query loop. After a query it refers to the final element of
     * `mlist`.
     */
    private SubBillPrintInfoBean BillInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_facesheet_print);
        ButterKnife.bind(this);
        init();
        event();
        // Tries to switch Bluetooth on as soon as the screen opens, so that a later direct print
        // is more likely to find the adapter ready.
        EnableBluetooth();
    }

    private void init() {
        titleText.setText("面单打印");
        // Two fixed decimals, e.g. a sum of 12.5 prints as "12.50".
        df = new DecimalFormat("0.00");
    }


    private void event() {
        btSure.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        ibFaceBillNo.setOnClickListener(this);
        ibFaceDelete.setOnClickListener(this);
        // The Enter key runs the same query as the confirm button. Only the key-up of Enter is
        // consumed (returns true). Every other key event, including Enter's key-down, returns
        // false so normal typing goes through.
        edFaceBillNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean b;
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String billNo = edFaceBillNo.getText().toString().trim();
                    if (TextUtils.isEmpty(billNo)) {
                        ToastUtil.showToast(FacePrintAct.this, "单号不能为空");
                    } else {
                        qryBillNoInfo(billNo);
                    }
                    b = true;
                } else {
                    b = false;
                }
                return b;
            }
        });
        // Only `afterTextChanged` acts: it shows the clear button while the field holds non-blank
        // text and hides it otherwise.
        edFaceBillNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String billNo = edFaceBillNo.getText().toString().trim();
                if (TextUtils.isEmpty(billNo)) {
                    ibFaceDelete.setVisibility(View.GONE);
                } else {
                    ibFaceDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.btSure:
                String billNo = edFaceBillNo.getText().toString().trim();
                if (TextUtils.isEmpty(billNo)) {
                    ToastUtil.showToast(this, "单号不能为空");
                } else {
                    qryBillNoInfo(billNo);
                }
                break;

            case R.id.ibFaceBillNo:
                //扫描单号
                edFaceBillNo.setText("");
                intent = new Intent();
                intent.setClass(FacePrintAct.this, CaptureActivity.class);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                break;

            case R.id.ibFaceDelete:
                edFaceBillNo.setText("");
                break;
        }
    }

    /**
     * Posts a bill number to the print-detail endpoint and, on `resultCode` 1, adds the bill and
     * its sub-bills to the list. A number already in `list` is rejected before any network call.
     * Any other `resultCode` shows the server's `errorMsg`.
     */
    private void qryBillNoInfo(final String billNo) {
        for (int i = 0; i < list.size(); i++) {
            if (billNo.equals(list.get(i).billNo)) {
                ToastUtil.showToast(this, "已有单号，请不要重复添加");
                return;
            }
        }
        mDialog = Utils.createLoadingDialog(this, getString(R.string.loading));
        mDialog.show();
        // The constructor argument is the connection timeout, 15 × 1000 = 15 000 ms.
        HttpUtils http = new HttpUtils(15 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        params.addBodyParameter("billNo", billNo);
        params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        // The user token and app version travel as headers, and the user, bill and language as
        // form fields.
        params.addHeader("token", SharedPreferencesUtil.getToken(this));
        params.addHeader("version", LazyUtil.getAppVersionName(this));
        LogUtil.d("billNO=" + billNo);
        http.send(HttpRequest.HttpMethod.POST,
                "http://api.example/expressPlatform/express/order/queryPrintOrderDetail", params,
                new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // The dialog is dismissed on both callbacks before any parsing, so a parse failure
                // cannot leave it showing.
                mDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(responseInfo.result.toString());
                    LogUtil.w("打印列表--" + object.toString());
                    if (object.optInt("resultCode") == 1) {
                        mlist = new ArrayList<>();
                        // `result.orderList` holds one JSON object per sub-bill. A missing key
                        // throws `JSONException`, which ends in the parse-failure toast.
                        JSONArray jsonArray = object.getJSONObject("result").getJSONArray("orderList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BillInfo = new SubBillPrintInfoBean(jsonArray.getJSONObject(i));
                            mlist.add(BillInfo);
                        }
                        final FacePrintBean bean = new FacePrintBean();
                        bean.setBillNo(billNo);
                        // The row date comes from the first order's `sndDate`. An empty
                        // `orderList` makes `getJSONObject(0)` throw, so nothing is added and the
                        // parse-failure toast appears.
                        bean.setDate(jsonArray.getJSONObject(0).optString("sndDate"));
                        bean.list = new ArrayList<>();
                        bean.list = mlist;
                        list.add(bean);
                        LogUtil.w("list", JsonUtils.toJson(list));
                        // The adapter is rebuilt over the whole `list` after every successful
                        // query, rather than updated in place.
                        adapter = new FacePrintAdapter(FacePrintAct.this, list, new FacePrintAdapter.ListClick() {
                            @Override
                            public void onClick(int position, int i) {
                                if (1 == i) {
                                    // A stored print state of "1" selects the duplex print centre;
                                    // any other value selects the normal one. Both receive the
                                    // bill number under the same extra key.
                                    String printState = SharedPreferencesUtil.getPrintState(FacePrintAct.this);
                                    if ("1".equals(printState)) { //双面打印
                                        Intent intent = new Intent(FacePrintAct.this, DuplexPrintCenter_Act.class);
                                        intent.putExtra("PrintListActivity.BillNo", list.get(position).billNo);
                                        startActivity(intent);
                                    } else { //普通打印
                                        Intent intent = new Intent(FacePrintAct.this, PrintCenter_NewAct.class);
                                        intent.putExtra("PrintListActivity.BillNo", list.get(position).billNo);
                                        startActivity(intent);
                                    }
                                } else { //直接打印
                                    // Bluetooth is re-enabled on each direct print. Printing
                                    // starts only when the printer port is already open; otherwise
                                    // `checkLink` starts the connection flow, and the user must
                                    // tap again after connecting.
                                    EnableBluetooth();
                                    if (HPRTPrinterHelper.IsOpened()) {// 判断是否连接成功
                                        startPrintNews(list.get(position).list);
                                    } else {
                                        checkLink();
                                    }
                                }

                            }
                        });
                        lvFacePrint.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(FacePrintAct.this, object.optString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(FacePrintAct.this, "数据解析失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mDialog.dismiss();
                Toast.makeText(FacePrintAct.this, getString(R.string.net_fail),
                        Toast.LENGTH_SHORT).show();
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The scanner returns its text under `qrCodeString`. Setting the field and
                    // then reading it back trimmed gives the same value the confirm button would
                    // use, and the query runs at once.
                    String contents = data.getStringExtra("qrCodeString");
                    edFaceBillNo.setText(contents);
                    String billNo = edFaceBillNo.getText().toString().trim();
                    ibFaceDelete.setVisibility(View.VISIBLE);
                    qryBillNoInfo(billNo);
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, getString(R.string.scanCancel), Toast.LENGTH_SHORT).show();
                }
                break;
            // Result from `Activity_DeviceList`, started by `checkLink`. An `is_connected` value
            // of 0 means the printer connected; any other value marks the connection as failed.
            case 3:
                // `getExtras()` on an intent with no extras returns null, so this line then
                // throws. `getInt` returns 0 when the key is absent.
                if (data != null && !JsonUtils.toJson(data.getExtras().getInt("is_connected")).isEmpty()) {
                    int nValue = data.getExtras().getInt("is_connected");
                    LogUtil.w("连接地址", data.getExtras().getString("BTAddress"));
                    if (nValue == 0) {
                        isConnect = true;
                        ToastUtil.showToast(this, "连接成功");
                    } else {
                        isConnect = false;
                        ToastUtil.showToast(this, "连接失败");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created in `init`; used only for the fee-total strings in `startPrintNews`.
     */
    private DecimalFormat df;

    /**
     * Returns true when the default adapter is on, or comes on within 500 ms of `enable()`. It
     * returns false when the device has no Bluetooth adapter.
     */
    private boolean EnableBluetooth() {
        boolean bRet = false;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null != mBluetoothAdapter) {
            if (!mBluetoothAdapter.isEnabled()) {
                // `enable()` only starts switching the radio on. The 500 ms sleep runs on the
                // calling thread and gives it time before `isEnabled` is checked again; if the
                // radio is still off, the method returns false.
                mBluetoothAdapter.enable();
                // Records that this screen turned Bluetooth on. `closeBluth` later overwrites the
                // flag with the live adapter state.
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
            } else {
                bRet = true;
            }
        } else {
            Log.d("HPRTSDKSample",
                    "FacePrintAct --> EnableBluetooth "
                            + "Bluetooth Adapter is null.");
        }
        return bRet;
    }

    /**
     * Closes any open printer port and opens the Bluetooth device picker with request code 3. It
     * returns at once when `checkClick.isClickEvent()` is false.
     */
    private void checkLink() {
        if (!checkClick.isClickEvent()) {
            return;
        }
        if (HPRTPrinter != null) {
            try {
                // Closing first means the picker always starts from a closed port, even if a
                // previous connection was half open.
                HPRTPrinterHelper.PortClose();
                //6.0后蓝牙处理必须进行运行时权限动态申请
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 100);
                    } else {
                        ConnectType = "Bluetooth";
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

    /**
     * Prints one CPCL label per sub-bill in order, on a 1408-dot-high page set up by
     * `printAreaSize`. An exception on one label shows that label's failure toast and moves on to
     * the next one. The parameter shadows the `mlist` field, so only the passed-in list is
     * printed.
     */
    private void startPrintNews(final List<SubBillPrintInfoBean> mlist) {
        if (!HPRTPrinterHelper.IsOpened()) {
            ToastUtil.showToast(this, getString(R.string.activity_main_tips));
            return;
        }
        // This tests the activity's bill list, not the passed-in sub-bill list.
        if (list.size() <= 0)
            return;
        boolean printFailed = false;
        for (int i = 0; i < mlist.size(); i++) {
            SubBillPrintInfoBean bean = mlist.get(i);
            int waybillType = bean.waybillType;
            try {
                // Each label repeats the full setup (paper type, page area, alignment), so every
                // `Print()` call sends a complete form.
                HPRTPrinterHelper.papertype_CPCL(1);
                // Standard CPCL header values: offset 0, 200 dpi horizontally and vertically, page
                // height 1408 dots, one copy. Every y-coordinate below stays under 1408.
                HPRTPrinterHelper.printAreaSize("0", "200", "200", "1408", "1");
                HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);
                HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "80", "5", "100", true, "7", "0", "4", bean.billNo);
                String[] payType = getResources().getStringArray(R.array.payTypeArray);
                String[] pickupType = getResources().getStringArray(R.array.payTypeGet);
                HPRTPrinterHelper.Line("0", "90", "570", "90", "1");
                HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                // Page counter at (20,180). When the last sub-bill is a return receipt
                // (`waybillType` 1), that receipt gets no counter and the other labels count only
                // the non-receipt labels. Example: three sub-bills with the last one a receipt
                // print "1/2", "2/2", then nothing. Three sub-bills with no trailing receipt print
                // "1/3", "2/3", "3/3".
                if (1 == mlist.size()) {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "180", "1/1");
                } else if (1 == mlist.get(mlist.size() - 1).waybillType) {
                    if (1 != waybillType) {
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "180", (i + 1) + "/" + (mlist.size() - 1));
                    }
                } else {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "180", (i + 1) + "/" + mlist.size());
                }

                String logState = SharedPreferencesUtil.getLogState(this);
                // When the stored logo state is "1", the logo asset is decoded twice and printed
                // once in each half of the label (y 20 and y 810).
                if ("1".equals(logState)) {
                    InputStream inbmpLo = getResources().getAssets().open("logo.png");
                    Bitmap bitmapLo = BitmapFactory.decodeStream(inbmpLo);
                    inbmpLo.close();
                    HPRTPrinterHelper.Expanded("10", "20", bitmapLo, 0);
                    InputStream inbmp = getResources().getAssets().open("logo.png");
                    Bitmap bitma = BitmapFactory.decodeStream(inbmp);
                    inbmp.close();
                    HPRTPrinterHelper.Expanded("10", "810", bitma, 0);
                }

                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "4", "0", "430", "30", bean.cargoType);
                HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                HPRTPrinterHelper.Line("0", "210", "570", "210", "1");

                //所属网点
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "220", bean.regionNo);

                HPRTPrinterHelper.Line("0", "250", "380", "250", "1");
                //寄件人图标
                HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                InputStream inbmpSJ = getResources().getAssets().open("minjijian.png");
                Bitmap bitmapSJ = BitmapFactory.decodeStream(inbmpSJ);
                inbmpSJ.close();
                HPRTPrinterHelper.Expanded("10", "255", bitmapSJ, 0);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "275", bean.sendCont + " " + bean.sendTel);
                String sendAddr = bean.sendAddr;
                //费用区
                String strTotalFee = (bean.fee + bean.advFee + bean.inusFee + bean.delFee + bean.tranFee) > 0 ? "费用合计 ￥" + df.format(bean.fee + bean.advFee + bean.inusFee + bean.delFee + bean.tranFee) : "";
                String strCod = bean.cod;
                //仅当设置了不为空的时候，才去判断代收的情况
                if (!TextUtils.isEmpty(strCod)) {
                    if (Double.parseDouble(bean.cod) == 0) {
                        strCod = "";
                    } else {
                        strCod = " 代收货款:" + bean.cod;
                        strTotalFee = (bean.fee + bean.advFee + bean.inusFee + bean.delFee + bean.tranFee) > 0 ? "费用合计 ￥" + df.format(bean.fee + bean.advFee + bean.inusFee + bean.delFee + bean.tranFee + Double.parseDouble(bean.cod)) : "";
                    }
                } else {
                    strCod = "";
                }
                // A return receipt gets a large bold marker at (425,240). Otherwise a positive
                // collection amount gets a bold label with the amount under it. Both styles are
                // reset afterwards so later text is unaffected.
                if (1 == bean.waybillType) {
                    HPRTPrinterHelper.SetBold("3");
                    HPRTPrinterHelper.SetMag("2", "2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "4", "0", "425", "240", "回单");
                    HPRTPrinterHelper.SetMag("1", "1");
                    HPRTPrinterHelper.SetBold("0");
                } else if (!TextUtils.isEmpty(strCod) && (Double.parseDouble(bean.cod) > 0)) {
                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "410", "240", "代收货款：");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "500", "280", bean.cod);
                    HPRTPrinterHelper.SetBold("0");
                }


                HPRTPrinterHelper.SetBold("2");
                // Destination area name in large bold text. Magnification and bold are reset
                // straight after, because the printer keeps these styles for later text commands.
                HPRTPrinterHelper.SetMag("4", "4");
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "7", "1", "380", "350", bean.nodeAreaName);
                HPRTPrinterHelper.SetMag("1", "1");

                HPRTPrinterHelper.SetBold("0");
                HPRTPrinterHelper.Line("0", "320", "570", "320", "1");
                InputStream inbmpS = getResources().getAssets().open("shoujian.png");
                Bitmap bitma = BitmapFactory.decodeStream(inbmpS);
                inbmpS.close();
                HPRTPrinterHelper.Expanded("10", "350", bitma, 0);

                HPRTPrinterHelper.SetBold("1");
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "330", bean.destCont + " " + bean.destTel);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "360", bean.destProvince + " " + bean.destCity + " " + bean.destDistrict);

                String destAddr = bean.destAddr;
                // The destination address wraps in the upper half when it is longer than 15
                // characters: characters 0–13 go on the first line and the rest on the second.
                // Example: 20 characters print as 14, then 6.
                if (destAddr.length() > 15) {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "390", destAddr.substring(0, 14));
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "420", destAddr.substring(14, destAddr.length()));
                } else {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "390", bean.destAddr);
                }
                HPRTPrinterHelper.SetBold("0");

                HPRTPrinterHelper.Line("0", "460", "570", "460", "1");
                // Receipts print their remark, piece count and payment fields. Other labels print
                // the fee breakdown in both halves. In both cases `payType[payside - 1]` and
                // `pickupType[pickupType - 1]` treat the stored values as 1-based indexes, so 0 or
                // a value past the array's end throws and fails this label.
                if (1 == bean.waybillType) {
                    //回执单
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "470", "签回单 ");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "500", "操作要求：" + bean.rtbillRemark);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1240", "件数" + bean.cargoCnt);

                    HPRTPrinterHelper.SetBold("1");
//                    签回单付款
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "1270", "付款方式：" + payType[bean.payside - 1]);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "1300", strTotalFee);
                    HPRTPrinterHelper.SetBold("0");
                } else {
                    HPRTPrinterHelper.SetBold("1");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "470", strTotalFee + " 付款方式：" + payType[bean.payside - 1]);
                    HPRTPrinterHelper.SetBold("0");
                    String strFee = bean.fee > 0 ? "运费：" + bean.fee : "";
                    String strAdvFee = (bean.advFee > 0 ? " 包装费：￥" + bean.advFee : "");
                    String strTranFee = (bean.tranFee > 0 ? " 中转费￥：￥" + bean.tranFee : "");
                    String strDelFee = (bean.delFee > 0 ? " 送货费￥" + bean.delFee : "");
                    String strInusFee = (bean.inusFee > 0 ? " 保价费用￥" + bean.inusFee : "");
                    String strDeclared = bean.declared;
                    String strFeeAccno = bean.feeAccno;

                    // An empty monthly account prints nothing. The declared value prints only when
                    // it parses to above 0; a non-numeric value throws and fails the label.
                    strFeeAccno = TextUtils.isEmpty(strFeeAccno) ? "" : ("月结账号：" + bean.feeAccno);
                    strDeclared = TextUtils.isEmpty(strDeclared) ? "" : Double.parseDouble(strDeclared) > 0 ? (" 声明价值￥" + strDeclared) : "";

                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "505", strFee + strAdvFee + strFeeAccno);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "535", "实际重量" + bean.weight + strDeclared
                            + strInusFee);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "565", "提货方式:" + pickupType[bean.pickupType - 1] + strTranFee + strDelFee);

                    HPRTPrinterHelper.SetBold("1");
//                     非签收单付款
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1240", strTotalFee + " 付款方式：" + payType[bean.payside - 1]);
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1270", "实际重量：" + bean.weight + strAdvFee);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1300", strDeclared + strInusFee);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1330", strFeeAccno + strCod);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1360", pickupType[bean.pickupType - 1] + strTranFee + strDelFee);
                }
                HPRTPrinterHelper.Line("0", "590", "570", "590", "1");

                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "610", "托寄物");
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "100", "610", bean.cargo);

                HPRTPrinterHelper.Line("0", "650", "570", "650", "1");
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "10", "680", "备注 " + bean.remark);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "400", "660", "收件员：" + SharedPreferencesUtil.getUserName(FacePrintAct.this));
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "400", "690", "寄件日期：" + TimeUtil.Date(bean.sndDate));

                HPRTPrinterHelper.Line("0", "730", "570", "730", "1");
                // Vertical borders: the upper box spans y 90–730 and the lower box y 780–1400,
                // with inner dividers at x 380, 210 and 395 that separate the columns.
                HPRTPrinterHelper.Line("0", "90", "0", "730", "1");
                HPRTPrinterHelper.Line("0", "780", "0", "1400", "1");
                HPRTPrinterHelper.Line("380", "210", "380", "460", "1");
                HPRTPrinterHelper.Line("210", "780", "210", "920", "1");
                HPRTPrinterHelper.Line("570", "90", "570", "730", "1");
                HPRTPrinterHelper.Line("570", "780", "570", "1400", "1");
                HPRTPrinterHelper.Line("395", "650", "395", "730", "1");
                HPRTPrinterHelper.Line("0", "780", "570", "780", "1");

                //寄件人信息
                InputStream inbmpS2 = getResources().getAssets().open("jijian.png");
                Bitmap bitmapS2 = BitmapFactory.decodeStream(inbmpS2);
                inbmpS2.close();
                HPRTPrinterHelper.Expanded("218", "810", bitmapS2, 0);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "280", "800", bean.sendCont + " " + bean.sendTel);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "280", "830", bean.sendProvince + " " + bean.sendCity + " " + bean.sendDistrict);
                // The sender address wraps after 16 characters in the lower half. It is measured
                // against 17, so an address of exactly 17 characters stays on one line.
                if (sendAddr.length() > 17) {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "280", "860", sendAddr.substring(0, 16));
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "280", "880", sendAddr.substring(16, sendAddr.length()));
                } else {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "280", "860", bean.sendAddr);
                }

                HPRTPrinterHelper.Line("0", "920", "570", "920", "1");
                HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "0", "940", "客服热线 " + SharedPreferencesUtil.getTelWebAddr(FacePrintAct.this));
                HPRTPrinterHelper.Line("0", "980", "570", "980", "1");
                HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "80", "8", "990", true, "7", "0", "4", bean.billNo);
                HPRTPrinterHelper.Line("0", "1100", "570", "1100", "1");

                HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                InputStream inbmpJ2 = getResources().getAssets().open("shoujian.png");
                Bitmap bitmapJ2 = BitmapFactory.decodeStream(inbmpJ2);
                inbmpJ2.close();
                HPRTPrinterHelper.Expanded("10", "1130", bitmapJ2, 0);
                HPRTPrinterHelper.SetBold("1");
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "1120", bean.destCont + " " + bean.destTel);

                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "1150", bean.destProvince + " " + bean.destCity + " " + bean.destDistrict);
                // The lower half is wider, so the destination address wraps only above 27
                // characters: characters 0–25 go on the first line and the rest on the second.
                if (destAddr.length() > 27) {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "80", "1180", destAddr.substring(0, 26));
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "80", "1200", destAddr.substring(26, destAddr.length()));
                } else {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "80", "1180", bean.destAddr);
                }
                HPRTPrinterHelper.SetBold("0");
                HPRTPrinterHelper.Line("0", "1220", "570", "1220", "1");
                //                公众号内容
                HPRTPrinterHelper.Line("0", "1400", "570", "1400", "1");
                String pubUrl = SharedPreferencesUtil.getPubUrl(this);
                // QR code of the stored public-account link, or of a fixed link when none is
                // stored, placed at the lower right of the label.
                HPRTPrinterHelper.PrintQR(HPRTPrinterHelper.BARCODE, "420", "1230", "1120", "4", TextUtils.isEmpty(pubUrl) ? "http://weixin.qq.com/r/PUBLIC_ACCOUNT_ID" : pubUrl);
                String pubName = SharedPreferencesUtil.getPubName(this);
                // Names longer than three characters start further left (x 410 instead of 448) so
                // the bracketed text fits the corner. An empty name prints fixed fallback text
                // instead.
                if (pubName.length() > 3) {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "410", "1370", TextUtils.isEmpty(pubName) ? "[ 星河技术支持]" : "[" + pubName + "]");
                } else {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "448", "1370", TextUtils.isEmpty(pubName) ? "[ 星河技术支持]" : "[" + pubName + "]");
                }

                if ("1".equals(paper)) {
                    HPRTPrinterHelper.Form();
                }
                // `Print()` sends the built form. The success toast is reached only if every
                // command above returned without throwing.
                HPRTPrinterHelper.Print();
                ToastUtil.showToast(this, "第" + (i + 1) + "张打印成功");
            } catch (Exception e) {
                printFailed = true;
                ToastUtil.showToast(this, "第" + (i + 1) + "张打印失败");
                Log.e("HPRTSDKSample", "Activity_Main --> onClickWIFI "
                        + e.getMessage());
            }
        }
        // The hand-in runs only when every label printed and the first sub-bill's `acptState` is
        // 0. Only that first order id is sent, wrapped as a one-element JSON array.
        if (!printFailed && mlist.get(0).acptState == 0) {
            List<String> list = new ArrayList<>();
            list.add(mlist.get(0).orderId);
            DeliveryData(JsonUtils.toJson(list));
        }
    }


    /**
     * Posts the given JSON array of order ids to the hand-in endpoint with `opType` "0". The
     * saving dialog is cancelled on both callbacks.
     */
    private void DeliveryData(String orderIds) {
        mDialog = Utils.createLoadingDialog(this, getString(R.string.toast_saving));
        mDialog.show();
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = new RequestParams();
        params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        params.addBodyParameter("opType", "0");
        params.addBodyParameter("orderIds", orderIds);
        params.addHeader("token", SharedPreferencesUtil.getToken(this));
        params.addHeader("version", LazyUtil.getAppVersionName(this));
        LogUtil.w("orderIds", orderIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/expressPlatform/express//order/handInBills",
                params, new RequestCallBack() {

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                Toast.makeText(FacePrintAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                mDialog.cancel();
            }

            @Override
            public void onSuccess(ResponseInfo response) {
                String string = response.result.toString();
                LogUtil.d("返回数据" + string);
                mDialog.cancel();
                // The reply string counts as success when `Utils.cheke` yields "1". Otherwise the
                // message from `Utils.getReturnMsg` is shown.
                if (Utils.cheke(string).equals("1")) {
                    ToastUtil.showToast(FacePrintAct.this, "交件成功");
                } else {
                    Toast.makeText(FacePrintAct.this, Utils.getReturnMsg(string), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Set to true when `EnableBluetooth` switches the radio on; `closeBluth` overwrites it with
     * the adapter's live state.
     */
    private boolean blueToothState = false;

    /**
     * Turns Bluetooth off if it is on, otherwise shows an already-off toast. It reads
     * `mBluetoothAdapter`, which only `EnableBluetooth` assigns, so it relies on that having run;
     * on a device with no adapter the field is null.
     */
    private void closeBluth() {
        blueToothState = mBluetoothAdapter.isEnabled();
        if (blueToothState) {
            mBluetoothAdapter.disable();
        } else {
            Toast.makeText(this, "蓝牙已经关闭!", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Loads the parcels of one bill number from the server into a list, then prints each one as a CPCL
 * label on a Bluetooth printer through static HPRTPrinterHelper calls, and finally reports the
 * order as handed in. onCreate binds the views, starts the query through init and turns Bluetooth
 * on. The query fills the shared list field, which both the list adapter and the print button
 * read. On a tap, the list is split by waybillType into main and return labels; if both kinds
 * exist, a dialog picks one group, and newPrint draws and prints every label of that group in
 * turn. When the printer port is not open, the tap goes to checkLink, which opens a device picker
 * whose outcome returns through onActivityResult; after a print run with no failed page,
 * DeliveryData posts the first order's id if its acptState is 0.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.valtavik.xywl.menuactivity.adapter.PrintAdapter;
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
 * 两单打印信息
 */
public class DuplexPrintCenter_Act extends BaseActivity implements View.OnClickListener {
    /**
     * 运单号
     */
    public static final String BILL_NO = "PrintListActivity.BillNo";

    @BindView(R.id.title_back)
    ImageView titleBack;
    /**
     * Tapping this view starts the print flow in onClick, or the printer connection flow when no
     * port is open.
     */
    @BindView(R.id.tvAllPrint)
    TextView tvAllPrint;
    @BindView(R.id.lvPrint)
    ListView lvPrint;
    @BindView(R.id.title_text)
    TextView titleText;

    /**
     * Set by EnableBluetooth and left null on a device without a Bluetooth adapter; closeBluth
     * dereferences it directly, so that method needs an adapter to have been found.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Static, so it is shared by every instance of this activity; the printing itself goes through
     * static HPRTPrinterHelper methods, and this instance is only null-checked in checkLink.
     */
    private static HPRTPrinterHelper HPRTPrinter = new HPRTPrinterHelper();
    private String ConnectType = "";
    /**
     * While this equals "1", newPrint calls Form() before Print() on every label.
     */
    private String paper = "1";
    /**
     * Written by onActivityResult from the picker's is_connected extra; the print path checks
     * HPRTPrinterHelper.IsOpened() instead of this flag.
     */
    private boolean isConnect = false;
    /**
     * Holds every parcel parsed by qryBillNoInfo, in server order; the adapter, the print button
     * and newPrint's size check all read this same list.
     */
    private List<SubBillPrintInfoBean> list = new ArrayList<>();
    private PrintAdapter adapter;
    /**
     * Built from the first orderList entry; supplies orderId and gets the requested bill number
     * written into it.
     */
    private SubBillPrintInfoBean mBillInfo;
    /**
     * Scratch holder for each entry as it is parsed and appended to list.
     */
    private SubBillPrintInfoBean BillInfo;
    /**
     * Shared by qryBillNoInfo and DeliveryData; each one replaces it with its own loading dialog
     * and closes it in its callbacks.
     */
    private Dialog mDialog;
    /**
     * The first order's id from the query response; stays null if the list came back empty.
     */
    private String orderId;
    /**
     * Set to true when EnableBluetooth has to switch the adapter on; closeBluth overwrites it with
     * the adapter's current state.
     */
    private boolean blueToothState = false;
    /**
     * Pattern "0.00" always shows two decimals, e.g. 12.5 formats as "12.50" for the printed
     * total.
     */
    private DecimalFormat df;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_print_center);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because init writes to titleText and the query later
        // sets an adapter on lvPrint.
        init();
        event();

        // Can block the UI thread for 500 ms when Bluetooth starts out switched off.
        EnableBluetooth();//打开蓝牙
    }

    private void init() {
        df = new DecimalFormat("0.00"); //保留两位小数
        titleText.setText(getString(R.string.printPreview));
        // getStringExtra returns null when the caller did not put a BILL_NO extra.
        String billNo = getIntent().getStringExtra(BILL_NO);//获取运单号

        // The request is asynchronous, so list is still empty when onCreate returns; it fills in
        // once the response arrives.
        qryBillNoInfo(billNo);//打印列表

    }

    private void event() {
        titleBack.setOnClickListener(this);
        tvAllPrint.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.tvAllPrint:

                // Port state is kept inside the printer library, so a connection made through the
                // device picker is visible here.
                if (HPRTPrinterHelper.IsOpened()) {
                    // 走两单打印的方式

                    List<SubBillPrintInfoBean> listMain = new ArrayList<>();//主单集合
                    List<SubBillPrintInfoBean> listReturn = new ArrayList<>();//回单集合

                    // waybillType 1 marks a return label; every other value, including 0, is
                    // grouped with the main labels.
                    for (int i = 0; i < list.size(); i++) {
                        SubBillPrintInfoBean info = list.get(i);
                        int waybillType = info.waybillType;//1为回单
                        if (1 == waybillType) {
                            listReturn.add(info);
                        } else {//否则为主单
                            listMain.add(info);
                        }
                    }

                    // With both kinds present, the user picks one group, so one tap never prints
                    // both; the positive button prints main labels and the negative button prints
                    // returns.
                    if (listReturn.size() > 0 && listMain.size() > 0) {
                        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                        normalDialog.setIcon(R.drawable.logo);
                        normalDialog.setTitle("温馨提示");
                        normalDialog.setMessage("请选择您要的打印");
                        normalDialog.setPositiveButton("主单打印",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        newPrint(listMain);
                                    }
                                });
                        normalDialog.setNegativeButton("回单打印",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        newPrint(listReturn);
                                    }
                                });
                        normalDialog.show();

                    } else if (listReturn.size() > 0 && listMain.size() == 0) {
                        // Only return labels exist, so they print without asking.
                        newPrint(listReturn);
                    } else if (listReturn.size() == 0 && listMain.size() > 0) {
                        // listReturn is empty here, so list holds exactly the main labels and
                        // printing it matches printing listMain.
                        newPrint(list);
                    } else {
                        // Reached when the query returned no parcels or has not completed yet.
                        ToastUtil.showToast("当前无运单打印~~~");
                    }
                } else {
                    // No open port, so the tap opens the printer selection flow instead of
                    // printing.
                    checkLink();

                }

                break;
        }
    }

    /**
     * 请求订单列表
     */
    private void qryBillNoInfo(final String billNo) {
        // Shown before the request and dismissed in both callbacks, so it stays up at most until
        // the request succeeds or fails.
        mDialog = Utils.createLoadingDialog(this, getString(R.string.loading));
        mDialog.show();
        // The 10 * 1000 argument gives the client a 10 000 ms timeout.
        com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils(10 * 1000);

        com.lidroid.xutils.http.RequestParams p = new com.lidroid.xutils.http.RequestParams();

        // Login data from SharedPreferencesUtil goes into the body as userNo and into the headers
        // as token, next to the language and app version.
        p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        p.addBodyParameter("billNo", billNo);
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));

        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));

        LogUtil.d("billNO=" + billNo);

        // send returns at once; the parsed list and the adapter are set up in the callback below.
        http.send(HttpRequest.HttpMethod.POST,
                "http://api.example/expressPlatform/express/order/queryPrintOrderDetail",
                p,
                new RequestCallBack() {
                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        mDialog.dismiss();
                        try {
                            JSONObject responseObj = new JSONObject(responseInfo.result.toString());
                            LogUtil.d("打印列表--" + responseObj.toString());
                            // Only resultCode 1 counts as success; any other code shows the
                            // server's errorMsg.
                            if (responseObj.optInt("resultCode") == 1) {
                                JSONObject json = responseObj.getJSONObject("result");
                                JSONArray array = json.getJSONArray("orderList");

                                for (int i = 0; i < array.length(); i++) {
                                    // Every pass reads element 0, so after the loop mBillInfo
                                    // holds the first order; with an empty array it keeps its
                                    // previous value, which is null on the first load.
                                    mBillInfo = new SubBillPrintInfoBean(array.getJSONObject(0));

                                }

                                // Appends to list without clearing it first; the method runs once
                                // from init, so no entry is duplicated.
                                for (int i = 0; i < array.length(); i++) {
                                    BillInfo = new SubBillPrintInfoBean(array.getJSONObject(i));
                                    list.add(BillInfo);
                                }
                                LogUtils.w("list", GsonUtils.toJson(list));
                                // A new adapter is created over the same list object, so later
                                // changes to list show up after notifyDataSetChanged.
                                adapter = new PrintAdapter(DuplexPrintCenter_Act.this, list);
                                lvPrint.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                                // Skipped when orderList was empty, which leaves orderId null.
                                if (mBillInfo != null) {
                                    mBillInfo.billNo = billNo;
                                    orderId = mBillInfo.orderId;
                                }
                            } else {
                                Toast.makeText(DuplexPrintCenter_Act.this, responseObj.optString("errorMsg"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing result or orderList key also throws JSONException, so that
                            // case ends here too and leaves list unchanged.
                            Toast.makeText(DuplexPrintCenter_Act.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The dialog is dismissed before the toast, so a network failure leaves
                        // the screen with an empty list.
                        mDialog.dismiss();
                        Toast.makeText(DuplexPrintCenter_Act.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /***
     * 启用蓝牙支持
     *
     * @return
     */
    private boolean EnableBluetooth() {
        // Stays false when there is no adapter, or when the adapter is still off after the wait.
        boolean bRet = false;

        // 得到本地蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter != null) {
            // An adapter that is already on returns true right away and leaves blueToothState
            // false.
            if (mBluetoothAdapter.isEnabled()) {
                return true;
            }
            // enable() only starts switching the adapter on; the check after the sleep finds out
            // whether it finished in time.
            mBluetoothAdapter.enable();
            blueToothState = true;
            // 延时500ms，防止蓝牙还未打开
            try {
                // Interruption is only logged; the isEnabled check below still runs.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 蓝牙已成功打开
            if (mBluetoothAdapter.isEnabled()) {

                bRet = true;
                Log.d("PRTLIB", "BTO_EnableBluetooth --> Open OK");
            }
        } else {
            // A device without Bluetooth makes the method return false and leaves
            // mBluetoothAdapter null.
            String msg = "DuplexPrintCenter_Act --> EnableBluetooth ";
            msg += "Bluetooth Adapter is null.";
            Log.d("HPRTSDKSample", msg);
        }
        return bRet;
    }

    /**
     * 弹出框 检测打印机
     */
    private void checkLink() {
        // Returns early whenever checkClick.isClickEvent() reports false, so a tap can end with no
        // dialog and no screen change.
        if (!checkClick.isClickEvent()) {
            return;
        }

        if (HPRTPrinter != null) {
            try {
                // Closes any printer port before a new device is chosen, so the picker always
                // starts from a closed port.
                HPRTPrinterHelper.PortClose();
                // From Android 6.0, a Bluetooth device scan needs location permission granted at
                // runtime, so older versions go straight to the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(DuplexPrintCenter_Act.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        // Request code 100; this call returns without opening the device list, so
                        // the picker opens only on a later tap after the permission is granted.
                        ActivityCompat.requestPermissions(DuplexPrintCenter_Act.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                        return;
                    } else {
                        // 蓝牙设置
                        ConnectType = "Bluetooth";

                        Intent serverIntent = new Intent(DuplexPrintCenter_Act.this, Activity_DeviceList.class);
                        // Activity_DeviceList reports back through onActivityResult, where the
                        // Bluetooth case is matched on result code 3.
                        startActivityForResult(serverIntent, 3);
                    }
                } else {
                    // 蓝牙设置
                    ConnectType = "Bluetooth";
                    Intent serverIntent = new Intent(DuplexPrintCenter_Act.this, Activity_DeviceList.class);
                    startActivityForResult(serverIntent, 3);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 链接打印机结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The switch uses resultCode rather than requestCode, so only a picker that finishes with
        // result code 3 is handled here.
        switch (resultCode) {
            case 3: // Bluetooth
                try {
                    // A null data intent or null extras throws here; the catch only logs it, and
                    // isConnect keeps its old value.
                    int is_connected = data.getExtras().getInt("is_connected");
                    LogUtil.w("连接地址", data.getExtras().getString("BTAddress"));

                    // is_connected equal to 0 means success; any other value is reported as a
                    // failed connection.
                    if (is_connected == 0) {
                        isConnect = true;
                        ToastUtil.showToast(this, "连接成功");
                    } else {
                        isConnect = false;
                        ToastUtil.showToast(this, "连接失败");
                    }
                } catch (Exception e) {
                    Log.e("HPRTSDKSample", "Activity_Main --> onActivityResult " + e.getMessage());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 打印新模板
     */
    private void newPrint(List<SubBillPrintInfoBean> mlist) {
        // Checks the port again because this can also run from a dialog button after the port
        // state has changed.
        if (HPRTPrinterHelper.IsOpened()) {
            // Tests the field list, not mlist; every caller passes either list or a subset split
            // from it.
            if (list.size() > 0) {
                boolean printFailed = false;

                // Each pass builds and prints one complete CPCL page, so an exception fails only
                // that label and the loop moves on to the next.
                for (int i = 0; i < mlist.size(); i++) {
                    SubBillPrintInfoBean info = mlist.get(i);
                    int waybillType = info.waybillType;//1为回单

                    try {
                        // Each page starts with paper type 1 and a fresh print area, followed by a
                        // code 128 barcode of billNo near the top.
                        HPRTPrinterHelper.papertype_CPCL(1);
                        HPRTPrinterHelper.printAreaSize("0", "200",
                                "200", "1408", "1");
                        HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);
                        HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128",
                                "2", "1", "80", "5", "80", true, "7",
                                "0", "4", info.billNo);

                        // payType is indexed with payside - 1, so payside 1 maps to the first
                        // array entry; a payside of 0 or one past the array length throws, and the
                        // catch marks that page as failed.
                        String[] payType = getResources().getStringArray(R.array.payTypeArray);
                        HPRTPrinterHelper.Line("0", "70", "570", "70", "1");
                        HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);


                        // Page counter trace: one label prints "1/1". With three labels whose last
                        // one is a return, the main labels print "1/2" and "2/2" and the return
                        // label gets no counter. With three labels whose last one is not a return,
                        // they print "1/3", "2/3" and "3/3".
                        if (1 == mlist.size()) {

                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                    "20", "160", "1/1");
                        } else if (1 == mlist.get(mlist.size() - 1).waybillType) {

                            if (1 != waybillType) {
                                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                        "20", "160", (i + 1) + "/" + (mlist.size() - 1));
                            }

                        } else {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                    "20", "160", (i + 1) + "/" + mlist.size());
                        }

                        // Only when the stored log state equals "1", logo.png is decoded twice and
                        // drawn once in the top section and once in the lower section.
                        String logState = SharedPreferencesUtil.getLogState(this);
                        if ("1".equals(logState)) {
                            InputStream inbmpLo = getResources().getAssets().open("logo.png");
                            Bitmap bitmapLo = BitmapFactory.decodeStream(inbmpLo);
                            inbmpLo.close();
                            HPRTPrinterHelper.Expanded("10", "20", bitmapLo, 0);

                            InputStream inbmp = getResources().getAssets().open("logo.png");
                            Bitmap bitmap = BitmapFactory.decodeStream(inbmp);
                            inbmp.close();
                            HPRTPrinterHelper.Expanded("10", "810", bitmap, 0);
                        }


                        // cargoType is printed in large font at the top right of the first
                        // section.
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "4", "0",
                                "430", "22", info.cargoType);
                        HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                        HPRTPrinterHelper.Line("0", "190", "570", "190", "1");

                        // Bold and magnification stay in effect for later Text calls, so the three
                        // calls after the node name restore 1x size, normal weight and left
                        // alignment before the rest is drawn.
                        HPRTPrinterHelper.SetBold("4");//字体加粗
                        HPRTPrinterHelper.SetMag("5", "5");

                        String nodeNme = info.dispNodeName;

                        String nodePrint;
                        // Spaces are removed before measuring, so they do not count toward the
                        // length limits.
                        nodeNme = nodeNme.replaceAll(" ", "");
                        // Names of up to 11 units, as measured by Utils.String_length, print
                        // whole, whether they are 7 or fewer or between 8 and 11; longer names go
                        // through Utils.length with a limit of 11.
                        if (Utils.String_length(nodeNme) <= 7) {
                            nodePrint = nodeNme;
                        } else if (Utils.String_length(nodeNme) > 11) {
                            nodePrint = Utils.length(nodeNme, 11);
                        } else {
                            nodePrint = nodeNme;
                        }

                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "5", "0",
                                "50", "202", nodePrint);

                        HPRTPrinterHelper.SetMag("1", "1");
                        HPRTPrinterHelper.SetBold("0");
                        HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);


                        // Read here but used only later, for the sender block in the lower
                        // section.
                        String sendAddr = info.sendAddr;
                        // Return labels show a large "回单" marker in the receiver row, while main
                        // labels show the cash-on-delivery amount in that place.
                        if (1 == info.waybillType) {
                            HPRTPrinterHelper.SetBold("3");//字体加粗
                            HPRTPrinterHelper.SetMag("2", "2");

                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "4", "0",
                                    "420", "355", "回单");

                            HPRTPrinterHelper.SetMag("1", "1");
                            HPRTPrinterHelper.SetBold("0");

                        } else {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                    "425", "340", "代收货款：");
                            HPRTPrinterHelper.SetBold("3");//字体加粗
                            HPRTPrinterHelper.SetMag("2", "2");
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                    "490", "390", info.cod);
                            HPRTPrinterHelper.SetMag("1", "1");
                            HPRTPrinterHelper.SetBold("0");
                        }

                        HPRTPrinterHelper.Line("0", "320", "570", "320", "1");


                        InputStream inbmpS = getResources().getAssets().open("shoujian.png");
                        Bitmap bitmapS = BitmapFactory.decodeStream(inbmpS);
                        inbmpS.close();
                        HPRTPrinterHelper.Expanded("10", "350", bitmapS, 0);

                        HPRTPrinterHelper.SetBold("1");//字体加粗

                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                "80", "330", info.destCont + " " + info.destTel);
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                "80", "360", info.destProvince + " " + info.destCity + " " + info.destDistrict);
                        String destAddr = info.destAddr;
                        // Addresses longer than 15 characters are split at index 14; for example,
                        // a 20-character address prints 14 characters on the first line and 6 on
                        // the second, and one of exactly 15 characters prints on a single line.
                        if (destAddr.length() > 15) {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                    "80", "390", destAddr.substring(0, 14));
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                    "80", "420", destAddr.substring(14, destAddr.length()));
                        } else {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                    "80", "390", info.destAddr);
                        }
                        HPRTPrinterHelper.SetBold("0");

                        HPRTPrinterHelper.Line("0", "460", "570", "460", "1");

                        // The total adds nine fee fields and formats the sum with df, so fee 10
                        // and delFee 2.5, with everything else 0, gives "费用合计: 12.50". Each
                        // optional fee string is empty when its amount is not above 0, except the
                        // insured fee, which falls back to two spaces. The month account text
                        // appears only when feeAccno is non-empty.
                        String strTotalFee = "费用合计: " + df.format(info.fee + info.advFee + info.inusFee
                                + info.delFee + info.tranFee + info.pkgFee + info.loadFee + info.receGoodsFee + info.businessFee);

                        //送货费
                        String strDelFee = info.delFee > 0.0 ? "送货费:" + info.delFee : "";
                        //保价费
                        String strInusFee = info.inusFee > 0.0 ? " 保价费:" + info.inusFee : "  ";
                        //包装费
                        String strPkgFee = info.pkgFee > 0 ? " 包装费:" + info.pkgFee : "";
                        //中转费
                        String strTranFee = info.tranFee > 0 ? " 中转费:" + info.tranFee : "";
                        //其他费用
                        String otherFee = info.advFee > 0 ? " 其他费用:" + info.advFee : "";
                        //装卸费
                        String loadFees = info.loadFee > 0 ? " 装卸费:" + info.loadFee : "";
                        //接货费
                        String receGoodsFees = info.receGoodsFee > 0 ? " 接货费:" + info.receGoodsFee : "";

                        //垫付运费
                        String businessFees = info.businessFee > 0 ? " 垫付运费:" + info.businessFee : "";

                        //运费大于0时才显示
                        String strFee = info.fee > 0 ? info.fee + " " : "";
                        //月结账号
                        String monthNo = TextUtils.isEmpty(info.feeAccno) ? "" : " 月结账号：" + info.feeAccno;

                        // Return labels print the sign-back request, the rtbillRemark text, the
                        // piece count, the payment side and the total only; the detailed fee lines
                        // are printed on main labels only.
                        if (1 == info.waybillType) {//回单
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                    "20", "490", "签回单 ");

                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                    "20", "520", "操作要求：" + info.rtbillRemark);//回单操作要求

                            //件数
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "20", "1240", "件数" + info.cargoCnt);
                            HPRTPrinterHelper.SetBold("1");//字体加粗
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                    "20", "1270", "付款方式：" + payType[info.payside - 1]);//格式 ,x，y,
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                    "20", "1300", strTotalFee);//应收金额

                            HPRTPrinterHelper.SetBold("0");


                        } else {//主单
                            // The main label prints its fee block twice: once in the upper section
                            // and once again at the bottom of the lower section.
                            HPRTPrinterHelper.SetBold("1");//字体加粗
                            //应收金额
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                    "20", "470", strTotalFee + " 付款方式：" + payType[info.payside - 1]);//格式 ,x，y,

                            HPRTPrinterHelper.SetBold("0");

                            //运费
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "20", "505", "运费:" + strFee + "实际重量" + info.weight + strPkgFee);

                            //声明价值
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "20", "530", " 声明价值:" + info.declared + strInusFee + receGoodsFees);

                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "20", "555", loadFees + strTranFee + strDelFee);

                            //其他费用
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "20", "580", otherFee + businessFees + monthNo);

                            //应收金额
                            HPRTPrinterHelper.SetBold("1");//字体加粗
                            // This bottom copy spreads the same fee strings over more rows than
                            // the upper copy, and the month account gets its own row.
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "20", "1240", strTotalFee + " 付款方式：" + payType[info.payside - 1]);

                            HPRTPrinterHelper.SetBold("0");

                            //运费
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "20", "1270", "运费:" + strFee + "实际重量" + info.weight + strPkgFee);

                            //声明价值
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "20", "1295", " 声明价值:" + info.declared + strInusFee);

                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "20", "1320", receGoodsFees + loadFees + strTranFee);

                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "20", "1345", strDelFee + otherFee + businessFees);

                            //月结账号
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "20", "1370", monthNo);
                        }

                        // This line and the ones after it are drawn on every label, whichever
                        // branch ran above.
                        HPRTPrinterHelper.Line("0", "605", "570", "605", "1");

                        // 托寄物
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                "20", "615", "托寄物");

                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                "100", "615", info.cargo);

                        HPRTPrinterHelper.Line("0", "650", "570", "650", "1");

                        // 备注
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                "10", "680", "备注 " + info.remark);

                        // The collector name is the logged-in user from SharedPreferencesUtil, not
                        // a field of the parcel.
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                "400", "660", "收件员：" + SharedPreferencesUtil.getUserName(this));

                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                "400", "690", "寄件日期：" + TimeUtil.Date(info.sndDate));

                        HPRTPrinterHelper.Line("0", "730", "570", "730", "1");

                        // The vertical lines at x 0 and x 570 frame two separate blocks, y 70 to
                        // 730 and y 780 to 1400, and leave a gap between them.
                        HPRTPrinterHelper.Line("0", "70", "0", "730", "1");
                        HPRTPrinterHelper.Line("0", "780", "0", "1400", "1");

                        HPRTPrinterHelper.Line("380", "320", "380", "460", "1");
                        HPRTPrinterHelper.Line("210", "780", "210", "920", "1");

                        HPRTPrinterHelper.Line("570", "70", "570", "730", "1");
                        HPRTPrinterHelper.Line("570", "780", "570", "1400", "1");

                        HPRTPrinterHelper.Line("395", "650", "395", "730", "1");

                        HPRTPrinterHelper.Line("0", "780", "570", "780", "1");


                        // jijian.png marks the sender block, and shoujian.png, drawn earlier and
                        // again below, marks both receiver blocks.
                        InputStream inbmpS2 = getResources().getAssets().open("jijian.png");
                        Bitmap bitmapS2 = BitmapFactory.decodeStream(inbmpS2);
                        inbmpS2.close();
                        HPRTPrinterHelper.Expanded("218", "810", bitmapS2, 0);
                        // 寄件人信息
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                "280", "800", info.sendCont + " " + info.sendTel);

                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                "280", "830", info.sendProvince + " " + info.sendCity + " " + info.sendDistrict);

                        // Sender addresses longer than 17 characters are split at index 16 onto a
                        // second line; 17 characters or fewer stay on one line.
                        if (sendAddr.length() > 17) {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "280", "860", sendAddr.substring(0, 16));
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "280", "880", sendAddr.substring(16, sendAddr.length()));
                        } else {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "280", "860", info.sendAddr);
                        }

                        //客服热线
                        HPRTPrinterHelper.Line("0", "920", "570", "920", "1");
                        // Centered alignment stays in effect through the second barcode and is set
                        // back to left before the receiver block.
                        HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                "0", "940", "客服热线 " + SharedPreferencesUtil.getTelWebAddr(this));

                        HPRTPrinterHelper.Line("0", "980", "570", "980", "1");

                        // The same billNo barcode is printed again in the lower section, so each
                        // section carries its own copy.
                        HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128",
                                "2", "1", "80", "8", "990", true, "7",
                                "0", "4", info.billNo);

                        HPRTPrinterHelper.Line("0", "1100", "570", "1100", "1");

                        HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                        InputStream inbmpJ2 = getResources().getAssets().open("shoujian.png");
                        Bitmap bitmapJ2 = BitmapFactory.decodeStream(inbmpJ2);
                        inbmpJ2.close();
                        HPRTPrinterHelper.Expanded("10", "1130", bitmapJ2, 0);

                        HPRTPrinterHelper.SetBold("1");//字体加粗

                        //收件人信息
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                "80", "1120", info.destCont + " " + info.destTel);//客户名称

                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0",
                                "80", "1150", info.destProvince + " " + info.destCity + " " + info.destDistrict);//客户地址

                        // The lower receiver block uses a wider limit: addresses over 27
                        // characters split at index 26, so a 30-character address prints as 26
                        // plus 4 characters.
                        if (destAddr.length() > 27) {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "80", "1180", destAddr.substring(0, 26));
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "80", "1200", destAddr.substring(26, destAddr.length()));
                        } else {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "80", "1180", info.destAddr);
                        }

                        HPRTPrinterHelper.SetBold("0");

                        HPRTPrinterHelper.Line("0", "1220", "570", "1220", "1");

                        HPRTPrinterHelper.Line("0", "1400", "570", "1400", "1");

                        // The QR payload comes from the stored public URL, with a fixed fallback
                        // when that value is empty.
                        String qrCode = SharedPreferencesUtil.getPubUrl(this);

                        if (TextUtils.isEmpty(qrCode)) {
                            qrCode = "http://weixin.qq.com/r/cS7L02TE5jmZrSCw93tj";
                        }

                        HPRTPrinterHelper.PrintQR(HPRTPrinterHelper.BARCODE, "400", "1230",
                                "1120", "4", qrCode);

                        String pubName = SharedPreferencesUtil.getPubName(this);

                        // Names longer than 3 characters start at x 400; shorter or empty names
                        // start at x 448. An empty name prints the bracketed fallback text
                        // instead.
                        if (pubName.length() > 3) {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "400", "1370", TextUtils.isEmpty(pubName) ? "[ 示例技术支持]" : "[" + pubName + "]");
                        } else {

                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0",
                                    "448", "1370", TextUtils.isEmpty(pubName) ? "[ 示例技术支持]" : "[" + pubName + "]");
                        }
                        // Form() runs before Print() while paper is "1", which is the field's
                        // fixed value.
                        if ("1".equals(paper)) {
                            HPRTPrinterHelper.Form();
                        }
                        // Sends the finished page, and a success toast numbers it by its position
                        // in mlist.
                        HPRTPrinterHelper.Print();
                        ToastUtil.showToast(this, "第" + (i + 1) + "张打印成功");

                    } catch (Exception e) {
                        // Any exception while loading an asset, decoding a bitmap or sending a
                        // command lands here, marks the run as failed and continues with the next
                        // label.
                        Log.e("HPRTSDKSample", "Activity_Main --> onClickWIFI " + e.getMessage());
                        printFailed = true;
                        ToastUtil.showToast(this, "第" + (i + 1) + "张打印失败");
                    }
                }

                // Hands in only after every page printed without an exception, and only when the
                // first label's acptState is 0; the other labels' states are not checked.
                if (!printFailed && mlist.get(0).acptState == 0) {
                    // This local list hides the field of the same name; it only collects the first
                    // label's orderId for the request.
                    List<String> list = new ArrayList<>();
                    list.add(mlist.get(0).orderId);

                    // The JSON array holds exactly one id, even when several labels were printed.
                    DeliveryData(JsonUtils.toJson(list)); // 交件，参数为 orderIds 的 json 串
                }
            }
        } else {
            ToastUtil.showToast(this, getString(R.string.activity_main_tips));

        }
    }


    /**
     * 交件
     */

    private void DeliveryData(String orderIds) {

        // Replaces the shared mDialog, so the query's dialog must already be closed, which its
        // callbacks do before any printing can start.
        mDialog = Utils.createLoadingDialog(this, getString(R.string.toast_saving));
        mDialog.show();
        // Built without a timeout argument, unlike the query client.
        HttpUtils httpUtils = new HttpUtils();
        com.lidroid.xutils.http.RequestParams p = new com.lidroid.xutils.http.RequestParams();
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        // opType "0" is sent as a fixed value, together with the language, the user number and the
        // orderIds JSON.
        p.addBodyParameter("opType", "0");
        p.addBodyParameter("orderIds", orderIds);
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        LogUtil.w("orderIds", orderIds);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/expressPlatform/express//order/handInBills", p, new RequestCallBack() {
            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                Toast.makeText(DuplexPrintCenter_Act.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                // cancel() closes the dialog in both callbacks, so it never stays up once the
                // request ends.
                mDialog.cancel();
            }

            @Override
            public void onSuccess(ResponseInfo response) {

                String result = response.result.toString();
                LogUtil.d("返回数据" + result);

                mDialog.cancel();

                // Success is decided by Utils.cheke returning "1"; any other result shows the
                // message from Utils.getReturnMsg.
                if (Utils.cheke(result).equals("1")) {

                    ToastUtil.showToast(DuplexPrintCenter_Act.this, "交件成功");

                } else {
                    Toast.makeText(DuplexPrintCenter_Act.this, Utils.getReturnMsg(result), Toast.LENGTH_SHORT).show();
                }


            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 蓝牙关闭
     */
    private void closeBluth() {
        // Reads the adapter's live state instead of the earlier flag, so it switches Bluetooth off
        // whenever it is on, whoever turned it on.
        blueToothState = mBluetoothAdapter.isEnabled();

        if (blueToothState) {

            // 关闭蓝牙
            mBluetoothAdapter.disable();

        } else {
            Toast.makeText(this, "蓝牙已经关闭!", Toast.LENGTH_SHORT).show();
        }
    }
}

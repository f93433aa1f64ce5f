/*
 * Drives a screen that prints the sub-bills of one shipment on a Bluetooth label printer through
 * the HPRT CPCL helper, and reports hand-in of the order to a server. The sub-bill list and the
 * starting connection state come from the launching intent. Every print path first checks the
 * shared isConnect flag. If it is false, checkLink closes the port and opens a device-list screen,
 * and onActivityResult sets the flag from that screen's answer. Tapping a row prints the full
 * two-part waybill with startAllPrintNews; the all, range and continue buttons print the compact
 * sub-bill label with wayBillNoPrint. Both paths mark printState on the shared beans, and setPrint
 * turns those flags into the printed and unprinted counters.
 */
package com.valtavik.xywl.menuactivity.operation_act;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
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
import com.valtavik.xywl.menuactivity.adapter.WayBillPrintAdapter;
import com.valtavik.xywl.until.GsonUtils;
import com.valtavik.xywl.until.JsonUtils;
import com.valtavik.xywl.until.LazyUtil;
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

/**
 * Holds the sub-bill list, the last range the user chose and the printer connection flag; the list
 * adapter, the row-click callback and the range dialog all read and change these fields.
 */
public class WayBillNoPrint_Act extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tvTotalBillNo)
    TextView tvTotalBillNo;
    @BindView(R.id.tvPrintTatal)
    TextView tvPrintTatal;
    @BindView(R.id.tvNoPrintTatal)
    TextView tvNoPrintTatal;
    @BindView(R.id.tvCheckPrint)
    TextView tvCheckPrint;
    @BindView(R.id.tvCotinePrint)
    TextView tvCotinePrint;
    @BindView(R.id.tvAllPrint)
    TextView tvAllPrint;
    @BindView(R.id.lvWayllBillNo)
    ListView lvWayllBillNo;

    /**
     * Formats fee totals with exactly two decimals, so a sum of 12.5 prints as "12.50".
     */
    private DecimalFormat df;

    /**
     * Loading dialog for the hand-in request; each DeliveryData call replaces it, and both network
     * callbacks cancel it.
     */
    private Dialog mDialog;
    /**
     * Range dialog; initEditDialog builds a new one every time it opens and dismisses it only
     * after a valid range has been printed.
     */
    private Dialog mCheckDialog;

    private WayBillPrintAdapter adapter;

    /**
     * Every sub-bill handed in by the intent; init replaces this initial empty list. Its size is
     * the denominator of the "n/total" number on each label, and its beans' printState flags are
     * changed in place so the adapter shows them.
     */
    private List<SubBillPrintInfoBean> listChild = new ArrayList<>();

    /**
     * The last confirmed range of sub-bills; it is cleared and refilled by the range dialog and
     * reused by the continue-print button, so it stays empty until a range has been confirmed.
     */
    private List<SubBillPrintInfoBean> listCheck = new ArrayList<>();
    //打印机接口类
    private static HPRTPrinterHelper HPRTPrinter = new HPRTPrinterHelper();
    /**
     * Default Bluetooth adapter, kept by EnableBluetooth; null on devices without Bluetooth.
     */
    private BluetoothAdapter mBluetoothAdapter;


    /**
     * Set to "Bluetooth" just before the device list is opened.
     */
    private String ConnectType = "";
    /**
     * "1" makes both layouts send Form() before Print(); nothing in this class changes it.
     */
    private String paper = "1";
    /**
     * Connection state passed by the launching intent; only the value "1" counts as connected at
     * start.
     */
    private String connectType;
    /**
     * Gates every print path; it is set in init, then by the device-list result, and nothing else
     * changes it.
     */
    private boolean isConnect = false;
    private boolean blueToothState = false;
    /**
     * Last range that passed validation, kept as the typed strings so the dialog opens pre-filled
     * with it.
     */
    private String checkStart, checkEnd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must come before init, because init writes to the bound views and attaches the
        // adapter to the ListView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_waybillno_print);
        ButterKnife.bind(this);
        init();
        event();
        // Tries to switch Bluetooth on at startup so the device list can find printers; the
        // boolean result is not used here.
        EnableBluetooth();
    }

    /**
     * Requires the intent to carry a serializable "listChild" list and a "connectType" string; if
     * either is missing, the equals or size call throws and the screen cannot start.
     */
    private void init() {
        df = new DecimalFormat("0.00");
        titleText.setText("子单打印");
        listChild = (List<SubBillPrintInfoBean>) getIntent().getSerializableExtra("listChild");
        connectType = getIntent().getStringExtra("connectType");
        if (connectType.equals("1")) {
            isConnect = true;
        }
        // Total count comes straight from the list size; the printed and unprinted counters stay
        // blank until setPrint first runs.
        tvTotalBillNo.setText("" + listChild.size());
        // Row clicks print that single sub-bill with the full waybill layout when connected;
        // otherwise they start the connection flow and print nothing for that tap.
        adapter = new WayBillPrintAdapter(WayBillNoPrint_Act.this, listChild, new WayBillPrintAdapter.ListClick() {
            @Override
            public void onClick(int position) {
                if (isConnect) {
                    List<SubBillPrintInfoBean> list = new ArrayList<>();
                    list.add(listChild.get(position));
                    // The flag is set before printing so that the setPrint call inside
                    // startAllPrintNews already counts this row.
                    listChild.get(position).printState = 1;
                    adapter.notifyDataSetChanged();
                    startAllPrintNews(list);
                } else {
                    checkLink();
                }
            }
        });
        lvWayllBillNo.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Wires the back button, the range dialog and both bulk-print buttons to onClick.
     */
    private void event() {
        titleBack.setOnClickListener(this);
        tvCheckPrint.setOnClickListener(this);
        tvCotinePrint.setOnClickListener(this);
        tvAllPrint.setOnClickListener(this);
    }

    /**
     * @fn 启动本机的蓝牙设备
     */
    private boolean EnableBluetooth() {
        boolean bRet = false;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) bRet = true;
            else {
                mBluetoothAdapter.enable();
                blueToothState = true;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!mBluetoothAdapter.isEnabled()) bRet = false;
                else {
                    bRet = true;
                    Log.d("PRTLIB", "BTO_EnableBluetooth --> Open OK");
                }
            }
        } else {
            Log.d("HPRTSDKSample", "PrintCenter_Act --> " + "EnableBluetooth " + "Bluetooth Adapter is null.");
        }
        return bRet;
    }

    /**
     * Starts a new printer connection: closes any open port and opens the device-list screen with
     * request code 3. Calls for which checkClick.isClickEvent() is false are dropped, and any
     * exception is only printed.
     */
    private void checkLink() {
        if (!checkClick.isClickEvent()) return;
        if (null == HPRTPrinter) return;

        try {
            HPRTPrinterHelper.PortClose();
            // From Android 6 on, Bluetooth device discovery needs coarse location permission;
            // without it this call only asks for the permission (request code 100) and does not
            // open the list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = ContextCompat.checkSelfPermission(this,
                        "android.permission.ACCESS_COARSE_LOCATION");
                // 0 is PackageManager.PERMISSION_GRANTED, so any other value means the permission
                // is still missing.
                if (permission != 0) {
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
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 3:
                try {

                    int result = data.getExtras().getInt("is_connected");
                    LogUtil.w("连接地址", data.getExtras().getString("BTAddress"));
                    // An "is_connected" value of 0 means the port opened; any other value clears
                    // isConnect, so later prints start the connection flow again.
                    if (result == 0) {
                        isConnect = true;
                        ToastUtil.showToast(WayBillNoPrint_Act.this, "连接成功");
                    } else {
                        isConnect = false;
                        ToastUtil.showToast(WayBillNoPrint_Act.this, "连接失败");
                    }
                } catch (Exception e) {
                    Log.e("HPRTSDKSample", "Activity_Main --> onActivityResult " + e.getMessage());
                }

                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tvAllPrint:
                if (!isConnect) {
                    checkLink();
                } else {
                    // Prints every sub-bill with the compact layout, then marks all of them
                    // printed whatever the printer reported, and refreshes the list.
                    wayBillNoPrint(listChild);
                    for (int i = 0; i < listChild.size(); i++) {
                        listChild.get(i).printState = 1;
                    }
                    setPrint();
                    adapter.notifyDataSetChanged();
                }

                break;
            case R.id.tvCheckPrint:
                // Reopens the range dialog pre-filled with the last valid range, if there was one.
                initEditDialog(checkStart, checkEnd);
                break;
            case R.id.tvCotinePrint:
                if (!isConnect) {
                    checkLink();
                } else {
                    // Reprints the last confirmed range; listCheck is empty until the range dialog
                    // has printed once, and then this only shows a hint.
                    if (listCheck.size() > 0) {
                        wayBillNoPrint(listCheck);
                    } else {
                        ToastUtil.showToast(this, "请先选择您要打印的子单~~~");
                    }
                }

                break;
        }
    }

    /**
     * 设置页面显示 已打印多少单  未打印多少单
     */
    private void setPrint() {
        int print = 0;
        int noPrint = 0;
        for (int i = 0; i < listChild.size(); i++) {
            SubBillPrintInfoBean bean = listChild.get(i);
            if (bean.printState == 1) {
                print++;
            } else {
                noPrint++;
            }
        }
        tvPrintTatal.setText("" + print);
        tvNoPrintTatal.setText("" + noPrint);
    }

    /**
     * 揽件打印
     */
    private void startAllPrintNews(List<SubBillPrintInfoBean> mlist) {

        if (!HPRTPrinterHelper.IsOpened()) {
            ToastUtil.showToast(WayBillNoPrint_Act.this, getString(R.string.activity_main_tips));
            return;
        }
        for (int i = 0; i < mlist.size(); i++) {
            SubBillPrintInfoBean info = mlist.get(i);


            int type = info.waybillType;
            try {

                // Each item opens its own CPCL page; coordinates are printer dots, and the frame
                // lines show a usable width of 0 to 570.
                HPRTPrinterHelper.papertype_CPCL(1);
                HPRTPrinterHelper.printAreaSize("0", "200", "200", "1608", "1");
                HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);
                HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "80",
                        "5", "100", true, "7", "0", "4", info.billNo);

                String[] payType = getResources().getStringArray(R.array.payTypeArray);
                String[] pickupType = getResources().getStringArray(R.array.payTypeGet);

                HPRTPrinterHelper.Line("0", "90", "570", "90", "1");

                HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                // Sequence number is the integer after the first '-' in billNo over the total
                // sub-bill count; "X-3" with 10 sub-bills prints "3/10". Without a '-', indexOf
                // gives -1, so the whole billNo is parsed, and a non-numeric value throws and
                // skips the item.
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "180", Integer.parseInt(info.billNo.substring(info.billNo.indexOf("-") + 1)) + "/" + listChild.size());
                String logState = SharedPreferencesUtil.getLogState(this);
                // Logo is drawn only when the stored log state is "1", once at the top of each
                // part (y 20 and y 810).
                if ("1".equals(logState)) {
                    InputStream inbmpLo = getResources().getAssets().open("logo.png");
                    Bitmap bitmapLo = BitmapFactory.decodeStream(inbmpLo);
                    inbmpLo.close();
                    HPRTPrinterHelper.Expanded("10", "20", bitmapLo, 0);
                    HPRTPrinterHelper.Expanded("10", "810", bitmapLo, 0);
                }


                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "4", "0", "430", "30", info.cargoType);
                HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);

                HPRTPrinterHelper.Line("0", "210", "570", "210", "1");


                HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "60", "220", info.dispNode + " " + info.dispNodeName);
                HPRTPrinterHelper.Line("0", "250", "380", "250", "1");


                HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                InputStream inbmpSJ = this.getResources().getAssets().open("minjijian.png");
                Bitmap bitmapSJ = BitmapFactory.decodeStream(inbmpSJ);
                inbmpSJ.close();
                HPRTPrinterHelper.Expanded("10", "255", bitmapSJ, 0);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "275", info.sendCont + " " + info.sendTel);
                String sendAddr = info.sendAddr;


                String strTotalFee = "";//费用合计
                // Sum of the five fee fields, shown only when positive: fee 10 and advFee 2.5 give
                // "费用合计 ￥12.50".
                if ((info.fee + info.advFee + info.inusFee + info.delFee + info.tranFee) > 0.00) {
                    strTotalFee = "费用合计 ￥" + df.format(info.fee + info.advFee + info.inusFee + info.delFee + info.tranFee);
                }

                String strCod = info.cod;
                // An empty or zero cod hides the collection line. A non-zero cod is added to the
                // total only when the fees are positive: fees 12.5 plus cod 20 give 32.50, but
                // fees 0 with cod 20 leave the total blank. A non-numeric cod throws and skips the
                // item.
                if (!TextUtils.isEmpty(strCod)) {
                    if (Double.parseDouble(info.cod) == 0.00) {
                        strCod = "";
                    } else {
                        strCod = " 代收货款:" + info.cod;
                        if ((info.fee + info.advFee + info.inusFee + info.delFee + info.tranFee) > 0.00) {
                            strTotalFee = "费用合计 ￥" + df.format(info.fee + info.advFee + info.inusFee + info.delFee + info.tranFee + Double.parseDouble(info.cod));
                        } else {
                            strTotalFee = "";
                        }
                    }
                } else {
                    strCod = "";
                }

                // A waybillType of 1 puts a large bold return-receipt mark in the right box; for
                // other types that box shows the collection amount when it is positive.
                if (1 == type) {
                    HPRTPrinterHelper.SetBold("3");
                    HPRTPrinterHelper.SetMag("2", "2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "4", "0", "425", "240", "回单");
                    HPRTPrinterHelper.SetMag("1", "1");
                    HPRTPrinterHelper.SetBold("0");

                } else if (!TextUtils.isEmpty(strCod) && Double.parseDouble(info.cod) > 0.00) {
                    HPRTPrinterHelper.SetBold("2");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "410", "240", "代收货款：");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "500", "280", info.cod);
                    HPRTPrinterHelper.SetBold("0");
                }


                HPRTPrinterHelper.SetBold("2");
                HPRTPrinterHelper.SetMag("4", "4");
                // Area name is printed at four times magnification; magnification and bold are
                // reset straight after, because the settings carry over to later text commands.
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "7", "1", "380", "350", info.nodeAreaName);
                HPRTPrinterHelper.SetMag("1", "1");
                HPRTPrinterHelper.SetBold("0");
                HPRTPrinterHelper.Line("0", "320", "570", "320", "1");
                InputStream inbmpS = this.getResources().getAssets().open("shoujian.png");
                Bitmap bitmapS = BitmapFactory.decodeStream(inbmpS);
                inbmpS.close();

                HPRTPrinterHelper.Expanded("10", "350", bitmapS, 0);
                HPRTPrinterHelper.SetBold("1");
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "330", info.destCont + " " + info.destTel);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "360", info.destProvince + " " + info.destCity + " " + info.destDistrict);

                String destAddr = info.destAddr;
                // The recipient street is wrapped by character count: over 15 characters prints
                // the first 14, then the rest from index 14, so a 20-character address prints as
                // 14 + 6.
                if (destAddr.length() > 15) {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "390", destAddr.substring(0, 14));
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "420", destAddr.substring(14, destAddr.length()));
                } else {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "390", info.destAddr);
                }
                HPRTPrinterHelper.SetBold("0");
                HPRTPrinterHelper.Line("0", "460", "570", "460", "1");

                // Return-receipt bills print the receipt remark, then a short count, payment and
                // total block at the bottom. payType is indexed with payside - 1, so payside must
                // run from 1 to the array length; other values throw and skip the item.
                if (1 == type) {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "470", "签回单 ");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "500", "操作要求：" + info.rtbillRemark);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1240", "件数" + info.cargoCnt);
                    HPRTPrinterHelper.SetBold("1");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "1270", "付款方式：" + payType[info.payside - 1]);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "1300", strTotalFee);
                    HPRTPrinterHelper.SetBold("0");


                } else {
                    // Ordinary bills print a fee breakdown, and each part appears only when its
                    // amount is positive, so zero fees leave no gap text.
                    HPRTPrinterHelper.SetBold("1");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "470", strTotalFee + " 付款方式：" + payType[info.payside - 1]);
                    HPRTPrinterHelper.SetBold("0");

                    String strFee = "";//运费
                    if (info.fee > 0.0) {
                        strFee = "运费：" + info.fee;
                    }

                    String strAdvFee = "";//包装费
                    if (info.advFee > 0.0) {
                        strAdvFee = " 包装费：￥" + info.advFee;
                    }

                    String strTranFee = "";//中转费
                    if (info.tranFee > 0.0) {
                        strTranFee = " 中转费￥：￥" + info.tranFee;
                    }

                    String strDelFee = "";//送货费
                    if (info.delFee > 0.0) {
                        strDelFee = " 送货费￥" + info.delFee;
                    }

                    String strInusFee = "";//保价费用
                    if (info.inusFee > 0.0) {
                        strInusFee = " 保价费用￥" + info.inusFee;
                    }

                    // Empty or non-positive declared values are hidden; a non-numeric value throws
                    // and skips the item.
                    String strDeclared = info.declared;
                    String strFeeAccno = info.feeAccno;
                    if (TextUtils.isEmpty(strFeeAccno)) {
                        strFeeAccno = "";
                    } else {
                        strFeeAccno = "月结账号：" + info.feeAccno;
                    }

                    if (TextUtils.isEmpty(strDeclared)) {
                        strDeclared = "";
                    } else {
                        if (Double.parseDouble(strDeclared) > 0.00) {
                            strDeclared = " 声明价值￥" + strDeclared;
                        } else {
                            strDeclared = "";
                        }
                    }
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "505", strFee + strAdvFee+strFeeAccno);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "535", "实际重量" + info.weight + strDeclared + strInusFee);
                    // pickupType is also 1-based into the pickup-type array, both here and in the
                    // lower part.
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "565", "提货方式:" + pickupType[info.pickupType - 1] + strTranFee + strDelFee);

                    HPRTPrinterHelper.SetBold("1");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1340", strTotalFee + " 付款方式：" + payType[info.payside - 1]);
                    HPRTPrinterHelper.SetBold("0");
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1370", "实际重量：" + info.weight + strAdvFee);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1400", strDeclared + strInusFee);
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1430", strFeeAccno+strCod);


                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "20", "1460", pickupType[info.pickupType - 1] + strTranFee + strDelFee);
                }
                HPRTPrinterHelper.Line("0", "590", "570", "590", "1");

                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "610", "托寄物");
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "100", "610", info.cargo);
                HPRTPrinterHelper.Line("0", "650", "570", "650", "1");


                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "10", "680", "备注 " + info.remark);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "400", "660", "收件员：" + SharedPreferencesUtil.getUserName(this));
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "400", "690", "寄件日期：" + TimeUtil.Date(info.sndDate));

                HPRTPrinterHelper.Line("0", "730", "570", "730", "1");
                // Frame lines are drawn after the content: verticals enclose the upper part (y 90
                // to 730) and the lower part (y 880 to 1500), with a divider at x 380 beside the
                // return or collection box.
                HPRTPrinterHelper.Line("0", "90", "0", "730", "1");
                HPRTPrinterHelper.Line("0", "880", "0", "1500", "1");
                HPRTPrinterHelper.Line("380", "210", "380", "460", "1");
                HPRTPrinterHelper.Line("210", "880", "210", "1020", "1");
                HPRTPrinterHelper.Line("570", "90", "570", "730", "1");
                HPRTPrinterHelper.Line("570", "880", "570", "1500", "1");
                HPRTPrinterHelper.Line("395", "650", "395", "730", "1");
                HPRTPrinterHelper.Line("0", "880", "570", "880", "1");
                //第二张单子
                InputStream inbmpS2 = this.getResources().getAssets().open("jijian.png");
                Bitmap bitmapS2 = BitmapFactory.decodeStream(inbmpS2);
                inbmpS2.close();
                HPRTPrinterHelper.Expanded("218", "910", bitmapS2, 0);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "280", "900", info.sendCont + " " + info.sendTel);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "280", "930", info.sendProvince + " " + info.sendCity + " " + info.sendDistrict);
                // Sender street wraps at a different limit than the upper part: over 17 characters
                // prints 16, then the rest from index 16.
                if (sendAddr.length() > 17) {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "280", "960", sendAddr.substring(0, 16));
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "280", "980", sendAddr.substring(16, sendAddr.length()));
                } else {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "280", "960", info.sendAddr);
                }
                HPRTPrinterHelper.Line("0", "1020", "570", "1020", "1");

                HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);

                // Hotline text is centred, because Align(CENTER) was set just before it.
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "0", "1040", "客服热线 " + SharedPreferencesUtil.getTelWebAddr(this));
                HPRTPrinterHelper.Line("0", "1080", "570", "1080", "1");


                HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "80",
                        "8", "1090", true, "7", "0", "4", info.billNo);


                HPRTPrinterHelper.Line("0", "1200", "570", "1200", "1");
                HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                InputStream inbmpJ2 = this.getResources().getAssets().open("shoujian.png");
                Bitmap bitmapJ2 = BitmapFactory.decodeStream(inbmpJ2);
                inbmpJ2.close();
                HPRTPrinterHelper.Expanded("10", "1230", bitmapJ2, 0);

                HPRTPrinterHelper.SetBold("1");
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "1220", info.destCont + " " + info.destTel);
                HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "80", "1250", info.destProvince + " " + info.destCity + " " + info.destDistrict);


                // Recipient street in the lower part uses font 3 with a wider limit: over 27
                // characters prints 26, then the remainder.
                if (destAddr.length() > 27) {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "80", "1280", destAddr.substring(0, 26));
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "80", "1300", destAddr.substring(26, destAddr.length()));
                } else {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "80", "1280", info.destAddr);
                }


                HPRTPrinterHelper.SetBold("0");
                HPRTPrinterHelper.Line("0", "1320", "570", "1320", "1");
                HPRTPrinterHelper.Line("0", "1500", "570", "1500", "1");


                String pubUrl = SharedPreferencesUtil.getPubUrl(this);

                // QR code holds the stored public-account link, or a fixed fallback link when
                // nothing is stored.
                HPRTPrinterHelper.PrintQR(HPRTPrinterHelper.BARCODE, "420", "1330", "1220", "4", TextUtils.isEmpty(pubUrl) ? "http://weixin.qq.com/r/PLACEHOLDER_ACCOUNT_ID" : pubUrl);//公众号二维码

                String pubName = SharedPreferencesUtil.getPubName(this);
                // Names longer than 3 characters start further left (x 410 instead of 448), so the
                // bracketed name stays inside the right edge.
                if (pubName.length() > 3) {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "410", "1470", TextUtils.isEmpty(pubName) ? "[ 示例技术支持]" : "[" + pubName + "]");//公众号名称
                } else {
                    HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "448", "1470", TextUtils.isEmpty(pubName) ? "[ 示例技术支持]" : "[" + pubName + "]");//公众号名称
                }
                // Form() is sent before Print() whenever paper is "1"; Print() then sends the
                // whole page.
                if ("1".equals(paper)) {
                    HPRTPrinterHelper.Form();//打印标签
                }

                HPRTPrinterHelper.Print();

                ToastUtil.showToast(WayBillNoPrint_Act.this, "第" + (i + 1) + "张打印成功");

            } catch (Exception e) {
                Log.e("HPRTSDKSample", "Activity_Main --> onClickWIFI " + e.getMessage());
            }

            // These steps run after every item, including one that failed, so the counters always
            // match the printState flags.
            System.out.println("listChild:" + GsonUtils.toJson(listChild));
            setPrint();
            // Only the first item's acceptance state and order id are checked; row clicks pass a
            // one-item list, so each tap sends at most one hand-in request for an order with
            // acptState 0.
            if (mlist.get(0).acptState == 0) {
                List<String> list = new ArrayList<>();
                list.add(mlist.get(0).orderId);
                DeliveryData(JsonUtils.toJson(list));
            }
        }
    }

    /**
     * 子单打印
     */
    private void wayBillNoPrint(List<SubBillPrintInfoBean> mlist) {

        if (!HPRTPrinterHelper.IsOpened()) {
            ToastUtil.showToast(WayBillNoPrint_Act.this, getString(R.string.activity_main_tips));
            return;
        } else {
            if (mlist.size() > 0) {
                for (int i = 0; i < mlist.size(); i++) {
                    SubBillPrintInfoBean info = mlist.get(i);
                    int type = info.waybillType;

                    try {
                        HPRTPrinterHelper.papertype_CPCL(1);
                        HPRTPrinterHelper.printAreaSize("0", "200", "200", "840", "1");
                        HPRTPrinterHelper.Line("0", "10", "570", "10", "1");

                        String logState = SharedPreferencesUtil.getLogState(this);


                        HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1", "90",
                                "220", "20", true, "7", "0", "4", info.billNo);
                        // Uses the same "n/total" rule as the full waybill: digits after the first
                        // '-' over the total sub-bill count.
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "20", "110", Integer.parseInt(info.billNo.substring(info.billNo.indexOf("-") + 1)) + "/" + listChild.size());
                        HPRTPrinterHelper.Line("0", "140", "570", "140", "1");


                        // Narrow left and right columns hold labels written as one character per
                        // line, 30 dots apart.
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "155", "目");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "185", "的");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "215", "地");

                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "530", "155", "子");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "530", "185", "单");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "530", "215", "联");

                        HPRTPrinterHelper.SetBold("2");
                        HPRTPrinterHelper.SetMag("4", "4");
                        // Node text defaults to "name|code". A name of 3 or 4 characters prints
                        // alone and a longer one is cut to its first 4, while 1 or 2 characters
                        // keep the code; a 6-character name prints only its first 4 characters.
                        String nodePrint = info.dispNodeName + "|" + info.dispNode;
                        String nodeNme = info.dispNodeName;
                        if (nodeNme.length() == 3 || nodeNme.length() == 4) {
                            nodePrint = nodeNme;
                        } else if (nodeNme.length() > 4) {
                            nodePrint = nodeNme.substring(0, 4);
                        }


                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "5", "0", "50", "150", nodePrint);
                        HPRTPrinterHelper.SetMag("1", "1");
                        HPRTPrinterHelper.SetBold("0");


                        HPRTPrinterHelper.Line("0", "250", "570", "250", "1");


                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "260", "收");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "290", "件");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "320", "人");

                        HPRTPrinterHelper.SetBold("2");
                        HPRTPrinterHelper.SetMag("1.8", "1.8");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "260", info.destCont + "   " + info.destTel);
                        // Province, city, district and street are joined without spaces; over 22
                        // characters prints the first 21, then the rest on a second line.
                        String destAddr = info.destProvince + info.destCity + info.destDistrict + info.destAddr;
                        if (destAddr.length() > 22) {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "290", destAddr.substring(0, 21));
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "320", destAddr.substring(21, destAddr.length()));
                        } else {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "290", destAddr);
                        }


                        HPRTPrinterHelper.SetMag("1", "1");
                        HPRTPrinterHelper.SetBold("0");

                        HPRTPrinterHelper.Line("0", "350", "570", "350", "1");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "360", "姓名：" + info.sendCont + "   " + info.sendTel);
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "390", "公司：");
                        String sendPCDAddr = info.sendProvince + info.sendCity + info.sendDistrict + info.sendAddr;
                        // When the joined sender address is over 21 characters, only the street
                        // part is printed, and it is not wrapped.
                        if (sendPCDAddr.length() > 21) {
                            sendPCDAddr = info.sendAddr;
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "420", "地址：" + sendPCDAddr);
                        } else {
                            HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "420", "地址：" + sendPCDAddr);
                        }

                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "360", "寄");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "390", "件");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "420", "人");

                        HPRTPrinterHelper.Line("0", "450", "570", "450", "1");

                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "480", "主");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "510", "单");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "540", "条");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "10", "570", "码");

                        HPRTPrinterHelper.Align(HPRTPrinterHelper.CENTER);
                        // Master-bill barcode is centred across the full width and printed from
                        // the same y as the "主单条码" side label.
                        HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, "128", "2", "1",
                                "90", "0", "480", true, "7", "0", "8", info.masterBillNo);
                        HPRTPrinterHelper.Align(HPRTPrinterHelper.LEFT);
                        HPRTPrinterHelper.Line("0", "610", "570", "610", "1");


                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "10", "615", "托");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "10", "635", "寄");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "10", "655", "物");

                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "616", "货物名称：" + info.cargo);
                        String strDeclared = "";
                        // A declared value of exactly "0" prints only the label; any other string
                        // is added unchanged.
                        if ("0".equals(info.declared)) {
                            strDeclared = "声明价值：";
                        } else {
                            strDeclared = "声明价值：" + info.declared;
                        }
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "400", "616", strDeclared);
                        HPRTPrinterHelper.Line("40", "645", "570", "645", "1");


                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "650", "货物件数：" + info.cargoCnt);

                        String strWeight;//重量
                        // A weight of "0" leaves the weight blank instead of printing "0kg".
                        if ("0".equals(info.weight)) {
                            strWeight = "  ";
                        } else {
                            strWeight = info.weight + "kg";
                        }
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "250", "650", "重量：" + strWeight + "    体积：" + info.grams);
                        HPRTPrinterHelper.Line("0", "680", "570", "680", "1");


                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "10", "690", "备");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "10", "710", "注");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "50", "700", info.remark);

                        HPRTPrinterHelper.Line("0", "740", "570", "740", "1");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "2", "0", "360", "760", "寄件日期：" + TimeUtil.Date(info.sndDate));
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "10", "750", "签");
                        HPRTPrinterHelper.Text(HPRTPrinterHelper.TEXT, "3", "0", "10", "770", "章");
                        HPRTPrinterHelper.Line("0", "800", "570", "800", "1");

                        String printType = "";
                        // pickupType 1 chooses print_icon_2.png, and every other value chooses
                        // print_icon_1.png, drawn beside the sender block.
                        if (info.pickupType == 1) {
                            printType = "print_icon_2.png";
                        } else {
                            printType = "print_icon_1.png";
                        }
                        InputStream inbmpJ2 = this.getResources().getAssets().open(printType);
                        Bitmap bitmapJ2 = BitmapFactory.decodeStream(inbmpJ2);
                        inbmpJ2.close();
                        HPRTPrinterHelper.Expanded("450", "365", bitmapJ2, 0);


                        // Frame and column dividers are drawn last, over the content, from y 10 to
                        // 800.
                        HPRTPrinterHelper.Line("0", "10", "0", "800", "1");
                        HPRTPrinterHelper.Line("40", "140", "40", "800", "1");
                        HPRTPrinterHelper.Line("210", "10", "210", "140", "1");
                        HPRTPrinterHelper.Line("510", "140", "510", "250", "1");
                        HPRTPrinterHelper.Line("390", "610", "390", "645", "1");
                        HPRTPrinterHelper.Line("240", "645", "240", "680", "1");
                        HPRTPrinterHelper.Line("570", "10", "570", "800", "1");

                        if ("1".equals(paper)) {
                            HPRTPrinterHelper.Form();//打印标签
                        }
                        HPRTPrinterHelper.Print();
                        ToastUtil.showToast(WayBillNoPrint_Act.this, "第" + (i + 1) + "张打印成功");
                    } catch (Exception e) {
                        Log.e("HPRTSDKSample", "Activity_Main --> onClickWIFI " + e.getMessage());
                    }
                }
            }
        }

    }


    /**
     * 交件接口
     *
     * @param orderIds
     */
    private void DeliveryData(String orderIds) {
        mDialog = Utils.createLoadingDialog(this, getString(R.string.toast_saving));
        mDialog.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams p = new RequestParams();
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        p.addBodyParameter("opType", "0");
        p.addBodyParameter("orderIds", orderIds);
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        LogUtil.w("orderIds", orderIds);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/expressPlatform/express//order/handInBills", p, new RequestCallBack() {
            @Override
            public void onFailure(HttpException error, String str) {
                error.printStackTrace();
                Toast.makeText(WayBillNoPrint_Act.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                mDialog.cancel();
            }

            @Override
            public void onSuccess(ResponseInfo response) {
                String result = response.result.toString();
                LogUtil.d("返回数据" + result);
                mDialog.cancel();
                // Utils.cheke returning "1" counts as success; otherwise the server's return
                // message is shown.
                if (Utils.cheke(result).equals("1")) {
                    ToastUtil.showToast(WayBillNoPrint_Act.this, "交件成功");
                } else {
                    Toast.makeText(WayBillNoPrint_Act.this, Utils.getReturnMsg(result), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 补打子单
     */
    private void initEditDialog(String start, String end) {
        mCheckDialog = new Dialog(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.check_print_dialog, null);
        mCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCheckDialog.setContentView(rootView);
        final EditText edStart = (EditText) rootView.findViewById(R.id.edStart);
        final EditText edEnd = (EditText) rootView.findViewById(R.id.edEnd);
        TextView tvStartPrint = (TextView) rootView.findViewById(R.id.tvStartPrint);

        edStart.setText(start);
        edEnd.setText(end);

        // Puts the cursor after the pre-filled start number.
        if (!TextUtils.isEmpty(start)) {
            edStart.setSelection(start.length());
        }

        tvStartPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startStr = edStart.getText().toString();
                String endStr = edEnd.getText().toString();
                // When not connected, the confirm button starts the connection flow and the dialog
                // stays open with its input.
                if (isConnect) {
                    if (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr)) {
                        int startNum = Integer.parseInt(startStr);
                        int endNum = Integer.parseInt(endStr);
                        // Checks run in order: both numbers non-zero, both at most the sub-bill
                        // count, and start not above end; each failure shows its own toast and
                        // keeps the dialog open.
                        if (startNum != 0 && endNum != 0) {
                            if (startNum <= listChild.size() && endNum <= listChild.size()) {
                                if (startNum > endNum) {
                                    ToastUtil.showToast(WayBillNoPrint_Act.this, "起始子单编号不能大于结束子单数");
                                } else {
                                    // Range is saved before printing so the next dialog and the
                                    // continue button reuse it.
                                    checkStart = startStr;
                                    checkEnd = endStr;
                                    //子单选择
                                    listCheck.clear();
                                    // Converts the inclusive 1-based range into list indices:
                                    // start 2 and end 4 take indices 1 to 3, three sub-bills.
                                    for (int i = startNum - 1; i < endNum; i++) {
                                        SubBillPrintInfoBean info = listChild.get(i);
                                        listCheck.add(info);
                                    }
                                    // Prints first, then flags the range as printed, refreshes
                                    // counters and list, and closes the dialog.
                                    wayBillNoPrint(listCheck);
                                    for (int i = startNum - 1; i < endNum; i++) {
                                        listChild.get(i).printState = 1;
                                    }
                                    setPrint();
                                    adapter.notifyDataSetChanged();
                                    mCheckDialog.dismiss();
                                }
                            } else {
                                ToastUtil.showToast(WayBillNoPrint_Act.this, "子单编号不能大于子单总数");
                            }
                        } else {
                            ToastUtil.showToast(WayBillNoPrint_Act.this, "子单编号不能为0");
                        }
                    } else {
                        ToastUtil.showToast(WayBillNoPrint_Act.this, "子单编号为空");
                    }
                } else {
                    checkLink();
                }
            }
        });
        mCheckDialog.show();
    }
}

package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.ContinuAdapter;
import com.valtavik.xywl.adapter.FailedDataAdapter;
import com.valtavik.xywl.bean.ScannerInterface;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.menuactivity.utils.CheckBillNoUtils;
import com.valtavik.xywl.menuactivity.bean.BillNoBean;
import com.valtavik.xywl.until.DateUtils;
import com.valtavik.xywl.until.JsonUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.until.validate.IInputValidate;
import com.valtavik.xywl.until.validate.MultiConfig;
import com.valtavik.xywl.until.validate.impl.CambodiaValidate;
import com.valtavik.xywl.until.validate.impl.HainanValidate;
import com.valtavik.xywl.zbar.CaptureActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 派件出仓：手输或扫描多个运单号，一次提交
 */
public class PaiJianChuCang_Act extends Activity implements View.OnClickListener {

    private static final int SCANNIN_GREQUEST_CODE = 1; //扫描二维码返回码
    public static final String SCN_CUST_ACTION_SCODE = "com.android.server.scannerservice.broadcast";
    public static final String SCN_CUST_EX_SCODE = "scannerdata";
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    @BindView(R.id.btAdd)
    Button mBtnAdd;
    @BindView(R.id.tvTotalBillNo)
    TextView tvTotalBillNo;
    @BindView(R.id.tvDeledAll)
    TextView tvDeledAll;
    @BindView(R.id.layList)
    LinearLayout layList;
    @BindView(R.id.lvList)
    ListView listView;
    @BindView(R.id.btSubmitBillNo)
    Button mbtregist;

    private ImageView titleBack;
    private TextView titleText;
    private EditText edBillNo;
    private ImageButton ibScan;

    private ArrayList<BillNoBean> list = new ArrayList<>();
    private ContinuAdapter adapter;
    private Dialog mlog;
    private ScannerInterface scanner;
    private MultiConfig mMultiConfig; //单号校验规则
    private BroadcastReceiver scanReceiver;
    private BroadcastReceiver mSamDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SCN_CUST_ACTION_SCODE.equals(intent.getAction())) {
                String message = intent.getStringExtra(SCN_CUST_EX_SCODE);
                if (message != null) {
                    edBillNo.setText(message.trim());
                    addData();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paijianchucang);
        ButterKnife.bind(this);
        init();
        event();
    }

    private void init() {
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.title_text);
        edBillNo = (EditText) findViewById(R.id.edBillNo);
        ibScan = (ImageButton) findViewById(R.id.ibScan);
        titleText.setText(R.string.title_dispatchOutStorage);
        //根据配置选择单号校验规则
        int editCode = SharedPreferencesUtil.getInt(this, "edit");
        IInputValidate iInputValidate;
        if (editCode != -1 && editCode != 0) {
            iInputValidate = new CambodiaValidate();
        } else {
            iInputValidate = new HainanValidate();
        }
        mMultiConfig = new MultiConfig(iInputValidate);
        //上次未提交的单号
        ArrayList<BillNoBean> saved = SharedPreferencesUtil.getDispatchingPkgList(this);
        if (saved != null) {
            list.addAll(saved);
        }
        adapter = new ContinuAdapter(this, list, new ContinuAdapter.ListClick() {
            @Override
            public void onClick(final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PaiJianChuCang_Act.this);
                builder.setMessage(R.string.deleteInfo);
                builder.setNeutralButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (position < list.size()) {
                            list.remove(position);
                            adapter.notifyDataSetChanged();
                            setBtnState();
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
            }
        });
        listView.setAdapter(adapter);
        setBtnState();

        /**
         * 注册扫描广播接收器
         */
        registerReceiver(mSamDataReceiver, new IntentFilter(SCN_CUST_ACTION_SCODE));
        scanner = new ScannerInterface(this);
        scanner.setOutputMode(1);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, new IntentFilter(RES_ACTION));
    }

    private void event() {
        titleBack.setOnClickListener(this);
        ibScan.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        tvDeledAll.setOnClickListener(this);
        mbtregist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ibScan:
                startActivityForResult(new Intent(PaiJianChuCang_Act.this, CaptureActivity.class), SCANNIN_GREQUEST_CODE);
                break;
            case R.id.btAdd:
                addData();
                break;
            case R.id.tvDeledAll:
                AlertDialog.Builder builder = new AlertDialog.Builder(PaiJianChuCang_Act.this);
                builder.setMessage(getString(R.string.deleteInfo));
                builder.setNeutralButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        setBtnState();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.create().show();
                break;
            case R.id.btSubmitBillNo:
                submitData();
                break;
        }
    }

    //添加单号：非空、格式正确、不重复
    private void addData() {
        String billNo = edBillNo.getText().toString().trim();
        if (billNo.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.error_billNoEmpty));
            edBillNo.setText("");
            return;
        }
        if (!CheckBillNoUtils.checkBillNo(billNo) || !mMultiConfig.checkOrderNO(billNo)) {
            ToastUtil.showToast(this, "单号格式不正确");
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (billNo.equals(list.get(i).getBillNo())) {
                ToastUtil.showToast(this, getString(R.string.error_multiBillError));
                return;
            }
        }
        BillNoBean bean = new BillNoBean();
        bean.setBillNo(billNo);
        bean.setScanDate(DateUtils.returnDate());
        list.add(0, bean);
        edBillNo.setText("");
        adapter.notifyDataSetChanged();
        setBtnState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCANNIN_GREQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                String result = data.getStringExtra("qrCodeString");
                edBillNo.setText(result == null ? "" : result.trim());
                addData();
            } else if (resultCode == 0) {
                Toast.makeText(PaiJianChuCang_Act.this, getString(R.string.scanCancel), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 提交数据
     */
    private void submitData() {
        if (list.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.error_noSelectData));
            return;
        }
        mlog = Utils.createLoadingDialog(PaiJianChuCang_Act.this, getString(R.string.submiting));
        mlog.show();
        setBton(false);
        final ArrayList<BillNoBean> submitList = new ArrayList<>(list);
        HttpUtils httpUtils = new HttpUtils(10000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        params.addBodyParameter("params", JsonUtils.toJson(submitList));
        params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        params.addHeader("token", SharedPreferencesUtil.getToken(this));
        params.addHeader("version", LazyUtil.getAppVersionName(this));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://express.example/expressPlatform/express/order/dispatchOutStorage", params, new RequestCallBack() {
            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                mlog.dismiss();
                setBton(true);
                ToastUtil.showToast(PaiJianChuCang_Act.this, getString(R.string.net_fail));
            }

            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String result = responseInfo.result.toString();
                mlog.dismiss();
                if (!"1".equals(Utils.cheke(result))) {
                    setBton(true);
                    ToastUtil.showToast(PaiJianChuCang_Act.this, Utils.getReturnMsg(result));
                    return;
                }
                try {
                    //每个单号一条结果，顺序与提交一致；SUCCESS 为成功
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
                    final ArrayList<BillNoBean> failedBeans = new ArrayList<>();
                    final ArrayList<String> failedDatas = new ArrayList<>();
                    int success = 0;
                    for (int i = 0; i < jsonArray.length() && i < submitList.size(); i++) {
                        String temp = jsonArray.get(i).toString();
                        if ("SUCCESS".equals(temp)) {
                            success++;
                            //移除提交成功的记录
                            list.remove(submitList.get(i));
                        } else {
                            failedBeans.add(submitList.get(i));
                            failedDatas.add(submitList.get(i).getBillNo() + "\t" + temp);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    setBtnState();
                    Toast.makeText(PaiJianChuCang_Act.this, "成功提交" + success + "条数据，失败" + failedDatas.size() + "条数据", Toast.LENGTH_SHORT).show();
                    if (failedDatas.size() > 0) {
                        //失败的单号，可从待提交列表中删除
                        ListView lvFailed = new ListView(PaiJianChuCang_Act.this);
                        final FailedDataAdapter failedAdapter = new FailedDataAdapter(failedDatas, PaiJianChuCang_Act.this);
                        failedAdapter.setOperationListener(new FailedDataAdapter.OperationListener() {
                            @Override
                            public void delete(int position) {
                                list.remove(failedBeans.remove(position));
                                failedDatas.remove(position);
                                failedAdapter.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                                setBtnState();
                            }
                        });
                        lvFailed.setAdapter(failedAdapter);
                        AlertDialog.Builder builder = new AlertDialog.Builder(PaiJianChuCang_Act.this);
                        builder.setTitle(R.string.notice);
                        builder.setView(lvFailed);
                        builder.setPositiveButton(R.string.sure, null);
                        builder.create().show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setBtnState();
                }
            }
        });
    }

    private void setBton(boolean isSubmit) {
        if (isSubmit) {
            mbtregist.setBackgroundResource(R.drawable.select);
            mbtregist.setEnabled(true);
        } else {
            mbtregist.setBackgroundResource(R.drawable.shap_gray);
            mbtregist.setEnabled(false);
        }
    }

    /**
     * 按数量刷新按钮、列表，并保存未提交的单号
     */
    private void setBtnState() {
        if (list.size() <= 0) {
            mbtregist.setText(getString(R.string.submit));
            layList.setVisibility(View.GONE);
            tvTotalBillNo.setVisibility(View.GONE);
            tvDeledAll.setVisibility(View.GONE);
            setBton(false);
            SharedPreferencesUtil.clearDispatchingPkg(this);
        } else {
            mbtregist.setText(getString(R.string.submit) + "(" + list.size() + ")");
            layList.setVisibility(View.VISIBLE);
            tvTotalBillNo.setVisibility(View.VISIBLE);
            tvDeledAll.setVisibility(View.VISIBLE);
            setBton(true);
            SharedPreferencesUtil.saveDispatchingPkgList(this, list);
        }
        tvTotalBillNo.setText("(" + list.size() + ")" + "件");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mSamDataReceiver);
        unregisterReceiver(scanReceiver);
    }

    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (RES_ACTION.equals(intent.getAction())) {
                String scanResult = intent.getStringExtra("value"); //条码内容
                if (scanResult != null) {
                    edBillNo.setText(scanResult.trim());
                    addData();
                }
            }
        }
    }
}

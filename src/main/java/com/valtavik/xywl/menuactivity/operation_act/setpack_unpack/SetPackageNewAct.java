package com.valtavik.xywl.menuactivity.operation_act.setpack_unpack;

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
import com.valtavik.xywl.bean.ScannerInterface;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.menuactivity.utils.CheckBillNoUtils;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打包：输入包号，再手输或扫描多个运单号，一次提交
 */
public class SetPackageNewAct extends Activity implements View.OnClickListener {

    private static final int SCANNIN_GREQUEST_CODE = 1; //扫描二维码返回码
    public static final String SCN_CUST_ACTION_SCODE = "com.android.server.scannerservice.broadcast";
    public static final String SCN_CUST_EX_SCODE = "scannerdata";
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    @BindView(R.id.btAdd)
    Button btCollectAdd;
    @BindView(R.id.tvTotalBillNo)
    TextView tvTotalBillNo;
    @BindView(R.id.tvDeledAll)
    TextView tvDeledAll;
    @BindView(R.id.layList)
    LinearLayout layList;
    @BindView(R.id.lvList)
    ListView lvCollect;
    @BindView(R.id.btSubmitBillNo)
    Button btCollect;
    @BindView(R.id.ibCollectNoClear2)
    ImageButton ibCollectNoClear2;
    @BindView(R.id.ibCollectNoClear)
    ImageButton ibCollectNoClear;

    private ImageView titleBack;
    private TextView titleText;
    private EditText edPkgNo;
    private EditText edCollectNo;
    private ImageButton ibScan;

    private List<CollectNewBean> list = new ArrayList<>();
    private CollectNewAdapter adapter;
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
                    scanResult(message.trim());
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_package_new);
        ButterKnife.bind(this);
        init();
        event();
    }

    private void init() {
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.title_text);
        edPkgNo = (EditText) findViewById(R.id.edPkgNo);
        edCollectNo = (EditText) findViewById(R.id.edCollectNo);
        ibScan = (ImageButton) findViewById(R.id.ibScan);
        titleText.setText(R.string.title_setPackage);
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
        List<CollectNewBean> saved = SharedPreferencesUtil.getSetPackingNewList(this);
        if (saved != null) {
            list.addAll(saved);
        }
        adapter = new CollectNewAdapter(this, list, new CollectNewAdapter.ListClick() {
            @Override
            public void onClick(final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SetPackageNewAct.this);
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
        lvCollect.setAdapter(adapter);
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
        ibCollectNoClear2.setOnClickListener(this);
        ibCollectNoClear.setOnClickListener(this);
        btCollectAdd.setOnClickListener(this);
        tvDeledAll.setOnClickListener(this);
        btCollect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ibScan:
                startActivityForResult(new Intent(SetPackageNewAct.this, CaptureActivity.class), SCANNIN_GREQUEST_CODE);
                break;
            case R.id.ibCollectNoClear2:
                edPkgNo.setText("");
                break;
            case R.id.ibCollectNoClear:
                edCollectNo.setText("");
                break;
            case R.id.btAdd:
                addData();
                break;
            case R.id.tvDeledAll:
                AlertDialog.Builder builder = new AlertDialog.Builder(SetPackageNewAct.this);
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

    /**
     * 扫描结果：包号框有焦点时填包号，否则填运单号并添加
     */
    private void scanResult(String code) {
        if (edPkgNo.hasFocus()) {
            edPkgNo.setText(code);
            edCollectNo.requestFocus();
        } else {
            edCollectNo.setText(code);
            addData();
        }
    }

    //添加单号：包号、单号非空，单号格式正确、不重复
    private void addData() {
        String pkgNo = edPkgNo.getText().toString().trim();
        String billNo = edCollectNo.getText().toString().trim();
        if (pkgNo.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.error_pkgNoEmpty));
            return;
        }
        if (billNo.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.error_billNoEmpty));
            edCollectNo.setText("");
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
        CollectNewBean bean = new CollectNewBean();
        bean.setBillNo(billNo);
        bean.setPkgNo(pkgNo);
        bean.setScanDate(DateUtils.returnDate());
        list.add(0, bean);
        edCollectNo.setText("");
        adapter.notifyDataSetChanged();
        setBtnState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCANNIN_GREQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                String result = data.getStringExtra("qrCodeString");
                scanResult(result == null ? "" : result.trim());
            } else if (resultCode == 0) {
                Toast.makeText(SetPackageNewAct.this, getString(R.string.scanCancel), Toast.LENGTH_SHORT).show();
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
        mlog = Utils.createLoadingDialog(SetPackageNewAct.this, getString(R.string.submiting));
        mlog.show();
        setBton(false);
        final List<CollectNewBean> submitList = new ArrayList<>(list);
        HttpUtils httpUtils = new HttpUtils(10000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        params.addBodyParameter("params", JsonUtils.toJson(submitList));
        params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        params.addHeader("token", SharedPreferencesUtil.getToken(this));
        params.addHeader("version", LazyUtil.getAppVersionName(this));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://express.example/expressPlatform/express/order/setPackage", params, new RequestCallBack() {
            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                mlog.dismiss();
                setBton(true);
                ToastUtil.showToast(SetPackageNewAct.this, getString(R.string.net_fail));
            }

            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String result = responseInfo.result.toString();
                mlog.dismiss();
                if (!"1".equals(Utils.cheke(result))) {
                    setBton(true);
                    ToastUtil.showToast(SetPackageNewAct.this, Utils.getReturnMsg(result));
                    return;
                }
                try {
                    //每个单号一条结果，顺序与提交一致；SUCCESS 为成功
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
                    int success = 0;
                    int fail = 0;
                    String errorMessage = "";
                    for (int i = 0; i < jsonArray.length() && i < submitList.size(); i++) {
                        String temp = jsonArray.get(i).toString();
                        CollectNewBean bean = submitList.get(i);
                        if ("SUCCESS".equals(temp)) {
                            success++;
                            //移除提交成功的记录
                            list.remove(bean);
                        } else {
                            fail++;
                            bean.setErrorMsg(temp);
                            errorMessage += "错误单号:" + bean.getBillNo() + "\n" + "错误信息:" + temp + "\n";
                        }
                    }
                    adapter.notifyDataSetChanged();
                    setBtnState();
                    Toast.makeText(SetPackageNewAct.this, "成功提交" + success + "条数据，失败" + fail + "条数据", Toast.LENGTH_SHORT).show();
                    if (fail > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SetPackageNewAct.this);
                        builder.setTitle("提示");
                        builder.setMessage(errorMessage);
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
            btCollect.setBackgroundResource(R.drawable.select);
            btCollect.setEnabled(true);
        } else {
            btCollect.setBackgroundResource(R.drawable.shap_gray);
            btCollect.setEnabled(false);
        }
    }

    /**
     * 按数量刷新按钮、列表，并保存未提交的单号
     */
    private void setBtnState() {
        if (list.size() <= 0) {
            btCollect.setText(getString(R.string.submit));
            layList.setVisibility(View.GONE);
            tvTotalBillNo.setVisibility(View.GONE);
            tvDeledAll.setVisibility(View.GONE);
            setBton(false);
            SharedPreferencesUtil.clearSetPacking(this);
        } else {
            btCollect.setText(getString(R.string.submit) + "(" + list.size() + ")");
            layList.setVisibility(View.VISIBLE);
            tvTotalBillNo.setVisibility(View.VISIBLE);
            tvDeledAll.setVisibility(View.VISIBLE);
            setBton(true);
            SharedPreferencesUtil.saveSetPackingNewList(this, list);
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
                String code = intent.getStringExtra("value"); //条码内容
                if (code != null) {
                    scanResult(code.trim());
                }
            }
        }
    }
}

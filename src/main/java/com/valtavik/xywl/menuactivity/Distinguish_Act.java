/*
 * Lets the user type or scan a waybill number and routes it by its first three characters. On the
 * submit button, a number starting with "731" is posted to the server by submit; any other number
 * is wrapped in a ReservationsBean and handed to TransportReceipt_Act, and this screen closes. A
 * scan comes back through onActivityResult into is731, which only fills the text box for a "731"
 * number, so the user still has to press submit. submit lazily creates one loading dialog that
 * every later request reuses. On success it clears the box and sends an "action.updateUI"
 * broadcast.
 */
package com.valtavik.xywl.menuactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.BaseActivity;
import com.valtavik.xywl.bean.ReservationsBean;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.menuactivity.operation_act.TransportReceipt_Act;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.zbar.CaptureActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单识别
 */
public class Distinguish_Act extends BaseActivity implements View.OnClickListener {
    /**
     * Views are assigned by ButterKnife.bind in onCreate through Distinguish_Act_ViewBinding,
     * which writes these fields directly, so they must not be private.
     */
    @BindView(R.id.title_text)      //抬头文字
            TextView titleText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.ibScanBillNo)
    ImageView ibScanBillNo;
    @BindView(R.id.edBillNo)
    EditText edBillNo;
    @BindView(R.id.btSubmitBillNo)
    Button btSubmitBillNo;
    @BindView(R.id.ivDeledBillNo)
    ImageView ivDeledBillNo;
    /**
     * Passed to startActivityForResult and matched in onActivityResult to recognise the scanner's
     * reply.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;  //二维码扫描的requestCode
    /**
     * Null until the first submit creates it; later submits call show() on the same instance.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_billno_distinguish);
        // Binding must come after setContentView and before init and event, which use the bound
        // views and would otherwise hit null fields.
        ButterKnife.bind(this);
        init();
        event();
    }

    private void init() {
        titleText.setText("运单号识别");
    }

    private void event() {
        titleBack.setOnClickListener(this);
        btSubmitBillNo.setOnClickListener(this);
        ibScanBillNo.setOnClickListener(this);
        ivDeledBillNo.setOnClickListener(this);
        edBillNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed so that text made only of spaces still counts as empty and hides the
                // clear icon.
                String trim = edBillNo.getText().toString().trim();
                ivDeledBillNo.setVisibility(trim.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_back:    //后退
                finish();
                break;
            case R.id.ibScanBillNo:    //扫描   到运单受理单
                Intent open = new Intent();
                open.setClass(this, CaptureActivity.class);
                startActivityForResult(open, SCANNIN_GREQUEST_CODE);
                break;
            case R.id.btSubmitBillNo://判断运单号，调接口
                String trim = edBillNo.getText().toString().trim();
                if (trim.length() == 0) {
                    ToastUtil.showToast(Distinguish_Act.this, getString(R.string.error_billNoEmpty));
                } else {
                    // Math.min keeps substring in range for short input: "73" yields "73", which
                    // is not "731", so it goes to the receipt screen.
                    String str = trim.substring(0, Math.min(3, trim.length()));
                    LogUtil.w("str", str);
                    if ("731".equals(str)) {
                        submit(trim);
                    } else {
                        // Only the order number is set on the bean. The receiver must read the
                        // "jsonbund" bundle first and then its "ReservationsBean" entry.
                        ReservationsBean bean = new ReservationsBean();
                        Intent deliveryCall = new Intent(Distinguish_Act.this, TransportReceipt_Act.class);
                        // 将对象传一过去
                        Bundle mbundle = new Bundle();
                        bean.setOrderNo(trim);
                        mbundle.putSerializable("ReservationsBean", bean);
                        deliveryCall.putExtra("jsonbund", mbundle);
                        startActivity(deliveryCall);
                        // Finishing removes this screen from the back stack, so Back from the
                        // receipt screen does not return here.
                        Distinguish_Act.this.finish();
                    }
                }
                break;

            case R.id.ivDeledBillNo:    //清空运单号文本
                // Setting empty text fires the TextWatcher, which hides the clear icon.
                edBillNo.setText("");
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:     //扫码   到运单受理单
                // Other result codes, such as a cancelled scan, are ignored. With RESULT_OK the
                // code expects data to carry a "qrCodeString" extra.
                if (resultCode == RESULT_OK) {
                    String billNo = data.getStringExtra("qrCodeString").trim();
                    String str = billNo.substring(0, Math.min(3, billNo.length()));
                    LogUtil.w("str", str);
                    is731(billNo);
                }
                break;
        }
    }

    /**
     * 判断运单号
     */
    private void is731(String billNo) {
        // Unlike the submit button, a scanned "731" number is not posted. It is only placed in the
        // box for the user to submit.
        String str = billNo.substring(0, Math.min(3, billNo.length()));
        LogUtil.w("str", str);
        if ("731".equals(str)) {
            edBillNo.setText(billNo);
            ivDeledBillNo.setVisibility(View.VISIBLE);
        } else {
            ReservationsBean bean = new ReservationsBean();
            Intent deliveryCall = new Intent(Distinguish_Act.this, TransportReceipt_Act.class);
            // 将对象传一过去
            Bundle mbundle = new Bundle();
            bean.setOrderNo(billNo);
            mbundle.putSerializable("ReservationsBean", bean);
            deliveryCall.putExtra("jsonbund", mbundle);
            startActivity(deliveryCall);
            Distinguish_Act.this.finish();
        }
    }

    private void submit(String billNo) {
        // The first call creates the dialog through LazyUtil; later calls reopen the same dialog.
        if (loadingDialog == null) {
            loadingDialog = LazyUtil.showLoading(Distinguish_Act.this);
        } else {
            loadingDialog.show();
        }
        JSONObject paramJson = new JSONObject();
        // If put throws, the exception is only printed and the request is still sent with
        // paramJson as it stands.
        try {
            paramJson.put("billNo", billNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.w("order", paramJson.toString());
        // 10000 is the timeout in milliseconds.
        HttpUtils httpUtils = new HttpUtils(10000);
        RequestParams p = new RequestParams();
        // The order field carries the JSON text, e.g. {"billNo":"731…"}. The user number and
        // language go in the body, and the token and app version go in headers.
        p.addBodyParameter("order", paramJson.toString());
        p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(Distinguish_Act.this));
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(Distinguish_Act.this));
        p.addHeader("token", SharedPreferencesUtil.getToken(Distinguish_Act.this));
        p.addHeader("version", LazyUtil.getAppVersionName(Distinguish_Act.this));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://express.example/expressPlatform/express/order/acceptPkgNoImage", p, new RequestCallBack() {
            @Override
            public void onFailure(HttpException error, String str) {
                error.printStackTrace();
                System.out.println("onFailure.str = " + str);
                ToastUtil.showToast(Distinguish_Act.this, getString(R.string.net_fail));
                // The dialog is dismissed on failure as well, so the screen never stays blocked.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo response) {
                // Dismissing first closes the dialog whatever the reply contains.
                loadingDialog.dismiss();
                String result = response.result.toString();
                LogUtil.w("result", result);
                // Only a reply that Utils.cheke maps to "1" counts as success. Anything else shows
                // the server's message and keeps the number in the box.
                if (Utils.cheke(result).equals("1")) {
                    ToastUtil.showToast(Distinguish_Act.this, getString(R.string.toast_submitComplete));
                    edBillNo.setText("");
                    Intent intent = new Intent();
                    // Other components that registered for "action.updateUI" get this as a signal
                    // to refresh.
                    intent.setAction("action.updateUI");
                    sendBroadcast(intent);
                } else {
                    ToastUtil.showToast(Distinguish_Act.this, Utils.getReturnMsg(response.result.toString()));
                }
            }
        });
    }
}

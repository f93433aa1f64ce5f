/*
 * Shows a waybill's fee-adjustment status. It lets the operator either apply for a fee adjustment
 * or submit a new weight read from the Bluetooth scale screen. onCreate reads the bill number from
 * the launching intent and calls qryOrderInfo, which fills tvApplyDiscountInfo from the orderInfo
 * response. The apply button and an accepted scale reading both go through send, which posts to
 * the given URL. When the server reports status "1", send calls qryOrderInfo again so the status
 * text refreshes. The scale screen is started for a result, and its reading comes back in
 * onActivityResult under the BT_WEIGHT request code.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.BaseActivity;
import com.valtavik.xywl.bean.Dengji;
import com.valtavik.xywl.bttooth.BTClient;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 运单详情：申请调整费用、重新称重（蓝牙秤 BTClient）
 */
public class UpdataRegister_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult for the scale screen; onActivityResult acts
     * only on results that carry this code.
     */
    private static final int BT_WEIGHT = 1; //蓝牙称重

    @BindView(R.id.tvApplyDiscount)
    TextView tvApplyDiscount;
    @BindView(R.id.tvApplyDiscountInfo)
    TextView tvApplyDiscountInfo;
    @BindView(R.id.btGoWeight)
    TextView btGoWeight;

    private ImageView titleBack;
    private TextView titleText;
    /**
     * Read once in onCreate from the "billNo" extra and sent as the billNo body parameter of every
     * request this screen makes.
     */
    private String billNo; //运单号

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_register);
        ButterKnife.bind(this);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.title_text);
        billNo = getIntent().getStringExtra("billNo");
        // The title shows the bill number through the orderNumber format string.
        titleText.setText(String.format(getString(R.string.orderNumber), billNo));
        titleBack.setOnClickListener(this);
        tvApplyDiscount.setOnClickListener(this);
        btGoWeight.setOnClickListener(this);
        // Initial load; tvApplyDiscountInfo keeps its layout default until this request succeeds.
        qryOrderInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tvApplyDiscount:
                // Passing null as the weight makes send leave out the weight parameter, so this is
                // the plain fee-adjustment application.
                send("http://api.example/expressPlatform/express/order/applyDisFee", null);
                break;
            case R.id.btGoWeight:
                //蓝牙称重，称得的重量(BTStr)作为新的重量提交
                startActivityForResult(new Intent(this, BTClient.class), BT_WEIGHT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scale session, any result other than RESULT_OK, or a result without an
        // intent is ignored without a message.
        if (requestCode == BT_WEIGHT && resultCode == RESULT_OK && data != null) {
            String newWeight = data.getStringExtra("BTStr");
            // A missing or whitespace-only reading is rejected with a toast before any request is
            // made; a reading such as " 12.5 " is trimmed and sent as "12.5".
            if (newWeight == null || newWeight.trim().isEmpty()) {
                ToastUtil.showToast(this, getString(R.string.error_weightEmpty));
                return;
            }
            send("http://api.example/expressPlatform/express/order/updateRegister", newWeight.trim());
        }
    }

    /**
     * 查询运单，显示调整费用的申请情况
     */
    private void qryOrderInfo() {
        showLoadView();
        // This query uses 15000 ms, while send uses 10000 ms.
        HttpUtils httpUtils = new HttpUtils(15000);
        RequestParams p = new RequestParams();
        p.addBodyParameter("billNo", billNo);
        p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/expressPlatform/express/order/orderInfo", p, new RequestCallBack() {
            @Override
            public void onFailure(HttpException e, String msg) {
                hideLoadView();
                Toast.makeText(UpdataRegister_Activity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo response) {
                String result = response.result.toString();
                // The loading view is hidden before any branch, so every success path clears it;
                // onFailure does the same.
                hideLoadView();
                // Any status other than "1" shows the server's message and leaves the previous
                // status text as it was.
                if (!"1".equals(Utils.cheke(result))) {
                    ToastUtil.showToast(UpdataRegister_Activity.this, Utils.getReturnMsg(result));
                    return;
                }
                Dengji dengji = Utils.getData1(result);
                // A bill number that is null or the literal string "null" is treated as no data
                // found.
                if ("null".equals(dengji.getBillNo()) || dengji.getBillNo() == null) {
                    ToastUtil.showToast(UpdataRegister_Activity.this, getString(R.string.toast_NoDataFound));
                    return;
                }
                Integer feeDisFlag = dengji.getFeeDisFlag();
                // Only a flag of exactly 1 shows the applied amount; null or any other value shows
                // the no-application text. The null check comes first because the comparison with
                // 1 unboxes the Integer.
                if (feeDisFlag != null && feeDisFlag == 1) {
                    tvApplyDiscountInfo.setText(String.format(getString(R.string.info_applyDiscountCode), dengji.getOperApplyDisFee()));
                } else {
                    tvApplyDiscountInfo.setText(R.string.info_noApplyDiscount);
                }
            }
        });
    }

    /**
     * 申请调整费用（newWeight 为 null）或提交新的重量，成功后重新查询
     */
    private void send(String url, String newWeight) {
        showLoadView();
        HttpUtils httpUtils = new HttpUtils(10000);
        RequestParams p = new RequestParams();
        p.addBodyParameter("billNo", billNo);
        // The weight is added only when non-null, which is how one method serves both the apply
        // and the reweigh endpoints.
        if (newWeight != null) {
            p.addBodyParameter("weight", newWeight);
        }
        p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack() {
            @Override
            public void onFailure(HttpException e, String msg) {
                hideLoadView();
                Toast.makeText(UpdataRegister_Activity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo response) {
                String result = response.result.toString();
                hideLoadView();
                if ("1".equals(Utils.cheke(result))) {
                    ToastUtil.showToast(UpdataRegister_Activity.this, getString(R.string.success));
                    // Re-query so the status text reflects the change just submitted.
                    qryOrderInfo();
                } else {
                    ToastUtil.showToast(UpdataRegister_Activity.this, Utils.getReturnMsg(result));
                }
            }
        });
    }
}

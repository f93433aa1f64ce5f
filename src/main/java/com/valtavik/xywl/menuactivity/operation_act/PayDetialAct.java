/*
 * Shows the fee breakdown and a payment QR code for one order, whose id arrives as the "orderId"
 * intent extra. onCreate binds three views through ButterKnife, and init looks up the rest with
 * findViewById before starting the query. qryQrCode sends the user, order and language behind a
 * loading dialog. A success fills the fee fields and draws the QR code, while an error result
 * switches to an empty layout that shows the server's message. Destroying the activity broadcasts
 * "action.updateUI".
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.QrcodeUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDetialAct extends Activity {
    private ImageButton iv_payDetial_back;
    private TextView tvPaySide, tvFee, tvInusFee, tvAdvFee, tvCod, tvPayTotal;
    @BindView(R.id.tvPayInfo)
    TextView tvPayInfo;
    private ImageView ivPayTotal;
    /**
     * A new loading dialog is created for each query, and both callbacks cancel it.
     */
    private Dialog mlog;
    private String orderId, code_url;
    //判断有有没有数据的layout相互影响
    @BindView(R.id.layPayDetial)
    LinearLayout layPayDetial;
    @BindView(R.id.layPayDetialEmpty)
    LinearLayout layPayDetialEmpty;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.costdetial_act);
        ButterKnife.bind(this);
        init();
        event();

    }

    private void init() {
        iv_payDetial_back = (ImageButton) findViewById(R.id.iv_payDetial_back);
        orderId = getIntent().getStringExtra("orderId");
        tvPaySide = (TextView) findViewById(R.id.tvPaySide);
        tvFee = (TextView) findViewById(R.id.tvFee);
        tvInusFee = (TextView) findViewById(R.id.tvInusFee);
        tvAdvFee = (TextView) findViewById(R.id.tvAdvFee);
        tvCod = (TextView) findViewById(R.id.tvCod);
        tvPayTotal = (TextView) findViewById(R.id.tvPayTotal);
        ivPayTotal = (ImageView) findViewById(R.id.ivPayTotal);
        qryQrCode(orderId);
    }

    //事件处理
    private void event() {
        iv_payDetial_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //查询支付计费二维码
    private void qryQrCode(String orderId) {
        mlog = Utils.createLoadingDialog(PayDetialAct.this, getString(R.string.querying));
        mlog.show();
        // The user number is read from the "passwordfile" preferences under "USER_NAME" and falls
        // back to an empty string when nothing is stored.
        String userNo = getSharedPreferences("passwordfile", Context.MODE_PRIVATE)
                .getString("USER_NAME", "");
        HttpUtils utils = new HttpUtils(10000);

        RequestParams p = new RequestParams();
        p.addBodyParameter("userNo", userNo);
        p.addBodyParameter("orderId", orderId);
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));

        System.out.println("orderId" + orderId);

        utils.send(HttpRequest.HttpMethod.POST, "http://express.example/expressPlatform/express/order/qryQrCode", p, new RequestCallBack() {
            @Override
            public void onFailure(HttpException exception, final String msg) {
                exception.printStackTrace();
                // runOnUiThread posts the dialog cancel and the toast to the main thread, or runs
                // them at once if the callback is already on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mlog.cancel();
                        Toast.makeText(PayDetialAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }

            @Override
            public void onSuccess(ResponseInfo response) {
                final String backresult = response.result.toString();
                System.out.println("backresult==" + backresult);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Cancelled first so the dialog closes even when parsing throws below.
                            mlog.cancel();
                            final JSONObject object = new JSONObject(backresult);
                            //对错误码处理
                            if ("1".equals(Utils.cheke(backresult))) {
                                // Each fee is read from the nested "result" object with getString.
                                // A missing key throws JSONException and skips the remaining
                                // updates; views already set keep their new text and the layouts
                                // stay unchanged.
                                JSONObject obj = object.getJSONObject("result");
                                tvFee.setText(" : " + obj.getString("fee"));
                                tvInusFee.setText(" : " + obj.getString("inusFee"));
                                tvAdvFee.setText(" : " + obj.getString("advFee"));
                                tvCod.setText(" : " + obj.getString("cod"));
                                tvPayTotal.setText(" : " + obj.getString("sumAmount"));
                                code_url = obj.getString("code_url");
                                // paySide is an integer code that returnState turns into a label.
                                tvPaySide.setText(" : " + returnState(obj.getInt("paySide")));
                                // Draws the QR code for the code_url string into ivPayTotal,
                                // passing 600 through to QrcodeUtils.
                                QrcodeUtils.BitMapQrCode2(PayDetialAct.this, 600, obj.getString("code_url"), ivPayTotal);
                                // The two layouts are always set to opposite states, so only one
                                // of them is visible.
                                layPayDetial.setVisibility(View.VISIBLE);
                                layPayDetialEmpty.setVisibility(View.GONE);
                            } else {
                                // The server's errorMsg is shown both as a toast and in tvPayInfo
                                // inside the empty layout.
                                ToastUtil.showToast(PayDetialAct.this, object.getString("errorMsg"));
                                layPayDetial.setVisibility(View.GONE);
                                layPayDetialEmpty.setVisibility(View.VISIBLE);
                                tvPayInfo.setText(object.getString("errorMsg"));
                            }

                        } catch (JSONException e) {
                            // Parse errors are only logged; the dialog is already closed and no
                            // message is shown.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Maps codes 1 to 4 to their localized labels. Any other code returns an empty string, so
     * tvPaySide then shows just " : ".
     */
    private String returnState(int paySide) {
        String state = "";
        switch (paySide) {
            case 1:
                state = getString(R.string.Donation);
                break;
            case 2:
                state = getString(R.string.ToPay);
                break;
            case 3:
                state = getString(R.string.MonthlyDonation);
                break;
            case 4:
                state = getString(R.string.ToPayMonth);
                break;
        }
        return state;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The broadcast goes out every time the activity is destroyed, whether or not the payment
        // data loaded.
        Intent intent = new Intent();
        intent.setAction("action.updateUI");
        sendBroadcast(intent);
    }
}

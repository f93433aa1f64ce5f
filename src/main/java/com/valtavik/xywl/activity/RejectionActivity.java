/*
 * Shows a form where the user picks a reason for rejecting an order and sends it to the server. On
 * startup the screen requests the reason list and appends it to a spinner whose first entry is a
 * prompt. Selecting a spinner item sets remark, which submit requires before it posts the
 * rejection along with the order id passed in through the Intent. After a successful rejection the
 * screen sends an "action.updateUI" broadcast and closes.
 */
package com.valtavik.xywl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.Problem;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.until.EmptyUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.MultiEditInputView;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拒绝理由界面
 */

public class RejectionActivity extends Activity implements View.OnClickListener {
    private ImageButton ibBack;//回退键
    private MultiEditInputView idmeiv;//描述
    private Button btSure;//确认
    private Button btCancel;//取消
    /**
     * Index 0 always holds the prompt text, and reasons from the server are appended after it in
     * the order received.
     */
    private ArrayList<String> reasons;//原因集合
    private Spinner spinner;//原因界面
    /**
     * Stays null while the prompt entry is selected, which is what makes submit refuse to send.
     */
    private String remark; //拒绝选择理由
    private ArrayAdapter mSpinnerAdapter;
    /**
     * Read from the starting Intent's "id" extra and sent as the preId parameter. It can be null
     * if the caller set no extra.
     */
    private String id;  //id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rejection);
        init();
        // event must run after init because it attaches listeners to the views that init looks up,
        // and it also starts the reason request.
        event();
    }

    /**
     * 界面初始化
     */
    private void init() {
        reasons = new ArrayList<>();
        reasons.add(getString(R.string.Rejection_reasonHit));//请输入拒绝接单的原因
        id = getIntent().getStringExtra("id");
        idmeiv = ((MultiEditInputView) findViewById(R.id.id_meiv));
        ibBack = ((ImageButton) findViewById(R.id.iv_Rejection_back));
        btSure = ((Button) findViewById(R.id.btRejection));

        btCancel = ((Button) findViewById(R.id.btRejectionCancel));
        spinner = ((Spinner) findViewById(R.id.outType1));


        // The adapter is backed by the reasons list itself, so queryReason can append to that list
        // and then call notifyDataSetChanged.
        mSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, reasons);
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(mSpinnerAdapter);
    }

    private void event() {
        ibBack.setOnClickListener(this);
        btSure.setOnClickListener(this);
        btCancel.setOnClickListener(this);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null)
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                // The prompt at position 0 is not a real reason, so choosing it clears remark
                // instead of storing the prompt text.
                if (position == 0) {
                    remark = null;
                } else
                    remark = spinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        queryReason();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btRejection:          //提交
                submit();
                break;
            case R.id.btRejectionCancel:    //取消
                // Cancel only clears the description field; the selected reason and the screen
                // itself are kept.
                idmeiv.setContentText("");
                break;
            case R.id.iv_Rejection_back:    //点击返回键
                finish();
                break;
        }
    }

    /**
     * 查询原因
     */
    private void queryReason() {
        HttpUtils httpUtils = new HttpUtils(10000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        params.addBodyParameter("type", "1");//拒绝原因
        params.addHeader("token", SharedPreferencesUtil.getToken(this));
        params.addHeader("version", LazyUtil.getAppVersionName(this));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/expressPlatform/express/order/queryProblemList", params, new RequestCallBack() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(RejectionActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();//"网络请求失败"
            }

            @Override
            public void onSuccess(ResponseInfo response) {
                String result = response.result.toString();
                LogUtil.w("result",result);
                Gson gson = new Gson();
                Problem problem = gson.fromJson(result, Problem.class);
                // With result code 1, each reason name is appended below the prompt. queryReason
                // is called only once from event, so the names are not added twice; any other code
                // shows the network-failure toast and leaves only the prompt.
                if (problem.getResultCode() == 1) {
                    List<Problem.ResultBean> resultData = problem.getResult();
                    for (Problem.ResultBean bean : resultData) {
                        reasons.add(bean.getProblemCName());
                    }
                    mSpinnerAdapter.notifyDataSetChanged();
                } else
                    Toast.makeText(RejectionActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();//"网络请求失败"
            }
        });
    }

    //提交数据
    private void submit() {

        // Blocks submission until a real reason is selected; only the spinner choice is checked
        // here, not the description field.
        if (EmptyUtil.isEmpty(remark)) {
            ToastUtil.showToast(RejectionActivity.this, getString(R.string.inputRejection));//请输入拒绝接单的原因
        } else {

            // The user number is read straight from the preferences file, and an empty string is
            // sent if none is stored.
            String userNo = getSharedPreferences("passwordfile", MODE_PRIVATE).getString("USER_NAME", "");
            HttpUtils utils = new HttpUtils(10000);
            RequestParams params = new RequestParams();
            params.addBodyParameter("userNo", userNo);
            params.addBodyParameter("preId", id);
            params.addBodyParameter("rejectReason", remark);
            params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
            System.out.println(id + "==" + remark);
            utils.send(HttpRequest.HttpMethod.POST, "http://app.example/expressPlatform/WXpublic/orderPre/rejectPre", params, new RequestCallBack() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    error.printStackTrace();
                    Toast.makeText(RejectionActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();//"网络请求失败"
                }

                @Override
                public void onSuccess(ResponseInfo response) {

                    String backresult = response.result.toString();
                    System.out.println("backresult==" + backresult);
                    try {
                        // The JSON is parsed before the status check so that errorMsg can be read
                        // on the failure branch. A body that is not valid JSON lands in the catch
                        // and shows no message to the user.
                        JSONObject object = new JSONObject(backresult);
                        if ("1".equals(Utils.cheke(backresult))) {
                            // On success the description is cleared, the "action.updateUI"
                            // broadcast is sent, and the activity finishes.
                            ToastUtil.showToast(RejectionActivity.this, getString(R.string.success));//提交成功
                            idmeiv.setContentText("");
                            Intent intent = new Intent();
                            intent.setAction("action.updateUI");
                            sendBroadcast(intent);
                            finish();
                        } else {
                            // The server's errorMsg is shown as is. If the key is missing,
                            // getString throws JSONException, which the catch below handles.
                            ToastUtil.showToast(RejectionActivity.this, object.getString("errorMsg"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }
}

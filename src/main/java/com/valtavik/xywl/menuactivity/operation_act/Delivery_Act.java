/*
 * Lists the current user's orders whose acceptState is "0". Each row can be deleted on its own,
 * opened in TransportReceipt_Act, or all rows can be handed over at once. qryData posts to
 * qryNotAcceptBills, refills locatBeen, toggles the list or empty views, and rebuilds the adapter.
 * deledData posts a JSON list of order ids to handInBills with opType 0 for handover or 1 for
 * delete, and on success calls qryData again. setAdapter recreates the DeliveryAdapter in mode 1
 * or 2, and the edit button toggles between those modes.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.DeliveryAdapter;
import com.valtavik.xywl.bean.LocatBean;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.until.JsonUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 配送交接
 */
public class Delivery_Act extends Activity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tvDeleted)
    TextView tvDeleted;
    @BindView(R.id.btDeliverySubmit)
    Button btLocatSubmit;
    @BindView(R.id.lvDelivery)
    ListView lvLocat;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    private DeliveryAdapter adapter;
    /**
     * Shared by qryData, which clears and refills it, by the adapter, and by the submit handler,
     * which collects every order id from it.
     */
    private List<LocatBean> locatBeen = new ArrayList<>();
    /**
     * Starts false, matching the initial "编辑" label. Each tap flips it along with the label and
     * the adapter mode.
     */
    private boolean isEdit; //是否是编辑状态
    /**
     * Reassigned on every request. A callback cancels whichever dialog is stored in the field when
     * that callback runs.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_delivery);
        ButterKnife.bind(this);
        init();
        event();
    }

    private void init() {
        titleText.setText(getString(R.string.File));
        tvDeleted.setText("编辑");
        // The first load happens during onCreate, before any listener is attached in event().
        qryData();
    }

    private void event() {
        titleBack.setOnClickListener(this);
        tvDeleted.setOnClickListener(this);
        btLocatSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.tvDeleted:
                // From edit mode, a tap returns the adapter to mode 1 and the label to "编辑".
                // Otherwise the adapter switches to mode 2 and the label to "完成".
                if (isEdit) {
                    isEdit = false;
                    tvDeleted.setText("编辑");
                    setAdapter(1);
                } else {
                    isEdit = true;
                    tvDeleted.setText("完成");
                    setAdapter(2);
                }
                break;

            case R.id.btDeliverySubmit:
                // Every loaded order id is collected, and the list is serialized as JSON and sent
                // with opType 0. The submit button is hidden when the list is empty, so this
                // normally sends at least one id.
                List<String> list = new ArrayList<>();
                for (int j = 0; j < locatBeen.size(); j++) {
                    list.add(locatBeen.get(j).getOrderId());
                }
                deledData(JsonUtils.toJson(list), 0);
                break;
        }
    }

    private void qryData() {
        mDialog = Utils.createLoadingDialog(Delivery_Act.this, getString(R.string.toast_saving));
        mDialog.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams p = new RequestParams();
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        // The user number comes from the "passwordfile" preferences under USER_NAME, and is ""
        // when that key is missing.
        p.addBodyParameter("userNo", getSharedPreferences("passwordfile", MODE_PRIVATE).getString("USER_NAME", ""));
        // Restricts the query to orders with acceptState 0.
        p.addBodyParameter("acceptState", "0");
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://api.courier.example/expressPlatform/express//order/qryNotAcceptBills",
                p,
                new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                        Toast.makeText(Delivery_Act.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                        mDialog.cancel();
                    }

                    @Override
                    public void onSuccess(ResponseInfo response) {
                        String result = response.result.toString();
                        LogUtil.d("返回数据" + result);

                        mDialog.cancel();
                        // The response is parsed only when Utils.cheke returns "1". Any other
                        // value shows the message from Utils.getReturnMsg.
                        if (Utils.cheke(result).equals("1")) {
                            try {
                                // Clearing first makes each reload replace the rows rather than
                                // append to them. If parsing throws midway, the list keeps the
                                // rows read so far and the views are left unchanged.
                                locatBeen.clear();
                                JSONObject obj = new JSONObject(result);
                                // Expects result.list to be an array whose items each carry
                                // billNo, crtDate and orderId. A missing key makes getString
                                // throw, which lands in the catch below.
                                JSONArray array = obj.getJSONObject("result").getJSONArray("list");
                                for (int i = 0; i < array.length(); i++) {
                                    LocatBean locatBean = new LocatBean();
                                    JSONObject ob = array.getJSONObject(i);

                                    locatBean.setBillNo(ob.getString("billNo"));
                                    locatBean.setDate(ob.getString("crtDate"));
                                    locatBean.setOrderId(ob.getString("orderId"));
                                    locatBeen.add(locatBean);
                                }
                                // A non-empty result shows the list, the submit button and the
                                // edit button. An empty result hides all three and shows viewEmpty
                                // instead.
                                if (locatBeen.size() > 0) {
                                    lvLocat.setVisibility(View.VISIBLE);
                                    btLocatSubmit.setVisibility(View.VISIBLE);
                                    tvDeleted.setVisibility(View.VISIBLE);
                                    viewEmpty.setVisibility(View.GONE);
                                    setAdapter(isEdit ? 2 : 1);
                                } else {
                                    lvLocat.setVisibility(View.GONE);
                                    btLocatSubmit.setVisibility(View.GONE);
                                    tvDeleted.setVisibility(View.GONE);
                                    viewEmpty.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(Delivery_Act.this, Utils.getReturnMsg(result), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * A new DeliveryAdapter is built on every call from the shared list and the given mode.
     */
    private void setAdapter(int type) {
        adapter = new DeliveryAdapter(this, locatBeen, type, new DeliveryAdapter.ListClick() {
            @Override
            public void onClick(int position, int type) {
                // Callback type 1 deletes only the tapped row's order, as a one-element JSON list
                // with opType 1. Any other type opens TransportReceipt_Act with that row's billNo.
                if (1 == type) {
                    List<String> list = new ArrayList<>();
                    list.add(locatBeen.get(position).getOrderId());
                    deledData(JsonUtils.toJson (list), 1);
                } else {
                    Intent intent = new Intent(Delivery_Act.this, TransportReceipt_Act.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("billNo", locatBeen.get(position).getBillNo());
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
        });
        lvLocat.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 交接/删除
     *
     * @param type 0 交接 1 删除
     * @param orderIds 要操作的订单
     */
    private void deledData(String orderIds, final int type) {
        mDialog = Utils.createLoadingDialog(Delivery_Act.this, getString(R.string.toast_saving));
        mDialog.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams p = new RequestParams();
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addBodyParameter("userNo", getSharedPreferences("passwordfile", MODE_PRIVATE).getString("USER_NAME", ""));
        // Sent as the text "0" or "1".
        p.addBodyParameter("opType", type + "");
        p.addBodyParameter("orderIds", orderIds);
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        LogUtil.w("orderIds", orderIds);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://api.courier.example/expressPlatform/express//order/handInBills",
                p,
                new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                        Toast.makeText(Delivery_Act.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                        mDialog.cancel();
                    }

                    @Override
                    public void onSuccess(ResponseInfo response) {
                        String result = response.result.toString();
                        LogUtil.d("返回数据" + result);

                        mDialog.cancel();
                        if (Utils.cheke(result).equals("1")) {
                            ToastUtil.showToast(Delivery_Act.this, "操作成功");
                            // The reload refreshes the list, so handed-over or deleted orders
                            // disappear once the server confirms the change.
                            qryData();
                        } else {
                            Toast.makeText(Delivery_Act.this, Utils.getReturnMsg(result), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

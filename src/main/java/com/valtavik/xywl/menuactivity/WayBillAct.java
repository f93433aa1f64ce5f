/*
 * Waybill check (运单校验/运单管理). Bill numbers are typed or scanned, each with a piece count,
 * checked by CheckBillNoUtils and the number rules of until.validate, and refused when already in
 * the list. The list (newest first) is kept in SharedPreferencesUtil's WayBill store until it is
 * sent, so leaving the screen loses nothing. Submit sends the whole list as JSON; the reply holds
 * one entry per bill ("SUCCESS" or the error text): accepted bills leave the list, the others stay
 * with their error shown. The caller may pass a bill number in "billNo" (a reservation's number).
 */
package com.valtavik.xywl.menuactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.menuactivity.adapter.WayBillAdapter;
import com.valtavik.xywl.menuactivity.bean.WayBillNoBean;
import com.valtavik.xywl.menuactivity.operation_act.BillNoListAct;
import com.valtavik.xywl.menuactivity.utils.CheckBillNoUtils;
import com.valtavik.xywl.until.DateUtils;
import com.valtavik.xywl.until.JsonUtils;
import com.valtavik.xywl.until.KeyboardUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.until.validate.MultiConfig;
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
 * 运单校验
 */
public class WayBillAct extends Activity implements View.OnClickListener {
    /**
     * Request code for the scan screen; onActivityResult acts only on this code.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.edWayBill)
    EditText edWayBill;
    @BindView(R.id.ibClearWayBill)
    ImageButton ibClearWayBill;
    @BindView(R.id.ibWayBill)
    ImageButton ibWayBill;
    @BindView(R.id.edWayBillNumber)
    EditText edWayBillNumber;
    @BindView(R.id.ibSelectNum)
    ImageButton ibSelectNum;
    @BindView(R.id.tvDeleted)
    TextView tvDeleted;
    /**
     * Bound to the add button (R.id.btAdd); its clicks reach addData through onClick.
     */
    @BindView(R.id.btAdd)
    Button btWayBillSure;
    @BindView(R.id.tvTotalBillNo)
    TextView tvTotalBillNo;
    @BindView(R.id.tvDeledAll)
    TextView tvDeledAll;
    @BindView(R.id.layList)
    LinearLayout layList;
    @BindView(R.id.lvList)
    ListView lvWayBill;
    /**
     * Bound to the submit button; setBton enables or greys it, and submitData disables it while a
     * request runs.
     */
    @BindView(R.id.btSubmitBillNo)
    Button btSubmitSubScan;
    @BindView(R.id.bt200)
    Button bt200;
    @BindView(R.id.btWeight)
    TextView btWeight;

    /**
     * Bills newest first. The adapter shares this instance, so every change must be followed by
     * saveList to persist, redraw and recount.
     */
    private List<WayBillNoBean> list = new ArrayList<>();
    private WayBillAdapter adapter;
    /**
     * Bill-number rules from BillNoListAct.billNoRules; addData requires checkOrderNO to pass as
     * well as CheckBillNoUtils.
     */
    private MultiConfig mMultiConfig;
    /**
     * Loading dialog for a submit, dismissed in each network callback.
     */
    private Dialog mlog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_waybill);
        // Binding must come before init, which reads the bound views.
        ButterKnife.bind(this);
        init();
        event();
    }

    private void init() {
        titleText.setText("运单校验");
        mMultiConfig = BillNoListAct.billNoRules(this);

        // 上次未提交的单号
        List<WayBillNoBean> saved = SharedPreferencesUtil.getWayBillList(this);
        // When nothing is stored the result is null, and the screen then starts with an empty
        // list.
        if (saved != null) {
            list.addAll(saved);
        }
        adapter = new WayBillAdapter(this, list, new WayBillAdapter.ListClick() {
            @Override
            public void onClick(final int position, int id) {
                // Only item action 1 (delete) is handled; other ids do nothing.
                if (1 == id) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WayBillAct.this);
                    builder.setMessage(R.string.deleteInfo);
                    builder.setNeutralButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // position is the row tapped when the dialog opened; saveList follows
                            // so the stored copy drops the bill too.
                            list.remove(position);
                            saveList();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.create().show();
                }
            }
        });
        lvWayBill.setAdapter(adapter);
        // Piece count defaults to 1 for each new bill.
        edWayBillNumber.setText("1");
        String billNo = getIntent().getStringExtra("billNo");
        // A passed bill number only fills the field; it is added when the user presses add.
        if (!TextUtils.isEmpty(billNo)) {
            edWayBill.setText(billNo);
        }
        // The TextWatcher is attached later in event(), so the setText above did not update the
        // clear button; it is set here once instead.
        ibClearWayBill.setVisibility(TextUtils.isEmpty(edWayBill.getText().toString()) ? View.GONE : View.VISIBLE);
        // Shows totals and enables submit for any list restored from storage.
        setBtnState();
    }

    private void event() {
        titleBack.setOnClickListener(this);
        ibClearWayBill.setOnClickListener(this);
        ibWayBill.setOnClickListener(this);
        ibSelectNum.setOnClickListener(this);
        btWayBillSure.setOnClickListener(this);
        tvDeledAll.setOnClickListener(this);
        btSubmitSubScan.setOnClickListener(this);
        edWayBill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field holds text.
                ibClearWayBill.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.ibClearWayBill:
                // Emptying the field fires the watcher, which hides this clear button.
                edWayBill.setText("");
                break;

            case R.id.ibWayBill:
                Intent intent = new Intent();
                intent.setClass(this, CaptureActivity.class);
                // The scan result comes back in onActivityResult and is added right away.
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                break;

            case R.id.ibSelectNum://选择件数
                // Offers counts 1 to 10; item index which maps to which + 1, e.g. the fifth entry
                // (which 4) sets "5".
                final String[] nums = new String[10];
                for (int i = 0; i < nums.length; i++) {
                    nums[i] = (i + 1) + "";
                }
                new AlertDialog.Builder(this).setTitle("件数").setItems(nums, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edWayBillNumber.setText(nums[which]);
                    }
                }).show();
                break;

            case R.id.btAdd:
                addData();
                break;

            // Deleting every bill asks for confirmation first; the confirm handler empties the
            // list and saveList stores the empty list.
            case R.id.tvDeledAll:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.deleteInfo));
                builder.setNeutralButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        list.clear();
                        saveList();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCANNIN_GREQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The scanned text is trimmed and addData runs at once, so a scan adds the bill
                // without pressing add, using the current piece count.
                edWayBill.setText(data.getStringExtra("qrCodeString").trim());
                addData();
            } else if (resultCode == RESULT_CANCELED) {
                // Other result codes are ignored.
                Toast.makeText(this, getString(R.string.scanCancel), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 校验单号后加入列表
     */
    private void addData() {
        // Surrounding spaces are trimmed before every check and before the number is stored.
        String billNo = edWayBill.getText().toString().trim();
        if (billNo.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.error_billNoEmpty));
            // Blanks the field, so whitespace-only input is cleared as well.
            edWayBill.setText("");
            return;
        }
        // Both format checks must pass; a failure of either one shows the same message.
        if (!CheckBillNoUtils.checkBillNo(billNo) || !mMultiConfig.checkOrderNO(billNo)) {
            ToastUtil.showToast(this, "单号格式不正确");
            return;
        }
        // Exact string comparison against every listed bill; a repeat is refused before the piece
        // count is read.
        for (int i = 0; i < list.size(); i++) {
            if (billNo.equals(list.get(i).getBillNo())) {
                ToastUtil.showToast(this, getString(R.string.error_multiBillError));
                return;
            }
        }
        int cargoCnt;
        // Text that is not an int, such as "" or "abc", or a number too large for int becomes 0
        // and is refused below.
        try {
            cargoCnt = Integer.parseInt(edWayBillNumber.getText().toString().trim());
        } catch (NumberFormatException e) {
            cargoCnt = 0;
        }
        // Zero and negative counts are refused; "-2" parses but stops here.
        if (cargoCnt <= 0) {
            ToastUtil.showToast(this, "请输入正确的件数");
            return;
        }
        WayBillNoBean bean = new WayBillNoBean();
        bean.setBillNo(billNo);
        bean.setCargoCnt(cargoCnt);
        bean.setScanDate(DateUtils.returnDate());
        // Inserting at index 0 keeps the list newest first, so adapter position 0 is the last
        // added bill.
        list.add(0, bean);
        edWayBill.setText("");
        // Resets for the next bill: the field is cleared and the count goes back to 1.
        edWayBillNumber.setText("1");
        saveList();
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * 列表变化后保存并刷新
     */
    private void saveList() {
        // Persists first so the stored list always matches what is shown, then redraws and
        // recomputes totals and buttons.
        SharedPreferencesUtil.saveWayBillNoList(this, list);
        adapter.notifyDataSetChanged();
        setBtnState();
    }

    /**
     * 提交运单
     */
    private void submitData() {
        // Nothing to send; setBtnState also keeps submit disabled while the list is empty.
        if (list.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.error_noSelectData));
            return;
        }
        mlog = Utils.createLoadingDialog(this, getString(R.string.submiting));
        mlog.show();
        // Submit stays disabled until a callback re-enables it, so the same list cannot be sent
        // twice at once.
        setBton(false);
        // 10000 ms timeout for the HttpUtils client.
        HttpUtils httpUtils = new HttpUtils(10000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        // The whole list is sent as one JSON string in its newest-first order; reply entries are
        // matched back by this order.
        String json = JsonUtils.toJson(list);
        params.addBodyParameter("params", json);
        params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        params.addHeader("token", SharedPreferencesUtil.getToken(this));
        params.addHeader("version", LazyUtil.getAppVersionName(this));
        LogUtil.w("params", json);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://api.example/expressPlatform/express/order/acceptWayBills", params, new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On network failure the list is untouched, so the user can submit again.
                        e.printStackTrace();
                        mlog.dismiss();
                        setBton(true);
                        ToastUtil.showToast(WayBillAct.this, getString(R.string.net_fail));
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        String result = responseInfo.result.toString();
                        LogUtil.d(result);
                        mlog.dismiss();
                        // A status other than "1" keeps the list as it is and shows the server's
                        // message; setBtnState re-enables submit.
                        if (!Utils.cheke(result).equals("1")) {
                            setBtnState();
                            ToastUtil.showToast(WayBillAct.this, Utils.getReturnMsg(result));
                            return;
                        }
                        try {
                            // 结果与提交的单号按位置一一对应
                            JSONArray array = new JSONObject(result).getJSONArray("result");
                            int success = 0;
                            int fail = 0;
                            // Stops at the shorter of the reply and the list; bills beyond the
                            // reply's length keep whatever errorMsg they had.
                            for (int i = 0; i < array.length() && i < list.size(); i++) {
                                String msg = array.get(i).toString();
                                // Only the exact text "SUCCESS" counts as accepted and marks the
                                // bill "ok"; any other entry is stored as the bill's error text.
                                if ("SUCCESS".equals(msg)) {
                                    success++;
                                    list.get(i).setErrorMsg("ok");
                                } else {
                                    fail++;
                                    list.get(i).setErrorMsg(msg);
                                }
                            }
                            Toast.makeText(WayBillAct.this, "成功提交" + success + "条数据，失败" + fail + "条数据", Toast.LENGTH_SHORT).show();
                            // Removes every "ok" bill. i-- re-checks the same index after the
                            // shift: with A and B both ok, removing A at 0 moves B to 0, and i--
                            // makes the next pass look at 0 again.
                            for (int i = 0; i < list.size(); i++) {
                                if ("ok".equals(list.get(i).getErrorMsg())) {
                                    list.remove(i);
                                    i--;
                                }
                            }
                            // Stores the list of rejected bills and re-enables submit if any
                            // remain.
                            saveList();
                            if (fail > 0) {
                                String errorMessage = "";
                                // Lists every remaining bill with a non-null errorMsg, one bill
                                // number and message pair per bill.
                                for (WayBillNoBean bean : list) {
                                    if (bean.getErrorMsg() != null) {
                                        errorMessage += "错误单号:" + bean.getBillNo() + "\n" + "错误信息:" + bean.getErrorMsg() + "\n";
                                    }
                                }
                                new AlertDialog.Builder(WayBillAct.this).setTitle("提示").setMessage(errorMessage).create().show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On unreadable JSON the list stays and submit is re-enabled.
                            setBtnState();
                        }
                    }
                });
    }

    /**
     * true enables submit with the normal background; false disables it and greys it out.
     */
    private void setBton(boolean isSubmit) {
        if (isSubmit) {
            btSubmitSubScan.setBackgroundResource(R.drawable.select);
            btSubmitSubScan.setEnabled(true);
        } else {
            btSubmitSubScan.setBackgroundResource(R.drawable.shap_gray);
            btSubmitSubScan.setEnabled(false);
        }
    }

    /**
     * 按列表数量显示合计、全部删除和提交按钮
     */
    private void setBtnState() {
        // A null piece count adds 0; e.g. bills with 1 and 3 pieces show "2单/4件".
        int pieces = 0;
        for (WayBillNoBean bean : list) {
            pieces += bean.getCargoCnt() == null ? 0 : bean.getCargoCnt();
        }
        tvTotalBillNo.setText(list.size() + "单/" + pieces + "件");
        // With no bills, the list, totals and delete-all are hidden and submit is disabled.
        if (list.isEmpty()) {
            btSubmitSubScan.setText(getString(R.string.submit));
            layList.setVisibility(View.GONE);
            tvTotalBillNo.setVisibility(View.GONE);
            tvDeledAll.setVisibility(View.GONE);
            setBton(false);
        } else {
            // The submit label carries the bill count; e.g. three bills give the submit text plus
            // "(3)".
            btSubmitSubScan.setText(getString(R.string.submit) + "(" + list.size() + ")");
            layList.setVisibility(View.VISIBLE);
            tvTotalBillNo.setVisibility(View.VISIBLE);
            tvDeledAll.setVisibility(View.VISIBLE);
            setBton(true);
        }
    }
}

/*
 * Base activity for pages that collect several waybill numbers, typed or scanned, and post them
 * together in one request. A subclass sets its layout, assigns edBillNo (and edPkgNo if it has
 * one), then calls init, which wires the views, loads any saved list and registers two scan
 * receivers that onDestroy unregisters. Camera, broadcast and receiver scans all end in
 * scanResult, which either fills the package box or fills the waybill box and runs addData to
 * validate, deduplicate and prepend to list. After each change setBtnState refreshes the views and
 * calls saveList; submitData posts a snapshot, drops bills answered SUCCESS and passes per-bill
 * results to showResult.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.SaveStorageResultAdapter;
import com.valtavik.xywl.bean.BaseActivity;
import com.valtavik.xywl.bean.ScannerInterface;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.menuactivity.bean.BillNoBean;
import com.valtavik.xywl.menuactivity.utils.CheckBillNoUtils;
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
 * 单号列表页面（到货登记、到货入仓、派件出仓、打包、拆包）的基类：手输或扫描（相机、PDA 扫描广播）多个运单号，
 * 校验后加入列表，一次提交，按单显示结果。T 为列表里的单号类型。
 * 子类 setContentView、ButterKnife.bind 之后给 edBillNo（及 edPkgNo）赋值，再调用 init。
 */
public abstract class BillNoListAct<T> extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the CaptureActivity launch; onActivityResult only handles this code and
     * passes everything else to super.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1; //扫描二维码返回码
    /**
     * Action of the second scanner broadcast; ScannerResultReceiver reads the barcode from the
     * "value" extra.
     */
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    private TextView tvTotalBillNo;
    private TextView tvDeledAll;
    private LinearLayout layList;
    private Button btSubmit;
    protected EditText edBillNo; //运单号输入框
    /**
     * scanResult checks this for null, but checkPkgNo reads it directly, so only subclasses that
     * set it may call checkPkgNo.
     */
    protected EditText edPkgNo; //包号输入框，没有包号的页面为 null

    /**
     * Pending bills, newest first because addData inserts at index 0; the adapter renders this
     * same instance, so each change is followed by notifyDataSetChanged and setBtnState.
     */
    protected ArrayList<T> list = new ArrayList<>();
    /**
     * Built by createAdapter inside init and null until then.
     */
    protected BaseAdapter adapter;
    /**
     * Loading dialog shown for the duration of a submit and dismissed in both the failure and
     * success callbacks.
     */
    private Dialog mlog;
    private MultiConfig mMultiConfig; //单号校验规则
    private BroadcastReceiver scanReceiver;
    /**
     * Receives the custom scan broadcast, takes the code from ReceiverActivity's extra key, trims
     * it and ignores a null extra.
     */
    private BroadcastReceiver mSamDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ReceiverActivity.SCN_CUST_ACTION_SCODE.equals(intent.getAction())) {
                String message = intent.getStringExtra(ReceiverActivity.SCN_CUST_EX_SCODE);
                if (message != null) {
                    scanResult(message.trim());
                }
            }
        }
    };

    /**
     * 初始化：标题、单号校验规则、上次未提交的单号、列表、扫描广播和点击事件
     */
    protected void init(int title, Button btAdd, TextView tvTotalBillNo, TextView tvDeledAll,
                        LinearLayout layList, ListView listView, Button btSubmit) {
        // These three ids must exist in every subclass layout; otherwise findViewById returns null
        // and the calls below throw.
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        ImageButton ibScan = (ImageButton) findViewById(R.id.ibScan);
        this.tvTotalBillNo = tvTotalBillNo;
        this.tvDeledAll = tvDeledAll;
        this.layList = layList;
        this.btSubmit = btSubmit;
        titleText.setText(title);
        // Rules are read once here, so a change to the "edit" preference only applies the next
        // time init runs.
        mMultiConfig = billNoRules(this);
        //上次未提交的单号
        List<T> saved = savedList();
        // Saved bills are added before the adapter is created so the first render already shows
        // them.
        if (saved != null) {
            list.addAll(saved);
        }
        adapter = createAdapter();
        listView.setAdapter(adapter);
        // Must follow the adapter assignment; with an empty list it hides the list, counter and
        // delete-all and disables submit, and it also calls saveList.
        setBtnState();

        /**
         * 注册扫描广播接收器
         */
        registerReceiver(mSamDataReceiver, new IntentFilter(ReceiverActivity.SCN_CUST_ACTION_SCODE));
        // init must run before onDestroy, which unregisters both receivers without checking.
        new ScannerInterface(this).setOutputMode(1);
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, new IntentFilter(RES_ACTION));

        titleBack.setOnClickListener(this);
        ibScan.setOnClickListener(this);
        btAdd.setOnClickListener(this);
        tvDeledAll.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
    }

    /**
     * 单号校验规则：按配置 edit 选柬埔寨或海南的规则
     */
    public static MultiConfig billNoRules(Context context) {
        int editCode = SharedPreferencesUtil.getInt(context, "edit");
        IInputValidate iInputValidate;
        // Values -1 and 0 pick HainanValidate; any other value, e.g. 2, picks CambodiaValidate.
        if (editCode != -1 && editCode != 0) {
            iInputValidate = new CambodiaValidate();
        } else {
            iInputValidate = new HainanValidate();
        }
        return new MultiConfig(iInputValidate);
    }

    /**
     * 列表的适配器，行内删除调用 confirmDelete
     */
    protected abstract BaseAdapter createAdapter();

    /**
     * 新的一条单号（带扫描时间）
     */
    protected abstract T newBill(String billNo);

    /**
     * 运单号（查重和错误信息用）
     */
    protected abstract String billNoOf(T bill);

    /**
     * 提交的地址
     */
    protected abstract String submitUrl();

    /**
     * 上次保存的未提交单号，默认不保存
     */
    protected List<T> savedList() {
        // A null return makes init skip restoring and start with an empty list.
        return null;
    }

    /**
     * 保存未提交的单号，列表为空时清除
     */
    protected void saveList() {
    }

    /**
     * 是否校验单号格式（CheckBillNoUtils 和地区规则）
     */
    protected boolean checkFormat() {
        return true;
    }

    /**
     * 添加单号前的检查（如包号）
     */
    protected boolean canAdd() {
        // addData calls this before the empty check, so a subclass that returns false stops the
        // add and must show its own message.
        return true;
    }

    /**
     * 提交前的检查（如包号）
     */
    protected boolean canSubmit() {
        // Runs after the empty-list check and before the loading dialog, so returning false leaves
        // the submit button as it was.
        return true;
    }

    /**
     * 提交时 userNo 之后的其他参数
     */
    protected void addParams(RequestParams params) {
    }

    /**
     * 提交失败的单号
     */
    protected void onBillFailed(T bill, String msg) {
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override this pass the ids they do not handle back here.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ibScan:
                startActivityForResult(new Intent(this, CaptureActivity.class), SCANNIN_GREQUEST_CODE);
                break;
            case R.id.btAdd:
                addData();
                break;
            case R.id.tvDeledAll:
                // Clear-all only empties list; the setBtnState call then runs saveList, which for
                // persisting subclasses removes the stored copy.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
     * 删除列表中的一条，先确认
     */
    protected void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.deleteInfo);
        builder.setNeutralButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is checked against the list as it is when the user confirms, since
                // scans or a submit may have shrunk it while the dialog was open.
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

    /**
     * 扫描结果：包号框有焦点时填包号，否则填运单号并添加
     */
    private void scanResult(String code) {
        // Example: with the package box focused, a scanned code goes there and focus moves to the
        // waybill box, so the next scan is added as a bill.
        if (edPkgNo != null && edPkgNo.hasFocus()) {
            edPkgNo.setText(code);
            edBillNo.requestFocus();
        } else {
            edBillNo.setText(code);
            addData();
        }
    }

    /**
     * 包号非空
     */
    protected boolean checkPkgNo() {
        // Whitespace-only input counts as empty because the text is trimmed first.
        if (edPkgNo.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.error_pkgNoEmpty));
            return false;
        }
        return true;
    }

    //添加单号：canAdd、非空、格式正确（checkFormat）、不重复
    private void addData() {
        // Trimmed once here; the empty, format and duplicate checks and the stored bill all use
        // this value.
        String billNo = edBillNo.getText().toString().trim();
        if (!canAdd()) {
            return;
        }
        if (billNo.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.error_billNoEmpty));
            // Clears input that held only whitespace.
            edBillNo.setText("");
            return;
        }
        // Format is checked only when checkFormat is true, and both CheckBillNoUtils and the
        // regional rules must accept; if either rejects, the text stays in the box for correction.
        if (checkFormat() && (!CheckBillNoUtils.checkBillNo(billNo) || !mMultiConfig.checkOrderNO(billNo))) {
            ToastUtil.showToast(this, "单号格式不正确");
            return;
        }
        // Linear scan using exact String equality through billNoOf; adding "A1" while "A1" is
        // listed shows the duplicate toast and adds nothing.
        for (int i = 0; i < list.size(); i++) {
            if (billNo.equals(billNoOf(list.get(i)))) {
                ToastUtil.showToast(this, getString(R.string.error_multiBillError));
                return;
            }
        }
        // The input is cleared only after a successful add.
        list.add(0, newBill(billNo));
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
                // A missing extra becomes an empty string, which scanResult passes to addData,
                // showing the empty-bill toast unless the package box has focus.
                scanResult(result == null ? "" : result.trim());
            } else if (resultCode == 0) {
                Toast.makeText(this, getString(R.string.scanCancel), Toast.LENGTH_SHORT).show();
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
        if (!canSubmit()) {
            return;
        }
        mlog = Utils.createLoadingDialog(this, getString(R.string.submiting));
        mlog.show();
        // Submit is disabled while the request is in flight so it cannot be sent twice.
        setBton(false);
        // The snapshot fixes the order sent, so server results are matched by index even if scans
        // change list during the request.
        final ArrayList<T> submitList = new ArrayList<>(list);
        // xUtils HttpUtils with a 10000 ms connection timeout.
        HttpUtils httpUtils = new HttpUtils(10000);
        RequestParams params = new RequestParams();
        // Body is userNo, then any subclass fields, then the snapshot as JSON under "params", then
        // the language; token and app version travel as headers.
        params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        addParams(params);
        params.addBodyParameter("params", JsonUtils.toJson(submitList));
        params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        params.addHeader("token", SharedPreferencesUtil.getToken(this));
        params.addHeader("version", LazyUtil.getAppVersionName(this));
        httpUtils.send(HttpRequest.HttpMethod.POST, submitUrl(), params, new RequestCallBack() {
            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure list is untouched and submit is re-enabled, so the same bills
                // can be resent.
                e.printStackTrace();
                mlog.dismiss();
                setBton(true);
                ToastUtil.showToast(BillNoListAct.this, getString(R.string.net_fail));
            }

            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String result = responseInfo.result.toString();
                mlog.dismiss();
                // Any status other than "1" from Utils.cheke shows the server message and keeps
                // the whole list.
                if (!"1".equals(Utils.cheke(result))) {
                    setBton(true);
                    ToastUtil.showToast(BillNoListAct.this, Utils.getReturnMsg(result));
                    return;
                }
                try {
                    //每个单号一条结果，顺序与提交一致；SUCCESS 为成功
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
                    ArrayList<T> resultBills = new ArrayList<>();
                    ArrayList<String> resultMsgs = new ArrayList<>();
                    int success = 0;
                    int fail = 0;
                    // Pairs results with bills by index up to the shorter length; if 3 bills were
                    // sent and 2 results returned, the third is counted neither way and stays in
                    // list.
                    for (int i = 0; i < jsonArray.length() && i < submitList.size(); i++) {
                        String temp = jsonArray.get(i).toString();
                        T bill = submitList.get(i);
                        resultBills.add(bill);
                        resultMsgs.add(temp);
                        // Only the exact string SUCCESS counts; any other text is treated as the
                        // error message for that bill.
                        if ("SUCCESS".equals(temp)) {
                            success++;
                            //移除提交成功的记录
                            list.remove(bill);
                        } else {
                            fail++;
                            // Hook runs for each failure before showResult.
                            onBillFailed(bill, temp);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // This path never calls setBton(true): submit is re-enabled only when bills
                    // remain, and stays disabled when all succeeded.
                    setBtnState();
                    Toast.makeText(BillNoListAct.this, "成功提交" + success + "条数据，失败" + fail + "条数据", Toast.LENGTH_SHORT).show();
                    showResult(resultBills, resultMsgs, fail);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error the button state is rebuilt from list size, since the
                    // success path left it disabled.
                    setBtnState();
                }
            }
        });
    }

    /**
     * 提交结果（msgs 与 bills 一一对应，SUCCESS 或错误信息）。默认：有失败时列出错误单号和错误信息
     */
    protected void showResult(ArrayList<T> bills, ArrayList<String> msgs, int fail) {
        // Default report: an alert only when something failed, with one number-and-message pair
        // per failing bill, e.g. two failures give two blocks.
        if (fail > 0) {
            String errorMessage = "";
            for (int i = 0; i < bills.size(); i++) {
                if (!"SUCCESS".equals(msgs.get(i))) {
                    errorMessage += "错误单号:" + billNoOf(bills.get(i)) + "\n" + "错误信息:" + msgs.get(i) + "\n";
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(errorMessage);
            builder.create().show();
        }
    }

    /**
     * 每个单号的提交结果列表（成功的显示提交成功）
     */
    protected void showSaveResult(List<BillNoBean> bills, ArrayList<String> msgs) {
        // Rewrites SUCCESS entries in the caller's msgs list, so the adapter shows the localized
        // completion text for those bills.
        for (int i = 0; i < msgs.size(); i++) {
            if ("SUCCESS".equals(msgs.get(i))) {
                msgs.set(i, getString(R.string.toast_submitComplete));
            }
        }
        showListDialog(new SaveStorageResultAdapter(bills, msgs));
    }

    /**
     * 提示框里显示一个列表
     */
    protected void showListDialog(ListAdapter listAdapter) {
        // The list view is created on the fly and only used as the dialog body; the OK button just
        // closes it.
        ListView lvResult = new ListView(this);
        lvResult.setAdapter(listAdapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notice);
        builder.setView(lvResult);
        builder.setPositiveButton(R.string.sure, null);
        builder.create().show();
    }

    /**
     * true enables submit with the normal background; false disables it and greys it out.
     */
    private void setBton(boolean isSubmit) {
        if (isSubmit) {
            btSubmit.setBackgroundResource(R.drawable.select);
            btSubmit.setEnabled(true);
        } else {
            btSubmit.setBackgroundResource(R.drawable.shap_gray);
            btSubmit.setEnabled(false);
        }
    }

    /**
     * 按数量刷新按钮、列表，并保存未提交的单号
     */
    protected void setBtnState() {
        // Example: with 3 bills the button reads the submit text followed by "(3)" and the counter
        // reads "(3)件"; with 0 the list area is hidden and submit disabled.
        if (list.size() <= 0) {
            btSubmit.setText(getString(R.string.submit));
            layList.setVisibility(View.GONE);
            tvTotalBillNo.setVisibility(View.GONE);
            tvDeledAll.setVisibility(View.GONE);
            setBton(false);
        } else {
            btSubmit.setText(getString(R.string.submit) + "(" + list.size() + ")");
            layList.setVisibility(View.VISIBLE);
            tvTotalBillNo.setVisibility(View.VISIBLE);
            tvDeledAll.setVisibility(View.VISIBLE);
            setBton(true);
        }
        // Runs on every refresh, so the stored copy follows each add, delete, clear and submit.
        saveList();
        tvTotalBillNo.setText("(" + list.size() + ")" + "件");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers from init are released here.
        unregisterReceiver(mSamDataReceiver);
        unregisterReceiver(scanReceiver);
    }

    /**
     * Handles the RES_ACTION broadcast; a null "value" extra is ignored and other codes are
     * trimmed before scanResult.
     */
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

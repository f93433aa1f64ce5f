/*
 * Collects sub-package bill numbers under one main bill number, which arrives in the launching
 * intent, and then posts them all in one request. Numbers are typed into the field or come back as
 * a scan result from CaptureActivity. addData rejects empty and duplicate entries, puts each new
 * entry at the front of the shared list and rebuilds the list adapter. submitData sends the whole
 * list as JSON, marks each entry from the per-position reply, drops accepted entries and shows the
 * rest with their error text. setBtnState keeps the submit button, the count label and the list
 * area in step with the list size, and exit asks for confirmation only while entries are still
 * pending.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.valtavik.xywl.adapter.CollectAdapter;
import com.valtavik.xywl.bean.CollectBean;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.until.DateUtils;
import com.valtavik.xywl.until.JsonUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

      public class SubScan_Act extends Activity implements View.OnClickListener{


          /**
           * Request code passed to startActivityForResult for the scanner and matched again in
           * onActivityResult.
           */
          private static final int SCANNIN_GREQUEST_CODE = 1;
          /**
           * Loading dialog created anew for each submission and dismissed in both network
           * callbacks.
           */
          private Dialog mlog;
        @BindView(R.id.ed_subscanNo)
        EditText edSubscanNo;
        @BindView(R.id.ib_searchSubscan)
        ImageButton ibSearchSubscan;
        @BindView(R.id.ib_deledSubscan)
        ImageButton ibDeledSubscan;
        @BindView(R.id.tvMainBillNo)
        TextView tvMainBillNo;
        @BindView(R.id.btAdd)
        Button tvAdd;
        @BindView(R.id.tvTotalBillNo)
        TextView tvTotalBillNo;
        @BindView(R.id.tvDeledAll)
        TextView tvDeledAll;
        @BindView(R.id.layList)
        LinearLayout layList;
        @BindView(R.id.lvList)
        ListView lvSubScan;
        @BindView(R.id.btSubmitBillNo)
        Button btSubmitSubScan;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.title_back)
        ImageView titleBack;
        /**
         * Pending sub bills, newest first. The adapter, the submit count and the
         * position-by-position matching of the server reply all read this same list.
         */
        private List<CollectBean> list = new ArrayList<>();
        /**
         * Main bill number read from the intent extra billNo and sent with every submission. Local
         * variables of the same name in afterTextChanged and addData hide it inside those methods.
         */
        private String billNo;
        private CollectAdapter adapter;
        private int i;
        /**
         * Both counters are zeroed at the start of each reply and feed only the summary toast.
         */
        private int Success;  //成功数量
        private int Fail; //失败数量

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.act_subscan);
            ButterKnife.bind(this);
            // init reads the intent and sets labels before event wires the listeners. Both run
            // after bind has filled the view fields.
            init();
            event();
        }

        private void init() {
            titleText.setText(R.string.subunitEntry);
            billNo=getIntent().getStringExtra("billNo");
            tvMainBillNo.setText(getString(R.string.mainBillNo)+billNo);
            // Submit starts disabled because the list is empty until the first add.
            setBton(false);

        }
        private void event(){
            titleBack.setOnClickListener(this);
            ibSearchSubscan.setOnClickListener(this);
            btSubmitSubScan.setOnClickListener(this);
            ibDeledSubscan.setOnClickListener(this);
            tvAdd.setOnClickListener(this);
            tvDeledAll.setOnClickListener(this);
            edSubscanNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear button's visibility is recomputed on every edit, so it shows only
                    // while the field holds text.
                    String billNo = edSubscanNo.getText().toString();
                    if (billNo.isEmpty()){
                        ibDeledSubscan.setVisibility(View.GONE);
                    }else {
                        ibDeledSubscan.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.title_back:
                    exit();
                    break;
                case R.id.btSubmitBillNo:
                    submitData();
                    break;
                case R.id.ib_deledSubscan:
                    // Clearing the field also hides the clear button through the text watcher.
                    edSubscanNo.setText("");
                    break;
                case R.id.ib_searchSubscan:
                    Intent intent=new Intent();
                    intent.setClass(SubScan_Act.this, CaptureActivity.class);
                    // The scanned text comes back in onActivityResult under this request code.
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    break;
                case R.id.btAdd:
                    addData();
                    break;
                case R.id.tvDeledAll:
                    // Clear-all asks for confirmation first. Only the neutral button empties the
                    // list and refreshes the adapter and button state; cancel does nothing.
                    AlertDialog.Builder builder=new AlertDialog.Builder(SubScan_Act.this);
                    builder.setMessage(getString(R.string.deleteInfo));
                    builder.setNeutralButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            setBtnState();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                    break;


            }
        }
        //数据校验
        private void addData(){
            // The trimmed input is what gets checked and stored, so surrounding spaces never make
            // two equal numbers look different.
            String billNo = edSubscanNo.getText().toString().trim();
    //校验单号是否为空
            if (!billNo.isEmpty()){
              //单号不为空，验证是否重复
                for (int i = 0; i < list.size(); i++) {
                    // Linear scan over the list. A number already present shows an error toast and
                    // returns, leaving the field as it is so it can be edited.
                    if(billNo.equals(list.get(i).getBillNo())){
                        ToastUtil.showToast(this,getString(R.string.error_multiBillError));
                        return;
                    }
                }
                CollectBean collectBean=new CollectBean();
                collectBean.setBillNo(billNo);
                // Each entry is stamped with DateUtils.returnDate at the moment it is added.
                collectBean.setScanDate(DateUtils.returnDate());
                // Inserting at index 0 keeps the newest entry on top; for example, adding A and
                // then B gives [B, A].
                list.add(0,collectBean);
                edSubscanNo.setText("");
                btSubmitSubScan.setText(getString(R.string.submit)+"("+list.size()+")");
                // A new adapter over the same list is built on every add. Its row callback asks
                // for confirmation and then removes the tapped position through remoData.
                adapter=new CollectAdapter(this, list, new CollectAdapter.ListClick() {
                    @Override
                    public void onClick(final int position) {
                        AlertDialog.Builder builder=new AlertDialog.Builder(SubScan_Act.this);
                        builder.setMessage(R.string.deleteInfo);
                        builder.setNeutralButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                remoData(position);
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.create().show();
                    }
                });
                lvSubScan.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // setBtnState then recomputes the same state from the list size, which is at least
                // one at this point.
                setBton(true);
                setBtnState();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // hideSoftInputFromWindow dismisses the keyboard after an entry.
                inputMethodManager.hideSoftInputFromWindow(edSubscanNo.getWindowToken(), 0);
            }else {
                // Input made only of spaces trims to empty and lands here: an error toast is shown
                // and the field is cleared.
                ToastUtil.showToast(this,getString(R.string.error_billNoEmpty));
                edSubscanNo.setText("");
            }
        }
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case SCANNIN_GREQUEST_CODE:
                    if(resultCode == RESULT_OK){
                        // A successful scan is trimmed, put into the field and passed straight to
                        // addData, so scanned numbers go through the same empty and duplicate
                        // checks as typed ones.
                        String result=data.getStringExtra("qrCodeString");
                        String contents = result.trim();
                        edSubscanNo.setText(contents);
                        ibDeledSubscan.setVisibility(View.VISIBLE);
                        addData();
                    }else if (resultCode ==0){
                        Toast.makeText(SubScan_Act.this, getString(R.string.scanCancel), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
        /**
         * 删除数据
         * @param position
         */
        private void remoData(int position){
            // The size guard skips removal when the list is empty. position comes from the row
            // callback set up in addData.
            if (list.size()>0){
                list.remove(position);
                adapter.notifyDataSetChanged();
                setBtnState();
            }
        }
        /**
         * 提交数据
         */
        private void submitData(){
            // Nothing is sent for an empty list; only a toast is shown.
            if (list.isEmpty()){
                ToastUtil.showToast(this, getString(R.string.error_noSelectData));
                return;
            }else {
                mlog = Utils.createLoadingDialog(SubScan_Act.this, getString(R.string.submiting));
                mlog.show();
                // Submit is disabled while the request runs so the list cannot be sent twice.
                // Failure re-enables it directly, and success restores it through setBtnState.
                setBton(false);
                // The user number is read from the passwordfile preferences and is empty if it was
                // never stored.
                String userNo=getSharedPreferences("passwordfile", MODE_PRIVATE).getString("USER_NAME","");
                // 10000 ms timeout for the request.
                HttpUtils httpUtils = new HttpUtils(10000);
                RequestParams params =new RequestParams();
                params.addBodyParameter("userNo",userNo);
                // The whole list goes out as one JSON array in its current order, which is why the
                // reply is matched back by position.
                params.addBodyParameter("params",JsonUtils.toJson(list));
                params.addBodyParameter("billNo",billNo);
                params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
                // The token and the app version travel as headers rather than as body parameters.
                params.addHeader("token", SharedPreferencesUtil.getToken(this));
                params.addHeader("version",LazyUtil.getAppVersionName(this));
                System.out.println("billInfo" + JsonUtils.toJson(list));
                httpUtils.send(HttpRequest.HttpMethod.POST, "https://express.example/expressPlatform/express/order/acceptPkgDetail", params, new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        // Both callbacks hop onto the UI thread with runOnUiThread before touching
                        // any view or the dialog.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mlog.dismiss();
                                setBton(true);
                                ToastUtil.showToast(SubScan_Act.this, getString(R.string.net_fail));
                            }
                        });
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        final String result=responseInfo.result.toString();
                        System.out.println("onSuccess.result" + " = " + result);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mlog.dismiss();
                                    // Counters are zeroed per reply, so a later submission reports
                                    // only its own results.
                                    Success=0;
                                    Fail=0;
                                    JSONObject json = new JSONObject(result);
                                    String resultCode=json.getString("resultCode");
                                    // resultCode 1 means the result array holds one entry per
                                    // submitted item, in the same order. SUCCESS marks an item ok;
                                    // any other text becomes its error message. For example, the
                                    // reply [SUCCESS, dup] on [B, A] marks B ok and gives A the
                                    // message dup, so Success is 1 and Fail is 1.
                                    if("1".equals(resultCode)){
                                            JSONArray jsonArray=json.getJSONArray("result");
                                            for (int i=0;i<jsonArray.length();i++){
                                                String temp=jsonArray.get(i).toString();
                                                if ("SUCCESS".equals(temp)){
                                                    Success++;
                                                    list.get(i).setErrorMsg("ok");
                                                }else {
                                                    list.get(i).setErrorMsg(temp);
                                                    Fail++;
                                                }

                                            }
                                    }
                                    else {
                                        // For any other resultCode, errorMsg is attached to the
                                        // first entry only and counted as one failure, in addition
                                        // to the toast.
                                        list.get(0).setErrorMsg(json.getString("errorMsg"));
                                        Fail++;
                                        ToastUtil.showToast(SubScan_Act.this, json.getString("errorMsg"));
                                    }
                                   Toast.makeText(SubScan_Act.this,"成功提交"+Success+"条数据，失败"+Fail+"条数据",Toast.LENGTH_SHORT).show();
                                    //移除提交成功的记录
                                    for (int i=0;i<list.size();i++){
                                        if ("ok".equals(list.get(i).getErrorMsg())){
                                            list.remove(i);
                                            i--;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Re-enables submit and updates the count if any entries are
                                    // left.
                                    setBtnState();
                                    // Entries still present are listed in one dialog with their
                                    // bill number and error text. Entries whose errorMsg is null
                                    // are left out of the message.
                                    if (list.size()>0){
                                        AlertDialog.Builder builder=new AlertDialog.Builder(SubScan_Act.this);
                                        builder.setTitle("提示");
                                        String ErrorMessage="";
                                        for (int i = 0; i < list.size(); i++) {
                                            if(list.get(i).getErrorMsg()!=null){
                                                ErrorMessage+="错误单号:"+list.get(i).getBillNo()+"\n"+"错误信息:"+list.get(i).getErrorMsg()+"\n";
                                            }
                                        }

                                            if (list.size()>0){
                                                builder.setMessage(ErrorMessage);
                                                builder.create().show();
                                            }

                                    }
                                } catch (JSONException e) {
                                    // A reply that is not the expected JSON is logged, submit is
                                    // restored and a message is shown; the loading dialog was
                                    // already dismissed at the top of the block.
                                    e.printStackTrace();
                                    setBtnState();
                                    ToastUtil.showToast(SubScan_Act.this, getString(R.string.net_fail));
                                }
                            }
                        });

                    }
                    });
                }
            }
        /**
         * Switches submit between enabled with the select background and disabled with the gray
         * one, so the drawable and the enabled state always change together.
         */
        private void setBton(boolean isSubmit){
            if (isSubmit){
                btSubmitSubScan.setBackgroundResource(R.drawable.select);
                btSubmitSubScan.setEnabled(true);
            }else {
                btSubmitSubScan.setBackgroundResource(R.drawable.shap_gray);
                btSubmitSubScan.setEnabled(false);
            }
        }
    /**
     * 判断按钮状态
     */
    private void setBtnState(){
            // The one place that maps list size to the UI. An empty list hides the list area, the
            // count and clear-all and disables submit. Otherwise they are shown and the count goes
            // into the button, so three items give the submit label followed by (3).
            if (list.size()<=0){
                btSubmitSubScan.setText(getString(R.string.submit));
                layList.setVisibility(View.GONE);
                tvTotalBillNo.setVisibility(View.GONE);
                tvDeledAll.setVisibility(View.GONE);
                setBton(false);
            }else {
                btSubmitSubScan.setText(getString(R.string.submit)+"("+list.size()+")");
                layList.setVisibility(View.VISIBLE);
                tvTotalBillNo.setVisibility(View.VISIBLE);
                tvDeledAll.setVisibility(View.VISIBLE);
                setBton(true);
            }
            // The count label is updated in both branches, even while it is hidden.
            tvTotalBillNo.setText("("+list.size()+")"+"件");
    }
    /**
     * True when the list is null or empty, so leaving loses no pending entries.
     */
    private boolean canExid(){
        if (list == null || list.size() <=0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Shown when leaving with unsent entries: ensure finishes the activity, and cancel keeps it
     * open with the list intact.
     */
    private void alertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.logo);
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.warn_dataNotSave);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        builder.show();
    }

    /**
     * The back key goes through the same pending-data check as the title back button.
     */
    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * 退出
     */
    private void exit() {

        if (canExid()) {
            finish();
        } else {
            alertDialog();
        }
    }


}

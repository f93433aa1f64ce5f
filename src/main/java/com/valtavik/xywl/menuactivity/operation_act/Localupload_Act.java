/*
 * The screen lists registrations stored on the device and lets the user either upload them all in
 * one POST or discard them. qryData() reads every record through MyDataHelper, fills the list and
 * chooses between the list and the empty view. A successful upload or a confirmed delete empties
 * the local store, reloads the screen and broadcasts "localUpload" so the previous screen can
 * refresh its state. The records that get uploaded are the ones held in `registers` from the most
 * recent qryData() call.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.valtavik.xywl.adapter.LocatAdapter;
import com.valtavik.xywl.bean.Dengji;
import com.valtavik.xywl.bean.LocatBean;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.helper.MyDataHelper;
import com.valtavik.xywl.until.JsonUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class Localupload_Act extends Activity implements View.OnClickListener{
    private Dialog mDialog;
    /**
     * Rows last read from the local store; submitData() serialises exactly this list, so it must
     * be loaded before a submit.
     */
    private ArrayList<Dengji>registers;
    /**
     * Display rows built from `registers` and shared with the adapter; qryData() appends to it.
     */
    private List<LocatBean>locatBeen = new ArrayList<>();
    private LocatAdapter adapter;

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.lvLocat)
    ListView lvLocat;
    @BindView(R.id.tvDeleted)
    TextView tvDeleted;
    @BindView(R.id.btLocatSubmit)
    Button btLocatSubmit;
    @BindView(R.id.viewEmpty)
    View viewEmpty;

    private MyDataHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_localupload);
        // Views must be bound before init(), because qryData() sets their visibility and adapter.
        ButterKnife.bind(this);
        init();
        event();
    }

    private void  init() {
        titleText.setText(getString(R.string.Localupload));
        qryData();
    }

    private void qryData(){
        // The helper is kept in a field because the delete and submit callbacks use it later.
        helper = MyDataHelper.getMyDataHelper(this);
        registers = helper.getAllDataExpress();//获取全部登记数据
        // A non-empty store shows the list, the submit button and the delete text; an empty one
        // shows only `viewEmpty`.
        if(registers.size()>0){
            System.out.println("上传数据"+ JsonUtils.toJson(registers));
            for( int i = 0;i<registers.size();i++){
                LocatBean locatBean = new LocatBean();
                locatBean.setBillNo(registers.get(i).billNo);
                locatBean.setDate(registers.get(i).date);
                // The numeric type becomes a string by concatenation with an empty string, so a
                // type of 2 is stored as "2".
                locatBean.setState(registers.get(i).type+"");
                locatBeen.add(locatBean);
            }
            lvLocat.setVisibility(View.VISIBLE);
            btLocatSubmit.setVisibility(View.VISIBLE);
            tvDeleted.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
            // Each reload creates a new adapter over `locatBeen` and attaches it to the list.
            adapter = new LocatAdapter(this,locatBeen);
            lvLocat.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            lvLocat.setVisibility(View.GONE);
            btLocatSubmit.setVisibility(View.GONE);
            tvDeleted.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void event(){
        titleBack.setOnClickListener(this);
        tvDeleted.setOnClickListener(this);
        btLocatSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
            break;
            case R.id.tvDeleted:
                AlertDialog.Builder builder5=new AlertDialog.Builder(this);
                builder5.setTitle(R.string.submit);
                builder5.setMessage(R.string.temp_submitWarn);
                builder5.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store is emptied first so that the reload that follows finds no
                        // records and switches to the empty view.
                        helper.deleteAllContact();
                        qryData();//查库刷新页面
                        updata();//通知上一个界面刷新状态
                    }
                });
                builder5.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder5.show();
                break;
            case R.id.btLocatSubmit:
                submitData();
                break;
        }

    }

    /**
     * Sends every record in `registers` as one JSON string. On success the local copies are
     * deleted and the screen is reloaded; on failure they stay stored and only a toast appears.
     */
    private void submitData(){
        // The loading dialog is cancelled in both callbacks, so it always closes once the request
        // ends.
        mDialog = Utils.createLoadingDialog(Localupload_Act.this, getString(R.string.toast_saving));
        mDialog.show();
        String params  = JsonUtils.toJson(registers);
        LogUtil.d("传递参数2"+params);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams p = new RequestParams();
        p.addBodyParameter("lan",LanguageUtil.getLanConfig(this));
        // The user number comes from the "passwordfile" preferences and defaults to an empty
        // string when none is saved.
        SharedPreferences sp = getSharedPreferences("passwordfile", MODE_PRIVATE);
        String userNo =sp.getString("USER_NAME","");
        p.addBodyParameter("userNo",userNo);
        p.addBodyParameter("params",params);
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        // The request runs asynchronously, and its callbacks come back to update this activity's
        // views and dialog.
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://express.example/expressPlatform/express/order/localAcceptOrRecv",
                p, new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        Toast.makeText(Localupload_Act.this,getString(R.string.net_fail),Toast.LENGTH_SHORT).show();
                        mDialog.cancel();
                    }

                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        String result = responseInfo.result.toString();
                       LogUtil.d("返回数据"+result);
                        mDialog.cancel();
                        // Utils.cheke extracts the status from the response, and only "1" counts
                        // as accepted; any other value shows the server message and keeps the
                        // local data.
                        if(Utils.cheke(result).equals("1")){
                            Toast.makeText(Localupload_Act.this,R.string.toast_submitComplete,Toast.LENGTH_SHORT).show();
                            // Local records are deleted only after the server accepts them, so a
                            // rejected or failed upload keeps them for another try.
                            helper.deleteAllContact();
                            qryData();//查库刷新页面
                            updata();//通知上一个界面刷新状态
                        }else{
                            Toast.makeText(Localupload_Act.this,Utils.getReturnMsg(result),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void updata(){
        // 通知上一个界面刷新状态
        Intent intent = new Intent();
        // A receiver registered elsewhere for the "localUpload" action picks this up; the
        // broadcast carries no extras.
        intent.setAction("localUpload");
        sendBroadcast(intent);
    }
}

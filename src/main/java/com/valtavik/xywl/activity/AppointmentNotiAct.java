/*
 * Shows the signed-in user's push notifications in a pull-to-refresh list and lets each one be
 * flagged on the server. qryNoti posts the user number, language, app version and token to the
 * query endpoint. It parses the "result" array into MessageBean items and binds a fresh
 * PushMessageAdapter. upData posts a flag change for one item and, on success, sets pageNo to 1
 * and calls qryNoti again. pageNo is shared state: when it is 1, the next successful query clears
 * the list before appending. The user number comes from the "passwordfile" preferences, and when
 * it is empty neither request is sent.
 */
package com.valtavik.xywl.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.PushMessageAdapter;
import com.valtavik.xywl.bean.MessageBean;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.UiUtils;
import com.valtavik.xywl.until.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的通知
 */
public class AppointmentNotiAct extends Activity implements View.OnClickListener{
    private SmartRefreshLayout swipeRefreshLayout;
    private ListView mLvNotifis;
    /**
     * The backing list that the adapter shows; the positions the adapter passes to upData index
     * into it, so it must not be replaced or reordered between binding and a click.
     */
    private List<MessageBean> dataTypeList=new ArrayList<>();
    private PushMessageAdapter adapter;
    /**
     * Starts at 0, so the first load from onCreate appends to the still-empty list; it is only
     * compared with 1 and is never sent in a request.
     */
    private int pageNo;
    /**
     * The count that load-more compares adapter.getTotalNum() against; once the adapter reaches
     * it, no further query is made.
     */
    private int totalCount;
    private TextView tv_AppointmentNodata;
    private TextView title_text;
    private ImageView title_back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointmentnoti_act);

        // init must run first, because event and qryNoti use the views it looks up.
        init();
        event();
        qryNoti();
    }

    public void init(){
        swipeRefreshLayout=(SmartRefreshLayout) findViewById(R.id.swipe_refresh_AppointmentNotify);
        mLvNotifis = (ListView) findViewById(R.id.lv_AppointmentNoti);
        tv_AppointmentNodata=(TextView) findViewById(R.id.tv_AppointmentNodata);
        title_text=(TextView)findViewById(R.id.title_text);
        title_text.setText(getString(R.string.AppointmentNotice));
        title_back=(ImageView)findViewById(R.id.title_back);
    }
    public void event(){
        title_back.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting pageNo to 1 makes the next successful response clear the list, so a
                // refresh replaces the items instead of adding duplicates.
                pageNo=1;
                qryNoti();
            }
        });
        swipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The increment happens before the check, so pageNo grows even when loading stops;
                // any value other than 1 appends results, e.g. 1 becomes 2 and new items go after
                // the old ones.
                pageNo++;
                // A null adapter means no query has succeeded yet, so there is nothing to page
                // past.
                if(adapter==null||adapter.getTotalNum()>=totalCount){
                    ToastUtil.showToast(AppointmentNotiAct.this,getString(R.string.noMore));
                    hideLoadView();
                }else{
                    qryNoti();
                }
            }
        });
    }
    //显示加载
    public void showLoadView(){
        UiUtils.showLoadView(swipeRefreshLayout);
    }
    //隐藏加载
    public void hideLoadView(){
        UiUtils.hideLoadView(swipeRefreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
        }

    }
/*
* userNo	String	用户编号
* lan	String	语言
* */
    private void qryNoti(){ // 获取通知数据
        // The query is skipped entirely without a stored user number; only the innerErr toast
        // shows.
        SharedPreferences sharedPreferences = getSharedPreferences("passwordfile", MODE_PRIVATE);
        final String userNo=sharedPreferences.getString("USER_NAME", "");
        if(TextUtils.isEmpty(userNo)){
            Toast.makeText(AppointmentNotiAct.this,getString(R.string.innerErr),Toast.LENGTH_SHORT).show();
        }else{
            System.out.println("NotificationActivity.initData----"+userNo);
            // The 10000 is the xUtils timeout in milliseconds.
            HttpUtils httpUtils = new HttpUtils(10000);
            RequestParams params = new RequestParams(); // 添加请求参数
            params.addBodyParameter("userNo",userNo);
            params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
            params.addHeader("version", LazyUtil.getAppVersionName(this));
            params.addHeader("token", SharedPreferencesUtil.getToken(this));
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/expressPlatform/express/push/qryMyPushes", params, new RequestCallBack() {
                @Override
                public void onFailure(HttpException exception, String msg) {
                    exception.printStackTrace();
                    Toast.makeText(AppointmentNotiAct.this,getString(R.string.net_fail),Toast.LENGTH_SHORT).show();
                    hideLoadView();//隐藏提示
                    showNoData();
                }

                @Override
                public void onSuccess(ResponseInfo responseInfo){
                    // The body is copied into a final local so the Runnable below can read it
                    // after this callback returns.
                    final String backresult=responseInfo.result.toString();
                    System.out.println("预约返回" + backresult);
                    // The parsing and view updates are posted to the UI thread because they touch
                    // the list, the adapter and the toasts.
                    AppointmentNotiAct.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The loading view is hidden before parsing, so the spinner stops
                                // even when the JSON below throws.
                                hideLoadView();//隐藏提示
                                JSONObject object=new JSONObject(backresult);
                                // Only a Utils.cheke result of "1" counts as success; any other
                                // value shows the server's errorMsg and leaves the list unchanged.
                                if("1".equals(Utils.cheke(backresult))){
                                    // On the first load pageNo is 0, so nothing is cleared; this
                                    // is harmless only because the list is still empty then.
                                    if(pageNo==1){
                                        dataTypeList.clear();
                                    }
                                    JSONArray array=object.getJSONArray("result");
                                    for(int i=0;i<array.length();i++){
                                        MessageBean bean=new MessageBean();
                                        JSONObject obj=array.getJSONObject(i);
                                        bean.setId(obj.getString("id"));//ID
                                        // getInt and getString throw JSONException on a missing
                                        // key; the catch then skips the adapter rebuild and
                                        // showNoData, while beans added before the bad entry stay
                                        // in the list.
                                        bean.setState(obj.getInt("flag"));
                                        bean.setPushContent(obj.getString("pushContent"));
                                        bean.setPushTitle(obj.getString("pushTitle"));
                                        dataTypeList.add(bean);
                                    }
                                    // A new adapter wraps the same list on each success, and both
                                    // a click and a long click send the position and type to
                                    // upData.
                                    adapter=new PushMessageAdapter(dataTypeList, AppointmentNotiAct.this, new PushMessageAdapter.ListClick() {
                                        @Override
                                        public void onClick(int i,int type) {
                                            upData(i,type);
                                        }

                                        @Override
                                        public void onLongClick(int i,int type) {
                                            upData(i,type);
                                        }
                                    });
                                    mLvNotifis.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    Toast.makeText(AppointmentNotiAct.this,object.getString("errorMsg"),Toast.LENGTH_SHORT).show();
                                }
                                // This runs after both the success and the error branch, so the
                                // empty-state text always matches the list after a parsed
                                // response.
                                showNoData();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }

    }
    /**
     * The "no data" text is shown when the list is empty and hidden otherwise.
     */
    private void showNoData(){
        if(dataTypeList==null||dataTypeList.size()==0){
            tv_AppointmentNodata.setVisibility(View.VISIBLE);
        }else{
            tv_AppointmentNodata.setVisibility(View.GONE);
        }
    }
    /*
       *
        * 	userNo	String	用户编号
        * pushId	String	消息id
        * type	String	标记类型
        * lan	String	语言
        * */
    private void upData(int i,int type){
        SharedPreferences sharedPreferences = getSharedPreferences("passwordfile", MODE_PRIVATE);
        final String userNo=sharedPreferences.getString("USER_NAME", "");
        if(TextUtils.isEmpty(userNo)){
            Toast.makeText(AppointmentNotiAct.this,getString(R.string.innerErr),Toast.LENGTH_SHORT).show();
        }else{
            // i must be a valid position in dataTypeList; a stale index throws
            // IndexOutOfBoundsException.
            final MessageBean messageBean= dataTypeList.get(i);
            final String id=messageBean.getId(); //ID
            HttpUtils httpUtils = new HttpUtils(10000);
            RequestParams params = new RequestParams(); // 添加请求参数
            params.addBodyParameter("userNo", userNo);
            params.addBodyParameter("pushId", id);
            // The type goes to the server as a decimal string, e.g. 2 becomes "2".
            params.addBodyParameter("type", type + "");
            params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
            params.addHeader("token", SharedPreferencesUtil.getToken(this));
            params.addHeader("version", LazyUtil.getAppVersionName(this));
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/expressPlatform/express/push/updateFlag", params, new RequestCallBack() {
                @Override
                public void onFailure(HttpException exception, String msg) {
                    exception.printStackTrace();
                    // A failed update leaves the list as it is; no reload happens.
                    Toast.makeText(AppointmentNotiAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    final String backresult = responseInfo.result.toString();
                    System.out.println("更新返回" + backresult);
                    AppointmentNotiAct.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(backresult);
                                if ("1".equals(Utils.cheke(backresult))) {
                                    ToastUtil.showToast(AppointmentNotiAct.this, getString(R.string.success));
                                    // After a successful update the list is reloaded from page 1,
                                    // so the flags from the server replace the local items.
                                    pageNo=1;
                                    qryNoti();
                                } else {
                                    Toast.makeText(AppointmentNotiAct.this, object.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }

    }
}

/*
 * Shows the notice list. onCreate wires the adapter to a shared list and loads it once; qryData
 * posts the user number and language with token and version headers, and on a "1" status replaces
 * the list with the parsed result array. Tapping a row opens a dialog with that notice's title and
 * full content. The loading view from BaseActivity covers the request and is hidden before either
 * outcome is handled.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.AnnouncementAdapter;
import com.valtavik.xywl.bean.BaseActivity;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.menuactivity.bean.AnnouncementBean;
import com.valtavik.xywl.until.GsonNewUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告列表
 */
public class AnnouncementAct extends BaseActivity {

    private ImageView titleBack;
    private TextView titleText;
    private ListView lvAnnouncement;
    /**
     * Shared with the adapter; changes show only after notifyDataSetChanged.
     */
    private List<AnnouncementBean> list = new ArrayList<>();
    private AnnouncementAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.title_text);
        lvAnnouncement = (ListView) findViewById(R.id.lvAnnouncement);
        titleText.setText(R.string.title_announcement);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new AnnouncementAdapter(list, this, new AnnouncementAdapter.ListClick() {
            @Override
            public void onClick(int position) {
                //查看详情
                AnnouncementBean bean = list.get(position);
                // Plain dialog; the sure button only closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(AnnouncementAct.this);
                builder.setTitle(bean.getNoticeTitle());
                builder.setMessage(bean.getNoticeContent());
                builder.setPositiveButton(R.string.sure, null);
                builder.create().show();
            }
        });
        lvAnnouncement.setAdapter(adapter);
        // Loaded once, when the screen is created.
        qryData();
    }

    /**
     * 查询公告
     */
    private void qryData() {
        showLoadView();
        // userNo goes both into the body and onto the end of the request path.
        String userNo = SharedPreferencesUtil.getUserNo(this);
        // 10000 ms timeout for the client.
        HttpUtils httpUtils = new HttpUtils(10000);
        RequestParams p = new RequestParams();
        p.addBodyParameter("userNo", userNo);
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.express.example/expressPlatform/notice/queryNoticeList/" + userNo, p, new RequestCallBack() {
            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                // Failure leaves the current list as it was and only shows the network message.
                hideLoadView();
                Toast.makeText(AnnouncementAct.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String result = responseInfo.result.toString();
                hideLoadView();
                // Any status other than "1" shows the server's message and leaves the list
                // unchanged.
                if (!"1".equals(Utils.cheke(result))) {
                    ToastUtil.showToast(AnnouncementAct.this, Utils.getReturnMsg(result));
                    return;
                }
                try {
                    // Clearing first makes each load replace the list instead of adding to it.
                    list.clear();
                    // The "result" array is turned back into text and parsed into AnnouncementBean
                    // items by GsonNewUtils.toList.
                    list.addAll(GsonNewUtils.toList(new JSONObject(result).getJSONArray("result").toString(), AnnouncementBean.class));
                    adapter.notifyDataSetChanged();
                    // An empty reply still clears old rows and tells the user nothing was found.
                    if (list.isEmpty()) {
                        ToastUtil.showToast(AnnouncementAct.this, getString(R.string.toast_NoDataFound));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged.
                    e.printStackTrace();
                }
            }
        });
    }
}

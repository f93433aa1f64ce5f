/*
 * Lists the service points available to the current user and filters them locally by a keyword.
 * onCreate starts queryOwnerNodes, which fetches the full list into allStations and then runs
 * search. Each press of the search button re-runs search, which rebuilds stations from allStations
 * without another request. The keyword matches as a substring of either the node number or the
 * node name, and an empty keyword shows every node.
 */
package com.valtavik.xywl.menuactivity.operation_act.assistant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.StationAdapter;
import com.valtavik.xywl.bean.BaseActivity;
import com.valtavik.xywl.bean.StationBean;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网点查询：按编号或名称查找网点
 */
public class DotQuery_Act extends BaseActivity implements View.OnClickListener {

    private ImageView titleBack;
    private TextView titleText;
    private EditText edDotKey;
    private ImageButton ibDotSearch;
    private ListView lvDot;
    /**
     * Holds the full list from the last successful fetch; search only reads it, so filtering never
     * needs the network.
     */
    private ArrayList<StationBean> allStations = new ArrayList<>(); //全部网点
    /**
     * The filtered subset shown in lvDot; it is cleared and refilled on each search.
     */
    private ArrayList<StationBean> stations = new ArrayList<>(); //查询结果

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dot_query);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.title_text);
        edDotKey = (EditText) findViewById(R.id.edDotKey);
        ibDotSearch = (ImageButton) findViewById(R.id.ibDotSearch);
        lvDot = (ListView) findViewById(R.id.lvDot);
        titleText.setText(R.string.title_dotQuery);
        titleBack.setOnClickListener(this);
        ibDotSearch.setOnClickListener(this);
        queryOwnerNodes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ibDotSearch:
                search();
                break;
        }
    }

    /**
     * 按关键字筛选网点，关键字为空时显示全部
     */
    private void search() {
        // Trimmed, so a keyword made only of spaces counts as empty and shows all nodes.
        String key = edDotKey.getText().toString().trim();
        stations.clear();
        for (StationBean station : allStations) {
            // Matching is a case-sensitive substring test: key "01" matches node number "A0102"
            // and also any node name containing "01".
            if (key.isEmpty() || station.nodeNo.contains(key) || station.nodeName.contains(key)) {
                stations.add(station);
            }
        }
        // A new adapter is built on each search rather than notifying the old one.
        lvDot.setAdapter(new StationAdapter(stations));
        // This toast also appears right after loading when the server returned no nodes, because
        // every successful load runs search.
        if (stations.isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.toast_NoDataFound));
        }
    }

    /**
     * 网点查询
     */
    private void queryOwnerNodes() {
        showLoadView();
        HttpUtils http = new HttpUtils(10 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        params.addHeader("token", SharedPreferencesUtil.getToken(this));
        params.addHeader("version", LazyUtil.getAppVersionName(this));
        http.send(HttpRequest.HttpMethod.POST, "http://logistics.example/expressPlatform/express/order/queryOwnerNodes", params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String result = responseInfo.result.toString();
                hideLoadView();
                // On a non-"1" status, only the server's message is shown and allStations keeps
                // its previous contents.
                if (!"1".equals(Utils.cheke(result))) {
                    ToastUtil.showToast(DotQuery_Act.this, Utils.getReturnMsg(result));
                    return;
                }
                try {
                    // Cleared before parsing so that a repeated fetch does not duplicate entries.
                    allStations.clear();
                    // Nodes come from the "result" array of the response JSON, with one
                    // StationBean built from each element.
                    JSONArray resultArray = new JSONObject(result).getJSONArray("result");
                    for (int i = 0; i < resultArray.length(); i++) {
                        allStations.add(new StationBean(resultArray.getJSONObject(i)));
                    }
                    search();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hideLoadView();
                Toast.makeText(DotQuery_Act.this, R.string.net_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Shows the signed-in employee's reward records in a paged list with pull-to-refresh and
 * load-more. Each request posts the employee number, the page number and a fixed page size of 20.
 * The response is parsed into WaltleResult and appended to list, which the adapter displays.
 * pageNo is shared by the refresh and load-more listeners and the request callback: refresh resets
 * it to 1, load-more advances it, and a failed later page rolls it back. rushSendResult keeps the
 * latest response so load-more can compare the list size with the server's total.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.WalteAdapter;
import com.valtavik.xywl.menuactivity.bean.WalteBean;
import com.valtavik.xywl.menuactivity.bean.WaltleResult;
import com.valtavik.xywl.until.GsonNewUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的打赏明细
 */
public class MyWalte_Act extends Activity {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.lvMyWalete)
    ListView lvMyWalete;
    /**
     * Backing list shared with the adapter; page 1 clears it and later pages append to it.
     */
    private List<WalteBean> list = new ArrayList<>();
    private WalteAdapter adapter;
    @BindView(R.id.smMyWalete)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Null until the first successful response, and load-more treats null as nothing more to load.
     */
    private WaltleResult rushSendResult;
    private int pageNo = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_walte);
        ButterKnife.bind(this);
        init();
        event();
    }

    private void init() {
        titleText.setText("打赏明细");
        swipeRefreshLayout.autoRefresh();
        // Attaches an adapter over the empty list before the first request is sent.
        setData();
        qryMyWalte(pageNo);

    }

    private void setData() {
        adapter = new WalteAdapter(list, this, new WalteAdapter.ListClick() {
            @Override
            public void onClick(int position) {

            }
        });
        lvMyWalete.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    //事件
    private void event() {
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                qryMyWalte(pageNo);
            }
        });

        swipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Stops when no page has loaded yet or the list already holds the server total.
                // For example, with a total of 45 and pages of 20, after two pages 40 < 45, so
                // page 3 is requested; after it 45 >= 45, so the toast shows. finishLoadmore is
                // needed because no request will end the loading state.
                if (rushSendResult == null || list.size() >= rushSendResult.result.getTotal()) {
                    ToastUtil.showToast(MyWalte_Act.this, getString(R.string.noMore));
                    refreshlayout.finishLoadmore();
                } else {
                    pageNo++;
                    qryMyWalte(pageNo);
                }

            }
        });
    }


    public void hideLoadView() {

        // Passes the refresh layout to UiUtils so its refresh or load-more indicator can be ended.
        UiUtils.hideLoadView(swipeRefreshLayout);
    }

    //查询打赏明细
    private void qryMyWalte(final int pageNo) {
        String empNo = SharedPreferencesUtil.getEmpNo(this);
        HttpUtils utils = new HttpUtils(10000);
        RequestParams p = new RequestParams();
        p.addBodyParameter("empNo", empNo);
        p.addBodyParameter("pageNo", pageNo + "");
        p.addBodyParameter("pageSize", "20");
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));

        utils.send(HttpRequest.HttpMethod.POST, "http://express.example/expressPlatform/appReward/queryMyRewardInfo", p, new RequestCallBack() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                exception.printStackTrace();
                Toast.makeText(MyWalte_Act.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                // Rolls the field back so the next load-more asks for the same page: a failed page
                // 3 sets the field to 2, and the next load-more moves it back to 3. Page 1 needs
                // no rollback.
                if (pageNo > 1) {
                    MyWalte_Act.this.pageNo = pageNo - 1;
                }
                hideLoadView();
            }

            @Override
            public void onSuccess(ResponseInfo response) {
                String backresult = response.result.toString();
                System.out.println("backresult==" + backresult);
                // Called before parsing, so the indicator stops whether the response succeeds,
                // reports an error or fails to parse.
                hideLoadView();
                try {
                    JSONObject object = new JSONObject(backresult);
                    // Only a "1" from Utils.cheke counts as success; any other value shows the
                    // response's errorMsg.
                    if ("1".equals(Utils.cheke(backresult))) {
                        //判断刷新状态，如果是刷新则清空list
                        if (1 == (pageNo)) {
                            list.clear();
                        }

                        rushSendResult = GsonNewUtils.toObj(backresult, WaltleResult.class);
                        list.addAll(rushSendResult.result.getList());

                        viewEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);

                        // On page 1 a new adapter over the same list is set on the list view;
                        // later pages reuse the existing adapter and only notify it.
                        if (1 == (pageNo)) {
                            adapter = new WalteAdapter(list, MyWalte_Act.this, new WalteAdapter.ListClick() {
                                @Override
                                public void onClick(int position) {

                                }
                            });
                            lvMyWalete.setAdapter(adapter);
                        }

                        viewEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(MyWalte_Act.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    // If the body is not valid JSON or has no errorMsg, the network failure text
                    // is shown instead.
                    e.printStackTrace();
                    ToastUtil.showToast(MyWalte_Act.this, getString(R.string.net_fail));
                }
            }
        });
    }


}

/*
 * The "my evaluations" screen shows the employee's profile header and tag filters, then a paged
 * list of evaluations with pull-to-refresh and load-more. queryMyEvalHead() loads the name, score,
 * reward total, avatar and tag counts, and only then attaches the header and adapter to the
 * RecyclerView. queryMyEvalInfo() fetches pages of 20 for the current `pageNo` and `evalTag`: page
 * 1 replaces `mList`, and later pages are appended. Selecting a tag in the header resets paging to
 * page 1 for that tag.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.EvaluateAdapter;
import com.valtavik.xywl.bean.EvalTags;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.menuactivity.bean.EvaluateBean;
import com.valtavik.xywl.menuactivity.bean.EvaluateResult;
import com.valtavik.xywl.until.GsonNewUtils;
import com.valtavik.xywl.until.ImageHelper;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.UiUtils;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.view.OnSelectedListener;
import com.valtavik.xywl.view.ShoppingSelectView;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEvaluate_Act extends Activity implements View.OnClickListener ,OnSelectedListener{

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.lvEvaluate)
    RecyclerView lvEvaluate;
    @BindView(R.id.smEvaluate)
    SmartRefreshLayout smEvaluate;
    private TextView tvAttrTag;
    /**
     * Tag selector inside the header view; it reports picks through onSelected().
     */
    private ShoppingSelectView sv;
    private List<EvalTags> listService;
    private EvaluateAdapter adapter2;
    /**
     * Last parsed page response; its total count decides whether load-more requests another page.
     */
    private EvaluateResult evaluateResult;
    /**
     * The header is inflated once and added to the adapter only after the head request succeeds.
     */
    private View headerView;
    /**
     * Backing list shared with `adapter2`; it is changed in place and then followed by
     * notifyDataSetChanged().
     */
    private List<EvaluateBean> mList = new ArrayList<>();
    @BindView(R.id.ivEmpImg)
    CircleImageView ivEmpImg;
    @BindView(R.id.tvEmpName)
    TextView tvEmpName;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvRewardTotal)
    TextView tvRewardTotal;
    @BindView(R.id.layGetWallet)
    LinearLayout layGetWallet;
    private LayoutInflater mLayoutInflater;
    /**
     * One-based page counter, used by both refresh and load-more.
     */
    private int pageNo = 1;
    /**
     * Tag filter sent with each page request; it stays an empty string until a tag is selected.
     */
    private String evalTag = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_evaluate);
        ButterKnife.bind(this);
        initView();
        event();
    }

    private void initView() {
        titleText.setText("我的评价");
        mLayoutInflater = LayoutInflater.from(this);

        // The header is inflated with no parent because the adapter, not this layout, will hold
        // it.
        headerView = LayoutInflater.from(this).inflate(R.layout.evaluatehead, null);
        sv = (ShoppingSelectView) headerView.findViewById(R.id.spView);
        sv.setOnSelectedListener(this);
        // The adapter is built here over `mList` but is set on the RecyclerView only in
        // queryMyEvalHead()'s success path.
        adapter2 = new EvaluateAdapter(R.layout.evaluate_item,mList,this);
    }

    private void event() {
        titleBack.setOnClickListener(this);
        layGetWallet.setOnClickListener(this);

        queryMyEvalHead();
        // autoRefresh starts the refresh indicator; page 1 is loaded by the refresh listener
        // registered below.
        smEvaluate.autoRefresh();

        smEvaluate.setOnRefreshListener(new OnRefreshListener() {//下拉
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                queryMyEvalInfo(pageNo, evalTag);

            }
        });

        smEvaluate.setOnLoadmoreListener(new OnLoadmoreListener() {//加载
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Compares rows already loaded with the server total: with a total of 45 and pages
                // of 20, pages 1 to 3 bring `mList` to 45, and the next pull only shows the
                // no-more toast.
                if (evaluateResult == null || mList.size() >= evaluateResult.result.getTotal()) {
                    ToastUtil.showToast(MyEvaluate_Act.this, getString(R.string.noMore));
                    refreshlayout.finishLoadmore();
                } else {
                    // The page number is advanced before the request, and the response is appended
                    // because the page is not 1.
                    pageNo++;
                    queryMyEvalInfo(pageNo, evalTag);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.layGetWallet://钱包
                startActivity(new Intent(this,MyWalte_Act.class));
                break;
        }
    }

    /**
     * Called from both outcomes of a page request, so the refresh or load-more indicator always
     * stops.
     */
    public void hideLoadView(){
        UiUtils.hideLoadView(smEvaluate);
    }

    private void queryMyEvalHead() {
        String empNo = SharedPreferencesUtil.getEmpNo(this);
        String groupCode = SharedPreferencesUtil.getGroupCode(this);
        // The 15000 passed to HttpUtils is its timeout in milliseconds, and the next line limits
        // cached GET responses to one second.
        HttpUtils utils = new HttpUtils(15000);
        utils.configCurrentHttpCacheExpiry(1000);
        RequestParams p = new RequestParams();
        p.addQueryStringParameter("empNo", empNo);
        p.addQueryStringParameter("groupCode", groupCode);
        p.addQueryStringParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        utils.send(HttpRequest.HttpMethod.GET, "https://express.example/expressPlatform/orderEval/queryMyEvalHead", p, new RequestCallBack() {

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(MyEvaluate_Act.this, getString(R.string.net_fail));

            }

            @Override
            public void onSuccess(ResponseInfo response) {
                String backresult = response.result.toString();
                System.out.println("backresult==" + backresult);
                try {
                    JSONObject object = new JSONObject(backresult);
                    if ("1".equals(Utils.cheke(backresult))) {
                        // The tag list is rebuilt from scratch on each successful head response
                        // and handed to the selector.
                        listService = new ArrayList<>();
                        JSONObject obj = object.getJSONObject("result");
                        tvEmpName.setText(obj.optString("empName"));
                        tvRewardTotal.setText(obj.optString("rewardTotal"));
                        tvScore.setText(obj.optString("averEvalScore"));
                        String empImg = obj.optString("empImg");
                        if(!TextUtils.isEmpty(empImg)){
                            ImageHelper.loadUrlImg(MyEvaluate_Act.this, empImg, ivEmpImg);
                        }
                        // getJSONArray throws if "evalTags" is missing; the catch below logs it,
                        // and the header is then never attached.
                        JSONArray array = obj.getJSONArray("evalTags");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject ob = array.getJSONObject(i);
                            EvalTags tags = new EvalTags();
                            tags.setCount(ob.optString("count"));
                            tags.setEvalTag(ob.optString("evalTag"));
                            listService.add(tags);
                        }
                        sv.setData(listService);
                        // The layout manager and adapter are set here, so evaluation rows cannot
                        // appear until the head request has succeeded.
                        adapter2.addHeaderView(headerView);
                        lvEvaluate.setLayoutManager(new LinearLayoutManager(MyEvaluate_Act.this));
                        lvEvaluate.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();

                    } else {
                        ToastUtil.showToast(MyEvaluate_Act.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 分页获取评价信息
     */
    private void queryMyEvalInfo(int pageNo, String evalTag) {
        String empNo = SharedPreferencesUtil.getEmpNo(this);
        String groupCode = SharedPreferencesUtil.getGroupCode(this);
        HttpUtils utils = new HttpUtils(15000);
        RequestParams p = new RequestParams();
        p.addBodyParameter("empNo", empNo);
        p.addBodyParameter("pageNo", pageNo + "");
        // The page size is fixed at 20 and matches the arithmetic load-more depends on.
        p.addBodyParameter("pageSize", "20");
        p.addBodyParameter("evalTag", evalTag);
        p.addBodyParameter("groupCode", groupCode);
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        utils.send(HttpRequest.HttpMethod.POST, "https://express.example/expressPlatform/orderEval/queryMyEvalInfo", p, new RequestCallBack() {

            @Override
            public void onFailure(HttpException error, String msg) {
                hideLoadView();
                if (pageNo > 1 && MyEvaluate_Act.this.pageNo == pageNo) {
                    MyEvaluate_Act.this.pageNo = pageNo - 1;
                }
                ToastUtil.showToast(MyEvaluate_Act.this, getString(R.string.net_fail));
            }

            @Override
            public void onSuccess(ResponseInfo response) {
                String backresult = response.result.toString();
                System.out.println("backresult==" + backresult);
                hideLoadView();
                try {
                    JSONObject object = new JSONObject(backresult);
                    if ("1".equals(Utils.cheke(backresult))) {
                        // Only page 1 clears the list, so a refresh or a new tag filter replaces
                        // the rows while later pages extend them.
                        if (1 == pageNo) {
                            mList.clear();
                        }
                        // The whole response is parsed again with Gson to get both the row list
                        // and the total that load-more checks.
                        evaluateResult = GsonNewUtils.toObj(backresult, EvaluateResult.class);
                        mList.addAll(evaluateResult.result.getList());
                        adapter2.notifyDataSetChanged();

                    } else {
                        if (pageNo > 1 && MyEvaluate_Act.this.pageNo == pageNo) {
                            MyEvaluate_Act.this.pageNo = pageNo - 1;
                        }
                        ToastUtil.showToast(MyEvaluate_Act.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        });
    }

    @Override
    public void onSelected(String smallTitle) {
        // The tag is the text before the first space of the selected label, so a label "Fast 12"
        // becomes "Fast".
        evalTag = smallTitle.substring(0, smallTitle.indexOf(" "));
        // Resetting to page 1 makes the next response replace the rows instead of adding to the
        // previous tag's results.
        pageNo = 1;
        queryMyEvalInfo(pageNo, evalTag);
    }
}

/*
 * Summary screen that sends the chosen date range, an optional batch and an optional station to
 * the server. It fills bill and goods counts for operation codes 1, 9 and 10 from the reply.
 * onCreate builds the views and starts two independent requests that fill the station and batch
 * spinners; each request is tried at most three times. AllQreey copies its filters into the
 * mDetail fields when it sends a query. Tapping a summary row opens StatisticsDetailActivity with
 * those saved filters, not the current spinner state, so the detail screen follows the last query
 * sent.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.StationAdapter;
import com.valtavik.xywl.bean.BatchBean;
import com.valtavik.xywl.bean.StationBean;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汇总页面
 */
public class StatisticsActivity extends Activity implements View.OnClickListener {
    private Spinner mSpstites;
    private TextView mStartTime;
    private TextView mEndTime;
    private TextView mListViewTitle;
    private LinearLayout mLLGet;
    private LinearLayout mLLSend;
    private LinearLayout mLLFinish;
    private TextView mtvGetBillCount;
    private TextView mtvGetGoodsCount;
    private TextView mtvSendBillCount;
    private TextView mtvSendGoodsCount;
    private TextView mtvFinishBillCount;
    private TextView mtvFinishGoodsCount;
    private Button mQreey;
    private ImageView mBack;

    private Calendar calendar;
    private Dialog mDialog;
    /**
     * These mDetail values are a copy of the filters from the last AllQreey call. The times stay 0
     * and the strings null until a query with both dates set has run.
     */
    private long mDetailStartTime;
    private long mDetailEndTime;
    private String mDetailBatchNo;
    private String mDetailOpCode;
    private String mDetailQryNodeNo;
    /**
     * A null station means no qryNodeNo parameter is sent; it is null when the spinner's first
     * row, the hint, is selected.
     */
    private StationBean mSelectStation;

    /**
     * Index 0 holds the hint row that queryOwnerNodes inserts, so spinner positions index this
     * list directly; both adapters wrap these same lists.
     */
    private ArrayList<StationBean> mStationList;
    private ArrayAdapter siteAdapter;
    private AlertDialog mStationDialog;
    private Calendar startTimeCalendar;
    private Calendar endTimeCalendar;

    private Spinner spinner;
    private ArrayAdapter batchAdapter;
    private ArrayList<BatchBean.ResultBean> batchData;
    private DatePickerDialog dialog;

    /**
     * A null batch number means no batchNo parameter is sent; it is set to null when the
     * placeholder row at position 0 is chosen.
     */
    private String batchNo = null;
    /**
     * These count attempts and are never reset, so each loader sends at most three requests over
     * the activity's life: the first call plus two retries after failures.
     */
    private int nodeCount = 0;
    private int loadBatchCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which Android enforces by
        // throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.act_statistics);
        init();
        event();
        // Both dates default to today's date string, so the summary query can run without opening
        // a date picker.
        mStartTime.setText(Utils.getDateStr());
        mEndTime.setText(Utils.getDateStr());
    }
    private void init() {
        mStationList = new ArrayList<>();
        //初始化控件
        mSpstites = (Spinner) findViewById(R.id.sp_statistics_sites);
        siteAdapter = new ArrayAdapter<StationBean>(this, android.R.layout.simple_list_item_1, mStationList);
        mSpstites.setAdapter(siteAdapter);
        mSpstites.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null)
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER);

                // Position 0 is the hint row added at index 0 by queryOwnerNodes, so it maps to
                // "no station". Any other position indexes mStationList directly.
                if (position == 0) {
                    mSelectStation = null;
                } else {
                    mSelectStation = mStationList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mStartTime = (TextView) findViewById(R.id.startTime);
        mEndTime = (TextView) findViewById(R.id.endTime);
        mListViewTitle = (TextView) findViewById(R.id.tv_listViewTitle);
        mLLGet = (LinearLayout) findViewById(R.id.ll_get);
        mLLSend = (LinearLayout) findViewById(R.id.ll_send);
        mLLFinish = (LinearLayout) findViewById(R.id.ll_finish);
        mtvGetBillCount = (TextView) findViewById(R.id.tv_getBillCount);
        mtvGetGoodsCount = (TextView) findViewById(R.id.tv_getGoodsCount);
        mtvSendBillCount = (TextView) findViewById(R.id.tv_sendBillCount);
        mtvSendGoodsCount = (TextView) findViewById(R.id.tv_sendGoodsCount);
        mtvFinishBillCount = (TextView) findViewById(R.id.tv_finishBillCount);
        mtvFinishGoodsCount = (TextView) findViewById(R.id.tv_finishGoodsCount);
        mQreey = (Button) findViewById(R.id.AllQreey_Qreey);
        mBack= (ImageView) findViewById(R.id.aggregate_back);

        spinner= (Spinner) findViewById(R.id.sp_batch);
        batchData=new ArrayList<>();
        batchAdapter=new ArrayAdapter<BatchBean.ResultBean>(this, android.R.layout.simple_list_item_1, batchData);
        spinner.setAdapter(batchAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                if (tv != null)
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER);
                // Position 0 is the placeholder that loadBatch inserts at index 0 and maps to "no
                // batch". Later rows give the batch's class id as the number sent.
                if (position==0){
                    batchNo=null;
                }else {
                    batchNo=batchData.get(position).getClassId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Both loaders send asynchronous requests; their callbacks add rows to the lists the
        // adapters already wrap and then notify them.
        loadBatch();
        queryOwnerNodes();
    }


    private void event() {
        mBack.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mQreey.setOnClickListener(this);
        mLLGet.setOnClickListener(this);
        mLLSend.setOnClickListener(this);
        mLLFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three summary rows open the detail screen with codes 1, 9 and 10, the same OPCODE
        // values that AllQreey reads from the reply.
        switch (v.getId()) {
            case R.id.AllQreey_Qreey:
                AllQreey();
                break;
            case R.id.aggregate_back:
                finish();
                break;
            case R.id.endTime:
                getEndTime();
                break;
            case R.id.startTime:
                getStartTime();
                break;
            case R.id.ll_get:
                qryDetail(1);
                break;
            case R.id.ll_send:
                qryDetail(9);
                break;
            case R.id.ll_finish:
                qryDetail(10);
                break;
            default:
                break;
        }
    }

    private void getStartTime() {
        calendar = Calendar.getInstance();
        // The returned Calendar is kept in startTimeCalendar, but AllQreey reads the start date
        // from mStartTime's text.
        startTimeCalendar = Utils.showDatePickerDialog(this, mStartTime, calendar);
    }

    /**
     * 选择结束日期
     */
    public void getEndTime() {
        calendar = Calendar.getInstance();
        endTimeCalendar = Utils.showDatePickerDialog(this, mEndTime, calendar);

    }

    /**
     * 查询汇总信息
     */
    private void AllQreey() {
        String startDate = mStartTime.getText().toString();
        String endDate = mEndTime.getText().toString();
        // Both date texts must be non-empty; otherwise only a toast is shown and no request is
        // sent.
        if (!("".equals(startDate)) && !("".equals(endDate))) {
            mDialog = Utils.createLoadingDialog(StatisticsActivity.this, getString(R.string.querying));
            mDialog.show();
            long StartLong = Utils.StringDateToLong(startDate);
            // The end bound is the parsed end date plus 86,400,000 ms (one day). Choosing the same
            // date for start and end therefore sends a window one day long from the parsed start.
            long endTime = Utils.StringDateToLong(endDate) + 24 * 60 * 60 * 1000;
            mDetailStartTime = StartLong;
            mDetailEndTime = endTime;
            // The HttpUtils instance is given a 10,000 ms timeout; the other two loaders use the
            // same value.
            HttpUtils http = new HttpUtils(10 * 1000);
            RequestParams p = new RequestParams();
            p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(StatisticsActivity.this));
            p.addBodyParameter("startTime", "" + StartLong);
            p.addBodyParameter("endTime", "" + endTime);
            // The saved detail filters are cleared on every query, so a batch or station dropped
            // since the last query is not passed on to the detail screen.
            mDetailBatchNo = null;
            mDetailQryNodeNo = null;
            if (!TextUtils.isEmpty(batchNo)) {
                p.addBodyParameter("batchNo", batchNo);
                mDetailBatchNo = batchNo;
            }
            if (mSelectStation != null) {
                p.addBodyParameter("qryNodeNo", mSelectStation.nodeNo);
                mDetailQryNodeNo = mSelectStation.nodeNo;
            }
            p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
            // The token and app version go in headers; the user number, times, filters and
            // language go as body parameters.
            p.addHeader("token", SharedPreferencesUtil.getToken(StatisticsActivity.this));
            p.addHeader("version", LazyUtil.getAppVersionName(this));
            http.send(HttpRequest.HttpMethod.POST, "http://logistics.example/expressPlatform/express/order/queryOrderSumNum"
                    , p, new RequestCallBack() {
                        @Override
                        public void onFailure(HttpException e, String msg) {
                            ToastUtil.showToast(StatisticsActivity.this, getString(R.string.net_fail));
                            mDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(ResponseInfo response) {
                            String result = response.result.toString();
                            LogUtil.d("汇总查询---" + result);
                            //重置数值
                            mtvGetBillCount.setText("0");
                            mtvGetGoodsCount.setText("0");
                            mtvSendBillCount.setText("0");
                            mtvSendGoodsCount.setText("0");
                            mtvFinishBillCount.setText("0");
                            mtvFinishGoodsCount.setText("0");
                            mDialog.dismiss();
                            try {
                                JSONObject object = new JSONObject(result);
                                // Here resultCode is compared as the string "1". A missing key
                                // throws JSONException, which is caught below with the counts left
                                // at "0". With any other code the server's errorMsg is toasted and
                                // the counts are blanked rather than zeroed.
                                if ("1".equals(object.getString("resultCode"))) {
                                    JSONArray resultArray = object.getJSONArray("result");

                                    for (int i = 0; i < resultArray.length(); i++) {
                                        JSONObject obj = resultArray.getJSONObject(i);
                                        String OPCODE = obj.optString("OPCODE");
                                        // Only OPCODE 1, 9 and 10 are shown; other codes are
                                        // skipped. PS fills the bill count and JS the goods count,
                                        // each defaulting to "0". If two entries share a code, the
                                        // later one overwrites the earlier.
                                        switch (OPCODE) {
                                            case "1":
                                                mtvGetBillCount.setText(obj.optString("PS", "0"));

                                                mtvGetGoodsCount.setText(obj.optString("JS", "0"));
                                                break;
                                            case "9":
                                                mtvSendBillCount.setText(obj.optString("PS", "0"));
                                                mtvSendGoodsCount.setText(obj.optString("JS", "0"));
                                                break;
                                            case "10":
                                                mtvFinishBillCount.setText(obj.optString("PS", "0"));
                                                mtvFinishGoodsCount.setText(obj.optString("JS", "0"));
                                                break;
                                        }

                                    }
                                } else {
                                    ToastUtil.showToast(StatisticsActivity.this, object.getString("errorMsg"));
                                    mtvGetBillCount.setText(null);
                                    mtvGetGoodsCount.setText(null);
                                    mtvSendBillCount.setText(null);
                                    mtvSendGoodsCount.setText(null);
                                    mtvFinishBillCount.setText(null);
                                    mtvFinishGoodsCount.setText(null);
                                    mDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                // Parse errors are only printed; the counts stay at the "0" set
                                // above.
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtil.showToast(StatisticsActivity.this, getString(R.string.pleaseChooseTime));
        }

    }

    /**
     * 站点查询
     */
    private void queryOwnerNodes() {
        // The counter goes up before the check, so the first call is attempt 1 and the retry in
        // onFailure can run at most twice.
        nodeCount++;
        if (nodeCount <= 3) {
            // The list is cleared and the hint re-added on every attempt, so a retry does not
            // duplicate the hint row. The adapter is only notified after a successful reply.
            mStationList.clear();
            mStationList.add(new StationBean(getString(R.string.nextStationHint)));
            HttpUtils http = new HttpUtils(10 * 1000);
            RequestParams Params = new RequestParams();
            Params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
            Params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
            Params.addHeader("token", SharedPreferencesUtil.getToken(this));
            Params.addHeader("version", LazyUtil.getAppVersionName(this));
            http.send(HttpRequest.HttpMethod.POST, "http://logistics.example/expressPlatform/express/order/queryOwnerNodes"
                    , Params, new RequestCallBack() {
                        @Override
                        public void onSuccess(ResponseInfo responseInfo) {
                            try {
                                JSONObject responseObj = new JSONObject(responseInfo.result.toString());
                                // Unlike AllQreey, this reads resultCode as a number with optInt,
                                // which yields 0 when the key is absent and so takes the error
                                // branch.
                                if (responseObj.optInt("resultCode") == 1) {
                                    JSONArray resultArray = responseObj.getJSONArray("result");
                                    for (int i = 0; i < resultArray.length(); i++) {
                                        mStationList.add(new StationBean(resultArray.getJSONObject(i)));
                                    }
                                    siteAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(StatisticsActivity.this, responseObj.optString("errorMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(StatisticsActivity.this, R.string.net_fail, Toast.LENGTH_SHORT).show();
                            // A network failure shows a toast and retries at once, with no delay,
                            // until the three-attempt limit in the counter is used up.
                            queryOwnerNodes();
                        }
                    });
        }
    }

    /**
     * Loads the batch list with the same three-attempt limit as queryOwnerNodes. A network failure
     * retries without a toast, and a non-1 resultCode leaves the spinner empty.
     */
    private void loadBatch() {
        loadBatchCount++;
        if (loadBatchCount <= 3) {
            HttpUtils httpUtils = new HttpUtils(10 * 1000);
            RequestParams p = new RequestParams();
            p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
            p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
            p.addHeader("token", SharedPreferencesUtil.getToken(this));
            p.addHeader("version", LazyUtil.getAppVersionName(this));
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://logistics.example/expressPlatform/express/order/queryBasWorkClass", p, new RequestCallBack() {
                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    BatchBean batchBean = new Gson().fromJson(responseInfo.result.toString(),
                            new TypeToken<BatchBean>() {
                            }.getType());
                    if (batchBean.getResultCode() == 1) {
                        // Server rows are appended first and the "no batch" placeholder is then
                        // inserted at index 0. Spinner position 0 is thus the placeholder and
                        // position n is server row n-1.
                        batchData.addAll(batchBean.getResult());
                        BatchBean.ResultBean resultBean = new BatchBean.ResultBean();
                        resultBean.setClassName(getString(R.string.error_noBatch));
                        batchData.add(0, resultBean);
                        batchAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    loadBatch();
                }
            });
        }
    }

    /**
     * Builds the station dialog on first use and shows the same instance on later calls. Its
     * adapter gets mStationList, the list the spinner also uses. A tap assigns the tapped entry
     * directly, so index 0 gives the hint entry rather than null as the spinner does.
     */
    private void showStationListDialog() {
        if (mStationDialog == null) {
            mStationDialog = new AlertDialog.Builder(StatisticsActivity.this).create();
            View rootView = View.inflate(StatisticsActivity.this, R.layout.dialog_site_choose, null);
            ListView listView = (ListView) rootView.findViewById(R.id.listview);
            mStationDialog.setView(rootView, 0, 0, 0, 0);
            listView.setAdapter(new StationAdapter(mStationList));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSelectStation = mStationList.get(position);
                    mStationDialog.dismiss();
                }
            });
        }
        mStationDialog.show();
    }

    /**
     * Opens the detail screen with the filters saved by the last AllQreey call; before any query
     * the times are 0 and the batch and station are null. The op code is passed as a String, for
     * example "9" for the send row.
     */
    private void qryDetail(int opCode) {
        Intent intent = new Intent(this, StatisticsDetailActivity.class);
        intent.putExtra("startTime", mDetailStartTime);
        intent.putExtra("endTime", mDetailEndTime);
        intent.putExtra("batchNo", mDetailBatchNo);
        intent.putExtra("qryNodeNo", mDetailQryNodeNo);
        intent.putExtra("opCode", "" + opCode);
        startActivity(intent);
    }

}

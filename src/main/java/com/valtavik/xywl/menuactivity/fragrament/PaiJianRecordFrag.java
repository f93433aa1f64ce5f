/*
 * Shows a paged list of order records for a chosen date range, fetched over HTTP into a
 * pull-to-refresh list. Both date fields start at the current date string, and clicking either
 * opens a picker. A picked date is kept only if start stays no later than end, and it then starts
 * a fresh query from page one. qry sends the range, page and user details, then either replaces
 * the shared list (page one) or appends to it and rebinds the adapter. pageNo, totalCount and
 * newData are shared by the refresh, load-more and query callbacks, and load-more stops once the
 * list holds totalCount items.
 */
package com.valtavik.xywl.menuactivity.fragrament;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.CollectionAdapter2;
import com.valtavik.xywl.bean.CollectionBean;
import com.valtavik.xywl.bean.LightTrance;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.TimePickerViewUtil;
import com.valtavik.xywl.until.TimeUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.UiUtils;
import com.valtavik.xywl.until.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投递记录排件记录
 */

public class PaiJianRecordFrag extends Fragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the record type argument.
     */
    private static final String TYPE = "recordType";
    private static final int TYPE_REGISTER = 1;
    private TextView mStartTime;
    private TextView mEndTime;
    private Button btn_qry;
    private ListView listview;
    private Dialog mDialog;
    private LinearLayout expandLayout;
    private TextView mTvTicketNum;
    private TextView mTvItmeNum;
    private TextView mTvTotalMonye;
    private TextView mTvInsurance;
    private TextView mTvFreight;
    private TextView mTvOther;
    private TextView mTvCod;
    private PopupWindow popupWindow;
    private int popupWidth;
    private int popupHeight;
    /**
     * Holds only the most recent request, because each qry call overwrites it, so onDestroyView
     * can cancel just that one.
     */
    private HttpHandler httpHandler;
    /**
     * Record count the server reports for the current range; load-more compares it with
     * newData.size() to decide whether another page exists.
     */
    private int totalCount;
    /**
     * One-based page of the latest request: reset to 1 by refresh, the query button and date
     * changes, raised by load-more, and stepped back when a request fails.
     */
    private int pageNo = 1;
    Unbinder unbinder;
    /**
     * Records gathered across pages; cleared only when a page-one response succeeds.
     */
    private ArrayList<CollectionBean> newData = new ArrayList<>();
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.sm)
    SmartRefreshLayout sm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_shoujian, null);
        // Binding must come before initView, because initView registers listeners on sm, which
        // only the binding assigns.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // The popup is built once per view, and its content is measured here so showPopupWindow
        // can place it without measuring again.
        initPopupWindow();
        return view;
    }


    public static PaiJianRecordFrag newInstance(int recordType) {
        Bundle args = new Bundle();
        args.putInt(PaiJianRecordFrag.TYPE, recordType);
        PaiJianRecordFrag fragment = new PaiJianRecordFrag();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        mStartTime = (TextView) view.findViewById(R.id.startTime);
        mEndTime = (TextView) view.findViewById(R.id.endTime);
        btn_qry = (Button) view.findViewById(R.id.btn_qry);
        listview = (ListView) view.findViewById(R.id.listview);
        expandLayout = (LinearLayout) view.findViewById(R.id.expand_statistical);
        mTvTicketNum = (TextView) view.findViewById(R.id.tv_statistical_ticket_num);
        mTvItmeNum = (TextView) view.findViewById(R.id.tv_statistical_item_num);
        mTvTotalMonye = (TextView) view.findViewById(R.id.tv_statistical_total_money);
        mTvTotalMonye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }


        });

        btn_qry.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);

        // Both dates start as the same day; qry adds a day to the end value, so this default still
        // queries a one-day window.
        mStartTime.setText(Utils.getDateStr());
        mEndTime.setText(Utils.getDateStr());
        sm.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1, so a successful response clears the list and
                // replaces it.
                pageNo = 1;
                qry(pageNo);
            }
        });
        sm.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: with totalCount 23 and a page size of 10, pages 1 to 3 bring newData to
                // 23 items, so a fourth load-more only shows the no-more toast and ends loading
                // without a request.
                if (newData.size() >= totalCount) {
                    ToastUtil.showToast(getActivity(), getString(R.string.noMore));
                    refreshlayout.finishLoadmore();
                } else {
                    // Raised before the request is sent; if it fails, onFailure steps it back so
                    // the next load-more asks for the same page again.
                    pageNo++;
                    qry(pageNo);
                }

            }
        });
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.money_detail_layout, null);
        mTvInsurance = (TextView) contentView.findViewById(R.id.tv_statistical_insurance);
        mTvFreight = (TextView) contentView.findViewById(R.id.tv_statistical_freight);
        mTvOther = (TextView) contentView.findViewById(R.id.tv_statistical_other);
        mTvCod = (TextView) contentView.findViewById(R.id.tv_statistical_cod);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // Measuring with UNSPECIFIED gives the content's natural size before it has ever been
        // shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();

    }

    private void showPopupWindow() {
        System.out.println("ShoujianRecordFrag.showPopupWindow");
        // Guards against showing the popup a second time on repeated clicks.
        if (!popupWindow.isShowing()) {
            int[] location = new int[2];
            mTvTotalMonye.getLocationOnScreen(location);
            System.out.println(location[1] + "/" + popupHeight);
            // Places the popup's top-left one popup width right of the label's left edge and one
            // popup height above its top; e.g. label at (100, 800) with a 200×150 popup gives
            // (300, 650).
            popupWindow.showAtLocation(mTvTotalMonye, Gravity.NO_GRAVITY,
                    location[0] + popupWidth, location[1] - popupHeight);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qry:
                // The assignment resets the field to 1 and passes 1 in the same step.
                qry(pageNo = 1);
                break;
            case R.id.startTime:
                try {
                    final String statTime = mStartTime.getText().toString();
                    // The picker opens only when the field has text; a parse failure is printed
                    // and no picker is shown.
                    if (!statTime.isEmpty()) {
                        Date cruntime = TimeUtil.stringToDate(statTime, TimeUtil.dateFormatYMD);

                        TimePickerViewUtil.show(getActivity(), cruntime);
                        TimePickerViewUtil.setListenr(new TimePickerViewUtil.SleteListenr() {
                            @Override
                            public void slete(String time) {
                                String endTime = mEndTime.getText().toString();

                                // A positive compare means the picked start is later than the end,
                                // so the old start is kept; equal dates are accepted.
                                if (TimeUtil.compare_date(time, endTime) > 0) {

                                    ToastUtil.showToast(getActivity(), "开始日期不能大于结束日期");
                                } else {
                                    mStartTime.setText(time);
                                    qry(pageNo = 1);
                                }
                            }
                        });
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.endTime:
                try {
                    String endTime = mEndTime.getText().toString();
                    if (!endTime.isEmpty()) {
                        Date end = TimeUtil.stringToDate(endTime, TimeUtil.dateFormatYMD);
                        TimePickerViewUtil.show(getActivity(), end);
                        TimePickerViewUtil.setListenr(new TimePickerViewUtil.SleteListenr() {
                            @Override
                            public void slete(String time) {
                                String startTime = mStartTime.getText().toString();

                                // Rejects an end date earlier than the current start; equal dates
                                // pass and trigger a page-one query.
                                if (TimeUtil.compare_date(startTime, time) > 0) {

                                    ToastUtil.showToast(getActivity(), "结束日期不能小于开始日期");
                                } else {
                                    mEndTime.setText(time);
                                    qry(pageNo = 1);
                                }
                            }
                        });
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 获取时间
     */
    private void getTime(TextView showTimeView) {
        Calendar calendar = Calendar.getInstance();
        Utils.showDatePickerDialog(getActivity(), showTimeView, calendar);
    }


    private void qry(int pageNo) {
        final String startDate = mStartTime.getText().toString();
        final String endDate = mEndTime.getText().toString();

        // Returns before the loading dialog is created, so nothing is left to dismiss.
        if ("".equals(startDate) || "".equals(endDate)) {
            ToastUtil.showToast(getActivity(), getString(R.string.pleaseChooseTime));
            return;
        }
        // A new dialog replaces mDialog on each call; the callbacks dismiss whichever one the
        // field holds when they run.
        mDialog = Utils.createLoadingDialog(getActivity(), getString(R.string.querying));
        mDialog.show();

        long StartLong = Utils.StringDateToLong(startDate);
        // 86,400,000 ms fits in int range, so the int multiplication does not overflow before
        // widening.
        long oneDayLong = 1000 * 60 * 60 * 24;
        // Moves the end forward by one day so the whole end date is included; with equal start and
        // end this spans 24 hours.
        long EndLong = Utils.StringDateToLong(endDate) + oneDayLong;
        HttpUtils http = new HttpUtils(15 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(getActivity()));
        params.addBodyParameter("startTime", StartLong + "");
        params.addBodyParameter("endTime", EndLong + "");
        // Page size is fixed at 10; load-more relies on totalCount, not on this size, to decide
        // when to stop.
        params.addBodyParameter("pageSize", "10");
        params.addBodyParameter("type", "2");
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("lan", LanguageUtil.getLanConfig(getActivity()));
        params.addHeader("token", SharedPreferencesUtil.getToken(getActivity()));
        params.addHeader("version", LazyUtil.getAppVersionName(getActivity()));

        String url = "http://api.example/expressPlatform/express/order/queryOrderSumDetailNew";
        httpHandler = http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // Dismissed before parsing, so a JSON error still leaves no dialog on screen.
                mDialog.dismiss();
                hideLoadView();
                try {
                    JSONObject responseObj = new JSONObject(responseInfo.result.toString());
                    LogUtil.d("查询详情--" + responseObj.toString());
                    // Only resultCode 1 counts as success; any other code shows errorMsg and
                    // leaves the list as it was.
                    if (responseObj.optInt("resultCode") == 1) {
                        JSONObject obj = responseObj.getJSONObject("result");
                        totalCount = obj.getInt("total");

                        JSONArray resultArray = obj.getJSONArray("list");
                        // This pageNo is the parameter captured when the request was sent, not the
                        // field, so only a page-one response clears the list.
                        if (pageNo == 1) {
                            newData.clear();
                        }
                        for (int i = 0; i < resultArray.length(); i++) {
                            newData.add(new CollectionBean(resultArray.getJSONObject(i)));
                        }

                        // The scroll position is saved before setAdapter resets the list and is
                        // restored only for later pages, so appended rows keep the reader in place
                        // while page one starts at the top.
                        int firstVisible = listview.getFirstVisiblePosition();
                        View firstChild = listview.getChildAt(0);
                        int firstTop = firstChild == null ? 0 : firstChild.getTop();
                        listview.setAdapter(new CollectionAdapter2(getActivity(), newData));
                        if (pageNo > 1) {
                            listview.setSelectionFromTop(firstVisible, firstTop);
                        }
                        // The empty view shows only when no records have been gathered.
                        viewEmpty.setVisibility(newData.size() > 0 ? View.GONE : View.VISIBLE);
                    } else {
                        Toast.makeText(getActivity(), responseObj.optString("errorMsg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                mDialog.dismiss();
                hideLoadView();
                // Rolls the field back to the page before the failed one, e.g. a failed page 3
                // leaves it at 2; page-one failures leave it at 1.
                if (pageNo > 1) {
                    PaiJianRecordFrag.this.pageNo = pageNo - 1;
                }
                Toast.makeText(getActivity(), getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sums per-record amounts into the statistics views: the ticket count is the list size, the
     * item count adds cargoCnt, and the subtotals are shown as raw doubles while the total uses
     * two decimals.
     */
    private void statistical(ArrayList<LightTrance> newData) {
        int statisticalNum = 0;
        double totalPay = 0;
        double cod = 0;
        double freight = 0;
        double other = 0;
        double insurance = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        for (LightTrance lightTrance : newData) {

            // Only payside 1 records count toward the total; e.g. fee 10, inusFee 2 and advFee 1.5
            // add 13.5, while the subtotals take every record's amounts whatever its payside.
            if (lightTrance.payside == 1) {
                totalPay += lightTrance.fee + lightTrance.inusFee + lightTrance.advFee;
            }
            freight += lightTrance.fee;
            insurance += lightTrance.inusFee;
            other += lightTrance.advFee;
            cod += lightTrance.cod;
            statisticalNum += lightTrance.cargoCnt;
        }
        mTvTicketNum.setText(String.format(getString(R.string.ticketNum), newData.size() + ""));
        mTvItmeNum.setText(String.format(getString(R.string.statisticalNum), statisticalNum + ""));
        mTvTotalMonye.setText(String.format(getString(R.string.totalPay), df.format(totalPay) + ""));
        mTvCod.setText(cod + "");
        mTvFreight.setText(freight + "");
        mTvOther.setText(other + "");
        mTvInsurance.setText(insurance + "");
        expandLayout.setVisibility(newData != null && newData.size() > 0 ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the latest request so its callbacks do not work against a view that is being
        // destroyed.
        if (httpHandler != null) {
            httpHandler.cancel();

        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Unbinding nulls viewEmpty and sm, so they must not be used after this point.
        unbinder.unbind();
    }

    /**
     * 隐藏刷新
     */
    public void hideLoadView() {
        // Called from both query callbacks, so the refresh layout is updated whether the request
        // succeeds or fails.
        UiUtils.hideLoadView(sm);
    }

}

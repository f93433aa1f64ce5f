/*
 * Shows a paged list of order records between a chosen start and end date, with totals for
 * records, items and fees. Taps on either date open a picker; a valid choice, the query button,
 * pull-to-refresh and load-more all lead to qry with a page number. qry posts the date range as
 * epoch milliseconds along with the user, token and language. On success it either replaces or
 * extends newData, depending on the page, then rebuilds the totals and the list adapter. The
 * pageNo field, totalCount and newData are shared between the listeners and the HTTP callbacks,
 * and load-more stops once newData has reached totalCount.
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
import com.valtavik.xywl.adapter.CollectionAdapter;
import com.valtavik.xywl.bean.CollectionBean;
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

public class ShoujianRecordFrag extends Fragment implements View.OnClickListener{

    /**
     * Argument key under which newInstance stores the record type.
     */
    private static final String TYPE = "recordType";
    private Dialog mDialog;
    private TextView mStartTime;
    private TextView mEndTime;
    private Button btn_qry;
    private ListView listview;
    private LinearLayout expandLayout;
    private TextView mTvTicketNum;
    private TextView mTvItmeNum;
    private TextView mTvTotalMonye;
    private PopupWindow popupWindow;
    private HttpHandler httpHandler;
    private int popupWidth;
    private int popupHeight;
   /**
    * Bound by ButterKnife in onCreateView, so it is null until the bind call has run.
    */
   @BindView(R.id.sm)
    SmartRefreshLayout sm;
    /**
     * Page last requested, counted from 1; any fresh query resets it to 1 and load-more raises it.
     */
    private int pageNo=1;
    /**
     * Record total reported by the server on the last success; load-more compares it with the size
     * of newData.
     */
    private int totalCount;
    /**
     * Records from every page loaded so far; cleared only when a page-1 response arrives.
     */
    private ArrayList<CollectionBean> newData = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.viewEmpty)
    View viewEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_shoujian,null);
        // Binding must come before initView, because initView registers listeners on sm, which is
        // injected here.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        //初始化popupwindow
       initPopupWindow();
        return view;
    }

    private static final int TYPE_REGISTER = 1;
    private static final  int TYPE_SENDER=6;
    /**
     * The record type travels in the fragment arguments, so it survives the system recreating the
     * fragment.
     */
    public static ShoujianRecordFrag newInstance(int recordType) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE,recordType);
        ShoujianRecordFrag messageFragment = new ShoujianRecordFrag();
        messageFragment.setArguments(bundle);
        return messageFragment;
    }


    private void initView(View view)
    {
        mStartTime = (TextView) view.findViewById(R.id.startTime);
        mEndTime = (TextView) view.findViewById(R.id.endTime);
        btn_qry = (Button) view.findViewById(R.id.btn_qry);
        listview = (ListView) view.findViewById(R.id.listview);
        mTvTicketNum = (TextView) view.findViewById(R.id.tv_statistical_ticket_num);
        mTvItmeNum = (TextView) view.findViewById(R.id.tv_statistical_item_num);
        mTvTotalMonye = (TextView) view.findViewById(R.id.tv_statistical_total_money);
        expandLayout = (LinearLayout) view.findViewById(R.id.expand_statistical);
        mTvTotalMonye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        btn_qry.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        // Both dates start as the same date string, so the first query covers a single day.
        mStartTime.setText(Utils.getDateStr());
        mEndTime.setText(Utils.getDateStr());

        sm.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, which makes the success callback clear
                // newData before filling it.
                pageNo = 1;
                qry(pageNo);
            }
        });

        sm.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // With totalCount 25 and pages of 10, newData holds 25 after pages 1 to 3, so a
                // fourth load-more only shows the no-more toast.
                if (newData.size() >= totalCount) {

                    ToastUtil.showToast(getActivity(), getString(R.string.noMore));

                    // No request is sent on this path, so the load-more footer is ended here
                    // directly.
                    refreshlayout.finishLoadmore();

                } else {

                    // The page number is raised before the request and is rolled back if the
                    // request fails.
                    pageNo++;
                    qry(pageNo);
                }
            }
        });

    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.money_detail_layout,null);
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        // Gives the popup a transparent ColorDrawable as its background.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //手动测量
        contentView.measure(0,0);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
    }
    private void showPopupWindow() {
        System.out.println("ShoujianRecordFrag.showPopupWindow");
        // Ignores taps while the popup is already visible.
        if(!popupWindow.isShowing()){
            int[] location = new int[2];
            mTvTotalMonye.getLocationOnScreen(location);
            System.out.println(location[1]+"/"+popupHeight);
            // Places the popup one popup-width right of the view's left edge and one popup-height
            // above its top; a view at (100, 800) with a 200x150 popup shows it at (300, 650).
            popupWindow.showAtLocation(mTvTotalMonye, Gravity.NO_GRAVITY,location[0]+popupWidth , location[1] - popupHeight);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.startTime:
                try {
                    String statTime = mStartTime.getText().toString();
                    if (!statTime.isEmpty()) {
                        // The current text presets the picker; if it does not parse in the day
                        // format, the ParseException is caught below and no picker appears.
                        Date cruntime = TimeUtil.stringToDate(statTime, TimeUtil.dateFormatYMD);
                        TimePickerViewUtil.show(getActivity(), cruntime);
                        // A new selection listener is registered on each tap; it checks the picked
                        // start against the end date currently shown.
                        TimePickerViewUtil.setListenr(new TimePickerViewUtil.SleteListenr() {
                            @Override
                            public void slete(String time) {
                                //比较开始日期和结束日期
                                String endTime = mEndTime.getText().toString();
                                // A positive result means the start is after the end; equal dates
                                // are accepted.
                                if (TimeUtil.compare_date(time, endTime) > 0) {
                                    ToastUtil.showToast(getActivity(), "开始日期不能大于结束日期");
                                } else {
                                    mStartTime.setText(time);
                                    // The assignment resets the field to 1 and also passes 1, so a
                                    // new range always starts from the first page.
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
                                //比较开始日期和结束日期
                                String startTime = mStartTime.getText().toString();
                                // Same check as for the start date, with the picked value now on
                                // the end side.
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
            case R.id.btn_qry:
                // A manual query also restarts paging at the first page.
                qry(pageNo = 1);
                break;
        }
    }
    private void getTime(TextView showTimeView) {
        final Calendar ca = Calendar.getInstance();
        Utils.showDatePickerDialog(getActivity(), showTimeView, ca);
    }

    /**
     * 查询相应类型的历史单
     */
    private void qry(final int pageNo) {
        // The parameter pageNo hides the field of the same name; the callbacks reach the field
        // through ShoujianRecordFrag.this.
        String startDate = mStartTime.getText().toString();
        String endDate = mEndTime.getText().toString();

        // If either date is empty, the method returns before any dialog is shown or any request is
        // made.
        if("".equals(startDate) || "".equals(endDate)){
            ToastUtil.showToast(getActivity(), getString(R.string.pleaseChooseTime));
            return;
        }

        // Each query creates a new loading dialog, held in mDialog so that the callbacks and
        // onDestroyView can dismiss it.
        mDialog = Utils.createLoadingDialog(getActivity(), getString(R.string.querying));
        mDialog.show();
        long StartLong = Utils.StringDateToLong(startDate);
        long EndLong = Utils.StringDateToLong(endDate);
        // 86,400,000 ms is one day, so the end bound falls a day after the parsed end date and
        // records on the end date itself are included.
        EndLong += 86400000;

        // Requests time out after 15 seconds.
        HttpUtils http = new HttpUtils(15000);
        RequestParams p = new RequestParams();
        p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(getActivity()));
        p.addBodyParameter("startTime", StartLong + "");
        p.addBodyParameter("endTime", EndLong + "");
        // The page size is fixed at 10 and must match the step load-more assumes against
        // totalCount.
        p.addBodyParameter("pageSize","10");
        p.addBodyParameter("type", "1");
        p.addBodyParameter("pageNo", String.valueOf(pageNo));

        p.addBodyParameter("lan", LanguageUtil.getLanConfig(getActivity()));
        p.addHeader("token", SharedPreferencesUtil.getToken(getActivity()));
        p.addHeader("version", LazyUtil.getAppVersionName(getActivity()));

        // The handler is kept so that onDestroyView can cancel a request still in flight.
        httpHandler = http.send(HttpRequest.HttpMethod.POST,
                "https://api.example/expressPlatform/express/order/queryOrderSumDetailNew", p,
                new RequestCallBack() {
                    @Override
                    public void onSuccess(ResponseInfo responseInfo) {
                        // The dialog and refresh indicators are closed before parsing, so they
                        // also close on a server error or a JSON error.
                        mDialog.dismiss();
                        hideLoadView();
                        try {
                            JSONObject jobj = new JSONObject(responseInfo.result.toString());
                            LogUtil.d("查询详情--"+jobj.toString());
                            int state = jobj.optInt("resultCode");
                            // Only resultCode 1 counts as success; any other code shows the
                            // server's errorMsg.
                            if (state == 1) {
                                JSONObject obj=jobj.getJSONObject("result");
                                totalCount=obj.getInt("total");
                                JSONArray arrs=obj.getJSONArray("list");
                                // Uses the page this request asked for, not the current field, to
                                // decide between replacing and appending.
                                if(pageNo==1)
                                {
                                    newData.clear();
                                }
                                for (int i = 0; i < arrs.length(); i++) {
                                    JSONObject resultObj = arrs.getJSONObject(i);
                                    CollectionBean bean = new CollectionBean(resultObj);
                                    newData.add(bean);
                                }
                                // Totals are recomputed over every page loaded so far, not just
                                // the page that just arrived.
                                statistical(newData);
                                // A fresh adapter is built over the whole accumulated list after
                                // each response.
                                listview.setAdapter(new CollectionAdapter(getActivity(),newData));
                                // The empty placeholder shows only when no record has been loaded.
                                viewEmpty.setVisibility(newData.size() > 0 ? View.GONE : View.VISIBLE);
                            } else {
                                String errorMessage = jobj.optString("errorMsg");
                                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed response is reported with the same message as a network
                            // failure.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                        // The rollback happens only if the field still holds this request's page,
                        // so a fresh query that has since reset the field to 1 is not overwritten;
                        // for example, a failed load of page 3 sets the field back to 2.
                        if (pageNo > 1 && ShoujianRecordFrag.this.pageNo == pageNo) {
                            ShoujianRecordFrag.this.pageNo = pageNo - 1;
                        }
                        mDialog.dismiss();
                        hideLoadView();
                        Toast.makeText(getActivity(), getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //统计查询返回的记录

    private void statistical(ArrayList<CollectionBean> newData) {
        // Adds up cargo counts and nine fee fields across all loaded records; for example, two
        // records with fees summing to 12.5 and 7 give 19.50.
        int statisticalNum =0;
        double totalPay=0.0;
        // Always shows two decimals, so 19.5 is displayed as 19.50.
        DecimalFormat df = new DecimalFormat("0.00");
        for (int i = 0; i < newData.size(); i++) {
            CollectionBean bean = newData.get(i);
                statisticalNum += bean.getCargoCnt();
                 totalPay += (bean.getFee() + bean.getBusinessFee() + bean.getDelFee() + bean.getTranFee() + bean.getReceGoodsFee()
                        + bean.getPkgFee() + bean.getLoadFee() + bean.getInusFee()+ bean.getRebateFee());

            }
        // The ticket count is the number of loaded records.
        mTvTicketNum.setText(String.format(getString(R.string.ticketNum),newData.size()+""));
        mTvItmeNum.setText(String.format(getString(R.string.statisticalNum), statisticalNum + ""));
        mTvTotalMonye.setText(String.format(getString(R.string.totalPay), df.format(totalPay)+""));
        //  set visibility when new data is come
        expandLayout.setVisibility((newData == null || newData.size() <= 0) ? View.INVISIBLE :
                View.VISIBLE);
        }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps callbacks from touching views that have been destroyed.
        if(httpHandler!=null)
            httpHandler.cancel();
        if(mDialog!=null)
            mDialog.dismiss();
        // Unbinding comes last, after the request and dialog have been dealt with.
        unbinder.unbind();
    }

    public void hideLoadView() {
        // Called from both the success and the failure callback to end the refresh indicators.
        UiUtils.hideLoadView(sm);
    }
}

/*
 * Fetches the records of one record type for a chosen date range from the server, lists them and
 * totals their counts and fees. newInstance stores the type in the arguments, and onCreateView
 * reads it back, finds the views, builds the fee-breakdown popup and binds viewEmpty through
 * ButterKnife. Tapping a date label opens a picker. A valid pick updates the label and calls qry.
 * qry posts the range as millisecond timestamps. Its callback turns each result item into a
 * LightTrance, passes the list to statistical for the summary and gives it to a new RecordAdapter.
 * onDestroyView cancels the pending request, closes the loading dialog and unbinds the views.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.RecordAdapter;
import com.valtavik.xywl.bean.LightTrance;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.TimePickerViewUtil;
import com.valtavik.xywl.until.TimeUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoujianRecordFrag2 extends Fragment implements View.OnClickListener {
    private TextView mStartTime;
    private TextView mEndTime;
    private Button btn_qry;
    private ListView listview;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Kept in a field so the request callbacks and onDestroyView can close the dialog the latest
     * query opened.
     */
    private Dialog mDialog;
    private LinearLayout expandLayout;
    private TextView mTvTicketNum;//统计单数
    private TextView mTvItmeNum;//统计的件数
    private TextView mTvTotalMonye;//统计的付款总额
    private TextView mTvInsurance;//保险费
    private TextView mTvFreight;//运费
    private TextView mTvOther;//其它费
    private TextView mTvCod;//货到付款
    private PopupWindow popupWindow;
    /**
     * Measured once in initPopupWindow and used by showPopupWindow to place the popup.
     */
    private int popupWidth;//popwindow的宽度
    private int popupHeight;//popwindow 的高度
    private FrameLayout fraTotalFee;
    /**
     * Handle of the latest request, kept so onDestroyView can cancel it.
     */
    private HttpHandler httpHandler;
    private static final int TYPE_SENDER = 6;
    private static final int TYPE_REGISTER = 1;
    /**
     * Sent as opCode and used to choose the payment rule in statistical. It stays 4 when the
     * arguments carry no "recordType" entry.
     */
    private int mRecordType = 4;

    private static final String TYPE = "recordType";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_shoujian, null);
        // The current value is the fallback, so a missing "recordType" entry leaves the type at 4.
        mRecordType = getArguments().getInt(TYPE, mRecordType);
        initView(view);
        initPopupWindow();
        // Runs after initView, and viewEmpty is filled only here. The callback in qry relies on it
        // being set by the time a query finishes.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Puts the record type under the "recordType" key that onCreateView reads back.
     */
    public static ShoujianRecordFrag2 newInstance(int recordType) {
        Bundle args = new Bundle();
        args.putInt(TYPE, recordType);

        ShoujianRecordFrag2 fragment = new ShoujianRecordFrag2();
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
        fraTotalFee = (FrameLayout) view.findViewById(R.id.fraTotalFee);


        //弹出累计付款金额的详情
        mTvTotalMonye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        btn_qry.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        // Both ends start at the same date string, so the first query covers a single day once qry
        // extends the end.
        mStartTime.setText(Utils.getDateStr());
        mEndTime.setText(Utils.getDateStr());

    }

    private void initPopupWindow() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.money_detail_layout, null);
        mTvInsurance = (TextView) popupView.findViewById(R.id.tv_statistical_insurance);
        mTvFreight = (TextView) popupView.findViewById(R.id.tv_statistical_freight);
        mTvOther = (TextView) popupView.findViewById(R.id.tv_statistical_other);
        mTvCod = (TextView) popupView.findViewById(R.id.tv_statistical_cod);
        // The last argument makes the popup focusable. The background drawable lets a touch
        // outside it close it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //先测量弹窗内容，以取得其宽高
        popupView.measure(0, 0);
        popupWidth = popupView.getMeasuredWidth();
        popupHeight = popupView.getMeasuredHeight();
    }

    /**
     * 显示PopupWindow
     *
     */
    private void showPopupWindow() {
        System.out.println("ShoujianRecordFrag.showPopupWindow");
        // Skips the call while the popup is open, so repeated taps do not show it twice.
        if (!popupWindow.isShowing()) {
            int[] location = new int[2];
            mTvTotalMonye.getLocationOnScreen(location);
            System.out.println(location[1] + "/" + popupHeight);
            // Places the popup one popup-height above the label and one popup-width to the right
            // of its left edge. For example, a label at (100, 800) and a 200x150 popup give (300,
            // 650).
            popupWindow.showAtLocation(mTvTotalMonye, Gravity.NO_GRAVITY, location[0] + popupWidth, location[1] - popupHeight);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qry:
                qry();
                break;

            case R.id.endTime:
                try {
                    String endstr = mEndTime.getText().toString();
                    // The picker opens only when the label has text. Text that does not parse ends
                    // in the ParseException catch, and no picker opens.
                    if (!endstr.isEmpty()) {
                        Date endDate = TimeUtil.stringToDate(endstr, TimeUtil.dateFormatYMD);

                        TimePickerViewUtil.show(getActivity(), endDate);
                        TimePickerViewUtil.setListenr(new TimePickerViewUtil.SleteListenr() {
                            @Override
                            public void slete(String time) {
                                String str = mStartTime.getText().toString();
                                // A positive result is treated as the start lying after the picked
                                // end, and that pick is rejected. Equal dates pass and give a
                                // one-day range.
                                long i = TimeUtil.compare_date(str, time);
                                if (i > 0) {
                                    ToastUtil.showToast(getActivity(), "结束日期不能小于开始日期");

                                } else {
                                    mEndTime.setText(time);
                                    qry();
                                }
                            }
                        });

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.startTime:
                try {
                    String startstr = mStartTime.getText().toString();
                    if (!startstr.isEmpty()) {
                        Date cruntime = TimeUtil.stringToDate(startstr, TimeUtil.dateFormatYMD);
                        TimePickerViewUtil.show(getActivity(), cruntime);
                        TimePickerViewUtil.setListenr(new TimePickerViewUtil.SleteListenr() {
                            @Override
                            public void slete(String time) {
                                String str = mEndTime.getText().toString();
                                // Same check with the arguments the other way round: the picked
                                // start is compared with the current end.
                                long i = TimeUtil.compare_date(time, str);
                                if (i > 0) {
                                    ToastUtil.showToast(getActivity(), "开始日期不能大于结束日期");
                                } else {
                                    mStartTime.setText(time);
                                    qry();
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
     * Opens the Utils date picker seeded with the current time, which writes into the given label.
     */
    private void getTime(final TextView showTimeView) {

        Calendar calendar = Calendar.getInstance();
        Utils.showDatePickerDialog(getActivity(), showTimeView, calendar);
    }


    /**
     * 查询流水记录
     */
    private void qry() {
        String startTime = mStartTime.getText().toString();
        String endTime = mEndTime.getText().toString();

        // Both labels must be non-empty before any request or loading dialog is created.
        if ("".equals(startTime) || "".equals(endTime)) {
            ToastUtil.showToast(getActivity(), getString(R.string.pleaseChooseTime));
            return;
        } else {
            mDialog = Utils.createLoadingDialog(getActivity(), getString(R.string.querying));
            mDialog.show();
            long StartLong = Utils.StringDateToLong(startTime);
            // Adds 86,400,000 ms (24 h) to the end so the end day itself is included. For example,
            // start and end both on the same day give a window one full day long from that day's
            // timestamp.
            long EndLong = Utils.StringDateToLong(endTime)+ 1000 * 60 * 60 * 24;
            // 10,000 ms timeout for the request.
            HttpUtils http = new HttpUtils(10000);
            RequestParams p = new RequestParams();

            p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(getActivity()));
            p.addBodyParameter("startTime", StartLong+"");
            p.addBodyParameter("endTime", EndLong+"");
            // The record type goes out as opCode. "type" is always "2" here.
            p.addBodyParameter("opCode", String.valueOf(mRecordType));
            p.addBodyParameter("type", "2");
            p.addBodyParameter("lan", LanguageUtil.getLanConfig(getContext()));
            p.addHeader("token", SharedPreferencesUtil.getToken(getActivity()));
            p.addHeader("version", LazyUtil.getAppVersionName(getActivity()));
            // The handle is stored so onDestroyView can cancel a request that is still running.
            httpHandler=http.send(HttpRequest.HttpMethod.POST,
                    "http://server.example/expressPlatform/express/order/queryOrderSumDetail",
                    p,
                    new RequestCallBack() {
                        @Override
                        public void onSuccess(ResponseInfo responseInfo) {
                            // The dialog is closed before parsing, so it still closes if the JSON
                            // is malformed.
                            mDialog.dismiss();

                            try {
                                JSONObject responseJson = new JSONObject(responseInfo.result.toString());
                                LogUtil.d("查询详情--"+responseJson.toString());
                                // Only resultCode 1 counts as success. optInt gives 0 when the key
                                // is missing, which takes the errorMsg branch.
                                if (responseJson.optInt("resultCode") ==1) {
                                    ArrayList<LightTrance> ltData = new ArrayList<>();
                                    // getJSONArray throws when "result" is absent. The catch then
                                    // leaves the list and summary as they were.
                                    JSONArray jsonArray = responseJson.getJSONArray("result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        LightTrance lightTrance = new LightTrance(jsonArray.getJSONObject(i));
                                        ltData.add(lightTrance);
                                    }
                                    statistical(ltData);//统计单数和收费
                                    // Each successful query sets a new adapter, replacing the
                                    // previous results instead of appending to them.
                                    listview.setAdapter(new RecordAdapter(getActivity(), ltData, mRecordType));
                                    // The empty placeholder shows only when the server returned
                                    // zero items.
                                    viewEmpty.setVisibility(ltData.size()>0?View.GONE:View.VISIBLE);
                                } else {
                                    String msg = responseJson.optString("errorMsg");
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            e.printStackTrace();
                            mDialog.dismiss();
                            Toast.makeText(getActivity(), getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
            );
        }
    }

    /**
     * Filled by ShoujianRecordFrag2_ViewBinding during ButterKnife.bind and set back to null by
     * unbind.
     */
    @BindView(R.id.viewEmpty)
    View  viewEmpty;
    /**
     * 统计单数和各项金额
     *
     * @param ltData
     */
    private void statistical(ArrayList<LightTrance> ltData) {
        double payFee = 0;//总付款额
        double codFee = 0;//货到付款
        double fee = 0;//运费
        double advFee = 0;//其它费
        double inusFee = 0;//保险费
        int cargoCnt = 0;//总件数
        for (LightTrance lightTrance : ltData) {
            //收件统计
            if (mRecordType == TYPE_REGISTER) {
                if (lightTrance.payside == 1) {
                    payFee += lightTrance.fee + lightTrance.inusFee + lightTrance.advFee;
                }
            } else {
                //已签收
                if (lightTrance.payside == 1 || lightTrance.payside == 3) {
                    payFee += lightTrance.cod;
                } else if (lightTrance.payside == 2) {
                    payFee += lightTrance.fee + lightTrance.inusFee + lightTrance.advFee + lightTrance.cod;
                }
            }
            // The breakdown sums take in every record whatever its payside, so the popup figures
            // can add up to more than payFee.
            fee += lightTrance.fee;
            inusFee += lightTrance.inusFee;
            advFee += lightTrance.advFee;
            codFee += lightTrance.cod;
            cargoCnt += lightTrance.cargoCnt;
        }
        // Doubles are joined as strings, so 63 appears as "63.0".
        mTvTicketNum.setText(String.format(getString(R.string.ticketNum), "" + ltData.size()));//单数
        mTvItmeNum.setText(String.format(getString(R.string.statisticalNum), cargoCnt + ""));//件数
        mTvTotalMonye.setText(String.format(getString(R.string.totalPay), payFee + ""));
        // The separate total-fee area is hidden after every query.
        fraTotalFee.setVisibility(View.GONE);
        mTvCod.setText(codFee + "");
        mTvFreight.setText(fee + "");
        mTvOther.setText(advFee + "");
        mTvInsurance.setText(inusFee + "");
        // With no records the summary becomes INVISIBLE, so it keeps its layout space.
        expandLayout.setVisibility(ltData != null && ltData.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops a late reply from reaching callbacks that update views that no longer
        // exist.
        if (httpHandler!=null) {
            httpHandler.cancel();
        }
        if (mDialog!=null) {
            mDialog.dismiss();
        }
        // Clears viewEmpty. unbinder holds a ShoujianRecordFrag2_ViewBinding, which throws if
        // unbind runs a second time.
        unbinder.unbind();
    }
}

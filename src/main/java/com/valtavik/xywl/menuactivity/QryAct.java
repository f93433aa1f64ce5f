/*
 * Shows a menu of text entries that each open another activity. It also shows a badge with the
 * size of the list returned by MyDataHelper.getAllDataExpress. The badge is computed once in init
 * and recomputed by an inner receiver whenever a "localUpload" broadcast arrives. The receiver is
 * registered in init and unregistered in onDestroy, so it lives exactly as long as the activity.
 * When the list is empty the badge is hidden.
 */
package com.valtavik.xywl.menuactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.activity.AppointmentNotiAct;
import com.valtavik.xywl.activity.NotificationActivity;
import com.valtavik.xywl.bean.BaseActivitys;
import com.valtavik.xywl.bean.Dengji;
import com.valtavik.xywl.helper.MyDataHelper;
import com.valtavik.xywl.menuactivity.operation_act.BusinessRecordActivity;
import com.valtavik.xywl.menuactivity.operation_act.Delivery_Act;
import com.valtavik.xywl.menuactivity.operation_act.Localupload_Act;
import com.valtavik.xywl.menuactivity.operation_act.StatisticsActivity;

import java.util.ArrayList;

public class QryAct extends BaseActivitys implements View.OnClickListener {
    private MyDataHelper helper;
    private TextView tvSysNoti;
    private TextView tvRecord;
    private TextView tvStatistics;
    private TextView tvAppointmentNotice;
    private TextView tvLocalupload;
    private TextView tvLocalTotal;
    private TextView tvDelivery;
    /**
     * Each refresh replaces this with a freshly fetched list; only its size is used.
     */
    private ArrayList<Dengji> registers = new ArrayList<>();
    /**
     * Registered in init and unregistered in onDestroy. Because init always runs in onCreate,
     * onDestroy always has a registration to remove.
     */
    public UpdateUIBroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_act);
        init();
        event();
    }

    private void init() {
        helper = MyDataHelper.getMyDataHelper(this);
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with the "localUpload" action trigger a badge refresh.
        intentFilter.addAction("localUpload");
        broadcastReceiver  = new UpdateUIBroadcastReceiver();
        // Registering before the views are found is still fine: onReceive runs on the main thread,
        // so it cannot run until onCreate, including this init, has returned.
        this.registerReceiver(broadcastReceiver, intentFilter);
        tvSysNoti = (TextView) findViewById(R.id.tvSysNoti);
        tvRecord = (TextView) findViewById(R.id.tvRecord);
        tvStatistics = (TextView) findViewById(R.id.tvStatistics);
        tvAppointmentNotice = (TextView) findViewById(R.id.tvAppointmentNoti);
        tvLocalupload = (TextView) findViewById(R.id.tvLocalupload);
        tvLocalTotal = (TextView) findViewById(R.id.tvLocalTotal);
        tvDelivery = (TextView) findViewById(R.id.tvDelivery);
        registers = helper.getAllDataExpress();
        // For example, 3 stored records show a visible "3"; 0 records hide the badge.
        if (registers.size() > 0) {
            tvLocalTotal.setVisibility(View.VISIBLE);
            tvLocalTotal.setText(registers.size() + "");
        } else {
            tvLocalTotal.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the receiver from touching views of a destroyed activity.
        unregisterReceiver(broadcastReceiver);
    }

    private void event() {
        tvSysNoti.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tvStatistics.setOnClickListener(this);
        tvAppointmentNotice.setOnClickListener(this);
        tvLocalupload.setOnClickListener(this);
        tvDelivery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSysNoti:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.tvRecord:
                startActivity(new Intent(this, BusinessRecordActivity.class));
                break;
            case R.id.tvStatistics:
                startActivity(new Intent(this, StatisticsActivity.class));
                break;
            case R.id.tvAppointmentNoti:
                startActivity(new Intent(this, AppointmentNotiAct.class));
                break;
            case R.id.tvLocalupload:
                startActivity(new Intent(this, Localupload_Act.class));
                break;
            case R.id.tvDelivery:
                startActivity(new Intent(this, Delivery_Act.class));
                break;
        }
    }

    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The old list is emptied and then replaced, so the count comes only from the newly
            // fetched list.
            registers.clear();
            registers = helper.getAllDataExpress();
            // Same rule as in init: a positive count is shown as text, and zero hides the badge.
            if (registers.size() > 0) {
                tvLocalTotal.setVisibility(View.VISIBLE);
                tvLocalTotal.setText(registers.size() + "");
            } else {
                tvLocalTotal.setVisibility(View.GONE);
            }
        }
    }
}

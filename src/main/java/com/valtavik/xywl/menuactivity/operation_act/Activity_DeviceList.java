/*
 * Printer picker: lists the paired Bluetooth devices; tapping one opens the HPRT printer port on
 * it and returns result code 3 with "is_connected" (0 = the port opened) and "BTAddress", which is
 * what the print screens (PrintCenter_NewAct, DuplexPrintCenter_Act, WayBillNoPrint_Act,
 * FacePrintAct) read.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.BluetoothListAdapter;
import com.valtavik.xywl.customer_view.OnRecyclerViewClickListener;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.until.ToastUtil;

import java.util.ArrayList;

/**
 * 选择蓝牙打印机
 */
public class Activity_DeviceList extends Activity {
    /**
     * Bonded devices, read once in onCreate; the adapter shows them, and rows with scan true index
     * into this list.
     */
    private ArrayList<BluetoothDevice> connDevices = new ArrayList<>();
    /**
     * Second list handed to the adapter; rows with scan false index into it.
     */
    private ArrayList<BluetoothDevice> searchedDevices = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        RecyclerView rcyDevice = (RecyclerView) findViewById(R.id.rcyDevice);
        titleText.setText("选择打印机");
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Three cases: no adapter, adapter off, or enabled. Only the last fills the list, and an
        // empty bonded set gets its own hint.
        if (bluetoothAdapter == null) {
            ToastUtil.showToast(this, "本机没有蓝牙功能");
        } else if (!bluetoothAdapter.isEnabled()) {
            ToastUtil.showToast(this, "请先打开蓝牙");
        } else {
            // getBondedDevices gives a snapshot, so devices paired after this screen opened appear
            // only when it is reopened.
            connDevices.addAll(bluetoothAdapter.getBondedDevices());
            if (connDevices.isEmpty()) {
                ToastUtil.showToast(this, "没有已配对的蓝牙设备，请先在系统设置中配对打印机");
            }
        }

        // Built in every case, so without Bluetooth the screen shows an empty list instead of
        // closing.
        BluetoothListAdapter adapter = new BluetoothListAdapter(connDevices, searchedDevices, this);
        adapter.setOnRecyclerViewClickListener(new OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(int position, View view, boolean scan) {
                // The scan flag from the adapter decides which list the position belongs to.
                BluetoothDevice device = scan ? connDevices.get(position) : searchedDevices.get(position);
                connect(device.getAddress());
            }

            @Override
            public void onItemLongClick(int position, View view) {

            }
        });
        rcyDevice.setLayoutManager(new LinearLayoutManager(this));
        rcyDevice.setAdapter(adapter);
    }

    /**
     * 打开打印机端口，把结果交回打印页面
     */
    private void connect(String address) {
        int result;
        try {
            // PortOpen takes one string made of "Bluetooth," plus the device address, and its int
            // status is passed on unchanged.
            result = HPRTPrinterHelper.PortOpen("Bluetooth," + address);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception is reported as -1, so the calling print screen sees a failed connection
            // instead of a crash.
            result = -1;
        }
        LogUtil.w("PortOpen", address + " " + result);
        Intent data = new Intent();
        data.putExtra("is_connected", result);
        data.putExtra("BTAddress", address);
        // Result code 3 rather than RESULT_OK; finish closes the picker right after one tap,
        // whether or not the port opened.
        setResult(3, data);
        finish();
    }
}

/*
 * Device picker for BTClient (the Bluetooth scale): lists the paired Bluetooth devices and returns
 * the chosen one's MAC address under EXTRA_DEVICE_ADDRESS with RESULT_OK.
 */
package com.valtavik.xywl.bttooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.BluetoothListAdapter;
import com.valtavik.xywl.customer_view.OnRecyclerViewClickListener;
import com.valtavik.xywl.until.ToastUtil;

import java.util.ArrayList;

/**
 * 选择蓝牙设备
 */
public class DeviceListActivity extends Activity {
    /**
     * Result extra key under which the chosen device's MAC address string is returned.
     */
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    /**
     * The two lists given to BluetoothListAdapter; the click handler below picks between them by
     * its scan flag.
     */
    private ArrayList<BluetoothDevice> connDevices = new ArrayList<>();
    private ArrayList<BluetoothDevice> searchedDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        RecyclerView rcyDevice = (RecyclerView) findViewById(R.id.rcyDevice);
        titleText.setText("选择设备");
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_CANCELED with no data, so the caller receives no address.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth. When Bluetooth is off the
        // bonded list is not read. Both cases end with the empty-list toast below.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // getBondedDevices returns a Set, so it is copied into a list to allow lookup by row
            // position.
            connDevices.addAll(bluetoothAdapter.getBondedDevices());
        }
        if (connDevices.isEmpty()) {
            ToastUtil.showToast(this, "没有已配对的蓝牙设备，请先在系统设置中配对");
        }

        BluetoothListAdapter adapter = new BluetoothListAdapter(connDevices, searchedDevices, this);
        adapter.setOnRecyclerViewClickListener(new OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(int position, View view, boolean scan) {
                // When the adapter reports scan as true the position indexes connDevices,
                // otherwise searchedDevices. For example, position 0 with scan true returns the
                // first bonded device.
                BluetoothDevice device = scan ? connDevices.get(position) : searchedDevices.get(position);
                Intent intent = new Intent();
                // Only the address string goes back, so the caller has to resolve the device
                // again, for example with BluetoothAdapter.getRemoteDevice.
                intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
                setResult(RESULT_OK, intent);
                finish();
            }

            // A long press does nothing.
            @Override
            public void onItemLongClick(int position, View view) {

            }
        });
        rcyDevice.setLayoutManager(new LinearLayoutManager(this));
        rcyDevice.setAdapter(adapter);
    }
}

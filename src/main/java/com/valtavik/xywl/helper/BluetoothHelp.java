/*
 * Wraps the default BluetoothAdapter to find, pair with, connect to and send text to a device over
 * an RFCOMM socket. init() registers a receiver for discovery and adapter-state broadcasts, then
 * either asks the user to turn Bluetooth on or offers each paired device to
 * IBluetoothStatus.singleComplete, starting discovery when none is accepted. The receiver fills
 * the device lists, shows a progress dialog while discovery runs, and repeats the paired-device
 * pass when the adapter turns on. The single socket field is shared by connect, isConnect,
 * disconnect and the sendCMD overloads.
 */
package com.valtavik.xywl.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BluetoothHelp {
    private IBluetoothStatus iBluetoothStatus;
    private BluetoothAdapter bluetoothAdapter = null;
    private BluetoothSocket bluetoothSocket;
    /**
     * The standard Serial Port Profile UUID, used to open the RFCOMM socket.
     */
    private final static UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    IntentFilter intentFilter;
    private ArrayList<BluetoothDevice> unBondDevices = null;
    private ArrayList<BluetoothDevice> bondDevices = null;
    private ProgressDialog progressDialog = null;
    /**
     * Three core threads, up to five in total, and a 128-task queue; the pool is used only for
     * pairing requests.
     */
    private ThreadPoolExecutor poolExecutor;

    public void setIBluetoothStatus(IBluetoothStatus iBluetoothStatus) {
        this.iBluetoothStatus = iBluetoothStatus;
    }

    public BluetoothHelp() {
        this.unBondDevices = new ArrayList<>();
        this.bondDevices = new ArrayList<>();
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.poolExecutor = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(128));
        this.poolExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * The receiver is registered before the adapter is touched, so a discovery started by
     * initBluetooth is seen from its start.
     */
    public void init(Activity activity) {
        initIntentFilter(activity);
        initBluetooth(activity);
    }

    private void initBluetooth(final Activity activity) {
        if (isOpen()) {
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : bondedDevices) {
                // Stops at the first paired device the callback accepts; when no callback is set,
                // every paired device is skipped and discovery always starts.
                if (null != iBluetoothStatus && iBluetoothStatus.singleComplete(device)) {
                    return;
                }
            }
            searchDevices();
        } else {
            // Request code 1 is not read here; once the adapter turns on, the receiver's STATE_ON
            // branch continues the flow.
            openBluetooth(activity);
        }

    }


    /**
     * singleComplete returns true to accept a device and end the pass over paired devices.
     * searchComplete fires when discovery finishes, bluetoothState reports on or off, and
     * bondComplete passes on createBond's result.
     */
    public interface IBluetoothStatus {

        boolean singleComplete(BluetoothDevice device);

        void searchComplete();

        void bluetoothState(boolean isOpen);

        void bondComplete(BluetoothDevice device, boolean flag);
    }

    public void openBluetooth(Activity activity) {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, 1);
    }

    public void closeBluetooth() {
        bluetoothAdapter.disable();
    }

    public boolean isOpen() {
        return bluetoothAdapter.isEnabled();
    }


    public void searchDevices() {
        // Both lists are cleared first, so each discovery run starts from an empty set.
        bondDevices.clear();
        unBondDevices.clear();
        bluetoothAdapter.startDiscovery();
    }

    public void stopSearchDevices() {
        bluetoothAdapter.cancelDiscovery();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void bond(final BluetoothDevice device) {
        if (!isBond(device)) {
            // Devices that are already paired get no callback. createBond runs on a pool thread,
            // so bondComplete is called off the main thread, and its flag only says whether
            // pairing started, not whether it finished.
            poolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Log.w("BlueToothTestActivity", "开始配对");
                    boolean flag = device.createBond();
                    if (null != iBluetoothStatus) {
                        iBluetoothStatus.bondComplete(device, flag);
                    }
                }
            });
        }
    }

    public boolean isBond(BluetoothDevice device) {
        return device.getBondState() == 12;
    }

    public boolean connect(BluetoothDevice device) {
        try {
            // connect() blocks until the socket connects or fails, so callers need to run this off
            // the main thread. Discovery is cancelled only after a successful connect.
            bluetoothSocket = device.createInsecureRfcommSocketToServiceRecord(uuid);
            try {
                bluetoothSocket.connect();
            } catch (IOException e) {
                bluetoothSocket.close();
                throw e;
            }
            bluetoothAdapter.cancelDiscovery();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isConnect() {
        if (bluetoothSocket != null) {
            return bluetoothSocket.isConnected();
        }
        return false;
    }

    public void disconnect() {
        System.out.println("断开蓝牙设备连接");
        try {
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<BluetoothDevice> getUnBondDevices() {
        return unBondDevices;
    }

    public ArrayList<BluetoothDevice> getBondDevices() {
        return bondDevices;
    }

    /**
     * Searches bondDevices first and then unBondDevices for an exact name match. The first match
     * goes through bond(), which does nothing when the device is already paired, and is returned;
     * when nothing matches, the result is null.
     */
    public BluetoothDevice getBondForBluetoothDevice(String deviceName) {
        for (BluetoothDevice bluetoothDevice : bondDevices) {
            if (deviceName.equals(bluetoothDevice.getName())) {
                bond(bluetoothDevice);
                return bluetoothDevice;
            }
        }

        for (BluetoothDevice bluetoothDevice : unBondDevices) {
            if (deviceName.equals(bluetoothDevice.getName())) {
                bond(bluetoothDevice);
                return bluetoothDevice;
            }
        }

        return null;
    }

    public String sendCMD(BluetoothDevice device, String content) {
        // An already connected socket is reused whichever device it was opened to; only when
        // nothing is connected is the given device connected first.
        if (!isConnect()) {
            if (!connect(device)) {
                return "设备连接失败";
            }
        }

        return sendCMD(content);
    }

    public String sendCMD(String content) {
        // Text sent without an encoding is encoded as GBK.
        return sendCMD(content, "GBK");

    }


    public String sendCMD(String content, @NonNull String dataType) {


        if (bluetoothSocket == null) {
            return "未连接设备";
        }

        try {
            OutputStream outputStream = bluetoothSocket.getOutputStream();
            // An unknown charset name raises UnsupportedEncodingException, which is an
            // IOException, so it also yields the failure string.
            byte[] bytes = content.getBytes(dataType);
            outputStream.write(bytes);
            return "成功";
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "通讯失败";
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each found device is reported to singleComplete, whose return value is ignored here,
            // and is added to a list only if it is not already in it.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice bluetoothDevice = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Log.w("bluetoothDevice", bluetoothDevice.getName() + " : " + bluetoothDevice.getAddress());//打印名称和地址
                if (null != iBluetoothStatus) {
                    iBluetoothStatus.singleComplete(bluetoothDevice);
                }
                if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    if (!bondDevices.contains(bluetoothDevice)) {
                        bondDevices.add(bluetoothDevice);
                    }
                } else {
                    if (!unBondDevices.contains(bluetoothDevice)) {
                        unBondDevices.add(bluetoothDevice);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {//开始扫描
                // The dialog is dismissed when discovery finishes or when stopSearchDevices runs.
                progressDialog = ProgressDialog.show(context, "请稍等...", "搜索蓝牙设备中...", true);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {//结束扫描
                System.out.println("设备搜索完毕");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (null != iBluetoothStatus) {
                    iBluetoothStatus.searchComplete();
                }
            }


            // This check is separate from the chain above. When the adapter turns on, paired
            // devices are offered to the callback again, and discovery starts unless one is
            // accepted, as in initBluetooth.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    System.out.println("--------蓝牙已打开-----------");
                    Toast.makeText(context, "蓝牙已打开", Toast.LENGTH_SHORT).show();
                    if (null != iBluetoothStatus) {
                        iBluetoothStatus.bluetoothState(true);
                        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                        for (BluetoothDevice device : bondedDevices) {
                            if (iBluetoothStatus.singleComplete(device)) {
                                return;
                            }
                        }
                    }

                    searchDevices();

                } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    System.out.println("--------蓝牙已关闭-----------");
                    if (null != iBluetoothStatus) {
                        iBluetoothStatus.bluetoothState(false);
                    }
                    Toast.makeText(context, "蓝牙已关闭", Toast.LENGTH_SHORT).show();
                }
            }

        }

    };

    private void initIntentFilter(Activity activity) {
        // The null check registers the receiver only once per instance, so later init calls do not
        // register it again, even from another activity.
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            activity.registerReceiver(receiver, intentFilter);
        }
    }

}

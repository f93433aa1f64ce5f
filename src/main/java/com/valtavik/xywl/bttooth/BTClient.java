/*
 * Activity that reads weights from a Bluetooth scale and hands the final value back to its caller.
 * onCreate binds views, switches the adapter on in a background thread and, if
 * SharedPreferencesUtil holds a saved device address, connects at once. Otherwise
 * DeviceListActivity is started for a result, and onActivityResult saves and connects the chosen
 * address. connet opens an RFCOMM socket and starts ReadThread once; the thread fills smsg and
 * posts to handler, whose setWeight shows the latest reading in edWeight on the main thread. The
 * stop button freezes the reading and enables submit, which returns the text as the BTStr extra.
 */
package com.valtavik.xywl.bttooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.LogUtils;
import com.valtavik.xywl.until.PlaySound;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class BTClient extends Activity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tvReminder)
    TextView tvReminder;
    @BindView(R.id.btSubmit)
    Button btSubmit;

    /**
     * Holds all text received since the activity started, with CR LF pairs turned into LF; it is
     * only ever appended to, and setWeight reparses the whole string on each update.
     */
    private String smsg = "";
    private String fmsg = "";

    BluetoothDevice _device = null;
    BluetoothSocket _socket = null;
    boolean _discoveryFinished = false;
    /**
     * Reader gate: while it is false, ReadThread waits without reading; the thread sets it to false
     * when its stream closes, and connet and the thread itself set it back to true.
     */
    volatile boolean bRun = true;
    /**
     * Records whether ReadThread was started; a Thread can be started only once, so later connects
     * just reopen the gate through bRun.
     */
    boolean bThread = false;
    private EditText edWeight;
    /**
     * State of the stop/start button: true means the next press stops reading, and false means it
     * reconnects.
     */
    private boolean isConnet = true;

    // Member fields
    private BluetoothAdapter _bluetooth = BluetoothAdapter.getDefaultAdapter();
    private InputStream is;    //输入流，用来接收蓝牙数据
    private String address;
    private boolean blueToothState = false;
    private static final String MY_UUID = "00001101-0000-1000-8000-00805F9B34FB";
    private static final int REQUEST_CONNECT_DEVICE = 1;  //宏定义查询设备句柄
    private String weight;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weight_test_act);
        ButterKnife.bind(this);

        edWeight = (EditText) findViewById(R.id.edWeight);

        titleText.setText("蓝牙称重");
        tvDeleted.setText("清理蓝牙连接记录");

        titleBack.setOnClickListener(this);
        tvDeleted.setOnClickListener(this);

        // Posted so it runs after layout, when getLayout() is no longer null; a TextView runs its
        // marquee only while selected, so only a reminder cut short on its last line gets
        // selected.
        tvReminder.post(new Runnable() {
            @Override
            public void run() {
                int ellipsisCount = tvReminder.getLayout().getEllipsisCount(tvReminder.getLineCount() - 1);
                int ellipsisCount1 = tvReminder.getLayout().getEllipsisCount(tvReminder.getLineCount() - 1);

                if (ellipsisCount > 0) {
                    tvReminder.setSelected(true);//选中状态改变
                }
            }
        });

        if (_bluetooth == null) {
            Toast.makeText(this, "无法打开手机蓝牙，请确认手机是否有蓝牙功能！", Toast.LENGTH_LONG).show();
            finish();
            return;
        } else {
            // 打开蓝牙
            new Thread() {
                public void run() {
                    if (_bluetooth.isEnabled() == false) {
                        _bluetooth.enable();
                    }
                }
            }.start();
        }
        // A saved address skips device selection; if the adapter is still off, onCreate returns
        // and the user must press connect later.
        String bt = SharedPreferencesUtil.getBT(BTClient.this);
        if (!TextUtils.isEmpty(bt)) {
            tvDeleted.setVisibility(View.VISIBLE);
            address = bt;
            if (_bluetooth.isEnabled() == false) {
                Toast.makeText(this, " 打开蓝牙中...", Toast.LENGTH_LONG).show();
                return;
            } else {
                connet(bt);
            }
        } else {
            tvDeleted.setVisibility(View.GONE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    // The address comes from DeviceListActivity's result extras and is saved
                    // before connecting, so the next launch reconnects without the picker.
                    address = data.getExtras()
                            .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    SharedPreferencesUtil.saveBT(BTClient.this, address);
                    connet(address);
                }
                break;
        }
    }

    /**
     * Sets up the socket and the stream for address, then wakes the reader; the connect runs off the
     * UI thread and the rest follows on it. On a socket, connect or stream failure it shows a toast
     * and returns early, leaving the reader state unchanged.
     */
    private void connet(String address) {
        blueToothState = true;
        _device = _bluetooth.getRemoteDevice(address);

        LogUtils.w("address", address);
        LogUtils.w("_device", _device + "");

        // 用服务号得到socket
        try {
            // The socket is built from the fixed MY_UUID service record; connect() below is the
            // blocking step and runs on its own thread.
            _socket = _device.createRfcommSocketToServiceRecord(UUID.fromString(MY_UUID));
            LogUtils.w("_device", _socket + "");

        } catch (IOException e) {
            Toast.makeText(this, "连接失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        // 连接socket：connect() 会阻塞，放在子线程里连接，连上或失败后回到界面线程往下走
        final Button btn = (Button) this.findViewById(R.id.Button);
        new Thread() {
            public void run() {
                IOException failure = null;
                try {
                    _socket.connect();
                } catch (IOException e) {
                    failure = e;
                }
                final IOException connectFailure = failure;
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (connectFailure != null) throw connectFailure;
                            Toast.makeText(BTClient.this, "连接" + _device.getName() + "成功！",
                                    Toast.LENGTH_SHORT).show();
                            edWeight.setEnabled(false);
                            btn.setText("断开");
                        } catch (IOException e) {
                            try {
                                Toast.makeText(BTClient.this, "连接失败！", Toast.LENGTH_SHORT).show();
                                _socket.close();
                                _socket = null;
                            } catch (IOException ee) {
                                Toast.makeText(BTClient.this, "连接失败！", Toast.LENGTH_SHORT).show();
                            }

                            return;
                        }

                        // 打开接收线程
                        try {
                            is = _socket.getInputStream();   //得到蓝牙数据输入流
                        } catch (IOException e) {
                            Toast.makeText(BTClient.this, "接收数据失败！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The first successful connect starts ReadThread; after that the same thread
                        // is reused and only resumed through bRun, because it reads from the field
                        // is, which was just replaced.
                        if (bThread == false) {
                            ReadThread.start();
                            bThread = true;
                        } else {
                            bRun = true;
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Reads from whatever stream is currently held in is. When that stream closes, it waits for
     * connet to open the next one, and it ends once onDestroy has interrupted it.
     */
    Thread ReadThread = new Thread() {

        public void run() {
            int num = 0;
            byte[] buffer = new byte[1024];
            byte[] buffer_new = new byte[1024];
            int i = 0;
            int n = 0;
            bRun = true;
            //接收线程
            while (true) {
                try {
                    // Waits for data; while bRun is false it spins in the inner loop without
                    // sleeping until the flag turns true again.
                    while (is.available() == 0) {
                        while (bRun == false) {
                        }
                    }
                    // Drains a burst: it keeps reading while more bytes are available, so one UI
                    // update covers several packets.
                    while (true) {
                        num = is.read(buffer);         //读入数据
                        n = 0;

                        String s0 = new String(buffer, 0, num);
                        fmsg += s0;    //写入接收缓存
                        // 把 \r\n 换成 \n
                        for (i = 0; i < num; i++) {
                            // Example: the 7 bytes 1.2kg CR LF become the 6 bytes 1.2kg LF, so n =
                            // 6; a CR that ends one read and an LF that starts the next are both
                            // kept, since pairs are matched only within one buffer.
                            if ((buffer[i] == 0x0d) && (i + 1 < num) && (buffer[i + 1] == 0x0a)) {
                                buffer_new[n] = 0x0a;
                                i++;
                            } else {
                                buffer_new[n] = buffer[i];
                            }
                            n++;
                        }
                        String s = new String(buffer_new, 0, n);
                        smsg += s;   //写入接收缓存
                        // Leaves the burst only when nothing more is waiting, then posts a single
                        // message to the UI thread.
                        if (is.available() == 0) break;  //短时间没有数据才跳出进行显示
                    }
                    //发送显示消息，进行显示刷新
                    handler.sendMessage(handler.obtainMessage());
                } catch (IOException e) {
                    bRun = false;
                    while (bRun == false) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            }
        }
    };

    /**
     * Created on the main thread as part of the activity, so handleMessage, and therefore
     * setWeight, runs there and may update edWeight.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setWeight();
        }
    };

    /**
     * Shows the latest reading: the accumulated text is passed through LazyUtil.replaceBlank and
     * split on '+', and the last piece, with kg removed, is written to edWeight.
     */
    private void setWeight() {
        if (!TextUtils.isEmpty(smsg)) {
            String str = LazyUtil.replaceBlank(smsg);
            // Example: +1.25kg+1.30kg splits into empty, 1.25kg and 1.30kg, so 1.30 is shown;
            // split drops trailing empty pieces, and text made only of '+' gives an empty array,
            // which the length check skips.
            String[] strs = str.split("\\+");
            if (strs.length > 0) {
                String test = strs[strs.length - 1].replace("kg", "");
                edWeight.setText(test);
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
        ReadThread.interrupt();
        // closeBluth sits inside the try, so it runs only when a socket existed and closed without
        // an IOException.
        if (_socket != null)  //关闭连接socket
            try {
                _socket.close();
                closeBluth();
            } catch (IOException e) {
            }
    }

    /**
     * Toggle wired from the layout. Stopping needs a non-empty weight field; it closes the socket,
     * refreshes and speaks the weight, and enables editing and submit. Starting again reconnects
     * to address and locks both.
     */
    public void onConnectButtonClickedStop(View v) {
        Button btn = (Button) findViewById(R.id.Button2);
        String str = edWeight.getText().toString().trim();
        try {
            if (isConnet) {
                if (!TextUtils.isEmpty(str)) {
                    isConnet = false;
                    btn.setText("开始");
                    // Closing the socket ends this connection; reading resumes only after connet
                    // opens a new socket and stream.
                    _socket.close();
                    setWeight();
                    PlaySound.playMusic(this, "您的重量为" + edWeight.getText().toString().trim() + "kg");
                    btSubmit.setEnabled(true);
                    edWeight.setEnabled(true);
                    btSubmit.setBackgroundColor(getResources().getColor(R.color.mainBlue));
                }
            } else {
                isConnet = true;
                connet(address);
                btn.setText("停止");
                btSubmit.setEnabled(false);
                edWeight.setEnabled(false);
                btSubmit.setBackgroundColor(getResources().getColor(R.color.gray));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * With a known address this always reconnects; only when there is none does it open the device
     * picker, or close an open socket and pause the reader.
     */
    public void onConnectButtonClicked(View v) {
        if (_bluetooth.isEnabled() == false) {
            Toast.makeText(this, " 打开蓝牙中...", Toast.LENGTH_LONG).show();
            return;
        }

        if (!TextUtils.isEmpty(address)) {
            connet(address);
        } else {
            Button btn = (Button) findViewById(R.id.Button);
            if (_socket == null) {
                Intent serverIntent = new Intent(this, DeviceListActivity.class); //跳转程序设置
                startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);  //设置返回宏定义
            } else {
                try {
                    is.close();
                    _socket.close();
                    _socket = null;
                    // Pausing the reader lets a later connet resume the same thread by setting
                    // bRun back to true.
                    bRun = false;
                    btn.setText("连接");
                } catch (IOException e) {
                }
            }
        }
    }

    ///提交数据
    public void onConnectButtonClickedSubmit(View v) {
        // The caller reads the weight from the BTStr extra; the text is sent as typed, with no
        // numeric check.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("BTStr", edWeight.getText().toString().trim());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 关闭蓝牙
     */
    private void closeBluth() {
        // Re-reads the adapter state rather than trusting blueToothState, then turns Bluetooth off
        // for the whole device if it is on.
        blueToothState = _bluetooth.isEnabled();
        if (blueToothState) {
            _bluetooth.disable();
        } else {
            Toast.makeText(this, "蓝牙已经关闭!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving through back turns the device's Bluetooth off before the activity closes.
        closeBluth();
        finish();
    }

    @BindView(R.id.tvClearBT)
    TextView tvDeleted;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tvClearBT:
                // Only the saved address is cleared; the address field keeps its value, so the
                // connect button still reuses it in this session.
                SharedPreferencesUtil.clearBT(BTClient.this);
                tvDeleted.setVisibility(View.GONE);
                ToastUtil.showToast(BTClient.this, "蓝牙缓存清理成功");
                break;
        }
    }
}

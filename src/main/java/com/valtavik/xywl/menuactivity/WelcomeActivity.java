/*
 * Launch screen that stores a state value, applies the saved language and starts JPush, then waits
 * for runtime permissions before moving on. Each onResume asks AndPermission for the six listed
 * permissions, and the result comes back to onSucceed or onFailed. Once all of them are held,
 * staryAct schedules a single message one second later. Its handler opens LoginActivity or
 * HomeActivity depending on the remembered-password flag and finishes this screen. A refusal ends
 * the process, either at once or through the cancel button of the settings dialog.
 */
package com.valtavik.xywl.menuactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.valtavik.xywl.R;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.menuactivity.user_info.LoginActivity;
import com.valtavik.xywl.until.LogUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.Utils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class WelcomeActivity extends Activity implements PermissionListener {

    /**
     * Every entry must be granted together, and a partial grant leads to another request instead
     * of continuing.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CALL_PHONE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);
        SharedPreferencesUtil.saveHeheSate(this, 1);
        LanguageUtil.initLan(this);

        System.out.println("sha1=" + Utils.sHA1(this));
        initPush();
    }

    private void initPush() {
        LogUtils.w("deviceId", "启动推送");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);             // 初始化 JPush

        // The id is only logged here and is not stored or passed on.
        String deviceId = JPushInterface.getRegistrationID(this);
        LogUtils.w("deviceId", deviceId);
    }

    /**
     * onResume can run several times and produce several successful grants, so this flag keeps the
     * next screen from being opened more than once.
     */
    private boolean started;

    private void staryAct() {
        if (started) {
            return;
        }
        started = true;
        // The Runnable and the message both go through this handler. After 1000 ms the Runnable
        // sends message 0, and handleMessage turns that into toActivity without reading msg.what.
        final MyHandler myHandler = new MyHandler(this);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(0);
            }
        }, 1000);
    }


    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // 权限申请成功回调。
        if (AndPermission.hasPermission(this, permissions)) {
            staryAct();
        } else {
            requestPermissions();
        }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // 权限申请失败回调。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, 400)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    })
                    .show();

        } else {
            // A refusal that is not permanent still exits unless every listed permission is
            // already held.
            if (!AndPermission.hasPermission(this, permissions)) {
                System.exit(0);
            }
        }

    }


    private static final class MyHandler extends Handler {

        private WeakReference<WelcomeActivity> weakReference;
        private WelcomeActivity welcomeActivity;

        public MyHandler(WelcomeActivity w) {
            weakReference = new WeakReference<WelcomeActivity>(w);
            welcomeActivity = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            welcomeActivity.toActivity();
        }
    }

    private void toActivity() {
        // A missing "cbRememberPass" key in the private "passwordfile" preferences counts as
        // false, so a first launch goes to LoginActivity.
        boolean bl = getSharedPreferences("passwordfile", Context.MODE_PRIVATE).getBoolean("cbRememberPass", false);
        if (!bl) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }

        // Finishing removes the welcome screen, so pressing back on the next screen does not
        // return here.
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 申请权限。
        requestPermissions();
    }

    /**
     * 请求所需权限
     */
    private void requestPermissions() {
        // The answer arrives in this activity's onSucceed or onFailed under request code 200.
        // Because onResume calls this, coming back from the settings screen requests the
        // permissions again.
        AndPermission.with(this)
                .permission(permissions)
                .requestCode(200)
                .callback(this)
                .start();
    }


}

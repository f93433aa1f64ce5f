/*
 * Change password (from the settings tab): old password, new password and its confirmation are
 * checked for emptiness and agreement, then POSTed to sysUser/updatePwd; the server checks the old
 * password. On success the remembered login password in "passwordfile" becomes the new one.
 */
package com.valtavik.xywl.menuactivity.user_info;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.NetworkUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 修改密码
 */
public class ChangePassword_Activity extends Activity implements View.OnClickListener {
    /**
     * The three inputs, read only when the change button is pressed.
     */
    private EditText edOldPwd, edNewPwd, edSurePwd;
    /**
     * A new loading dialog is created for each submission, and both callbacks cancel whatever this
     * field holds when they run.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        edOldPwd = (EditText) findViewById(R.id.edOldPwd);
        edNewPwd = (EditText) findViewById(R.id.edNewPwd);
        edSurePwd = (EditText) findViewById(R.id.edSurePwd);
        Button btChangePwd = (Button) findViewById(R.id.btChangePwd);
        titleText.setText("修改密码");
        titleBack.setOnClickListener(this);
        btChangePwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btChangePwd:
                changePwd();
                break;
        }
    }

    private void changePwd() {
        // Passwords are not trimmed, so spaces count as characters and "abc " does not match
        // "abc".
        String oldPwd = edOldPwd.getText().toString();
        // Declared final so the success callback can store it as the remembered password.
        final String newPwd = edNewPwd.getText().toString();
        String surePwd = edSurePwd.getText().toString();
        // Checks run in the order old, new, confirmation, and stop at the first failure, marking
        // only that field.
        if (oldPwd.length() == 0) {
            edOldPwd.setError(getString(R.string.error_pwdEmpty));
            return;
        }
        if (newPwd.length() == 0) {
            edNewPwd.setError(getString(R.string.error_pwdEmpty));
            return;
        }
        // By this point the new password is non-empty, so an empty confirmation fails here as a
        // mismatch.
        if (!newPwd.equals(surePwd)) {
            edSurePwd.setError("两次输入的新密码不一致");
            return;
        }
        // No request is sent when NetworkUtils reports no network; the toast reuses the net_fail
        // text.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, getString(R.string.net_fail));
            return;
        }
        mDialog = Utils.createLoadingDialog(this, getString(R.string.submiting));
        mDialog.show();
        HttpUtils httpUtils = new HttpUtils(10000);
        RequestParams p = new RequestParams();
        p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        p.addBodyParameter("oldPwd", oldPwd);
        p.addBodyParameter("newPwd", newPwd);
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://api.example/expressPlatform/sysUser/updatePwd", p, new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                        mDialog.cancel();
                        ToastUtil.showToast(ChangePassword_Activity.this, getString(R.string.net_fail));
                    }

                    @Override
                    public void onSuccess(ResponseInfo response) {
                        String result = response.result.toString();
                        LogUtil.d(result);
                        mDialog.cancel();
                        // Only status "1" counts as success.
                        if (Utils.cheke(result).equals("1")) {
                            // 记住的登录密码换成新密码
                            SharedPreferences sp = getSharedPreferences("passwordfile", MODE_PRIVATE);
                            // The password is overwritten only if one was already remembered, so a
                            // user who never saved one does not get one stored now.
                            if (sp.contains("PASSWORD")) {
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so the value is visible before finish
                                // runs.
                                sp.edit().putString("PASSWORD", newPwd).apply();
                            }
                            ToastUtil.showToast(ChangePassword_Activity.this, "密码修改成功");
                            finish();
                        } else {
                            // On a server refusal, its message is shown and the screen stays open
                            // so the user can try again.
                            ToastUtil.showToast(ChangePassword_Activity.this, Utils.getReturnMsg(result));
                        }
                    }
                });
    }
}

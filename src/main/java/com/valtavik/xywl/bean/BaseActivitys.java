/*
 * Base for the main tab pages that ends the session when the login is no longer valid. It shows
 * the message if one is given, resets the stored role and saved credentials, opens LoginActivity
 * and closes the current page.
 */
package com.valtavik.xywl.bean;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.valtavik.xywl.menuactivity.user_info.LoginActivity;
import com.valtavik.xywl.until.SharedPreferencesUtil;

/**
 * 首页各标签页的基类：登录失效时退出账号
 */
public class BaseActivitys extends Activity {

    /**
     * 退出账号（token 失效）：提示 msg，清除登录信息，回到登录页
     */
    public void logout(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        SharedPreferencesUtil.putInt(this, "role", 2);

        SharedPreferences spout = getSharedPreferences("passwordfile", MODE_PRIVATE);
        // 清除已经保存用户名密码
        SharedPreferences.Editor ed = spout.edit();
        ed.clear();
        // commit writes synchronously, so the saved user name and password are gone before the
        // login page starts.
        ed.commit();

        SharedPreferencesUtil.clear(this);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}

/*
 * Login screen that restores remembered credentials and a short username history, posts the
 * credentials to a login endpoint, stores the returned profile data and opens the home screen,
 * while separately checking the server for a newer app version. onCreate binds views in init,
 * which may start login at once when the remember flag is set; it then loads the saved username
 * list in initlist, attaches listeners in event and fires the version request. The username list
 * is shared by initlist, the dropdown popup and onDestroy, which rewrites the file with the
 * current name as the newest entry. The version result reaches the UI through the Handler mhand,
 * which shows an update dialog only while the activity is not finishing.
 */
package com.valtavik.xywl.menuactivity.user_info;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.User;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.menuactivity.HomeActivity;
import com.valtavik.xywl.until.JsonUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.NetworkUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.SystemUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {
    private EditText mEtName, mEtPwd;
    private Button mButton;
    private ImageView mIbMoreUserName, mIbShowPassword;
    private ImageView iv;

    /**
     * Filled from the input fields on each login attempt and read again by the success callback to
     * store them, so they hold the values that were actually sent.
     */
    private String userNo;
    private String password;
    /**
     * Built lazily on the first dropdown click; mInitPopup guards that single build and mShowing
     * tracks visibility, cleared again in onDismiss.
     */
    private PopupWindow mPopup;
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    private CheckBox savepassword;
    private Dialog mlog;
    /**
     * Username history, oldest first, so the last element is the most recently used name; initlist
     * replaces this empty list with the deserialized one.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    private boolean mInitPopup, mShowing;

    /**
     * Private prefs file holding USER_NAME, PASSWORD and the cbRememberPass flag, written only
     * after a successful login.
     */
    private SharedPreferences sp;
    private ImageButton deled;
    private String userno;
    private String aa;
    private String passwordValue;//密码
    private String userNameValue;//用户名
    private RadioButton rbLanZH;
    private RadioButton rbLanEN;
    private RadioGroup rgLan;
    private boolean lanEN;
    /**
     * Latest version string from the server, set in the version callback and shown by mhand in the
     * update dialog.
     */
    private String version;
    /**
     * While false, its initial value, an up-to-date result stays silent.
     */
    private boolean showToast = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init and initlist look up their views.
        setContentView(R.layout.act_login);
        // init runs before initlist, so an automatic login started inside init has already read
        // the name field before initlist may overwrite it with the newest history entry.
        init();
        initlist();
        event();
        // 启动获取是否有新版本更新
        getVersionConsignee();

    }
    //初始化
    private void init() {
        iv = (ImageView) findViewById(R.id.ivlogon);
        mEtName = (EditText) findViewById(R.id.edusername);
        mEtPwd = (EditText) findViewById(R.id.edpassword);
        mButton = (Button) findViewById(R.id.login);
        mIbMoreUserName = (ImageView) findViewById(R.id.moreUserName);
        deled = (ImageButton) findViewById(R.id.deled);
        mIbShowPassword = (ImageView) findViewById(R.id.shoupassword);
        savepassword = (CheckBox) findViewById(R.id.check);
        sp = getSharedPreferences("passwordfile", Context.MODE_PRIVATE);
        rbLanZH = (RadioButton) findViewById(R.id.rb_login_lan_zh);
        rbLanEN = (RadioButton) findViewById(R.id.rb_login_lan_en);
        rgLan = (RadioGroup) findViewById(R.id.rg_lan);

        // The box starts checked on every launch, so a successful login stores cbRememberPass as
        // true unless the user unchecks it.
        savepassword.setChecked(true);//免登录
        // The flag saved by the last successful login; when true the stored name and password are
        // filled in and login starts straight from onCreate.
        Boolean choseRemember =sp.getBoolean("cbRememberPass", false);
        String name = sp.getString("USER_NAME", "");
        String password = sp.getString("PASSWORD", "");
        if(choseRemember == true){
            mEtName.setText(name);
            mEtPwd.setText(password);
            savepassword.setChecked(true);
            login();
        }

        // Only the exact value "EN" selects the English button; any other configured value selects
        // Chinese.
        lanEN = LanguageUtil.getLanConfig(this).equals("EN");
        if (lanEN) {
            rbLanEN.setChecked(true);
        } else {
            rbLanZH.setChecked(true);
        }

        // The listener is attached after the initial setChecked, so restoring the saved language
        // does not call changeLan again.
        rgLan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_login_lan_zh:
                        lanEN = false;
                        break;
                    case R.id.rb_login_lan_en:
                        lanEN = true;
                        break;
                }

                LanguageUtil.changeLan(LoginActivity.this, lanEN);
            }
        });
    }
    //初始化userno
    private void initlist() {
        // Reads the serialized username list; on any exception, including the file not existing
        // yet, the trace is printed and mList keeps its previous contents. Example: a saved list
        // [a, b, c] puts c into the name field and shows the clear button.
        ObjectInputStream input = null;
        try {
            InputStream is = openFileInput("userNo.obj");
            input = new ObjectInputStream(is);
            mList = (ArrayList<String>) input.readObject();
            if (mList.size() > 0) {
                mEtName.setText(mList.get(mList.size() - 1));
                deled.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream it wraps.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * One handler serves the four views registered in event, dispatching on view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login:
                    login();
                    break;

                case R.id.moreUserName:
                    // The popup is created only once and only when history exists; if the list is
                    // empty mPopup stays null and the arrow click does nothing. The password is
                    // cleared on that first opening.
                    if (mList != null && mList.size() > 0 && !mInitPopup) {
                        mInitPopup = true;
                        initPopup();
                        mEtPwd.setText("");
                    }
                    if (mPopup != null) {
                        // Toggles the dropdown; dismiss triggers onDismiss, which resets mShowing
                        // so the next click shows it again.
                        if (!mShowing) {
                            mPopup.showAsDropDown(mEtName, 0, -5);//这里的-5是边框
                            mShowing = true;
                        } else {
                            mPopup.dismiss();
                        }
                    }
                    break;
                case R.id.shoupassword:
                    // The icon's selected state means the password is currently shown as plain
                    // text; clicking flips both the transformation and that state.
                    if (mIbShowPassword.isSelected()) {
                        mEtPwd.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                        mIbShowPassword.setSelected(false);
                    } else {
                        mEtPwd.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                        mIbShowPassword.setSelected(true);
                    }
                    break;
                case R.id.deled:
                    // Clearing the text fires the watcher below, which then hides this clear
                    // button.
                    mEtName.setText("");
                    break;
            }
        }
    };

    //事件
    private void event() {
        mButton.setOnClickListener(listener);
        mIbMoreUserName.setOnClickListener(listener);
        mIbShowPassword.setOnClickListener(listener);
        deled.setOnClickListener(listener);

        // Keeps the clear button visible only while the name field has text.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = mEtName.getText().toString();
                deled.setVisibility(LazyUtil.isEmpty(value) ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void login() {
        // Nothing is sent without a network; validation then stops at the first empty field, so
        // with both empty only the name field shows an error.
        if (!NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
            Toast.makeText(LoginActivity.this,
                    getString(R.string.net_fail), Toast.LENGTH_SHORT)
                    .show();
        } else {
            userNo = mEtName.getText().toString();
            password = mEtPwd.getText().toString();
            if (userNo.length() == 0) {
                mEtName.setError(getString(R.string.error_userNameEmpty));
            } else if (password.length() == 0) {
                mEtPwd.setError(getString(R.string.error_pwdEmpty));
            } else {
                // The loading dialog stays up until a callback cancels it.
                mlog = LazyUtil.showLoading(this);
                mlog.show();
                // The push SDK is initialized before its registration ID is read, and that ID is
                // sent inside the User JSON as the device identifier.
                JPushInterface.init(getApplicationContext());
                String deviceId = JPushInterface.getRegistrationID(this);
                // Timeout of 10000 milliseconds for this request.
                HttpUtils http = new HttpUtils(10000);
                RequestParams params = new RequestParams();
                User user = new User(userNo, password,deviceId);
                String json= JsonUtils.toJson(user);
                params.addBodyParameter("user",json);
                params.addBodyParameter("lan",LanguageUtil.getLanConfig(this));
                // Model and OS version joined by a hyphen, e.g. model "X" and version "9" give
                // "X-9".
                params.addBodyParameter("deviceInfo",SystemUtil.getSystemModel()+"-"+SystemUtil.getSystemVersion());
                params.addHeader("version",LazyUtil.getAppVersionName(this));
                LogUtil.w("version",LazyUtil.getAppVersionName(this));
                LogUtil.w("deviceInfo",SystemUtil.getSystemModel()+"-"+SystemUtil.getSystemVersion());

                http.send(HttpRequest.HttpMethod.POST,
                        "http://server.example/expressPlatform/express/login", params, new RequestCallBack() {

                            @Override
                            public void onFailure(HttpException exception, String msg) {
                                exception.printStackTrace();
                                Toast.makeText(LoginActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                                mlog.cancel();

                            }
                            @Override
                            public void onSuccess(ResponseInfo response) {
                                String result = response.result.toString();
                                try {
                                    JSONObject object = new JSONObject(result);
                                    // Only the string "1" counts as success and any other value is
                                    // treated as failure; a missing resultCode throws
                                    // JSONException, which lands in the catch below.
                                    int resultCode = object.getString("resultCode").equals("1") ? 1 : 0;
                                    if (resultCode == 1) {
                                        JSONObject resultObj = object.optJSONObject("result");
                                        // Name, password and remember flag are collected in one
                                        // editor and written together by apply.
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("USER_NAME", userNo);
                                        editor.putString("PASSWORD", password);

                                        // Stores the role from actorIds, defaulting to 2 when the
                                        // server omits it.
                                        SharedPreferencesUtil.putInt(LoginActivity.this, "role", resultObj.optInt("actorIds", 2));
                                        // 是否记住密码
                                        if (savepassword.isChecked()) {
                                            editor.putBoolean("cbRememberPass", true);
                                        } else {
                                            editor.putBoolean("cbRememberPass", false);
                                        }
                                        editor.apply();
                                        // optInt gives 0 when editSignFlag is absent, and that
                                        // value is stored under "edit".
                                        int edit = resultObj.optInt("editSignFlag");
                                        System.out.println("onSuccess.edit = " + edit);
                                        SharedPreferencesUtil.putInt(LoginActivity.this, "edit", edit);

                                        // Phone and web address are stored as one combined string,
                                        // e.g. compTel "123" and webAddress "w" give "123 网址w".
                                        SharedPreferencesUtil.saveUserInfo(LoginActivity.this,
                                                resultObj.optString("nodeName"),
                                                resultObj.optString("userName"),
                                                resultObj.optString("empNo"),
                                                resultObj.optString("groupCode"),
                                                resultObj.optString("compTel") + " 网址" + resultObj.optString("webAddress"),
                                                resultObj.optString("publicUrl"),
                                                resultObj.optString("pubName"),
                                                resultObj.optString("busiArea"),
                                                resultObj.optString("token"),
                                                resultObj.optString("baseUrl"));
                                        Toast.makeText(LoginActivity.this,R.string.loginSuccessful, Toast.LENGTH_SHORT).show();
                                        // The login screen is finished after starting home, so
                                        // Back from home does not return here.
                                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                        finish();
                                        mlog.cancel();
                                    }else {
                                        // Shows the server's errorMsg text for a rejected login.
                                        Toast.makeText(LoginActivity.this, object.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                        mlog.cancel();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
            }
        }

    }


    //------------弹出PopupWindow设置界面布局---------------------------------------------------------

    private void initPopup() {
        // The adapter wraps mList itself, so item positions match list indexes; the popup takes
        // the name field's width at the moment of first opening.
        mAdapter = new ArrayAdapter<String>(LoginActivity.this,
                android.R.layout.simple_dropdown_item_1line, mList);
        mListView = new ListView(LoginActivity.this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        int w = mEtName.getWidth();
        int h = LayoutParams.WRAP_CONTENT;

        LogUtil.d(w);

        // A focusable popup that also closes on outside touches; onDismiss is registered below to
        // keep mShowing in step.
        mPopup = new PopupWindow(mListView, w, h, true);//将listview放入宽高
        mPopup.setOutsideTouchable(true);
        mPopup.setBackgroundDrawable(LoginActivity.this.getResources().getDrawable(
                R.drawable.bg_edittext_focused));//popup背景
        mPopup.setOnDismissListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Moves the current name to the end of the history: any existing copy is removed first, so
        // names never repeat. Example: [a, b, c] with name b becomes [a, c, b].
        String name = mEtName.getText().toString();

        mList.remove(name);

        // An empty name is not recorded.
        if (name.length() != 0) {
            mList.add(name);
        }

        // Only one entry can be added per destroy, so dropping the oldest keeps a five-entry list
        // at five: [a, b, c, d, e] plus f becomes [b, c, d, e, f].
        if (mList.size() > 5) {
            mList.remove(0);
        }

        ObjectOutputStream out = null;
        try {
            // MODE_PRIVATE replaces the previous file contents with the whole current list.
            FileOutputStream fos = openFileOutput("userNo.obj", Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fos);
            out.writeObject(mList);
        } catch (Exception e) {
            // 保存失败时忽略
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDismiss() {

        // Called both for outside touches and for programmatic dismiss, so the toggle state stays
        // in step.
        mShowing = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes mList directly because the adapter wraps that list.
        mEtName.setText(mList.get(position));
        deled.setVisibility(View.VISIBLE);
        mPopup.dismiss();
    }

    //获取是否有版本更新
    private void getVersionConsignee() {
        // Sends the language and the app version header; a network failure opens the exit-or-retry
        // dialog, whose retry calls this method again.
        HttpUtils http = new HttpUtils(10000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("lan",LanguageUtil.getLanConfig(this));
        params.addHeader("version",LazyUtil.getAppVersionName(LoginActivity.this));
        http.send(HttpRequest.HttpMethod.POST,
                "http://server.example/expressPlatform/express/version/getVersion",params, new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        exception.printStackTrace();
                        showExitDialog("网络异常,请保持网络通畅后再次进入");
                    }
                    @Override
                    public void onSuccess(ResponseInfo response) {
                        String result = response.result.toString();
                        System.out.println("onSuccess.result = " + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            String resultCode =object.getString("resultCode");
                            // Responses whose resultCode is not "1" are ignored without any
                            // message.
                            if("1".equals(resultCode)){
                                JSONObject obj =object.getJSONObject("result");
                                version = obj.getString("version");
                                obj.getString("downPath");
                                // true means the installed version is at least the server's;
                                // otherwise the download path is handed to mhand, which builds the
                                // dialog.
                                boolean isNew = isLastVersion(version);
                                if(isNew){
                                    if(showToast){
                                        Toast.makeText(LoginActivity.this, R.string.IsTheLatestVersion, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else {
                                    Message msg = Message.obtain();
                                    msg.obj = obj.getString("downPath");
                                    mhand.sendMessage(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

    }
    //比较两个版本号
    private boolean isLastVersion(String version){//传进来为服务器上最新的版本号
        boolean bool = true;
        String [] currentVersionNos = getVersionName().split("\\.");
        String [] versionNos = version.split("\\.");
        LogUtil.d("第一位比较:"+currentVersionNos[0]+">"+versionNos[0]);
        // A larger local part leaves bool true, since the installed version is newer.
        if (Integer.valueOf(currentVersionNos[0])>Integer.valueOf(versionNos[0])){
        }else if(Integer.valueOf(currentVersionNos[0])<Integer.valueOf(versionNos[0])){
            bool = false;
        }else {
            LogUtil.d("第二位比较:"+currentVersionNos[1]+">"+versionNos[1]);
            if (Integer.valueOf(currentVersionNos[1])>Integer.valueOf(versionNos[1])){

            }else if(Integer.valueOf(currentVersionNos[1])<Integer.valueOf(versionNos[1])){
                bool =false;
            }else {
                LogUtil.d("第三位比较:"+currentVersionNos[2]+">"+versionNos[2]);
                if (Integer.valueOf(currentVersionNos[2])>Integer.valueOf(versionNos[2])){

                }else if(Integer.valueOf(currentVersionNos[2])<Integer.valueOf(versionNos[2])){
                    bool=false;
                }else {
                    LogUtil.d("第四位比较:"+currentVersionNos[3]+">"+versionNos[3]);
                    if (Integer.valueOf(currentVersionNos[3])>Integer.valueOf(versionNos[3])){

                    }else if(Integer.valueOf(currentVersionNos[3])<Integer.valueOf(versionNos[3])){
                        bool = false;
                    }
                }
            }
        }
        return bool;
    }
    //获取当前VersionName
    private String getVersionName(){
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Reads versionName for this app's own package, the same source the split in
            // isLastVersion relies on.
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }

    //是否下载版本更新
    private Handler mhand = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;// 已自动登录、登录页已关闭时不弹框，首页会再检查版本
            final String path =(String)msg.obj;
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle(R.string.Update);
            // Appends the server version stored in the field by the version callback.
            builder.setMessage(getString(R.string.UpdateHint) + "\n" + getString(R.string.LatestVersion) + version);
            // Not cancelable, so the user must pick one of the two buttons.
            builder.setCancelable(false);
            // Opens the download path through an ACTION_VIEW intent.
            builder.setNegativeButton(R.string.UpdateNow, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(path);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
            builder.setNeutralButton(R.string.delay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(LoginActivity.this, R.string.UpdateCancel, Toast.LENGTH_SHORT).show();
                    // Ends the whole process after the toast, so declining the update leaves the
                    // app.
                    System.exit(0);
                }
            });
            builder.create().show();
        }
    };

    /**
     * Time of the last Back press, 0 until the first press.
     */
    long time;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two Back presses within 2000 ms finish the screen; otherwise a hint is shown and the
        // time recorded. Example: presses at t and t+1500 finish; a second press at t+2500 only
        // shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            if (System.currentTimeMillis() - time < 2000) {
                finish();
            } else {
                Toast.makeText(this, R.string.pressAgainToExit, Toast.LENGTH_SHORT).show();
                time = System.currentTimeMillis();
            }


        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Consuming Back here stops the default handling from finishing the activity on the first
        // press.
        return true;
    }

    public void showExitDialog(String message) {
        // Skipped once the activity is finishing, so no dialog is attached to a closing screen.
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("温馨提示").setMessage(message)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the process; the retry button instead repeats the version check.
                        System.exit(0);
                    }
                }).setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getVersionConsignee();
            }
        }).show();
    }

}

/*
 * Builds the settings screen, which wires up entries for profile, wallet, password, QR code, cache
 * and updates, three two-segment toggles stored through SharedPreferencesUtil, a print-mode switch
 * and a language switch. onCreate must bind the ButterKnife fields before event() runs, because
 * event() registers listeners on the segment views that binding fills and paints them. Each
 * segment tap repaints both halves through a textChange/textScan method and then saves the new
 * state, while the two switches write through PrintHelper and LanguageUtil. Network calls use
 * xUtils: onResume reloads name, balance and avatar, and the update check passes a download path
 * to the mhand Handler, which shows the update dialog.
 */
package com.valtavik.xywl.menuactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.BaseActivitys;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.PrintHelper;
import com.valtavik.xywl.menuactivity.operation_act.MyWalte_Act;
import com.valtavik.xywl.menuactivity.operation_act.PerSonalCenter_Act;
import com.valtavik.xywl.menuactivity.user_info.ChangePassword_Activity;
import com.valtavik.xywl.menuactivity.user_info.LoginActivity;
import com.valtavik.xywl.menuactivity.user_info.MyQrCode_Activity;
import com.valtavik.xywl.until.ImageHelper;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so a single switch on view id in onClick handles every plain
 * tap registered in event().
 */
public class SettingAct extends BaseActivitys implements View.OnClickListener {

    private TextView tvChangePwd, tvUpdateVertion, tvDownUrl, tvClearCache, tvPersonal, tvWallet;
    private CircleImageView ivHeadUrl;
    private LinearLayout btExit, layScanHe, layMyWallet;
    //是否开启打印模式的开关
    private Switch printOpenSwitch, lanSwitch,swith_Scan;//打印开始，语言切换，设置是何劲还是我的件
    /**
     * Latest version string from the last update check; it is set in onSuccess before the message
     * is posted and read by mhand to build the dialog text.
     */
    private String version;
    private String mRemark = "";
    private Spinner mSpPrinter; //查找打印机
    private ImageView ivScanHe;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_act);
        // Binding must come after setContentView so the views exist, and before event(), which
        // dereferences tvD, tvS, tvMy, tvHeHe, tvOff and tvOpen; in the other order those fields
        // are still null.
        ButterKnife.bind(this);
        init();
        event();
    }

    private void init() {
        tvChangePwd = (TextView) findViewById(R.id.tvChangePwd);
        tvUpdateVertion = (TextView) findViewById(R.id.tvUpdateVertion);
        tvDownUrl = (TextView) findViewById(R.id.tvDownUrl);
        tvClearCache = (TextView) findViewById(R.id.tvClearCache);
        tvPersonal = (TextView) findViewById(R.id.tvPersonal);
        tvWallet = (TextView) findViewById(R.id.tvWallet);
        ivHeadUrl = (CircleImageView) findViewById(R.id.ivHeadUrl);
        btExit = (LinearLayout) findViewById(R.id.layExit);//退出按钮
        printOpenSwitch = (Switch) findViewById(R.id.swith_Print);
        lanSwitch = (Switch) findViewById(R.id.swith_Language);
        swith_Scan = (Switch) findViewById(R.id.swith_Scan);
        mSpPrinter = (Spinner) findViewById(R.id.sp_printer);
        layScanHe = (LinearLayout) findViewById(R.id.layScanHe);
        layMyWallet = (LinearLayout) findViewById(R.id.layMyWallet);
        ivScanHe = (ImageView) findViewById(R.id.ivScanHe);

        // Label is the Update string, a space, then the installed version name, e.g. "Update 2.1"
        // for a version name of 2.1.
        tvUpdateVertion.setText(getString(R.string.Update) + " " + LazyUtil.getAppVersionName(this));

        layScanHe.setVisibility(View.VISIBLE);
    }

    /**
     * Registers the click handlers, then restores each control from the stored settings before any
     * change listener exists.
     */
    private void event() {
        tvChangePwd.setOnClickListener(this);
        tvUpdateVertion.setOnClickListener(this);
        tvDownUrl.setOnClickListener(this);
        tvClearCache.setOnClickListener(this);
        layMyWallet.setOnClickListener(this);
        btExit.setOnClickListener(this);
        tvPersonal.setOnClickListener(this);
        tvD.setOnClickListener(this);
        tvS.setOnClickListener(this);
        tvOff.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        tvMy.setOnClickListener(this);
        tvHeHe.setOnClickListener(this);

        //##################打印模式的是否开启和模式的选择######
        printOpenSwitch.setChecked(PrintHelper.isOpenPrintMode(this));
        printOpenSwitch.setText(PrintHelper.isOpenPrintMode(this) ? getString(R.string.Printer_On) : getString(R.string.Printer_Off));
        // The listener is attached only after setChecked above, so restoring the saved state does
        // not call changePrintMode again.
        printOpenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saves the new mode first and then relabels, so label and stored state stay in
                // step.
                PrintHelper.changePrintMode(SettingAct.this, isChecked);
                printOpenSwitch.setText(isChecked ? getString(R.string.Printer_On) : getString(R.string.Printer_Off));
            }
        });
        //################端################

        //#######################读取扫描、日志和打印的状态
        String heheState = SharedPreferencesUtil.getHeheState(this);
        String logState = SharedPreferencesUtil.getLogState(this);
        String printState = SharedPreferencesUtil.getPrintState(this);

        System.out.println("heheState" + heheState);
        // All three states come back as strings; null, empty or "0" paint the left segment and
        // anything else the right, so an empty stored value shows tvMy, tvOff and tvD selected.
        textScanState(heheState);
        textChangeLog(logState);
        textChangePrint(printState);
        //#######################################################

        //######################设置切换语言的开关#############
        lanSwitch.setChecked(LanguageUtil.getLanConfig(this).equals("EN"));
        // The switch starts on when LanguageUtil reports "EN"; a change asks for confirmation
        // before anything is saved.
        lanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Early return when the new state already matches the stored language, which stops
                // a loop: Cancel resets the switch with setChecked(!isChecked), and that fires
                // this listener again. E.g. stored language not "EN", user turns the switch on
                // (true differs from false, dialog shows), presses Cancel, switch goes back to
                // false, false equals false, so no second dialog.
                if (isChecked == LanguageUtil.getLanConfig(SettingAct.this).equals("EN")) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingAct.this);
                builder.setMessage(R.string.swichLan);
                builder.setNeutralButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves the language and then relaunches the package's launch activity
                        // with FLAG_ACTIVITY_CLEAR_TOP, so that if it is already in the task the
                        // screens above it are closed and the app shows again under the new
                        // language.
                        LanguageUtil.changeSetLan(SettingAct.this, isChecked); //切换语言
                        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        SettingAct.this.startActivity(intent);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lanSwitch.setChecked(!isChecked);
                    }
                });
                // Cancelling without a button (e.g. Back) reverts the switch too, so its state
                // keeps matching the stored language.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        lanSwitch.setChecked(!isChecked);
                    }
                });
                builder.create().show();
            }
        });

        //################端##############
    }

    @Override
    public void onClick(View v) {
        // Segment cases repaint first and then save; print stores a String ("0" for tvD, "1" for
        // tvS), while scan and log store ints 0/1 that event() later reads back as strings.
        switch (v.getId()) {

            case R.id.layExit:
                alertExit();
                break;
            case R.id.layMyWallet: //我的钱包
                startActivity(new Intent(this, MyWalte_Act.class));
                break;
            case R.id.tvChangePwd:
                startActivity(new Intent(this, ChangePassword_Activity.class));
                break;
            case R.id.tvClearCache:
                //清除缓存
                clearAddrCache();
                break;
            case R.id.tvD: //电子面单
                textChangePrint("0");
                SharedPreferencesUtil.savePrint(this, "0");
                break;
            case R.id.tvDownUrl:
                startActivity(new Intent(this, MyQrCode_Activity.class));
                break;
            case R.id.tvHeHe:
                // tvHeHe stores 1, which textScanState paints as the right-hand segment; tvMy
                // below stores 0.
                textScanState("1");
                SharedPreferencesUtil.saveHeheSate(this, 1);
                break;
            case R.id.tvMy:

                textScanState("0");
                SharedPreferencesUtil.saveHeheSate(this, 0);
                break;
            case R.id.tvOff://关闭
                textChangeLog("0");
                SharedPreferencesUtil.saveLogSate(this, 0);
                break;
            case R.id.tvOpen://开启
                textChangeLog("1");
                SharedPreferencesUtil.saveLogSate(this, 1);

                break;
            case R.id.tvPersonal: //个人中心
                startActivity(new Intent(this, PerSonalCenter_Act.class));
                break;
            case R.id.tvS: //小票
                textChangePrint("1");
                SharedPreferencesUtil.savePrint(this, "1");


                break;
            case R.id.tvUpdateVertion:
                // Starts an asynchronous check; the outcome arrives through the callbacks in
                // getVersionConsignee.
                getVersionConsignee();
                break;
        }
    }

    /**
     * 弹出退出项
     */
    private void alertExit() {
        // Offers two exits: the positive button logs out to LoginActivity, and the negative one
        // ends the process at once without clearing any stored data.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.logo);
        builder.setTitle(R.string.Exit);
        builder.setMessage(R.string.ExitAccountOrApp);
        builder.setPositiveButton(R.string.ExitAccount, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                SharedPreferencesUtil.putInt(SettingAct.this, "role", 2);

                // Credentials stored under the "passwordfile" preferences are wiped with commit(),
                // which writes synchronously before LoginActivity is started.
                SharedPreferences spout = getSharedPreferences("passwordfile",
                        MODE_PRIVATE);
                // 清除已经保存用户名密码
                SharedPreferences.Editor ed = spout.edit();
                ed.clear();
                ed.commit();

                SharedPreferencesUtil.clear(SettingAct.this);
                Intent intent = new Intent(SettingAct.this, LoginActivity.class);
                startActivity(intent);
                // finish() takes this screen off the back stack, so Back from the login screen
                // does not return here.
                finish();
            }
        });
        // Exit directly calls System.exit(0) without the logout steps above, so stored settings
        // and session data remain for the next start.
        builder.setNegativeButton(R.string.Exit_directly, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //退出app
                System.exit(0);
            }
        });
        builder.show();
    }

    //清空缓存的地址
    private void clearAddrCache() {
        // Targets the "address" file in the app's internal files directory; the toast below
        // appears whether or not the file existed or delete() succeeded.
        File zhFile = new File(getFilesDir(), "address"); //常联系地址
        System.out.println("&&&&&&&&&" + zhFile.getPath());    //输出查看位置
        if (zhFile.exists()) {
            //删除
            zhFile.delete();
        }
        Toast.makeText(this, getString(R.string.clearAdrrCacheComplete), Toast.LENGTH_SHORT).show();
    }

    //#####################检查升级###############
    private void getVersionConsignee() {
        // Timeout of 10 seconds (1000 * 10 ms); the language is sent in the body and the installed
        // version in a header.
        HttpUtils http = new HttpUtils(1000 * 10);
        RequestParams Params = new RequestParams();
        Params.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        Params.addHeader("version", LazyUtil.getAppVersionName(this));
        http.send(HttpRequest.HttpMethod.POST, "http://server.example/expressPlatform/express/version/getVersion",
                Params, new RequestCallBack() {
            @Override
            public void onFailure(HttpException arg0, String msg) {
                arg0.printStackTrace();
                ToastUtil.showToast(SettingAct.this, SettingAct.this.getString(R.string.net_fail));
            }

            @Override
            public void onSuccess(ResponseInfo info) {
                String result = info.result.toString();
                System.out.println("onSuccess.result = " + result);
                try {
                    //记录更新时间
                    SharedPreferences shap = getSharedPreferences("UpdataTime", SettingAct.this.MODE_PRIVATE);
                    // The check time is saved before parsing, so it is recorded even when the body
                    // is not valid JSON or resultCode is not "1".
                    SharedPreferences.Editor editor = shap.edit();
                    editor.putString("UpdataTime", System.currentTimeMillis() + "");
                    editor.apply();

                    JSONObject object = new JSONObject(result);
                    String resultCode = object.getString("resultCode");
                    // Only resultCode "1" is handled; any other code ends with no message to the
                    // user.
                    if ("1".equals(resultCode)) {
                        JSONObject obj = object.getJSONObject("result");
                        version = obj.getString("version");
                        mRemark = obj.getString("remark");
                        // When Utils.isLastVersion returns false for the server version, downPath
                        // goes to mhand, which builds its dialog from that path and from the
                        // version field set just above.
                        if (!Utils.isLastVersion(SettingAct.this, version)) {
                            // Message.obtain takes a pooled Message; the handler reads only obj.
                            Message msg = Message.obtain();
                            msg.obj = obj.getString("downPath");
                            mhand.sendMessage(msg);
                        } else {
                            Toast.makeText(SettingAct.this, R.string.IsTheLatestVersion, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean showToast = false;
    /**
     * Created when the activity is constructed on the main thread, so it runs on the main looper
     * and handleMessage can build and show dialogs; msg.obj must be the download path String.
     */
    private Handler mhand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final String path = (String) msg.obj;
            AlertDialog.Builder b = new AlertDialog.Builder(SettingAct.this);
            b.setTitle(R.string.Update);
            b.setMessage(getString(R.string.UpdateHint) + "\n" + getString(R.string.LatestVersion) + version);
            // Not cancelable, so the user has to choose either UpdateNow or delay.
            b.setCancelable(false);
            b.setNegativeButton(R.string.UpdateNow, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The path goes to whichever app handles ACTION_VIEW for that URI, typically a
                    // browser for an http link; nothing is downloaded in-app here.
                    Uri content_url = Uri.parse(path);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });
            b.setNeutralButton(R.string.delay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(SettingAct.this, R.string.UpdateCancel, Toast.LENGTH_SHORT).show();
                    // Postponing shows a toast and then ends the process.
                    System.exit(0);
                }
            });
            b.create().show();
        }
    };

    //################下载APK################
    private void downFile(final String url) {
        // Downloads only when external storage is mounted; otherwise it falls back to opening the
        // URL in a viewer app, as the update dialog does.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final ProgressDialog pBar = new ProgressDialog(this);
            pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pBar.setTitle(getString(R.string.downLoading));
            pBar.setMessage(getString(R.string.downLoadingHint));
            pBar.setProgress(0);
            pBar.setCancelable(false);
            pBar.show();

            // HttpClient blocks, so the request runs on its own background thread.
            new Thread() {
                public void run() {
                    HttpClient client = new DefaultHttpClient();
                    HttpGet get = new HttpGet(url);
                    HttpResponse response;
                    HttpEntity entity;
                    try {
                        response = client.execute(get);
                        entity = response.getEntity();
                        // getContentLength gives -1 when the size is unknown; the bar itself is
                        // fixed at 0 to 100 percent.
                        int length = (int) entity.getContentLength();
                        pBar.setMax(100);
                        InputStream is = entity.getContent();
                        FileOutputStream fileOutputStream = null;
                        if (is != null) {
                            File file = new File(Environment.getExternalStorageDirectory(), "yfExpress.apk");
                            fileOutputStream = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            int process = 0;
                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                process += ch;
                                //进度条，长度未知或过小时不更新
                                if (length >= 100) {
                                    // Percent is process / (length / 100); e.g. length 250,000
                                    // gives a divisor of 2,500, and 125,000 bytes read gives 50.
                                    // Lengths below 100, including -1, skip this because the
                                    // divisor would be 0.
                                    int u = process / (length / 100);
                                    pBar.setProgress(u);
                                }
                            }
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                        // After the stream is closed the dialog is dismissed and update() opens
                        // the installer for the same file name.
                        pBar.dismiss();
                        //下载完成
                        update();
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            Toast.makeText(this, R.string.SdCardNoFount, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");// 指定Action
            Uri content_url = Uri.parse(url);
            // 赋值网址链接
            intent.setData(content_url);// 设置要跳转页面的网址
            startActivity(intent);
        }
    }

    /**
     * 跳转到系统安装界面
     */
    void update() {
        // Same name and location that downFile writes to: yfExpress.apk at the external storage
        // root.
        File apkFile = new File(Environment.getExternalStorageDirectory(), "yfExpress.apk");

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 读取Uri权限
            Uri contentUri = FileProvider.getUriForFile(this, "com.valtavik.xywl.fileProvider", apkFile);// 自动转换Uri
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");// 设置Data和Type
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");// 设置Data和Type
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }
    //##########################端和检查升级####################

    //########################加载头像和钱数
    private void queryMyEvalHead() {
        String userNo = SharedPreferencesUtil.getUserNo(this);
        // Timeout of 15 seconds; configCurrentHttpCacheExpiry(1000) sets xUtils' GET cache expiry
        // to 1000 ms, so a repeat within a second may be answered from cache.
        HttpUtils utils = new HttpUtils(15000);
        utils.configCurrentHttpCacheExpiry(1000);
        RequestParams p = new RequestParams();
        p.addQueryStringParameter("userNo", userNo);
        p.addQueryStringParameter("lan", LanguageUtil.getLanConfig(this));
        // The token header comes from the logged-in session stored by SharedPreferencesUtil;
        // userNo and lan go in the query string.
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));

        utils.send(HttpRequest.HttpMethod.GET, "http://server.example/expressPlatform/sysUser/queryEmpInfo", p,
                new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String backresult = responseInfo.result.toString();
                System.out.println("backresult==" + backresult);
                try {
                    JSONObject object = new JSONObject(backresult);

                    // When Utils.cheke returns "1", name, balance and avatar are filled from
                    // "result".
                    if ("1".equals(Utils.cheke(backresult))) {
                        JSONObject obj = object.getJSONObject("result");
                        //显示数据
                        tvPersonal.setText(obj.optString("empName"));
                        // optString returns "" for a missing key, so an absent field blanks the
                        // text instead of throwing.
                        tvWallet.setText(obj.optString("balance"));
                        String headUrl = obj.optString("headUrl");
                        // An empty headUrl, which is also what a missing key gives, shows the
                        // bundled default image.
                        if (TextUtils.isEmpty(headUrl)) {
                            ivHeadUrl.setImageResource(R.drawable.deafult_mine_img);
                        } else {
                            ImageHelper.loadUrlImg(SettingAct.this, headUrl, ivHeadUrl);
                        }

                    } else {
                        // getString throws JSONException when errorMsg is absent; the catch then
                        // only logs it and no toast appears.
                        ToastUtil.showToast(SettingAct.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(SettingAct.this, SettingAct.this.getString(R.string.net_fail));
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on the first show and on every return, e.g. after editing the profile in
        // PerSonalCenter_Act or visiting the wallet, so name, balance and avatar are refreshed.
        super.onResume();
        //重新获取头像和钱数
        queryMyEvalHead();
    }
    //###################端##################

    @BindView(R.id.swith_log)
    Switch swithLog;
    @BindView(R.id.swith_print)
    Switch swithPrint;

    /**
     * Filled by SettingAct_ViewBinding during ButterKnife.bind; these fields must not be private
     * because the binding class assigns them directly.
     */
    @BindView(R.id.tvD)
    TextView tvD;
    @BindView(R.id.tvS)
    TextView tvS;

    @BindView(R.id.tvMy)
    TextView tvMy;
    @BindView(R.id.tvHeHe)
    TextView tvHeHe;


    @BindView(R.id.tvOff)
    TextView tvOff;
    @BindView(R.id.tvOpen)
    TextView tvOpen;

    /**
     * Paints the print-mode pair: null, empty or "0" gives tvD the swich_left_f4 background with
     * white text and tvS the swich_right_ff background with mainBlue text; any other value, such
     * as "1", swaps the two.
     */
    private void textChangePrint(String printState) {

        if (TextUtils.isEmpty(printState) || "0".equals(printState)) {
            tvD.setBackgroundResource(R.drawable.swich_left_f4);
            tvD.setTextColor(getResources().getColor(R.color.white));

            tvS.setBackgroundResource(R.drawable.swich_right_ff);
            tvS.setTextColor(getResources().getColor(R.color.mainBlue));
        } else {
            tvD.setBackgroundResource(R.drawable.swich_left_ff);
            tvD.setTextColor(getResources().getColor(R.color.mainBlue));

            tvS.setBackgroundResource(R.drawable.swich_right_f4);
            tvS.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //设置是否开启日志
    private void textChangeLog(String logState) {
        // Same two-state painting for logging: empty or "0" highlights tvOff, anything else
        // highlights tvOpen.
        if (LazyUtil.isEmpty(logState) || "0".equals(logState)) {
            tvOff.setBackgroundResource(R.drawable.swich_left_f4);
            tvOff.setTextColor(getResources().getColor(R.color.white));

            tvOpen.setBackgroundResource(R.drawable.swich_right_ff);
            tvOpen.setTextColor(getResources().getColor(R.color.mainBlue));
        } else {
            tvOff.setBackgroundResource(R.drawable.swich_left_ff);
            tvOff.setTextColor(getResources().getColor(R.color.mainBlue));

            tvOpen.setBackgroundResource(R.drawable.swich_right_f4);
            tvOpen.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //设置是否开启扫描模式
    private void textScanState(String heheState) {
        // tvMy is the "0" side and tvHeHe the other side, matching the 0/1 that onClick saves.
        if (LazyUtil.isEmpty(heheState) || "0".equals(heheState)) {
            tvMy.setBackgroundResource(R.drawable.swich_left_f4);
            tvMy.setTextColor(getResources().getColor(R.color.white));

            tvHeHe.setBackgroundResource(R.drawable.swich_right_ff);
            tvHeHe.setTextColor(getResources().getColor(R.color.mainBlue));

        } else {
            tvMy.setBackgroundResource(R.drawable.swich_left_ff);
            tvMy.setTextColor(getResources().getColor(R.color.mainBlue));

            tvHeHe.setBackgroundResource(R.drawable.swich_right_f4);
            tvHeHe.setTextColor(getResources().getColor(R.color.white));
        }
    }

}

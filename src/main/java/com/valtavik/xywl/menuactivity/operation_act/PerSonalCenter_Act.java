/*
 * Shows the signed-in employee's name, phone and avatar and lets the user pick and upload a new
 * avatar. onCreate binds the views, wires the listeners and starts a GET whose response fills the
 * name, phone and avatar. Tapping tvDeleted toggles edit mode through setText, which enables the
 * avatar tap and shows the submit button. The avatar tap opens a single-choice photo picker, and
 * onActivityResult stores the compressed pick in the file field. save uploads only when that field
 * is set and leaves edit mode on success.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.until.ImageHelper;
import com.valtavik.xywl.until.JsonUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.PermissionUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are filled by ButterKnife.bind in onCreate and must stay non-private so the
 * binding class can assign them.
 */
public class PerSonalCenter_Act extends Activity implements View.OnClickListener {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tvDeleted)
    TextView tvDeleted;
    @BindView(R.id.ivHeads)
    CircleImageView ivHeads;
    @BindView(R.id.edName)
    EditText edName;
    @BindView(R.id.edTel)
    EditText edTel;
    @BindView(R.id.tvSure)
    TextView tvSure;


    /**
     * The loading dialog is created afresh for each upload and cancelled in both of its callbacks.
     */
    private Dialog mDialog;
    /**
     * True while in edit mode; onClick and a successful upload change it, and setText applies it
     * to the views.
     */
    private boolean isEdit = false;
    /**
     * Request code passed to startActivityForResult for the photo picker and matched again in
     * onActivityResult.
     */
    private final int ImgBusinessCertificate = 112; //图片标识1

    private String imgBusinessLicenseFilePath;
    /**
     * Compressed avatar chosen on this screen; it stays null until a pick succeeds, and save uses
     * it to tell whether there is anything to upload.
     */
    private File file;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_personalcenter);
        // Must follow setContentView so the bound ids exist, and must come before init and event,
        // which use the bound views.
        ButterKnife.bind(this);

        init();
        event();
        // Runs last, so the listeners and the initial non-edit state are already in place; the
        // response fills the fields asynchronously.
        queryMyEvalHead();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= 24) {   // android 7.0以上对拍照适配
            // On API 24 and above this installs a VM policy built from a fresh builder as the
            // process-wide StrictMode policy, replacing the one in effect before.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        titleText.setText("个人信息");
        tvDeleted.setVisibility(View.VISIBLE);
    }

    private void event() {
        titleBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvDeleted.setOnClickListener(this);
        ivHeads.setOnClickListener(this);
        // Applies the starting state with isEdit false: the avatar is not tappable, submit is
        // hidden and the toggle reads "编辑".
        setText(isEdit);
    }

    /**
     * 根据编辑状态设置view
     *
     * @param isEdit
     */
    private void setText(boolean isEdit) {
        // The avatar responds to taps only in edit mode; name and phone stay disabled in both
        // modes, so the avatar is the only thing the user can change here.
        ivHeads.setEnabled(isEdit);
        edTel.setEnabled(false);
        edName.setEnabled(false);
        tvSure.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        tvDeleted.setText(isEdit ? "完成" : "编辑");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.tvDeleted://编辑/完成
                // Flips isEdit; leaving edit mode this way sends nothing and keeps any picked
                // file, so a later save can still upload it.
                if (isEdit) {
                    isEdit = false;
                    setText(isEdit);
                } else {
                    isEdit = true;
                    setText(isEdit);
                }
                break;
            case R.id.ivHeads: //头像
                //调用本地相册插件，相机
                if (PermissionUtils.havePermission(PerSonalCenter_Act.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE, 101)) {
                    // Reached only when PermissionUtils.havePermission returns true for
                    // READ_EXTERNAL_STORAGE with request code 101; otherwise a toast asks the user
                    // to grant the permission and try again.
                    PhotoPickerIntent intentphoto = new PhotoPickerIntent(PerSonalCenter_Act.this);
                    // SINGLE mode with the camera entry shown; onActivityResult uses the result
                    // only when exactly one path comes back.
                    intentphoto.setSelectModel(SelectModel.SINGLE);
                    intentphoto.setShowCarema(true); //是否显示拍照
                    startActivityForResult(intentphoto, ImgBusinessCertificate);
                } else {
                    ToastUtil.showToast(PerSonalCenter_Act.this, "请赋予读取本机图片的权限后再试");
                }
                break;
            case R.id.tvSure: //提交
                save();
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and is ignored, which leaves file and the
        // avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {//如果返回状态值等于-1，及RESULT_OK
            switch (requestCode) {
                case ImgBusinessCertificate://图片标识一
                    if (resultCode == -1) {
                        //获取选中的相片路径
                        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                        System.out.println("路径：" + JsonUtils.toJson(paths));
                        // The paths come from the "select_result" extra; a null list, or one whose
                        // size is not exactly 1, is skipped without any message.
                        if (paths != null) {
                            if (paths.size() == 1) {
                                File fileImage = new File(paths.get(0).toString());
                                if (fileImage.exists()) {
                                    // The compressed copy replaces file, so a second pick
                                    // overrides the first and save uploads only the latest; the
                                    // preview is decoded from that copy, not from the original.
                                    file = ImageHelper.compress(this, "BusinessLicense", fileImage);//压缩一下图片
                                    imgBusinessLicenseFilePath = file.getAbsolutePath();

                                    Bitmap bitmap = BitmapFactory.decodeFile(imgBusinessLicenseFilePath);
                                    ivHeads.setImageBitmap(bitmap);
                                } else {
                                    ToastUtil.showToast(PerSonalCenter_Act.this, "图片不存在");
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 请求获取个人信息
     */
    private void queryMyEvalHead() {
        // userNo and the token are read from shared preferences; 15000 is passed to HttpUtils as
        // the connection timeout in milliseconds.
        String userNo = SharedPreferencesUtil.getUserNo(this);
        HttpUtils utils = new HttpUtils(15000);
        utils.configCurrentHttpCacheExpiry(1000);
        RequestParams p = new RequestParams();
        p.addQueryStringParameter("userNo", userNo);
        p.addQueryStringParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(PerSonalCenter_Act.this));
        utils.send(HttpRequest.HttpMethod.GET, "http://api.example/expressPlatform/" +
                "sysUser/queryEmpInfo", p, new RequestCallBack() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(PerSonalCenter_Act.this, getString(R.string.net_fail));
            }

            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String backresult = responseInfo.result.toString();
                System.out.println("backresult==" + backresult);
                try {
                    JSONObject object = new JSONObject(backresult);
                    // Utils here is the app's own helper, not ButterKnife's; a "1" from
                    // Utils.cheke counts as success, and any other value shows errorMsg.
                    if ("1".equals(Utils.cheke(backresult))) {
                        // getJSONObject and getString throw JSONException when their key is
                        // missing, which ends in the parse-failure toast, while optString yields
                        // an empty string for absent fields.
                        final JSONObject obj = object.getJSONObject("result");
                        edName.setText(obj.optString("empName"));
                        edTel.setText(obj.optString("empTel"));
                        String headUrl = obj.optString("headUrl");
                        // An empty or absent headUrl falls back to the bundled default avatar
                        // drawable.
                        if (TextUtils.isEmpty(headUrl)) {
                            ivHeads.setImageResource(R.drawable.deafult_mine_img);
                        } else {
                            ImageHelper.loadUrlImg(PerSonalCenter_Act.this, headUrl, ivHeads);
                        }


                    } else {
                        ToastUtil.showToast(PerSonalCenter_Act.this, object.getString("errorMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(PerSonalCenter_Act.this, "数据解析失败");
                }
            }
        });
    }

    /**
     * 确认提交
     */
    private void save() {
        // With no picked file there is nothing to send, so the user gets a toast and neither a
        // request nor a dialog is created.
        if (file == null) {
            ToastUtil.showToast(this, "头像没有被修改");
        } else {
            HttpUtils httpUtils = new HttpUtils(15000);
            RequestParams p = new RequestParams();
            // The dialog is shown before sending and cancelled in onFailure and onSuccess alike.
            mDialog = Utils.createLoadingDialog(PerSonalCenter_Act.this, getString(R.string.submiting));
            mDialog.show();
            p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
            // The image file is sent as a body part named image alongside userNo, with the same
            // token and version headers as the profile query.
            p.addBodyParameter("image", file);
            p.addHeader("token", SharedPreferencesUtil.getToken(PerSonalCenter_Act.this));
            p.addHeader("version", LazyUtil.getAppVersionName(PerSonalCenter_Act.this));
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://api.example/expressPlatform/" + "sysUser/uploadEmpHeadImg",
                    p, new RequestCallBack() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            LogUtil.d(msg);
                            ToastUtil.showToast(PerSonalCenter_Act.this, getString(R.string.net_fail));
                            mDialog.cancel();
                        }

                        @Override
                        public void onSuccess(ResponseInfo responseInfo) {
                            String result = responseInfo.result.toString();
                            LogUtil.d(result);
                            mDialog.cancel();
                            // Only a "1" result leaves edit mode, which hides submit and disables
                            // the avatar; any other result shows the message from
                            // Utils.getReturnMsg and keeps edit mode on so the user can retry.
                            if (Utils.cheke(result).equals("1")) {
                                Toast.makeText(PerSonalCenter_Act.this, "提交成功", Toast.LENGTH_SHORT).show();
                                isEdit = false;
                                setText(isEdit);
                            } else {
                                Toast.makeText(PerSonalCenter_Act.this, Utils.getReturnMsg(result), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }

}

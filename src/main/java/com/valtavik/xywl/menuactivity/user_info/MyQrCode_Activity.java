/*
 * Shows a QR code for an app download link fetched from a version endpoint, and lets the user open
 * that link in a browser. onCreate sets the layout, then init wires the download text view and
 * calls select. select shows a loading dialog and POSTs with the app version name as a header. If
 * resultCode is "1", downPath is stored in downLoad, drawn as a QR code and the button turns blue;
 * any other code, a network failure or bad JSON shows a toast and turns it gray. Every path
 * dismisses the dialog.
 */
package com.valtavik.xywl.menuactivity.user_info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.QrcodeUtils;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *我的二维码
 */
public class MyQrCode_Activity extends Activity {

	private ImageView qrcodeImageView = null;
	private Dialog mDialog;
	private TextView mTvDownload;
	/**
	 * Empty until a successful response sets it from downPath; the click handler reads it and
	 * stores a fixed address here if it is still empty.
	 */
	private String downLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_myqr_code);
		init();
	}

	private void init() {
		mTvDownload = (TextView) findViewById(R.id.tv_browser_download);

		qrcodeImageView = (ImageView) findViewById(R.id.img1);
		mTvDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Covers a click before the request finishes or after it fails, so the browser
				// always gets an address.
				if(LazyUtil.isEmpty(downLoad)){
					downLoad = "http://www.app-download.example/download/xywl.apk";
				}
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(downLoad));
				startActivity(intent);
			}
		});
		select();
	}

	private void select() {
		mDialog = Utils.createLoadingDialog(this,getString(R.string.loading));
		mDialog.show();

		HttpUtils httpUtils = new HttpUtils(10000);
		RequestParams requestParams = new RequestParams();

		// The server receives the installed app's version name in the version header.
		requestParams.addHeader("version", LazyUtil.getAppVersionName(MyQrCode_Activity.this));

		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.express-platform.example/expressPlatform/express/version/getVersion", requestParams,
				new RequestCallBack() {

					@Override
					public void onFailure(HttpException error,
										  String msg) {
						ToastUtil.showToast(MyQrCode_Activity.this,
								getString(R.string.net_fail));
						mTvDownload.setBackgroundColor(
								 getResources().getColor(R.color.gray));
						 mDialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo response) {
						String result = response.result.toString();
						LogUtil.d(result);
						try {
							JSONObject json = new JSONObject(result);
							String resultCode = json
									.getString("resultCode");
							// Only the string "1" counts as success; a missing resultCode or
							// result key throws JSONException and goes to the catch below.
							if ("1".equals(resultCode)) {
								JSONObject results = json
										.getJSONObject("result");
								downLoad = results.getString("downPath");
								// Renders downLoad into the image view with size argument 600.
								QrcodeUtils.BitMapQrCode2(MyQrCode_Activity.this, 600, downLoad, qrcodeImageView);
								mTvDownload.setBackgroundColor(
										 getResources().getColor(R.color.mainBlue));
								 mDialog.dismiss();
							} else {
								ToastUtil.showToast(MyQrCode_Activity.this,
										getString(R.string.creatQrCodeFail));
								mTvDownload.setBackgroundColor(
										 getResources().getColor(R.color.gray));
								 mDialog.dismiss();
							}
						} catch (JSONException e) {
							// Also reached when the body is not valid JSON.
							e.printStackTrace();
							ToastUtil.showToast(MyQrCode_Activity.this,
									getString(R.string.creatQrCodeFail));
							mTvDownload.setBackgroundColor(
									 getResources().getColor(R.color.gray));
							mDialog.dismiss();
						}
					}

				});
	}

	/**
	 * The public void method taking a View fits an android:onClick handler declared in a layout.
	 */
	public void MyQrCodeBack(View v) {
		finish();
	}
}

/*
 * Registers a rejected parcel for a salesperson. The user types or scans a bill number, looks up
 * the order, picks a rejection reason and a reason category from two spinners, adds an optional
 * memo, and submits. onCreate builds the views and starts two asynchronous loads of server
 * dictionaries into the spinner lists. It also registers two broadcast receivers for
 * hardware-scanner output. Camera scans return through onActivityResult, and every scan path
 * writes the bill number and calls select(), which shows the order details and stamps scanDate.
 * The spinner listeners set remark and problemType, the text watcher clears scanDate on every
 * edit, and btregisr() validates these fields before posting.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.xywl.R;
import com.valtavik.xywl.api.Api;
import com.valtavik.xywl.bean.CargoTypeBean;
import com.valtavik.xywl.bean.Dengji;
import com.valtavik.xywl.bean.Problem;
import com.valtavik.xywl.bean.ScannerInterface;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.until.DateUtils;
import com.valtavik.xywl.until.JsonUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.NetworkUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.zbar.CaptureActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务员--拒件登记界面
 */
public class Rejection_Salesman_Activity extends Activity {

	/**
	 * The bill number field; each change to its text runs watcher, which also resets scanDate.
	 */
	private EditText mEdCode;// 单号
	private Button mbtregist; // 提交
	private ImageButton mIb1; // 扫描
	private ImageButton mIbserch; // 查询
	private ImageButton mibclear; // 清空
	/**
	 * Backed by the reasons and problemTypes lists, so appending to a list and calling
	 * notifyDataSetChanged updates the matching spinner.
	 */
	private ArrayAdapter mSpinnerAdapter, mSpinnerAdapter2;
	private Spinner spinner, spinner2;

	private Dialog mDialog;
	/**
	 * Index 0 always holds the hint text added in init; server entries are appended after it.
	 */
	private ArrayList<String> reasons; // 拒件原因

	/**
	 * Matched in onActivityResult to recognise the camera scan result.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private ImageButton mibback; // 返回
	private EditText rejection_remark;

	/**
	 * Null while the hint at position 0 is selected; sent as the lookup's remark and as exceptInfo
	 * on submit.
	 */
	private String remark; // 拒件原因
	/**
	 * Created at declaration because init adds the hint entry before any server data arrives.
	 */
	private ArrayList<String> problemTypes = new ArrayList<>();
	/**
	 * Set to the current date only after a successful lookup and cleared by any edit of the bill
	 * number; an empty value makes submit use the submission time instead.
	 */
	private String scanDate = ""; // 扫描日期
	/**
	 * Null while the hint at position 0 is selected; btregisr refuses to submit while it is empty.
	 */
	private String problemType; // 拒件原因类别

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up views; init must run before
		// event, which attaches listeners to those views.
		setContentView(R.layout.act_reject);
		init();
		event();

		// --------扫描服务广播-----------------------//
		// 定义接收action为com.android.server.scannerservice.broadcast的广播
		IntentFilter filter = new IntentFilter(Rejection_Salesman_Activity.SCN_CUST_ACTION_SCODE);
		// Paired with unregisterReceiver in onDestroy; removing either side leaves the
		// registration unbalanced.
		registerReceiver(mSamDataReceiver, filter);
		scanner = new ScannerInterface(this);
		scanner.setOutputMode(1);

		// --------扫描结果广播-----------------------//
		IntentFilter intentFilter = new IntentFilter(RES_ACTION);
		// Created here rather than at declaration, so it is non-null only after onCreate.
		scanReceiver = new ScannerResultReceiver();
		registerReceiver(scanReceiver, intentFilter);
	}

	private void init() {
		// The hint strings go in first, so the listeners can treat position 0 as "nothing chosen".
		reasons = new ArrayList<>();
		reasons.add(getString(R.string.Rejection_reasonHit));
		problemTypes.add(getString(R.string.Rejection_reasonHitType));
		mibclear = (ImageButton) findViewById(R.id.ib_clear3);
		mibback = (ImageButton) findViewById(R.id.back3);
		mEdCode = (EditText) findViewById(R.id.edcode3);
		rejection_remark = (EditText) findViewById(R.id.rejection_remark);
		mIb1 = (ImageButton) findViewById(R.id.ib_saomiao3);
		mIbserch = (ImageButton) findViewById(R.id.ib_search3);
		spinner = (Spinner) findViewById(R.id.outType1);
		spinner2 = (Spinner) findViewById(R.id.outType2);
		mSpinnerAdapter = new ArrayAdapter(Rejection_Salesman_Activity.this, android.R.layout.simple_spinner_item, reasons);
		mSpinnerAdapter2 = new ArrayAdapter(Rejection_Salesman_Activity.this, android.R.layout.simple_spinner_item, problemTypes);
		mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(mSpinnerAdapter);
		mSpinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(mSpinnerAdapter2);
		mbtregist = (Button) findViewById(R.id.btn_submit);
		spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// The selected view can be null, so gravity is only set when one exists.
				TextView tv = (TextView) arg1;
				if (tv != null)
					tv.setGravity(0x15);
				// Position 0 is the hint entry, so choosing it clears remark, which blocks
				// submission.
				if (0 == arg2) {
					remark = null;
				} else {
					remark = spinner.getSelectedItem().toString(); // 拒件原因
				}

			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		spinner2.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				TextView tv = (TextView) arg1;
				if (tv != null)
					tv.setGravity(0x15);
				// Same rule as the reason spinner: the hint at position 0 maps to null.
				if (0 == arg2) {
					problemType = null;
				} else {
					problemType = spinner2.getSelectedItem().toString(); // 拒件原因类别
				}

			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Both loads are asynchronous and append to their lists; until they finish, each spinner
		// shows only its hint, and running init again would add the entries twice.
		queryReason();
		qryProblemType();
	}

	/**
	 * Fetches the PROBLEM_REASON_TYPE dictionary with a 10 s timeout and appends each entry's
	 * paramcap to reasons. The body is parsed twice: Gson reads the result code into Problem, then
	 * org.json walks the "result" array. A JSONException stops the loop, but entries already added
	 * stay and the adapter is still notified. The loading dialog is cancelled on failure and on
	 * both success branches.
	 */
	private void queryReason() {
		/**
		 * 拒件原因
		 */
		final Dialog loadingDialog = Utils.createLoadingDialog(Rejection_Salesman_Activity.this, getString(R.string.submiting));
		loadingDialog.show();
		HttpUtils httpUtils = new HttpUtils(10000);
		RequestParams p = new RequestParams();
		p.addQueryStringParameter("lan", LanguageUtil.getLanConfig(this));
		p.addQueryStringParameter("groupCode", SharedPreferencesUtil.getGroupCode(this));
		p.addQueryStringParameter("dicCode", "PROBLEM_REASON_TYPE");
		// The user number here comes from the "passwordfile" preferences under USER_NAME,
		// defaulting to empty, while select and btregisr use SharedPreferencesUtil.getUserNo.
		p.addQueryStringParameter("userNo", getSharedPreferences("passwordfile", Context.MODE_PRIVATE).getString("USER_NAME", ""));
		p.addHeader("token", SharedPreferencesUtil.getToken(this));
		p.addHeader("version", LazyUtil.getAppVersionName(this));
		String url = "http://server.example/expressPlatform/express/sysDic/qryDicDetailByCode";

		httpUtils.send(HttpRequest.HttpMethod.GET, url, p, new RequestCallBack() {

			@Override
			public void onFailure(HttpException arg0, String msg) {
				Toast.makeText(Rejection_Salesman_Activity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
				loadingDialog.cancel();
			}

			@Override
			public void onSuccess(ResponseInfo response) {
				String result = response.result.toString();
				LogUtil.w("queryProblemList", result);
				Problem problem = new Gson().fromJson(result, Problem.class);
				if (problem.getResultCode() == 1) {
					JSONObject obj = null;
					try {
						obj = new JSONObject(result);
						JSONArray array = obj.getJSONArray("result");
						for (int i = 0; i < array.length(); i++) {
							obj = array.getJSONObject(i);
							reasons.add(obj.getString("paramcap"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mSpinnerAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(Rejection_Salesman_Activity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
				}
				loadingDialog.cancel();
			}
		});
	}

	/**
	 * Loads the PROBLEM_TYPE dictionary through OkHttp, whose callbacks run off the main thread.
	 * Every toast and list change is therefore posted with runOnUiThread. Success is when
	 * Utils.cheke returns "1"; otherwise the server message is shown. No loading dialog is used.
	 */
	private void qryProblemType() {
		Api.QryCargoType("PROBLEM_TYPE", SharedPreferencesUtil.getGroupCode(this), new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(Rejection_Salesman_Activity.this, getString(R.string.net_fail));
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on the callback thread before posting, since string() does the
				// I/O and a body can be consumed only once.
				final String responseStr = response.body().string();
				System.out.println("onSuccess.result = " + responseStr);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("1".equals(Utils.cheke(responseStr))) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(responseStr);
								JSONArray array = jsonObject.getJSONArray("result");
								for (int i = 0; i < array.length(); i++) {
									JSONObject obj = array.getJSONObject(i);
									CargoTypeBean bean = new CargoTypeBean();
									bean.setDvalue(obj.getString("dvalue"));
									bean.setParamcap(obj.getString("paramcap"));
									// Only paramcap reaches the spinner; the adapter is notified
									// after each appended item.
									problemTypes.add(obj.getString("paramcap"));
									mSpinnerAdapter2.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							ToastUtil.showToast(Rejection_Salesman_Activity.this, Utils.getReturnMsg(responseStr));
						}
					}
				});
			}
		});
	}

	private void event() {
		mibback.setOnClickListener(listener);
		mIb1.setOnClickListener(listener);
		mIbserch.setOnClickListener(listener);
		mbtregist.setOnClickListener(listener);
		mibclear.setOnClickListener(listener);
		mEdCode.addTextChangedListener(watcher);
	}

	private TextWatcher watcher = new TextWatcher() {
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		// Clearing scanDate stops a date stamped for an earlier bill from being submitted with a
		// different one. An empty field shows the scan button and a non-empty one shows the clear
		// button.
		public void afterTextChanged(Editable arg0) {
			scanDate = "";
			if (mEdCode.getText().length() == 0) {
				mIb1.setVisibility(View.VISIBLE);
				mibclear.setVisibility(View.GONE);
			} else {
				mIb1.setVisibility(View.GONE);
				mibclear.setVisibility(View.VISIBLE);
			}
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ib_saomiao3:
				Intent openCameraIntent = new Intent();
				openCameraIntent.setClass(Rejection_Salesman_Activity.this, CaptureActivity.class);
				startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE);
				break;
			case R.id.ib_search3:
				select();
				break;
			case R.id.btn_submit:
				btregisr();
				break;
			case R.id.ib_clear3:
				// Emptying the text fires watcher, which swaps the clear button back to the scan
				// button.
				mEdCode.setText("");
				break;
			case R.id.back3:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			// Only a RESULT_OK return is handled. Setting the text fires watcher, which clears
			// scanDate, and then select looks the bill up and stamps a new date.
			if (resultCode == RESULT_OK) {
				String contents = data.getStringExtra("qrCodeString");
				mEdCode.setText(contents);
				select();
			}
			break;
		}
	}

	/**
	 * Looks up the order for the current bill number. It returns early with a toast when there is
	 * no network or the field is empty, and otherwise POSTs with a 10 s timeout. A network failure
	 * also empties the bill field. A "0" result shows the server message, and a "1" result stamps
	 * scanDate and fills the detail views.
	 */
	private void select() {
		/**
		 * 获得订单信息
		 */
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(Rejection_Salesman_Activity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
			return;
		}
		String orderNo = mEdCode.getText().toString();
		if (TextUtils.isEmpty(orderNo)) {
			Toast.makeText(Rejection_Salesman_Activity.this, getString(R.string.error_billNoEmpty), Toast.LENGTH_SHORT).show();
			return;
		}
		mDialog = Utils.createLoadingDialog(Rejection_Salesman_Activity.this, getString(R.string.querying));
		mDialog.show();
		HttpUtils httpUtils = new HttpUtils(10000);
		RequestParams p = new RequestParams();
		p.addBodyParameter("billNo", orderNo);
		p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
		p.addBodyParameter("remark", remark); // 拒件原因
		p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
		p.addHeader("token", SharedPreferencesUtil.getToken(this));
		p.addHeader("version", LazyUtil.getAppVersionName(this));
		String url = "http://server.example/expressPlatform/express/order/orderInfo";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack() {

			@Override
			public void onFailure(HttpException arg0, String msg) {
				LogUtil.d(msg);
				mEdCode.setText("");
				Toast.makeText(Rejection_Salesman_Activity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
				mDialog.cancel();
			}

			@Override
			public void onSuccess(ResponseInfo response) {
				String result = response.result.toString();
				LogUtil.d(result);

				if ("0".equals(Utils.cheke(result))) {
					Toast.makeText(Rejection_Salesman_Activity.this, Utils.getReturnMsg(result), Toast.LENGTH_SHORT).show();
					mDialog.cancel();
				}
				if (Utils.cheke(result).equals("1")) {
					scanDate = DateUtils.returnDate();
					mDialog.cancel();
					Dengji d = Utils.getData1(result);
					// 实体类返回了订单信息
					if (!"null".equals(d.getBillNo()) && d.getBillNo() != null) {
						// 根据返回的订单信息数据--把信息显示到页面上
						TextView t = (TextView) findViewById(R.id.tv_ydh);
						TextView t1 = (TextView) findViewById(R.id.tvinfo1);
						TextView t3 = (TextView) findViewById(R.id.tvinfo3);
						TextView t5 = (TextView) findViewById(R.id.tv_info5);
						TextView t5_2 = (TextView) findViewById(R.id.tv_info5_2);
						TextView t6 = (TextView) findViewById(R.id.tv_info6);
						TextView t7 = (TextView) findViewById(R.id.tv_info7);
						TextView t8 = (TextView) findViewById(R.id.tv_info8);
						// 计算付款类型
						Integer it = new Integer(d.getPayside());
						String[] payTypes = getResources().getStringArray(R.array.payTypeArray);
						String payType = payTypes[it - 1];
						// The heading uses the text in the input field, not the bill number
						// returned by the server.
						String orderNo = String.format(getString(R.string.orderNumber), mEdCode.getText().toString());
						t.setText(orderNo);
						String senderInfo = d.getSendCont() + "\t" + d.getSendTel() + "\n" + d.getSendAddr();
						t1.setText(senderInfo);
						String receiverInfo = d.getDestCont() + "\t" + d.getDestTel() + "\n" + d.getDestAddr();
						t3.setText(receiverInfo);
						t6.setText(d.getFee() + getString(R.string.moneyUnit));
						t8.setText(payType);
						t7.setText(d.getCod() + getString(R.string.moneyUnit));
						JSONObject obj = null;
						try {
							// The node fields come straight from the raw JSON "order" object;
							// optString turns missing keys into empty strings.
							obj = new JSONObject(result);
							JSONObject order = obj.getJSONObject("order");
							t5.setText(order.optString("nodeNo") + "\t\t" + order.optString("nodeName"));
							t5_2.setText(order.optString("dispNode") + "\t\t" + order.optString("dispNodeName"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/**
	 * Validates in this order: network, bill number, reason, category. An empty bill number puts
	 * an inline error on the field and does nothing more; the other failures show a toast. A valid
	 * form is serialised as a Dengji JSON under "order" with type "1" and POSTed with a 15 s
	 * timeout.
	 */
	private void btregisr() {

		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(Rejection_Salesman_Activity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
			return;
		}
		String result = mEdCode.getText().toString();

		if (result.length() == 0) {
			mEdCode.setError(getString(R.string.error_billNoEmpty));
		} else if (TextUtils.isEmpty(remark)) {
			Toast.makeText(Rejection_Salesman_Activity.this, getString(R.string.Rejection_reasonHit), Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(problemType)) {
			Toast.makeText(Rejection_Salesman_Activity.this, getString(R.string.Rejection_reasonHitType), Toast.LENGTH_SHORT).show();
			return;
		} else {
			// 提交数据
			String remarks = rejection_remark.getText().toString();
			mDialog = Utils.createLoadingDialog(Rejection_Salesman_Activity.this, getString(R.string.submiting));
			mDialog.show();
			HttpUtils httpUtils = new HttpUtils(15000);
			RequestParams p = new RequestParams();
			// 订单信息实体类
			Dengji d = new Dengji();
			LogUtil.d(remark);
			d.setBillNo(result); // 订单号
			d.setExceptInfo(remark); // 拒件原因
			d.setProblemType(problemType); // 拒件原因类别
			// Always sends an empty list of sub-bill numbers.
			d.setSubBillNos(new ArrayList<String>());
			// Uses the date stamped by the last lookup if the bill number has not been edited
			// since; otherwise it uses the current time.
			d.setScanDate(TextUtils.isEmpty(scanDate) ? DateUtils.returnDate() : scanDate); // 扫描日期
			d.setMemo(remarks); // 备注
			// 创建json
			String json = JsonUtils.toJson(d);
			LogUtil.w("json:" + json);
			p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
			p.addBodyParameter("order", json);
			p.addBodyParameter("type", "1");
			p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
			p.addHeader("token", SharedPreferencesUtil.getToken(this));
			p.addHeader("version", LazyUtil.getAppVersionName(this));
			String url = "http://server.example/expressPlatform/express/order/rejectionPkg";
			httpUtils.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack() {

				@Override
				public void onFailure(HttpException arg0, String msg) {
					LogUtil.d(msg);
					Toast.makeText(Rejection_Salesman_Activity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
					mDialog.cancel();
				}

				@Override
				public void onSuccess(ResponseInfo response) {
					String result = response.result.toString();
					LogUtil.d(result);
					if (Utils.cheke(result).equals("0")) {
						Toast.makeText(Rejection_Salesman_Activity.this, Utils.getReturnMsg(result), Toast.LENGTH_SHORT).show();
						mDialog.cancel();
					}
					if (Utils.cheke(result).equals("1")) {
						// Clearing the bill number fires watcher, which resets scanDate and
						// restores the scan button. The spinners are not reset, so the reason and
						// category stay selected for the next bill.
						mEdCode.setText(null);
						rejection_remark.setText("");
						Toast.makeText(Rejection_Salesman_Activity.this, R.string.toast_submitComplete, Toast.LENGTH_SHORT).show();
						mDialog.cancel();
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters both receivers registered in onCreate.
		super.onDestroy();
		// 取消广播接收者----扫描服务广播-----
		unregisterReceiver(mSamDataReceiver);

		// 取消广播接收者----扫描结果广播-----
		unregisterReceiver(scanReceiver);
	}

	// -------------------扫描服务广播---------------------//

	public static final String SCN_CUST_ACTION_SCODE = "com.android.server.scannerservice.broadcast"; // 扫描头接收的action
	/**
	 * Extra key that holds the scanned text in the scanner-service broadcast.
	 */
	public static final String SCN_CUST_EX_SCODE = "scannerdata";
	private ScannerInterface scanner; // 扫描服务

	/**
	 * Reads the scannerdata extra, trims it, writes it into the bill field and runs a lookup. Any
	 * exception, including a missing extra, is caught and logged.
	 */
	private BroadcastReceiver mSamDataReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Rejection_Salesman_Activity.SCN_CUST_ACTION_SCODE)) {
				try {
					String scannedCode = intent.getStringExtra(Rejection_Salesman_Activity.SCN_CUST_EX_SCODE).toString().trim();
					mEdCode.setText(scannedCode);
					select();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("in", e.toString());
				}
			}
		}
	};

	// -------------------扫描结果广播---------------------//
	private static final String RES_ACTION = "android.intent.action.SCANRESULT";

	/**
	 * Handles the SCANRESULT broadcast by reading the "value" extra, trimming it and running a
	 * lookup; no try/catch surrounds this read.
	 */
	private class ScannerResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(RES_ACTION)) {
				String scanResult = intent.getStringExtra("value").trim();
				mEdCode.setText(scanResult);
				select();
			}
		}
	}

	/**
	 * Assigned in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver scanReceiver;
}

/*
 * Records that a parcel was refused. The courier enters or scans a bill number, the screen fetches
 * and shows that order, then the courier picks a refusal reason and a problem type from two
 * spinners and submits. A bill number can arrive by typing and pressing Enter, by the search
 * button, from the camera scanner's result, or from either of two hardware-scanner broadcast
 * receivers, and each of these paths ends in select(). The chosen reason and problem type, and the
 * time of the last successful lookup, are held in fields that the submit step reads.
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
import android.view.KeyEvent;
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
import com.valtavik.xywl.until.LogUtils;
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
 * 订单拒收
 */
public class Rejection_Act extends Activity{
	private IntentFilter intentFilter;
	private EditText mEdCode,rejection_remark;
    private ImageButton mibclear,mibback;
	private ImageButton mIb1;//扫描按钮
	private ImageButton mIbserch;
	private Spinner spinner,spinner2;
	private ArrayAdapter mSpinnerAdapter,mSpinnerAdapter2;
	/**
	 * Refusal reason labels behind the first spinner. Index 0 is a hint string added in init(),
	 * and entries from the server are appended after it.
	 */
	private ArrayList<String> reasons;
	/**
	 * Problem type labels behind the second spinner, laid out the same way: the hint sits at index
	 * 0 and qryProblemType() appends the server entries after it.
	 */
	private ArrayList<String> problemTypes = new ArrayList<String>();
	private Button mbtregist;
	private ScannerInterface scanner;
	/**
	 * Request code that onActivityResult matches to recognise the camera scanner's reply.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;	
	/**
	 * Loading dialog shared by select() and btregisr(). Each call replaces it, so a callback
	 * cancels whichever dialog was created most recently.
	 */
	private Dialog mDialog;
	private BroadcastReceiver scanReceiver;
	/**
	 * Text of the selected refusal reason, or null while the placeholder is selected. It is sent
	 * with the lookup, and submit requires it to be non-empty.
	 */
	private String remark;
	/**
	 * Text of the selected problem type, or null while the placeholder is selected. Submit
	 * requires it to be non-empty.
	 */
	private String problemType;
	/**
	 * Time of the last successful order lookup. The text watcher clears it on every edit of the
	 * bill number, so submit uses it only when a lookup came after the last edit.
	 */
	private String scanDate="";
	public static final String SCN_CUST_ACTION_SCODE="com.android.server.scannerservice.broadcast";
	public static final String SCN_CUST_EX_SCODE="scannerdata";
	private static final String RES_ACTION="android.intent.action.SCANRESULT";
	/**
	 * Handles the custom scanner broadcast: trims the payload, puts it in the bill field and
	 * starts a lookup. Any exception, including one from a missing extra, is logged and dropped.
	 */
	private BroadcastReceiver mSamDataReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
				SCN_CUST_ACTION_SCODE)) {
				try {
					String message = intent.getStringExtra(
							Rejection_Act.SCN_CUST_EX_SCODE).toString().trim();
					LogUtils.w("message", message);
					mEdCode.setText(message);
					select();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e( "in", e.toString());

			 }

					}

               }
			 };
    /**
     * init() must run before event(), because event() attaches listeners to the views that init()
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.act_reject);
		init();
    	event();
    }
    /**
     * Registers both scanner receivers, binds the views, seeds each spinner list with its
     * placeholder, then starts both remote lookups. The lookups start after the adapters exist,
     * because their callbacks notify those adapters.
     */
    private void init() {
    	IntentFilter intent = new IntentFilter(SCN_CUST_ACTION_SCODE);
		registerReceiver(mSamDataReceiver, intent);
		
    	scanner=new ScannerInterface (this);
		 	scanner.setOutputMode(1);
		intentFilter = new IntentFilter(RES_ACTION);
		scanReceiver = new ScannerResultReceiver();
		this.registerReceiver(scanReceiver, intentFilter);
    	// Placeholders at index 0 of each list. The selection listeners below treat position 0 as
    	// no choice.
    	reasons=new ArrayList<String>();
    	reasons.add(getString(R.string.Rejection_reasonHit));
    	problemTypes.add(getString(R.string.Rejection_reasonHitType));
		mibclear=(ImageButton)findViewById(R.id.ib_clear3);
		mibback=(ImageButton)findViewById(R.id.back3);
		mEdCode=(EditText)findViewById(R.id.edcode3);
		rejection_remark = (EditText) findViewById(R.id.rejection_remark);
		mIb1=(ImageButton)findViewById(R.id.ib_saomiao3);
		mIbserch=(ImageButton)findViewById(R.id.ib_search3);
		spinner=(Spinner)findViewById(R.id.outType1);
		spinner2=(Spinner)findViewById(R.id.outType2);
		mSpinnerAdapter
		  = new ArrayAdapter( this, android.R.layout.simple_spinner_item, reasons);
		mSpinnerAdapter2 = new ArrayAdapter( this, android.R.layout.simple_spinner_item, problemTypes);
		mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(mSpinnerAdapter);
		mSpinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(mSpinnerAdapter2);
		mbtregist=(Button)findViewById(R.id.btn_submit);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
		 	 public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		 	 {
		 		// The selected view can be null, so it is checked before its gravity is set.
		 		TextView tv = (TextView) view;
			 	if (tv != null)
			 	{
				 tv.setGravity(21);
			   }
		 		// Position 0 is the placeholder, so choosing it clears remark, and submit then
		 		// stops with the reason hint.
		 		if(position==0){
		 			remark=null;
		 		}else{
			    	remark=spinner.getSelectedItem().toString();
		 		}
		 	 }
		 	 public void onNothingSelected(AdapterView<?> parent)
		     {
		 	 }
		 });
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				TextView tv = (TextView) view;
				if (tv != null) {
					tv.setGravity(21);
				}
				// Same placeholder rule as the reason spinner, applied to problemType.
				if (position == 0) {
					problemType = null;
				} else {
					problemType = spinner2.getSelectedItem().toString();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Both lookups run at the same time, and each fills only its own list and adapter.
		queryReason();
		qryProblemType();
    }


	/**
	 * Unregisters exactly the two receivers that init() registered. unregisterReceiver throws for
	 * a receiver that is not registered, so these calls must stay paired with init().
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mSamDataReceiver);
		unregisterReceiver(scanReceiver);
	}

	/**
	 * Fetches refusal reasons from the dictionary service with an HttpUtils built with 10000, and
	 * shows a dialog until either callback cancels it. The response is parsed twice: Gson reads
	 * the result code through Problem, then org.json walks the result array and takes each
	 * paramcap label.
	 */
	private void queryReason(){
		 final Dialog reasonDialog = Utils.createLoadingDialog(Rejection_Act.this, getString(R.string.submiting));
			reasonDialog.show();
		HttpUtils httpUtils = new HttpUtils(10000);
		RequestParams p = new RequestParams();
		p.addQueryStringParameter("lan",LanguageUtil.getLanConfig(Rejection_Act.this));
		p.addQueryStringParameter("groupCode", SharedPreferencesUtil.getGroupCode(Rejection_Act.this));
		p.addQueryStringParameter("dicCode", "PROBLEM_REASON_TYPE");
		// The user number is read straight from the passwordfile preferences, with an empty string
		// when it is absent.
		p.addQueryStringParameter("userNo", getSharedPreferences("passwordfile", Activity.MODE_PRIVATE).getString("USER_NAME", ""));
		p.addHeader("token",SharedPreferencesUtil.getToken(Rejection_Act.this));
		  p.addHeader("version", LazyUtil.getAppVersionName(this));
		String url="http://express.example/expressPlatform/express/sysDic/qryDicDetailByCode";
		httpUtils.send(HttpRequest.HttpMethod.GET, url, p, new RequestCallBack(){

			@Override
			public void onFailure(HttpException arg0, String msg) {
				Toast.makeText(Rejection_Act.this, getString(R.string.net_fail), 0).show();
				reasonDialog.cancel();
			}

			@Override
			public void onSuccess(ResponseInfo arg0) {
				String result = arg0.result.toString();
				LogUtil.w("queryProblemList", result);
				Gson gson = new Gson();
				Problem problem = gson.fromJson(result, Problem.class);
				// Only result code 1 fills the list. If a JSON error happens partway through, the
				// entries already added stay, and the adapter is refreshed either way.
				if(problem.getResultCode() == 1){
					JSONObject obj;
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject.getJSONArray("result");
						for (int i = 0; i < jsonArray.length(); i++) {
							obj = jsonArray.getJSONObject(i);
							reasons.add(obj.getString("paramcap"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mSpinnerAdapter.notifyDataSetChanged();
				}else{
					Toast.makeText(Rejection_Act.this, getString(R.string.net_fail), 0).show();
				}
				// Runs on both result-code branches, so the dialog closes whether or not the list
				// was filled.
				reasonDialog.cancel();
			}
			
		});
		
    }

	/**
	 * Loads problem types through the Api helper, whose OkHttp callbacks run off the main thread.
	 * Both callbacks therefore switch to runOnUiThread before they touch toasts, the list or the
	 * adapter.
	 */
	private void qryProblemType() {
		RequestParams p = new RequestParams();
		p.addHeader("token",SharedPreferencesUtil.getToken(Rejection_Act.this));
		p.addHeader("version", LazyUtil.getAppVersionName(this));
		Api.QryCargoType("PROBLEM_TYPE", SharedPreferencesUtil.getGroupCode(Rejection_Act.this), new Callback() {

			@Override
			public void onFailure(Call arg0, IOException arg1) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(Rejection_Act.this, getString(R.string.net_fail));
					}
				});
			}

			@Override
			public void onResponse(Call arg0, final Response arg1) throws IOException {
				// The body is read on the callback thread before posting, so the main-thread
				// runnable only parses a string that is already in memory.
				final String responseStr= arg1.body().string();
				System.out.println("onSuccess.result = " + responseStr);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Utils.cheke gives the status as text. Only "1" fills the list; any other
						// status shows the server's own message.
						String msgResult = Utils.cheke(responseStr);
						if ("1".equals(msgResult)) {
							JSONObject obj;
							try {
								JSONObject jsonObject = new JSONObject(responseStr);
								JSONArray jsonArray = jsonObject.getJSONArray("result");

								for (int i = 0; i < jsonArray.length(); i++) {
									obj = jsonArray.getJSONObject(i);
									CargoTypeBean cargoTypeBean = new CargoTypeBean();
									cargoTypeBean.setDvalue(obj.getString("dvalue"));
									cargoTypeBean.setParamcap(obj.getString("paramcap"));
									problemTypes.add(obj.getString("paramcap"));
									mSpinnerAdapter2.notifyDataSetChanged();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {

							ToastUtil.showToast(Rejection_Act.this, Utils.getReturnMsg(responseStr));
						}
					}
				});
			}
		});
    }
    
    /**
     * All five buttons share one click listener that dispatches on view id. The watcher keeps the
     * scan and clear buttons in step with the field, and Enter in the field starts a lookup.
     */
    private void event() {
	    mibback.setOnClickListener(listener);
		mIb1.setOnClickListener(listener);
		mIbserch.setOnClickListener(listener);
		mbtregist.setOnClickListener(listener);
		mibclear.setOnClickListener(listener);
    	mEdCode.addTextChangedListener(watcher);
    	mEdCode.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				 boolean flag = false;
				  // Only the key-up of Enter triggers the lookup, so one press sends one request.
				  // Returning true consumes that event.
				  if (keyCode == KeyEvent.KEYCODE_ENTER&& event.getAction() == KeyEvent.ACTION_UP) {
					    	select();
					    	flag= true;
					}
					  
				return flag;
			}
		});
	}
    /**
     * The camera scanner returns the code under qrCodeString. A scan that ends with any result
     * other than RESULT_OK leaves the field as it is.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				String contents = data.getStringExtra("qrCodeString");
				mEdCode.setText(contents);
				select();
			}
			break;
		default:
			break;
		}
	}
    
   /**
    * Looks up the order for the entered bill number and fills the detail views. Nothing is sent
    * when the network is unavailable or the field is empty. The current reason goes along as
    * remark and may be null.
    */
   private void select() {
   		if(!NetworkUtils.isNetworkAvailable(this)){
   			Toast.makeText(this, getString(R.string.net_fail), 0).show();
   			return;
		}
	   	  	final String orderNo = mEdCode.getText().toString();
	   	  	if(TextUtils.isEmpty(orderNo)){
	   	  		Toast.makeText(this, getString(R.string.error_billNoEmpty), 0).show();
		  	}else{
		  		mDialog = Utils.createLoadingDialog(Rejection_Act.this, getString(R.string.querying));
		    	mDialog.show();
		  		HttpUtils httpUtils = new HttpUtils(10000);
		  		RequestParams p = new RequestParams();
		  		 p.addBodyParameter("billNo", orderNo);
	    		 p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
				 p.addBodyParameter("remark",remark);
		  		 p.addBodyParameter("lan",LanguageUtil.getLanConfig(this));
		  		 p.addHeader("token",SharedPreferencesUtil.getToken(this));
		  		 p.addHeader("version", LazyUtil.getAppVersionName(this));
		  		String url = "http://express.example/expressPlatform/express/order/orderInfo";
		  		httpUtils.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack(){
	
					@Override
					public void onFailure(HttpException arg0, String msg) {
					LogUtil.d(msg);
					mEdCode.setText("");
					Toast.makeText(Rejection_Act.this, getString(R.string.net_fail), 0).show();
					mDialog.cancel();
					}
	
					@Override
					public void onSuccess(ResponseInfo arg0) {
						String result = arg0.result.toString();
						LogUtil.d(result);
						// Status 0 clears the bill number and shows the server's message. Status 1
						// closes the dialog, stamps scanDate and shows the order.
						if (Utils.cheke(result).equals("0")) {
							mEdCode.setText("");
							Toast.makeText(Rejection_Act.this,
									Utils.getReturnMsg(result),
									0).show();
							mDialog.cancel();
						}
						if (Utils.cheke(result).equals("1")) {
							mDialog.cancel();
							// scanDate is stamped before the bill number check, so a response that
							// carries no order still sets the scan time.
							scanDate=DateUtils.returnDate();
							Dengji baseData = Utils.getData1(result);
							// A missing bill number, or the literal text "null", means no order
							// was found, and the views keep their previous contents.
							if("null".equals(baseData.getBillNo())||baseData.getBillNo()==null){
								return;
							}
						    TextView t =  (TextView)findViewById(R.id.tv_ydh);
						    TextView t1 = (TextView)findViewById(R.id.tvinfo1);
					     	TextView t3 = (TextView)findViewById(R.id.tvinfo3);
						    TextView t5 = (TextView)findViewById(R.id.tv_info5);
						    TextView t5_2 = (TextView)findViewById(R.id.tv_info5_2);
						    TextView t6 = (TextView)findViewById(R.id.tv_info6);
						    TextView t7 = (TextView)findViewById(R.id.tv_info7);
					     	TextView t8 = (TextView)findViewById(R.id.tv_info8);
					     	// payside is 1-based: payside 1 picks the first entry of payTypeArray,
					     	// and 2 picks the second.
					     	Integer it = new Integer(baseData.getPayside().intValue());
					     	String[] payTypes = getResources().getStringArray(R.array.payTypeArray);
					     	String payType = payTypes[it - 1];
					     	// The heading is formatted from the field text rather than from the
					     	// bill number in the response.
					     	String orderNo=String.format(getString(R.string.orderNumber), mEdCode.getText().toString());
						    t.setText(orderNo);
						    String senderInfo=baseData.getSendCont()+"\t"+baseData.getSendTel()+"\n"+baseData.getSendAddr();
						    t1.setText(senderInfo);
						    String receiverInfo=baseData.getDestCont()+"\t"+baseData.getDestTel()+"\n"+baseData.getDestAddr();
						    t3.setText(receiverInfo);
						    t6.setText(baseData.getFee()+getString(R.string.moneyUnit));
					     	t8.setText(payType);
						    t7.setText(baseData.getCod()+getString(R.string.moneyUnit));
							try {
								// Node codes and names are read from the raw order object with
								// optString, which gives empty strings for missing keys.
								JSONObject jsonObject = new JSONObject(result);
								JSONObject json = jsonObject.getJSONObject("order");
								t5.setText(json.optString("nodeNo")+"\t\t"+json.optString("nodeName"));
								t5_2.setText(json.optString("dispNode")+"\t\t"+json.optString("dispNodeName"));
							} catch (JSONException e) {
								e.printStackTrace();
							}	
						}
					}
				});
	  		}
	  	}
    /**
     * 登记
     */
    private void btregisr() {
    	// Submits the refusal. The checks run in order: network, bill number, reason, problem
    	// type. The first one that fails shows a message and nothing is sent. The order is
    	// serialized as JSON into the order form field and sent with type 2 through an HttpUtils
    	// built with 15000.
    	if(!NetworkUtils.isNetworkAvailable(this)){
    		Toast.makeText(this, getString(R.string.net_fail), 0).show();
			return;
    	 }
    		String result = mEdCode.getText().toString();
    		if (result.length() == 0) {
    			mEdCode.setError(getString(R.string.error_billNoEmpty));
    		} else if (TextUtils.isEmpty(remark)) {
    			Toast.makeText(this, getString(R.string.Rejection_reasonHit), 0)
    					.show();
    		} else if (TextUtils.isEmpty(problemType)) {
                Toast.makeText(this, getString(R.string.Rejection_reasonHitType), 0)
                        .show();
            } else {
    			mDialog = Utils.createLoadingDialog(Rejection_Act.this, getString(R.string.submiting));
    			mDialog.show();
    			HttpUtils httpUtils = new HttpUtils(15000);
    			RequestParams p = new RequestParams();
    			String remarks = rejection_remark.getText().toString();
    			Dengji dengji = new Dengji();
    			LogUtil.d(remark);
    			dengji.setBillNo(result);
    			dengji.setExceptInfo(remark);//异常原因
							dengji.setProblemType(problemType);
    			// The sub-bill list is sent empty rather than left out.
    			dengji.setSubBillNos(new ArrayList<String>());
    			// Uses the lookup time when a lookup came after the last edit, and otherwise the
    			// time of submitting. For example, an edit with no search afterwards sends the
    			// current time.
    			dengji.setScanDate(TextUtils.isEmpty(scanDate) ? DateUtils.returnDate() : scanDate);
    			dengji.setMemo(remarks);
    			String json = JsonUtils.toJson(dengji);
    			LogUtil.w("json:"+json);
    			p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
    			p.addBodyParameter("order", json);
    			p.addBodyParameter("type","2");
    			p.addBodyParameter("lan",LanguageUtil.getLanConfig(this));
    			p.addHeader("token",SharedPreferencesUtil.getToken(this));
    			p.addHeader("version", LazyUtil.getAppVersionName(this));
    			LogUtil.w("type","2");
				/**
				 *订单拒收
				 */
				String url = "http://express.example/expressPlatform/express/order/rejectionPkg";
    			httpUtils.send(HttpRequest.HttpMethod.POST, url, p,
    					new RequestCallBack() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								LogUtil.d(arg1);
								Toast.makeText(Rejection_Act.this, getString(R.string.net_fail), 0).show();
								mDialog.cancel();
							}

							@Override
							public void onSuccess(ResponseInfo arg0) {
								String result = arg0.result.toString();
								LogUtil.d(result);
								// Status 0 keeps the entered data so the courier can retry after
								// reading the server's message.
								if (Utils.cheke(result).equals("0")) {
									Toast.makeText(Rejection_Act.this,
											Utils.getReturnMsg(result),
											0).show();
									mDialog.cancel();
								}
								if (Utils.cheke(result).equals("1")) {
									// Clearing the bill number also clears scanDate through the
									// watcher. The spinner selections stay, so the next refusal
									// can reuse them.
									mEdCode.setText(null);
									rejection_remark.setText("");
									Toast.makeText(Rejection_Act.this,
											R.string.toast_submitComplete, 0).show();
									mDialog.cancel();
								}
							}
						});
			}		
    	}
    /**
     * Scan opens the camera scanner and waits for its result. Clear empties the field, and the
     * watcher then swaps the clear button back to the scan button.
     */
    private View.OnClickListener listener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ib_saomiao3:
				Intent intent = new Intent();
				intent.setClass(Rejection_Act.this, CaptureActivity.class);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
				break;
			case R.id.ib_search3:
				select();
				break;
			case R.id.btn_submit:
				btregisr();
				break;
			case R.id.ib_clear3:
				mEdCode.setText("");
				break;
			case R.id.back3:
				finish();
				break;
			default:
				break;
			}
		}
		
	};

	private TextWatcher watcher = new TextWatcher() {

		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

		}

		// Any edit discards the lookup time. The two buttons are toggled opposite ways, so exactly
		// one of scan or clear is visible at a time.
		public void afterTextChanged(Editable arg0) {
			scanDate="";
			if(mEdCode.getText().length()==0){
				mIb1.setVisibility(View.VISIBLE);
				mibclear.setVisibility(View.GONE);
			}else{
				mIb1.setVisibility(View.GONE);
				mibclear.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Handles scanner results broadcast under RES_ACTION. It reads the code from the value extra,
	 * trims it, puts it in the bill field and starts a lookup.
	 */
	private class ScannerResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		   if (intent.getAction().equals(RES_ACTION)) {
				 String scanResult= intent.getStringExtra("value").trim();
				mEdCode.setText(scanResult);
				select();
			}
		}
	}

}

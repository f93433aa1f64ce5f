/*
 * Runs a parcel sign-off screen. A waybill number arrives from the launching intent, a hardware
 * scanner broadcast, the camera scan screen or typed entry, and search() posts it to the
 * order-info endpoint and fills the fee, contact and pay-side views. The user then attaches a
 * gallery or camera photo, a handwritten signature, or both. btregisr() uploads these with a JSON
 * order block that includes the coordinates set by the AMap location listener, while RegistZC()
 * stores the entry locally through MyDataHelper and broadcasts "localUpload". Fields such as
 * mBillNo, paySide, orderId, scanDate, filePhoto and fileWrite carry state from the query and the
 * pickers to submission, and clear() resets them; submission needs a prior successful search.
 */
package com.valtavik.xywl.menuactivity.operation_act.setpack_unpack;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.Dengji;
import com.valtavik.xywl.bean.ScannerInterface;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.helper.MyDataHelper;
import com.valtavik.xywl.menuactivity.operation_act.SignWrite_Act;
import com.valtavik.xywl.pictureviewer.PhotoViewAttacher;
import com.valtavik.xywl.until.DateUtils;
import com.valtavik.xywl.until.ImageHelper;
import com.valtavik.xywl.until.ImageUtils;
import com.valtavik.xywl.until.JsonUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.NetworkUtils;
import com.valtavik.xywl.until.PermissionUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.UiUtils;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.until.XunFeiUtils;
import com.valtavik.xywl.until.validate.IInputValidate;
import com.valtavik.xywl.until.validate.MultiConfig;
import com.valtavik.xywl.until.validate.impl.CambodiaValidate;
import com.valtavik.xywl.until.validate.impl.HainanValidate;
import com.valtavik.xywl.zbar.CaptureActivity;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 签收界面
 */
public class ReceiverAssistantActivity extends Activity implements AMapLocationListener{

	/**
	 * Action handled by ScannerResultReceiver; the scanned text is read from the intent's "value"
	 * extra.
	 */
	private static final String RES_ACTION = "android.intent.action.SCANRESULT";
	/**
	 * Request code for CaptureActivity; onActivityResult reads the decoded text from the
	 * "qrCodeString" extra.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * Same action string that onCreate and mSamDataReceiver spell out literally; SCN_CUST_EX_SCODE
	 * matches the "scannerdata" extra key read there.
	 */
	public static final String SCN_CUST_ACTION_SCODE = "com.android.server.scannerservice.broadcast";
	public static final String SCN_CUST_EX_SCODE = "scannerdata";
	public static final String action = "idcard.scan";

	//费用明细控件
	private TextView orderNoView;
	private TextView senderInfoView;
	private TextView receiverInfoView;
	private TextView freightFeeView;
	private TextView payWayView;
	private TextView codView;
	private TextView mTvTotal;
	private TextView otherFeeView;
	private TextView tv_tranFee;
	private TextView tv_delFee;
	private TextView tvPickupType;
	private TextView mTvInusfee;
	private TextView tvWiteSign;
	/**
	 * These four views are injected by ButterKnife.bind in onCreate, unlike the others, which
	 * init() looks up by hand; search() and clear() write to them, so the bind must happen first.
	 */
	@BindView(R.id.tv_loadFee) TextView tvLoadFee;
	@BindView(R.id.tv_receGoodsFee) TextView tvReceGoodsFee;
	@BindView(R.id.tv_pkgFee) TextView tvPkgFee;
    @BindView(R.id.tv_businessFee) TextView tvBusinessFee;

    private RelativeLayout rlPhoto,rlWrite;
    private ImageButton mibdeletedtel,mibsearchfeeNo;
	private EditText medSignTel;
	private TextView mPayway;
	private LinearLayout layMonthAccount;
	private EditText edMonthNo;
    private Spinner spSignPaySide;
    /**
     * Bitmaps shown in the full-size preview dialog; the delete buttons and clear() set them back
     * to null.
     */
    private Bitmap mBtWrite,mBtPhoto;

    private ImageView receiver_Writephoto, ivPhDe, ivWtDe;
	private IntentFilter intentFilter;
    /**
     * Spinner position plus this offset gives paySide: position 0 gives 3, which the listener
     * remaps to 2, and position 1 gives 4.
     */
    private final int tt = 3;//下拉框位置与付款方式之间的偏移量
	private LinearLayout mLayinfo;              //信息界面
	private MyDataHelper helper;
	private EditText mEd_address;               //地址
	private ImageButton mIbsearch;              //查询按钮
	private ImageButton mibclear,mIb1;          //清除按钮，扫描按钮
	private ImageView mim_photo;				//照相按钮
	private ImageButton mibback;				//签收界面返回按钮
	private Button mbtregist,mbtZC;				//签收按钮与暂存按钮
	private EditText mEdCode;					//单号
	private EditText msign,mEdCarId;			//签收人和身份证号
	private EditText sign_remark;
	private ImageButton mIbdelete,mIbdeleted1; 		//签收信息输入框的清除按钮
	/**
	 * Filled from the input fields when a submit or local save starts. Latitude and Longitude are
	 * set only by onLocationChanged and stay null until a fix with a city arrives; orderId and
	 * scanDate come from a successful search().
	 */
	private String sign,result,destTel,destCardno,Latitude,Longitude,receiveAddr,scanDate,orderId;
    private double aa, bb;
    /**
     * 0 means no pay side known yet; btregisr sends "payside" only when it is above 0. Set from
     * the queried order and then from the spinner.
     */
    private int paySide = 0;
	private Dialog mDialog;
	/**
	 * Bill number of the last successful query; btregisr rejects a submit whose typed number
	 * differs, and clear() resets it to "".
	 */
	private  String mBillNo = "";//保存查询发运单号
	private Dialog mImageDialog;
	private View mView;

    /**
     * Equals the literal 1000 used when launching SignWrite_Act, so onActivityResult's signWrite
     * case receives the signature result.
     */
    private final int signWrite = 1000;
    private final int ImgBusinessCertificate = 112;//选择手机里面图片的返回码

    private String feeAccno;

    /**
     * btregisr needs at least one of these to be non-null; each is sent as its own multipart file
     * part.
     */
    private File filePhoto,fileWrite;//拍照与手写签名的文件

    private String imgBusinessLicenseFilePath;//图片路径


	private AMapLocationClient locationClient = null;	// 定位客户端

	private TextView tvSignPhoto;
    private String tempName;
    private String json;
	private AlertDialog.Builder builder;


	private ScrollView scrollView;


	/**
	 * Order-number validator, chosen in init() from the stored "edit" value; search() and btregisr
	 * both check input against it.
	 */
	private MultiConfig mMultiConfig;

	private PhotoViewAttacher mAttacher;

	private BroadcastReceiver scanReceiver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_customer_sign);
		ButterKnife.bind(this);
		// init() must run before event(), because event() may call search() immediately, and
		// search() needs mEdCode, mMultiConfig and the fee views.
		init();
		if(Build.VERSION.SDK_INT >= 24){
			// setVmPolicy applies to the whole process, not only this activity; the policy
			// installed here is built from a fresh builder with nothing enabled.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			//指定该Activity的所有StrictMode 都无效
			builder.detectFileUriExposure();
		}
		initXunFeiSpeak();
		event();
		// Location starts here and keeps running until onLocationChanged gets a fix with a city,
		// so the address is usually filled before submission.
		initLocation();

		// 设置过滤器
		IntentFilter intentFilter = new IntentFilter("com.android.server.scannerservice.broadcast");
		// 注册广播接收者
		registerReceiver(mSamDataReceiver, intentFilter);
		scanner = new ScannerInterface(this);
		scanner.setOutputMode(1);
		//实例化过滤器并设置要过滤的广播
		IntentFilter intentFilter1 = new IntentFilter(RES_ACTION);
		// Kept in a field so that onDestroy can unregister it, together with mSamDataReceiver.
		scanReceiver = new ScannerResultReceiver();
		this.registerReceiver(scanReceiver, intentFilter1);
		
	}
	
	
	private ScannerInterface scanner;
	
	/**
	 * For RES_ACTION broadcasts, trims the "value" extra, puts it in the order field and queries
	 * at once, so a scan needs no further tap.
	 */
	private class ScannerResultReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context arg0, Intent intent) {
			if(intent.getAction().equals(RES_ACTION)){
				String scanResult= intent.getStringExtra("value");
					scanResult=scanResult.trim();
					mEdCode.setText(scanResult);
					search();
			} 
		}
		
	}

	private RecognizerDialog iatDialog;//讯飞语音识别
	/**
	 * Sets up a dictation dialog for Mandarin. Its listener reduces the spoken text to digits and
	 * writes them into the receiver phone field; SignSpeechTel shows the dialog.
	 */
	private void initXunFeiSpeak() {
		//1.创建RecognizerDialog对象
		iatDialog = new RecognizerDialog(this,null);

		/**
		 * 2.设置accent、language等参数
		 */
		iatDialog.setParameter("domain", "iat");
		/**
		 * 语种
		 */
		iatDialog.setParameter("language", "zh_cn");
		/**
		 * 方言
		 */
		iatDialog.setParameter("accent", "mandarin ");
		//3.设置语音识别的结果监听对象
		iatDialog.setListener(new RecognizerDialogListener() {
			//参数1:结果对象
			//参数2:是否是最后一个结果
			@Override
			public void onResult(RecognizerResult recognizerResult, boolean b) {
				LogUtils.d(recognizerResult.getResultString());//讯飞返回的Json串
				// Acts only on a callback whose flag is false, then dismisses the dialog, so the
				// first non-final chunk becomes the phone number.
				if (!b){
					String result = XunFeiUtils.XunFeiJsonToResult(recognizerResult.getResultString());//解析Json串
					//去掉识别结果中的非数字字符
					String phoneNum = result.replaceAll("\\D","");
					medSignTel.setText(phoneNum);
					iatDialog.dismiss();
				}
			}
			//参数：错误对象
			//结果出错时候的回调方法
			@Override
			public void onError(SpeechError speechError) {
				ToastUtil.showToast(ReceiverAssistantActivity.this,"语音识别出现错误,错误码"+speechError.getErrorCode());
				iatDialog.dismiss();
			}
		});
	}

	/**
	 * Binds the hand-looked-up views, gets the shared data helper and builds the order-number
	 * validator.
	 */
	private void init() {

        spSignPaySide = (Spinner)findViewById(R.id.spSignPaySide);
		mim_photo = (ImageView)findViewById(R.id.receiver_photo);
		mibclear = (ImageButton)findViewById(R.id.iv_clear9);
		mibback = (ImageButton)findViewById(R.id.back9);
		mEdCode = (EditText)findViewById(R.id.edcode9);
		sign_remark = (EditText) findViewById(R.id.sign_remark);
		mIb1 = (ImageButton)findViewById(R.id.ib_saomiao9);
		mIbsearch = (ImageButton)findViewById(R.id.ib_search9);
		msign = (EditText)findViewById(R.id.sign);
		mbtregist = (Button)findViewById(R.id.btregist9);
		mbtZC = (Button)findViewById(R.id.btZCregist);
		mEdCarId = (EditText)findViewById(R.id.ed_carid);
		mIbdelete = (ImageButton)findViewById(R.id.ivdelete_person);
		mIbdeleted1 = (ImageButton)findViewById(R.id.ivdelete_carid);
		mEd_address = (EditText)findViewById(R.id.sign_address);
		mibdeletedtel = (ImageButton)findViewById(R.id.ib_deletedSignTel);
		medSignTel = (EditText)findViewById(R.id.ed_tel);
		edMonthNo = (EditText)findViewById(R.id.edMonthNo);
		layMonthAccount = (LinearLayout)findViewById(R.id.layMonthAccount);
		scrollView = (ScrollView)findViewById(R.id.signScrollView);
		receiver_Writephoto = (ImageView) findViewById(R.id.receiver_Writephoto);
        ivPhDe = (ImageView) findViewById(R.id.ivPhDe);
		ivWtDe = (ImageView) findViewById(R.id.ivWtDe);
		rlPhoto = (RelativeLayout) findViewById(R.id.rlPhoto);
        rlWrite = (RelativeLayout) findViewById(R.id.rlWrite);
		mLayinfo = (LinearLayout)findViewById(R.id.sign_layinfo);
        orderNoView = (TextView) findViewById(R.id.tv_customer_sign_orderNo);
		senderInfoView = (TextView) findViewById(R.id.tvinfo1);
        receiverInfoView = (TextView) findViewById(R.id.tvinfo3);
        freightFeeView = (TextView) findViewById(R.id.tv_fee_detail_freight);
        payWayView = (TextView) findViewById(R.id.tv_fee_detail_payway);
        codView = (TextView) findViewById(R.id.tv_customer_sign_cod);
        mTvTotal = (TextView)findViewById(R.id.tv_customer_total_money);
        otherFeeView = (TextView) findViewById(R.id.tv_fee_detail_other);
		tv_tranFee = (TextView)findViewById(R.id.tv_tranFee);
		tv_delFee = (TextView)findViewById(R.id.tv_delFee);
		tvPickupType = (TextView)findViewById(R.id.tvPickupType);
		mTvInusfee = (TextView)findViewById(R.id.tv_fee_detail_valuation);
		tvWiteSign = (TextView)findViewById(R.id.tvWiteSign);
		tvSignPhoto = (TextView)findViewById(R.id.tvSignPhoto);
		// Uses the same id as payWayView, so both fields point at one TextView; hiding mPayway in
		// search() also hides the pay-way text.
		mPayway = (TextView)findViewById(R.id.tv_fee_detail_payway);

		helper = MyDataHelper.getMyDataHelper(this);
		int editCode = SharedPreferencesUtil.getInt(this, "edit");
		IInputValidate validate = null;
		// Any stored "edit" value other than -1 and 0 selects CambodiaValidate; -1 and 0 both
		// select HainanValidate.
		if (editCode != -1 && editCode != 0)
			validate = new CambodiaValidate();
		else validate = new HainanValidate();

		mMultiConfig = new MultiConfig(validate);// 验证单号


	}

	/**
	 * When a launching intent exists, its "billNo" extra fills the order field, which is then
	 * locked, the scan button is hidden and a query runs. All click, text and key listeners are
	 * wired afterwards.
	 */
	private void event() {
		Intent intent = getIntent();
		if (intent != null) {
			String billNo = intent.getStringExtra("billNo");
			// This setText happens before the TextWatcher is attached, so the scan/clear toggle
			// does not run for it; that is why mIb1 is hidden explicitly below.
			mEdCode.setText(billNo);
			mEdCode.setEnabled(false);
			mIb1.setVisibility(View.GONE);
			search();
		}

		mibback.setOnClickListener(listener);
		mIb1.setOnClickListener(listener);
		mIbsearch.setOnClickListener(listener);
		mbtregist.setOnClickListener(listener);
		mbtZC.setOnClickListener(listener);
		mIbdelete.setOnClickListener(listener);
		mIbdeleted1.setOnClickListener(listener);
		mibdeletedtel.setOnClickListener(listener);
		tvWiteSign.setOnClickListener(listener);
		mibclear.setOnClickListener(listener);
		mim_photo.setOnClickListener(listener);
		msign.addTextChangedListener(watcher);
		mEdCarId.addTextChangedListener(watcher);
		mEdCode.addTextChangedListener(watcher);
		medSignTel.addTextChangedListener(watcher);
		tvSignPhoto.setOnClickListener(listener);
		ivPhDe.setOnClickListener(listener);
		ivWtDe.setOnClickListener(listener);
		rlPhoto.setOnClickListener(listener);
		rlWrite.setOnClickListener(listener);

		mEdCode.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the ENTER key's ACTION_UP triggers a query and is consumed; ACTION_DOWN and
				// all other keys return false and go on to the default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					search();
					return true;
				}
				return false;
			}
		});


        // Maps the spinner position to paySide and shows the monthly-account row only for 4.
        // Position 0 gives 0+3=3, which becomes 2 (row hidden); position 1 gives 4 (row shown);
        // position 2 gives 5 (row hidden).
        spSignPaySide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                paySide = position + tt;
				if(paySide == 3){
					paySide = 2;
				}
				//付款方式为4时显示月结账号
				if(paySide == 4){
					layMonthAccount.setVisibility(View.VISIBLE);
				}else{
					layMonthAccount.setVisibility(View.GONE);
				}

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
	}

	//输入框内容变化时切换清除按钮的显示
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// One watcher is shared by four fields, so any edit re-evaluates all four clear
			// buttons. An empty order field shows the scan button instead of its clear button.
			if (mEdCode.getText().length() == 0) {
				mIb1.setVisibility(View.VISIBLE);
				mibclear.setVisibility(View.GONE);
			} else {
				mIb1.setVisibility(View.GONE);
				mibclear.setVisibility(View.VISIBLE);
			}
			if (msign.getText().length() == 0) {
				mIbdelete.setVisibility(View.GONE);
			} else {
				mIbdelete.setVisibility(View.VISIBLE);
			}
			if (mEdCarId.getText().length() == 0) {
				mIbdeleted1.setVisibility(View.GONE);
			} else {
				mIbdeleted1.setVisibility(View.VISIBLE);
			}
			if (medSignTel.getText().length() == 0) {
				mibdeletedtel.setVisibility(View.GONE);
			} else {
				mibdeletedtel.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Single click handler for the screen's buttons; it dispatches on view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // 点击返回按钮
                case R.id.back9:
                    exit();
                    break;
                // 点击签收界面的暂存按钮
                case R.id.btZCregist:
                    RegistZC();
                    break;
                case R.id.btregist9:
                    btregisr();
                    break;
                // 清空签收人电话
                case R.id.ib_deletedSignTel:
                    medSignTel.setText("");
                    break;
                // 点击签收界面的扫描按钮
                case R.id.ib_saomiao9:
                    Intent intent = new Intent();
                    intent.setClass(ReceiverAssistantActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    break;
                // 点击签收界面的搜索按钮
                case R.id.ib_search9:
                    search();
                    break;
                // 删除签收照片
                case R.id.ivPhDe:
                    mBtPhoto = null;
                    rlPhoto.setVisibility(View.GONE);
                    tvSignPhoto.setVisibility(View.VISIBLE);
                    filePhoto = null;
                    break;
                // 删除手写签名
                case R.id.ivWtDe:
                    mBtWrite = null;
                    fileWrite = null;
                    rlWrite.setVisibility(View.GONE);
                    tvWiteSign.setVisibility(View.VISIBLE);
                    break;
                case R.id.iv_clear9:
                    mEdCode.setText("");
                    break;
                case R.id.ivdelete_carid:
                    mEdCarId.setText("");
                    break;
                case R.id.ivdelete_person:
                    msign.setText("");
                    break;
                // Opens mBtPhoto in a zoomable dialog sized to 80% of the screen by dialogWide.
                case R.id.receiver_photo:

                    mView = getViewOnDialog(mBtPhoto);
                    mImageDialog = new Dialog(ReceiverAssistantActivity.this, R.style.Dialog);
                    mImageDialog.setContentView(mView);
                    dialogWide(mImageDialog);
                    break;
                case R.id.rlWrite:
                    mView = getViewOnDialog(mBtWrite);
                    mImageDialog = new Dialog(ReceiverAssistantActivity.this, R.style.Dialog);
                    mImageDialog.setContentView(mView);
                    dialogWide(mImageDialog);
                    break;
                    case R.id.tvSignPhoto:
                         // The picker opens only when PermissionUtils reports
                         // READ_EXTERNAL_STORAGE as granted; otherwise only a toast is shown. It
                         // allows a single selection, with a camera option.
                         if (PermissionUtils.havePermission(ReceiverAssistantActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,101)){
                             PhotoPickerIntent intentphoto = new PhotoPickerIntent(ReceiverAssistantActivity.this);
                             intentphoto.setSelectModel(SelectModel.SINGLE);
                             intentphoto.setShowCarema(true); // 是否显示拍照


                             startActivityForResult(intentphoto,ImgBusinessCertificate);
                         }else {
                             ToastUtil.showToast(ReceiverAssistantActivity.this,"请赋予读取本机图片的权限后再试");
                         }

                    break;
				case R.id.tvWiteSign:
					Intent intentSign=new Intent();
					intentSign.setClass(ReceiverAssistantActivity.this, SignWrite_Act.class);
					intentSign.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// 1000 equals signWrite, the case that reads back the drawn signature.
					startActivityForResult(intentSign, 1000);
					break;
                default:
                    break;
            }

        }
    };

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are handled; a cancelled scan, pick or signature leaves the
		// current state unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		// 扫描成功
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 当扫描请求码与扫描成功信息码相同时
				case SCANNIN_GREQUEST_CODE:
					// A scan result fills the order field and queries immediately, the same as a
					// broadcast scan.
					String str = data.getStringExtra("qrCodeString");
					mEdCode.setText(str);
					search();
					break;
				case ImgBusinessCertificate:
					if (resultCode == RESULT_OK) {
						ArrayList<String> paths = data
								.getStringArrayListExtra("select_result");
						System.out.println("路径：" + JsonUtils.toJson(paths));
						// Exactly one path is accepted; an empty or multi-path result is ignored
						// without a message.
						if (paths != null && paths.size() == 1) {
							File fileImage = new File(paths.get(0));
							// filePhoto first takes the picked file and is replaced by the
							// compressed copy when the file exists; the preview is decoded from
							// that compressed copy.
							filePhoto = fileImage;
							if (fileImage != null && fileImage.exists()) {
								filePhoto = ImageHelper.compress(this,"BusinessLicense",fileImage);
								imgBusinessLicenseFilePath = filePhoto.getAbsolutePath();

								Bitmap bitmap = BitmapFactory.decodeFile(imgBusinessLicenseFilePath);
								mBtPhoto = bitmap;
								mim_photo.setImageBitmap(bitmap);
								rlPhoto.setVisibility(View.VISIBLE);
								tvSignPhoto.setVisibility(View.GONE);
								scrollView.fullScroll(View.FOCUS_DOWN);
							} else {
								ToastUtil.showToast(this,"图片不存在");
							}
						}
					}
					break;
				case signWrite:
					Bundle bundle = data.getExtras();
					// The signature bitmap is taken from SignWrite_Act's static btMap rather than
					// from the result intent, then written to a file for upload.
					mBtWrite = SignWrite_Act.btMap;
					fileWrite = ImageUtils.saveBitmapFile(mBtWrite);
					receiver_Writephoto.setImageBitmap(mBtWrite);
					rlWrite.setVisibility(View.VISIBLE);
					tvWiteSign.setVisibility(View.GONE);
					scrollView.fullScroll(View.FOCUS_DOWN);
					break;

				default:
					break;
			}
		}
	}


	/**
	 * Runs in this order: network check, empty check, format check, then a 15-second POST; the
	 * response counts as success only when Utils.cheke returns "1".
	 */
	private void search() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
			return;
		}
		String orderNo = mEdCode.getText().toString();


		if (TextUtils.isEmpty(orderNo)) {
			Toast.makeText(this, getString(R.string.error_billNoEmpty), Toast.LENGTH_SHORT).show();
		}else if (!mMultiConfig.checkOrderNO(orderNo)){
			Toast.makeText(this,"单号格式不正确",Toast.LENGTH_SHORT).show();
		}
		else {
			// 弹出显示圆形进度条
			mDialog = Utils.createLoadingDialog(this,
					getString(R.string.querying));
			mDialog.show();
            HttpUtils httpUtils = new HttpUtils(15 * 1000);
            RequestParams p = new RequestParams();
            p.addBodyParameter("billNo", orderNo);
            // The user number here is read from the "passwordfile" preferences under USER_NAME,
            // whereas btregisr and SelectMonthCount use SharedPreferencesUtil.getUserNo.
            p.addBodyParameter("userNo", getSharedPreferences("passwordfile", Context.MODE_PRIVATE).getString("USER_NAME",""));
            p.addBodyParameter("lan", LanguageUtil.getLanConfig(ReceiverAssistantActivity.this));
            p.addHeader("token", SharedPreferencesUtil.getToken(this));                         //加token
            p.addHeader("version", LazyUtil.getAppVersionName(this));                           //加版本号

            String url = "http://express-api.example/expressPlatform/express/order/orderInfo";//扫描查看发运单
            httpUtils.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack() {
                @Override
                public void onFailure(HttpException arg0, String msg) {
                    Toast.makeText(ReceiverAssistantActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                    mDialog.cancel();
                }

                @Override
                public void onSuccess(ResponseInfo response) {
                    String result = response.result.toString();
                    LogUtil.d(result);
                    // On success the loading dialog closes and the info panel is shown before the
                    // bill number is checked, so a response without a bill number leaves the panel
                    // with its previous content.
                    if (Utils.cheke(result).equals("1")) {
                        mDialog.cancel();
						mLayinfo.setVisibility(View.VISIBLE);
                        Dengji dengji = Utils.getData1(result);
                        // "null".equals is evaluated first, so a null bill number cannot throw
                        // here; both the literal "null" and null skip the fill.
                        if (!"null".equals(dengji.getBillNo())
                                && dengji.getBillNo() != null) {
                        	paySide = dengji.getPayside();
							// Pay sides 2, 3 and 4 show the monthly-account row, prefilled with
							// the order's account number.
							if(2 == paySide || 3 == paySide || 4 == paySide){
								layMonthAccount.setVisibility(View.VISIBLE);
								edMonthNo.setText(dengji.getFeeAccno());
							}else {
								layMonthAccount.setVisibility(View.GONE);
							}
							// Only pay side 2 becomes editable through the spinner.
							// setSelection(2-2=0) picks position 0, which the spinner listener
							// maps back to 2.
							if(paySide == 2){
								payWayView.setTextColor(getResources().getColor(R.color.red));
								mPayway.setVisibility(View.GONE);
								spSignPaySide.setVisibility(View.VISIBLE);
								spSignPaySide.setSelection(paySide - 2,true);
							}else {
								payWayView.setTextColor(getResources().getColor(R.color.info_content));
								mPayway.setVisibility(View.VISIBLE);
								spSignPaySide.setVisibility(View.GONE);
							}


                            String[] payTypes = getResources().getStringArray(R.array.payTypeArray);
                            // paySide indexes the array from 1, e.g. 1 gives element 0; a value
                            // outside 1 to array length would throw here.
                            final String payType = payTypes[paySide - 1];

							String[] pickupTypes = getResources().getStringArray(R.array.payTypeGet);
							int pickupType = dengji.getPickupType();
							// A pickup type of 0 is treated as 1, so it reads element 0 of the
							// pickup-type array.
							if(pickupType == 0){//0表示未传，按1处理
								pickupType = 1;
							}
							final String pickupTypeStr = pickupTypes[pickupType - 1];
							tvPickupType.setText(pickupTypeStr);

							final String moneyUnit = getString(R.string.moneyUnit);
							//订单号
							String orderNo = String.format(getString(R.string.orderNumber), dengji.getBillNo());
							orderNoView.setText(orderNo);
							mBillNo = dengji.getBillNo();
                            //发件人
							String senderInfo = dengji.getSendCont()+"\t"+dengji.getSendTel()+"\n"+dengji.getSendAddr();
							senderInfoView.setText(senderInfo);
                            //收件人
							String receiverInfo = dengji.getDestCont()+"\t"+dengji.getDestTel()+"\n"+dengji.getDestAddr();
							receiverInfoView.setText(receiverInfo);
                            //运费
							String fee = dengji.getFee();
							String advFee = dengji.getAdvFee();
							String inusFee = dengji.getInusFee();
							orderId = dengji.getOrderId();
                            freightFeeView.setText(fee + moneyUnit);
                            //付款方式
                            payWayView.setText(payType);
                            //代收货款
							codView.setText(dengji.getCod()+moneyUnit);
                            //其他费用
                            otherFeeView.setText(advFee + moneyUnit);
							tv_delFee.setText(dengji.getDelFee()+moneyUnit);
							tv_tranFee.setText(dengji.getTranFee()+moneyUnit);
							//保价费
							mTvInusfee.setText(inusFee + moneyUnit);

							tvLoadFee.setText(dengji.getLoadFee()+moneyUnit);

							tvReceGoodsFee.setText(dengji.getReceGoodsFee()+moneyUnit);

							tvPkgFee.setText(dengji.getPkgFee()+moneyUnit);//包装费

							tvBusinessFee.setText(dengji.getBusinessFee()+moneyUnit);

							// 总金额
							if(TextUtils.isEmpty(fee) || "null".equals(fee)){
								fee = "0";
							}
							if(TextUtils.isEmpty(advFee) || "null".equals(advFee)){
								advFee = "0";
							}
							if(TextUtils.isEmpty(inusFee) || "null".equals(inusFee)){
								inusFee = "0";
							}
							double total = Double.parseDouble(fee)+Double.parseDouble(inusFee)+Double.parseDouble(advFee)+dengji.getDelFee()+dengji.getTranFee()+
							dengji.getLoadFee()+dengji.getReceGoodsFee()+dengji.getPkgFee()+dengji.getBusinessFee();
							// Rounds to two decimals: 15.456*100 = 1545.6, which rounds to 1546,
							// and 1546/100.0 = 15.46.
							mTvTotal.setText(Math.round(total*100)/100.0+moneyUnit);//总金额，取到分
							
							//如果查询的产品中有代收保价费字段为null，都默认0
							if ("null".equals(dengji.getAdvFee())) {
									otherFeeView.setText("0"+moneyUnit);
								}
							if (dengji.getCod().equals("null")) {
									codView.setText("0"+moneyUnit);
								}
							if (dengji.getSendCont().equals("null")) {
									senderInfoView.setText("");
								}
							if (dengji.getDestCont().equals("null")) {
									receiverInfoView.setText("");
								}
							if (TextUtils.isEmpty(dengji.getInusFee()) || dengji.getInusFee().equals("null")) {
									mTvInusfee.setText("0"+moneyUnit);
								}
							mPayway.setText(payType);
							// The query time is stored here and later sent as "scanDate" with the
							// submission.
							scanDate = DateUtils.returnDate();//查询成功后拿到时间


                        }
                    } else {
						// On a non-"1" result the order field is emptied and the server message is
						// shown, so a retry needs a new number.
						System.out.println(Utils.getReturnMsg(result));
						mEdCode.setText("");
                        Toast.makeText(ReceiverAssistantActivity.this,Utils.getReturnMsg(result), Toast.LENGTH_SHORT).show();
                        mDialog.cancel();
                    }
                }
            });
        }
    }

	/**
	 * Copies the inputs into the fields, then checks the format, that the number is not empty,
	 * that it matches mBillNo, that at least one image is attached and that a monthly account is
	 * given for pay side 3 or 4. It then POSTs the JSON order and the image files as a multipart
	 * request.
	 */
	private void btregisr() {
		System.out.println("ReceiverActivity.btregisr");
		HttpUtils httpUtils = new HttpUtils(15 * 1000);
		RequestParams p = new RequestParams();
		sign = msign.getText().toString();
		result = mEdCode.getText().toString();
		destCardno = mEdCarId.getText().toString();
		receiveAddr = mEd_address.getText().toString();

        if (!mMultiConfig.checkOrderNO(result)) {//签收需要验证单号
			Toast.makeText(this,"单号格式不正确",Toast.LENGTH_SHORT).show();
			return;
		}

		destTel = medSignTel.getText().toString();

		if (result.length() == 0) {
			ToastUtil.showToast(this,getString(R.string.error_billNoEmpty));
			UiUtils.showSoftInputFromWindow(ReceiverAssistantActivity.this, mEdCode);
			return;
		}
		// Example: the query was for "A100" and the field now reads "A101"; the submit is refused
		// and the field cleared, so the number must be queried again.
		if(!mBillNo.equals(result)){
			ToastUtil.showToast(this,"输入运单号与查询不匹配");
			UiUtils.showSoftInputFromWindow(ReceiverAssistantActivity.this, mEdCode);
			mEdCode.setText("");
			return;
		}
		if (filePhoto== null && fileWrite == null) {
			ToastUtil.showToast(this,"请拍照或手写签名");
			return;
		}
		feeAccno = edMonthNo.getText().toString();
		// The monthly account is required only for pay sides 3 and 4; for 2 it is still sent, even
		// if empty.
		if(3 == paySide || 4 == paySide) {
			if (TextUtils.isEmpty(feeAccno)) {
				ToastUtil.showToast(this, "月结账号不能为空");
				return;

			}
		}
		String remark = sign_remark.getText().toString().trim();

		// 弹出显示圆形进度条
		mDialog = Utils.createLoadingDialog(this,
				getString(R.string.submiting));
		mDialog.show();


		JSONObject paramJson = new JSONObject();
		try {
			paramJson.put("billNo", result);                            //单号
			paramJson.put("receiver", sign);                            //签收人

			if(paySide > 0) {
				paramJson.put("payside", paySide);                              //付款方
			}

			// Latitude and Longitude are null when no fix has arrived; JSONObject.put with a null
			// value removes the key, so the coordinates are simply left out.
			paramJson.put("receiveLat", Latitude);                      //签收位置纬度
			paramJson.put("receiveLong", Longitude);                    //签收位置经度
			paramJson.put("receiveAddr", receiveAddr);                  //签收地址
			paramJson.put("destTel", destTel);                          //签收人电话（选填）
			paramJson.put("scanDate", scanDate);
			paramJson.put("orderId",orderId);
			paramJson.put("destCardno",destCardno);
			if (!TextUtils.isEmpty(remark)) {
				paramJson.put("memo", remark);                          //备注（选填）
			}
			if(2 == paySide || 3 == paySide || 4 == paySide){
				feeAccno = edMonthNo.getText().toString();
				paramJson.put("feeAccno",feeAccno);				//月结账号
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtil.d("有照片1:"+json+JsonUtils.toJson(fileWrite)+"有照片2:"+JsonUtils.toJson(filePhoto));

		LogUtil.w("json:", paramJson.toString());
		p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
		p.addBodyParameter("order", paramJson.toString());
		// The signature is sent as "receivedImage" and the photo as "chooseImage"; either can be
		// missing, but not both, as checked above.
		if(fileWrite != null){
			p.addBodyParameter("receivedImage",fileWrite);
		}
		if(filePhoto != null){
			p.addBodyParameter("chooseImage",filePhoto);
		}
		p.addBodyParameter("lan", LanguageUtil.getLanConfig(ReceiverAssistantActivity.this));
		p.addHeader("token", SharedPreferencesUtil.getToken(this));                         //加token
		p.addHeader("version", LazyUtil.getAppVersionName(this));                           //加版本号
		String url = "http://express-api.example/expressPlatform/express/order/receivedPkgByImage";

		httpUtils.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack() {

			@Override
			public void onFailure(HttpException arg0, String msg) {

				LogUtil.d(msg);
				Toast.makeText(ReceiverAssistantActivity.this, getString(R.string.net_fail),
						Toast.LENGTH_SHORT).show();
				// 网路连接失败取消弹出的对话框
				mDialog.cancel();
			}

			@Override
			public void onSuccess(ResponseInfo response) {
				String result = response.result.toString();
				LogUtil.d(result);
				// 网络连接成功取消弹出的对话框
				mDialog.cancel();

				// On success the form is cleared, RESULT_OK is returned with "success" in the
				// extras and the screen closes; on failure the dialog is already closed and the
				// form stays as it was, ready for a retry.
				if (Utils.cheke(result).equals("1")) {
					Toast.makeText(ReceiverAssistantActivity.this,
							R.string.signInSuccessful, Toast.LENGTH_SHORT)
							.show();
					clear();
					Intent data = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("success", "success");
					data.putExtras(bundle);
					setResult(RESULT_OK, data);
					finish();

				} else {
					Toast.makeText(ReceiverAssistantActivity.this,
							Utils.getReturnMsg(result), Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	// 签收后界面清空数据
	private void clear() {
		// Returns the screen to its empty state; resetting mBillNo means the next submit needs a
		// new successful query.
		mEdCode.setText("");
		orderNoView.setText("");
		senderInfoView.setText("");
		receiverInfoView.setText("");
		freightFeeView.setText("0" + getString(R.string.moneyUnit));
		payWayView.setText("付款方式");
		codView.setText("0" + getString(R.string.moneyUnit));
		otherFeeView.setText("0" + getString(R.string.moneyUnit));
		mTvTotal.setText("0" + getString(R.string.moneyUnit));
		tv_delFee.setText("0" + getString(R.string.moneyUnit));
		tv_tranFee.setText("0" + getString(R.string.moneyUnit));
		mTvInusfee.setText("0" + getString(R.string.moneyUnit));
		tvLoadFee.setText("0" + getString(R.string.moneyUnit));
		tvReceGoodsFee.setText("0" + getString(R.string.moneyUnit));
		tvPkgFee.setText("0" + getString(R.string.moneyUnit));
		tvBusinessFee.setText("0" + getString(R.string.moneyUnit));
		msign.setText("");
		mEdCarId.setText("");
		medSignTel.setText("");
		sign_remark.setText("");
		layMonthAccount.setVisibility(View.GONE);
		edMonthNo.setText("");
		mim_photo.setImageDrawable(getResources().getDrawable(
				R.drawable.add_img_icon));
		// paySide goes back to 0, so a later submit without a query would leave out "payside".
		paySide = 0;
		filePhoto = null;
		fileWrite = null;
		rlPhoto.setVisibility(View.GONE);
		rlWrite.setVisibility(View.GONE);
		tvWiteSign.setVisibility(View.VISIBLE);
		tvSignPhoto.setVisibility(View.VISIBLE);
		mBtPhoto = null;
		mBtWrite = null;
		payWayView.setTextColor(getResources().getColor(R.color.info_content));
		mPayway.setVisibility(View.VISIBLE);
		spSignPaySide.setVisibility(View.GONE);
		orderId = "";
		mBillNo = "";
	}

	//点击语音识别图标调用的方法
	public void SignSpeechTel(View v){
		//需要手动弹出语音识别的对话框
		iatDialog.show();
	}

	//查询按钮调用的方法
	public void SignSearchFeeNo(View v){
		// Takes a View so it can serve as a click handler; it only triggers the monthly-account
		// lookup.
		SelectMonthCount();

	}

	//查询接口
	private void SelectMonthCount() {
		// Posts the monthly account number as "cardNo" with a 10-second timeout. A "1" result
		// fills the receiver name, phone and address from the "result" object; the dialog is
		// dismissed in both branches.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
			return;
		}
		// 弹出显示圆形进度条
		mDialog = Utils.createLoadingDialog(this,
				getString(R.string.querying));
		mDialog.show();
		HttpUtils httpUtils = new HttpUtils(10 * 1000);
		RequestParams p = new RequestParams();
		p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
		p.addBodyParameter("cardNo", edMonthNo.getText().toString());                      //月结账号
		p.addBodyParameter("lan", LanguageUtil.getLanConfig(ReceiverAssistantActivity.this));
		p.addHeader("token", SharedPreferencesUtil.getToken(this));                         //加token
		p.addHeader("version", LazyUtil.getAppVersionName(this));                           //加版本号
		String url = "http://express-api.example/expressPlatform/express/order/qryConTactByCardNoSysAccount";//根据身份证和用户类型查询系统账号信息
		httpUtils.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack() {

			@Override
			public void onFailure(HttpException arg0, String msg) {
				Toast.makeText(ReceiverAssistantActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
				// 网路连接失败取消弹出的对话框
				mDialog.cancel();
			}

			@Override
			public void onSuccess(ResponseInfo response) {
				String result = response.result.toString();
				LogUtil.d("result月结账号结果:"+result);
				//解析Json
				if (Utils.cheke(result).equals("1")) {
					JSONObject order = null;
					String monthPayContactName,monthPayContactTel,monthPayContactAddress;
					try {
						// getString throws when a key is absent, so fields already set before that
						// key keep their new values; for example, a missing "tel" leaves only the
						// name filled.
						order = new JSONObject(result).getJSONObject("result");
						monthPayContactName = order.getString("defaultContactor");//姓名
						monthPayContactTel = order.getString("tel");//电话
						monthPayContactAddress = order.getString("address");//地址
						msign.setText(monthPayContactName);
						medSignTel.setText(monthPayContactTel);
						mEd_address.setText(monthPayContactAddress);
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ReceiverAssistantActivity.this,
								getString(R.string.toast_NoDataFound), Toast.LENGTH_SHORT).show();
					}
					// 网络连接成功取消弹出的对话框
					mDialog.dismiss();


				} else {
					Toast.makeText(ReceiverAssistantActivity.this,
							getString(R.string.toast_NoDataFound), Toast.LENGTH_SHORT).show();
					// 网络连接成功取消弹出的对话框
					mDialog.dismiss();
				}
			}

		});
	}

	/**
	 * Saves the sign-off locally with type 9 and no format, match or image check, then clears the
	 * form and broadcasts "localUpload". It does not need a network connection or a prior query.
	 */
	private void RegistZC() {

		result = mEdCode.getText().toString();
		sign = msign.getText().toString();
		destTel = medSignTel.getText().toString();
		Dengji dj = new Dengji();
		dj.billNo = result;
		dj.receiver = sign;
		dj.receiveLat = Latitude;
		dj.receiveLong = Longitude;
		dj.signatureTel = destTel;
		// Only one image is kept: the photo when present, otherwise the signature.
		dj.imageFile = JsonUtils.toJson(filePhoto != null ? filePhoto : fileWrite);// 没有拍照时留存手写签名
		dj.date = DateUtils.returnDate();
		dj.type = 9;
		// addExpress returns the new row id, which is then set on the saved object.
		long id = helper.addExpress(dj);
		Toast.makeText(this, R.string.toast_addSuccessful, Toast.LENGTH_SHORT).show();
		dj._id = (int) id;
		clear();
		Intent intent = new Intent();
		intent.setAction("localUpload");
		sendBroadcast(intent);

	}

	// 退出操作，有未保存的输入时先提示
	private void exit() {

		// Used by both the back button and the title bar's back button, so both follow the same
		// check.
		if (canExid()) {
			finish();
		} else {
			alertDialog();
		}
	}

	/**
	 * True only when the receiver name, phone and ID number are all blank after trimming. The
	 * order number, address, remark and images are not checked, so a form with only a photo closes
	 * without a prompt.
	 */
	private boolean canExid() {
		return msign.getText().toString().trim().isEmpty()
				&& medSignTel.getText().toString().trim().isEmpty()
				&& mEdCarId.getText().toString().trim().isEmpty();
	}

	/**
	 * Asks before discarding the input: the confirm button closes the screen and the cancel button
	 * only dismisses the dialog.
	 */
	private void alertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.abnormal);
		builder.setTitle(R.string.notice);
		builder.setMessage(R.string.warn_dataNotSave);
		builder.setPositiveButton(R.string.ensure,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0,
										int arg1) {
						finish();
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
										int which) {
					}
				});
		builder.show();
	}

	@Override
	public void onBackPressed() {// 按键钮上的返回
		exit();
	}

	/**
	 * Builds the preview content. The close handler reads mImageDialog when clicked, so it works
	 * because the caller assigns the field right after this returns.
	 */
	private View getViewOnDialog(Bitmap bitmap) {
		View v = LayoutInflater.from(this).inflate(R.layout.image_ditial_dialog, null);
		ImageView iv = (ImageView)v.findViewById(R.id.ivDetial);
		LinearLayout layClose = (LinearLayout)v.findViewById(R.id.layClose);
		layClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mImageDialog.dismiss();
			}
		});
		// PhotoViewAttacher is attached first and update() is called after the bitmap is set, so
		// it picks up the new image.
		mAttacher = new PhotoViewAttacher(iv);
		iv.setImageBitmap(bitmap);
		mAttacher.update();
		return v;
	}

	/**
	 * Sizes the dialog to 80% of the default display in both directions before showing it; on a
	 * 1080x1920 display this gives 864x1536.
	 */
	private void dialogWide(Dialog dialog){
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int)(display.getWidth() * 0.8); // 设置宽度
		lp.height = (int)(display.getHeight() * 0.8); // 设置高度
		Window window = dialog.getWindow();

		window.setAttributes(lp);
		dialog.show();
	}


	/**
	 * Creates the client, applies the options from getDefaultOption, registers this activity as
	 * the listener and starts continuous updates.
	 */
	private void initLocation(){
		//初始化client
		locationClient = new AMapLocationClient(this);
		AMapLocationClientOption locationOption = getDefaultOption();
		//设置定位参数
		locationClient.setLocationOption(locationOption);
		// 设置定位监听
		locationClient.setLocationListener(this);
		// 启动定位
		locationClient.startLocation();
	}

	/**
	 * 默认的定位参数
	 */
	private AMapLocationClientOption getDefaultOption(){
		// Continuous mode means updates keep arriving until onLocationChanged stops the client
		// after the first fix with a city.
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setHttpTimeOut(30000);//设置网络请求超时时间
		mOption.setNeedAddress(true);//返回逆地理地址信息
		mOption.setOnceLocation(false);//持续定位
		mOption.setOnceLocationLatest(false);//不等待wifi刷新
		mOption.setSensorEnable(false);//不使用传感器
		mOption.setWifiScan(true); //开启wifi扫描
		mOption.setLocationCacheEnable(true); //使用缓存定位
		return mOption;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A fix with an error code, or without a city, is ignored, and updates continue.
		if (aMapLocation != null) {
			int code = aMapLocation.getErrorCode();
			System.out.println("code"+code);
			if (code == AMapLocation.LOCATION_SUCCESS) {//定位成功

				String province = aMapLocation.getProvince();// 省
				String city = aMapLocation.getCity();// 获取城市
				String district = aMapLocation.getDistrict();// 城区信息
				String adr = aMapLocation.getAddress();
				String addr = province + city + district;
				// Removes the province, city and district prefix from the full address and then
				// puts them back in front. With province "P", city "C", district "D" and address
				// "PCD Road 5", the remainder is " Road 5" and the field shows "PCD Road 5".
				String address = adr.replace(addr, "");
				// 如果定到的没有city，说明没有定位成功
				if (!LazyUtil.isEmpty(city)) {

					// Coordinates are stored as strings and later sent as "receiveLat" and
					// "receiveLong".
					Latitude = aMapLocation.getLatitude() + "";
					Longitude = aMapLocation.getLongitude() + "";
					mEd_address.setText(province+city+district+address);
					// Stopping after the first good fix keeps later updates from overwriting an
					// address the user has edited.
					locationClient.stopLocation();

				}
			}
		}

	}
	//扫描广播的方法
	private BroadcastReceiver mSamDataReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 数据采集终端发出 对应的action
			if (intent.getAction().equals("com.android.server.scannerservice.broadcast")) { // 判断intent是否为设备厂商自定义的action
				try {
					// A missing "scannerdata" extra, or any other failure here, is caught and
					// logged, so a bad broadcast neither fills the field nor starts a query.
					String message = intent.getStringExtra("scannerdata").toString().trim(); // 读取扫描到的数据
					mEdCode.setText(message);
					search();

				} catch (Exception e) {
					e.printStackTrace();
					Log.e("in", e.toString());
				}
			}

		}
	};

	@Override
	protected void onDestroy() {
		// Both receivers registered in onCreate are unregistered here; then location updates are
		// stopped and the client is released.
		super.onDestroy();
		//在onDestroy()方法里,解注册接收器
		unregisterReceiver(mSamDataReceiver);
		unregisterReceiver(scanReceiver);

		if(locationClient != null && locationClient.isStarted()){
			locationClient.stopLocation();
		}
		destroyLocation();

	}

	/**
	 * 销毁定位
	 */
	private void destroyLocation() {
		// Setting the client to null after onDestroy makes any repeat call do nothing.
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
		}
	}



}

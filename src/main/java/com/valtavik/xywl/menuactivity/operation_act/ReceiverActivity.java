/*
 * Records the delivery sign-off of a waybill. A waybill number arrives by typing, the camera
 * scanner or hardware scanner broadcasts, and search() posts it to the order-info service. A
 * successful lookup fills the fee and contact panels and stores mBillNo, orderId, paySide and
 * scanDate. A signer photo from the picker or a handwritten signature from SignWrite_Act arrives
 * through onActivityResult as filePhoto or fileWrite. btregisr() uploads the sign-off only when
 * the typed number still equals mBillNo and at least one image exists; RegistZC() instead stores a
 * record in the local database and broadcasts "localUpload". The AMap location callback fills
 * Latitude, Longitude and the address box, and both save paths send or store those values.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

@SuppressWarnings("deprecation")
public class ReceiverActivity extends Activity implements AMapLocationListener {

    private EditText mEdCode;
    private EditText medSignTel;
    private ImageButton mIb1;

    private ImageButton mIbsearch;
    private ImageButton mIbdeleted1;
    private ImageButton mibdeletedtel;
    private ImageButton mIbdelete;
    private EditText mEdCarId;
    private ImageButton mibclear;
    private ImageButton mibback;

    private TextView orderNoText;
    private TextView senderInfoText;
    private TextView receiverInfoText;
    private TextView freightText;
    private TextView payTypeText;
    private TextView codText;
    private TextView otherFeeText;
    private TextView mTvTotal;
    private TextView tv_delFee;
    private TextView tv_tranFee;
    private TextView mTvInusfee;
    private TextView mPayway;
    private Button mbtregist;
    private Button mbtZC;
    private ImageButton mibSearchfeeNo;
    private Spinner spSignPaySide;
    private TextView tvPickupType;
    @BindView(R.id.tv_loadFee)
    TextView tvLoadFee;
    @BindView(R.id.tv_receGoodsFee)
    TextView tvReceGoodsFee;
    @BindView(R.id.tv_pkgFee)
    TextView tvPkgFee;
    @BindView(R.id.tv_businessFee)
    TextView tvBusinessFee;
    private ImageView mim_photo;// sign图片显示ImageView
    private TextView tvSignPhoto;
    private EditText sign_remark;

    private EditText msign;
    private EditText mEd_address;
    private EditText edMonthNo;
    private TextView tvWiteSign;
    private LinearLayout layMonthAccount;
    private LinearLayout mLayinfo;
    private ScrollView scrollView;
    private ImageView receiver_Writephoto;
    private ImageView ivPhDe;
    private ImageView ivWtDe;
    private RelativeLayout rlPhoto;
    private RelativeLayout rlWrite;
    private String destCardno;//目的地身份证号
    private String destTel;//收件人电话

    private Dialog mDialog;
    private Bitmap mBtPhoto;//图片
    /**
     * Added to the spinner position to form paySide. Position 0 gives 3, which the listener
     * rewrites to 2; position 1 gives 4, and position 2 gives 5.
     */
    private final  int paySideBase=3;//付款方式基数
    /**
     * 0 means no payment side is known yet. It is set from the server in search() and from the
     * spinner; btregisr omits payside while it is 0, and clear() resets it to 0.
     */
    private int paySide=0;
    /**
     * Request codes for onActivityResult. They must stay distinct from each other and from
     * SCANNIN_GREQUEST_CODE (1), or results would be routed to the wrong branch.
     */
    private final int signWrite=1000;//回执登记请求码
    private final int ImgBusinessCertificate=112;
    /**
     * Holds the typed waybill number at the moment of submission. The local result variables
     * inside the HTTP callbacks shadow this field.
     */
    private String result; // 运单号
    private String json ;// 照片的文件的json形式
    private String sign; // 签收人
    private String orderId; // 运单orderId
    private String Latitude; // 纬度
    private String Longitude; // 经度
    private double aa;
    private double bb;
    private String tempName;
    private String receiveAddr; // 地址
    private String feeAccno; // 月结账号
    /**
     * Absolute path of the compressed copy of the picked photo; it is decoded into mBtPhoto for
     * the preview and the zoom dialog.
     */
    private String imgBusinessLicenseFilePath ;
    private MyDataHelper helper;// 数据库帮助类
    private File filePhoto; // 签收照片文件

    private PhotoViewAttacher mAttacher; //图片点击放大零时变量
    /**
     * Timestamp taken when search() finds a bill. It is sent as scanDate on submission and is left
     * unchanged by clear().
     */
    private String scanDate;
    /**
     * Handwritten signature bitmap and its saved file. btregisr accepts a submission when either
     * this pair or the photo pair is present.
     */
    private Bitmap mBtWrite;
    private File fileWrite;


    private AlertDialog.Builder builder;
    private View mView;
    /**
     * Read by the close button built in getViewOnDialog at the moment of the click, so the click
     * handler assigns it right after building the view.
     */
    private Dialog mImageDialog;// 签收照片点击时显示

    private AMapLocationClient locationClient = null;//高德定位的变量

    /**
     * xunfei语音识别
     */
    private IntentFilter intentFilter;
    /**
     * Created in initXunFeiSpeak and shown by SignSpeechTel; its result is written into the phone
     * box.
     */
    private RecognizerDialog iatDialog;


    /**
     * Empty until a lookup returns a bill. btregisr refuses to submit unless the typed number
     * equals it, and clear() resets it to "".
     */
    private String mBillNo = "";//查询后的运单号

    private ScannerInterface scanner;
    public static final String SCN_CUST_EX_SCODE = "scannerdata";
    public static final String SCN_CUST_ACTION_SCODE = "com.android.server.scannerservice.broadcast";
    public static final String action = "idcard.scan";
    /**
     * Receives hardware-scanner broadcasts registered in onCreate and released in onDestroy. The
     * decoded text replaces the waybill box and runs the same search() as a manual query.
     */
    private BroadcastReceiver mSamDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SCN_CUST_ACTION_SCODE)) {
                try {
                    // getStringExtra gives null when the extra is missing; the toString call then
                    // throws, and the catch below only logs it.
                    String message = intent.getStringExtra(SCN_CUST_EX_SCODE).toString().trim();
                    mEdCode.setText(message);
                    search();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("in", e.toString());
                }
            }
        }
    };
    /**
     * Second scanner path, for RES_ACTION broadcasts. It is registered next to mSamDataReceiver
     * and released with it in onDestroy.
     */
    private BroadcastReceiver scanReceiver;

    // 本地配置
    private MultiConfig mMultiConfig;
    /**
     * Request code for CaptureActivity; its result carries the text in the "qrCodeString" extra.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1; //扫描二维码返回码
    private static final String RES_ACTION = "android.intent.action.SCANRESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_customer_sign);
        ButterKnife.bind(this);
        init();

        //7.0及以上版本重置VmPolicy
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and later the VM policy is replaced by one built from a fresh builder.
            // This replaces the platform's default, which would otherwise stop file Uris from
            // being passed to other apps.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        //xunfei语音初始化
        initXunFeiSpeak();

        //监听事件
        event();
        //高德定位
        initLocation();


        /**
         * 注册扫描广播接收器
         */
        IntentFilter intentFilter = new IntentFilter(SCN_CUST_ACTION_SCODE);
        // Registered without extra flags and unregistered in onDestroy, so it only receives while
        // this activity exists.
        registerReceiver(mSamDataReceiver, intentFilter);
        scanner = new ScannerInterface(this);
        // The scanner wrapper is configured right after the receiver is in place, so its
        // broadcasts have a listener ready.
        scanner.setOutputMode(1);

        /**
         * 注册扫描结果接收器
         */
        IntentFilter intentFilter1 = new IntentFilter(RES_ACTION);
        // Both receivers end in search(), so every scanning route shares one lookup path.
        scanReceiver = new ScannerResultReceiver();
        registerReceiver(scanReceiver, intentFilter1);
    }
    /**
     * Configures an iFlytek RecognizerDialog for Mandarin dictation. Its listener turns the
     * recognised speech into digits for the signer phone field.
     */
    private void initXunFeiSpeak() {
        //1.创建 RecognizerDialog 对象
        iatDialog = new RecognizerDialog(this, null);
        iatDialog.setParameter("domain", "iat");
        iatDialog.setParameter("language", "zh_cn");
        iatDialog.setParameter("accent", "mandarin ");
        //2.设置 RecognizerDialog 监听器
        iatDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                LogUtils.d(recognizerResult.getResultString());
                // Only a callback whose flag is false is processed. The text is parsed by
                // XunFeiUtils and every non-digit is removed, so "12 34-56." becomes "123456". It
                // then replaces the phone field, and the dialog closes.
                if (!b) {
                    String result = XunFeiUtils.XunFeiJsonToResult(recognizerResult.getResultString());
                    result = result.replaceAll("\\D","");
                    medSignTel.setText(result);
                    iatDialog.dismiss();
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // On error the numeric code is shown in a toast and the dialog is closed, so the
                // user can start again from the speech button.
                ToastUtil.showToast(ReceiverActivity.this,"语音识别出现错误,错误码"+speechError.getErrorCode());
                iatDialog.dismiss();
            }
        });
    }
    /**
     * Looks up the view fields, opens the database helper and picks the waybill format rules that
     * search() and btregisr check against.
     */
    private void init() {

        spSignPaySide = (Spinner) findViewById(R.id.spSignPaySide);
        mim_photo = (ImageView) findViewById(R.id.receiver_photo);// sign图片显示
        // 到货签收
        mibclear = (ImageButton) findViewById(R.id.iv_clear9); // 编辑运单号清空
        mibback = (ImageButton) findViewById(R.id.back9); // 返回键
        mEdCode = (EditText) findViewById(R.id.edcode9); // sign运单号单输入框
        sign_remark = (EditText) findViewById(R.id.sign_remark);
        mIb1 = (ImageButton) findViewById(R.id.ib_saomiao9); // 二维码
        mIbsearch = (ImageButton) findViewById(R.id.ib_search9); // 查询
        msign = (EditText) findViewById(R.id.sign); // 签名人
        mbtregist = (Button) findViewById(R.id.btregist9); // 注册
        mbtZC = (Button) findViewById(R.id.btZCregist); // 入暂存表
        mEdCarId = (EditText) findViewById(R.id.ed_carid); // 签收身份证
        mIbdelete = (ImageButton) findViewById(R.id.ivdelete_person); // 删除名字
        mIbdeleted1 = (ImageButton) findViewById(R.id.ivdelete_carid); // 删除身份
        mEd_address = (EditText) findViewById(R.id.sign_address);
        mibdeletedtel = (ImageButton) findViewById(R.id.ib_deletedSignTel);
        medSignTel = (EditText) findViewById(R.id.ed_tel);
        edMonthNo = (EditText) findViewById(R.id.edMonthNo);
        layMonthAccount=(LinearLayout)findViewById(R.id.layMonthAccount);
        scrollView = (ScrollView) findViewById(R.id.signScrollView);
        receiver_Writephoto=(ImageView)findViewById(R.id.receiver_Writephoto);
        ivPhDe=(ImageView)findViewById(R.id.ivPhDe);
        ivWtDe=(ImageView)findViewById(R.id.ivWtDe);
        rlPhoto=(RelativeLayout)findViewById(R.id.rlPhoto);
        rlWrite=(RelativeLayout)findViewById(R.id.rlWrite);
        mLayinfo=(LinearLayout)findViewById(R.id.sign_layinfo);
        orderNoText = (TextView) findViewById(R.id.tv_customer_sign_orderNo);
        senderInfoText = (TextView) findViewById(R.id.tvinfo1);
        receiverInfoText = (TextView) findViewById(R.id.tvinfo3);
        freightText = (TextView) findViewById(R.id.tv_fee_detail_freight);
        payTypeText = (TextView) findViewById(R.id.tv_fee_detail_payway);
        codText = (TextView) findViewById(R.id.tv_customer_sign_cod);
        mTvTotal = (TextView) findViewById(R.id.tv_customer_total_money);

        otherFeeText = (TextView) findViewById(R.id.tv_fee_detail_other);
        tv_tranFee = (TextView) findViewById(R.id.tv_tranFee);
        tv_delFee = (TextView) findViewById(R.id.tv_delFee);
        tvPickupType=(TextView) findViewById(R.id.tvPickupType);
        mTvInusfee = (TextView) findViewById(R.id.tv_fee_detail_valuation);
        tvWiteSign = (TextView) findViewById(R.id.tvWiteSign); // 签字图片
        tvSignPhoto = (TextView) findViewById(R.id.tvSignPhoto); // 拍照图片
        mPayway = (TextView) findViewById(R.id.tv_fee_detail_payway); // 付款方式

        // 创建数据库
        helper = MyDataHelper.getMyDataHelper(this);

        /**
         * 根据配置选择单号校验规则
         */
        int editCode = SharedPreferencesUtil.getInt(this, "edit");

        // Chosen once per activity creation; a change of the stored "edit" value takes effect only
        // when the screen is opened again.
        IInputValidate iInputValidate;

        // Any stored value other than -1 or 0 selects CambodiaValidate, and -1 or 0 selects
        // HainanValidate. For example 2 gives Cambodia and 0 gives Hainan.
        if (editCode != -1 && editCode != 0) {
            iInputValidate = new CambodiaValidate();
        } else {
            iInputValidate = new HainanValidate();
        }

        // mMultiConfig wraps the chosen validator; its checkOrderNO is the gate in both search()
        // and btregisr().
        mMultiConfig = new MultiConfig(iInputValidate);
    }

    /**
     * Attaches the shared click listener, the shared text watcher, the Enter-key search and the
     * payment-side spinner handler to the views found by init.
     */
    private void event() {
        // 1.返回
        mibback.setOnClickListener(listener);
        // 2.二维码
        mIb1.setOnClickListener(listener);
        // 3.查询
        mIbsearch.setOnClickListener(listener);
        // 4.签收登记
        mbtregist.setOnClickListener(listener);
        // 5.到仓登记
        mbtZC.setOnClickListener(listener);
        // 6.删除名字
        mIbdelete.setOnClickListener(listener);
        // 7.删除身份证
        mIbdeleted1.setOnClickListener(listener);
        // 8.删除电话号码
        mibdeletedtel.setOnClickListener(listener);
        // Every clickable view shares one listener that dispatches on the view id. A view
        // registered here without a matching case falls through to default and does nothing.
        tvWiteSign.setOnClickListener(listener);
        mibclear.setOnClickListener(listener);
        mim_photo.setOnClickListener(listener);
        // 为sign人设监听 （判断输入框中是否有内容） 若有内容显示删除按钮 没内容则不显示
        msign.addTextChangedListener(watcher);
        mEdCarId.addTextChangedListener(watcher);
        mEdCode.addTextChangedListener(watcher);
        medSignTel.addTextChangedListener(watcher);
        tvSignPhoto.setOnClickListener(listener);
        ivPhDe.setOnClickListener(listener);
        ivWtDe.setOnClickListener(listener);
        rlPhoto.setOnClickListener(listener);
        rlWrite.setOnClickListener(listener);
        // Enter in the waybill box runs a lookup. Acting only on ACTION_UP makes one key press
        // trigger one search, and returning true consumes the key.
        mEdCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean ret=false;
                if(i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction()==KeyEvent.ACTION_UP){
                   search();
                    ret=true;
                }
                return ret;
            }
        });

        // The spinner is shown only when the server reports paySide 2. Picking an item rewrites
        // paySide, which btregisr sends and uses for the monthly-account check.
        spSignPaySide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i maps to i + 3, and 3 is then sent as 2. Position 0 therefore gives 2,
                // position 1 gives 4 (monthly account row shown), and position 2 gives 5.
                paySide= i+paySideBase;
                if(paySide==3)paySide=2;//选中3时按2提交
                // Only paySide 4 shows the monthly-account row here, while search() also shows it
                // for 2 and 3.
                if(paySide==4){
                    layMonthAccount.setVisibility(View.VISIBLE);
                }else {
                    layMonthAccount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    /**
     * Central click dispatcher. Each case either clears a field, starts another activity for a
     * result, opens the zoom dialog, or calls a submit path.
     */
    View.OnClickListener listener =new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()){
                // Removing the photo clears both the bitmap and the file. btregisr then treats the
                // photo as absent, and the add prompt reappears.
                case R.id.ivPhDe:
                    mBtPhoto = null;
                    rlPhoto.setVisibility(View.GONE);
                    tvSignPhoto.setVisibility(View.VISIBLE);
                    filePhoto = null;
                    break;
                // Same as the photo case, for the handwritten signature.
                case R.id.ivWtDe:
                    mBtWrite = null;
                    fileWrite = null;
                    rlWrite.setVisibility(View.GONE);
                    tvWiteSign.setVisibility(View.VISIBLE);
                    break;
                // 1.返回
                case R.id.back9:

                    exit();
                    break;
                // 2.二维码
                case R.id.ib_saomiao9:
                    // CaptureActivity returns under SCANNIN_GREQUEST_CODE, and onActivityResult
                    // feeds its text into search().
                    Intent intent = new Intent();
                    intent.setClass(ReceiverActivity.this,
                            CaptureActivity.class);
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    break;
                // 3.查询
                case R.id.ib_search9:
                    search();
                    break;
                case R.id.iv_clear9://清除运单号编辑框
                    mEdCode.setText("");
                    break;
                // 4.签收登记
                case R.id.btregist9:
                    btregisr();
                    break;
                // 5.入到仓登记
                case R.id.btZCregist:
                    RegistZC();
                    break;
                // 6.删除名字
                case R.id.ivdelete_person:
                    msign.setText("");
                    break;
                // 7.删除身份证
                case R.id.ivdelete_carid:
                    mEdCarId.setText("");
                    break;
                // 8.删除电话号码
                case R.id.ib_deletedSignTel:
                    medSignTel.setText("");
                    break;
                // Shows mBtPhoto in an 80%-of-screen dialog. mImageDialog is assigned before
                // dialogWide shows it, so the close button inside the view can dismiss it.
                case R.id.receiver_photo://拍照图片显示点击
                        mView = getViewOnDialog(mBtPhoto);
                        mImageDialog = new Dialog(ReceiverActivity.this,R.style.Dialog);
                        mImageDialog.setContentView(mView);
                        dialogWide(mImageDialog);

                    break;
                // Same zoom dialog for the handwritten signature, opened by tapping its container
                // rather than the inner image.
                case R.id.rlWrite://手写图片显示点击
                    mView = getViewOnDialog(mBtWrite);
                    mImageDialog = new Dialog(ReceiverActivity.this,R.style.Dialog);
                    mImageDialog.setContentView(mView);
                    dialogWide(mImageDialog);
                    break;
                case R.id.tvSignPhoto: // 照相器点击事件
                    // The picker opens only when havePermission returns true; otherwise a toast
                    // asks for storage read access and nothing else happens here.
                    boolean b = PermissionUtils.havePermission(ReceiverActivity.this, "android.permission.READ_EXTERNAL_STORAGE"
                            ,101);
                    if (b) {
                        //调用图片选择器
                        PhotoPickerIntent intentphoto = new PhotoPickerIntent(ReceiverActivity.this);
                        // Single selection with a camera entry. The chosen path returns under
                        // ImgBusinessCertificate in the "select_result" list.
                        intentphoto.setSelectModel(SelectModel.SINGLE);
                        intentphoto.setShowCarema(true);
                        ReceiverActivity.this.startActivityForResult(intentphoto,ImgBusinessCertificate);
                    }else{
                        ToastUtil.showToast(ReceiverActivity.this,"请赋予读取本机图片的权限后再试");
                    }
                    break;
                case R.id.tvWiteSign:
                    Intent intentSign=new Intent();
                    intentSign.setClass(ReceiverActivity.this,SignWrite_Act.class);
                    // SignWrite_Act returns its bitmap through its static btMap field rather than
                    // the result intent, and onActivityResult reads that field.
                    intentSign.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intentSign,signWrite);
                    break;
                default:
                    break;
            }
        }
    };


    /* 处理扫描、选图和手写签名的返回结果 */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled scan, pick or signature leaves the current
        // fields and files untouched.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SCANNIN_GREQUEST_CODE://扫描返回结果
                    // A camera scan goes through the same path as typing: the text replaces the
                    // box and a lookup runs at once.
                    String qrCodeString = data.getStringExtra("qrCodeString");
                    mEdCode.setText(qrCodeString);
                    search();
                    break;
                case ImgBusinessCertificate:
                    if (resultCode == Activity.RESULT_OK) {
                        ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                        System.out.println("路径：" + JsonUtils.toJson(photos));
                        // Only a list with exactly one path is used; a null or empty list is
                        // ignored without a message.
                        if (photos != null && photos.size() == 1) {
                            File fileImage=new File(photos.get(0));
                            filePhoto=fileImage;
                            if(filePhoto!=null&&filePhoto.exists()) {
                                // The picked file is replaced by the compressed copy from
                                // ImageHelper.compress. That copy is what btregisr uploads as
                                // chooseImage, and its decoded bitmap becomes mBtPhoto.
                                filePhoto = ImageHelper.compress(ReceiverActivity.this, "BusinessLicense", fileImage);
                                imgBusinessLicenseFilePath = filePhoto.getAbsolutePath();
                                Bitmap bm= BitmapFactory.decodeFile(imgBusinessLicenseFilePath);
                                mBtPhoto = bm;
                                mim_photo.setImageBitmap(bm);
                                rlPhoto.setVisibility(View.VISIBLE);
                                tvSignPhoto.setVisibility(View.GONE);
                                // The view scrolls to the bottom so the newly shown preview is on
                                // screen.
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                            }else{
                                ToastUtil.showToast(ReceiverActivity.this,"图片不存在");
                            }
                        }
                    }

                    break;
                //回执登记回来的图片处理
                case signWrite:
                    data.getExtras();
                    // Reads the signature from SignWrite_Act's static field and saves it through
                    // ImageUtils. The saved file is later uploaded as receivedImage.
                    mBtWrite = SignWrite_Act.btMap;
                    fileWrite = ImageUtils.saveBitmapFile(mBtWrite); // 存为文件
                    receiver_Writephoto.setImageBitmap(mBtWrite);
                    rlWrite.setVisibility(View.VISIBLE);
                    tvWiteSign.setVisibility(View.GONE);
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    break;
                default:
                    break;
            }
        }
    }

    // 监听运单号输入框 若有内容显示删除按钮 没内容则不显示
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        // Toggles the helper buttons of all four fields. A non-empty waybill box swaps the scan
        // button for the clear button, and the other three fields only show or hide their delete
        // buttons.
        @Override
        public void afterTextChanged(Editable arg0) {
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

    /** 运单查询开始 */
    private void search() {

        // 先判断网络情况
        if (!NetworkUtils.isNetworkAvailable(ReceiverActivity.this)) {
            // Without a network the lookup returns before any dialog is shown.
            Toast.makeText(ReceiverActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        // The raw text is used without trimming. An empty value stops here, and a value that fails
        // checkOrderNO stops at the next check.
        String orderNo = mEdCode.getText().toString();
        // 非空判断
        if (TextUtils.isEmpty(orderNo)) {
            Toast.makeText(ReceiverActivity.this, getString(R.string.error_billNoEmpty), Toast.LENGTH_SHORT).show();
            return;
        }
        // 判断运单号格式是否正确
        if(!mMultiConfig.checkOrderNO(orderNo)){
            Toast.makeText(ReceiverActivity.this, "单号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        // Every branch of the callback below cancels this dialog, so a new return path must cancel
        // it too.
        mDialog = Utils.createLoadingDialog(ReceiverActivity.this, getString(R.string.querying));
        mDialog.show();

        // 15000 ms timeout for this lookup; SelectMonthCount uses 10000.
        HttpUtils httpUtils = new HttpUtils(15000);
        com.lidroid.xutils.http.RequestParams p = new com.lidroid.xutils.http.RequestParams();
        p.addBodyParameter("billNo", orderNo);
        // The user number here comes from the "passwordfile" preferences key USER_NAME, defaulting
        // to "", while the other requests use SharedPreferencesUtil.getUserNo.
        SharedPreferences sp = this.getSharedPreferences("passwordfile", 0);
        String userNo = sp.getString("USER_NAME", "");
        p.addBodyParameter("userNo", userNo);
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this)); // 获取语言包
        // The same token and version headers are attached to all three requests in this class.
        p.addHeader("token", SharedPreferencesUtil.getToken(this));// 获取token
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/expressPlatform/express/order/orderInfo", p, // 请求网站
                new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException arg0, String msg) {
                        Toast.makeText(ReceiverActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                        mDialog.cancel();
                    }

                    @Override
                    public void onSuccess(ResponseInfo response) {
                        String result = response.result.toString();
                        LogUtil.d(result);

                        // Utils.cheke returning "1" means a usable reply; any other value is
                        // handled as an error whose message comes from Utils.getReturnMsg.
                        String cheke = Utils.cheke(result); // 逻辑处理，判定是否有返回值
                        if (cheke.equals("1")) { // 有返回值，但是返回值可以为空
                            mDialog.cancel();
                            // The info panel is shown before the data check, so it stays visible
                            // even when the returned bill number is empty.
                            mLayinfo.setVisibility(View.VISIBLE);
                            Dengji dengji1 = Utils.getData1(result);
                            // 判断有无数据
                            if (!"null".equals(dengji1.getBillNo()) && dengji1.getBillNo() != null) {
                                // The server's payment side overrides any spinner choice. Values
                                // 2, 3 and 4 show the monthly-account row, prefilled with
                                // feeAccno.
                                paySide=dengji1.getPayside();

                                if(2==paySide||3==paySide||4==paySide){
                                    layMonthAccount.setVisibility(View.VISIBLE);
                                    edMonthNo.setText(dengji1.getFeeAccno());
                                }else{
                                    layMonthAccount.setVisibility(View.GONE);
                                }
                                // paySide 2 replaces the plain payment text with the spinner at
                                // position paySide-2 = 0, which is the entry the spinner maps back
                                // to 2.
                                if(paySide==2){
                                    payTypeText.setTextColor(getResources().getColor(R.color.red));
                                    mPayway.setVisibility(View.GONE);
                                    spSignPaySide.setVisibility(View.VISIBLE);
                                    spSignPaySide.setSelection(paySide-2,true);
                                }else{
                                    payTypeText.setTextColor(getResources().getColor(R.color.info_content));
                                    mPayway.setVisibility(View.VISIBLE);
                                    spSignPaySide.setVisibility(View.GONE);
                                }

                                String[] stringArray = getResources().getStringArray(R.array.payTypeArray);
                                // payTypeArray is indexed by paySide-1, so paySide 1 reads index 0
                                // and paySide 4 reads index 3.
                                String payType=stringArray[paySide-1];
                                String[] stringArrayGetGoods= getResources().getStringArray(R.array.payTypeGet);
                                // A pickup type of 0 is treated as 1 so that the array index
                                // type-1 never becomes -1. For example 0 and 1 both read index 0,
                                // and 2 reads index 1.
                                int pickupTypeTemp= dengji1.getPickupType();
                                if(pickupTypeTemp==0){
                                    pickupTypeTemp=1;
                                }
                                String pickupType= stringArrayGetGoods[pickupTypeTemp-1];
                                tvPickupType.setText(pickupType);

                                String moneyUnit=getString(R.string.moneyUnit);//货币单位
                                String orderNo=String.format(getString(R.string.orderNumber),dengji1.getBillNo());
                                orderNoText.setText(orderNo);//运单号
                                // Saved for btregisr, which submits only when the typed number
                                // equals this value.
                                mBillNo = dengji1.getBillNo();
                                String senderInfo=dengji1.getSendCont() + "\t" +dengji1.getSendTel()
                                             + "\n" + dengji1.getSendAddr();
                                senderInfoText.setText(senderInfo);//发件人

                                String receiverInfo=dengji1.getDestCont() + "\t" + dengji1.getDestTel()
                                        + "\n" + dengji1.getDestAddr();
                                receiverInfoText.setText(receiverInfo);//收件人

                                String fee=dengji1.getFee();//运费
                                String advFee=dengji1.getAdvFee();//其它费用
                                String inusFee=dengji1.getInusFee();//保价费
                                orderId=dengji1.getOrderId();

                                // The labels are first set from the raw strings. The "null" checks
                                // further down then overwrite some of them with 0.
                                freightText.setText(fee+moneyUnit);//运费
                                payTypeText.setText(payType);//付款方式
                                codText.setText(dengji1.getCod()+moneyUnit);//代收货款
                                otherFeeText.setText(advFee+moneyUnit);//其它费用
                                tv_delFee.setText(dengji1.getDelFee() + moneyUnit);
                                tv_tranFee.setText(dengji1.getTranFee() + moneyUnit);//中转费
                                mTvInusfee.setText(inusFee+ moneyUnit);//保价费

                                tvLoadFee.setText(dengji1.getLoadFee() + moneyUnit);
                                tvReceGoodsFee.setText(dengji1.getReceGoodsFee() + moneyUnit);//收货
                                tvPkgFee.setText(dengji1.getPkgFee() + moneyUnit);
                                tvBusinessFee.setText(dengji1.getBusinessFee() + moneyUnit);

                                // The three string fees are normalised before parsing. For example
                                // fee "12.5", inusFee "null" and advFee "" become 12.5 + 0 + 0.
                                if(TextUtils.isEmpty(fee)||"null".equals(fee)){
                                    fee="0";
                                }
                                if(TextUtils.isEmpty(advFee)||"null".equals(advFee)){
                                    advFee="0";
                                }
                                if(TextUtils.isEmpty(inusFee)||"null".equals(inusFee)){
                                    inusFee="0";
                                }
                                // The total adds the three parsed string fees to the six numeric
                                // fees from the getters.
                                double total=Double.parseDouble(fee)+Double.parseDouble(inusFee)
                                        +Double.parseDouble(advFee)+dengji1.getDelFee()+ dengji1.getTranFee()
                                +dengji1.getLoadFee()+dengji1.getReceGoodsFee()+dengji1.getPkgFee()
                                +dengji1.getBusinessFee();

                                // Rounds to two decimals: 7.126 becomes 712.6, rounds to 713, and
                                // shows as 7.13. A total of 7.1 is shown as "7.1", without a
                                // trailing zero.
                                mTvTotal.setText(Math.round(total * 100) / 100.0 + "" + moneyUnit);//总金额，取到分

                                if("null".equals(dengji1.getAdvFee())){
                                    otherFeeText.setText("0"+moneyUnit);
                                }
                                if(dengji1.getCod().equals("null")){
                                    codText.setText("0"+moneyUnit);
                                }
                                if (dengji1.getSendCont().equals("null")) {
                                    senderInfoText.setText("");
                                }
                                if (dengji1.getDestCont().equals("null")) {
                                    receiverInfoText.setText("");
                                }
                                if(TextUtils.isEmpty(dengji1.getInusFee())||dengji1.getInusFee().equals("null")){
                                    mTvInusfee.setText("0"+ moneyUnit);
                                }

                                mPayway.setText(payType);// 付款方式

                                // The lookup time is captured only when a bill was found, and it
                                // is sent later as scanDate.
                                scanDate = DateUtils.returnDate();
                            }
                        } else {
                            System.out.println(Utils.getReturnMsg(result));
                            // On a failed lookup the waybill box is cleared and the server message
                            // is shown.
                            mEdCode.setText("");

                            Toast.makeText(ReceiverActivity.this, Utils.getReturnMsg(result),
                                    Toast.LENGTH_SHORT).show();
                            mDialog.cancel();
                        }
                    }
                });
    }/** 运单查询结束 */

    /** 提交收件登记开始 */
    private void btregisr() {

        // Submits the sign-off for the bill found by the last successful search, with the signer
        // details, location and one or both images.
        System.out.println("ReceiverActivity.btregisr");

        HttpUtils httpUtils = new HttpUtils(15000);
        com.lidroid.xutils.http.RequestParams p = new com.lidroid.xutils.http.RequestParams();

        // getText拿到框中里的数据，通过toString转换成字符串形式
        sign = msign.getText().toString();
        // These fields are read before any validation, so they hold the typed values even when
        // submission stops early.
        result = mEdCode.getText().toString();
        destCardno = mEdCarId.getText().toString();

        receiveAddr = mEd_address.getText().toString();


        /**
         * 判断运单号是否正确
         */
        if(!mMultiConfig.checkOrderNO(result)){
            Toast.makeText(ReceiverActivity.this, "单号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checks run in this order: format, empty number, match with mBillNo, then at least one
        // image. A monthly-account check for paySide 3 or 4 follows.
        destTel = medSignTel.getText().toString();
        // 非空判断 判断输入的运单号与查询的运单号是否一致
        if (result.length() == 0) {
            ToastUtil.showToast(ReceiverActivity.this,getString(R.string.error_billNoEmpty));
            UiUtils.showSoftInputFromWindow(ReceiverActivity.this, mEdCode);
            return;
        } else  if(!mBillNo.equals(result)) {// 运单号与查询的运单号是否一致
            ToastUtil.showToast(ReceiverActivity.this,"输入运单号与查询不匹配");
            UiUtils.showSoftInputFromWindow(ReceiverActivity.this, mEdCode);
            mEdCode.setText("");
            return;
        } else if (filePhoto==null&&fileWrite==null){
            ToastUtil.showToast(ReceiverActivity.this,"请拍照或手写签名");
            return;
        }
        feeAccno = edMonthNo.getText().toString();
        // paySide 3 or 4 requires a monthly account, while 2 sends whatever the box holds. For
        // example server paySide 4 with an empty box is rejected here.
        if((3==paySide||4==paySide)&&TextUtils.isEmpty(feeAccno)){
            ToastUtil.showToast(this,"月结账号不能为空");
            return;
        }
        // The remark is trimmed and sent as memo only when something remains.
        String remark = sign_remark.getText().toString().trim();
        mDialog = Utils.createLoadingDialog(ReceiverActivity.this,
                getString(R.string.submiting));
        mDialog.show(); // 创建对话框

        // The order details travel as one JSON string in the "order" form field.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("billNo", result);
            paramJson.put("receiver", sign);
            // payside is omitted while it is 0, meaning no lookup result and no spinner choice.
            if (paySide > 0) {
                paramJson.put("payside", paySide);
            }
            // Before the first location fix Latitude and Longitude are null, and org.json's put
            // with a null value leaves the key out.
            paramJson.put("receiveLat", Latitude); // 收货人纬度
            paramJson.put("receiveLong", Longitude);// 收货人经度
            paramJson.put("receiveAddr", receiveAddr); // 收货人地址
            paramJson.put("destTel", destTel); // 收件人电话
            paramJson.put("scanDate", scanDate); // 查询时间
            paramJson.put("orderId", orderId); //订单号
            paramJson.put("destCardno",destCardno);//收件人身份证号

            if(!TextUtils.isEmpty(remark)){
                paramJson.put("memo", remark);
            }
            // The monthly account is sent for paySide 2, 3 and 4, matching the cases where
            // search() shows the row.
            if(2==paySide||3==paySide||4==paySide){
                feeAccno = edMonthNo.getText().toString();
                paramJson.put("feeAccno",feeAccno);
            }

        } catch (JSONException e) {
            // A JSONException is only printed; the request is still sent with whatever keys were
            // added.
            e.printStackTrace();
        }

        LogUtil.d("有照片1:" + json + JsonUtils.toJson(fileWrite)
                + "有照片2:" + JsonUtils.toJson(filePhoto));
        LogUtil.w("json:" ,paramJson.toString());

        // 传入参数
        p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        // userNo comes from SharedPreferencesUtil here, unlike search(), which reads the
        // "passwordfile" preferences.
        p.addBodyParameter("order", paramJson.toString());
        // Each image part is added only when present. Adding File parameters makes xUtils send the
        // request as multipart.
        if (fileWrite!=null) {
            p.addBodyParameter("receivedImage", fileWrite);
        }
        if (filePhoto!=null) {
            p.addBodyParameter("chooseImage", filePhoto);
        }
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));// 获取语言包
        p.addHeader("token", SharedPreferencesUtil.getToken(this)); // 获取token
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/expressPlatform/express/order/receivedPkgByImage", p, // 请求网站
                new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException arg0, String msg) {
                        LogUtil.d(msg);
                        Toast.makeText(ReceiverActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                        mDialog.cancel();
                    }

                    @Override
                    public void onSuccess(ResponseInfo response) {
                        String result = response.result.toString();
                        LogUtil.d(result);
                        // The dialog is closed before the reply is inspected, so both outcomes
                        // leave the screen usable.
                        mDialog.cancel();
                        String cheke = Utils.cheke(result); // 逻辑判定result是否有返回值
                        if (cheke.equals("1")) {
                            Toast.makeText(ReceiverActivity.this,
                                    R.string.signInSuccessful,
                                    Toast.LENGTH_SHORT).show();
                            // Success clears the form and the lookup state, so the next waybill
                            // starts from an empty screen. A failure keeps all inputs for a retry.
                            clear();// 清空

                        } else {
                            Toast.makeText(ReceiverActivity.this,
                                    Utils.getReturnMsg(result),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /** 清空 */
    private void clear() {
        // Resets the fields and state used by the submit paths. mEd_address, scanDate and the info
        // panel's visibility are not changed.
        mEdCode.setText("");
        orderNoText.setText("");
        senderInfoText.setText("");
        receiverInfoText.setText("");
        freightText.setText("0"+getString(R.string.moneyUnit));
        payTypeText.setText("付款方式" );
        codText.setText("0"+getString(R.string.moneyUnit));
        otherFeeText.setText("0"+getString(R.string.moneyUnit));
        mTvTotal.setText("0"+getString(R.string.moneyUnit));
        tv_delFee.setText("0"+getString(R.string.moneyUnit));
        tv_tranFee.setText("0"+getString(R.string.moneyUnit));
        mTvInusfee.setText("0"+getString(R.string.moneyUnit));
        tvLoadFee.setText("0"+getString(R.string.moneyUnit));
        tvReceGoodsFee.setText("0"+getString(R.string.moneyUnit));
        tvPkgFee.setText("0"+getString(R.string.moneyUnit));
        tvBusinessFee.setText("0"+getString(R.string.moneyUnit));
        msign.setText("");
        mEdCarId.setText("");
        medSignTel.setText("");
        sign_remark.setText("");
        layMonthAccount.setVisibility(View.GONE);
        edMonthNo.setText("");
        // The photo preview returns to its add-image placeholder.
        mim_photo.setImageDrawable(getResources().getDrawable(R.drawable.add_img_icon));
        // Resetting paySide, the files and mBillNo means the next btregisr call is rejected until
        // a new lookup succeeds.
        paySide=0;
        filePhoto=null;
        fileWrite=null;
        rlPhoto.setVisibility(View.GONE);
        rlWrite.setVisibility(View.GONE);
        tvWiteSign.setVisibility(View.VISIBLE);
        tvSignPhoto.setVisibility(View.VISIBLE);
        mBtPhoto=null;
        mBtWrite=null;
        // Restores the plain payment display that search() replaces with the spinner for paySide
        // 2.
        payTypeText.setTextColor(getResources().getColor(R.color.info_content));
        mPayway.setVisibility(View.VISIBLE);
        spSignPaySide.setVisibility(View.GONE);
        orderId = "";
        mBillNo = "";
    }
    //监听语音按钮事件
    public void SignSpeechTel(View v){
        // Public with a single View parameter, the form a layout onClick attribute requires.
        iatDialog.show();
    }
    //sign查询月结帐号
    public void SignSearchFeeNo(View v){
        // Public View handler, like SignSpeechTel; it starts the monthly-account lookup.
        SelectMonthCount();
    }

    /**
     * 查询月结帐号对应的联系人、电话和地址
     * */
    private void SelectMonthCount() {
        // 先判断网络情况
        if (!NetworkUtils.isNetworkAvailable(ReceiverActivity.this)) {
            // Without a network only a toast is shown and no request is sent.
            Toast.makeText(ReceiverActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
        } else {
            mDialog = Utils.createLoadingDialog(this, getString(R.string.querying));
            mDialog.show();
            HttpUtils httpUtils = new HttpUtils(10000);
            com.lidroid.xutils.http.RequestParams p = new com.lidroid.xutils.http.RequestParams();
            p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this)); // 用户名
            // The account text is sent unchecked; an empty box is posted as an empty cardNo.
            p.addBodyParameter("cardNo", edMonthNo.getText().toString()); // 月结账号
            p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));// 获取语言包
            p.addHeader("token", SharedPreferencesUtil.getToken(this));// 获取token
            p.addHeader("version", LazyUtil.getAppVersionName(this));

            httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/expressPlatform/express/order/qryConTactByCardNoSysAccount", // 网址
                    p, // 获取 参数
                    new RequestCallBack() {
                        @Override
                        public void onFailure(HttpException arg0, String msg) {
                            Toast.makeText(ReceiverActivity.this, getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                            mDialog.cancel();
                        }

                        @Override
                        public void onSuccess(ResponseInfo response) {
                            String result = response.result.toString();
                            LogUtil.d("result月结账号结果:" + result);
                            // 逻辑获取result的状态
                            String cheke = Utils.cheke(result);
                            // On success the signer, phone and address boxes are filled from the
                            // reply's "result" object. If a key is missing, the JSONException
                            // stops the filling, but the boxes already set keep their new values.
                            if (cheke.equals("1")) {
                                try {
                                    JSONObject jb = new JSONObject(result);
                                    JSONObject jb1 = jb.getJSONObject("result");
                                    msign.setText(jb1.getString("defaultContactor"));
                                    medSignTel.setText(jb1.getString("tel"));
                                    mEd_address.setText(jb1.getString("address"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The dialog is dismissed on both branches here and cancelled in
                                // onFailure, so it never stays open after a reply.
                                mDialog.dismiss();
                            } else {
                                Toast.makeText(ReceiverActivity.this,
                                        getString(R.string.toast_NoDataFound),
                                        Toast.LENGTH_SHORT).show();
                                mDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Stores the sign-off in the local database without contacting the server. None of btregisr's
     * checks apply, so an empty or unsearched number is saved as well.
     */
    private void RegistZC() {

        result = mEdCode.getText().toString();
        sign = msign.getText().toString();
        destTel = medSignTel.getText().toString();
        Dengji dj = new Dengji();
        dj.billNo = result;
        dj.receiver = sign;
        dj.receiveLat = Latitude;// 纬度
        dj.receiveLong = Longitude; // 经度
        dj.signatureTel = destTel; // 签收电话
        // The photo is preferred and the handwritten signature is used when no photo exists; the
        // chosen File is stored as JSON.
        dj.imageFile = JsonUtils.toJson(filePhoto != null ? filePhoto : fileWrite);// 没有拍照时留存手写签名

        dj.date = DateUtils.returnDate();// 添加时间

        dj.type = 9;

        // 增加
        long l = helper.addExpress(dj);
        // The success toast is shown whatever row id addExpress returns.
        Toast.makeText(ReceiverActivity.this, R.string.toast_addSuccessful,
                Toast.LENGTH_SHORT).show();
        dj._id = (int) l;

        // The form is cleared before the "localUpload" broadcast is sent, so any receiver
        // registered for that action can pick up the stored record.
        clear();
        Intent intent = new Intent();
        intent.setAction("localUpload");
        sendBroadcast(intent);
    }

    /** 退出签收，有未保存内容时先提示 */
    private void exit() {
        // Leaves at once when canExid allows it; otherwise the user must confirm losing the input.
        if (canExid()) {
            finish();
        } else {
            alertDialog();
        }
    }

    /** 签收人、电话、身份证均为空时可直接退出 */
    private boolean canExid() {

        // Only the signer, phone and ID boxes count. For example, an attached photo with these
        // three empty still exits without a prompt.
        return msign.getText().toString().trim().isEmpty()
                && medSignTel.getText().toString().trim().isEmpty()
                && mEdCarId.getText().toString().trim().isEmpty();
    }

    /** 有内容时的弹出框 */
    private void alertDialog() {
        // The positive button finishes the activity; the negative one does nothing beyond the
        // dialog closing itself.
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.abnormal);
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.warn_dataNotSave);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /** 返回键调用退出函数 */
    @Override
    public void onBackPressed() {
        // The back key goes through the same unsaved-input check as the on-screen back button.
        exit();
    }

    //图片点击展示放大图片
    private View getViewOnDialog(Bitmap bitmap){
        // Builds the zoom view. The close area dismisses whatever mImageDialog holds when it is
        // clicked, which is why callers assign that field before showing the dialog.
        View v =LayoutInflater.from(this).inflate(R.layout.image_ditial_dialog, null);
        ImageView iv=(ImageView)v.findViewById(R.id.ivDetial);
        LinearLayout layClose=(LinearLayout)v.findViewById(R.id.layClose);
        layClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageDialog.dismiss();
            }
        });
        // update() is called after the bitmap is set, so the attacher works on the new image.
        mAttacher=new PhotoViewAttacher(iv);
        iv.setImageBitmap(bitmap);
        mAttacher.update();
        return v;
    }
    /**
     * Sizes the dialog to 80% of the screen in both directions and shows it. Callers must set the
     * content view first.
     */
    private void dialogWide(Dialog dialog){
        WindowManager m= getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // On a 1080 x 1920 display the dialog becomes 864 x 1536.
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        p.height = (int) (d.getHeight() * 0.8); //高度设置为屏幕的0.8
        Window window = dialog.getWindow();
        window.setAttributes(p);
        dialog.show(); //显示对话框
    }

    //=========================================================
    //高德定位
    //=========================================================
    private void initLocation() {
        //声明AMapLocationClient类对象
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        AMapLocationClientOption locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Continuous location with reverse-geocoded address, a 30000 ms timeout and the cache enabled.
     * Continuous mode keeps fixes coming until onLocationChanged stops the client.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setSensorEnable(false);//不使用传感器

        mOption.setOnceLocation(false); //持续定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位


        return mOption;
    }
    //定位回调
    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only fixes with error code 0 are used; others are printed and ignored while location
        // keeps running.
        if(location != null){
            int code = location.getErrorCode();
            System.out.println("code"+code);
            if( code== 0){
                String  province=location.getProvince();//获取省份
                String  city=location.getCity();//获取城市
                String  district=location.getDistrict();//获取区县
                String  adr=location.getAddress();//获取s详细地址
                String addr=province+city+district;
                // The province, city and district prefix is removed from the full address and put
                // back in front. For example prefix "ABC" with address "ABCroad 1" gives "road 1",
                // shown as "ABCroad 1".
                String address=adr.replace(addr, "");// 去除省市县部分
                // A fix without a city is skipped and location continues. The first fix with a
                // city stores the coordinates, fills the address and stops the client, so later
                // fixes cannot overwrite the user's edits.
                if( LazyUtil.isEmpty (city)){
                }else{
                    // Stored as strings and used by both btregisr and RegistZC.
                    Latitude = location.getLatitude()+"";
                    Longitude = location.getLongitude()+"";
                    mEd_address.setText(province+city+district+address);// 地址
                    locationClient.stopLocation();
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Releases both scanner receivers registered in onCreate, then stops and destroys the
        // location client.
        super.onDestroy();
        unregisterReceiver(mSamDataReceiver);
        unregisterReceiver(scanReceiver);
        // 停止定位
        if(locationClient!=null&&locationClient.isStarted()){
            locationClient.stopLocation();
        }
        destroyLocation();
    }
    private void destroyLocation(){
        // Nulling the field after onDestroy means a repeated call does nothing.
        if(null != locationClient){
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 使用扫描键进行扫描的接收器
     */


    private class ScannerResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the scanned code from the "value" extra, trims it and runs the same lookup as
            // mSamDataReceiver.
            if(intent.getAction().equals(RES_ACTION)){
                String scanResult = intent.getStringExtra("value").trim(); //条码内容
                mEdCode.setText(scanResult);
                search();
            }
        }
    }


}

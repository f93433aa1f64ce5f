/*
 * Shipment registration form (收件登记/收货登记). The caller either hands over a "jsonbund" bundle
 * whose "ReservationsBean" is null (empty form), holds only orderNo (the bill number from
 * Distinguish_Act) or is a whole reservation (form filled from it), or only a "billNo" string
 * (Delivery_Act): that bill is read back with orderInfo and its data fills the form. The goods and
 * fee rows in rcyTransport and the visible blocks follow the PerSetting_Act defaults. tvSave sends
 * the Dengji to acceptPkgNoImage and then opens the print centre when a label is ticked; tvSaves
 * keeps it in MyDataHelper for Localupload_Act.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.CargoTypeAdapter;
import com.valtavik.xywl.api.Api;
import com.valtavik.xywl.bean.CargoTypeBean;
import com.valtavik.xywl.bean.Dengji;
import com.valtavik.xywl.bean.Node;
import com.valtavik.xywl.bean.PerSetBean;
import com.valtavik.xywl.bean.ReservationsBean;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.helper.LogUtil;
import com.valtavik.xywl.helper.MyDataHelper;
import com.valtavik.xywl.menuactivity.adapter.NodeAdapter;
import com.valtavik.xywl.until.DateUtils;
import com.valtavik.xywl.until.JsonUtils;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.valtavik.xywl.until.ToastUtil;
import com.valtavik.xywl.until.Utils;
import com.valtavik.xywl.until.validate.MultiConfig;
import com.valtavik.xywl.zbar.CaptureActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收件登记
 */
public class TransportReceipt_Act extends Activity {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide which
     * field receives the result.
     */
    private static final int SCAN_BILL_NO = 1;      //扫描运单号
    private static final int SEND_ADDR = 2;         //寄件地址
    private static final int DEST_ADDR = 3;         //收件地址
    private static final int SCAN_SHIFT_IN = 4;     //扫描转入单号
    private static final int SCAN_SHIFT_OUT = 5;    //扫描转出单号
    /**
     * PER_SETTING is handled before the result check, so the form is refreshed even when the
     * settings screen is left without RESULT_OK.
     */
    private static final int PER_SETTING = 6;       //个性定制

    @BindView(R.id.edBillNo)
    EditText edBillNo;
    @BindView(R.id.ibClear)
    ImageButton ibClear;
    @BindView(R.id.ibSearch)
    ImageButton ibSearch;
    @BindView(R.id.spShiftInCom)
    Spinner spShiftInCom;
    @BindView(R.id.spShiftOutCom)
    Spinner spShiftOutCom;
    @BindView(R.id.rcyTransport)
    RecyclerView rcyTransport;
    @BindView(R.id.spPaySide)
    Spinner spPaySide;
    @BindView(R.id.spGet)
    Spinner spGet;
    @BindView(R.id.spWayBack)
    Spinner spWayBack;
    @BindView(R.id.rb1)
    CheckBox rb1;
    @BindView(R.id.rb2)
    CheckBox rb2;
    @BindView(R.id.rb3)
    CheckBox rb3;
    @BindView(R.id.ibBack)
    ImageButton ibBack;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvScanBillNo)
    TextView tvScanBillNo;
    @BindView(R.id.tvGetBillNo)
    TextView tvGetBillNo;
    @BindView(R.id.tvSet)
    TextView tvSet;
    @BindView(R.id.tvDisNoNmae)
    TextView tvDisNoNmae;
    @BindView(R.id.edDestName)
    EditText edDestName;
    @BindView(R.id.edDestTel)
    EditText edDestTel;
    @BindView(R.id.tvDestAddr)
    TextView tvDestAddr;
    @BindView(R.id.tvSendNoName)
    TextView tvSendNoName;
    @BindView(R.id.edSendName)
    EditText edSendName;
    @BindView(R.id.edSendTel)
    EditText edSendTel;
    @BindView(R.id.edCustNo)
    EditText edCustNo;
    @BindView(R.id.tvSendAddr)
    TextView tvSendAddr;
    @BindView(R.id.tvTotalFee)
    TextView tvTotalFee;
    @BindView(R.id.edRemark)
    EditText edRemark;
    @BindView(R.id.tvCheckRemark)
    TextView tvCheckRemark;
    @BindView(R.id.edStart)
    EditText edStart;
    @BindView(R.id.edBillNoCnt)
    EditText edBillNoCnt;
    @BindView(R.id.layClear)
    LinearLayout layClear;
    @BindView(R.id.tvSaves)
    TextView tvSaves;
    @BindView(R.id.edMonthNo)
    EditText edMonthNo;
    @BindView(R.id.ibSearchNo)
    ImageButton ibSearchNo;
    @BindView(R.id.layMonthAccount)
    LinearLayout layMonthAccount;
    @BindView(R.id.laySendAddr)
    LinearLayout laySendAddr;
    @BindView(R.id.layTurnInfo)
    LinearLayout layTurnInfo;
    @BindView(R.id.layRemark)
    LinearLayout layRemark;
    @BindView(R.id.edShiftInBillNo)
    EditText edShiftInBillNo;
    @BindView(R.id.edShiftOutBillNo)
    EditText edShiftOutBillNo;
    @BindView(R.id.tvStartNo)
    TextView tvStartNo;
    @BindView(R.id.laySendNameInfo)
    LinearLayout laySendNameInfo;
    @BindView(R.id.laySendInfo)
    LinearLayout laySendInfo;
    @BindView(R.id.layIn)
    LinearLayout layIn;
    @BindView(R.id.layOut)
    LinearLayout layOut;

    /**
     * Holds the loading dialog of the latest post; the callbacks cancel whatever this field holds
     * when they run.
     */
    private Dialog mDialog;
    private MyDataHelper helper;
    /**
     * Bill-number rules loaded in init; checkData tests the entered number against them.
     */
    private MultiConfig mMultiConfig;
    /**
     * Two decimal places, used for the fee total and by numText.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * 个性定制，没有保存过时为默认值
     */
    private PerSetBean setBean;
    /**
     * 货物与费用行，由个性定制决定显示哪些行
     */
    private List<Item> items = new ArrayList<>();
    private ItemAdapter itemAdapter;

    /**
     * Send address parts are kept apart from the label so they can go into the record one by one
     * and be passed back to CheckAddr_Act; onActivityResult, fillForm, qryMonthAccount and clear
     * set them.
     */
    private String sendProvince, sendCity, sendDistrict, sendAddr;
    private double sendLat, sendLong;
    /**
     * Receiver address parts, handled the same way as the send address; clear always resets them.
     */
    private String destProvince, destCity, destDistrict, destAddr;
    private double destLat, destLong;
    private String dispNode;            //目的网点代码
    private String cargoTypeCode;       //货物类型编码
    private String preOrderId;          //预约单id
    /**
     * Order id taken from a reservation or fetched order, sent back with the record and reset by
     * clear.
     */
    private String orderId;
    /**
     * 从预约单或配送交接进入时，提交后回到上一页
     */
    private boolean fromOrder;

    /**
     * Filled by qryNodes; while it is empty, tapping tvDisNoNmae queries again instead of opening
     * the dialog.
     */
    private List<Node> nodes = new ArrayList<>();
    /**
     * cargoTypes and cargoTypeCodes are filled together by qryCargoType, so the same index refers
     * to the same type in both.
     */
    private ArrayList<CargoTypeBean> cargoTypes = new ArrayList<>();
    private List<String> cargoTypeCodes = new ArrayList<>();
    /**
     * shiftNames and shiftCodes are parallel lists shared by both transfer spinners. Index 0 is
     * the placeholder with an empty code, so any selection above 0 is a real company.
     */
    private List<String> shiftNames = new ArrayList<>();
    private List<String> shiftCodes = new ArrayList<>();
    private ArrayAdapter<String> shiftInAdapter, shiftOutAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_transport_receipt);
        ButterKnife.bind(this);
        init();
        event();
    }

    /**
     * The order matters: the adapters and rows must exist before applySetting and fillForm, which
     * write into them and notify them.
     */
    private void init() {
        helper = MyDataHelper.getMyDataHelper(this);
        // The rules come from BillNoListAct, so checkData tests numbers the same way that class
        // does.
        mMultiConfig = BillNoListAct.billNoRules(this);

        tvSendNoName.setText(SharedPreferencesUtil.getNdeName(this));

        ArrayAdapter<CharSequence> payAdapter = ArrayAdapter.createFromResource(this, R.array.payTypeArray, android.R.layout.simple_spinner_item);
        payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPaySide.setAdapter(payAdapter);
        ArrayAdapter<CharSequence> getAdapter = ArrayAdapter.createFromResource(this, R.array.payTypeGet, android.R.layout.simple_spinner_item);
        getAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGet.setAdapter(getAdapter);
        ArrayAdapter<CharSequence> backAdapter = ArrayAdapter.createFromResource(this, R.array.receipt_wayBack, android.R.layout.simple_spinner_item);
        backAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWayBack.setAdapter(backAdapter);

        // Placeholder at index 0 with an empty code; checkData treats position 0 as no company
        // chosen.
        shiftNames.add("请选择");
        shiftCodes.add("");
        // Both adapters wrap the same shiftNames list, so after adding a company both must be
        // notified.
        shiftInAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, shiftNames);
        shiftInAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spShiftInCom.setAdapter(shiftInAdapter);
        shiftOutAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, shiftNames);
        shiftOutAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spShiftOutCom.setAdapter(shiftOutAdapter);

        rcyTransport.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the rows move with the outer page rather than scrolling on
        // their own.
        rcyTransport.setNestedScrollingEnabled(false);
        itemAdapter = new ItemAdapter();
        rcyTransport.setAdapter(itemAdapter);

        // The first print copy is ticked by default, and sub bill numbering starts at 1.
        rb1.setChecked(true);
        edStart.setText("1");
        // Must come after the adapter is set, because it rebuilds items, notifies itemAdapter and
        // writes the total.
        applySetting();

        // 进入方式：jsonbund(预约单/只有单号/空) 或 只有 billNo(配送交接)
        Bundle bundle = getIntent().getBundleExtra("jsonbund");
        // With no bundle, or a bundle without ReservationsBean, bean is null and the billNo extra
        // is tried instead.
        ReservationsBean bean = bundle == null ? null : (ReservationsBean) bundle.getSerializable("ReservationsBean");
        String billNo = getIntent().getStringExtra("billNo");
        // A reservation with an id or orderId fills the whole form and sets fromOrder; one with
        // only orderNo just puts that number into the bill field. Both checks run, so a present
        // orderNo overrides the billNo that fillForm may have set.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getId()) || !TextUtils.isEmpty(bean.orderId)) {
                fromOrder = true;
                fillForm(reservationToDengji(bean), bean.dispNodeName);
            }
            if (!TextUtils.isEmpty(bean.getOrderNo())) {
                edBillNo.setText(bean.getOrderNo());
            }
        } else if (!TextUtils.isEmpty(billNo)) {
            fromOrder = true;
            edBillNo.setText(billNo);
            qryOrderInfo(billNo);
        }
        // Set once here because event() adds the text watcher that keeps this in sync only after
        // init has finished.
        ibClear.setVisibility(TextUtils.isEmpty(edBillNo.getText().toString().trim()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Wires the listeners that keep the clear button, the monthly account row, the receipt copy
     * and the sub-number fields in step with the inputs.
     */
    private void event() {
        edBillNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ibClear.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
        spPaySide.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions start at 0 and pay-side codes at 1, so positions 2 and 3 are
                // codes 3 and 4.
                int paySide = position + 1;
                // 月结才需要月结账号
                layMonthAccount.setVisibility(paySide == 3 || paySide == 4 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spWayBack.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 有回单才打印回单联
                rb3.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                // Unticking on hide keeps a hidden receipt copy from still triggering printing in
                // submit.
                if (position != 1) {
                    rb3.setChecked(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The start number and count fields are shown only while rb2 is ticked, matching
                // checkData, which builds sub bill numbers only in that case.
                int v = isChecked ? View.VISIBLE : View.GONE;
                tvStartNo.setVisibility(v);
                edStart.setVisibility(v);
                edBillNoCnt.setVisibility(v);
            }
        });
    }

    //视图点击
    @OnClick({R.id.ibClear, R.id.ibSearch, R.id.ibBack, R.id.tvSave, R.id.tvScanBillNo, R.id.tvGetBillNo,
            R.id.tvSet, R.id.tvDisNoNmae, R.id.tvDestAddr, R.id.tvSendAddr, R.id.layClear, R.id.tvSaves,
            R.id.ibSearchNo, R.id.ibScanIn, R.id.ibScanOut})
    public void ViewClick(View view) {
        // ibScanIn and ibScanOut are not bound as fields but are listed in @OnClick, so their
        // clicks still arrive here.
        Intent intent;
        switch (view.getId()) {
            case R.id.ibBack:
                finish();
                break;

            case R.id.ibClear:
                edBillNo.setText("");
                break;

            case R.id.ibSearch://按单号查询已有运单
                String billNo = edBillNo.getText().toString().trim();
                if (TextUtils.isEmpty(billNo)) {
                    ToastUtil.showToast(this, getString(R.string.error_billNoEmpty));
                } else {
                    qryOrderInfo(billNo);
                }
                break;

            case R.id.tvScanBillNo:
                // All three scans open CaptureActivity; the request code decides which field
                // receives qrCodeString.
                startActivityForResult(new Intent(this, CaptureActivity.class), SCAN_BILL_NO);
                break;

            case R.id.ibScanIn:
                startActivityForResult(new Intent(this, CaptureActivity.class), SCAN_SHIFT_IN);
                break;

            case R.id.ibScanOut:
                startActivityForResult(new Intent(this, CaptureActivity.class), SCAN_SHIFT_OUT);
                break;

            case R.id.tvGetBillNo:
                getBillNo();
                break;

            case R.id.tvSet:
                startActivityForResult(new Intent(this, PerSetting_Act.class), PER_SETTING);
                break;

            case R.id.tvDisNoNmae:
                // Nodes are loaded on first use, and qryNodes opens the dialog itself once the
                // list has arrived.
                if (nodes.isEmpty()) {
                    qryNodes();
                } else {
                    showNodeDialog();
                }
                break;

            case R.id.tvSendAddr:
                intent = new Intent(this, CheckAddr_Act.class);
                // The current parts are passed so CheckAddr_Act can start from them; they are null
                // before any address has been chosen.
                intent.putExtra("province", sendProvince);
                intent.putExtra("city", sendCity);
                intent.putExtra("district", sendDistrict);
                intent.putExtra("addr", sendAddr);
                startActivityForResult(intent, SEND_ADDR);
                break;

            case R.id.tvDestAddr:
                intent = new Intent(this, CheckAddr_Act.class);
                intent.putExtra("province", destProvince);
                intent.putExtra("city", destCity);
                intent.putExtra("district", destDistrict);
                intent.putExtra("addr", destAddr);
                startActivityForResult(intent, DEST_ADDR);
                break;

            case R.id.ibSearchNo://查询月结账号
                String monthNo = edMonthNo.getText().toString().trim();
                if (TextUtils.isEmpty(monthNo)) {
                    ToastUtil.showToast(this, "月结账号不能为空");
                } else {
                    qryMonthAccount(monthNo);
                }
                break;

            case R.id.layClear:
                clear();
                break;

            case R.id.tvSave:
                submit();
                break;

            case R.id.tvSaves:
                saveLocal();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PER_SETTING) {
            // 个性定制返回后按新设置刷新
            applySetting();
            return;
        }
        // A cancelled or empty result shows a warning only for scans; a cancelled address pick
        // leaves the old address untouched.
        if (resultCode != RESULT_OK || data == null) {
            if (requestCode == SCAN_BILL_NO || requestCode == SCAN_SHIFT_IN || requestCode == SCAN_SHIFT_OUT) {
                ToastUtil.showToast(this, getString(R.string.scanCancel));
            }
            return;
        }
        Bundle b;
        switch (requestCode) {
            case SCAN_BILL_NO:
                // The scanned text is trimmed before it is placed in the field.
                edBillNo.setText(data.getStringExtra("qrCodeString").trim());
                break;
            case SCAN_SHIFT_IN:
                edShiftInBillNo.setText(data.getStringExtra("qrCodeString").trim());
                break;
            case SCAN_SHIFT_OUT:
                edShiftOutBillNo.setText(data.getStringExtra("qrCodeString").trim());
                break;
            case SEND_ADDR:
                // The picker returns the parts plus coordinates, and the label joins the parts
                // with no separator; e.g. parts A, B, C and D show as ABCD.
                b = data.getExtras();
                sendProvince = b.getString("province");
                sendCity = b.getString("city");
                sendDistrict = b.getString("district");
                sendAddr = b.getString("addr");
                sendLat = b.getDouble("latitude");
                sendLong = b.getDouble("longitude");
                tvSendAddr.setText(sendProvince + sendCity + sendDistrict + sendAddr);
                break;
            case DEST_ADDR:
                b = data.getExtras();
                destProvince = b.getString("province");
                destCity = b.getString("city");
                destDistrict = b.getString("district");
                destAddr = b.getString("addr");
                destLat = b.getDouble("latitude");
                destLong = b.getDouble("longitude");
                tvDestAddr.setText(destProvince + destCity + destDistrict + destAddr);
                break;
        }
    }

    /**
     * 按个性定制显示表单；没有保存过设置时用 PerSetBean 的默认值
     */
    private void applySetting() {
        // A missing stored setting falls back to a new PerSetBean, so later reads of setBean never
        // meet null.
        setBean = SharedPreferencesUtil.getSettingList(this);
        if (setBean == null) {
            setBean = new PerSetBean();
        }
        layRemark.setVisibility(setBean.getRemark() == 1 ? View.VISIBLE : View.GONE);
        layTurnInfo.setVisibility(setBean.getTurnSet() == 1 ? View.VISIBLE : View.GONE);
        // The in row shows when either its company or its bill number is enabled, while the
        // spinner inside it needs the company flag itself; the out row works the same way.
        layIn.setVisibility(setBean.getTurnInCompany() == 1 || setBean.getTurnInBillNo() == 1 ? View.VISIBLE : View.GONE);
        spShiftInCom.setVisibility(setBean.getTurnInCompany() == 1 ? View.VISIBLE : View.GONE);
        layOut.setVisibility(setBean.getTurnOutCompany() == 1 || setBean.getTurnOutBillNo() == 1 ? View.VISIBLE : View.GONE);
        spShiftOutCom.setVisibility(setBean.getTurnOutCompany() == 1 ? View.VISIBLE : View.GONE);
        // Companies are fetched only while shiftNames holds no more than the placeholder.
        if (setBean.getTurnSet() == 1 && shiftNames.size() <= 1) {
            qryShiftCompany();
        }
        // A saved pay side is applied only when it lies within 1 and the item count; e.g. code 2
        // selects position 1.
        if (setBean.getSetPaySide() == 1 && setBean.getPaySide() > 0 && setBean.getPaySide() <= spPaySide.getCount()) {
            spPaySide.setSelection(setBean.getPaySide() - 1);
        }

        // 保留已填写的值，按新设置重建货物与费用行
        List<Item> old = new ArrayList<>(items);
        items.clear();
        // The call order is the row order on screen: rows passed true always appear, and the
        // others follow their setting flag.
        addItem(old, "cargo", "品名", true);
        addItem(old, "cargoType", "货物类型", setBean.getTypeCode() == 1);
        addItem(old, "cargoCnt", "件数", true);
        addItem(old, "weight", "重量(kg)", true);
        addItem(old, "grams", "计泡重量(kg)", setBean.getBtWeight() == 1);
        addItem(old, "volume", "体积", setBean.getVolume() == 1);
        addItem(old, "fee", "运费", true);
        addItem(old, "declaredValue", "声明价值", setBean.getDeclaredValue() == 1);
        addItem(old, "inusFee", "保价费", setBean.getDeclaredValue() == 1);
        addItem(old, "cod", "代收货款", setBean.getCod() == 1);
        addItem(old, "tranFee", "中转费", setBean.getTransferFee() == 1);
        addItem(old, "delFee", "派送费", setBean.getDeliveryFee() == 1);
        addItem(old, "advFee", "其它费用", setBean.getOtherFee() == 1);
        addItem(old, "loadFee", "装卸费", setBean.getLoadFee() == 1);
        addItem(old, "pkgFee", "包装费", setBean.getPkgFee() == 1);
        addItem(old, "receGoodsFee", "接货费", setBean.getReceGoodsFee() == 1);
        addItem(old, "businessFee", "业务费", setBean.getBusinessFee() == 1);
        addItem(old, "rebateFee", "优惠费", setBean.getRebateFee() == 1);
        // The default cargo name fills only an empty field, so a typed or loaded name survives a
        // settings change.
        if (setBean.getSetDefault() == 1 && TextUtils.isEmpty(getValue("cargo"))) {
            setValue("cargo", setBean.getStrDefault());
        }
        // An empty piece count defaults to 1.
        if (TextUtils.isEmpty(getValue("cargoCnt"))) {
            setValue("cargoCnt", "1");
        }
        itemAdapter.notifyDataSetChanged();
        countTotal();
    }

    /**
     * A hidden row is dropped, so its value is gone by the next rebuild; a shown row takes the
     * value of the old row with the same key.
     */
    private void addItem(List<Item> old, String key, String name, boolean show) {
        if (!show) {
            return;
        }
        Item item = new Item(key, name);
        for (Item o : old) {
            if (o.key.equals(key)) {
                item.value = o.value;
            }
        }
        items.add(item);
    }

    private String getValue(String key) {
        for (Item item : items) {
            if (item.key.equals(key)) {
                // Missing keys and null values both give an empty string, so callers never see
                // null; values are stored untrimmed and trimmed only here.
                return item.value == null ? "" : item.value.trim();
            }
        }
        return "";
    }

    private void setValue(String key, String value) {
        // Keys whose rows are hidden by the settings are not in items, so setting them has no
        // effect.
        for (Item item : items) {
            if (item.key.equals(key)) {
                item.value = value;
            }
        }
    }

    private double getDouble(String key) {
        String value = getValue(key);
        try {
            // Empty, hidden or unparsable values count as 0, so a stray dot or letter does not
            // break the total.
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String numText(double d) {
        // Zero and NaN show as an empty field instead of 0.00; e.g. 12.5 becomes 12.50.
        return d == 0 || Double.isNaN(d) ? "" : df.format(d);
    }

    /**
     * 费用合计：运费+保价费+其它费用+派送费+中转费+装卸费+接货费+包装费+业务费
     */
    private void countTotal() {
        // Declared value, cod and rebate are left out. E.g. fee 10, inusFee 2.5 and delFee 3 give
        // 15.50 followed by the money unit.
        double total = getDouble("fee") + getDouble("inusFee") + getDouble("advFee") + getDouble("delFee")
                + getDouble("tranFee") + getDouble("loadFee") + getDouble("receGoodsFee") + getDouble("pkgFee")
                + getDouble("businessFee");
        tvTotalFee.setText(df.format(total) + getString(R.string.moneyUnit));
    }

    /**
     * Maps a reservation into the same Dengji shape that fillForm takes for fetched orders, so
     * both entry paths share one fill routine.
     */
    private Dengji reservationToDengji(ReservationsBean bean) {
        Dengji dj = new Dengji();
        dj.billNo = bean.getBillId();
        dj.preOrderId = bean.getId();
        dj.orderId = bean.orderId;
        dj.cargo = bean.getCargo();
        // A count of 0 or less becomes empty, so putValue keeps the row's current value, the
        // default 1.
        dj.cargoCnt = bean.getCargoCnt() > 0 ? bean.getCargoCnt() + "" : "";
        dj.weight = bean.getWeight();
        dj.volume = bean.getVolume();
        // These three fees are numbers on the bean and go through numText, so 0 becomes empty and
        // leaves the row unchanged.
        dj.fee = numText(bean.fee);
        dj.declaredValue = bean.declared;
        dj.inusFee = numText(bean.inusFee);
        dj.advFee = numText(bean.advFee);
        dj.cod = bean.cod;
        dj.codFee = bean.codFee;
        dj.tranFee = bean.tranFee;
        dj.delFee = bean.delFee;
        dj.loadFee = bean.loadFee;
        dj.pkgFee = bean.pkgFee;
        dj.receGoodsFee = bean.receGoodsFee;
        dj.rebateFee = bean.rebateFee;
        dj.cargoType = bean.cargoType;
        // The sender name is used when set and the contact field otherwise; the receiver below
        // follows the same rule.
        dj.sendCont = TextUtils.isEmpty(bean.getSendName()) ? bean.getSendCont() : bean.getSendName();
        dj.sendTel = bean.getSendTel();
        dj.sendProvince = bean.getSendProvince();
        dj.sendCity = bean.getSendCity();
        dj.sendDistrict = bean.getSendDistrict();
        dj.sendAddr = bean.getSendAddr();
        dj.sendLat = bean.sendLat;
        dj.sendLong = bean.sendLng;
        dj.destCont = TextUtils.isEmpty(bean.getDestName()) ? bean.getDestCont() : bean.getDestName();
        dj.destTel = bean.getDestTel();
        dj.destProvince = bean.getDestProvince();
        dj.destCity = bean.getDestCity();
        dj.destDistrict = bean.getDestDistrict();
        dj.destAddr = bean.getDestAddr();
        dj.destLat = bean.destLat;
        dj.destLong = bean.destLng;
        dj.dispNode = bean.dispNode;
        dj.payside = bean.payside;
        dj.pickupType = bean.pickupType;
        // The bean's waybillType becomes the receipt flag askRtbill.
        dj.askRtbill = bean.waybillType;
        dj.feeAccno = bean.getFeeAccno();
        dj.remark = bean.getRemark();
        dj.shiftInCom = bean.shiftInCom;
        dj.shiftInComCode = bean.shiftInComCode;
        dj.shiftInBillNo = bean.shiftInBillNo;
        dj.shiftOutCom = bean.shiftOutCom;
        dj.shiftOutComCode = bean.shiftOutComCode;
        dj.shiftOutBillNo = bean.shiftOutBillNo;
        return dj;
    }

    /**
     * 用运单数据填表，dispNodeName 为目的网点名称
     */
    private void fillForm(Dengji dj, String dispNodeName) {
        // isEmpty also treats the text null as empty, since values read from JSON can come through
        // as that string.
        if (!isEmpty(dj.billNo)) {
            edBillNo.setText(dj.billNo);
        }
        if (!isEmpty(dj.preOrderId)) {
            preOrderId = dj.preOrderId;
        }
        if (!isEmpty(dj.orderId)) {
            orderId = dj.orderId;
        }
        // putValue skips empty values, so a field with nothing in dj keeps what its row already
        // holds, and rows hidden by the settings take no value.
        putValue("cargo", dj.cargo);
        putValue("cargoCnt", dj.cargoCnt);
        putValue("weight", dj.weight);
        putValue("volume", dj.volume);
        putValue("fee", dj.fee);
        putValue("declaredValue", dj.declaredValue);
        putValue("inusFee", dj.inusFee);
        putValue("advFee", dj.advFee);
        putValue("cod", dj.cod);
        // These fees are numbers on Dengji and go through numText, so 0 leaves the row as it is.
        putValue("tranFee", numText(dj.tranFee));
        putValue("delFee", numText(dj.delFee));
        putValue("loadFee", numText(dj.loadFee));
        putValue("pkgFee", numText(dj.pkgFee));
        putValue("receGoodsFee", numText(dj.receGoodsFee));
        putValue("businessFee", numText(dj.businessFee));
        putValue("rebateFee", numText(dj.rebateFee));
        // Only the code is kept; the cargoType row text is not set here, so it stays as before
        // until a type is picked from the list.
        if (!isEmpty(dj.cargoType)) {
            cargoTypeCode = dj.cargoType;
        }
        // Row values were changed behind the adapter, so it is told to redraw and the total is
        // computed again.
        itemAdapter.notifyDataSetChanged();
        countTotal();

        if (!isEmpty(dj.sendCont)) edSendName.setText(dj.sendCont);
        if (!isEmpty(dj.sendTel)) edSendTel.setText(dj.sendTel);
        if (!isEmpty(dj.sendCardno)) edCustNo.setText(dj.sendCardno);
        // The address is replaced when either the street or the province is present, and missing
        // parts become empty strings rather than null.
        if (!isEmpty(dj.sendAddr) || !isEmpty(dj.sendProvince)) {
            sendProvince = text(dj.sendProvince);
            sendCity = text(dj.sendCity);
            sendDistrict = text(dj.sendDistrict);
            sendAddr = text(dj.sendAddr);
            sendLat = dj.sendLat;
            sendLong = dj.sendLong;
            tvSendAddr.setText(sendProvince + sendCity + sendDistrict + sendAddr);
        }
        if (!isEmpty(dj.destCont)) edDestName.setText(dj.destCont);
        if (!isEmpty(dj.destTel)) edDestTel.setText(dj.destTel);
        if (!isEmpty(dj.destAddr) || !isEmpty(dj.destProvince)) {
            destProvince = text(dj.destProvince);
            destCity = text(dj.destCity);
            destDistrict = text(dj.destDistrict);
            destAddr = text(dj.destAddr);
            destLat = dj.destLat;
            destLong = dj.destLong;
            tvDestAddr.setText(destProvince + destCity + destDistrict + destAddr);
        }
        if (!isEmpty(dj.dispNode)) {
            dispNode = dj.dispNode;
            // The label is the code, two spaces, then the name; a missing name leaves only the
            // code.
            tvDisNoNmae.setText(dj.dispNode + "  " + text(dispNodeName));
        }
        // Pay side and pickup type are codes starting at 1, mapped to positions starting at 0;
        // codes out of range are ignored.
        if (dj.payside != null && dj.payside > 0 && dj.payside <= spPaySide.getCount()) {
            spPaySide.setSelection(dj.payside - 1);
        }
        if (dj.pickupType != null && dj.pickupType > 0 && dj.pickupType <= spGet.getCount()) {
            spGet.setSelection(dj.pickupType - 1);
        }
        if (dj.askRtbill != null) {
            // Any askRtbill other than 1 selects position 0.
            spWayBack.setSelection(dj.askRtbill == 1 ? 1 : 0);
        }
        if (!isEmpty(dj.feeAccno)) edMonthNo.setText(dj.feeAccno);
        if (!isEmpty(dj.remark)) edRemark.setText(dj.remark);
        if (!isEmpty(dj.shiftInBillNo)) edShiftInBillNo.setText(dj.shiftInBillNo);
        if (!isEmpty(dj.shiftOutBillNo)) edShiftOutBillNo.setText(dj.shiftOutBillNo);
        // A company not yet in the list is appended so the spinner can show it; the contains check
        // also stops qryShiftCompany from adding it a second time.
        if (!isEmpty(dj.shiftInComCode) && !shiftCodes.contains(dj.shiftInComCode)) {
            shiftNames.add(text(dj.shiftInCom));
            shiftCodes.add(dj.shiftInComCode);
        }
        if (!isEmpty(dj.shiftOutComCode) && !shiftCodes.contains(dj.shiftOutComCode)) {
            shiftNames.add(text(dj.shiftOutCom));
            shiftCodes.add(dj.shiftOutComCode);
        }
        shiftInAdapter.notifyDataSetChanged();
        shiftOutAdapter.notifyDataSetChanged();
        // indexOf runs after the lists have been extended, so the code is always found.
        if (!isEmpty(dj.shiftInComCode)) spShiftInCom.setSelection(shiftCodes.indexOf(dj.shiftInComCode));
        if (!isEmpty(dj.shiftOutComCode)) spShiftOutCom.setSelection(shiftCodes.indexOf(dj.shiftOutComCode));
    }

    private void putValue(String key, String value) {
        if (!isEmpty(value)) {
            setValue(key, value);
        }
    }

    private boolean isEmpty(String s) {
        // Null, the empty string and the text null all count as empty.
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    private String text(String s) {
        return isEmpty(s) ? "" : s;
    }

    /**
     * 表单检查；通过时返回填好的 Dengji，否则提示并返回 null
     */
    private Dengji checkData() {
        String billNo = edBillNo.getText().toString().trim();
        if (TextUtils.isEmpty(billNo)) {
            ToastUtil.showToast(this, getString(R.string.error_billNoEmpty));
            return null;
        }
        if (!mMultiConfig.checkOrderNO(billNo)) {
            ToastUtil.showToast(this, "单号格式不正确");
            return null;
        }
        if (TextUtils.isEmpty(dispNode)) {
            ToastUtil.showToast(this, "请选择目的网点");
            return null;
        }
        if (TextUtils.isEmpty(edDestName.getText().toString().trim())) {
            ToastUtil.showToast(this, "收件人不能为空");
            return null;
        }
        if (TextUtils.isEmpty(edDestTel.getText().toString().trim())) {
            ToastUtil.showToast(this, "收件人电话不能为空");
            return null;
        }
        // The piece count must parse to a number above 0; e.g. 0, -1 and abc are all rejected,
        // since getDouble turns abc into 0.
        if (TextUtils.isEmpty(getValue("cargoCnt")) || getDouble("cargoCnt") <= 0) {
            ToastUtil.showToast(this, "件数不能为空");
            return null;
        }
        // Position plus one gives the pay-side code; codes 3 and 4 need a monthly account number.
        int paySide = spPaySide.getSelectedItemPosition() + 1;
        if ((paySide == 3 || paySide == 4) && TextUtils.isEmpty(edMonthNo.getText().toString().trim())) {
            ToastUtil.showToast(this, "月结账号不能为空");
            return null;
        }

        Dengji dj = new Dengji();
        dj.type = 2;
        dj.billNo = billNo;
        dj.cargo = getValue("cargo");
        dj.cargoType = cargoTypeCode;
        dj.cargoCnt = getValue("cargoCnt");
        dj.weight = getValue("weight");
        dj.grams = getValue("grams");
        dj.volume = getValue("volume");
        dj.fee = getValue("fee");
        dj.declaredValue = getValue("declaredValue");
        dj.inusFee = getValue("inusFee");
        dj.cod = getValue("cod");
        dj.advFee = getValue("advFee");
        // These fees are numbers on Dengji, so empty or unparsable input is sent as 0.
        dj.tranFee = getDouble("tranFee");
        dj.delFee = getDouble("delFee");
        dj.loadFee = getDouble("loadFee");
        dj.pkgFee = getDouble("pkgFee");
        dj.receGoodsFee = getDouble("receGoodsFee");
        dj.businessFee = getDouble("businessFee");
        dj.rebateFee = getDouble("rebateFee");
        dj.destCont = edDestName.getText().toString().trim();
        dj.destTel = edDestTel.getText().toString().trim();
        dj.destProvince = destProvince;
        dj.destCity = destCity;
        dj.destDistrict = destDistrict;
        dj.destAddr = destAddr;
        dj.destLat = destLat;
        dj.destLong = destLong;
        dj.sendCont = edSendName.getText().toString().trim();
        // sendName is filled with the same value as sendCont.
        dj.sendName = dj.sendCont;
        dj.sendTel = edSendTel.getText().toString().trim();
        dj.sendCardno = edCustNo.getText().toString().trim();
        dj.sendProvince = sendProvince;
        dj.sendCity = sendCity;
        dj.sendDistrict = sendDistrict;
        dj.sendAddr = sendAddr;
        dj.sendLat = sendLat;
        dj.sendLong = sendLong;
        dj.dispNode = dispNode;
        dj.payside = paySide;
        dj.pickupType = spGet.getSelectedItemPosition() + 1;
        // Only position 1 of the return-slip spinner asks for a receipt.
        dj.askRtbill = spWayBack.getSelectedItemPosition() == 1 ? 1 : 0;
        dj.feeAccno = edMonthNo.getText().toString().trim();
        dj.remark = edRemark.getText().toString().trim();
        dj.preOrderId = preOrderId;
        dj.orderId = orderId;
        // Transfer data is read only while its block is visible; a hidden block leaves these
        // fields unset even if values were typed earlier.
        if (layTurnInfo.getVisibility() == View.VISIBLE) {
            int in = spShiftInCom.getSelectedItemPosition();
            // Position 0 is the placeholder, so no company is sent for it.
            if (in > 0) {
                dj.shiftInCom = shiftNames.get(in);
                dj.shiftInComCode = shiftCodes.get(in);
            }
            int out = spShiftOutCom.getSelectedItemPosition();
            if (out > 0) {
                dj.shiftOutCom = shiftNames.get(out);
                dj.shiftOutComCode = shiftCodes.get(out);
            }
            dj.shiftInBillNo = edShiftInBillNo.getText().toString().trim();
            dj.shiftOutBillNo = edShiftOutBillNo.getText().toString().trim();
        }
        // 子单号：运单号-起始编号 起，共 edBillNoCnt 个
        List<String> subBillNos = new ArrayList<>();
        // E.g. bill AB1 with start 3 and count 2 gives AB1-3 and AB1-4. An empty or bad start
        // counts as 1 and an empty or bad count as 0, which gives no sub numbers.
        if (rb2.isChecked()) {
            int start = parseInt(edStart.getText().toString().trim(), 1);
            int cnt = parseInt(edBillNoCnt.getText().toString().trim(), 0);
            for (int i = 0; i < cnt; i++) {
                subBillNos.add(billNo + "-" + (start + i));
            }
        }
        dj.subBillNos = subBillNos;
        // scanDate and date share one timestamp, taken when the form passes the checks.
        dj.scanDate = DateUtils.returnDate();
        dj.date = dj.scanDate;
        return dj;
    }

    private int parseInt(String s, int def) {
        try {
            // Empty or unparsable text returns def, so bad input never throws.
            return TextUtils.isEmpty(s) ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 提交登记
     */
    private void submit() {
        // submit and saveLocal share checkData, so both enforce the same rules before anything
        // leaves the screen.
        final Dengji dj = checkData();
        if (dj == null) {
            return;
        }
        RequestParams p = new RequestParams();
        // The whole record is sent as one JSON body field named order.
        String json = JsonUtils.toJson(dj);
        p.addBodyParameter("order", json);
        LogUtil.w("order", json);
        post("acceptPkgNoImage", p, R.string.submiting, null, new Reply() {
            @Override
            public void ok(String result) {
                ToastUtil.showToast(TransportReceipt_Act.this, getString(R.string.toast_submitComplete));
                Intent intent = new Intent();
                intent.setAction("action.updateUI");
                sendBroadcast(intent);
                // 勾选了打印联时进入打印
                if (rb1.isChecked() || rb2.isChecked() || rb3.isChecked()) {
                    // dj is captured, so the bill number sent to printing is the submitted one,
                    // even though clear empties the field right after.
                    toPrint(dj.billNo);
                }
                // An entry from a reservation or handover returns to the caller; a free entry
                // clears the form for the next bill.
                if (fromOrder) {
                    finish();
                } else {
                    clear();
                }
            }
        });
    }

    /**
     * 打印：双面打印设置走 DuplexPrintCenter_Act，否则 PrintCenter_NewAct（同面单打印）
     */
    private void toPrint(String billNo) {
        Intent intent;
        // Only the stored value 1 picks duplex printing; any other or missing value uses
        // PrintCenter_NewAct.
        if ("1".equals(SharedPreferencesUtil.getPrintState(this))) {
            intent = new Intent(this, DuplexPrintCenter_Act.class);
        } else {
            intent = new Intent(this, PrintCenter_NewAct.class);
        }
        // Both print screens receive the bill number under the same PrintCenter_NewAct.BILL_NO
        // key.
        intent.putExtra(PrintCenter_NewAct.BILL_NO, billNo);
        startActivity(intent);
    }

    /**
     * 暂存到本地，由本地上传(Localupload_Act)统一提交
     */
    private void saveLocal() {
        Dengji dj = checkData();
        if (dj == null) {
            return;
        }
        // The record has passed the same checks as submit, and nothing is sent to the server here.
        helper.addExpress(dj);
        ToastUtil.showToast(this, getString(R.string.toast_addSuccessful));
        Intent intent = new Intent();
        intent.setAction("localUpload");
        sendBroadcast(intent);
        // Unlike submit, this always clears, even when started from an order, and fromOrder stays
        // as it was.
        clear();
    }

    /**
     * 清空表单；个性定制里设为预设的项保留
     */
    private void clear() {
        // Bill number and receiver details are always cleared; the sender, node, monthly account
        // and pickup fields below are kept when their setting flag is 1.
        edBillNo.setText("");
        edDestName.setText("");
        edDestTel.setText("");
        tvDestAddr.setText("");
        destProvince = destCity = destDistrict = destAddr = null;
        destLat = destLong = 0;
        if (setBean.getSendAddrInfo() != 1) {
            edSendName.setText("");
            edCustNo.setText("");
        }
        if (setBean.getSendTel() != 1) {
            edSendTel.setText("");
        }
        if (setBean.getSendAddr() != 1) {
            tvSendAddr.setText("");
            sendProvince = sendCity = sendDistrict = sendAddr = null;
            sendLat = sendLong = 0;
        }
        if (setBean.getDestAddr() != 1) {
            dispNode = null;
            tvDisNoNmae.setText("");
        }
        if (setBean.getSendMonth() != 1) {
            edMonthNo.setText("");
        }
        if (setBean.getPickUpSide() != 1) {
            spGet.setSelection(0);
        }
        // Pay side returns to the saved default when one is set and in range, otherwise to
        // position 0.
        spPaySide.setSelection(setBean.getSetPaySide() == 1 && setBean.getPaySide() > 0
                && setBean.getPaySide() <= spPaySide.getCount() ? setBean.getPaySide() - 1 : 0);
        spWayBack.setSelection(0);
        edRemark.setText("");
        edShiftInBillNo.setText("");
        edShiftOutBillNo.setText("");
        spShiftInCom.setSelection(0);
        spShiftOutCom.setSelection(0);
        edStart.setText("1");
        edBillNoCnt.setText("");
        // Ids from an order are dropped so the next bill is not linked to it.
        preOrderId = null;
        orderId = null;
        cargoTypeCode = null;
        // Every row is blanked, then the default cargo name and a count of 1 are put back, as
        // applySetting does.
        for (Item item : items) {
            item.value = "";
        }
        if (setBean.getSetDefault() == 1) {
            setValue("cargo", setBean.getStrDefault());
        }
        setValue("cargoCnt", "1");
        itemAdapter.notifyDataSetChanged();
        countTotal();
    }

    /**
     * 按单号查询运单(orderInfo)并填表
     */
    private void qryOrderInfo(final String billNo) {
        // Used both by the search button and when the screen is started with a billNo extra.
        RequestParams p = new RequestParams();
        p.addBodyParameter("billNo", billNo);
        post("orderInfo", p, R.string.querying, null, new Reply() {
            @Override
            public void ok(String result) throws JSONException {
                Dengji dj = Utils.getData1(result);
                // A missing bill number, or the text null, means the order was not found.
                if (dj.getBillNo() == null || "null".equals(dj.getBillNo())) {
                    ToastUtil.showToast(TransportReceipt_Act.this, getString(R.string.toast_NoDataFound));
                    return;
                }
                String dispNodeName = "";
                // getData1 不带货物和目的网点，从 order 里取
                JSONObject order = new JSONObject(result).optJSONObject("order");
                if (order != null) {
                    // optString gives an empty string for a missing key, so absent fields leave
                    // their rows unchanged through putValue.
                    dj.cargo = order.optString("cargo");
                    dj.cargoCnt = order.optString("cargoCnt");
                    dj.weight = order.optString("weight");
                    dj.remark = order.optString("remark");
                    dj.dispNode = order.optString("dispNode");
                    dispNodeName = order.optString("dispNodeName");
                }
                fillForm(dj, dispNodeName);
            }
        });
    }

    /**
     * 获取电子运单号
     */
    private void getBillNo() {
        post("getBillNo", new RequestParams(), R.string.loading, null, new Reply() {
            @Override
            public void ok(String result) throws JSONException {
                // The new number replaces whatever is in the field; a missing result key leaves
                // the field empty.
                edBillNo.setText(new JSONObject(result).optString("result"));
            }
        });
    }

    /**
     * 查询月结账号对应的联系人、电话和地址
     */
    private void qryMonthAccount(String monthNo) {
        RequestParams p = new RequestParams();
        p.addBodyParameter("cardNo", monthNo);
        // The only call with a fixed refusal message, so any refusal shows not found instead of
        // the server's text.
        post("qryConTactByCardNoSysAccount", p, R.string.querying, getString(R.string.toast_NoDataFound), new Reply() {
            @Override
            public void ok(String result) throws JSONException {
                // getJSONObject throws when result is missing or not an object; post catches the
                // JSONException and only prints it, so the form keeps its old values.
                JSONObject obj = new JSONObject(result).getJSONObject("result");
                edSendName.setText(obj.optString("defaultContactor"));
                edSendTel.setText(obj.optString("tel"));
                // Province, city and district are blanked, so the label and the sent record hold
                // only the returned address line.
                sendProvince = sendCity = sendDistrict = "";
                sendAddr = obj.optString("address");
                tvSendAddr.setText(sendAddr);
            }
        });
    }

    /**
     * 网点列表(queryOwnerNodes)
     */
    private void qryNodes() {
        post("queryOwnerNodes", new RequestParams(), R.string.loading, null, new Reply() {
            @Override
            public void ok(String result) throws JSONException {
                JSONArray array = new JSONObject(result).getJSONArray("result");
                // The list is rebuilt on each call, and the dialog opens only after it is filled.
                nodes.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    Node node = new Node();
                    node.setNodeNo(obj.optString("nodeNo"));
                    node.setNodeName(obj.optString("nodeName"));
                    node.setBusiArea(obj.optString("busiArea"));
                    nodes.add(node);
                }
                showNodeDialog();
            }
        });
    }

    /**
     * ok may throw JSONException, and post catches it, so a malformed reply just leaves the form
     * as it was.
     */
    private interface Reply {
        void ok(String result) throws JSONException;
    }

    /**
     * 提交到 express/order/verb：带上工号、语言、token 和版本，显示加载框；成功时交给 reply，
     * 否则提示 refusedMsg（为空时提示服务器返回的信息）
     */
    private void post(String verb, RequestParams p, int loading, final String refusedMsg, final Reply reply) {
        // The dialog is shown before the request, and both callbacks cancel it before doing
        // anything else.
        mDialog = Utils.createLoadingDialog(this, getString(loading));
        mDialog.show();
        // Common fields are added to the params passed in, so each caller builds a new
        // RequestParams.
        p.addBodyParameter("userNo", SharedPreferencesUtil.getUserNo(this));
        p.addBodyParameter("lan", LanguageUtil.getLanConfig(this));
        p.addHeader("token", SharedPreferencesUtil.getToken(this));
        p.addHeader("version", LazyUtil.getAppVersionName(this));
        // 15000 ms timeout for each request.
        new HttpUtils(15000).send(HttpRequest.HttpMethod.POST,
                "https://api.example/expressPlatform/express/order/" + verb, p, new RequestCallBack() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                        mDialog.cancel();
                        ToastUtil.showToast(TransportReceipt_Act.this, getString(R.string.net_fail));
                    }

                    @Override
                    public void onSuccess(ResponseInfo response) {
                        String result = response.result.toString();
                        LogUtil.d("返回数据" + result);
                        mDialog.cancel();
                        // A status of 1 from Utils.cheke means success; anything else shows
                        // refusedMsg, or the server's message when refusedMsg is null.
                        if (Utils.cheke(result).equals("1")) {
                            try {
                                reply.ok(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(TransportReceipt_Act.this, refusedMsg != null ? refusedMsg : Utils.getReturnMsg(result));
                        }
                    }
                });
    }

    /**
     * 选择目的网点：输入编号或名称过滤
     */
    private void showNodeDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText edKey = new EditText(this);
        edKey.setHint("输入网点编号或名称");
        final ListView lvNode = new ListView(this);
        layout.addView(edKey);
        layout.addView(lvNode);
        // shown is a copy, so filtering never changes nodes, and item clicks index into shown, so
        // the position matches the filtered rows.
        final List<Node> shown = new ArrayList<>(nodes);
        lvNode.setAdapter(new NodeAdapter(this, shown, ""));
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("目的网点").setView(layout)
                .setNegativeButton(R.string.cancel, null).create();
        edKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a plain substring test on the number, the name or both joined; an
                // empty key matches every node.
                String key = s.toString().trim();
                shown.clear();
                for (Node node : nodes) {
                    if (node.getNodeNo().contains(key) || node.getNodeName().contains(key)
                            || (node.getNodeNo() + node.getNodeName()).contains(key)) {
                        shown.add(node);
                    }
                }
                // A new adapter is built on every change, instead of notifying the old one.
                lvNode.setAdapter(new NodeAdapter(TransportReceipt_Act.this, shown, key));
            }
        });
        lvNode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = shown.get(position);
                dispNode = node.getNodeNo();
                tvDisNoNmae.setText(node.getNodeNo() + "  " + node.getNodeName());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 货物类型(字典 CARGO_TYPE)
     */
    private void qryCargoType() {
        // Cargo types use the same dictionary call as transfer companies, with the key CARGO_TYPE.
        Api.QryCargoType("CARGO_TYPE", SharedPreferencesUtil.getGroupCode(this), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs its callbacks off the main thread, so the toast is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(TransportReceipt_Act.this, getString(R.string.net_fail));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, and only the resulting string is handed
                // to the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("1".equals(Utils.cheke(responseStr))) {
                            try {
                                JSONArray array = new JSONObject(responseStr).getJSONArray("result");
                                // Both lists are cleared together so their indexes stay aligned
                                // with the dialog rows.
                                cargoTypes.clear();
                                cargoTypeCodes.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    CargoTypeBean bean = new CargoTypeBean();
                                    bean.setDvalue(obj.getString("dvalue"));
                                    bean.setParamcap(obj.getString("paramcap"));
                                    cargoTypes.add(bean);
                                    cargoTypeCodes.add(obj.getString("dvalue"));
                                }
                                showCargoTypeDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(TransportReceipt_Act.this, Utils.getReturnMsg(responseStr));
                        }
                    }
                });
            }
        });
    }

    private void showCargoTypeDialog() {
        new AlertDialog.Builder(this).setTitle("货物类型")
                .setAdapter(new CargoTypeAdapter(cargoTypes, this), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index, valid in both parallel lists; the code is kept
                        // for checkData and the name is shown in the row.
                        cargoTypeCode = cargoTypeCodes.get(which);
                        setValue("cargoType", cargoTypes.get(which).getParamcap());
                        itemAdapter.notifyDataSetChanged();
                    }
                }).show();
    }

    /**
     * 转入/转出公司(字典 SHIFT_COMPANY)
     */
    private void qryShiftCompany() {
        // Failures are silent here, so the spinners keep the placeholder and any company that
        // fillForm added.
        Api.QryCargoType("SHIFT_COMPANY", SharedPreferencesUtil.getGroupCode(this), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("1".equals(Utils.cheke(responseStr))) {
                            try {
                                JSONArray array = new JSONObject(responseStr).getJSONArray("result");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    // Codes already present, such as one added by fillForm, are
                                    // skipped so no company appears twice.
                                    if (!shiftCodes.contains(obj.getString("dvalue"))) {
                                        shiftNames.add(obj.getString("paramcap"));
                                        shiftCodes.add(obj.getString("dvalue"));
                                    }
                                }
                                shiftInAdapter.notifyDataSetChanged();
                                shiftOutAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 货物与费用的一行
     */
    private static class Item {
        String key;
        String name;
        /**
         * Starts empty so a new row never holds null.
         */
        String value = "";

        Item(String key, String name) {
            this.key = key;
            this.name = name;
        }
    }

    /**
     * Rows come straight from items, so any change to items must be followed by
     * notifyDataSetChanged.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(TransportReceipt_Act.this).inflate(R.layout.item_transport_receipt, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Each holder keeps the Item it shows, so typing writes into that row's value.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvItemName;
        EditText edItemValue;
        Item item;

        ItemHolder(View itemView) {
            super(itemView);
            tvItemName = (TextView) itemView.findViewById(R.id.tvItemName);
            edItemValue = (EditText) itemView.findViewById(R.id.edItemValue);
            edItemValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // item is null while bind sets the text, so the watcher ignores that change;
                    // only user typing writes the value and updates the total.
                    if (item != null) {
                        item.value = s.toString();
                        countTotal();
                    }
                }
            });
            edItemValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cargo type row loads the list the first time and opens the
                    // picker directly after that.
                    if (item != null && "cargoType".equals(item.key)) {
                        if (cargoTypes.isEmpty()) {
                            qryCargoType();
                        } else {
                            showCargoTypeDialog();
                        }
                    }
                }
            });
        }

        void bind(Item item) {
            // Cleared first so the setText below does not write into the previous row's Item when
            // a holder is reused.
            this.item = null;
            tvItemName.setText(item.name);
            // Only cargo and cargoType take free text; every other row gets a decimal number
            // keyboard.
            boolean isText = "cargo".equals(item.key) || "cargoType".equals(item.key);
            edItemValue.setInputType(isText ? InputType.TYPE_CLASS_TEXT
                    : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // 货物类型只能从列表选
            if ("cargoType".equals(item.key)) {
                // Not focusable, so a tap fires the click listener instead of opening the
                // keyboard.
                edItemValue.setFocusable(false);
            } else {
                // A reused holder that last showed cargoType gets its focus back here.
                edItemValue.setFocusableInTouchMode(true);
            }
            edItemValue.setText(item.value);
            this.item = item;
        }
    }
}

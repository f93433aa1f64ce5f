/*
 * Arrival registration page on BillNoListAct: it reads an operation code from the
 * loadingActivity_type extra and sends it as opCode with each submit. Pending numbers are
 * persisted through the arrive-car SharedPreferences helpers, loaded once in init and rewritten or
 * cleared on every setBtnState, so they survive leaving the page. Rows render with ContinuAdapter
 * and results are listed via showSaveResult.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.ContinuAdapter;
import com.valtavik.xywl.menuactivity.bean.BillNoBean;
import com.valtavik.xywl.until.DateUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 到货登记（loadingActivity_type=1093）：手输或扫描多个运单号，一次提交
 */
public class LoadActivity extends BillNoListAct<BillNoBean> {

    @BindView(R.id.btAdd)
    Button mBtnAdd;
    @BindView(R.id.tvTotalBillNo)
    TextView tvTotalBillNo;
    @BindView(R.id.tvDeledAll)
    TextView tvDeledAll;
    @BindView(R.id.layList)
    LinearLayout layList;
    @BindView(R.id.lvList)
    ListView mListView;
    @BindView(R.id.btSubmitBillNo)
    Button btnSubmit;

    private int type; //操作类型 1093：到货登记

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_no_list);
        ButterKnife.bind(this);
        edBillNo = (EditText) findViewById(R.id.edBillNo);
        // Read before init; a missing extra gives 0. addParams sends it as text, so 1093 becomes
        // opCode "1093".
        type = getIntent().getIntExtra("loadingActivity_type", 0);
        init(R.string.title_arrivalRegister, mBtnAdd, tvTotalBillNo, tvDeledAll, layList, mListView, btnSubmit);
    }

    @Override
    protected List<BillNoBean> savedList() {
        // Called once from init, which skips a null result.
        return SharedPreferencesUtil.getArriveCarList(this);
    }

    @Override
    protected void saveList() {
        // An empty list clears the stored copy instead of saving an empty one, so a full
        // successful submit leaves nothing to restore.
        if (list.isEmpty()) {
            SharedPreferencesUtil.clearArriveCar(this);
        } else {
            SharedPreferencesUtil.saveArriveCartList(this, list);
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Row deletion goes through the base confirmation dialog.
        return new ContinuAdapter(this, list, new ContinuAdapter.ListClick() {
            @Override
            public void onClick(int position) {
                confirmDelete(position);
            }
        });
    }

    @Override
    protected BillNoBean newBill(String billNo) {
        BillNoBean bean = new BillNoBean();
        bean.setBillNo(billNo);
        // The scan time is taken when the bill is added.
        bean.setScanDate(DateUtils.returnDate());
        return bean;
    }

    @Override
    protected String billNoOf(BillNoBean bill) {
        return bill.getBillNo();
    }

    @Override
    protected String submitUrl() {
        return "https://express.example/expressPlatform/express/order/loadScan";
    }

    @Override
    protected void addParams(RequestParams params) {
        // Added after userNo and before the JSON bill list in the request body.
        params.addBodyParameter("opCode", String.valueOf(type));
    }

    @Override
    protected void showResult(ArrayList<BillNoBean> bills, ArrayList<String> msgs, int fail) {
        // Lists every submitted bill with its result instead of the failures-only alert.
        showSaveResult(bills, msgs);
    }
}

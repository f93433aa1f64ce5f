/*
 * Collects several waybill numbers for unpacking and submits them in one go, filling in the hooks
 * of the generic BillNoListAct. The pending list is read from and written to the dismantling store
 * in SharedPreferencesUtil. Each entry is a CollectBean stamped with its scan time, and clicking a
 * row asks for deletion. A failed submission stores the returned message on that entry.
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
import com.valtavik.xywl.adapter.CollectAdapter;
import com.valtavik.xywl.bean.CollectBean;
import com.valtavik.xywl.until.DateUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import java.util.List;

/**
 * 拆包：手输或扫描多个运单号，一次提交
 */
public class UnpackingAct extends BillNoListAct<CollectBean> {

    @BindView(R.id.btAdd)
    Button btUnPacking;
    @BindView(R.id.tvTotalBillNo)
    TextView tvTotalBillNo;
    @BindView(R.id.tvDeledAll)
    TextView tvDeledAll;
    @BindView(R.id.layList)
    LinearLayout layList;
    @BindView(R.id.lvList)
    ListView lvUnpacking;
    @BindView(R.id.btSubmitBillNo)
    Button btUnPackingSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpacking);
        // Binding has to come after setContentView, because ButterKnife looks up these views in
        // the layout that was just inflated.
        ButterKnife.bind(this);
        edBillNo = (EditText) findViewById(R.id.edCollectNo);
        init(R.string.title_unpacking, btUnPacking, tvTotalBillNo, tvDeledAll, layList, lvUnpacking, btUnPackingSubmit);
    }

    @Override
    protected List<CollectBean> savedList() {
        // Reads the same store that saveList writes, so an unsubmitted list is restored when the
        // screen is opened again.
        return SharedPreferencesUtil.getDismantlingList(this);
    }

    @Override
    protected void saveList() {
        // An empty list clears the stored dismantling data instead of saving an empty list.
        if (list.isEmpty()) {
            SharedPreferencesUtil.clearDismantling(this);
        } else {
            SharedPreferencesUtil.saveDismantlingList(this, list);
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CollectAdapter(this, list, new CollectAdapter.ListClick() {
            @Override
            public void onClick(int position) {
                // The row position goes to confirmDelete, so deleting an entry always asks for
                // confirmation first.
                confirmDelete(position);
            }
        });
    }

    //单号只校验非空、不重复
    @Override
    protected boolean checkFormat() {
        return false;
    }

    @Override
    protected CollectBean newBill(String billNo) {
        CollectBean bean = new CollectBean();
        bean.setBillNo(billNo);
        // Stamped when the bean is created, so the time is when the number was entered or scanned,
        // not when it was submitted.
        bean.setScanDate(DateUtils.returnDate());
        return bean;
    }

    @Override
    protected String billNoOf(CollectBean bill) {
        return bill.getBillNo();
    }

    @Override
    protected String submitUrl() {
        return "https://express.example/expressPlatform/express/order/unPackage";
    }

    @Override
    protected void onBillFailed(CollectBean bill, String msg) {
        // Keeps the failure message on that entry instead of discarding it.
        bill.setErrorMsg(msg);
    }
}

/*
 * Collects waybill numbers into a list and submits them together with one package number; the
 * shared list handling lives in BillNoListAct, and these overrides supply the views, the stored
 * list, the row type and the request details. savedList reads the stored list, and saveList writes
 * it back or clears the stored entry when the list is empty. Submitting depends on canSubmit
 * passing the package-number check, and the trimmed package number goes out as the pkgNo body
 * parameter.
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
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 打包：手输或扫描多个运单号，连同包号一次提交
 */
public class SetPackageAct extends BillNoListAct<CollectBean> {

    @BindView(R.id.btAdd)
    Button btCollectAdd;
    @BindView(R.id.tvTotalBillNo)
    TextView tvTotalBillNo;
    @BindView(R.id.tvDeledAll)
    TextView tvDeledAll;
    @BindView(R.id.layList)
    LinearLayout layList;
    @BindView(R.id.lvList)
    ListView lvCollect;
    @BindView(R.id.btSubmitBillNo)
    Button btCollect;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_package);
        ButterKnife.bind(this);
        // edPkgNo and edBillNo are not @BindView fields of this class, so they are looked up by id
        // after ButterKnife.bind and before init is called.
        edPkgNo = (EditText) findViewById(R.id.edPkgNo);
        edBillNo = (EditText) findViewById(R.id.edCollectNo);
        init(R.string.title_setPackage, btCollectAdd, tvTotalBillNo, tvDeledAll, layList, lvCollect, btCollect);
    }

    @Override
    protected List<CollectBean> savedList() {
        return SharedPreferencesUtil.getSetPackingList(this);
    }

    @Override
    protected void saveList() {
        // An empty list removes the stored entry instead of saving an empty one.
        if (list.isEmpty()) {
            SharedPreferencesUtil.clearSetPacking(this);
        } else {
            SharedPreferencesUtil.saveSetPackingList(this, list);
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CollectAdapter(this, list, new CollectAdapter.ListClick() {
            @Override
            public void onClick(int position) {
                // A row click passes the row position to the delete confirmation.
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
        // Each row is stamped with the current date string when it is added, not when the list is
        // submitted.
        bean.setScanDate(DateUtils.returnDate());
        return bean;
    }

    @Override
    protected String billNoOf(CollectBean bill) {
        return bill.getBillNo();
    }

    //提交时包号不能为空
    @Override
    protected boolean canSubmit() {
        return checkPkgNo();
    }

    @Override
    protected String submitUrl() {
        return "https://express.example/expressPlatform/express/order/setPackage";
    }

    @Override
    protected void addParams(RequestParams params) {
        // Trimmed, so spaces around a typed or scanned package number are not sent.
        params.addBodyParameter("pkgNo", edPkgNo.getText().toString().trim());
    }

    @Override
    protected void onBillFailed(CollectBean bill, String msg) {
        // The failure message is kept on the row's bean, inside the same list that saveList
        // stores.
        bill.setErrorMsg(msg);
    }
}

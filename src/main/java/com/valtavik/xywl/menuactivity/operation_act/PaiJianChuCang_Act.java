/*
 * Dispatch-out page on BillNoListAct: pending numbers are persisted through the
 * dispatching-package SharedPreferences helpers and rows render with ContinuAdapter. Its
 * showResult differs from the base: when any bill fails it lists only the failures in a
 * FailedDataAdapter dialog, and deleting a row there also removes that bill from the pending list.
 * Successful bills have already been removed by the base class before this runs.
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
import com.valtavik.xywl.adapter.FailedDataAdapter;
import com.valtavik.xywl.menuactivity.bean.BillNoBean;
import com.valtavik.xywl.until.DateUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 派件出仓：手输或扫描多个运单号，一次提交
 */
public class PaiJianChuCang_Act extends BillNoListAct<BillNoBean> {

    @BindView(R.id.btAdd)
    Button mBtnAdd;
    @BindView(R.id.tvTotalBillNo)
    TextView tvTotalBillNo;
    @BindView(R.id.tvDeledAll)
    TextView tvDeledAll;
    @BindView(R.id.layList)
    LinearLayout layList;
    @BindView(R.id.lvList)
    ListView listView;
    @BindView(R.id.btSubmitBillNo)
    Button mbtregist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_no_list);
        ButterKnife.bind(this);
        edBillNo = (EditText) findViewById(R.id.edBillNo);
        init(R.string.title_dispatchOutStorage, mBtnAdd, tvTotalBillNo, tvDeledAll, layList, listView, mbtregist);
    }

    @Override
    protected List<BillNoBean> savedList() {
        // Called once from init, which skips a null result.
        return SharedPreferencesUtil.getDispatchingPkgList(this);
    }

    @Override
    protected void saveList() {
        // An empty list clears the stored copy rather than storing an empty one.
        if (list.isEmpty()) {
            SharedPreferencesUtil.clearDispatchingPkg(this);
        } else {
            SharedPreferencesUtil.saveDispatchingPkgList(this, list);
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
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
        bean.setScanDate(DateUtils.returnDate());
        return bean;
    }

    @Override
    protected String billNoOf(BillNoBean bill) {
        return bill.getBillNo();
    }

    @Override
    protected String submitUrl() {
        return "https://express.example/expressPlatform/express/order/dispatchOutStorage";
    }

    @Override
    protected void showResult(ArrayList<BillNoBean> bills, ArrayList<String> msgs, int fail) {
        // When every bill succeeded no dialog is shown.
        if (fail > 0) {
            //失败的单号，可从待提交列表中删除
            final ArrayList<BillNoBean> failedBeans = new ArrayList<>();
            final ArrayList<String> failedDatas = new ArrayList<>();
            for (int i = 0; i < bills.size(); i++) {
                if (!"SUCCESS".equals(msgs.get(i))) {
                    failedBeans.add(bills.get(i));
                    // Each row text is the bill number, a tab, then the server message.
                    failedDatas.add(bills.get(i).getBillNo() + "\t" + msgs.get(i));
                }
            }
            final FailedDataAdapter failedAdapter = new FailedDataAdapter(failedDatas, this);
            failedAdapter.setOperationListener(new FailedDataAdapter.OperationListener() {
                @Override
                public void delete(int position) {
                    // failedBeans.remove(int) returns the bean, so list.remove(Object) is chosen;
                    // with failures [B, D], deleting position 1 removes D from both lists.
                    list.remove(failedBeans.remove(position));
                    failedDatas.remove(position);
                    failedAdapter.notifyDataSetChanged();
                    // Both the dialog and the main list are refreshed, and setBtnState stores the
                    // shortened list.
                    adapter.notifyDataSetChanged();
                    setBtnState();
                }
            });
            showListDialog(failedAdapter);
        }
    }
}

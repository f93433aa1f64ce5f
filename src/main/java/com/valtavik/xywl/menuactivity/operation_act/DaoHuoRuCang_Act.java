/*
 * Arrival-to-warehouse page built on BillNoListAct with BillNoBean rows: it binds the shared
 * bill-list layout, renders rows with InputBillNewAdapter and reports each submitted bill through
 * showSaveResult. It keeps the default savedList and saveList, so pending numbers are not
 * persisted; instead, leaving by the title arrow or the system back key asks for confirmation
 * while the list is non-empty.
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.InputBillNewAdapter;
import com.valtavik.xywl.menuactivity.bean.BillNoBean;
import com.valtavik.xywl.until.DateUtils;

import java.util.ArrayList;

/**
 * 到货入仓：手输或扫描多个运单号，一次提交
 */
public class DaoHuoRuCang_Act extends BillNoListAct<BillNoBean> {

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
        // edBillNo is set before init registers the scan receivers, because any scan goes through
        // scanResult, which writes to it; with no edPkgNo every scan is added as a bill.
        ButterKnife.bind(this);
        edBillNo = (EditText) findViewById(R.id.edBillNo);
        init(R.string.title_arrivalStorage, mBtnAdd, tvTotalBillNo, tvDeledAll, layList, listView, mbtregist);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new InputBillNewAdapter(this, list, new InputBillNewAdapter.ListClick() {
            @Override
            public void onClick(int position) {
                // Row deletion goes through the base confirmation dialog.
                confirmDelete(position);
            }
        });
    }

    @Override
    protected BillNoBean newBill(String billNo) {
        BillNoBean bean = new BillNoBean();
        bean.setBillNo(billNo);
        // The scan time is taken when the bill is added, not at submit.
        bean.setScanDate(DateUtils.returnDate());
        return bean;
    }

    @Override
    protected String billNoOf(BillNoBean bill) {
        return bill.getBillNo();
    }

    @Override
    protected String submitUrl() {
        return "https://express.example/expressPlatform/express/order/saveStorage";
    }

    @Override
    protected void showResult(ArrayList<BillNoBean> bills, ArrayList<String> msgs, int fail) {
        // Replaces the failures-only alert with a list of every submitted bill and its result.
        showSaveResult(bills, msgs);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is intercepted; btAdd, delete-all, submit and scan ids fall through
        // to the base dispatch.
        if (v.getId() == R.id.title_back) {
            exit();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only through exit's finish().
        exit();
    }

    /**
     * 退出：有未提交的单号时先确认
     */
    private void exit() {
        // Nothing pending: close immediately with no dialog.
        if (list.isEmpty()) {
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.logo);
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.warn_dataNotSave);
        // Confirming finishes and discards the unsent list; cancel only closes the dialog.
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}

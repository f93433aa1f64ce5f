/*
 * Packing screen built on BillNoListAct: it binds its views and supplies the parts that are
 * specific to packing. It assigns the package and bill number fields, hands its list views and
 * title to init, and overrides the base hooks. Those hooks load and store the pending list through
 * SharedPreferencesUtil's packing entries, build a CollectNewBean for each added bill, name the
 * setPackage submit URL, and record per-bill failure messages. Each bill carries the package
 * number that was in the field when the bill was added.
 */
package com.valtavik.xywl.menuactivity.operation_act.setpack_unpack;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.operation_act.BillNoListAct;
import com.valtavik.xywl.until.DateUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import java.util.List;

/**
 * 打包：输入包号，再手输或扫描多个运单号，一次提交
 */
public class SetPackageNewAct extends BillNoListAct<CollectNewBean> {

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
    @BindView(R.id.ibCollectNoClear2)
    ImageButton ibCollectNoClear2;
    @BindView(R.id.ibCollectNoClear)
    ImageButton ibCollectNoClear;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_package_new);
        ButterKnife.bind(this);
        // edPkgNo and edBillNo are inherited fields and are assigned before init, so they are
        // already set when init runs.
        edPkgNo = (EditText) findViewById(R.id.edPkgNo);
        edBillNo = (EditText) findViewById(R.id.edCollectNo);
        init(R.string.title_setPackage, btCollectAdd, tvTotalBillNo, tvDeledAll, layList, lvCollect, btCollect);
        ibCollectNoClear2.setOnClickListener(this);
        ibCollectNoClear.setOnClickListener(this);
    }

    @Override
    protected List<CollectNewBean> savedList() {
        return SharedPreferencesUtil.getSetPackingNewList(this);
    }

    @Override
    protected void saveList() {
        // An empty list clears the stored packing data instead of saving an empty list.
        if (list.isEmpty()) {
            SharedPreferencesUtil.clearSetPacking(this);
        } else {
            SharedPreferencesUtil.saveSetPackingNewList(this, list);
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CollectNewAdapter(this, list, new CollectNewAdapter.ListClick() {
            @Override
            public void onClick(int position) {
                // A row click is handed to the base class's confirmDelete with that row's
                // position.
                confirmDelete(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In this layout ibCollectNoClear2 empties the package number and ibCollectNoClear
            // empties the bill number.
            case R.id.ibCollectNoClear2:
                edPkgNo.setText("");
                break;
            case R.id.ibCollectNoClear:
                edBillNo.setText("");
                break;
            // Clicks not handled here go on to BillNoListAct's onClick.
            default:
                super.onClick(v);
                break;
        }
    }

    //添加单号前包号不能为空
    @Override
    protected boolean canAdd() {
        // Adding is allowed only when the base class's checkPkgNo passes.
        return checkPkgNo();
    }

    @Override
    protected CollectNewBean newBill(String billNo) {
        CollectNewBean bean = new CollectNewBean();
        bean.setBillNo(billNo);
        // The package number is read at the moment the bill is added, so editing edPkgNo later
        // does not change bills already in the list.
        bean.setPkgNo(edPkgNo.getText().toString().trim());
        // Each bill is stamped with DateUtils.returnDate when it is added.
        bean.setScanDate(DateUtils.returnDate());
        return bean;
    }

    @Override
    protected String billNoOf(CollectNewBean bill) {
        return bill.getBillNo();
    }

    @Override
    protected String submitUrl() {
        return "https://express.example/expressPlatform/express/order/setPackage";
    }

    @Override
    protected void onBillFailed(CollectNewBean bill, String msg) {
        // The failure message is stored on the bean itself.
        bill.setErrorMsg(msg);
    }
}

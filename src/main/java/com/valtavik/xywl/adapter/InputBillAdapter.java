/*
 * Holds the waybills entered on the input screen as LightTrance rows, each with a bill number, a
 * scan time and a cargo count starting at 1, and lets the user delete a row or edit its count. The
 * constructor copies the given BillNoBean list into billList but keeps that list as well. Deleting
 * a row also removes the matching BillNoBean from it, while the add, addAll and remove methods
 * change billList only. Every change goes through the overridden notifyDataSetChanged, which first
 * tells the DataChangedListener. Count edits use one dialog, built on first use and reused for
 * later rows.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.LightTrance;
import com.valtavik.xywl.menuactivity.bean.BillNoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 运单录入列表数据
 */
public class InputBillAdapter extends BaseAdapter {
    private Activity mAct;
    /**
     * These are the rows actually shown; getBillList returns this list itself, not a copy.
     */
    private List<LightTrance> billList;
    /**
     * The caller's list, shared by reference; only the row delete icon changes it.
     */
    private List<BillNoBean> orderNoList;
    private EditText mAlterCount;
    private Button mAlterConfirm;
    private Button mAlterCancel;
    private AlertDialog mAlterDialog;
    private DataChangedListener dataChangedListener;
    private CheckBoxCheckedCallBack mCallBack;

    public InputBillAdapter(List<BillNoBean> list, Activity mAct) {
        orderNoList = list;
        this.mAct = mAct;
        billList = new ArrayList<>();
        // Each bean becomes a row with count 1. No notify is sent here, so setDataChangedListener
        // can be called after construction.
        for (int i = 0; i < list.size(); i++) {
            LightTrance lt = new LightTrance();
            lt.billNo = list.get(i).getBillNo();
            lt.scanDate = list.get(i).getScanDate();
            lt.cargoCnt = 1;
            billList.add(lt);
        }
    }

    public void add(String billNo, String scanDate) {
        LightTrance lt = new LightTrance();
        lt.billNo = billNo;
        lt.scanDate = scanDate;
        lt.cargoCnt = 1;
        billList.add(lt);
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the current size, as for List.add(int, E).
     */
    public void add(int position, String billNo, String scanDate) {
        LightTrance lt = new LightTrance();
        lt.billNo = billNo;
        lt.scanDate = scanDate;
        lt.cargoCnt = 1;
        billList.add(position, lt);
        notifyDataSetChanged();
    }

    public void add(LightTrance lt) {
        billList.add(lt);
        notifyDataSetChanged();
    }

    public void add(int position, LightTrance lt) {
        billList.add(position, lt);
        notifyDataSetChanged();
    }

    /**
     * Drops every row with this bill number, not just the first, whatever its scan time.
     * orderNoList is left as it is.
     */
    public void remove(String billNo) {
        Iterator<LightTrance> iterator = billList.iterator();
        while (iterator.hasNext()) {
            LightTrance lt = iterator.next();
            if (lt.billNo.equals(billNo)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rows added here get a bill number and count 1 but no scan time, and orderNoList is not
     * touched.
     */
    public void addAll(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            LightTrance lt = new LightTrance();
            lt.billNo = list.get(i);
            lt.cargoCnt = 1;
            billList.add(lt);
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        billList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return billList.size();
    }

    @Override
    public Object getItem(int position) {
        return billList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<LightTrance> getBillList() {
        return billList;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mAct).inflate(R.layout.item_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The row and its position are captured on each bind, so the listeners set here act on the
        // item this view currently shows.
        final LightTrance mTrance = billList.get(position);
        holder.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entries added only to billList break index alignment, so the orderNoList entry
                // is matched by bill number and scan date.
                for (int i = 0; i < orderNoList.size(); i++) {
                    if (TextUtils.equals(orderNoList.get(i).getBillNo(), mTrance.billNo)
                            && TextUtils.equals(orderNoList.get(i).getScanDate(), mTrance.scanDate)) {
                        orderNoList.remove(i);
                        break;
                    }
                }
                // The billList entry is removed by index, and notifyDataSetChanged then rebinds
                // the rows so that later positions shift down. For example, after row 2 is
                // deleted, the former row 3 is rebound as row 2.
                billList.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.textView.setText(mTrance.billNo);
        holder.tvScanDate.setText("扫描时间：" + mTrance.scanDate);
        holder.mTvCount.setText(String.valueOf(mTrance.cargoCnt));
        final ViewHolder holder1 = holder;
        holder.mTvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountAlterDialog(mTrance, holder1.mTvCount);
            }
        });

        return view;
    }

    private void showCountAlterDialog(final LightTrance mTrance, final TextView mTvCount) {
        // The dialog and its views are created once and kept in fields; later calls only refresh
        // the text and the confirm listener.
        if (mAlterDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
            View rootView = View.inflate(mAct, R.layout.dialog_quanlity_alter, null);
            mAlterCount = (EditText) rootView.findViewById(R.id.ed_cargoCount);
            mAlterConfirm = (Button) rootView.findViewById(R.id.btn_confirm);
            mAlterCancel = (Button) rootView.findViewById(R.id.btn_cancel);
            mAlterCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlterDialog.dismiss();
                }
            });
            mAlterDialog = builder.create();
            mAlterDialog.setView(rootView, 0, 0, 0, 0);
        }
        // The field starts with the current count and the cursor placed after it; for a count of
        // 12, the selection index is 2.
        mAlterCount.setText(String.valueOf(mTrance.cargoCnt));
        mAlterCount.setSelection(String.valueOf(mTrance.cargoCnt).length());
        // The confirm listener is replaced on every show so that it writes to this call's row and
        // TextView, not to the row the dialog first opened for.
        mAlterConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input closes the dialog and keeps the old count.
                if (TextUtils.isEmpty(mAlterCount.getText().toString())) {
                    mAlterDialog.dismiss();
                } else {
                    int newCount;
                    try {
                        // Any integer text is accepted, including 0 or a negative value. Input
                        // such as "99999999999" exceeds int range and lands in the catch, which
                        // leaves the count unchanged.
                        newCount = Integer.valueOf(mAlterCount.getText().toString());
                    } catch (NumberFormatException e) {
                        mAlterDialog.dismiss();
                        return;
                    }
                    mTrance.cargoCnt = newCount;
                    // Only this TextView is updated, with no full list refresh, so the
                    // DataChangedListener is not told about count changes.
                    mTvCount.setText(String.valueOf(newCount));
                    mAlterDialog.dismiss();
                }
            }
        });
        mAlterDialog.show();
    }

    private static class ViewHolder {
        TextView textView;
        TextView tvScanDate;
        ImageView img;
        TextView mTvCount;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.tvnumber);
            tvScanDate = (TextView) view.findViewById(R.id.tvScanDate);
            img = (ImageView) view.findViewById(R.id.iv_morePackInfo);
            mTvCount = (TextView) view.findViewById(R.id.tvCount);
        }
    }

    private Dialog mDialog;

    public void setCallBack(CheckBoxCheckedCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface CheckBoxCheckedCallBack {
        void onChecked(boolean isChecked, List<LightTrance> billNos, int position);
    }

    @Override
    public void notifyDataSetChanged() {
        dataChangedListener.onDataChanged();
        super.notifyDataSetChanged();
    }

    public void setDataChangedListener(
            DataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    public interface DataChangedListener {
        void onDataChanged();
    }
}

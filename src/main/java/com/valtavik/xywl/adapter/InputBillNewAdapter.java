/*
 * Shows the bill numbers scanned on the pickup entry screen, each row with its number and scan
 * time taken straight from a BillNoBean list held by reference. A tap on a row's delete control
 * only passes the row position to the ListClick callback. The adapter changes nothing itself, so
 * the callback has to remove the entry and call notifyDataSetChanged for the row to disappear.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.bean.BillNoBean;

import java.util.List;

/**
 * 揽件单录入界面，扫描多个运单号显示的列表
 */

public class InputBillNewAdapter extends BaseAdapter {
    private Activity mAct;
    private List<BillNoBean> orderNoList;
    /**
     * This field is public, so the callback can be swapped after construction; a null value makes
     * delete taps do nothing.
     */
    public ListClick listClick;

    public InputBillNewAdapter(Activity mAct, final List<BillNoBean> list, ListClick listClick) {
        this.mAct = mAct;
        this.orderNoList = list;
        this.listClick = listClick;

    }

    @Override
    public int getCount() {
        return orderNoList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderNoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mAct).inflate(R.layout.collect_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener is bound on every getView so that a recycled row reports the position it
        // now shows.
        holder.ibDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listClick != null) {
                    listClick.onClick(position);
                }
            }
        });

        BillNoBean billNoBean = orderNoList.get(position);
        holder.tvCollectNo.setText(billNoBean.getBillNo());
        holder.tvCollectNoScanDate.setText(billNoBean.getScanDate());

        return view;
    }

    public interface ListClick {
        void onClick(int position);
    }


    private static class ViewHolder {
        TextView tvCollectNo;
        TextView tvCollectNoScanDate;
        /**
         * In collect_item, the delete control is a TextView.
         */
        TextView ibDelete;

        public ViewHolder(View view) {
            tvCollectNo = (TextView) view.findViewById(R.id.tvCollectNo);
            tvCollectNoScanDate = (TextView) view.findViewById(R.id.tvCollectNoScanDate);
            ibDelete = (TextView) view.findViewById(R.id.ibDelete);
        }
    }

}

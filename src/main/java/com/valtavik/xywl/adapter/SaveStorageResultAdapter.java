/*
 * Lists the outcome of a batch storage submit, pairing each bill number with the result message at
 * the same index in a parallel list. Rows are recycled through a ViewHolder. The message text gets
 * one color when it equals the submit-complete string resource and another color otherwise.
 */
package com.valtavik.xywl.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.bean.BillNoBean;

import java.util.ArrayList;
import java.util.List;

public class SaveStorageResultAdapter extends BaseAdapter {
    private List<BillNoBean> billList;
    private ArrayList<String> resultMsgs;

    /**
     * resultMsgs must hold at least as many entries as billList, since getView reads both at the
     * same position.
     */
    public SaveStorageResultAdapter(List<BillNoBean> billList, ArrayList<String> resultMsgs) {
        this.billList = billList;
        this.resultMsgs = resultMsgs;
    }

    @Override
    public int getCount() {
        // A null bill list yields zero rows, so getView is never called and neither list is read.
        return billList == null ? 0 : billList.size();
    }

    @Override
    public String getItem(int i) {
        return billList.get(i).getBillNo();

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_save_result_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvOrderNo.setText(billList.get(position).getBillNo());
        String resultMsg = resultMsgs.get(position);
        holder.tvResultInfo.setText(resultMsg);
        // The whole message is compared with the localized resource, so any message that differs
        // even slightly gets the second color; both branches set a color so a recycled row never
        // keeps the previous row's color.
        if (resultMsg.equals(parent.getResources().getString(R.string.toast_submitComplete))){
            holder.tvResultInfo.setTextColor(Color.parseColor("#f94ccf2b"));
        }else {
            holder.tvResultInfo.setTextColor(Color.parseColor("#f9e63b3b"));
        }

        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView tvOrderNo;
        public TextView tvResultInfo;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvOrderNo = (TextView) rootView.findViewById(R.id.tvOrderNo);
            this.tvResultInfo = (TextView) rootView.findViewById(R.id.tvResultInfo);
        }

    }

}

/*
 * Lists locally stored registration records. Each row shows the bill number after the
 * orderNumberHint string, the record's date, and a label for its registration type code. Rows are
 * recycled through a ViewHolder kept in the view's tag. Every bind forces the type label visible
 * and the edit area hidden, so a recycled row never keeps another row's visibility.
 */
package com.valtavik.xywl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.LocatBean;

import java.util.List;

/**
 * 本地暂存的登记记录（单号、时间、登记类型）
 */
public class LocatAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held as given, not copied, so changes the caller makes to the list show on the next redraw.
     */
    private List<LocatBean> list;

    public LocatAdapter(Context context, List<LocatBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.locat_item, null);
            holder = new ViewHolder(convertView);
            // The holder stored in the tag lets a recycled row skip the four findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LocatBean locatBean = list.get(position);
        holder.tvBillNo.setText(context.getString(R.string.orderNumberHint) + locatBean.getBillNo());
        holder.tvDate.setText(locatBean.getDate());
        holder.tvState.setText(getStateName(locatBean.getState()));
        holder.tvState.setVisibility(View.VISIBLE);
        holder.layEdit.setVisibility(View.GONE);
        return convertView;
    }

    //1 ：寄件登记  2 ：收件登记  3: 中转  9 :签收派件
    private String getStateName(String state) {
        // The constant is written on the left, so a null state returns "" instead of throwing. Any
        // other code, for example "4", also gets an empty label.
        if ("1".equals(state)) {
            return "寄件登记";
        } else if ("2".equals(state)) {
            return "收件登记";
        } else if ("3".equals(state)) {
            return "中转";
        } else if ("9".equals(state)) {
            return "签收派件";
        }
        return "";
    }

    private class ViewHolder {
        TextView tvBillNo, tvDate, tvState;
        LinearLayout layEdit;

        public ViewHolder(View convertView) {
            tvBillNo = (TextView) convertView.findViewById(R.id.tvBillNo);
            tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            tvState = (TextView) convertView.findViewById(R.id.tvState);
            layEdit = (LinearLayout) convertView.findViewById(R.id.layEdit);
        }
    }
}

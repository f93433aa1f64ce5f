/*
 * Statistics detail list with one platform two-line row per LightTrance. The first line holds the
 * bill number; the second holds the piece count, the freight and a time when one exists. Rows are
 * recycled through a ViewHolder stored in the view's tag.
 */
package com.valtavik.xywl.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.bean.LightTrance;

import java.util.ArrayList;

/**
 * 统计明细：每行一个运单（单号、件数、运费、时间）
 */
public class StaticsDetailAdapter extends BaseAdapter {

    private ArrayList<LightTrance> datas;

    public StaticsDetailAdapter(ArrayList<LightTrance> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public LightTrance getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LightTrance lt = datas.get(position);
        holder.tvBillNo.setText("单号：" + lt.billNo);
        // 开单时间，没有时显示签收时间
        String time = TextUtils.isEmpty(lt.fetchDt) ? lt.rcvTime : lt.fetchDt;
        // The time and its four-space separator are left out when both times are empty. For
        // example, a count of 3 and a fee of 20 give "件数：3    运费：20". TextUtils.isEmpty treats
        // null like "", so a null fetchDt also falls back to rcvTime.
        holder.tvInfo.setText("件数：" + lt.cargoCnt + "    运费：" + lt.fee
                + (TextUtils.isEmpty(time) ? "" : "    " + time));
        return convertView;
    }

    private class ViewHolder {
        TextView tvBillNo, tvInfo;

        public ViewHolder(View convertView) {
            tvBillNo = (TextView) convertView.findViewById(android.R.id.text1);
            tvInfo = (TextView) convertView.findViewById(android.R.id.text2);
        }
    }
}

/*
 * Single-line list for picking a station. Each row's text is the StationBean's toString, so that
 * class decides what a row shows. getItem returns the typed bean so a click handler can read the
 * chosen station.
 */
package com.valtavik.xywl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.bean.StationBean;

import java.util.ArrayList;

/**
 * 网点选择列表
 */
public class StationAdapter extends BaseAdapter {

    private ArrayList<StationBean> datas;

    public StationAdapter(ArrayList<StationBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public StationBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is offered; otherwise just the text is replaced.
            convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(datas.get(position).toString());
        return convertView;
    }
}

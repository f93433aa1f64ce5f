/*
 * Spinner adapter for the colleagues a job can be reassigned to; every item shows only the
 * person's name. The closed spinner and its drop-down list both go through bindView, which differs
 * only in the platform layout it inflates.
 */
package com.valtavik.xywl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.bean.UserExpressInfo;

import java.util.List;

/**
 * 转派人员下拉列表
 */
public class LowerAdapter extends BaseAdapter {

    private List<UserExpressInfo> datas;
    private Context context;

    public LowerAdapter(List<UserExpressInfo> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public UserExpressInfo getItem(int position) {
        // Returns the typed UserExpressInfo, so the caller can read the chosen person's userId
        // without a cast.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindView(int position, View convertView, int layout) {
        if (convertView == null) {
            // A recycled view is used as it comes and only its text1 is reset.
            convertView = View.inflate(context, layout, null);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(datas.get(position).getUserName());
        return convertView;
    }
}

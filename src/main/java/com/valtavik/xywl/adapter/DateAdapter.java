/*
 * Shows a list of date strings, one TextView per row from the date_item layout, and reuses rows
 * through a ViewHolder kept in the view's tag. The first row is always drawn highlighted in blue
 * with white text, and every other row in gray.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.R;

import java.util.List;

/**
 * 时间选择适配器
 */

public class DateAdapter extends BaseAdapter {

    private List<String> list;
    private Activity act;

    /**
     * The caller's list is kept by reference, so changes to it appear after notifyDataSetChanged.
     */
    public DateAdapter(Activity act, List<String> list) {
        this.list = list;
        this.act = act;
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
        ViewHolder hoder;
        if (convertView == null) {
            hoder = new ViewHolder();
            convertView = LayoutInflater.from(act).inflate(R.layout.date_item, null);
            hoder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHolder) convertView.getTag();
        }

        hoder.tvDate.setText(list.get(position).toString());

        // Both branches set the background and the text color because a recycled row may have been
        // row 0 before. For example, the view first used for position 0 and later reused for
        // position 5 must turn gray again.
        if (position == 0) {
            hoder.tvDate.setBackground(act.getResources().getDrawable(R.drawable.shap_rb_blue));
            hoder.tvDate.setTextColor(act.getResources().getColor(R.color.white));
        } else {
            hoder.tvDate.setBackground(act.getResources().getDrawable(R.drawable.shap_rb_gray));
            hoder.tvDate.setTextColor(act.getResources().getColor(R.color.info_title));
        }


        return convertView;
    }

    class ViewHolder {
        private TextView tvDate;
    }
}

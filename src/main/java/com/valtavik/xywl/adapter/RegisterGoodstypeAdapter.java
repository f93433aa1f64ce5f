/*
 * Shows a list of goods-type names, one string per row, in the item_register_goods_type layout,
 * and reuses recycled rows through a holder kept in the view tag.
 */
package com.valtavik.xywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.R;

import java.util.ArrayList;

public class RegisterGoodstypeAdapter extends BaseAdapter {

    private ArrayList<String> types;
    private Context mContext;
    private LayoutInflater inflater;

    public RegisterGoodstypeAdapter(ArrayList<String> types, Context context) {
        this.types = types;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // types is read directly, so the list passed in must not be null.
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodstypeViewHolder holder;

        if (convertView == null) {
            holder = new GoodstypeViewHolder();
            // Passing parent with attachToRoot false applies the XML layout params without adding
            // the view; the list view adds it itself.
            convertView = inflater.inflate(R.layout.item_register_goods_type, parent, false);
            holder.mTvTypeName =  convertView.findViewById(R.id.tv_register_goods_type_name);
            convertView.setTag(holder);
        } else {
            holder = (GoodstypeViewHolder) convertView.getTag();
        }
        // The text is set on every bind so a recycled row shows the current position's name.
        holder.mTvTypeName.setText(types.get(position));
        return convertView;
    }
    private static class GoodstypeViewHolder {
        TextView mTvTypeName;
    }
}

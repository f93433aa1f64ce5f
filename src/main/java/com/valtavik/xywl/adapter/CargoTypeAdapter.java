/*
 * Shows cargo type beans in a simple list, one text row per type displaying its paramcap value.
 * Rows are recycled through a holder kept in the view's tag.
 */
package com.valtavik.xywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.CargoTypeBean;

import java.util.ArrayList;

public class CargoTypeAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<CargoTypeBean> types;

    public CargoTypeAdapter(ArrayList<CargoTypeBean> types, Context context) {
        this.types = types;
        mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count.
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
            // Passing the parent with attachToRoot false applies the item layout's layout
            // parameters without attaching the row twice.
            convertView = inflater.inflate(R.layout.item_register_goods_type, parent, false);
            holder.mTvTypeName = (TextView) convertView.findViewById(R.id.tv_register_goods_type_name);
            convertView.setTag(holder);
        } else {
            holder = (GoodstypeViewHolder)convertView.getTag();
        }
        // The text is rebound on every call because a recycled row still shows its previous type.
        holder.mTvTypeName.setText(types.get(position).getParamcap());
        return convertView;
    }


    /**
     * It is static, so each holder keeps no reference to the adapter.
     */
    private static class GoodstypeViewHolder {
        TextView mTvTypeName;
    }
}

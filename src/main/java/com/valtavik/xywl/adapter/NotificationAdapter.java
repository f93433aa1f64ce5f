/*
 * Lists Custom records as notification rows in a ListView. Each row shows an icon chosen by the
 * record's state, the name and mobile number, the address, and a shortened creation time.
 */
package com.valtavik.xywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.Custom;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null: getCount and getItem call it without a check.
     */
    private List<Custom>  list;
    public NotificationAdapter(Context context, List<Custom> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Custom getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder = null;
        if(convertView==null){
            // Inflates with a null parent and caches the four child views in a holder on the tag,
            // so recycled rows skip the lookups.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_noti,null);
            holder=new NotificationViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_noti);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv_noti1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv_noti2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        }else{
            holder=(NotificationViewHolder)convertView.getTag();
        }
        Custom custom=list.get(position);
        // States "2", "3" and "6" get the news icon; every other state, including unknown ones,
        // gets news_1. getState must not return null.
        if(custom.getState().equals("2")||custom.getState().equals("3")||custom.getState().equals("6")){
            holder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.news));
        }else {
            holder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.news_1));
        }
        // The name and mobile number are joined by a tab on one line.
        holder.tv1.setText(custom.getCustName()+"\t"+custom.getCustMobile());
        holder.tv2.setText(context.getString(R.string.address)+custom.getCustAddr());
        String dateTime= custom.getCreateDate();
        // Drops the first five characters, so "YYYY-MM-DD hh:mm" shows as "MM-DD hh:mm". The
        // creation date must be at least five characters long.
        holder.tv3.setText(dateTime.substring(5));
        return convertView;
    }

    class NotificationViewHolder{
        ImageView iv;
        TextView tv1,tv2,tv3;
    }
}

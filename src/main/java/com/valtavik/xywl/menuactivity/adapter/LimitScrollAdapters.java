/*
 * Feeds OrderBean entries to a LimitScrollerView, which asks for the count and then for a view at
 * each position. Each view shows the sender's name and phone plus the sender and destination
 * addresses. Tapping the view's ivGet image reports the position through ListClick.
 */
package com.valtavik.xywl.menuactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.bean.OrderBean;
import com.valtavik.xywl.view.LimitScrollerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息滚动布局的adapter
 */
public class LimitScrollAdapters implements LimitScrollerView.LimitScrollAdapter {

    private Context mContext;
    private List<OrderBean> itemData=new ArrayList<>();


    public ListClick listClick;

    public interface ListClick {
        void onClick(int postion);
    }


    public LimitScrollAdapters(Context context, List<OrderBean> itemData, ListClick listClick) {

        this.mContext = context;
        // The passed list replaces the default empty one and is kept by reference, so getCount and
        // getItemData reflect later changes to it; it must not be null.
        this.itemData = itemData;
        this.listClick = listClick;

    }

    @Override
    public int getCount() {
        return itemData.size();
    }

    public List<OrderBean> getItemData() {
        return itemData;
    }

    @Override
    public View getView(final int position) {
        // A new order_item view is inflated on every call; nothing is recycled.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.order_item, null, false);
        TextView tvSendNameInfo = (TextView) itemView.findViewById(R.id.tvSendNameInfo);
        TextView tvSendInfo = (TextView) itemView.findViewById(R.id.tvSendInfo);
        TextView tvDestInfo = (TextView) itemView.findViewById(R.id.tvDestInfo);
        ImageView ivGet = (ImageView) itemView.findViewById(R.id.ivGet);

        //填充数据
        OrderBean bean = itemData.get(position);

        itemView.setTag(itemData);
        tvSendNameInfo.setText(bean.getSendName() + "    " + bean.getSendTel());
        // Address parts are joined with no separator, in province, city, district, detail order.
        tvSendInfo.setText(bean.getSendProvince() + bean.getSendCity() + bean.getSendDistrict() + bean.getSendDetailAddr());
        tvDestInfo.setText(bean.getDestProvince() + bean.getDestCity() + bean.getDestDistrict() + bean.getDestDetailAddr());

        // position is captured as final so the listener reports the index this view was built for;
        // a null listClick makes taps do nothing.
        ivGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listClick != null) {
                    listClick.onClick(position);
                }
            }
        });

        return itemView;
    }

}

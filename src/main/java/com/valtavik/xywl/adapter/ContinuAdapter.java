/*
 * Lists bill-number beans with their scan dates using the same row layout as the collect list, on
 * top of TheBaseAdapter. TheBaseAdapter supplies the inherited datas list. Tapping a row's delete
 * text reports its position to the caller through ListClick; the caller is responsible for
 * removing the item.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.bean.BillNoBean;

import java.util.ArrayList;

public class ContinuAdapter extends TheBaseAdapter<BillNoBean> {



    public interface ListClick{
        void onClick(int position);
    }

    /**
     * This may be null, in which case delete taps are ignored.
     */
    public ListClick listClick;
    public ContinuAdapter(Activity act, ArrayList<BillNoBean> datas, ListClick listClick) {
        super(act, datas);
        this.listClick = listClick;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            // The collect_item layout is reused, so the view ids bound below must exist in that
            // layout.
            convertView = View.inflate(parent.getContext(), R.layout.collect_item, null);
            holder = new ViewHolder(parent.getContext(),convertView);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinding on each call keeps recycled rows in step with their current item and position.
        holder.bindData(datas.get(position),position);
        return convertView;
    }

    private class ViewHolder{

        TextView tvCollectNo;
        TextView tvCollectNoScanDate;
        TextView ibDelete;
        Context context;
        public ViewHolder(Context context,View view){
            this.context = context;
            tvCollectNo = (TextView) view.findViewById(R.id.tvCollectNo);
            tvCollectNoScanDate = (TextView) view.findViewById(R.id.tvCollectNoScanDate);
            ibDelete = (TextView) view.findViewById(R.id.ibDelete);
        }

        public void bindData(BillNoBean bean, final int position){
            tvCollectNo.setText(bean.getBillNo());
            tvCollectNoScanDate.setText(bean.getScanDate());
            // The position captured here is from this bind, so the caller receives the row's index
            // at its last bind.
            ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listClick!=null) {
                        listClick.onClick(position);
                    }
                }
            });
        }
    }
}

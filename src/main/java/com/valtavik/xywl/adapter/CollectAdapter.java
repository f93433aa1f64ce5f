/*
 * Lists collected bill numbers with their scan dates on top of TheBaseAdapter, which supplies the
 * inherited datas list. Each row's delete text reports the row position to the caller through
 * ListClick; removing the item is left to that caller.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.CollectBean;

import java.util.List;

public class CollectAdapter extends TheBaseAdapter<CollectBean> {



    public interface ListClick{
        void onClick(int position);
    }

    /**
     * This is public and may be null, in which case delete clicks do nothing.
     */
    public ListClick listClick;
    public CollectAdapter(Activity act, List<CollectBean> datas,ListClick listClick) {
        super(act, datas);
        this.listClick = listClick;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            // The layout is inflated with a null parent, so its root layout attributes are not
            // resolved against the list.
            convertView = View.inflate(parent.getContext(), R.layout.collect_item, null);
            holder = new ViewHolder(parent.getContext(),convertView);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Data and listener are rebound on every call so recycled rows show the current item and
        // report the current position.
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

        public void bindData(CollectBean bean,final int position){
            tvCollectNo.setText(bean.getBillNo());
            tvCollectNoScanDate.setText(bean.getScanDate());
            // The listener replaces any earlier one, and the position it captures is the one from
            // this bind.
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

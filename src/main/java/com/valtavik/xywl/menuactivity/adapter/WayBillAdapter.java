/*
 * Lists scanned pickup bill numbers with their scan dates from the collect_item layout, reusing
 * row views through a ViewHolder stored in each view's tag. Tapping a row's delete control passes
 * that row's position and the id 1 to the ListClick callback supplied at construction, and the
 * adapter itself removes nothing.
 */
package com.valtavik.xywl.menuactivity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.TheBaseAdapter;
import com.valtavik.xywl.menuactivity.bean.WayBillNoBean;

import java.util.List;

/**
 * @use:揽件适配器
 */
public class WayBillAdapter extends TheBaseAdapter<WayBillNoBean> {
    private Activity act;

    /**
     * Public and may be null; clicks are then ignored.
     */
    public ListClick listClick;

    public WayBillAdapter(Activity act, List<WayBillNoBean> datas, ListClick listClick) {
        super(act, datas);
        this.act = act;

        this.listClick = listClick;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no view is offered for reuse; the holder in the tag
        // saves repeated findViewById calls.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.collect_item,
                    null);
            holder = new ViewHolder(viewGroup.getContext(), view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.bindData(datas.get(i), i);
        return view;
    }


    private class ViewHolder {
        Context context;

        public ViewHolder(Context context, View view) {
            this.context = context;
            tvCollectNo = (TextView) view.findViewById(R.id.tvCollectNo);
            tvCollectNoScanDate = (TextView) view.findViewById(R.id.tvCollectNoScanDate);
            ibDelete = (TextView) view.findViewById(R.id.ibDelete);
        }

        TextView tvCollectNo;
        TextView tvCollectNoScanDate;
        TextView ibDelete;

        public void bindData(final WayBillNoBean info, final int positions) {
            tvCollectNo.setText(info.getBillNo());

            tvCollectNoScanDate.setText(info.getScanDate());
            // The listener is replaced on every bind because row views are recycled, so the
            // captured position is the one being bound now.
            ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listClick != null)
                        listClick.onClick(positions, 1);
                }
            });

        }
    }


    /**
     * position is the adapter index of the tapped row.
     */
    public interface ListClick {
        void onClick(int position, int id);//1：删除
    }
}

/*
 * Lists scanned pickup bill numbers from the bt666_item layout, each with its scan date, an
 * optional Bluetooth-read weight and a running number. Each row's delete control reports its
 * position to the ListClick callback given at construction. Removing the item is left to the
 * caller.
 */
package com.valtavik.xywl.menuactivity.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.TheBaseAdapter;
import com.valtavik.xywl.menuactivity.bean.WayBillNoBean666;

import java.util.List;

/**
 * @use:揽件--666事业部适配器
 */
public class WayBill666Adapter extends TheBaseAdapter<WayBillNoBean666> {
    private Activity act;
    /**
     * Same list object that is passed to the base class, so its size matches the rows being shown.
     */
    private List<WayBillNoBean666> mList;//数据集合
    /**
     * May be null; clicks are then ignored.
     */
    public ListClick listClick;

    public WayBill666Adapter(Activity act, List<WayBillNoBean666> datas, ListClick listClick) {
        super(act, datas);
        this.act = act;
        mList =datas;
        this.listClick = listClick;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.bt666_item,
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
            tvBtWeight = (TextView) view.findViewById(R.id.tvBtWeight);
            tvNo = (TextView) view.findViewById(R.id.tvNo);
        }

        TextView tvCollectNo;
        TextView tvCollectNoScanDate;
        TextView ibDelete;
        TextView tvBtWeight;
        TextView tvNo;

        public void bindData(final WayBillNoBean666 info, final int positions) {
            int size = mList.size();
            int position = positions;
            tvCollectNo.setText(info.getBillNo());
            // Rows count down: with 5 items, position 0 shows 5 and position 4 shows 1, so the
            // first row carries the highest number.
            tvNo.setText((size-position) + "");
            tvCollectNoScanDate.setText(info.getScanDate());
            //蓝牙返回重量
            String weight = info.getBluetoothWeight();
            tvBtWeight.setText(weight+" kg");
            // An empty weight hides the label, so its " kg" text is not seen.
            tvBtWeight.setVisibility(TextUtils.isEmpty(weight)?View.GONE:View.VISIBLE);
            // A new listener is set on each bind so a recycled row reports the position it now
            // shows, not the one it was built for; id 1 marks the delete action.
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
     * Callback for row actions: position is the adapter index and id names the action.
     */
    public interface ListClick {
        void onClick(int position, int id);
    }
}

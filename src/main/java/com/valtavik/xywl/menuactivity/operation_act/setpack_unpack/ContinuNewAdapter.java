/*
 * Shows BillNoNewBean rows with the same collect_item layout and view ids that CollectNewAdapter
 * uses. getView reuses a recycled row when one is passed in; otherwise it inflates a new row and
 * keeps its child views in a ViewHolder set as the row's tag. Every call then writes the package
 * number, bill number and scan date of the item at that position. Taps on a row's delete view pass
 * the row position to the ListClick given to the constructor.
 */
package com.valtavik.xywl.menuactivity.operation_act.setpack_unpack;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.TheBaseAdapter;

import java.util.ArrayList;

public class ContinuNewAdapter extends TheBaseAdapter<BillNoNewBean> {

    /**
     * 删除条目
     */
    public ListClick listClick;
    /**
     * getView reads items from datas by index, so position must stay below the list's size, or get
     * throws.
     */
    public ContinuNewAdapter(Activity act, ArrayList<BillNoNewBean> datas, ListClick listClick) {
        super(act, datas);
        this.listClick = listClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // When Android passes a row back for reuse, its tag already holds a ViewHolder, so the
        // cast below succeeds only for rows this adapter inflated.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.collect_item, null);
            holder = new ViewHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three texts and the listener are set again here, so no value left over from a
        // previous item can show on a reused row.
        holder.bindData(datas.get(position),position);
        return convertView;
    }

    private class ViewHolder {

        Context context;
        TextView tvCollectNo;
        TextView tvPkgNo;
        LinearLayout layPkgNo;
        TextView tvCollectNoScanDate;
        TextView ibDelete;

        public ViewHolder(Context context, View convertView) {
            this.context = context;
            tvCollectNo = (TextView) convertView.findViewById(R.id.tvCollectNo);
            tvPkgNo = (TextView) convertView.findViewById(R.id.tvPkgNo);
            layPkgNo = (LinearLayout) convertView.findViewById(R.id.layPkgNo);
            tvCollectNoScanDate = (TextView) convertView.findViewById(R.id.tvCollectNoScanDate);
            ibDelete = (TextView) convertView.findViewById(R.id.ibDelete);
            // Set once when the row is inflated, so the package-number block stays visible on
            // every row of this list.
            layPkgNo.setVisibility(View.VISIBLE);
        }

        public void bindData(final BillNoNewBean ob,final int position) {
            tvPkgNo.setText(ob.getPkgNo());
            tvCollectNo.setText(ob.getBillNo());
            tvCollectNoScanDate.setText(ob.getScanDate());
            // The listener is replaced on each bind and captures the final position argument, so a
            // tap reports the row's current index.
            ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null callback, the delete view ignores taps.
                    if (listClick != null) {
                        listClick.onClick(position);
                    }
                }
            });
        }
    }

    /**
     * Called with the index of the tapped row in the adapter's list.
     */
    public interface ListClick {
        void onClick(int position);
    }
}

/*
 * Feeds a list view with rows built from CollectNewBean items. getView inflates collect_item only
 * when no recycled row is given, keeps the row's child views in a ViewHolder stored as its tag,
 * and then binds the item at that position. Each row's delete view reports its position to the
 * ListClick passed to the constructor, and the caller decides what to remove.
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

import java.util.List;

public class CollectNewAdapter extends TheBaseAdapter<CollectNewBean> {

    /**
     * 删除条目
     */
    public ListClick listClick;
    public CollectNewAdapter(Activity act, List<CollectNewBean> datas, ListClick listClick) {
        super(act, datas);
        this.listClick = listClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated. Otherwise the
        // holder saved with setTag is reused, which avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.collect_item, null);
            holder = new ViewHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs on every call, reused rows included, so the text and the click listener are
        // replaced with those of the current position.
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
            // This runs once per inflated row, so the package-number block always shows here,
            // whatever the layout's own visibility is.
            layPkgNo.setVisibility(View.VISIBLE);
        }

        public void bindData(final CollectNewBean ob,final int position) {
            tvCollectNo.setText(ob.getBillNo());
            tvPkgNo.setText(ob.getPkgNo());
            tvCollectNoScanDate.setText(ob.getScanDate());
            // A new listener captures this position on each bind, so a recycled row reports its
            // current position, not the one it was built for.
            ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When listClick is null, taps on delete do nothing.
                    if (listClick != null) {
                        listClick.onClick(position);
                    }
                }
            });
        }
    }

    /**
     * Receives the adapter position of the row whose delete view was tapped.
     */
    public interface ListClick {
        void onClick(int position);
    }
}

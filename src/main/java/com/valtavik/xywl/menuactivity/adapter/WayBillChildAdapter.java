/*
 * Turns a list of sub-waybill entries into rows of the child_waybill layout, each showing the
 * entry's bill number next to an image button. getView reuses a recycled row when one is given and
 * keeps that row's ViewHolder in its tag. A tap on the button passes the row position to the
 * ListClick callback given to the constructor, which decides what to do with the entry.
 */
package com.valtavik.xywl.menuactivity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.TheBaseAdapter;
import com.valtavik.xywl.menuactivity.bean.WaybilllNoSubunitBean;

import java.util.List;

public class WayBillChildAdapter extends TheBaseAdapter<WaybilllNoSubunitBean> {
    public ListClick listClick;

    private Context act;

    public WayBillChildAdapter(Activity act, List<WaybilllNoSubunitBean> list, ListClick listClick) {
        super(act, list);
        this.listClick = listClick;
        this.act=act;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // stored in the tag; the else branch relies on that tag being set.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.child_waybill, null);
            holder = new ViewHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs for both new and recycled rows, so a reused row always shows the current entry
        // and gets a listener bound to the current position.
        holder.bindData(datas.get(position), position);
        return convertView;
    }

    private class ViewHolder {
        TextView tvChildWayBillNo;
        ImageButton ibChildWayBillNoDeled;
        Context context;

        public ViewHolder(Context context, View view) {
            this.context = context;
            tvChildWayBillNo = (TextView) view.findViewById(R.id.tvChildWayBillNo);
            ibChildWayBillNoDeled = (ImageButton) view.findViewById(R.id.ibChildWayBillNoDeled);
        }

        public void bindData(WaybilllNoSubunitBean info, final int position) {
            tvChildWayBillNo.setText(info.getBillNo());
            ibChildWayBillNoDeled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no callback was passed in, taps on the button are ignored.
                    if (listClick != null) {
                        listClick.onClick(position);
                    }
                }
            });

        }
    }

    public interface ListClick {
        void onClick(int pos);
    }
}

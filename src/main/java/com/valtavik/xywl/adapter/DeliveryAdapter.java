/*
 * Lists pickup records (LocatBean) with their bill number and date, and reports taps on each row's
 * delete and edit controls to a ListClick callback along with an action code. Rows are inflated
 * from locat_item and reused through a ViewHolder stored in the view's tag. bindData refreshes the
 * text, visibility and listeners on every getView call. The type passed at construction decides
 * whether the edit/delete area is shown.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.LocatBean;

import java.util.List;

public class DeliveryAdapter extends BaseAdapter {

    private Activity act;
    private List<LocatBean> list;
    /**
     * Display mode: 1 hides the layEdit area, and any other value shows it.
     */
    private int type;
    private ListClick listClick;

    public DeliveryAdapter(Activity activity, List<LocatBean> deliveryList, int type, ListClick listClick) {
        this.act = activity;
        this.list = deliveryList;
        this.type = type;
        this.listClick = listClick;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.locat_item, null);
            holder = new ViewHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, not only after inflating, so a reused row gets the current
        // item and click listeners that carry its current position.
        holder.bindData(list.get(position), position);
        return convertView;
    }

    private class ViewHolder {
        TextView tvDate, tvState, tvCollectNo, tvDeled, tvEdit;
        LinearLayout layEdit;
        Context context;

        public ViewHolder(Context context, View convertView) {
            this.context = context;
            tvCollectNo = (TextView) convertView.findViewById(R.id.tvBillNo);
            tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            tvState = (TextView) convertView.findViewById(R.id.tvState);
            tvEdit = (TextView) convertView.findViewById(R.id.tvEdit);
            tvDeled = (TextView) convertView.findViewById(R.id.tvDeled);
            layEdit = (LinearLayout) convertView.findViewById(R.id.layEdit);
        }

        public void bindData(LocatBean locatBean, final int position) {
            // The bill number is prefixed with the orderNumberHint string resource.
            tvCollectNo.setText(act.getString(R.string.orderNumberHint) + locatBean.getBillNo());
            tvDate.setText(locatBean.getDate());
            // The state label is hidden on every row of this list.
            tvState.setVisibility(View.GONE);
            layEdit.setVisibility(1 == type ? View.GONE : View.VISIBLE);

            tvDeled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 1 means delete; taps are ignored when no callback was given.
                    if (null != listClick) {
                        listClick.onClick(position, 1);
                    }
                }
            });
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 2 means edit.
                    if (null != listClick) {
                        listClick.onClick(position, 2);
                    }
                }
            });

        }

    }


    public interface ListClick {
        /**
         * Here type is the action code (1 delete, 2 edit), not the adapter's display mode.
         */
        void onClick(int position, int type);
    }


}

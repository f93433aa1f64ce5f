/*
 * Lists RejectFailed results in item_reject_failed rows, each showing a bill number beside its
 * error message, and reuses recycled rows through a holder stored in the view tag.
 */
package com.valtavik.xywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.RejectFailed;

import java.util.ArrayList;

public class RejectFailedAdapter extends BaseAdapter {

    private ArrayList<RejectFailed> results;
    private Context mContext;
    private LayoutInflater inflater;

    public RejectFailedAdapter(ArrayList<RejectFailed> results, Context context) {
        this.results = results;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // results is read directly, so it must be non-null when the adapter is created.
        return results.size();
    }

    @Override
    public Object getItem(int i) {
        return results.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RejectFailed rejectFailed = results.get(i);
        RejectFailedViewHolder viewHolder;
        if (view == null) {
            // With a null parent, the layout_ attributes on the item's root element are ignored
            // and default layout params apply.
            view = inflater.inflate(R.layout.item_reject_failed, null);
            viewHolder = new RejectFailedViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RejectFailedViewHolder) view.getTag();
        }
        // Both texts are rewritten on each bind, so a recycled view never shows the previous
        // result.
        viewHolder.mTvBillNO.setText(rejectFailed.getBillNo());
        viewHolder.mTvReason.setText(rejectFailed.getErrorMsg());
        return view;
    }


    private static class RejectFailedViewHolder {
        /**
         * Looked up once per inflated view in the constructor below.
         */
        private TextView mTvBillNO, mTvReason;

        public RejectFailedViewHolder(View itemView) {
            mTvBillNO = itemView.findViewById(R.id.tv_reject_failed_no);
            mTvReason = itemView.findViewById(R.id.tv_reject_failed_reason);
        }
    }
}

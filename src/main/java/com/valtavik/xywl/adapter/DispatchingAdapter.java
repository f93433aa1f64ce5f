/*
 * RecyclerView adapter for the waybill dispatch list. Each row shows an order number and a
 * creation time formatted from string resources, plus sign and problem buttons. The button
 * listeners are attached once, when a holder is created. They look up the adapter's
 * ItemClickListener and the row position only when tapped, so setItemClickListener may be called
 * after rows exist but must be set before any tap.
 */
package com.valtavik.xywl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.Dispatching;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 运单派送列表adapter
 */
public class DispatchingAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<Dispatching.ResultBean.ListBean> mData;
    private LayoutInflater inflater;
    private ItemClickListener mItemClickListener;

    public DispatchingAdapter(Context context, ArrayList<Dispatching.ResultBean.ListBean> data) {
        mContext = context;
        mData = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot set to false gives the row the RecyclerView's
        // layout params while leaving the attaching to RecyclerView.
        View view = inflater.inflate(R.layout.item_dispatching, parent, false);
        return new DispatchViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        DispatchViewHolder holder = ((DispatchViewHolder) h);
        Dispatching.ResultBean.ListBean data = mData.get(position);
        // dispatchOrderNo and dispatchTime are format strings that each receive one value: the
        // bill number and the creation date.
        holder.mTvOrderno.setText(String.format(mContext.getString(R.string.dispatchOrderNo), data.getBillNo()));
        holder.mTvTime.setText(String.format(mContext.getString(R.string.dispatchTime), data.getCrtDate()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    private static class DispatchViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvOrderno;
        private final TextView mTvTime;
        private final TextView mTvSign;
        private final TextView mTvProblem;
        private DispatchingAdapter mAdapter;

        /**
         * mAdapter lets the click handlers reach whatever listener the adapter holds at the moment
         * of the tap.
         */
        public DispatchViewHolder(DispatchingAdapter adapter, View itemView) {
            super(itemView);
            WeakReference<DispatchingAdapter> weakReference = new WeakReference<>(adapter);
            mAdapter = weakReference.get();
            mTvOrderno = (TextView) itemView.findViewById(R.id.tv_dispatch_orderno);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_dispatch_time);
            mTvSign = (TextView) itemView.findViewById(R.id.tv_dispatch_sign);
            mTvProblem = (TextView) itemView.findViewById(R.id.tv_dispatch_problem);

            mTvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPosition() is read when the tap happens, so the index reflects where the
                    // row is now rather than where it was when the holder was built.
                    mAdapter.mItemClickListener.toSign(getPosition());

                }
            });

            mTvProblem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.mItemClickListener.toProblem(getPosition());
                }
            });
        }
    }

    /**
     * 签收/异常点击回调
     */
    public interface ItemClickListener {
        void toSign(int position);
        void toProblem(int position);
    }
}

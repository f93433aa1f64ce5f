/*
 * Lists waybill numbers whose upload failed, one string per row, and lets the user delete an entry
 * through a delete icon. Rows reuse the item_list layout, which InputBillAdapter also uses, with
 * its count field hidden. A delete tap only forwards the row position to the OperationListener,
 * which must change mFailedDatas and refresh the list itself.
 */
package com.valtavik.xywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;

import java.util.ArrayList;

/**
 * 运单上传失败的数据
 */
public class FailedDataAdapter extends BaseAdapter {
    private ArrayList<String> mFailedDatas;
    private Context mContext;
    private LayoutInflater inflater;
    private OperationListener mOperationListener;

    /**
     * The list is kept by reference, so the caller's changes appear after notifyDataSetChanged.
     */
    public FailedDataAdapter(ArrayList<String> failedDatas, Context context) {
        mFailedDatas = failedDatas;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFailedDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mFailedDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FailedViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list, null);
            viewHolder = new FailedViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FailedViewHolder) convertView.getTag();
        }
        //删除该条数据
        viewHolder.mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOperationListener.delete(position);
            }
        });
        viewHolder.mTvOrderNo.setText(mFailedDatas.get(position));
        // item_list also carries a cargo count field that this list has no value for, so it is
        // hidden.
        viewHolder.mTvCount.setVisibility(View.GONE);
        return convertView;
    }

    public void setOperationListener(OperationListener operationListener) {
        mOperationListener = operationListener;
    }

    private static class FailedViewHolder {
        TextView mTvOrderNo;
        ImageView mIvDel;
        TextView mTvCount;

        public FailedViewHolder(View itemView) {
            mTvOrderNo = (TextView) itemView.findViewById(R.id.tvnumber);
            mIvDel = (ImageView) itemView.findViewById(R.id.iv_morePackInfo);
            mTvCount = (TextView) itemView.findViewById(R.id.tvCount);

        }
    }

    public  interface OperationListener {
        void delete(int position);
    }
}

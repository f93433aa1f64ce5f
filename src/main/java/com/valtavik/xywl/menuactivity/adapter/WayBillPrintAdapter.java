/*
 * Shows one numbered row per sub-bill from the wayllno_print_item layout, with its bill number, a
 * printed or not-printed label, and a print button. getView recycles rows through a ViewHolder
 * kept in each row's tag and rebinds every time it is called. A tap on the print text passes the
 * row position to the ListClick callback, so the caller can look up the matching entry and print
 * it.
 */
package com.valtavik.xywl.menuactivity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.adapter.TheBaseAdapter;
import com.valtavik.xywl.bean.SubBillPrintInfoBean;

import java.util.List;

/**
 * <p>
 * 打印运单列表
 */
public class WayBillPrintAdapter extends TheBaseAdapter<SubBillPrintInfoBean> {
    private Activity act;

    public ListClick listClick;

    public WayBillPrintAdapter(Activity act, List<SubBillPrintInfoBean> list, ListClick listClick) {
        super(act, list);
        this.act=act;
        this.listClick=listClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.wayllno_print_item, null);
            holder = new ViewHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(datas.get(position),position);
        return convertView;
    }

    private class ViewHolder {
        TextView tvNo;
        TextView tvPrintBillNo;
        TextView tvPrintState;
        TextView tvPrint;

        Context context;

        public ViewHolder(Context context, View view) {
            this.context = context;
            tvNo = (TextView) view.findViewById(R.id.tvNo);
            tvPrintBillNo = (TextView) view.findViewById(R.id.tvPrintBillNo);
            tvPrintState = (TextView) view.findViewById(R.id.tvPrintState);
            tvPrint = (TextView) view.findViewById(R.id.tvPrint);
        }

        public void bindData(SubBillPrintInfoBean info, int positions) {


            // The label is numbered from one, so position 0 shows "1、" and position 4 shows "5、".
            tvNo.setText((positions+1)+"、");
            tvPrintBillNo.setText(info.billNo);

            // Only a printState of exactly 1 counts as printed and is shown in dark grey; every
            // other value, including 0, shows the not-printed label in red.
            if(info.printState==1){
                tvPrintState.setText("已打印");
                tvPrintState.setTextColor(Color.parseColor("#323232"));
            }else {
                tvPrintState.setText("未打印");
                tvPrintState.setTextColor(Color.parseColor("#FF0000"));

            }

            // A new listener is set on each bind, so a recycled row always reports its current
            // position rather than the position it had when it was created.
            tvPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no callback was given, the tap does nothing.
                    if(listClick!=null){
                        listClick.onClick(positions);
                    }
                }
            });
        }
    }


    public interface ListClick{
        void onClick(int pos);
    }
}

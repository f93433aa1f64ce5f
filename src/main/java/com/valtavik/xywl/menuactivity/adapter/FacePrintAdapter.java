/*
 * Binds each FacePrintBean in the list to a faceprint_item row that shows its bill number and
 * date, with a preview button and an immediate-print button. Taps on either button are reported
 * back through the ListClick callback. getView reuses rows through the ViewHolder stored in the
 * view tag. bindData rewires both buttons on every bind so they carry the current position.
 * Whether the immediate-print button shows is read from the saved print state when a row is first
 * inflated.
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
import com.valtavik.xywl.menuactivity.bean.FacePrintBean;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import java.util.List;

/**
 * 要打印的快件
 */

public class FacePrintAdapter extends TheBaseAdapter<FacePrintBean> {
    private Activity act;

    /**
     * Receives row taps; it may be null, in which case taps are ignored.
     */
    public ListClick listClick;

    public interface ListClick {
        /**
         * code is 1 for the preview button and 2 for the immediate-print button.
         */
        void onClick(int position, int code);
    }

    public FacePrintAdapter(Activity act, List<FacePrintBean> datas, ListClick listClick) {
        super(act, datas);

        this.act = act;
        this.listClick = listClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // Only a freshly inflated row gets a new ViewHolder; a recycled convertView already
        // carries one in its tag, so the print-state lookup is skipped for it.
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.faceprint_item, null);
            viewHolder = new ViewHolder(parent.getContext(), view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.bindData(datas.get(position), position);
        return view;
    }

    private class ViewHolder {

        TextView tvFaceBillNo, tvFaceDate, tvFacePrintPreview, tvFacePrintImmediately;
        Context context;


        public ViewHolder(Context context, View view) {
            this.context = context;
            tvFaceBillNo = (TextView) view.findViewById(R.id.tvFaceBillNo);
            tvFaceDate = (TextView) view.findViewById(R.id.tvFaceDate);
            tvFacePrintPreview = (TextView) view.findViewById(R.id.tvFacePrintPreview);
            tvFacePrintImmediately = (TextView) view.findViewById(R.id.tvFacePrintImmediately);


            String state = SharedPreferencesUtil.getPrintState(context);
            // An empty or "0" state from SharedPreferencesUtil.getPrintState hides the button, and
            // any other value shows it. Because this runs only at inflation, recycled rows keep
            // the visibility they had when they were made.
            if (TextUtils.isEmpty(state) || "0".equals(state)) {

                tvFacePrintImmediately.setVisibility(View.GONE);

            } else {

                tvFacePrintImmediately.setVisibility(View.VISIBLE);

            }
        }

        public void bindData(FacePrintBean info, final int position) {
            tvFaceBillNo.setText("单号：" + info.getBillNo());
            tvFaceDate.setText(info.getDate());

            // Listeners are replaced on each bind so that a recycled row reports its current
            // position, not the one it was first bound to.
            tvFacePrintPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listClick != null) {
                        listClick.onClick(position, 1);
                    }
                }
            });

            tvFacePrintImmediately.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listClick != null) {
                        listClick.onClick(position, 2);
                    }
                }
            });
        }
    }


}

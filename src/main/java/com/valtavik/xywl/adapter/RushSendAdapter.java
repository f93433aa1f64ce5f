/*
 * Feeds a ListView with rows for urge requests, one per RushSendBean, and recycles inflated rows
 * through a ViewHolder kept in the view tag. getView uses the bean's type to choose the icon,
 * labels and which contact and date fields to show. It writes the bill number and remark with a
 * fallback text, and turns the time since the bean's creation timestamp into minutes, hours or
 * days. Tapping the contact line opens the phone dialer for that number. Tapping the elapsed-time
 * block passes the row position to the ListClick callback, where the caller handles the urge
 * action.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.bean.RushSendBean;
import com.valtavik.xywl.until.DateUtils;
import com.valtavik.xywl.until.LogUtils;
import com.valtavik.xywl.until.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class RushSendAdapter extends BaseAdapter {
    /**
     * Context used to inflate rows, read drawables and open the dialer.
     */
    private Activity act;
    /**
     * Backing rows, held by reference; the caller calls notifyDataSetChanged after changing it,
     * and it must not be null because getCount reads its size.
     */
    private List<RushSendBean> list;
    /**
     * May be null, in which case taps on the elapsed-time block are ignored.
     */
    private ListClick listClick;

    /**
     * Receives the adapter position of the row whose elapsed-time block was tapped.
     */
    public interface ListClick {
        void onClick(int i);
    }

    public RushSendAdapter(List<RushSendBean> list, Activity act, ListClick listClick) {
        this.list = list;
        this.act = act;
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
        ViewHolder hoder = null;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // from its tag, so each view whose content differs per row must be set again below or it
        // keeps another row's values.
        if (convertView == null) {
            hoder = new ViewHolder();
            convertView = LayoutInflater.from(act).inflate(R.layout.rush_send_item, null);
            hoder.tvRushSendState = (TextView) convertView.findViewById(R.id.tvRushSendState);
            hoder.tvRushSendLengthDates = (TextView) convertView.findViewById(R.id.tvRushSendLengthDates);
            hoder.tvRushSendInfo = (TextView) convertView.findViewById(R.id.tvRushSendInfo);
            hoder.tvOutDates = (TextView) convertView.findViewById(R.id.tvOutDates);
            hoder.tvRushSendInfos = (TextView) convertView.findViewById(R.id.tvRushSendInfos);
            hoder.tvRushSendDates = (TextView) convertView.findViewById(R.id.tvRushSendDates);
            hoder.tvRushSendAddr = (TextView) convertView.findViewById(R.id.tvRushSendAddr);
            hoder.tvOutDate = (TextView) convertView.findViewById(R.id.tvOutDate);
            hoder.tvRushSendDate = (TextView) convertView.findViewById(R.id.tvRushSendDate);
            hoder.tvRushSendRemark = (TextView) convertView.findViewById(R.id.tvRushSendRemark);
            hoder.tvExpectDate = (TextView) convertView.findViewById(R.id.tvExpectDate);
            hoder.tvRushSendLengthDate = (TextView) convertView.findViewById(R.id.tvRushSendLengthDate);
            hoder.ivRushSendState = (ImageView) convertView.findViewById(R.id.ivRushSendState);
            hoder.layRushSendLengthDate = (LinearLayout) convertView.findViewById(R.id.layRushSendLengthDate);
            hoder.layRushSendAddr = (LinearLayout) convertView.findViewById(R.id.layRushSendAddr);


            convertView.setTag(hoder);
        } else {
            hoder = (ViewHolder) convertView.getTag();
        }

        // type：0=发件，1=派件
        final RushSendBean bean = list.get(position);
        final int type = bean.getType();
        // Type 0 shows the sender's name and phone and hides the address block; every other type
        // value takes the else branch and shows the recipient, the address and the dispatch time.
        if (type == 0) {
            hoder.ivRushSendState.setImageDrawable(act.getResources().getDrawable(R.drawable.cshoujian_icon));
            hoder.layRushSendAddr.setVisibility(View.GONE);
            hoder.tvRushSendInfos.setText("寄件人信息：");
            hoder.tvRushSendInfo.setText(bean.getSendName() + " " + bean.getSendTel());
            hoder.tvOutDate.setVisibility(View.VISIBLE);
            hoder.tvRushSendDate.setText(bean.getCrtDt());
            hoder.tvRushSendDates.setText("催收时间：");
            hoder.tvOutDates.setText("下单时间：");
            hoder.tvOutDate.setText(bean.getCrtOrderTime());//下单时间
        } else {
            hoder.ivRushSendState.setImageDrawable(act.getResources().getDrawable(R.drawable.cpaijian_icom));
            hoder.layRushSendAddr.setVisibility(View.VISIBLE);
            hoder.tvRushSendInfos.setText("收件人信息：");
            hoder.tvRushSendInfo.setText(bean.getDestName() + "  " + bean.getDestTel());
            // Province, city, district and detail address are joined with no separator, and a null
            // part appears as the text "null".
            String receiptAddr = bean.getDestProvince() + bean.getDestCity() + bean.getDestDistrict() + bean.getDetailAddr();
            hoder.tvRushSendAddr.setText(receiptAddr);
            hoder.tvOutDate.setVisibility(View.VISIBLE);
            hoder.tvOutDate.setText(bean.getDispatchTime());//出仓时间
            hoder.tvRushSendDates.setText("催派时间：");
            hoder.tvOutDates.setText("出仓时间：");
            hoder.tvRushSendDate.setText(bean.getCrtDt());

        }

        // A null or empty bill number is shown as "无" after the label.
        String billNo = bean.getBillNo();
        if (TextUtils.isEmpty(billNo)) {
            hoder.tvRushSendState.setText("快递单号：" + "无");
        } else {
            hoder.tvRushSendState.setText("快递单号：" + bean.getBillNo());
        }

        // 距催件时间的分钟数
        double s = (System.currentTimeMillis() - Long.parseLong(DateUtils.dateToStamp(bean.getCrtDt()))) / 60000.0;
        LogUtils.w("s", "s" + s);
        // Hours are shown with exactly two decimals, so 1.5 becomes "1.50".
        DecimalFormat df = new DecimalFormat("0.00");
        // At 60 minutes or less, s is shown as whole minutes rounded up (30.2 gives 31). Above 60
        // and below 1440, it is shown as hours (90 gives 1.50). At 1440 or more, it is shown as
        // days rounded to the nearest whole day (2000 / 1440 = 1.39 gives 1, and 2200 gives 2). A
        // creation time in the future makes s negative, which falls into the minutes branch.
        if (s > 60&&s < 1440) {
            s = s / 60.0;
            hoder.tvRushSendLengthDate.setText(df.format(s) + "");
            hoder.tvRushSendLengthDates.setText("小时，请");

        } else if (s <= 60) {
            hoder.tvRushSendLengthDate.setText((int) Math.ceil(s) + "");
            hoder.tvRushSendLengthDates.setText("分钟，请");

        } else if (s >= 1440) {
            int i = (int) Math.round(s / 1440.0);
            hoder.tvRushSendLengthDate.setText(i + "");
            hoder.tvRushSendLengthDates.setText("天，请");

        }

        // A null or empty remark is shown as "无".
        String remark = bean.getRemark();
        hoder.tvRushSendRemark.setText(TextUtils.isEmpty(remark) ? "无" : remark);

        //打电话
        hoder.tvRushSendInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    Utils.openPhoneDial(act, bean.getSendTel());
                } else {
                    Utils.openPhoneDial(act, bean.getDestTel());
                }

            }
        });

        //催件
        hoder.layRushSendLengthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listClick != null) {
                    listClick.onClick(position);
                }
            }
        });

        int status = bean.getStatus();
        // Status 0 shows the elapsed-time block that triggers the urge callback; any other status
        // hides that block and shows the predicted handling time instead.
        if (status == 0) {
            hoder.layRushSendLengthDate.setVisibility(View.VISIBLE);
            hoder.tvExpectDate.setVisibility(View.GONE);//代表还没有派送
        } else {
            hoder.layRushSendLengthDate.setVisibility(View.GONE);
            hoder.tvExpectDate.setVisibility(View.VISIBLE);
            hoder.tvExpectDate.setText("预计" + bean.getPredictDealTime() + "到达");
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        private TextView tvRushSendInfo;
        private TextView tvRushSendState;
        private TextView tvRushSendDate;
        private TextView tvRushSendLengthDate;
        private TextView tvRushSendLengthDates;
        private TextView tvOutDates, tvExpectDate;
        private TextView tvRushSendDates;
        private TextView tvRushSendRemark;
        private TextView tvOutDate;
        private TextView tvRushSendInfos;
        private TextView tvRushSendAddr;
        private ImageView ivRushSendState;
        private LinearLayout layRushSendLengthDate, layRushSendAddr;
    }


}

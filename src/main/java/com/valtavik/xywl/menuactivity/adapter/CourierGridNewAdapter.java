package com.valtavik.xywl.menuactivity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.FacePrintAct;
import com.valtavik.xywl.menuactivity.WayBillAct;
import com.valtavik.xywl.menuactivity.operation_act.AnnouncementAct;
import com.valtavik.xywl.menuactivity.operation_act.CollectionActivity;
import com.valtavik.xywl.menuactivity.operation_act.Delivery_Act;
import com.valtavik.xywl.menuactivity.operation_act.MyEvaluate_Act;
import com.valtavik.xywl.menuactivity.operation_act.PaiJianChuCang_Act;
import com.valtavik.xywl.menuactivity.operation_act.ReceiverActivity;
import com.valtavik.xywl.menuactivity.operation_act.Rejection_Salesman_Activity;
import com.valtavik.xywl.menuactivity.operation_act.ReservationsAct;
import com.valtavik.xywl.menuactivity.operation_act.RushSendAct;
import com.valtavik.xywl.menuactivity.operation_act.TransportReceipt_Act;
import com.valtavik.xywl.menuactivity.operation_act.assistant.DotQuery_Act;
import com.valtavik.xywl.menuactivity.operation_act.assistant.SendAssistant_NewAct;
import com.valtavik.xywl.until.EmptyUtil;
import com.valtavik.xywl.until.LogUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;

/**
 * @var 【营业员、主管新】底部按钮GridView的适配器
 */
public class CourierGridNewAdapter extends BaseAdapter {

    /**
     * Each label comes from the Courier_New_Menu array; its order must match the icons array and
     * the click switch, since all three are indexed by the same grid position.
     */
    private String[] img_text;
    private int[] icons = null;
    private Activity mAct;

    public CourierGridNewAdapter(Activity act) {
        this.mAct = act;
        img_text = act.getResources().getStringArray(R.array.Courier_New_Menu);
        // Fourteen icons for positions 0 to 13. getCount uses the label array length, so if that
        // array grows beyond fourteen, icons[position] throws ArrayIndexOutOfBoundsException.
        icons = new int[]{R.drawable.receiv_reg, R.drawable.waybill, R.drawable.booking_receipt, R.drawable.send, R.drawable.refuse, R.drawable.sign, R.drawable.pick_subsidiary, R.drawable.hand_icon, R.drawable.surface_single, R.drawable.collect_icon, R.drawable.announcement_icon_2, R.drawable.evaluation_icon, R.drawable.paijzs_icon, R.drawable.wangd_icon};
    }

    @Override
    public int getCount() {
        // The item count comes only from the label array, not from the icons.
        return img_text.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mAct).inflate(R.layout.grid_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.iv.setImageResource(icons[position]);
        holder.tv.setText(img_text[position]);

        // Position 2 shows the stored "unread" count. When that count is zero or less, the badge
        // keeps whatever visibility the recycled view had.
        if (position == 2) {
            int unread = SharedPreferencesUtil.getInt(mAct, "unread");
            if (unread > 0) {
                holder.mTvunread.setVisibility(View.VISIBLE);
                holder.mTvunread.setText(unread + "");
            }
        } else if (position == 9) {
            String total = SharedPreferencesUtil.getIntPreCount(mAct, "Reminder");
            LogUtils.w("total", total);
            // The stored text must parse as an integer; a non-numeric value makes Integer.parseInt
            // throw NumberFormatException while the grid is drawn.
            if (!TextUtils.isEmpty(total) && Integer.parseInt(total) > 0) {
                holder.mTvunread.setVisibility(View.VISIBLE);
                holder.mTvunread.setText(total);
            }
        } else if (position == 10) {
            String total = SharedPreferencesUtil.getNoticeIndex(mAct, "Announcement");
            LogUtils.w("total", total);
            if (!TextUtils.isEmpty(total) && Integer.parseInt(total) > 0) {
                holder.mTvunread.setVisibility(View.VISIBLE);
                holder.mTvunread.setText(total);
            }

        } else if (position == 12) {
            String total = SharedPreferencesUtil.getAllDispatchingCount(mAct, "dispatchingCount");
            LogUtils.w("total", total);
            if (!TextUtils.isEmpty(total) && Integer.parseInt(total) > 0) {
                holder.mTvunread.setVisibility(View.VISIBLE);
                holder.mTvunread.setText(total);
            }

        } else {
            holder.mTvunread.setVisibility(View.GONE);
        }

        // The reservation count overrides the unread badge at position 2 when it is present. Both
        // edit branches do the same thing, so editCode has no effect on the result.
        int editCode = SharedPreferencesUtil.getInt(mAct.getApplicationContext(), "edit");
        String total = SharedPreferencesUtil.getIntReser(mAct, "reservation");
        if (!EmptyUtil.isEmpty(total)) {
            if (editCode != 0 && editCode != -1) {
                if (position == 2) {
                    // For example, a stored "3" shows the badge with 3, while "0" hides it. Text
                    // that is not a number throws.
                    if (Integer.parseInt(total) > 0) {
                        holder.mTvunread.setVisibility(View.VISIBLE);
                        holder.mTvunread.setText(total + "");
                    } else {
                        holder.mTvunread.setVisibility(View.GONE);
                    }
                }
            } else {
                if (position == 2) {
                    if (Integer.parseInt(total) > 0) {
                        holder.mTvunread.setVisibility(View.VISIBLE);
                        holder.mTvunread.setText(total + "");
                    } else {
                        holder.mTvunread.setVisibility(View.GONE);
                    }

                }
            }
        }

        // A new listener is set on every bind, so a recycled cell always opens the page for its
        // current position.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (position) {
                    case 0:
                        //收件登记
                        Intent intentTRegist = new Intent(mAct, TransportReceipt_Act.class);
                        Bundle bundle = new Bundle();
                        // A null ReservationsBean is passed, so the registration page opens
                        // without a reservation filled in.
                        bundle.putSerializable("ReservationsBean", null);
                        intentTRegist.putExtra("jsonbund", bundle);
                        mAct.startActivity(intentTRegist);
                        break;
                    case 1:
                        //运单管理
                        Intent intentWaybill = new Intent(mAct, WayBillAct.class);
                        Bundle mBundle = new Bundle();
                        // An empty bill number is passed, so the waybill page opens without a bill
                        // selected.
                        mBundle.putString("billNo", "");//物品编号
                        intentWaybill.putExtras(mBundle);
                        mAct.startActivity(intentWaybill);
                        break;
                    case 2:
                        mAct.startActivity(new Intent(mAct, ReservationsAct.class));
                        break;
                    case 3:
                        mAct.startActivity(new Intent(mAct, PaiJianChuCang_Act.class));
                        break;
                    case 4:
                        //拒收退件、文件跟踪
                        mAct.startActivity(new Intent(mAct, Rejection_Salesman_Activity.class));
                        break;
                    case 5:
                        //签收派件、签收回单
                        mAct.startActivity(new Intent(mAct, ReceiverActivity.class));
                        break;
                    case 6:
                        mAct.startActivity(new Intent(mAct, CollectionActivity.class));
                        break;
                    case 7:
                        //派件投递
                        mAct.startActivity(new Intent(mAct, Delivery_Act.class));
                        break;
                    case 8:
                        mAct.startActivity(new Intent(mAct, FacePrintAct.class));
                        break;
                    case 9:
                        mAct.startActivity(new Intent(mAct, RushSendAct.class));
                        break;
                    case 10:
                        mAct.startActivity(new Intent(mAct, AnnouncementAct.class));
                        break;
                    case 11:
                        //好评查询
                        mAct.startActivity(new Intent(mAct, MyEvaluate_Act.class));
                        break;
                    case 12:
                        //快件监管问题件处理
                        mAct.startActivity(new Intent(mAct, SendAssistant_NewAct.class));
                        break;
                    case 13:
                        //快件监管网点查询
                        mAct.startActivity(new Intent(mAct, DotQuery_Act.class));
                        break;
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        View rootView;
        ImageView iv;
        TextView tv;
        private final TextView mTvunread;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv = (TextView) rootView.findViewById(R.id.tv_item);
            this.iv = (ImageView) rootView.findViewById(R.id.iv_item);
            this.mTvunread = (TextView) rootView.findViewById(R.id.tv_unread);
        }
    }

}

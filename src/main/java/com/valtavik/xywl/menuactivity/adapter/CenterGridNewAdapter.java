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
import com.valtavik.xywl.menuactivity.operation_act.DaoHuoRuCang_Act;
import com.valtavik.xywl.menuactivity.operation_act.LoadActivity;
import com.valtavik.xywl.menuactivity.operation_act.MyEvaluate_Act;
import com.valtavik.xywl.menuactivity.operation_act.PaiJianChuCang_Act;
import com.valtavik.xywl.menuactivity.operation_act.ReceiverActivity;
import com.valtavik.xywl.menuactivity.operation_act.Rejection_Act;
import com.valtavik.xywl.menuactivity.operation_act.ReservationsAct;
import com.valtavik.xywl.menuactivity.operation_act.RushSendAct;
import com.valtavik.xywl.menuactivity.operation_act.TransportReceipt_Act;
import com.valtavik.xywl.menuactivity.operation_act.assistant.DotQuery_Act;
import com.valtavik.xywl.menuactivity.operation_act.assistant.SendAssistant_NewAct;
import com.valtavik.xywl.menuactivity.operation_act.setpack_unpack.SetPackageNewAct;
import com.valtavik.xywl.menuactivity.operation_act.setpack_unpack.UnpackingNewAct;
import com.valtavik.xywl.until.EmptyUtil;
import com.valtavik.xywl.until.LogUtils;
import com.valtavik.xywl.until.SharedPreferencesUtil;

/**
 * Grid of menu entries. The position decides the icon, the label, the badge and the screen opened.
 */
public class CenterGridNewAdapter extends BaseAdapter {

    private String[] img_text ;
    private int[] icons ;
    private Activity mAct;
    private int type = 0;

    public CenterGridNewAdapter(Activity act) {
        this.mAct = act;
        img_text = mAct.getResources().getStringArray(R.array.Center_New_Menu);
        // Must line up one to one with the Center_New_Menu string array. getCount uses the array
        // length, so a shorter icons array throws in getView.
        icons = new int[]{
                R.drawable.receiv_reg,R.drawable.waybill,
                R.drawable.booking_receipt,R.drawable.arrival,
                R.drawable.loading,R.drawable.send,
                R.drawable.unloading,R.drawable.sign,
                R.drawable.set_package,R.drawable.unpacking,
                R.drawable.pick_subsidiary,R.drawable.surface_single,
                R.drawable.collect_icon,
                R.drawable.announcement_icon_2,
                R.drawable.evaluation_icon,
                R.drawable.paijzs_icon,
                R.drawable.wangd_icon
        };
    }

    @Override
    public int getCount() {
        return img_text.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Recycled views reuse the holder, so badge visibility carries over unless it is reset.
        if (convertView == null) {
            LayoutInflater inflate = LayoutInflater.from(mAct);

            convertView = inflate.inflate(R.layout.grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.iv.setImageResource(icons[position]);
        viewHolder.tv.setText(img_text[position]);
        // Positions 2, 12, 13 and 15 only ever show their badge and never hide it in these
        // branches, so a recycled view can keep a stale count.
        if (position == 2) {
            int i = SharedPreferencesUtil.getInt(mAct, "unread");

            if (i > 0) {
                viewHolder.mTvunread.setVisibility(View.VISIBLE);
                viewHolder.mTvunread.setText(""+i);
            }
        } else if (position==12){//催收、疑难单
            String total = SharedPreferencesUtil.getIntPreCount(mAct, "Reminder");
            LogUtils.w("total",total);
           // Integer.parseInt throws NumberFormatException for a non-numeric stored value, for
           // example "3a".
           if (!TextUtils.isEmpty(total)&&Integer.parseInt(total)>0){
               viewHolder.mTvunread.setVisibility(View.VISIBLE);
               viewHolder.mTvunread.setText(total);
           }
        }
        else if (position==13){
            String total = SharedPreferencesUtil.getNoticeIndex(mAct, "Announcement");
            LogUtils.w("total",total);
            if (!TextUtils.isEmpty(total)&&Integer.parseInt(total)>0){
                viewHolder.mTvunread.setVisibility(View.VISIBLE);
                viewHolder.mTvunread.setText(total);
            }
        }else if (position==15){
            String total = SharedPreferencesUtil.getAllDispatchingCount(mAct,"dispatchingCount");
            LogUtils.w("total",total);
            if (!TextUtils.isEmpty(total)&&Integer.parseInt(total)>0){
                viewHolder.mTvunread.setVisibility(View.VISIBLE);
                viewHolder.mTvunread.setText(total);
            }
        }
        else {
            viewHolder.mTvunread.setVisibility(View.GONE);
        }
        int editCode = SharedPreferencesUtil.getInt(mAct.getApplicationContext(), "edit");
        // For position 2, a non-empty reservation count replaces the "unread" badge set above; a
        // count of 0 hides it.
        String total = SharedPreferencesUtil.getIntReser(mAct, "reservation");

        if (!EmptyUtil.isEmpty(total)) {
            // Both editCode branches do the same thing, so the edit value has no effect on the
            // badge.
            if (editCode == 0 || editCode == -1) {
                if (position == 2) {
                    if (Integer.parseInt(total) > 0) {
                        viewHolder.mTvunread.setVisibility(View.VISIBLE);
                        viewHolder.mTvunread.setText("" + total);
                    } else {
                        viewHolder.mTvunread.setVisibility(View.GONE);
                    }
                }
            } else {
                if (position == 2) {
                    if (Integer.parseInt(total) > 0) {
                        viewHolder.mTvunread.setVisibility(View.VISIBLE);
                        viewHolder.mTvunread.setText("" + total);
                    } else {
                        viewHolder.mTvunread.setVisibility(View.GONE);
                    }
                }
            }

        }
        // Repeats the binding done at the start of getView.
        viewHolder.iv.setImageResource(icons[position]);
        viewHolder.tv.setText(img_text[position]);

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            // Read once when the listener is created and not used by onClick.
            int editCode = SharedPreferencesUtil.getInt(mAct.getApplicationContext(), "edit");

            @Override
            public void onClick(View v) {
                // The case numbers must follow the menu order; adding or reordering an item means
                // changing the icons, the string array and these cases together.
                switch (position) {
                    case 0://收货登记
                        Intent intent0 = new Intent(mAct, TransportReceipt_Act.class);
                        Bundle bundle = new Bundle();
                        // Sends a null bean, meaning a new receipt with no reservation attached.
                        bundle.putSerializable("ReservationsBean", null);
                        intent0.putExtra("jsonbund", bundle);
                        mAct.startActivity(intent0);
                        break;
                    case 1://运单校验
                        Intent intent2 = new Intent(mAct, WayBillAct.class);
                        Bundle mBundle = new Bundle();
                        // An empty billNo opens the waybill screen with no bill filled in.
                        mBundle.putString("billNo", "");
                        intent2.putExtras(mBundle);
                        mAct.startActivity(intent2);
                        break;
                    case 2://预约
                        mAct.startActivity(new Intent(mAct, ReservationsAct.class));
                        break;
                    case 3://到货登记
                        Intent intent = new Intent(mAct, LoadActivity.class);
                        // The fixed type value selects the arrival registration mode of
                        // LoadActivity.
                        intent.putExtra("loadingActivity_type", 1093);
                        mAct.startActivity(intent);
                        break;
                    case 4://到货入仓
                        mAct.startActivity(new Intent(mAct, DaoHuoRuCang_Act.class));
                        break;
                    case 5://派件出仓
                        mAct.startActivity(new Intent(mAct, PaiJianChuCang_Act.class));
                        break;
                    case 6://拒收
                        mAct.startActivity(new Intent(mAct, Rejection_Act.class));
                        break;
                    case 7://签收
                        mAct.startActivity(new Intent(mAct, ReceiverActivity.class));
                        break;
                    case 8://打包
                        mAct.startActivity(new Intent(mAct, SetPackageNewAct.class));
                        break;
                    case 9://拆包
                        mAct.startActivity(new Intent(mAct, UnpackingNewAct.class));
                        break;
                    case 10://提货、退货分拣
                        mAct.startActivity(new Intent(mAct, CollectionActivity.class));
                        break;
                    case 11://面单打印
                        mAct.startActivity(new Intent(mAct, FacePrintAct.class));
                        break;
                    case 12://催收疑难单
                        mAct.startActivity(new Intent(mAct, RushSendAct.class));
                        break;
                    case 13:

                        mAct.startActivity(new Intent(mAct, AnnouncementAct.class));
                        break;
                    case 14:
                        mAct.startActivity(new Intent(mAct, MyEvaluate_Act.class));
                        break;
                    case 15:
                        mAct.startActivity(new Intent(mAct, SendAssistant_NewAct.class));
                        break;
                    case 16:
                        mAct.startActivity(new Intent(mAct, DotQuery_Act.class));
                        break;

                }
            }

        });
        return convertView;
    }

    private class ViewHolder {
        public View rootView;
        public ImageView iv;
        public TextView tv;
        private final TextView mTvunread;

        public ViewHolder(View view) {
            rootView = view;
            tv =  (TextView)view.findViewById(R.id.tv_item);
            iv =  (ImageView)view.findViewById(R.id.iv_item);
            mTvunread = (TextView) view.findViewById(R.id.tv_unread);

        }
    }
}

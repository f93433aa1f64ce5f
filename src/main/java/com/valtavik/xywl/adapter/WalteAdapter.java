/*
 * Shows a list of rewards, one row per WalteBean, with the customer name, the reward time and the
 * amount after a yuan sign. Rows are recycled through a ViewHolder stored in the view tag. The
 * anonymous tag decides whether the row shows the bean's own avatar and name, or a bundled
 * anonymous avatar and a fixed label.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.bean.WalteBean;
import com.valtavik.xywl.until.ImageHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WalteAdapter extends BaseAdapter {
    private Activity act;
    private List<WalteBean> list;
    private ListClick listClick;

    public interface ListClick {
        void onClick(int i);
    }

    /**
     * The list is held by reference and must not be null, because getCount reads its size; changes
     * to it appear after notifyDataSetChanged.
     */
    public WalteAdapter(List<WalteBean> list, Activity act, ListClick listClick) {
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
        if (convertView == null) {
            hoder = new ViewHolder();
            convertView = LayoutInflater.from(act).inflate(R.layout.walte_item, null);
            hoder.tvWalteName = (TextView) convertView.findViewById(R.id.tvWalteName);
            hoder.tvWalteDate = (TextView) convertView.findViewById(R.id.tvWalteDate);
            hoder.tvWalteFee = (TextView) convertView.findViewById(R.id.tvWalteFee);
            // Circular avatar view from a third-party image library; every bind below sets its
            // image, so recycled rows do not keep an earlier avatar.
            hoder.ivHead = (CircleImageView) convertView.findViewById(R.id.ivHead);


            convertView.setTag(hoder);
        } else {
            hoder = (ViewHolder) convertView.getTag();
        }
        final WalteBean bean = list.get(position);

        String headUrl = bean.getHeadUrl();


        hoder.tvWalteName.setText(bean.getCustName());//昵称
        hoder.tvWalteDate.setText(bean.getRewardTime());//赏金时间
        // The amount is appended exactly as the bean returns it, with no rounding or decimal
        // formatting here.
        hoder.tvWalteFee.setText("￥" + bean.getRewardAmount());//赏金
        // Only 0 shows the real identity; any other value is treated as anonymous, which replaces
        // the avatar with a bundled drawable and the name with "匿名".
        int state = bean.getAnonymousTag(); //0显示，1匿名
        if (state == 0) {
            // With an empty URL the avatar is cleared, so a recycled row does not keep the
            // avatar it showed before.
            if (!TextUtils.isEmpty(headUrl)) {
                ImageHelper.loadUrlImg(act, headUrl, hoder.ivHead);
            } else {
                hoder.ivHead.setImageDrawable(null);
            }
            hoder.tvWalteName.setText(bean.getCustName());
        } else {
            hoder.ivHead.setImageResource(R.drawable.anonymous_avatar);
            hoder.tvWalteName.setText("匿名");
        }

        return convertView;
    }

    /**
     * Holds a row's child views so each inflated row looks them up only once.
     */
    class ViewHolder {
        private TextView tvWalteDate;
        private TextView tvWalteFee;
        private TextView tvWalteName;

        private CircleImageView ivHead;
    }


}

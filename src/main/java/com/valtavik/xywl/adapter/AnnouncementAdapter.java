/*
 * Shows a list of announcement beans as rows that reuse their views through a holder stored in
 * each row's tag. Each row shows the title, content and creation date. A click on the row's detail
 * text is passed to the caller through ListClick, carrying only the row's position.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.menuactivity.bean.AnnouncementBean;

import java.util.List;

public class AnnouncementAdapter extends BaseAdapter {

    private Activity act;
    private List<AnnouncementBean> list;
    /**
     * This may be null; clicks are then ignored.
     */
    private ListClick listClick;
    public AnnouncementAdapter(List<AnnouncementBean> list, Activity act, ListClick listClick) {
        this.list = list;
        this.act = act;
        this.listClick = listClick;
    }

    @Override
    public int getCount() {
        // The row count follows the list directly, so the list must be non-null, and changes to it
        // show only after the adapter is notified.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across insertions or removals.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hoder;
        // A new row looks up its four text views once and stores them in the tag; a recycled row
        // takes them back from the tag.
        if (convertView == null) {
            hoder = new ViewHolder();
            // Inflating with a null parent means the item layout's root layout attributes are not
            // resolved against the list.
            convertView = LayoutInflater.from(act).inflate(R.layout.announcement_item, null);
            hoder.tvAnnouncementTitle = (TextView) convertView.findViewById(R.id.tvAnnouncementTitle);
            hoder.tvAnnouncementContent = (TextView) convertView.findViewById(R.id.tvAnnouncementContent);
            hoder.tvLookDetial = (TextView) convertView.findViewById(R.id.tvLookDetial);
            hoder.tvAnnouncementDate = (TextView) convertView.findViewById(R.id.tvAnnouncementDate);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHolder) convertView.getTag();
        }

        AnnouncementBean bean = list.get(position);
        hoder.tvAnnouncementTitle.setText(bean.getNoticeTitle());
        hoder.tvAnnouncementContent.setText(bean.getNoticeContent());
        hoder.tvAnnouncementDate.setText(bean.getCreateDt());

        // The listener is replaced on every bind so that a recycled row reports its current
        // position, not the one it was first built for.
        hoder.tvLookDetial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listClick!=null) {
                    listClick.onClick(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tvAnnouncementTitle;
        private TextView tvAnnouncementContent;
        private TextView tvLookDetial;
        private TextView tvAnnouncementDate;
    }

    /**
     * Receives the position of the row whose detail text was clicked.
     */
    public interface ListClick {
        void onClick(int position);
    }

}

/*
 * Lists Node entries as item_nodename rows, filling in a row's number and name only when the node
 * matches the keyword given at construction.
 */
package com.valtavik.xywl.menuactivity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.Node;

import java.util.List;

public class NodeAdapter extends BaseAdapter {
    private Activity act;
    private List<Node> list;
    private String keyword;
    private LayoutInflater inflater;

    public NodeAdapter(Activity act, List<Node> list, String keyword) {
        this.act = act;
        this.list = list;
        this.keyword = keyword;
        inflater = LayoutInflater.from(act);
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
        // The id is just the position, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated for every position.
        View view = LayoutInflater.from(act).inflate(R.layout.item_nodename, null);
        TextView nodeNoText = (TextView) view.findViewById(R.id.tv_nodeno);
        TextView nodeNameText = (TextView) view.findViewById(R.id.tv_nodename);
        // A match means the keyword appears in the node number, in the name, or in both joined.
        // For example, number "A12", name "Hub" and keyword "12Hu" match only through "A12Hub".
        // Rows that don't match come back with the layout's own text and no tag. keyword must not
        // be null.
        if (list.get(position).getNodeNo().contains(keyword) || list.get(position).getNodeName().contains(keyword) ||
                (list.get(position).getNodeNo() + list.get(position).getNodeName()).contains(keyword)) {

            Node bean = list.get(position);
            nodeNoText.setText(bean.getNodeNo());
            nodeNameText.setText(bean.getNodeName());
            nodeNoText.setTextSize(16);
            nodeNoText.setTextColor(Color.BLACK);

            // The tag holds the position as an Integer and is set only on matching rows.
            view.setTag(position);
        }
        return view;
    }

    private static class ViewHolder {
        private TextView nodeNoText;
        private TextView nodeNameText;

    }
}

/*
 * Feeds an auto-complete dropdown with StationBean entries, one plain text row per station showing
 * its toString(). The Filter returned by getFilter copies the starting list once, on its first
 * run, into mOriginalValues and always searches that copy. Each result then replaces datas, which
 * getCount, getItem and getView read. A list keeps a station only when its text contains the typed
 * text without being exactly equal to it.
 */
package com.valtavik.xywl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valtavik.xywl.bean.StationBean;

import java.util.ArrayList;
import java.util.List;

public class MyAutoCompleteAdapter extends BaseAdapter implements Filterable {
    /**
     * Holds the rows currently shown; publishResults replaces it with each filter result.
     */
    private List<StationBean> datas;

    public MyAutoCompleteAdapter(List<StationBean> datas) {
        this.datas = datas;
        this.myFilter = new MyFilter();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public StationBean getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyAutoCompleteAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            // Uses the platform's single-TextView row layout; ViewHolder caches its text1 view so
            // recycled rows skip findViewById.
            convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
            viewHolder = new MyAutoCompleteAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyAutoCompleteAdapter.ViewHolder) convertView.getTag();
        }
        StationBean station = datas.get(position);
        viewHolder.textView.setText(station.toString());
        return convertView;
    }

    class ViewHolder {
        TextView textView;

        public ViewHolder(View rootView) {
        this.textView = (TextView) rootView.findViewById(android.R.id.text1);
    }
    }

    /**
     * Built once in the constructor, so getFilter hands out the same instance every time.
     */
    private MyFilter myFilter;

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    /**
     * Snapshot of the first list, so later searches still see every station after datas has been
     * narrowed.
     */
    private List<StationBean> mOriginalValues; // Original Values
    private final Object mLock = new Object();

    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Copies only on the first run; the worker thread must not read the shrinking datas
            // again.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<StationBean>(datas);
                }
            }
            int count = mOriginalValues.size();

            ArrayList<StationBean> values = new ArrayList<StationBean>();

            for (int i = 0; i < count; i++) {
                StationBean station =mOriginalValues.get(i);
                String valueText = station.toString();

                // For typed "AB" and stations "ABC", "AB" and "XAB", this keeps "ABC" and "XAB"
                // and drops the exact match "AB". A null prefix keeps nothing.
                if (valueText != null && prefix != null && valueText.contains(prefix) && !valueText.equals(prefix)) {
                    values.add(station);
                }

            }

            results.values = values;
            results.count = values.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, so swapping datas here is safe for getView.
            datas = (List<StationBean>) results.values;
            // An empty result calls notifyDataSetInvalidated instead, so the dropdown knows
            // nothing is left to show.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}

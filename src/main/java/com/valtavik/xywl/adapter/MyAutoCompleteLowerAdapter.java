/*
 * Feeds an auto-complete dropdown with UserExpressInfo entries, one text row per user name. Its
 * Filter copies the starting list once into mOriginalValues and searches that copy on every run.
 * Each result replaces the shown datas. It is also stored in the static mShelfList, where other
 * code can read the latest matches. A name is kept when it contains the typed text, is not exactly
 * equal to it, and is not one fixed excluded name.
 */
package com.valtavik.xywl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valtavik.xywl.bean.UserExpressInfo;

import java.util.ArrayList;
import java.util.List;

public class MyAutoCompleteLowerAdapter extends BaseAdapter implements Filterable {
    /**
     * Static, so every instance and every caller share one list. It is empty while a search runs
     * and holds the matches after it ends.
     */
    public static List<UserExpressInfo> mShelfList = new ArrayList<>();
    private List<UserExpressInfo> datas;

    public MyAutoCompleteLowerAdapter(List<UserExpressInfo> datas) {
        this.datas = datas;
        this.myFilter = new MyFilter();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public UserExpressInfo getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Uses the platform's single-TextView row layout and shows only getUserName().
            convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserExpressInfo info = datas.get(position);
        viewHolder.textView.setText(info.getUserName());
        return convertView;
    }

    class ViewHolder {
        TextView textView;

        public ViewHolder(View rootView) {
            this.textView = (TextView) rootView.findViewById(android.R.id.text1);
        }
    }

    private MyFilter myFilter;

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    /**
     * First list captured on the first filter run, so narrowing datas never loses entries for
     * later searches.
     */
    private List<UserExpressInfo> mOriginalValues; // Original Values
    private final Object mLock = new Object();

    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            //先清空上次搜索结果
            mShelfList = new ArrayList<>();
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<UserExpressInfo>(datas);
                }
            }
            int count = mOriginalValues.size();

            ArrayList<UserExpressInfo> values = new ArrayList<UserExpressInfo>();

            for (int i = 0; i < count; i++) {
                UserExpressInfo mUserInfo = mOriginalValues.get(i);
                String valueText = mUserInfo.getUserName();

                // For typed "Li" and names "Lin", "Li" and "Ali", "Lin" and "Ali" are kept. Null
                // names or a null prefix match nothing.
                if (valueText != null && prefix != null && valueText.contains(prefix)
                        && !valueText.equals(prefix) && !valueText.equals("\u8f6c\u67ef\u4eba")) {
                    values.add(mUserInfo);
                }

            }

            results.values = values;
            results.count = values.size();
            // The same list object also goes to publishResults, so mShelfList and datas end up
            // sharing it.
            mShelfList = values;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            datas = (List<UserExpressInfo>) results.values;
            // With no matches the adapter is invalidated rather than just refreshed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}

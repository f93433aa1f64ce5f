/*
 * Generic base for list adapters. It keeps the data list in the protected datas field for
 * subclasses and supplies the count, the item and the position used as the id, while each subclass
 * writes getView. The Activity argument is accepted but not kept.
 */
package com.valtavik.xywl.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：数据在 datas，子类实现 getView
 */
public abstract class TheBaseAdapter<T> extends BaseAdapter {

    protected List<T> datas;

    public TheBaseAdapter(Activity act, List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a subclass can start with null until its data arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

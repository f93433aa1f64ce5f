/*
 * Pop-up that holds a white ListView in which each item of the given list is shown as one text row
 * by an ArrayAdapter, with row clicks going straight to the caller's AdapterView listener. It
 * wraps its content in both directions, takes focus, and closes on touches outside it.
 * showAsDropDown refreshes the adapter before showing, so items added to the passed list after
 * construction appear.
 */
package com.valtavik.xywl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 下拉选择框：弹出 list 的列表（每行显示 toString()），点击交给 clickListener
 */
public class SpinerPopWindow<T> extends PopupWindow {

    private ArrayAdapter<T> mAdapter;

    public SpinerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(clickListener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set alongside setOutsideTouchable so that touching outside the
        // pop-up closes it; being transparent, it leaves the list's own white background visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示前刷新列表（数据可能在创建后才加载）
     */
    @Override
    public void showAsDropDown(View anchor) {
        mAdapter.notifyDataSetChanged();
        super.showAsDropDown(anchor);
    }
}

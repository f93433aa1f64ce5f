/*
 * GridView whose height grows to fit all its rows: it always measures with an AT_MOST height so
 * large that the grid is never limited to a single row inside a ScrollView.
 */
package com.valtavik.xywl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容展开的 GridView（放在 ScrollView 中）
 */
public class AdaptiveGridView extends GridView {

    public AdaptiveGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside the 30 bits a MeasureSpec holds, because the
        // top two bits carry the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

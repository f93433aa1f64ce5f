/*
 * Turns a list of EvalTags into rounded, outlined TextViews that read "tag count" and lays them
 * out left to right, moving to a new line when the next tag would cross the inner width. Selection
 * is single: a click resets the previous selection's style, marks the clicked tag, and passes its
 * displayed text to the listener. onMeasure and onLayout run the same wrapping walk, so the
 * positions used in layout match the size that was measured. setData clears both the children and
 * the current selection before building new tags.
 */
package com.valtavik.xywl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavik.xywl.bean.EvalTags;

import java.util.List;

/**
 * 点评标签：每个标签显示 "标签 数量"，自动换行排列，单选；选中时回调 OnSelectedListener
 */
public class ShoppingSelectView extends ViewGroup {

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#30B3FF");

    private OnSelectedListener listener;
    private TextView selectedView;
    /**
     * The same gap is used between tags on a line and between lines.
     */
    private final int space; // 标签之间的间距

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = dp(8);
    }

    private int dp(int value) {
        // Truncates to whole pixels, so at density 2.0, 8dp becomes 16px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置标签
     */
    public void setData(List<EvalTags> data) {
        removeAllViews();
        // Dropped with the old views so that a later click does not restyle a tag that is no
        // longer shown.
        selectedView = null;
        if (data == null) {
            return;
        }
        for (EvalTags tags : data) {
            final TextView tv = new TextView(getContext());
            tv.setText(tags.getEvalTag() + " " + tags.getCount());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(10), dp(4), dp(10), dp(4));
            setState(tv, false);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedView != null) {
                        setState(selectedView, false);
                    }
                    selectedView = tv;
                    setState(tv, true);
                    if (listener != null) {
                        listener.onSelected(tv.getText().toString());
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A new drawable is built on each call, so each tag owns its own background, and the stroke
     * and text color always match.
     */
    private void setState(TextView tv, boolean selected) {
        int color = selected ? COLOR_SELECTED : COLOR_NORMAL;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(12));
        bg.setStroke(dp(1), color);
        tv.setBackground(bg);
        tv.setTextColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 check puts a tag that is wider than the whole row on a line of its own
            // instead of wrapping forever. With an UNSPECIFIED width nothing wraps. For example,
            // with maxWidth 300, space 16 and tags 120px wide, x is 136 after the first tag and
            // 272 after the second; 272 + 120 > 300, so the third tag starts a new line at y =
            // lineHeight + 16.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + space;
                lineHeight = 0;
            }
            x += w + space;
            // The trailing gap after the last tag on a line is not counted in the used width.
            usedWidth = Math.max(usedWidth, x - space);
            lineHeight = Math.max(lineHeight, h);
        }
        // With a bounded spec the view takes the full offered width, whatever its content.
        int width = unbounded ? usedWidth + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize clamps the content height to what the height spec allows.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width with the same wrap rule as onMeasure; there is no unbounded case
        // here because layout always has a real width.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}

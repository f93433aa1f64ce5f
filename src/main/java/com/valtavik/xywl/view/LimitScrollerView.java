/*
 * Shows one adapter item at a time in a vertical LinearLayout and, once startScroll has been
 * called with more than one item, swaps in the next item every PERIOD ms so that it slides up from
 * below over DURATION ms, wrapping back to the first. setDataAdapter cancels any pending scroll
 * and shows item 0 but does not start scrolling, so callers follow it with startScroll. The
 * self-reposting scrollTask and currentIndex are the shared state: scrollToNext advances the
 * index, and onClick reads it to choose which list element to hand to the listener. Detaching from
 * the window cancels the pending task.
 */
package com.valtavik.xywl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 消息滚动：一次显示一条，每隔几秒向上滚动到下一条，循环显示。
 * 点击某条时把该条的数据交给 OnItemClickListener：条目 View 的 tag 是整个数据列表时交出正在显示的那一条，
 * 否则交出 tag 本身。
 */
public class LimitScrollerView extends LinearLayout implements View.OnClickListener {

    /** 数据适配器 */
    public interface LimitScrollAdapter {
        int getCount();

        View getView(int index);
    }

    /** 条目点击 */
    public interface OnItemClickListener {
        void onItemClick(Object obj);
    }

    private static final long PERIOD = 3000;   // 滚动间隔
    private static final long DURATION = 500;  // 滚动动画时长

    private LimitScrollAdapter adapter;
    private OnItemClickListener listener;
    private int currentIndex;                  // 正在显示的条目

    /**
     * Each run advances one item and posts itself again while there are at least two items;
     * startScroll and setDataAdapter remove the old post first, so only one post stays pending.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            if (adapter != null && adapter.getCount() > 1) {
                postDelayed(this, PERIOD);
            }
        }
    };

    public LimitScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据，显示第一条
     */
    public void setDataAdapter(LimitScrollAdapter adapter) {
        // Cancelling before the adapter is swapped stops an old post from advancing into the new
        // data with a stale index.
        removeCallbacks(scrollTask);
        this.adapter = adapter;
        currentIndex = 0;
        removeAllViews();
        if (adapter != null && adapter.getCount() > 0) {
            addItem(0);
        }
    }

    /**
     * 开始滚动（多于一条时）
     */
    public void startScroll() {
        removeCallbacks(scrollTask);
        if (adapter != null && adapter.getCount() > 1) {
            postDelayed(scrollTask, PERIOD);
        }
    }

    private void scrollToNext() {
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        // The index wraps around, so with 3 items it goes 0, 1, 2, 0.
        currentIndex = (currentIndex + 1) % adapter.getCount();
        removeAllViews();
        View itemView = addItem(currentIndex);
        // Y runs from 1 times the item's own height down to 0, so the new item starts one
        // item-height below and slides up into place while X stays put.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(DURATION);
        itemView.startAnimation(animation);
    }

    private View addItem(int index) {
        View itemView = adapter.getView(index);
        itemView.setOnClickListener(this);
        addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return itemView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            Object tag = v.getTag();
            // If the tag is a list, the element at the shown index is passed, so a 5-element tag
            // with currentIndex 2 yields element 2; a list shorter than the index, or a tag that
            // is not a list, is passed unchanged.
            listener.onItemClick(tag instanceof List && currentIndex < ((List) tag).size()
                    ? ((List) tag).get(currentIndex) : tag);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}

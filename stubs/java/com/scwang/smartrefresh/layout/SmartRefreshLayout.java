/*
 * Stand-in for SmartRefreshLayout 1.0.x com.scwang.smartrefresh.layout.SmartRefreshLayout
 * (not served by any registry). A layout around one content view (its first child): dragging the
 * content down from its top past a threshold calls the refresh listener, dragging it up from its
 * bottom calls the load-more listener; autoRefresh() calls the refresh listener on the next pass of
 * the main looper (so a listener set right after it is used). A started refresh / load-more lasts
 * until finishRefresh() / finishLoadmore(); no new one starts meanwhile.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    /** distance (px) the content has to move before release starts a refresh / load-more */
    private final float threshold;
    private float downY;
    /** 1: pulling down (refresh), -1: pulling up (load more), 0: no pull */
    private int dragDir;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !loading) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        loading = true;
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Direction of a pull of dy pixels that the content allows, or 0. */
    private int pullDirection(float dy) {
        View content = content();
        if (content == null || refreshing || loading) {
            return 0;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragDir = pullDirection(ev.getY() - downY);
                return dragDir != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDir = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragDir == 0) {
                    dragDir = pullDirection(dy);
                }
                if (dragDir != 0 && content != null) {
                    float offset = dy / 2;
                    content.setTranslationY(dragDir > 0 ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float offset = (ev.getY() - downY) / 2;
                if (content != null) {
                    content.setTranslationY(0);
                }
                int dir = dragDir;
                dragDir = 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dir > 0 && offset >= threshold) {
                        startRefresh();
                    } else if (dir < 0 && -offset >= threshold) {
                        startLoadmore();
                    }
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * Helpers for a SmartRefreshLayout's refresh animation and for focusing an EditText with the soft
 * keyboard shown.
 */
package com.valtavik.xywl.until;

import android.app.Activity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 界面小工具：刷新动画、软键盘
 */
public class UiUtils {

    /**
     * 显示刷新动画
     */
    public static void showLoadView(SmartRefreshLayout refreshLayout) {
        // A null layout is ignored, so callers need not check before calling.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 结束刷新和加载更多
     */
    public static void hideLoadView(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            // Both are finished so one call works whether a pull-to-refresh or a load-more is in
            // progress.
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        // Focusable in touch mode is needed for requestFocus to succeed on a touch screen.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Both the window flag and showSoftInput ask for the keyboard; the flag applies when the
        // window gains focus, while showSoftInput acts right away.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

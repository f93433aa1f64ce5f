/*
 * Builds a dropdown popup around a content view. The builder measures the view once, records its
 * height and wraps it in a focusable PopupWindow that closes on outside touches. The built object
 * then exposes that height and showAsDropDown. setView must be called before create, since create
 * measures the stored view.
 */
package com.valtavik.xywl.until;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出菜单（点外面关闭），用 PopupWindowBuilder 创建
 */
public class CustomPopWindow {

    private PopupWindow mPopupWindow;
    private int mHeight;

    private CustomPopWindow() {
    }

    /**
     * 内容的测量高度
     */
    public int getHeight() {
        return mHeight;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public static class PopupWindowBuilder {
        private View mContentView;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View contentView) {
            mContentView = contentView;
            return this;
        }

        public CustomPopWindow create() {
            CustomPopWindow popWindow = new CustomPopWindow();
            // Measuring with UNSPECIFIED specs lets the content report its natural height before
            // it is attached, so getHeight is known before the popup is shown.
            mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popWindow.mHeight = mContentView.getMeasuredHeight();
            PopupWindow window = new PopupWindow(mContentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Being focusable lets the popup receive key events such as back.
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            // A background drawable is set so that outside touches can dismiss the popup; the
            // transparent colour leaves the content's own look untouched.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popWindow.mPopupWindow = window;
            return popWindow;
        }
    }
}

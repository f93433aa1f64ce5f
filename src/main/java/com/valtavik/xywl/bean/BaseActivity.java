/*
 * Activity base that owns one loading dialog. The dialog is created by LazyUtil.showLoading on the
 * first showLoadView and reused afterwards.
 */
package com.valtavik.xywl.bean;

import android.app.Activity;
import android.app.Dialog;

import com.valtavik.xywl.until.LazyUtil;

/**
 * 页面基类：加载框
 */
public class BaseActivity extends Activity {

    private Dialog mLoadDialog;

    /**
     * 显示加载框
     */
    protected void showLoadView() {
        if (mLoadDialog == null) {
            mLoadDialog = LazyUtil.showLoading(this);
        }
        // The isFinishing check keeps the dialog off an activity that is closing, and the
        // isShowing check makes repeated calls harmless.
        if (!isFinishing() && !mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    protected void hideLoadView() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }
}

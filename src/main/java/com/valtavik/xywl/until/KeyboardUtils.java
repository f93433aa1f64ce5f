/*
 * Hides the soft keyboard for an activity's window, using the window token of its decor view.
 */
package com.valtavik.xywl.until;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

//隐藏本地键盘工具类

public class KeyboardUtils {

    public static void hideKeyboard(Activity context) {

        InputMethodManager imm = (InputMethodManager) context

                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Using the decor view's token hides the keyboard whichever view has focus; flag 0 means
        // no extra conditions.
        imm.hideSoftInputFromWindow(context.getWindow().getDecorView()

                .getWindowToken(), 0);

    }

}

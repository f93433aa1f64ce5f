/*
 * Debounces clicks across the whole app with one static timestamp: a call is accepted only if at
 * least 1000 ms have passed since the last accepted one.
 */
package com.valtavik.xywl.until;

public class checkClick{

    private static long mOldClickTime;
    private static final long CLICK_DELAY = 1000;

    public static boolean isClickEvent(){
        boolean isDeal = false;
        long newTime = System.currentTimeMillis();
        // Rejected calls leave mOldClickTime unchanged, so the window counts from the last
        // accepted click: accepted at t=0, a call at 600 is false and one at 1000 is true.
        if (( newTime - mOldClickTime) < CLICK_DELAY){
            isDeal = false;
        }else {
            isDeal = true;
            mOldClickTime = newTime;
        }
        return isDeal;
    }
}

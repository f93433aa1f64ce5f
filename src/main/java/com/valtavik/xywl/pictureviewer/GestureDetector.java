/*
 * Contract for a detector that consumes touch events, reports scaling, and notifies a registered
 * listener.
 */
package com.valtavik.xywl.pictureviewer;

import android.view.MotionEvent;

public interface GestureDetector {

	public abstract boolean onTouchEvent(MotionEvent ev);

	public abstract boolean isScaling();

	public abstract void setOnGestureListener(OnGestureListener listener);

}

package com.valtavik.xywl.pictureviewer;

/**
 * The listener interface for receiving scale, drag and fling gestures. It is
 * registered with a {@link GestureDetector} through its setOnGestureListener
 * method.
 */
public interface OnGestureListener {

	/**
	 * On scale.
	 * 
	 * @param scaleFactor
	 *            the scale factor
	 * @param focusX
	 *            the focus x
	 * @param focusY
	 *            the focus y
	 */
	public abstract void onScale(float scaleFactor, float focusX, float focusY);

	/**
	 * On drag.
	 * 
	 * @param dx
	 *            the dx
	 * @param dy
	 *            the dy
	 */
	public abstract void onDrag(float dx, float dy);

	/**
	 * On fling.
	 * 
	 * @param startX
	 *            the start x
	 * @param startY
	 *            the start y
	 * @param velocityX
	 *            the velocity x
	 * @param velocityY
	 *            the velocity y
	 */
	public abstract void onFling(float startX, float startY, float velocityX, float velocityY);
	
}

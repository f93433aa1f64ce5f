/*
 * Lets an ImageView be pinch-zoomed and dragged by driving its image matrix. The drawn matrix is
 * mBaseMatrix, which fits the drawable centred in the padded view, followed by mSuppMatrix, which
 * accumulates gesture scaling and translation. Touches go to ScaleDragDetector, which calls back
 * onScale and onDrag. Each callback updates mSuppMatrix, runs checkBounds to centre the image or
 * remove empty margins, and then sets the composed matrix on the view. update resets the gesture
 * part, and onGlobalLayout calls it whenever the view's size changes.
 */
package com.valtavik.xywl.pictureviewer;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放和拖动：图片先居中适应控件，再按手势缩放（1～3 倍）、拖动。
 * 换图后调用 update()。
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Scales are relative to the fitted size, so 1 is the fitted view and zooming out below the
     * fit is not possible.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final Matrix mBaseMatrix = new Matrix();   // 居中适应控件
    private final Matrix mSuppMatrix = new Matrix();   // 手势缩放、拖动
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch array reused to read mSuppMatrix values without allocating on every scale event.
     */
    private final float[] mValues = new float[9];
    /**
     * The last laid-out size starts at 0, so the first layout with a non-zero size triggers
     * update.
     */
    private int mLastWidth;
    private int mLastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mImageView.setOnTouchListener(this);
        // The layout listener lets update run once the view actually has a size.
        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mGestureDetector = new ScaleDragDetector(imageView);
        mGestureDetector.setOnGestureListener(this);
    }

    /**
     * 图片或控件大小变化后重新居中，缩放复位
     */
    public void update() {
        // The view only honours setImageMatrix under the MATRIX scale type.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        updateBaseMatrix();
        mSuppMatrix.reset();
        applyMatrix();
    }

    @Override
    public void onGlobalLayout() {
        if (mImageView.getWidth() != mLastWidth || mImageView.getHeight() != mLastHeight) {
            mLastWidth = mImageView.getWidth();
            mLastHeight = mImageView.getHeight();
            update();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no drawable the event is not consumed, so it passes on as usual.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        if (v.getParent() != null) {
            // 缩放或拖动时不让父控件拦截
            v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        mSuppMatrix.getValues(mValues);
        // Reading only the X scale works because every postScale here is uniform, and translations
        // do not change it.
        float scale = mValues[Matrix.MSCALE_X];
        // Example: current scale 2.5 and gesture factor 1.4 give 3.5, which is clamped to 3.0, so
        // the factor actually applied about the focus point is 3.0 / 2.5 = 1.2.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        float factor = target / scale;
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        checkBounds();
        applyMatrix();
    }

    @Override
    public void onDrag(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        checkBounds();
        applyMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // 不做惯性滑动
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable d = mImageView.getDrawable();
        int viewWidth = viewWidth();
        int viewHeight = viewHeight();
        // A missing drawable, a drawable with no intrinsic size, or a view not yet laid out leaves
        // the base matrix as identity.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER keeps the aspect ratio: a 2000x1000 drawable in a 1000x1000 view is scaled by 0.5
        // to 1000x500 and shifted down 250.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    // 图片比控件小时居中，比控件大时不留空边
    private void checkBounds() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The drawable's bounds are mapped through the full base-plus-gesture matrix to find where
        // the image currently sits.
        getDrawMatrix().mapRect(rect);
        mSuppMatrix.postTranslate(offset(rect.left, rect.right, viewWidth()), offset(rect.top, rect.bottom, viewHeight()));
    }

    private int viewWidth() {
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int viewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    /**
     * Returns the shift along one axis. With size 1000 and the image at 100..600, it is shorter
     * than the view, so the shift is (1000-500)/2-100 = 150, which centres it at 250..750. At
     * 200..1700 the shift is -200, closing the left gap. At -900..600 the shift is 400, closing
     * the right gap.
     */
    private static float offset(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    // 居中适应 + 手势缩放、拖动
    private Matrix getDrawMatrix() {
        // mDrawMatrix is reused, so the returned matrix is overwritten on the next call.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private void applyMatrix() {
        mImageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * 双指缩放 + 单指拖动
     */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector mScaleDetector;
        private OnGestureListener mListener;
        private float mLastX;
        private float mLastY;
        private boolean mDragging;

        ScaleDragDetector(View view) {
            mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    if (mListener != null) {
                        mListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    }
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees every event first, so isScaling is current when MOVE is
            // handled below.
            mScaleDetector.onTouchEvent(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    mDragging = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger ends dragging for the rest of the gesture; it resumes only
                    // on the next ACTION_DOWN, not when the fingers drop back to one.
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mDragging && !isScaling() && ev.getPointerCount() == 1 && mListener != null) {
                        // The drag reports the movement since the previous event, not since the
                        // touch began.
                        mListener.onDrag(ev.getX() - mLastX, ev.getY() - mLastY);
                    }
                    // The last position is updated even when no drag is reported, so the next
                    // reported delta does not jump.
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    break;
            }
            // Every event is consumed, so onTouch always returns true while a drawable is present.
            return true;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }
    }
}

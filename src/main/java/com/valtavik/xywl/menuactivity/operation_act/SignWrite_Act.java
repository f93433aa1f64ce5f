/*
 * Handwritten signature pad. The finger path is drawn into a white bitmap; "确定" puts that bitmap
 * into the static btMap, which ReceiverActivity and ReceiverAssistantActivity read after
 * RESULT_OK (they also call data.getExtras(), so the result Intent is never null).
 */
package com.valtavik.xywl.menuactivity.operation_act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.valtavik.xywl.until.ToastUtil;

/**
 * 手写签名
 */
public class SignWrite_Act extends Activity implements View.OnClickListener {
    /**
     * 签名图片，调用方在 RESULT_OK 后读取
     */
    public static Bitmap btMap;

    /**
     * The single drawing surface; onClick asks it whether anything was drawn, clears it and takes
     * its bitmap.
     */
    private SignView signView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_write);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        FrameLayout laySign = (FrameLayout) findViewById(R.id.laySign);
        Button btClearSign = (Button) findViewById(R.id.btClearSign);
        Button btSureSign = (Button) findViewById(R.id.btSureSign);
        titleText.setText("手写签名");
        signView = new SignView(this);
        laySign.addView(signView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        titleBack.setOnClickListener(this);
        btClearSign.setOnClickListener(this);
        btSureSign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.btClearSign:
                signView.clear();
                break;

            case R.id.btSureSign:
                // A single tap counts as a signature, because ACTION_UP sets the flag even when
                // there was no move.
                if (!signView.hasSign()) {
                    ToastUtil.showToast(this, "请先签名");
                    return;
                }
                // Set before setResult and finish, so the field already holds the image when the
                // caller handles RESULT_OK.
                btMap = signView.getBitmap();
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    /**
     * 签名板：手指轨迹画进白底位图
     */
    private static class SignView extends View {
        /**
         * A black, 6px, round-capped stroke is used both for the live path and when the path is
         * drawn into the bitmap.
         */
        private Paint paint = new Paint();
        private Path path = new Path();
        /**
         * bitmap holds the finished strokes, and path holds only the stroke in progress until
         * ACTION_UP draws it into the bitmap.
         */
        private Bitmap bitmap;
        private Canvas canvas;
        private boolean hasSign;
        /**
         * Previous touch point, used as the control point when smoothing the next segment.
         */
        private float lastX, lastY;

        SignView(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A zero size would make createBitmap throw, so the old bitmap is kept until a real
            // size arrives. Any resize makes a fresh white bitmap, which drops earlier strokes, so
            // hasSign is reset to match.
            if (w > 0 && h > 0) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                hasSign = false;
            }
        }

        @Override
        protected void onDraw(Canvas c) {
            super.onDraw(c);
            if (bitmap != null) {
                // Finished strokes are drawn first and the live path on top, so the current stroke
                // shows while the finger moves.
                c.drawBitmap(bitmap, 0, 0, null);
            }
            c.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The last point is the control point and the midpoint is the end; e.g. last
                    // (10,10) and now (20,30) end the segment at (15,20), which rounds off corners
                    // between touch samples.
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    hasSign = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // The line to the lift point closes the gap left by the midpoint curves, then
                    // the whole stroke goes into the bitmap and the path is emptied for the next
                    // stroke.
                    path.lineTo(x, y);
                    hasSign = true;
                    if (canvas != null) {
                        canvas.drawPath(path, paint);
                    }
                    path.reset();
                    break;
            }
            // Stored for every action, including DOWN, so the first MOVE curves from the
            // touch-down point.
            lastX = x;
            lastY = y;
            invalidate();
            // Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
            return true;
        }

        boolean hasSign() {
            // Also false before the first size change, when no bitmap exists yet.
            return hasSign && bitmap != null;
        }

        Bitmap getBitmap() {
            return bitmap;
        }

        void clear() {
            path.reset();
            if (canvas != null) {
                // Painting white over the existing bitmap keeps its size without allocating a new
                // one.
                canvas.drawColor(Color.WHITE);
            }
            hasSign = false;
            invalidate();
        }
    }
}

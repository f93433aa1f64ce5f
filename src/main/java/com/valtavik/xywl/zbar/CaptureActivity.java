/*
 * Camera scanner: the back camera's preview frames go through zxing (PlanarYUVLuminanceSource +
 * MultiFormatReader) until a bar or QR code is read; the text goes back as "qrCodeString" with
 * RESULT_OK. Back (title or key) returns RESULT_CANCELED. Without a usable camera the screen just
 * stays open.
 */
package com.valtavik.xywl.zbar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.xywl.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描条码/二维码
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView svCapture;
    private Camera camera;
    private MultiFormatReader reader;
    /**
     * Set only between surfaceCreated and surfaceDestroyed; onResume opens the camera only while a
     * surface exists.
     */
    private boolean hasSurface;
    /**
     * Once set, any frames still queued are ignored, so only one result is delivered.
     */
    private boolean decoded;
    /**
     * Stay zero until a camera has been opened, and onPreviewFrame skips frames until then.
     */
    private int previewWidth, previewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ImageView titleBack = (ImageView) findViewById(R.id.title_back);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        svCapture = (SurfaceView) findViewById(R.id.svCapture);
        titleText.setText("扫一扫");
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes zxing spend more time per frame in exchange for finding more codes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader = new MultiFormatReader();
        reader.setHints(hints);
        svCapture.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera(svCapture.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause and reopened on resume, because a device camera
        // can be held by only one client at a time.
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // Both surfaceCreated and onResume call this method, so the guard keeps a second call from
        // opening the camera twice.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open() returns null when the device has no back-facing camera.
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Parameters are read again so that the size reflects the camera after the focus
            // change has been applied.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            if (isPortrait()) {
                // Only the on-screen preview is rotated; the frame bytes stay in sensor
                // orientation, which is why onPreviewFrame rotates them itself.
                camera.setDisplayOrientation(90);
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // 没有摄像头或打不开时只显示界面
            e.printStackTrace();
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so that no frame is delivered to a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (decoded || data == null || previewWidth <= 0 || previewHeight <= 0) {
            return;
        }
        int width = previewWidth;
        int height = previewHeight;
        byte[] frame = data;
        if (isPortrait()) {
            // 竖屏时把亮度数据顺时针转 90 度，横着的条码才能读出
            frame = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    frame[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // After the turn, the old height becomes the image width and the old width becomes the
            // image height.
            width = previewHeight;
            height = previewWidth;
        }
        // The crop covers the whole frame; in landscape the full NV21 buffer is passed, but only
        // its first width×height luminance bytes are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            Result result = reader.decodeWithState(bitmap);
            onDecoded(result.getText());
        } catch (ReaderException e) {
            // 这一帧没有读到，继续下一帧
        } finally {
            // Resetting after every attempt, whether it succeeded or failed, clears the reader's
            // state between frames while keeping the hints that were set once in onCreate.
            reader.reset();
        }
    }

    private void onDecoded(String text) {
        // Set before finish() because frames already queued can still arrive before the activity
        // closes.
        decoded = true;
        Intent data = new Intent();
        data.putExtra("qrCodeString", text);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Both the title arrow and the back key end here, with no data.
        setResult(RESULT_CANCELED);
        finish();
    }
}

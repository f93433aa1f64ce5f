/*
 * Stand-in for photopicker's picker screen (com.foamtrace.photopicker.PhotoPickerActivity; the
 * library is not served by any registry). A translucent activity that opens the system's image
 * chooser (ACTION_GET_CONTENT image/*, plus the camera when asked), copies the chosen picture into
 * the app's cache directory and returns its path, RESULT_OK, in the ArrayList<String> extra
 * EXTRA_RESULT ("select_result"); RESULT_CANCELED when nothing was chosen.
 * Manifest: <activity android:name="com.foamtrace.photopicker.PhotoPickerActivity"
 *                     android:theme="@android:style/Theme.Translucent.NoTitleBar" />
 */
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Starts the chooser only when created without saved state, keeps the camera Uri across
 * recreation, and finishes after its single result.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";

    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAMERA_URI = "camera_uri";

    /** where the camera writes a new photo (a MediaStore entry), or null */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(pick, "选择图片");
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            cameraUri = newCameraUri();
            if (cameraUri != null) {
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == RESULT_OK) {
            Uri picked = data != null && data.getData() != null ? data.getData() : cameraUri;
            if (picked != null) {
                path = copyToCache(picked);
            }
        }
        if (cameraUri != null) {
            getContentResolver().delete(cameraUri, null, null);
        }
        if (path != null) {
            // Only one picture comes back, as a copy in the cache. The library's own screen shows
            // an image grid that allows several picks and returns the original files' paths.
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(path);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Uri newCameraUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // no storage access: the chooser offers the gallery only
            return null;
        }
    }

    /** Copies the picture into the cache directory; its path, or null when it cannot be read. */
    private String copyToCache(Uri uri) {
        String type = getContentResolver().getType(uri);
        String ext = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type) : null;
        File dir = new File(getCacheDir(), "photopicker");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "." + (ext != null ? ext : "jpg"));
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}

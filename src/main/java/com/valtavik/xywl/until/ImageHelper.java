/*
 * Wraps Glide image loading in fixed presets and adds a few image helpers. Each load call binds
 * its request to the given Activity through Glide.with. The overloads differ in source (drawable
 * id or string path/URL), scaling (centerCrop or fitCenter), disk cache strategy, a 0.3 thumbnail
 * pass, cross-fade, and the placeholder and error drawables. The remaining helpers clear Glide's
 * disk cache on a background thread, run a scale animation, and compress an image file to JPEG
 * under Constants.COMPRESS_PATH.
 */
package com.valtavik.xywl.until;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valtavik.xywl.R;
import com.valtavik.xywl.bean.Constants;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;

public class ImageHelper {
    /**
     * Loads a drawable resource, caches it on disk, cross-fades in, and crops it to fill the view.
     */
    public static void loadDrawableImg(Activity mActivity, int drawable, ImageView displayView) {
        Glide.with(mActivity).load(drawable).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().centerCrop()
                .into(displayView);
    }

    /**
     * Same as the id overload but scales the whole image to fit inside the view.
     */
    public static void loadDrawableImgFitCenter(Activity mActivity, int drawable, ImageView displayView) {
        Glide.with(mActivity).load(drawable).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().fitCenter()
                .into(displayView);
    }

    /**
     * The string is passed to Glide as a path or URL, with full disk caching and a crop to fill.
     */
    public static void loadDrawableImg(Activity mActivity, String drawable, ImageView displayView) {
        Glide.with(mActivity).load(drawable).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().centerCrop()
                .into(displayView);
    }

    public static void loadFitCenterDrawableImg(Activity mActivity, String drawable, ImageView displayView) {
        Glide.with(mActivity).load(drawable).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().fitCenter()
                .into(displayView);
    }

    /**
     * thumbnail(0.3f) first shows a 30%-size version; SOURCE caches only the original data, not
     * the resized result.
     */
    public static void loadUrlImg(Activity mActivity, String imgUrl, ImageView displayView) {
        Glide.with(mActivity).load(imgUrl).crossFade().centerCrop().thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(displayView);
    }

    /**
     * Nothing is written to the disk cache and no placeholder is set, so the view stays as it is
     * until the image arrives.
     */
    public static void loadUrlImgNoCacheNoDefaultImg(Activity mActivity, String imgUrl, ImageView displayView) {
        Glide.with(mActivity).load(imgUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(displayView);
    }

    public static void loadUrlImgFitCenter(Activity mActivity, String imgUrl, ImageView displayView) {
        // The photocamera drawable is shown both while loading and when the load fails.
        Glide.with(mActivity).load(imgUrl).crossFade().fitCenter().thumbnail(0.3f).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.photocamera).error(R.drawable.photocamera).into(displayView);
    }

    public static void loadUrlImgCenterCrop(Activity mActivity, String imgUrl, ImageView displayView) {
        // Disk cache off, so each call fetches the image again.
        Glide.with(mActivity).load(imgUrl).placeholder(R.drawable.photocamera).error(R.drawable.photocamera).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(displayView);
    }

    public static void loadGif(Activity mActivity, String imgUrl, ImageView displayView) {
        // Decodes the source as an animated GIF, with no placeholder.
        Glide.with(mActivity).load(imgUrl).asGif().into(displayView);
    }

    public static void loadUrlImgCenterCrop(Activity mActivity, int imgDrawable, ImageView displayView) {
        // Despite the Url name, this overload loads a drawable resource id.
        Glide.with(mActivity).load(imgDrawable).crossFade().centerCrop().thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photocamera)
                .error(R.drawable.photocamera).into(displayView);
    }


    public static void loadUrlImgCenterCrop(Activity mActivity, int defultImgDrawable, int imgDrawable,
                                            ImageView displayView) {
        // The caller's drawable is shown while loading, but a failure always shows photocamera.
        Glide.with(mActivity).load(imgDrawable).crossFade().centerCrop().thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defultImgDrawable).error(R.drawable.photocamera)
                .into(displayView);
    }


    public static void loadUrlImgCenterCrop(Activity mActivity, int defultImgDrawable, String imgUrl, ImageView displayView) {
        // The caller's drawable serves as both placeholder and error image.
        Glide.with(mActivity).load(imgUrl).crossFade().centerCrop().thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defultImgDrawable).error(defultImgDrawable)
                .into(displayView);
    }

    public static void loadUrlImgFitCenter(Activity mActivity, int defultImgDrawable, String imgUrl,
                                           ImageView displayView) {
        // Same as the overload above but fits the image inside the view instead of cropping.
        Glide.with(mActivity).load(imgUrl).crossFade().fitCenter().thumbnail(0.3f).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defultImgDrawable).error(defultImgDrawable).into(displayView);
    }

    public static void clearDiskCache(final Context context) {
        // Glide's clearDiskCache has to run off the main thread, so it gets a new thread; the
        // caller gets no signal when it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 动画效果缩放 zoomNum缩放的倍数
     *
     * @param img
     * @param zoomNum
     * @param Time
     * @param listener
     */
    public static void imgZoom(ImageView img, float zoomNum, int Time, AnimatorListenerAdapter listener) {
        // animator2会和animator一起开始
        ObjectAnimator animator = ObjectAnimator.ofFloat(img, "scaleX", 1f, zoomNum);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(img, "scaleY", 1f, zoomNum);
        AnimatorSet set = new AnimatorSet();
        // The set's duration applies to both animators, which scale from 1 to zoomNum together.
        // Example: zoomNum 1.2 and Time 300 grow the view by 20% over 300 ms.
        set.setDuration(Time).play(animator).with(animator2);
        set.start();
        // The listener is attached after start(); the set is still running, so later callbacks
        // such as its end still reach it.
        set.addListener(listener);
    }

    public static File compress(Context context, String fileName, File oldFile) {
        // Limits output to 1024x1920 at JPEG quality 80, written under COMPRESS_PATH with the
        // given file name.
        File newFile = new CompressHelper.Builder(context)
                .setMaxWidth(1024)
                .setMaxHeight(1920)
                .setQuality(80)
                .setFileName(fileName)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Constants.COMPRESS_PATH)
                .build().compressToFile(oldFile);
        return newFile;
    }

    public static String compress(Context context, String oldFilePath) {

        // The current millisecond time serves as the file name, so two calls in the same
        // millisecond produce the same name.
        String fileName = String.valueOf(System.currentTimeMillis());
        return compress(context, fileName, oldFilePath);
    }

    public static String compress(Context context, String fileName, String oldFilePath) {
        // Wraps the path in a File and returns the absolute path of the compressed copy.
        return compress(context, fileName, new File(oldFilePath)).getAbsolutePath();
    }
}

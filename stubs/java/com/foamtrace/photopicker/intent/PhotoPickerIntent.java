/*
 * Stand-in for photopicker com.foamtrace.photopicker.intent.PhotoPickerIntent (not served by any
 * registry): the Intent that starts PhotoPickerActivity (start it for a result; the chosen file
 * paths come back in the ArrayList<String> extra "select_result").
 */
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /** The picker returns one picture, as SINGLE asks. */
    public void setSelectModel(SelectModel model) {
    }

    /** Whether the chooser also offers taking a new photo with the camera. */
    public void setShowCarema(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }
}

/*
 * Stand-in for the iFlytek MSC SDK com.iflytek.cloud.ui.RecognizerDialogListener (not served by any
 * registry): told the results (isLast marks the final piece) or the error of a RecognizerDialog.
 */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}

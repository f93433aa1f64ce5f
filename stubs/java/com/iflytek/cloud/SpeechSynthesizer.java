/*
 * Stand-in for the iFlytek MSC SDK com.iflytek.cloud.SpeechSynthesizer (not served by any
 * registry): a speech synthesizer without a voice engine. startSpeaking logs the text (tag
 * "SpeechSynthesizer", with the voice parameters set) and then reports begin, full progress and
 * completion (no error) to the listener on the main looper. The InitListener is told 0 (ready).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static final String TAG = "SpeechSynthesizer";

    private final Map<String, String> parameters = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        Log.i(TAG, "speak " + parameters + ": " + text);
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int len = text == null ? 0 : text.length();
                    listener.onSpeakBegin();
                    listener.onBufferProgress(100, 0, len, null);
                    listener.onSpeakProgress(100, 0, len);
                    listener.onCompleted(null);
                }
            });
        }
        return 0;
    }
}

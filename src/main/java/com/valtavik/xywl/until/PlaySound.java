/*
 * Speaks text with a single shared TextToSpeech engine created on first use. Initialisation is
 * asynchronous, so the latest text waits in pending and is spoken from onInit once the engine is
 * ready. All reads and writes of the shared fields happen under the class lock.
 */
package com.valtavik.xywl.until;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * 语音播报（系统 TTS）
 */
public class PlaySound {

    private static TextToSpeech tts;
    private static boolean ready;
    private static String pending; // 等待播报的文字（TTS 初始化完成后播报）

    /**
     * 播报文字
     */
    public static synchronized void playMusic(Context context, String text) {
        // Only the newest text is kept; a call made before init finishes replaces the earlier
        // pending text.
        pending = text;
        if (tts == null) {
            tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    synchronized (PlaySound.class) {
                        // If init fails, ready stays false and later calls only store their text
                        // in pending.
                        ready = status == TextToSpeech.SUCCESS;
                        speakPending();
                    }
                }
            });
        }
        speakPending();
    }

    private static void speakPending() {
        if (ready && tts != null && pending != null) {
            // QUEUE_FLUSH cuts off anything still being spoken.
            tts.speak(pending, TextToSpeech.QUEUE_FLUSH, null);
            pending = null;
        }
    }
}

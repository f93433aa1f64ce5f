/*
 * Stand-in for the iFlytek MSC SDK com.iflytek.cloud.SpeechUtility (not served by any registry):
 * the SDK's start-up with the app id ("appid=..."). The speech stand-ins here need no engine, so
 * they work whether or not it was called.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        Log.d("SpeechUtility", "created with " + params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}

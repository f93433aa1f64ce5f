/*
 * Stand-in for the iFlytek MSC SDK com.iflytek.cloud.RecognizerResult (not served by any
 * registry): one piece of a dictation result, as the JSON text the recognizer delivers.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}

/*
 * Stand-in for the iFlytek MSC SDK com.iflytek.cloud.SpeechError (not served by any registry):
 * an error of a speech session, with its code.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

/*
 * Stand-in for xUtils 2 com.lidroid.xutils.exception.HttpException (not served by any registry):
 * the exception handed to RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}

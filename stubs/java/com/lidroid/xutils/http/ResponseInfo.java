/*
 * Stand-in for xUtils 2 com.lidroid.xutils.http.ResponseInfo (not served by any registry):
 * carries the response body text in `result`.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}

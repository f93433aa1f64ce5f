/*
 * Stand-in for xUtils 2 com.lidroid.xutils.http.callback.RequestCallBack (not served by any registry).
 * All methods are called on the main looper: onStart before the request, then onSuccess or onFailure.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}

/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils), which no registry serves.
 * Written from the app's calls: new HttpUtils() / new HttpUtils(timeoutMs),
 * configCurrentHttpCacheExpiry(long) and send(HttpMethod, url, RequestParams, RequestCallBack).
 * Real HTTP through okhttp3; the request runs on okhttp's background threads and the callback
 * is delivered on the main looper (see HttpHandler). When the system property "express.server"
 * is set (e.g. http://127.0.0.1:8080), every request goes to that origin with its own path and query.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpUtils {

    /** One client (connection pool and threads) shared by all instances; each instance sets its timeout. */
    private static final OkHttpClient BASE = new OkHttpClient();

    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    private final OkHttpClient client;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    /** The timeout (ms) applies to connecting, reading and writing. */
    public HttpUtils(int connTimeout) {
        client = BASE.newBuilder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /** This stand-in keeps no response cache: every request goes to the server, whatever the expiry. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    public <T> HttpHandler send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                RequestCallBack<T> callBack) {
        HttpHandler handler = new HttpHandler(client, method, url, params, callBack);
        handler.start();
        return handler;
    }
}

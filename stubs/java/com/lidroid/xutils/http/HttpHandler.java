/*
 * Stand-in for xUtils 2 com.lidroid.xutils.http.HttpHandler (not served by any registry):
 * one running request, returned by HttpUtils.send; cancel() stops it and no callback follows.
 * Builds the okhttp3 request from the RequestParams, runs it on okhttp's background threads and
 * posts onSuccess (body text in ResponseInfo.result) or onFailure to the main looper.
 * The system property "express.server" (an origin such as http://127.0.0.1:8080) replaces the
 * scheme, host and port of every URL; path and query stay.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * start turns the method, URL and RequestParams into an okhttp Request (buildRequest, which calls
 * buildBody only for POST) and enqueues it. Every outcome goes through fail or post, which reach
 * the callback on the main looper only if cancel has not been called by then. That includes a bad
 * URL or another build error and a non-2xx status, reported as "code message". A cancel that comes
 * before enqueue cancels the call without running it.
 */
public class HttpHandler {

    private final OkHttpClient client;
    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile Call call;

    public HttpHandler(OkHttpClient client, HttpRequest.HttpMethod method, String url, RequestParams params,
                       RequestCallBack callBack) {
        this.client = client;
        this.method = method;
        this.url = url;
        this.params = params != null ? params : new RequestParams();
        this.callBack = callBack;
    }

    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    /** Called by HttpUtils.send. */
    public void start() {
        Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            fail(new HttpException(e), e.getMessage());
            return;
        }
        call = client.newCall(request);
        if (cancelled) {
            call.cancel();
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    final String body = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) {
                        post(new Runnable() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void run() {
                                callBack.onSuccess(new ResponseInfo<Object>(body));
                            }
                        });
                    } else {
                        String msg = response.code() + " " + response.message();
                        fail(new HttpException(msg), msg);
                    }
                } catch (IOException e) {
                    fail(new HttpException(e), e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private Request buildRequest() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        String server = System.getProperty("express.server");
        if (server != null && server.length() > 0) {
            HttpUrl origin = HttpUrl.parse(server);
            if (origin == null) {
                throw new IllegalArgumentException("bad express.server: " + server);
            }
            urlBuilder.scheme(origin.scheme()).host(origin.host()).port(origin.port());
        }
        for (String[] q : params.queryParams) {
            urlBuilder.addQueryParameter(q[0], q[1]);
        }

        Headers.Builder headers = new Headers.Builder();
        for (String[] h : params.headers) {
            headers.addUnsafeNonAscii(h[0], h[1] != null ? h[1] : "");
        }

        RequestBody body = null;
        if (method == HttpRequest.HttpMethod.POST) {
            body = buildBody();
        }
        return new Request.Builder().url(urlBuilder.build()).headers(headers.build())
                .method(method.name(), body).build();
    }

    private RequestBody buildBody() {
        boolean multipart = false;
        for (Object[] p : params.bodyParams) {
            if (p[1] instanceof File) {
                multipart = true;
            }
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] p : params.bodyParams) {
                form.add((String) p[0], p[1] != null ? (String) p[1] : "");
            }
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] p : params.bodyParams) {
            if (p[1] instanceof File) {
                File file = (File) p[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                parts.addFormDataPart((String) p[0], file.getName(), RequestBody.create(mediaType, file));
            } else {
                parts.addFormDataPart((String) p[0], p[1] != null ? (String) p[1] : "");
            }
        }
        return parts.build();
    }

    private void fail(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    /** Runs r on the main looper unless the request was cancelled meanwhile. */
    private void post(final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    r.run();
                }
            }
        });
    }
}

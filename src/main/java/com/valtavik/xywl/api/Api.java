/*
 * Sends HTTP requests through one lazily created OkHttpClient and offers a single call, the
 * dictionary lookup. That call puts the dictionary code, group code and app language in the query,
 * and the stored login token and app version name in the headers. It then runs asynchronously, and
 * the Callback is invoked on OkHttp's worker thread, so UI work there has to be posted to the main
 * thread.
 */
package com.valtavik.xywl.api;

import android.content.Context;

import com.valtavik.xywl.bean.App;
import com.valtavik.xywl.helper.LanguageUtil;
import com.valtavik.xywl.until.LazyUtil;
import com.valtavik.xywl.until.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 接口请求（okhttp），回调在 okhttp 的线程
 */
public class Api {

    /** 数据字典 */
    private static final String QRY_DIC_DETAIL = "http://express.example/expressPlatform/express/sysDic/qryDicDetailByCode";

    private static OkHttpClient client;

    /**
     * Synchronized so that two first callers on different threads still create only one client;
     * both the connect and the read timeout are 10 seconds.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 查询数据字典（如问题件类型 PROBLEM_TYPE），返回 {resultCode, result:[{dvalue, paramcap}], errorMsg}
     */
    public static void QryCargoType(String dicCode, String groupCode, Callback callback) {
        // Uses App.getApp(), so it depends on App.onCreate having stored the instance.
        Context context = App.getApp();
        HttpUrl url = HttpUrl.parse(QRY_DIC_DETAIL).newBuilder()
                .addQueryParameter("groupCode", groupCode)
                .addQueryParameter("dicCode", dicCode)
                .addQueryParameter("lan", LanguageUtil.getLanConfig(context))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .header("token", SharedPreferencesUtil.getToken(context))
                .header("version", LazyUtil.getAppVersionName(context))
                .get()
                .build();
        // enqueue returns at once; the result and any failure arrive only through the callback.
        getClient().newCall(request).enqueue(callback);
    }
}

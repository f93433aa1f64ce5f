/*
 * Stand-in for xUtils 2 com.lidroid.xutils.http.RequestParams (not served by any registry).
 * Holds, in the order added, the headers, the query-string parameters and the body parameters
 * (text, or files: a file makes the body multipart/form-data, otherwise it is form-urlencoded).
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    final List<String[]> headers = new ArrayList<String[]>();
    final List<String[]> queryParams = new ArrayList<String[]>();
    /** name and value (String or File) */
    final List<Object[]> bodyParams = new ArrayList<Object[]>();

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String key, File file) {
        bodyParams.add(new Object[]{key, file});
    }
}

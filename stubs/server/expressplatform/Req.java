/*
 * Part of the expressPlatform backend stand-in (test code): one parsed request. Query string,
 * form-urlencoded and multipart bodies (text fields into params, files into files) are read into
 * params; a JSON body (the fir SDK's reports) into json.
 */
package expressplatform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Req {

    /** An uploaded file (multipart part with a file name). */
    public static final class Part {
        public final String contentType;
        public final byte[] data;

        Part(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** Path segments after the route, e.g. the {userNo} of notice/queryNoticeIndex/{userNo}. */
    public final List<String> tail;
    public final Headers headers;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    /** The JSON body, when there was one. */
    public JsonElement json;
    public final String token;
    /** The caller: the token's user, else (routes without token) the user named by userNo. */
    public JsonObject user;

    Req(HttpExchange ex, List<String> tail) throws IOException {
        this.tail = tail;
        this.headers = ex.getRequestHeaders();
        this.token = headers.getFirst("token");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = headers.getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                parseMultipart(body, boundary(headers.getFirst("Content-Type")));
            } else if (type.contains("json")) {
                json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    // ###################### reading parameters ######################

    /** The parameter, trimmed; "" when it was not sent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public int num(String name, int def) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long lng(String name, long def) {
        try {
            return Long.parseLong(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A parameter holding a JSON object (e.g. "order"). */
    public JsonObject obj(String name) {
        String v = str(name);
        if (v.isEmpty()) {
            throw new ExpressServer.Fail("参数" + name + "不能为空");
        }
        try {
            return new JsonParser().parse(v).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ExpressServer.Fail("参数" + name + "格式错误");
        }
    }

    /** A parameter holding a JSON array (e.g. "params", "orderIds"). */
    public JsonArray arr(String name) {
        String v = str(name);
        if (v.isEmpty()) {
            throw new ExpressServer.Fail("参数" + name + "不能为空");
        }
        try {
            return new JsonParser().parse(v).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ExpressServer.Fail("参数" + name + "格式错误");
        }
    }

    public String tail(int i) {
        return i < tail.size() ? tail.get(i) : "";
    }

    /** The caller; a refusal when nobody is known. */
    public JsonObject user() {
        if (user == null) {
            throw new ExpressServer.Fail("用户不存在");
        }
        return user;
    }

    /** http://host:port of this server as the caller reached it. */
    public String base() {
        String host = headers.getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    // ###################### parsing ######################

    private void parseForm(String s) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            params.put(k, v);
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String t = piece.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = t.substring(9);
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new ExpressServer.Fail("multipart 缺少 boundary");
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start < body.length && body[start] == '\r') {
                start++;
            }
            if (start < body.length && body[start] == '\n') {
                start++;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end > start && body[end - 1] == '\n') {
                end--;
            }
            if (end > start && body[end - 1] == '\r') {
                end--;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd <= end) {
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, Math.min(headerEnd + 4, end), end);
                String name = null;
                String fileName = null;
                String type = null;
                for (String line : head.split("\r?\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        name = attr(line, "name");
                        fileName = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                if (name != null) {
                    if (fileName != null) {
                        files.put(name, new Part(type, data));
                    } else {
                        params.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        for (String piece : line.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                String v = t.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

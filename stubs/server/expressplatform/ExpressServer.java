/*
 * Stand-in for the app's one backend, "expressPlatform" (test code, not shipped): a small HTTP
 * server (com.sun.net.httpserver) on the loopback address with an in-memory Store seeded from
 * seed.json beside this class.
 *
 * Routing is by path only, the host is ignored and repeated slashes are folded, so
 * http://api.example/expressPlatform/express//order/handInBills reaches the route
 * "expressPlatform/express/order/handInBills". A path longer than a route hands the rest to the
 * handler (Req.tail), e.g. notice/queryNoticeIndex/{userNo}. The routes are registered by area in
 * UserApi, OrderApi, WarehouseApi, RecordApi, MiscApi and FirApi; a new endpoint is one more
 * api("express/order/<verb>", handler) line in one of them.
 *
 * Requests: query string (GET), form-urlencoded or multipart bodies (xUtils RequestParams) are
 * read into Req.params (files into Req.files), JSON bodies (the fir SDK) into Req.json. Replies are
 * {"resultCode":1|0|-5,"errorMsg":..,"result":..}; 0 is a refusal with its reason, -5 a missing,
 * unknown or expired token on a route that needs one. Requests are served one at a time.
 */
package expressplatform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressServer {

    /** One endpoint: returns a reply (JsonElement) or a Raw body. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler: the reply is resultCode 0 with this message. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Fail(String msg) {
            super(msg);
        }
    }

    /** A reply that is not the JSON envelope (an image, a fir answer, an empty body). */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] data;

        public Raw(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }

        public static Raw json(int status, JsonElement json) {
            return new Raw(status, "application/json;charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Route {
        final Handler handler;
        final boolean auth;

        Route(Handler handler, boolean auth) {
            this.handler = handler;
            this.auth = auth;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;
    private HttpServer http;

    public ExpressServer() {
        this(Store.seeded());
    }

    public ExpressServer(Store store) {
        this.store = store;
        UserApi.register(this);
        OrderApi.register(this);
        WarehouseApi.register(this);
        RecordApi.register(this);
        MiscApi.register(this);
        FirApi.register(this);
    }

    // ###################### routing table ######################

    /** An endpoint under /expressPlatform/ that needs a valid "token" header. */
    public void api(String path, Handler h) {
        route("expressPlatform/" + path, true, h);
    }

    /** An endpoint under /expressPlatform/ that the app calls without a token. */
    public void open(String path, Handler h) {
        route("expressPlatform/" + path, false, h);
    }

    public void route(String path, boolean auth, Handler h) {
        routes.put(fold(path), new Route(h, auth));
    }

    /** Folds repeated slashes and drops the leading and trailing one. */
    public static String fold(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    // ###################### life cycle ######################

    /** Starts on the loopback address; port 0 takes a free port. */
    public synchronized ExpressServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(null);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080, the value for the "express.server" setting. */
    public String origin() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** What the server holds now (read it under synchronized(store) while the server runs). */
    public Store store() {
        return store;
    }

    // ###################### serving ######################

    private void serve(HttpExchange ex) throws IOException {
        String path = fold(URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8"));
        List<String> tail = new ArrayList<>();
        String p = path;
        Route route = routes.get(p);
        while (route == null && p.lastIndexOf('/') > 0) {
            int i = p.lastIndexOf('/');
            tail.add(0, p.substring(i + 1));
            p = p.substring(0, i);
            route = routes.get(p);
        }
        Object reply;
        try {
            if (route == null) {
                reply = Raw.json(404, fail("接口不存在: /" + path));
            } else {
                Req req = new Req(ex, tail);
                synchronized (store) {
                    req.user = store.userByToken(req.token);
                    if (route.auth && req.user == null) {
                        reply = expired();
                    } else {
                        if (req.user == null) {
                            req.user = store.user(req.str("userNo"));
                        }
                        try {
                            reply = route.handler.handle(req);
                        } catch (Fail f) {
                            reply = fail(f.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Raw.json(500, fail("服务器错误: " + e));
        }
        Raw raw = reply instanceof Raw ? (Raw) reply : Raw.json(200, (JsonElement) reply);
        String code = reply instanceof JsonObject && ((JsonObject) reply).has("resultCode")
                ? ((JsonObject) reply).get("resultCode").getAsString() : String.valueOf(raw.status);
        System.err.println("[express] " + ex.getRequestMethod() + " /" + path + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.data.length == 0 ? -1 : raw.data.length);
        if (raw.data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw.data);
            }
        }
        ex.close();
    }

    // ###################### replies ######################

    /** {"resultCode":1,"errorMsg":"","result":result} (result left out when null). */
    public static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 1);
        o.addProperty("errorMsg", "");
        if (result != null) {
            o.add("result", result);
        }
        return o;
    }

    public static JsonObject ok() {
        return ok((JsonElement) null);
    }

    public static JsonObject ok(Number result) {
        return ok(GSON.toJsonTree(result));
    }

    public static JsonObject ok(String result) {
        return ok(GSON.toJsonTree(result));
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 0);
        o.addProperty("errorMsg", msg);
        return o;
    }

    public static JsonObject expired() {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", -5);
        o.addProperty("errorMsg", "登录已过期，请重新登录");
        return o;
    }

    /** {"total":n,"list":[page]} for pageNo (1-based) and pageSize. */
    public static JsonObject page(List<JsonObject> rows, int pageNo, int pageSize) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            list.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.add("list", list);
        return o;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }
}

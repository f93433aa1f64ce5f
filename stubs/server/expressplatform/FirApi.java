/*
 * Part of the expressPlatform backend stand-in (test code): the fir.im / BugHD crash-report and
 * version-check service that the im.fir.sdk client (stubs/java/im/fir/sdk, ApiConfig) calls:
 *   POST /api/bughd/errors    an error report (JSON) -> kept in Store.firErrors
 *   POST /api/bughd/installs  an installation        -> Store.firInstalls
 *   POST /api/bughd/versions  a version started      -> Store.firVersions
 *   GET  /api/bughd/update    ?key&package&version_code: the update settings for the app
 *   GET  /api/apps/latest     ?key&app&version_code: the latest version of the app
 * (both answer {versionShort, update}).
 * A request without the SDK key is refused (HTTP 400); an app the service doesn't know gets an
 * empty answer.
 */
package expressplatform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static expressplatform.Store.integer;
import static expressplatform.Store.str;

final class FirApi {

    private FirApi() {
    }

    static void register(ExpressServer server) {
        final Store s = server.store();
        server.route("api/bughd/errors", false, r -> keep(s, r, s.firErrors));
        server.route("api/bughd/installs", false, r -> keep(s, r, s.firInstalls));
        server.route("api/bughd/versions", false, r -> keep(s, r, s.firVersions));
        server.route("api/apps/latest", false, r -> latest(s, r, "app", "id"));
        server.route("api/bughd/update", false, r -> latest(s, r, "package", "package"));
    }

    /**
     * The app whose member equals the query parameter param: its versionShort, and "update":
     * whether the caller's version_code is older than the app's version.
     */
    private static ExpressServer.Raw latest(Store s, Req r, String param, String member) {
        if (r.str("key").isEmpty()) {
            return refuse("missing key");
        }
        for (JsonObject app : s.firApps) {
            if (r.str(param).equals(str(app, member))) {
                JsonObject o = Store.pick(app, "versionShort");
                o.addProperty("update", r.num("version_code", 0) < integer(app, "version", 0));
                return ExpressServer.Raw.json(200, o);
            }
        }
        return new ExpressServer.Raw(200, "application/json;charset=UTF-8", new byte[0]);
    }

    private static ExpressServer.Raw keep(Store s, Req r, List<JsonObject> into) {
        JsonElement body = r.json;
        if (body == null || !body.isJsonObject() || str(body.getAsJsonObject(), "key").isEmpty()) {
            return refuse("missing key");
        }
        into.add(body.getAsJsonObject());
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(s.nextSeq()));
        return ExpressServer.Raw.json(201, o);
    }

    private static ExpressServer.Raw refuse(String why) {
        JsonObject o = new JsonObject();
        o.addProperty("message", why);
        return ExpressServer.Raw.json(400, o);
    }
}

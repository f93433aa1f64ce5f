/*
 * Part of the expressPlatform backend stand-in (test code): everything the server holds, in
 * memory, as JSON objects keyed the way the app's replies name them. Loaded from seed.json (beside
 * this class on the class path); times in the seed may be relative ("now", "now-40m", "now-2h",
 * "today 08:30", "-1d 14:00") and are turned into "yyyy-MM-dd HH:mm:ss" at load. The seed's
 * waybills are built by replaying their "ops" through the same Waybills logic the endpoints use.
 *
 * Tests read it through ExpressServer.store(): waybill(billNo), pack(pkgNo), user(userNo),
 * reservation(id), ... and the public collections.
 */
package expressplatform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    // users by userNo: userNo, password, userName, empNo, employeeId, empTel, actorIds (2 courier,
    // 3 centre, 4 both), editSignFlag, groupCode, nodeNo
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    // company groups by groupCode: compTel, webAddress, publicUrl, pubName, billNoPres[]
    public final Map<String, JsonObject> groups = new LinkedHashMap<>();
    // outlets by nodeNo: nodeNo, nodeName, groupCode, busiArea, regionNo, regionName, nodeAreaName
    public final Map<String, JsonObject> nodes = new LinkedHashMap<>();
    // waybills by billNo (Dengji keys + tspState, acptState, nodeNo/nodeName, tspGroup, trances...)
    public final Map<String, JsonObject> waybills = new LinkedHashMap<>();
    // packs by pkgNo: pkgNo, nodeNo, userNo, crtDate, state ("1" packed, "0" unpacked), bills[]
    public final Map<String, JsonObject> packs = new LinkedHashMap<>();
    public final List<JsonObject> reservations = new ArrayList<>();
    public final List<JsonObject> urges = new ArrayList<>();
    public final List<JsonObject> evaluations = new ArrayList<>();
    public final List<JsonObject> rewards = new ArrayList<>();
    public final List<JsonObject> scrambleOrders = new ArrayList<>();
    public final List<JsonObject> notices = new ArrayList<>();
    /** "userNo|noticeId" of each notice read. */
    public final Set<String> noticeReads = new HashSet<>();
    public final List<JsonObject> pushes = new ArrayList<>();
    public final List<JsonObject> srvOrders = new ArrayList<>();
    public final List<JsonObject> monthAccounts = new ArrayList<>();
    /** work classes (shifts) by groupCode: classId, className, startTime, endTime (HH:mm). */
    public final Map<String, JsonArray> workClasses = new LinkedHashMap<>();
    /** dictionaries by dicCode: [{dvalue, paramcap}]. */
    public final Map<String, JsonArray> dics = new LinkedHashMap<>();
    /** queryProblemList by type: [{problemCName}]. */
    public final Map<String, JsonArray> problemLists = new LinkedHashMap<>();
    public JsonArray cities = new JsonArray();
    /** The app's current version: version (a.b.c.d), remark, downPath. */
    public JsonObject version = new JsonObject();
    public String payUrl = "";
    public String rtbillRemark = "";
    public long billNoSeq;

    /** token -> userNo. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** uploaded avatars by userNo. */
    public final Map<String, Req.Part> avatars = new LinkedHashMap<>();
    /** sign-off pictures by billNo (receivedImage, chooseImage). */
    public final Map<String, Map<String, Req.Part>> signImages = new LinkedHashMap<>();

    // fir.im / BugHD service
    public final List<JsonObject> firApps = new ArrayList<>();
    public final List<JsonObject> firErrors = new ArrayList<>();
    public final List<JsonObject> firInstalls = new ArrayList<>();
    public final List<JsonObject> firVersions = new ArrayList<>();

    private long seq = 1000;

    // ###################### loading ######################

    public static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("expressplatform/seed.json not on the class path");
            }
            return fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Store fromJson(String seedJson) {
        Store s = new Store();
        JsonObject root = new JsonParser().parse(seedJson).getAsJsonObject();
        resolveTimes(root, System.currentTimeMillis());
        for (JsonElement e : root.getAsJsonArray("groups")) {
            s.groups.put(e.getAsJsonObject().get("groupCode").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("nodes")) {
            s.nodes.put(e.getAsJsonObject().get("nodeNo").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("users")) {
            s.users.put(e.getAsJsonObject().get("userNo").getAsString(), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("workClasses").entrySet()) {
            s.workClasses.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("dics").entrySet()) {
            s.dics.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("problemLists").entrySet()) {
            s.problemLists.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        s.cities = root.getAsJsonArray("cities");
        s.version = root.getAsJsonObject("version");
        s.payUrl = root.get("payUrl").getAsString();
        s.rtbillRemark = root.get("rtbillRemark").getAsString();
        s.billNoSeq = root.get("billNoSeq").getAsLong();
        addAll(s.reservations, root, "reservations");
        addAll(s.urges, root, "urges");
        addAll(s.evaluations, root, "evaluations");
        addAll(s.rewards, root, "rewards");
        addAll(s.scrambleOrders, root, "scrambleOrders");
        addAll(s.notices, root, "notices");
        addAll(s.pushes, root, "pushes");
        addAll(s.srvOrders, root, "srvOrders");
        addAll(s.monthAccounts, root, "monthAccounts");
        addAll(s.firApps, root, "firApps");
        for (JsonElement e : root.getAsJsonArray("noticeReads")) {
            s.noticeReads.add(e.getAsString());
        }
        for (JsonElement e : root.getAsJsonArray("waybills")) {
            Waybills.replay(s, e.getAsJsonObject());
        }
        return s;
    }

    private static void addAll(List<JsonObject> to, JsonObject root, String key) {
        for (JsonElement e : root.getAsJsonArray(key)) {
            to.add(e.getAsJsonObject());
        }
    }

    // ###################### accessors ######################

    public JsonObject user(String userNo) {
        return users.get(userNo);
    }

    public JsonObject userByToken(String token) {
        String userNo = token == null ? null : tokens.get(token);
        return userNo == null ? null : users.get(userNo);
    }

    /** The user whose member (empNo, employeeId) has this value, or null. */
    public JsonObject userWith(String member, String value) {
        for (JsonObject u : users.values()) {
            if (value.equals(str(u, member))) {
                return u;
            }
        }
        return null;
    }

    /** A new token for the user; the user's earlier tokens stop working. */
    public String issueToken(String userNo) {
        expireTokens(userNo);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userNo);
        return token;
    }

    public void expireTokens(String userNo) {
        tokens.values().removeIf(userNo::equals);
    }

    public JsonObject node(String nodeNo) {
        return nodeNo == null ? null : nodes.get(nodeNo);
    }

    public JsonObject nodeOf(JsonObject user) {
        JsonObject n = node(str(user, "nodeNo"));
        return n == null ? new JsonObject() : n;
    }

    public JsonObject groupOf(JsonObject user) {
        JsonObject g = groups.get(str(user, "groupCode"));
        return g == null ? new JsonObject() : g;
    }

    public JsonObject waybill(String billNo) {
        return billNo == null ? null : waybills.get(billNo);
    }

    /** The main waybill (not a sub bill) with this orderId. */
    public JsonObject waybillByOrderId(String orderId) {
        for (JsonObject w : waybills.values()) {
            if (orderId.equals(str(w, "orderId")) && str(w, "masterBillNo").isEmpty()) {
                return w;
            }
        }
        return null;
    }

    public JsonObject pack(String pkgNo) {
        return packs.get(pkgNo);
    }

    public JsonObject reservation(String id) {
        return byId(reservations, id);
    }

    public JsonObject urge(String id) {
        return byId(urges, id);
    }

    public JsonObject push(String id) {
        return byId(pushes, id);
    }

    public JsonObject scrambleOrder(String id) {
        return byId(scrambleOrders, id);
    }

    public static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (id != null && id.equals(str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    /** The work class (shift) of the group at that time of day, or null. */
    public JsonObject workClassAt(String groupCode, long ms) {
        JsonArray classes = workClasses.get(groupCode);
        if (classes == null) {
            return null;
        }
        String hm = new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(ms));
        for (JsonElement e : classes) {
            JsonObject c = e.getAsJsonObject();
            if (hm.compareTo(str(c, "startTime")) >= 0 && hm.compareTo(str(c, "endTime")) < 0) {
                return c;
            }
        }
        return null;
    }

    public synchronized long nextSeq() {
        return ++seq;
    }

    // ###################### undo for all-or-nothing batches ######################

    /** A copy of the waybills, packs and reservations to put back when a batch fails. */
    public Runnable snapshot() {
        final Map<String, JsonObject> w = copy(waybills);
        final Map<String, JsonObject> p = copy(packs);
        final List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : reservations) {
            r.add(o.deepCopy());
        }
        return () -> {
            waybills.clear();
            waybills.putAll(w);
            packs.clear();
            packs.putAll(p);
            reservations.clear();
            reservations.addAll(r);
        };
    }

    private static Map<String, JsonObject> copy(Map<String, JsonObject> m) {
        Map<String, JsonObject> c = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> e : m.entrySet()) {
            c.put(e.getKey(), e.getValue().deepCopy());
        }
        return c;
    }

    // ###################### JSON and time helpers ######################

    /** A member as text; "" when missing or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int integer(JsonObject o, String key, int def) {
        try {
            String s = str(o, key);
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double dbl(JsonObject o, String key) {
        try {
            String s = str(o, key);
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy of o with only the given members (missing ones left out). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                c.add(k, o.get(k).deepCopy());
            }
        }
        return c;
    }

    /** A copy of o without the given members. */
    public static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) {
            c.remove(k);
        }
        return c;
    }

    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String fmt(long ms) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).format(new Date(ms));
    }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" text; 0 when it is not one. */
    public static long ms(String text) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Millis of today's 00:00. */
    public static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static final Pattern DAY_TIME = Pattern.compile("^(today|-(\\d+)d) (\\d{1,2}):(\\d{2})$");
    private static final Pattern NOW = Pattern.compile("^now(?:-(\\d+)([mhd]))?$");

    /** Turns the seed's relative times into "yyyy-MM-dd HH:mm:ss" texts, everywhere in the tree. */
    static void resolveTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                String t = relative(v, now);
                if (t != null) {
                    m.setValue(new JsonPrimitive(t));
                } else {
                    resolveTimes(v, now);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                String t = relative(a.get(i), now);
                if (t != null) {
                    a.set(i, new JsonPrimitive(t));
                } else {
                    resolveTimes(a.get(i), now);
                }
            }
        }
    }

    private static String relative(JsonElement v, long now) {
        if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) {
            return null;
        }
        String s = v.getAsString();
        Matcher m = DAY_TIME.matcher(s);
        if (m.matches()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(now);
            if (m.group(2) != null) {
                c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(m.group(2)));
            }
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(3)));
            c.set(Calendar.MINUTE, Integer.parseInt(m.group(4)));
            c.set(Calendar.SECOND, 0);
            return fmt(c.getTimeInMillis());
        }
        m = NOW.matcher(s);
        if (m.matches()) {
            long back = 0;
            if (m.group(1) != null) {
                long n = Long.parseLong(m.group(1));
                back = n * ("m".equals(m.group(2)) ? 60000L : "h".equals(m.group(2)) ? 3600000L : 86400000L);
            }
            return fmt(now - back);
        }
        return null;
    }
}

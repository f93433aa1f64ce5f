/*
 * Part of the expressPlatform backend stand-in (test code): arrival, into and out of the
 * warehouse, packing and unpacking (each a result per submitted bill, "SUCCESS" or the reason),
 * the courier's dispatching count, work classes and the delivery assistant.
 */
package expressplatform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static expressplatform.ExpressServer.fail;
import static expressplatform.ExpressServer.ok;
import static expressplatform.Store.str;

final class WarehouseApi {

    private WarehouseApi() {
    }

    /** One bill of a batch: the reason it was refused, or null. */
    private interface Op {
        String apply(JsonObject user, String billNo, String pkgNo, long t);
    }

    /**
     * params = [{billNo, scanDate(, pkgNo)}] -> result = ["SUCCESS" | reason, ..]; an item without
     * pkgNo takes the request's pkgNo.
     */
    private static JsonObject batch(Req r, Op op) {
        JsonArray params = r.arr("params");
        if (params.size() == 0) {
            return fail("请添加单号");
        }
        JsonArray results = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : params) {
            String billNo = OrderApi.itemBillNo(e);
            String pkgNo = str(e.getAsJsonObject(), "pkgNo").trim();
            String why = billNo.isEmpty() ? "单号不能为空"
                    : op.apply(r.user(), billNo, pkgNo.isEmpty() ? r.str("pkgNo") : pkgNo, now);
            results.add(why == null ? "SUCCESS" : why);
        }
        return ok(results);
    }

    static void register(ExpressServer server) {
        final Store s = server.store();

        // LoadActivity: opCode 1093 arrival registration (到货登记)
        server.api("express/order/loadScan", r -> {
            if (!"1093".equals(r.str("opCode"))) {
                return fail("不支持的操作类型" + r.str("opCode"));
            }
            return batch(r, (u, billNo, pkgNo, t) -> Waybills.arrive(s, u, billNo, false, t));
        });

        // DaoHuoRuCang_Act: arrival into the warehouse (到货入仓)
        server.api("express/order/saveStorage", r -> batch(r, (u, billNo, pkgNo, t) -> Waybills.arrive(s, u, billNo, true, t)));

        // PaiJianChuCang_Act: out of the warehouse for delivery by the user (派件出仓)
        server.api("express/order/dispatchOutStorage", r -> batch(r, (u, billNo, pkgNo, t) -> Waybills.dispatch(s, u, billNo, t)));

        // SetPackageNewAct: params = [{billNo, scanDate, pkgNo}]; SetPackageAct: pkgNo + [{billNo, scanDate}]
        server.api("express/order/setPackage", r -> batch(r, (u, billNo, pkgNo, t) -> Waybills.pack(s, u, billNo, pkgNo, t)));

        // UnpackingNewAct: [{billNo, scanDate, pkgNo}]; UnpackingAct: [{billNo, scanDate}] (a pack number unpacks it all)
        server.api("express/order/unPackage", r -> batch(r, (u, billNo, pkgNo, t) -> Waybills.unpack(s, u, billNo, pkgNo, t)));

        // Main_NewActivity badge: the user's bills out for delivery (tspState 4)
        server.api("express/order/queryAllDispatchingCount", r -> {
            String userNo = str(r.user(), "userNo");
            int n = 0;
            for (JsonObject w : s.waybills.values()) {
                if (userNo.equals(str(w, "dispUserNo")) && "4".equals(Waybills.state(w))) {
                    n++;
                }
            }
            return ok(n);
        });

        // StatisticsActivity (batches): the work classes of the user's company
        server.api("express/order/queryBasWorkClass", r -> ok(workClasses(s, r.user())));

        // SendAssistant_NewAct: today's deliveries of the user in a work class, grouped by place
        server.api("express/order/queryAssistInfo", r -> {
            JsonObject u = r.user();
            String userNo = str(u, "userNo");
            long now = System.currentTimeMillis();
            String curClass = r.str("classId");
            if (curClass.isEmpty()) {
                curClass = str(s.workClassAt(str(u, "groupCode"), now), "classId");
            }
            JsonArray classes = workClasses(s, u);
            String curClassName = "";
            for (JsonElement c : classes) {
                if (curClass.equals(str(c.getAsJsonObject(), "classId"))) {
                    curClassName = str(c.getAsJsonObject(), "className");
                }
            }
            int todayToDispatch = 0;
            int curToDispatch = 0;
            int dispatched = 0;
            Map<String, List<JsonObject>> places = new LinkedHashMap<>();
            for (JsonObject w : s.waybills.values()) {
                JsonObject ev = Waybills.lastEvent(w, "9");
                String st = Waybills.state(w);
                if (!userNo.equals(str(w, "dispUserNo")) || ev == null || Store.ms(str(ev, "opTime")) < Store.today()
                        || !("4".equals(st) || "7".equals(st) || "8".equals(st))) {
                    continue;
                }
                boolean inClass = curClass.equals(str(ev, "classId"));
                if ("4".equals(st)) {
                    todayToDispatch++;
                    if (inClass) {
                        curToDispatch++;
                    }
                } else if ("8".equals(st)) {
                    dispatched++;
                }
                if (inClass) {
                    String key = Store.dbl(w, "destLat") + "," + Store.dbl(w, "destLong");
                    places.computeIfAbsent(key, k -> new ArrayList<>()).add(w);
                }
            }
            JsonArray points = new JsonArray();
            for (List<JsonObject> bills : places.values()) {
                JsonArray infos = new JsonArray();
                int state = 8;
                for (JsonObject w : bills) {
                    JsonObject o = Store.pick(Waybills.out(s, w), "billNo", "sendCont", "sendTel", "sendProvince",
                            "sendCity", "sendDistrict", "sendAddr", "destCont", "destTel", "destProvince", "destCity",
                            "destDistrict", "destAddr", "destLat", "destLong");
                    int st = Integer.parseInt(Waybills.state(w));
                    o.addProperty("tspState", st);
                    o.addProperty("paySide", Store.integer(w, "payside", 1));
                    infos.add(o);
                    state = st == 4 || state == 4 ? 4 : st == 7 || state == 7 ? 7 : 8;
                }
                JsonObject first = bills.get(0);
                JsonObject p = new JsonObject();
                p.addProperty("sendCont", str(first, "destCont"));
                p.addProperty("destLat", Store.dbl(first, "destLat"));
                p.addProperty("destLong", Store.dbl(first, "destLong"));
                p.addProperty("tspState", state);
                p.addProperty("state", 0);
                p.add("dispachOrderInfos", infos);
                points.add(p);
            }
            JsonObject res = new JsonObject();
            res.addProperty("curClass", curClass);
            res.addProperty("curClassName", curClassName);
            res.addProperty("curClassToDispatchCount", curToDispatch);
            res.addProperty("dispatchedCount", dispatched);
            res.addProperty("todayToDispatchCount", todayToDispatch);
            res.add("workClassInfoList", classes);
            res.add("dispatchAssistOrderInfoList", points);
            return ok(res);
        });
    }

    /** [{classId, className}] of the user's company. */
    static JsonArray workClasses(Store s, JsonObject user) {
        JsonArray a = new JsonArray();
        JsonArray classes = s.workClasses.get(str(user, "groupCode"));
        if (classes != null) {
            for (JsonElement c : classes) {
                a.add(Store.pick(c.getAsJsonObject(), "classId", "className"));
            }
        }
        return a;
    }
}

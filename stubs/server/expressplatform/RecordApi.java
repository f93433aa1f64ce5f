/*
 * Part of the expressPlatform backend stand-in (test code): records and statistics computed from
 * the waybills' trace entries (filtered by user, date range, work class and outlet), evaluations
 * and rewards.
 */
package expressplatform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static expressplatform.ExpressServer.fail;
import static expressplatform.ExpressServer.ok;
import static expressplatform.Store.dbl;
import static expressplatform.Store.integer;
import static expressplatform.Store.str;

final class RecordApi {

    private RecordApi() {
    }

    /** A waybill with the trace entry that put it in a record list. */
    private static final class Hit {
        final JsonObject bill;
        final JsonObject event;

        Hit(JsonObject bill, JsonObject event) {
            this.bill = bill;
            this.event = event;
        }
    }

    /**
     * The main bills with an op trace entry in [startTime, endTime): at the outlet qryNodeNo when
     * given, else done by the user; in the work class batchNo when given.
     */
    private static List<Hit> hits(Store s, Req r, String op) {
        JsonObject u = r.user();
        long start = r.lng("startTime", 0);
        long end = r.lng("endTime", Long.MAX_VALUE);
        if (end <= start) {
            throw new ExpressServer.Fail("开始日期不能大于结束日期");
        }
        String batchNo = r.str("batchNo");
        String nodeNo = r.str("qryNodeNo");
        String userNo = str(u, "userNo");
        List<Hit> hits = new ArrayList<>();
        for (JsonObject w : s.waybills.values()) {
            if (!str(w, "masterBillNo").isEmpty() || !w.has("trances")) {
                continue;
            }
            JsonObject found = null;
            for (JsonElement e : w.getAsJsonArray("trances")) {
                JsonObject ev = e.getAsJsonObject();
                long t = Store.ms(str(ev, "opTime"));
                if (!op.equals(str(ev, "op")) || t < start || t >= end) {
                    continue;
                }
                if (!batchNo.isEmpty() && !batchNo.equals(str(ev, "classId"))) {
                    continue;
                }
                JsonObject evNode = s.node(str(ev, "nodeNo"));
                if (evNode == null || !str(evNode, "groupCode").equals(str(u, "groupCode"))) {
                    continue;
                }
                if (nodeNo.isEmpty() ? userNo.equals(str(ev, "userNo")) : nodeNo.equals(str(ev, "nodeNo"))) {
                    found = ev;
                }
            }
            if (found != null) {
                hits.add(new Hit(w, found));
            }
        }
        hits.sort(Comparator.comparing((Hit h) -> str(h.event, "opTime")).reversed());
        return hits;
    }

    static void register(ExpressServer server) {
        final Store s = server.store();

        // StatisticsActivity: [{OPCODE, PS (bills), JS (pieces)}] for 1, 9 and 10
        server.api("express/order/queryOrderSumNum", r -> {
            JsonArray a = new JsonArray();
            for (String op : new String[]{"1", "9", "10"}) {
                int pieces = 0;
                List<Hit> hits = hits(s, r, op);
                for (Hit h : hits) {
                    pieces += integer(h.bill, "cargoCnt", 1);
                }
                JsonObject o = new JsonObject();
                o.addProperty("OPCODE", op);
                o.addProperty("PS", hits.size());
                o.addProperty("JS", pieces);
                a.add(o);
            }
            return ok(a);
        });

        // StatisticsDetailActivity (opCode 1/9/10), ShoujianRecordFrag2 (opCode 1): the bills
        server.api("express/order/queryOrderSumDetail", r -> {
            String opCode = r.str("opCode");
            if (!opCode.matches("1|9|10")) {
                return fail("不支持的统计类型" + opCode);
            }
            JsonArray a = new JsonArray();
            for (Hit h : hits(s, r, opCode)) {
                JsonObject w = h.bill;
                JsonObject o = new JsonObject();
                o.addProperty("billNo", str(w, "billNo"));
                o.addProperty("orderId", str(w, "orderId"));
                o.addProperty("cargoCnt", integer(w, "cargoCnt", 1));
                o.addProperty("fetchDt", Waybills.eventTime(w, "1"));
                o.addProperty("opTimeDis", Waybills.eventTime(w, "9"));
                o.addProperty("opTimeProb", Waybills.eventTime(w, "problem"));
                o.addProperty("rcvTime", Waybills.eventTime(w, "10"));
                for (String k : new String[]{"cod", "codFee", "advFee", "inusFee", "fee"}) {
                    o.addProperty(k, dbl(w, k));
                }
                o.addProperty("payside", integer(w, "payside", 1));
                a.add(o);
            }
            return ok(a);
        });

        // ShoujianRecordFrag (type 1: taken in), PaiJianRecordFrag (type 2: dispatched): paged
        server.api("express/order/queryOrderSumDetailNew", r -> {
            String op = "2".equals(r.str("type")) ? "9" : "1";
            List<JsonObject> rows = new ArrayList<>();
            for (Hit h : hits(s, r, op)) {
                JsonObject w = h.bill;
                JsonObject o = new JsonObject();
                o.addProperty("billNo", str(w, "billNo"));
                o.addProperty("fetchDtLast", Waybills.eventTime(w, "1"));
                o.addProperty("rcvTime", Waybills.eventTime(w, "10"));
                o.addProperty("nodeName", str(h.event, "nodeName"));
                o.addProperty("dispNodeName", str(w, "dispNodeName"));
                o.addProperty("sendCont", str(w, "sendCont"));
                o.addProperty("destCont", str(w, "destCont"));
                o.addProperty("cargo", str(w, "cargo"));
                o.addProperty("cargoCnt", integer(w, "cargoCnt", 1));
                for (String k : new String[]{"fee", "businessFee", "delFee", "tranFee", "receGoodsFee", "pkgFee",
                        "loadFee", "inusFee", "rebateFee"}) {
                    o.addProperty(k, dbl(w, k));
                }
                rows.add(o);
            }
            return ok(ExpressServer.page(rows, r.num("pageNo", 1), r.num("pageSize", 10)));
        });

        // MyEvaluate_Act: head (name, reward total, average score, picture, tags with counts)
        server.api("orderEval/queryMyEvalHead", r -> {
            JsonObject u = employee(s, r);
            String empNo = str(u, "empNo");
            double scores = 0;
            int n = 0;
            Map<String, Integer> tags = new LinkedHashMap<>();
            for (JsonObject e : s.evaluations) {
                if (!empNo.equals(str(e, "empNo"))) {
                    continue;
                }
                scores += dbl(e, "evalScore");
                n++;
                for (JsonElement t : e.getAsJsonArray("evalTags")) {
                    tags.merge(t.getAsString(), 1, Integer::sum);
                }
            }
            JsonArray tagArray = new JsonArray();
            for (Map.Entry<String, Integer> t : tags.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("evalTag", t.getKey());
                o.addProperty("count", String.valueOf(t.getValue()));
                tagArray.add(o);
            }
            JsonObject res = new JsonObject();
            res.addProperty("empName", str(u, "userName"));
            res.addProperty("rewardTotal", money(rewardTotal(s, empNo)));
            res.addProperty("averEvalScore", n == 0 ? "0" : String.format(Locale.ROOT, "%.1f", scores / n));
            res.addProperty("empImg", UserApi.headUrl(s, r, u));
            res.add("evalTags", tagArray);
            return ok(res);
        });

        // MyEvaluate_Act: the evaluations (all, or those with evalTag), newest first, paged
        server.api("orderEval/queryMyEvalInfo", r -> {
            String empNo = str(employee(s, r), "empNo");
            String tag = r.str("evalTag");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : s.evaluations) {
                if (empNo.equals(str(e, "empNo")) && (tag.isEmpty() || hasTag(e, tag))) {
                    rows.add(Store.pick(e, "custName", "evalContent", "evalScore", "evalTime", "headUrl", "rewardAmount"));
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "evalTime")).reversed());
            return ok(ExpressServer.page(rows, r.num("pageNo", 1), r.num("pageSize", 20)));
        });

        // MyWalte_Act: the rewards, newest first, paged
        server.api("appReward/queryMyRewardInfo", r -> {
            String empNo = str(employee(s, r), "empNo");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : s.rewards) {
                if (empNo.equals(str(e, "empNo"))) {
                    rows.add(Store.pick(e, "custName", "rewardTime", "headUrl", "rewardAmount", "anonymousTag"));
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "rewardTime")).reversed());
            return ok(ExpressServer.page(rows, r.num("pageNo", 1), r.num("pageSize", 20)));
        });
    }

    /** The employee named by empNo. */
    private static JsonObject employee(Store s, Req r) {
        JsonObject u = s.userWith("empNo", r.str("empNo"));
        if (u == null) {
            throw new ExpressServer.Fail("员工" + r.str("empNo") + "不存在");
        }
        return u;
    }

    private static boolean hasTag(JsonObject e, String tag) {
        for (JsonElement t : e.getAsJsonArray("evalTags")) {
            if (tag.equals(t.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static double rewardTotal(Store s, String empNo) {
        double sum = 0;
        for (JsonObject e : s.rewards) {
            if (empNo.equals(str(e, "empNo"))) {
                sum += dbl(e, "rewardAmount");
            }
        }
        return sum;
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }
}

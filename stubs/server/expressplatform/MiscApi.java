/*
 * Part of the expressPlatform backend stand-in (test code): notices, push messages, service
 * orders, reservations (orderPre), urges and grab orders.
 */
package expressplatform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static expressplatform.ExpressServer.fail;
import static expressplatform.ExpressServer.ok;
import static expressplatform.Store.integer;
import static expressplatform.Store.str;

final class MiscApi {

    private MiscApi() {
    }

    static void register(ExpressServer server) {
        final Store s = server.store();

        // ###################### notices of the user's company ######################

        // Main_NewActivity badge: {notRead}
        server.api("notice/queryNoticeIndex", r -> {
            JsonObject u = r.user();
            int notRead = 0;
            for (JsonObject n : notices(s, u)) {
                if (!s.noticeReads.contains(str(u, "userNo") + "|" + str(n, "id"))) {
                    notRead++;
                }
            }
            JsonObject res = new JsonObject();
            res.addProperty("notRead", notRead);
            return ok(res);
        });

        // AnnouncementAct: the notices, newest first; the user has now read them
        server.api("notice/queryNoticeList", r -> {
            JsonObject u = r.user();
            JsonArray a = new JsonArray();
            for (JsonObject n : notices(s, u)) {
                a.add(Store.pick(n, "noticeTitle", "noticeContent", "createDt"));
                s.noticeReads.add(str(u, "userNo") + "|" + str(n, "id"));
            }
            return ok(a);
        });

        // ###################### push messages ######################

        // AppointmentNotiAct: [{id, flag (0 unread, 1 read), pushContent, pushTitle}], newest first
        server.api("express/push/qryMyPushes", r -> {
            String userNo = str(r.user(), "userNo");
            JsonArray a = new JsonArray();
            for (int i = s.pushes.size() - 1; i >= 0; i--) {
                JsonObject p = s.pushes.get(i);
                if (userNo.equals(str(p, "userNo"))) {
                    a.add(Store.pick(p, "id", "flag", "pushContent", "pushTitle"));
                }
            }
            return ok(a);
        });

        // AppointmentNotiAct: pushId, type 1 read, 3 delete
        server.api("express/push/updateFlag", r -> {
            JsonObject p = s.push(r.str("pushId"));
            if (p == null || !str(p, "userNo").equals(str(r.user(), "userNo"))) {
                return fail("消息不存在");
            }
            switch (r.str("type")) {
                case "1":
                    p.addProperty("flag", 1);
                    return ok();
                case "3":
                    s.pushes.remove(p);
                    return ok();
                default:
                    return fail("不支持的标记类型" + r.str("type"));
            }
        });

        // NotificationActivity: the user's service orders [{state, custName, custMobile, custAddr, createDate}]
        server.api("express/push/qrySrvOrder", r -> {
            String userNo = str(r.user(), "userNo");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.srvOrders) {
                if (userNo.equals(str(o, "userNo"))) {
                    rows.add(Store.pick(o, "state", "custName", "custMobile", "custAddr", "createDate"));
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createDate")).reversed());
            return ok(ExpressServer.array(rows));
        });

        // ###################### reservations ######################

        // Main_NewActivity (badge: result.total), ReservationsAct: type 0 to pick up, 1 done, 2 transferred away
        server.api("WXpublic/orderPre/qryMyOrderPre", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : reservations(s, r.user(), r.num("type", 0))) {
                rows.add(Store.without(p, "userNo", "shiftFrom"));
            }
            return ok(ExpressServer.page(rows, r.num("pageNo", 1), r.num("pageSize", 10)));
        });

        // ReservationsAct tab badges: WSL (to pick up), YSL (done), YZK (transferred away)
        server.api("WXpublic/orderPre/qryMyOrderPreCount", r -> {
            JsonObject res = new JsonObject();
            res.addProperty("WSL", reservations(s, r.user(), 0).size());
            res.addProperty("YSL", reservations(s, r.user(), 1).size());
            res.addProperty("YZK", reservations(s, r.user(), 2).size());
            return ok(res);
        });

        // ReservationsAct: transfer a reservation to a colleague (toEmpId = employeeId)
        server.api("WXpublic/orderPre/shiftPreOrder", r -> {
            JsonObject u = r.user();
            JsonObject p = s.reservation(r.str("orderPreId"));
            if (p == null || !str(p, "userNo").equals(str(u, "userNo"))) {
                return fail("预约单不存在");
            }
            if (integer(p, "status", 0) >= 2) {
                return fail("预约单已处理");
            }
            if (integer(p, "shiftTag", 0) != 0) {
                return fail("转柯单不能再转");
            }
            JsonObject to = s.userWith("employeeId", r.str("toEmpId"));
            if (to == null || !str(to, "groupCode").equals(str(u, "groupCode"))) {
                return fail("请选择转柯人");
            }
            if (to == u) {
                return fail("不能转给自己");
            }
            p.addProperty("shiftFrom", str(u, "userNo"));
            p.addProperty("userNo", str(to, "userNo"));
            p.addProperty("shiftTag", 1);
            p.addProperty("status", 1);
            return ok();
        });

        // ReservationsAct: refuse a reservation transferred to the user; it goes back
        server.api("WXpublic/orderPre/rejectShiftPre", r -> {
            JsonObject u = r.user();
            JsonObject p = s.reservation(r.str("preId"));
            if (p == null || !str(p, "userNo").equals(str(u, "userNo"))) {
                return fail("预约单不存在");
            }
            if (integer(p, "shiftTag", 0) == 0 || str(p, "shiftFrom").isEmpty()) {
                return fail("该预约单不是转柯单");
            }
            p.addProperty("userNo", str(p, "shiftFrom"));
            p.addProperty("shiftTag", 0);
            p.remove("shiftFrom");
            return ok();
        });

        // RejectionActivity (no token): refuse a reservation with a reason
        server.open("WXpublic/orderPre/rejectPre", r -> {
            JsonObject u = r.user();
            JsonObject p = s.reservation(r.str("preId"));
            if (p == null || !str(p, "userNo").equals(str(u, "userNo"))) {
                return fail("预约单不存在");
            }
            if (integer(p, "status", 0) >= 2) {
                return fail("预约单已处理");
            }
            if (r.str("rejectReason").isEmpty()) {
                return fail("请选择拒绝原因");
            }
            p.addProperty("status", 3);
            p.addProperty("refusalReason", r.str("rejectReason"));
            return ok();
        });

        // ###################### urges ######################

        // Main_NewActivity, RushSendAct: {notDealCount, dealCount}
        server.api("urge/qryUrgeIndex", r -> {
            int notDeal = urges(s, r.user(), 0).size();
            int deal = urges(s, r.user(), 1).size();
            JsonObject res = new JsonObject();
            res.addProperty("notDealCount", notDeal);
            res.addProperty("dealCount", deal);
            return ok(res);
        });

        // RushSendAct: status 0 not handled / 1 handled, newest first, paged
        server.api("urge/qryMyUrgeInfo", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : urges(s, r.user(), r.num("status", 0))) {
                rows.add(Store.without(o, "userNo"));
            }
            return ok(ExpressServer.page(rows, r.num("pageNo", 1), r.num("pageSize", 10)));
        });

        // RushSendAct: handle an urge with a time slot (URGE_TIME caption)
        server.api("urge/dealWithUrge", r -> {
            JsonObject o = s.urge(r.str("id"));
            if (o == null || !str(o, "userNo").equals(str(r.user(), "userNo"))) {
                return fail("催件信息不存在");
            }
            if (integer(o, "status", 0) != 0) {
                return fail("该催件已处理");
            }
            if (r.str("time").isEmpty()) {
                return fail("请选择处理时间段");
            }
            o.addProperty("status", 1);
            o.addProperty("predictDealTime", r.str("time"));
            return ok();
        });

        // ###################### grab orders ######################

        // Main_NewActivity: the open grab orders of the company
        server.api("scrambleOrder/queryMyScrambleOrder", r -> {
            String groupCode = r.str("groupCode");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.scrambleOrders) {
                if (groupCode.equals(str(o, "groupCode")) && !o.has("takenBy")) {
                    rows.add(Store.pick(o, "id", "sendName", "sendTel", "sendProvince", "sendCity", "sendDistrict",
                            "sendDetailAddr", "destProvince", "destCity", "destDistrict", "destDetailAddr"));
                }
            }
            return ok(ExpressServer.array(rows));
        });

        // Main_NewActivity: grab scrambleMyOrder/{id}; the first grab makes it the user's reservation
        server.api("scrambleOrder/scrambleMyOrder", r -> {
            JsonObject u = r.user();
            JsonObject o = s.scrambleOrder(r.tail(0));
            if (o == null || !str(o, "groupCode").equals(str(u, "groupCode"))) {
                return fail("订单不存在");
            }
            if (o.has("takenBy")) {
                return fail("手慢了，该订单已被抢");
            }
            o.addProperty("takenBy", str(u, "userNo"));
            JsonObject p = new JsonObject();
            p.addProperty("id", "R" + s.nextSeq());
            p.addProperty("userNo", str(u, "userNo"));
            p.addProperty("status", 1);
            p.addProperty("shiftTag", 0);
            p.addProperty("createDt", Store.fmt(System.currentTimeMillis()));
            for (String k : new String[]{"sendName", "sendTel", "sendProvince", "sendCity", "sendDistrict",
                    "destName", "destTel", "destProvince", "destCity", "destDistrict", "cargo", "reserveFetchTime"}) {
                p.addProperty(k, str(o, k));
            }
            p.addProperty("sendAddr", str(o, "sendDetailAddr"));
            p.addProperty("destAddr", str(o, "destDetailAddr"));
            s.reservations.add(p);
            return ok();
        });
    }

    private static List<JsonObject> notices(Store s, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : s.notices) {
            if (str(n, "groupCode").equals(str(u, "groupCode"))) {
                rows.add(n);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createDt")).reversed());
        return rows;
    }

    /** type 0: held, not yet done (status 0/1); 1: held and done (2 picked, 3 refused, 4 cancelled); 2: transferred away. */
    private static List<JsonObject> reservations(Store s, JsonObject u, int type) {
        String userNo = str(u, "userNo");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : s.reservations) {
            boolean held = userNo.equals(str(p, "userNo"));
            int status = integer(p, "status", 0);
            boolean take = type == 2 ? !held && userNo.equals(str(p, "shiftFrom"))
                    : held && (type == 0 ? status < 2 : status >= 2);
            if (take) {
                rows.add(p);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createDt")));
        Collections.reverse(rows);
        return rows;
    }

    private static List<JsonObject> urges(Store s, JsonObject u, int status) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : s.urges) {
            if (str(u, "userNo").equals(str(o, "userNo")) && integer(o, "status", 0) == status) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "crtDt")).reversed());
        return rows;
    }
}

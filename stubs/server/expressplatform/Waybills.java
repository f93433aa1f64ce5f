/*
 * Part of the expressPlatform backend stand-in (test code): what happens to a waybill. Each
 * operation checks the bill's state and place, changes them and adds a trace entry (the
 * "trances" the order query shows); it returns null when done, else the reason it was refused.
 *
 * tspState (as OrderdetailAdapter names them): 0 新建 1 已收件 2 发车 3 到车 4 派件出仓 5 集包
 * 6 拆包 7 问题件 8 客户签收 9 交件. acptState: 0 still with the courier who took it, 1 handed in.
 * Trace op codes: "1" taken in (收件, statistics OPCODE 1), "9" dispatched (派件, OPCODE 9),
 * "10" signed (签收, OPCODE 10); others by name.
 */
package expressplatform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static expressplatform.Store.fmt;
import static expressplatform.Store.integer;
import static expressplatform.Store.str;

final class Waybills {

    private Waybills() {
    }

    /** Kept by the server only, never sent. */
    static final String[] INTERNAL = {"trances", "fetchUserNo", "dispUserNo", "storage", "problemSide"};
    /** Text members the app reads (Dengji, SubBillPrintInfoBean): "" when not set. */
    static final String[] TEXT = {"billNo", "masterBillNo", "orderId", "cargo", "cargoType", "cargoCnt", "weight",
            "grams", "volume", "fee", "declaredValue", "inusFee", "cod", "codFee", "advFee", "feeAccno", "sendCont",
            "sendName", "sendTel", "sendCardno", "sendProvince", "sendCity", "sendDistrict", "sendAddr", "destCont",
            "destTel", "destProvince", "destCity", "destDistrict", "destAddr", "dispNode", "dispNodeName", "nodeNo",
            "nodeName", "remark", "receiver", "receiveAddr", "tspState", "tspGroup", "sndDate", "fetchEmpno",
            "regionNo", "regionName", "nodeAreaName", "rtbillRemark", "operApplyDisFee"};
    /** Money members kept as number texts ("" and junk become "0"). */
    static final String[] MONEY = {"fee", "inusFee", "advFee", "cod", "codFee", "declaredValue"};
    static final String[] NUMBERS = {"tranFee", "delFee", "loadFee", "pkgFee", "receGoodsFee", "businessFee",
            "rebateFee", "destLat", "destLong", "sendLat", "sendLong"};
    /** Members of a registration (Dengji) kept on the phone only, set by the server or by other operations. */
    private static final Set<String> NOT_COPIED = new HashSet<>(Arrays.asList("type", "_id", "date", "imageFile",
            "scanDate", "subBillNos", "tspState", "receiver", "signatureTel", "receiveLat", "receiveLong",
            "receiveAddr", "exceptInfo", "problemType", "memo", "orderId", "feeDisFlag", "operApplyDisFee"));

    static String state(JsonObject w) {
        return str(w, "tspState");
    }

    private static boolean in(String state, String... allowed) {
        return Arrays.asList(allowed).contains(state);
    }

    /** Why a bill in this state can't take the operation. */
    static String deny(String state) {
        switch (state) {
            case "0":
                return "运单未收件";
            case "4":
                return "运单已派件出仓";
            case "5":
                return "运单已集包，请先拆包";
            case "7":
                return "问题件不能进行此操作";
            case "8":
                return "运单已签收";
            default:
                return "运单状态不允许此操作";
        }
    }

    // ###################### what the app gets ######################

    /** The waybill as the app reads it (Dengji / SubBillPrintInfoBean keys, defaults filled in). */
    static JsonObject out(Store s, JsonObject w) {
        JsonObject o = Store.without(w, INTERNAL);
        for (String k : TEXT) {
            if (!o.has(k) || o.get(k).isJsonNull()) {
                o.addProperty(k, "");
            }
        }
        for (String k : NUMBERS) {
            if (!o.has(k) || o.get(k).isJsonNull()) {
                o.addProperty(k, 0);
            }
        }
        int payside = integer(o, "payside", 1);
        o.addProperty("payside", payside == 0 ? 1 : payside);
        int pickupType = integer(o, "pickupType", 1);
        o.addProperty("pickupType", pickupType == 0 ? 1 : pickupType);
        o.addProperty("acptState", integer(o, "acptState", 0));
        o.addProperty("waybillType", integer(o, "waybillType", 0));
        JsonObject node = s.node(str(w, "dispNode"));
        if (node == null) {
            node = s.node(str(w, "nodeNo"));
        }
        if (node != null) {
            o.addProperty("regionNo", str(node, "regionNo"));
            o.addProperty("regionName", str(node, "regionName"));
            o.addProperty("nodeAreaName", str(node, "nodeAreaName"));
        }
        return o;
    }

    /** The trace for the order query: {nodeName, opertion, opTime, remark}, newest first. */
    static JsonArray trances(JsonObject w) {
        JsonArray all = w.getAsJsonArray("trances");
        JsonArray a = new JsonArray();
        for (int i = all == null ? -1 : all.size() - 1; i >= 0; i--) {
            a.add(Store.pick(all.get(i).getAsJsonObject(), "nodeName", "opertion", "opTime", "remark"));
        }
        return a;
    }

    /** The last trace entry with this op code, or null. */
    static JsonObject lastEvent(JsonObject w, String op) {
        JsonArray all = w.getAsJsonArray("trances");
        for (int i = all == null ? -1 : all.size() - 1; i >= 0; i--) {
            JsonObject e = all.get(i).getAsJsonObject();
            if (op.equals(str(e, "op"))) {
                return e;
            }
        }
        return null;
    }

    static String eventTime(JsonObject w, String op) {
        return str(lastEvent(w, op), "opTime");
    }

    private static void trace(Store s, JsonObject w, JsonObject user, String op, String opertion, String remark, long t) {
        JsonObject node = user == null ? new JsonObject() : s.nodeOf(user);
        JsonObject cls = user == null ? null : s.workClassAt(str(user, "groupCode"), t);
        JsonObject e = new JsonObject();
        e.addProperty("nodeName", str(node, "nodeName"));
        e.addProperty("opertion", opertion);
        e.addProperty("opTime", fmt(t));
        e.addProperty("remark", remark);
        e.addProperty("op", op);
        e.addProperty("userNo", str(user, "userNo"));
        e.addProperty("nodeNo", str(node, "nodeNo"));
        e.addProperty("classId", str(cls, "classId"));
        if (!w.has("trances")) {
            w.add("trances", new JsonArray());
        }
        w.getAsJsonArray("trances").add(e);
    }

    /** The bill is now at the user's outlet. */
    private static void moveTo(Store s, JsonObject w, JsonObject user) {
        JsonObject node = s.nodeOf(user);
        w.addProperty("nodeNo", str(node, "nodeNo"));
        w.addProperty("nodeName", str(node, "nodeName"));
    }

    /** Why the shipment data can't be taken (piece count, destination outlet), or null. */
    private static String invalid(Store s, JsonObject order) {
        if (order.has("cargoCnt") && !str(order, "cargoCnt").isEmpty() && integer(order, "cargoCnt", 0) <= 0) {
            return "件数不正确";
        }
        String dispNode = str(order, "dispNode");
        if (!dispNode.isEmpty() && s.node(dispNode) == null) {
            return "目的网点" + dispNode + "不存在";
        }
        return null;
    }

    /** Money as number texts, the piece count (1 when not given) and the destination outlet's name. */
    private static void tidy(Store s, JsonObject w) {
        for (String k : MONEY) {
            w.addProperty(k, money(str(w, k)));
        }
        w.addProperty("cargoCnt", String.valueOf(integer(w, "cargoCnt", 1)));
        w.addProperty("dispNodeName", str(s.node(str(w, "dispNode")), "nodeName"));
    }

    static String money(String v) {
        try {
            double d = Double.parseDouble(v.trim());
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        } catch (RuntimeException e) {
            return "0";
        }
    }

    // ###################### taking a bill in ######################

    static List<String> subBillNos(JsonObject order) {
        List<String> subs = new ArrayList<>();
        JsonElement e = order.get("subBillNos");
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String sub = x.getAsString().trim();
                if (!sub.isEmpty()) {
                    subs.add(sub);
                }
            }
        }
        return subs;
    }

    /**
     * Registration / acceptance (收件) by the user: a new bill, or a 新建 (e-order) bill taken in.
     * order holds the Dengji members the app sends; subBillNos become sub bills.
     */
    static String register(Store s, JsonObject user, JsonObject order, long t) {
        String billNo = str(order, "billNo").trim();
        if (billNo.isEmpty()) {
            return "运单号不能为空";
        }
        JsonObject w = s.waybill(billNo);
        if (w != null && !"0".equals(state(w))) {
            return editable(w, user, order) ? edit(s, user, w, order, t) : "运单号" + billNo + "已存在";
        }
        if (s.packs.containsKey(billNo)) {
            return "运单号" + billNo + "已用作包号";
        }
        String why = invalid(s, order);
        if (why != null) {
            return why;
        }
        List<String> subs = subBillNos(order);
        Set<String> seen = new HashSet<>();
        for (String sub : subs) {
            if (sub.equals(billNo)) {
                return "子单号不能与主单号相同";
            }
            if (!seen.add(sub)) {
                return "子单号" + sub + "重复";
            }
            if (s.waybill(sub) != null) {
                return "子单号" + sub + "已存在";
            }
        }
        if (w == null) {
            w = new JsonObject();
            s.waybills.put(billNo, w);
        }
        for (Map.Entry<String, JsonElement> e : order.entrySet()) {
            JsonElement v = e.getValue();
            if (NOT_COPIED.contains(e.getKey()) || v.isJsonNull()
                    || (v.isJsonPrimitive() && v.getAsString().isEmpty() && w.has(e.getKey()))) {
                continue;
            }
            w.add(e.getKey(), v.deepCopy());
        }
        tidy(s, w);
        String orderId = str(w, "orderId");
        if (orderId.isEmpty()) {
            orderId = str(order, "orderId");
            if (orderId.isEmpty() || s.waybillByOrderId(orderId) != null) {
                orderId = "D" + s.nextSeq();
            }
        }
        w.addProperty("orderId", orderId);
        w.addProperty("billNo", billNo);
        w.addProperty("masterBillNo", "");
        w.addProperty("waybillType", 0);
        w.addProperty("tspState", "1");
        w.addProperty("acptState", integer(user, "actorIds", 2) == 3 ? 1 : 0);
        w.addProperty("fetchUserNo", str(user, "userNo"));
        w.addProperty("fetchEmpno", str(user, "empNo"));
        w.addProperty("sndDate", fmt(t));
        w.addProperty("tspGroup", "");
        moveTo(s, w, user);
        JsonArray subArray = new JsonArray();
        for (String sub : subs) {
            subArray.add(sub);
        }
        w.add("subBillNos", subArray);
        trace(s, w, user, "1", "已收件", "", t);
        for (String sub : subs) {
            s.waybills.put(sub, child(w, sub));
        }
        JsonObject pre = s.reservation(str(order, "preOrderId"));
        if (pre != null) {
            pre.addProperty("status", 2);
            pre.addProperty("orderNo", billNo);
        }
        return null;
    }

    /**
     * The courier sends again a bill he took in and has not handed in, naming its orderId
     * (Delivery_Act's edit opens the registration form on it): the registration is changed.
     */
    private static boolean editable(JsonObject w, JsonObject user, JsonObject order) {
        return "1".equals(state(w)) && integer(w, "acptState", 0) == 0 && str(w, "masterBillNo").isEmpty()
                && str(w, "fetchUserNo").equals(str(user, "userNo"))
                && !str(order, "orderId").isEmpty() && str(order, "orderId").equals(str(w, "orderId"));
    }

    /** Changes the shipment data of a registration (sub bills, state and place stay). */
    private static String edit(Store s, JsonObject user, JsonObject w, JsonObject order, long t) {
        String why = invalid(s, order);
        if (why != null) {
            return why;
        }
        for (Map.Entry<String, JsonElement> e : order.entrySet()) {
            JsonElement v = e.getValue();
            boolean noPlace = e.getKey().matches("(send|dest)(Lat|Long)") && Store.dbl(order, e.getKey()) == 0;
            if (!NOT_COPIED.contains(e.getKey()) && !v.isJsonNull() && !(v.isJsonPrimitive() && v.getAsString().isEmpty())
                    && !noPlace) {
                w.add(e.getKey(), v.deepCopy());
            }
        }
        tidy(s, w);
        trace(s, w, user, "edit", "修改登记", "", t);
        return null;
    }

    /** A sub bill of the main bill w: the same shipment data, one piece. */
    private static JsonObject child(JsonObject w, String sub) {
        JsonObject c = Store.without(w, "subBillNos");
        c.addProperty("billNo", sub);
        c.addProperty("masterBillNo", str(w, "billNo"));
        c.addProperty("cargoCnt", "1");
        return c;
    }

    /** Sub bill entry (SubScan_Act): one more sub bill for a main bill. */
    static String addSub(Store s, JsonObject main, String sub) {
        if (sub.isEmpty()) {
            return "子单号不能为空";
        }
        if (sub.equals(str(main, "billNo"))) {
            return "子单号不能与主单号相同";
        }
        if (s.waybill(sub) != null) {
            return "子单号" + sub + "已存在";
        }
        s.waybills.put(sub, child(main, sub));
        if (!main.has("subBillNos") || !main.get("subBillNos").isJsonArray()) {
            main.add("subBillNos", new JsonArray());
        }
        main.getAsJsonArray("subBillNos").add(sub);
        return null;
    }

    /** A customer's electronic order not yet taken in (tspState 0 新建). */
    static void create(Store s, JsonObject order, long t) {
        JsonObject w = new JsonObject();
        for (Map.Entry<String, JsonElement> e : order.entrySet()) {
            if (!NOT_COPIED.contains(e.getKey())) {
                w.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        w.addProperty("orderId", str(order, "orderId").isEmpty() ? "D" + s.nextSeq() : str(order, "orderId"));
        w.addProperty("tspState", "0");
        w.addProperty("acptState", 0);
        trace(s, w, null, "create", "新建", "", t);
        s.waybills.put(str(order, "billNo"), w);
    }

    static List<JsonObject> children(Store s, JsonObject w) {
        List<JsonObject> c = new ArrayList<>();
        for (JsonObject x : s.waybills.values()) {
            if (str(w, "billNo").equals(str(x, "masterBillNo"))) {
                c.add(x);
            }
        }
        return c;
    }

    // ###################### hand-in ######################

    private static String ownedNotHanded(JsonObject user, JsonObject w) {
        if (!str(user, "userNo").equals(str(w, "fetchUserNo"))) {
            return "运单" + str(w, "billNo") + "不是当前用户收的件";
        }
        if (integer(w, "acptState", 0) == 1) {
            return "运单" + str(w, "billNo") + "已交件";
        }
        return null;
    }

    /** The courier hands a bill (and its sub bills) in to the outlet (交件). */
    static String handIn(Store s, JsonObject user, JsonObject w, long t) {
        String why = ownedNotHanded(user, w);
        if (why != null) {
            return why;
        }
        List<JsonObject> all = children(s, w);
        all.add(0, w);
        for (JsonObject x : all) {
            x.addProperty("acptState", 1);
            if ("1".equals(state(x))) {
                x.addProperty("tspState", "9");
            }
            trace(s, x, user, "handIn", "交件", "", t);
        }
        return null;
    }

    /** The courier deletes a bill not yet handed in (and its sub bills). */
    static String delete(Store s, JsonObject user, JsonObject w) {
        String why = ownedNotHanded(user, w);
        if (why != null) {
            return why;
        }
        for (JsonObject c : children(s, w)) {
            s.waybills.remove(str(c, "billNo"));
        }
        s.waybills.remove(str(w, "billNo"));
        return null;
    }

    // ###################### warehouse ######################

    /**
     * Arrival registration (到货登记, loadScan opCode 1093) or, with storage, into the user's
     * warehouse (到货入仓): the bill is now at the user's outlet.
     */
    static String arrive(Store s, JsonObject user, String billNo, boolean storage, long t) {
        JsonObject w = s.waybill(billNo);
        if (w == null) {
            return "运单不存在";
        }
        String st = state(w);
        boolean here = "3".equals(st) && str(user, "nodeNo").equals(str(w, "nodeNo"));
        if (here && (!storage || integer(w, "storage", 0) == 1)) {
            return storage ? "运单已入仓" : "运单已到货";
        }
        if (!in(st, "1", "2", "3", "6", "7", "9")) {
            return deny(st);
        }
        moveTo(s, w, user);
        w.addProperty("tspState", "3");
        w.addProperty("storage", storage ? 1 : 0);
        trace(s, w, user, storage ? "inStorage" : "arrive", storage ? "到货入仓" : "到车", "", t);
        return null;
    }

    /** Out of the warehouse for delivery by the user (派件出仓). */
    static String dispatch(Store s, JsonObject user, String billNo, long t) {
        JsonObject w = s.waybill(billNo);
        if (w == null) {
            return "运单不存在";
        }
        String st = state(w);
        if (!in(st, "1", "3", "6", "7", "9")) {
            return deny(st);
        }
        moveTo(s, w, user);
        w.addProperty("tspState", "4");
        w.addProperty("storage", 0);
        w.addProperty("dispUserNo", str(user, "userNo"));
        trace(s, w, user, "9", "派件出仓", "派件员：" + str(user, "userName"), t);
        return null;
    }

    /** Into the pack pkgNo (集包); a new or emptied pack number opens a pack at the user's outlet. */
    static String pack(Store s, JsonObject user, String billNo, String pkgNo, long t) {
        if (pkgNo.isEmpty()) {
            return "包号不能为空";
        }
        if (s.waybill(pkgNo) != null) {
            return "包号不能与运单号相同";
        }
        JsonObject w = s.waybill(billNo);
        if (w == null) {
            return "运单不存在";
        }
        String st = state(w);
        if ("5".equals(st) && pkgNo.equals(str(w, "tspGroup"))) {
            return "运单已在包" + pkgNo + "中";
        }
        if (!in(st, "1", "3", "6", "9")) {
            return deny(st);
        }
        JsonObject p = s.pack(pkgNo);
        if (p != null && "1".equals(str(p, "state")) && !str(user, "nodeNo").equals(str(p, "nodeNo"))) {
            return "包号" + pkgNo + "已在其他网点使用";
        }
        if (p == null || !"1".equals(str(p, "state"))) {
            p = new JsonObject();
            p.addProperty("pkgNo", pkgNo);
            p.addProperty("nodeNo", str(user, "nodeNo"));
            p.addProperty("userNo", str(user, "userNo"));
            p.addProperty("crtDate", fmt(t));
            p.addProperty("state", "1");
            p.add("bills", new JsonArray());
            s.packs.put(pkgNo, p);
        }
        p.getAsJsonArray("bills").add(billNo);
        moveTo(s, w, user);
        w.addProperty("tspState", "5");
        w.addProperty("tspGroup", pkgNo);
        w.addProperty("storage", 0);
        trace(s, w, user, "pack", "集包", "包号：" + pkgNo, t);
        return null;
    }

    /**
     * Unpacking (拆包): billNo is a bill in a pack (pkgNo, when given, must be its pack), or a pack
     * number, which releases every bill in it.
     */
    static String unpack(Store s, JsonObject user, String billNo, String pkgNo, long t) {
        JsonObject p = s.pack(billNo);
        if (p != null && s.waybill(billNo) == null) {
            if (!"1".equals(str(p, "state"))) {
                return "包号" + billNo + "已拆包";
            }
            for (JsonElement b : p.getAsJsonArray("bills").deepCopy()) {
                release(s, user, s.waybill(b.getAsString()), t);
            }
            return null;
        }
        JsonObject w = s.waybill(billNo);
        if (w == null) {
            return "运单不存在";
        }
        if (!"5".equals(state(w))) {
            return "运单未集包";
        }
        if (!pkgNo.isEmpty() && !pkgNo.equals(str(w, "tspGroup"))) {
            return "运单不在包" + pkgNo + "中";
        }
        release(s, user, w, t);
        return null;
    }

    private static void release(Store s, JsonObject user, JsonObject w, long t) {
        String pkgNo = str(w, "tspGroup");
        JsonObject p = s.pack(pkgNo);
        if (p != null) {
            JsonArray bills = p.getAsJsonArray("bills");
            for (int i = bills.size() - 1; i >= 0; i--) {
                if (bills.get(i).getAsString().equals(str(w, "billNo"))) {
                    bills.remove(i);
                }
            }
            if (bills.size() == 0) {
                p.addProperty("state", "0");
            }
        }
        moveTo(s, w, user);
        w.addProperty("tspState", "6");
        w.addProperty("tspGroup", "");
        trace(s, w, user, "unpack", "拆包", "包号：" + pkgNo, t);
    }

    // ###################### problem and sign-off ######################

    /** A problem bill (问题件): order has billNo, exceptInfo (reason), problemType, memo. */
    static String problem(Store s, JsonObject user, JsonObject order, String side, long t) {
        JsonObject w = s.waybill(str(order, "billNo").trim());
        if (w == null) {
            return "运单不存在";
        }
        String st = state(w);
        if (in(st, "0", "8")) {
            return deny(st);
        }
        String reason = str(order, "exceptInfo").trim();
        if (reason.isEmpty()) {
            return "问题原因不能为空";
        }
        w.addProperty("tspState", "7");
        w.addProperty("exceptInfo", reason);
        w.addProperty("problemType", str(order, "problemType"));
        w.addProperty("memo", str(order, "memo"));
        w.addProperty("problemSide", side);
        String remark = (str(order, "problemType") + " " + reason + " " + str(order, "memo")).trim();
        trace(s, w, user, "problem", "问题件", remark, t);
        return null;
    }

    /** Sign-off (客户签收): order has billNo, receiver (may be empty) and what the signing screen sends. */
    static String sign(Store s, JsonObject user, JsonObject order, long t) {
        JsonObject w = s.waybill(str(order, "billNo").trim());
        if (w == null) {
            return "运单不存在";
        }
        String st = state(w);
        if (!in(st, "1", "2", "3", "4", "6", "7", "9")) {
            return deny(st);
        }
        // the app asks for no signer; a sign-off saved on the phone (type 9) keeps none
        String receiver = str(order, "receiver").trim();
        int payside = integer(order, "payside", 0);
        if (payside > 0) {
            w.addProperty("payside", payside);
        }
        for (String k : new String[]{"feeAccno", "receiveLat", "receiveLong", "receiveAddr", "destCardno", "memo"}) {
            if (!str(order, k).isEmpty()) {
                w.addProperty(k, str(order, k));
            }
        }
        String tel = str(order, "destTel").isEmpty() ? str(order, "signatureTel") : str(order, "destTel");
        if (!tel.isEmpty()) {
            w.addProperty("signatureTel", tel);
        }
        w.addProperty("receiver", receiver);
        w.addProperty("tspState", "8");
        trace(s, w, user, "10", "客户签收", "签收人：" + (receiver.isEmpty() ? tel : receiver), t);
        return null;
    }

    // ###################### seed ######################

    /** Builds a seed waybill: {"order":{..}, "ops":[{"op":"register","by":"1001","at":"now-2h"},..]}. */
    static void replay(Store s, JsonObject seed) {
        JsonObject order = seed.getAsJsonObject("order");
        String billNo = str(order, "billNo");
        for (JsonElement e : seed.getAsJsonArray("ops")) {
            JsonObject op = e.getAsJsonObject();
            JsonObject user = s.user(str(op, "by"));
            long t = Store.ms(str(op, "at"));
            String why;
            switch (str(op, "op")) {
                case "create":
                    create(s, order, t);
                    why = null;
                    break;
                case "register":
                    why = register(s, user, order, t);
                    break;
                case "handIn":
                    why = handIn(s, user, s.waybill(billNo), t);
                    break;
                case "arrive":
                    why = arrive(s, user, billNo, false, t);
                    break;
                case "inStorage":
                    why = arrive(s, user, billNo, true, t);
                    break;
                case "dispatch":
                    why = dispatch(s, user, billNo, t);
                    break;
                case "pack":
                    why = pack(s, user, billNo, str(op, "pkgNo"), t);
                    break;
                case "problem":
                    op.addProperty("billNo", billNo);
                    why = problem(s, user, op, "1", t);
                    break;
                case "sign":
                    op.addProperty("billNo", billNo);
                    why = sign(s, user, op, t);
                    break;
                default:
                    why = "unknown op";
            }
            if (why != null) {
                throw new IllegalStateException("seed waybill " + billNo + " " + op + ": " + why);
            }
        }
    }
}

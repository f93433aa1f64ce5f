/*
 * Part of the expressPlatform backend stand-in (test code): waybills — registration and
 * acceptance, queries, printing, hand-in, sign-off, problem bills, changes, payment.
 */
package expressplatform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static expressplatform.ExpressServer.fail;
import static expressplatform.ExpressServer.ok;
import static expressplatform.Store.integer;
import static expressplatform.Store.str;

final class OrderApi {

    private OrderApi() {
    }

    static void register(ExpressServer server) {
        final Store s = server.store();

        // Main_NewActivity: the order and its trace for OrderDetailActivity ({order, trances})
        server.api("express/order/orderQuery", r -> {
            JsonObject w = s.waybill(r.str("billNo"));
            if (w == null) {
                return fail("未查询到运单" + r.str("billNo"));
            }
            JsonObject reply = ok();
            reply.add("order", Waybills.out(s, w));
            reply.add("trances", Waybills.trances(w));
            return reply;
        });

        // sign-off, refusal, registration and update screens: the waybill as "order"
        server.api("express/order/orderInfo", r -> {
            JsonObject w = s.waybill(r.str("billNo"));
            if (w == null) {
                return fail("运单" + r.str("billNo") + "不存在");
            }
            JsonObject reply = ok();
            reply.add("order", Waybills.out(s, w));
            return reply;
        });

        // TransportReceipt_Act (order = Gson of Dengji), Distinguish_Act (order = {"billNo":..})
        server.api("express/order/acceptPkgNoImage", r -> {
            String why = Waybills.register(s, r.user(), r.obj("order"), System.currentTimeMillis());
            return why == null ? ok() : fail(why);
        });

        // Localupload_Act: params = [Dengji..] saved on the phone; all or none are taken
        server.api("express/order/localAcceptOrRecv", r -> {
            JsonArray params = r.arr("params");
            if (params.size() == 0) {
                return fail("没有要上传的数据");
            }
            Runnable undo = s.snapshot();
            List<String> errors = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (JsonElement e : params) {
                JsonObject dj = e.getAsJsonObject();
                boolean signOff = integer(dj, "type", 0) == 9; // ReceiverActivity's 暂存
                String why = signOff ? Waybills.sign(s, r.user(), dj, now) : Waybills.register(s, r.user(), dj, now);
                if (why != null) {
                    errors.add(str(dj, "billNo") + "：" + why);
                }
            }
            if (!errors.isEmpty()) {
                undo.run();
                return fail(String.join("；", errors));
            }
            return ok();
        });

        // SubScan_Act: billNo (main bill), params = [{billNo, scanDate}] sub bills; a result per item
        server.api("express/order/acceptPkgDetail", r -> {
            JsonObject main = s.waybill(r.str("billNo"));
            if (main == null) {
                return fail("主单号" + r.str("billNo") + "不存在");
            }
            if (!str(main, "masterBillNo").isEmpty()) {
                return fail(r.str("billNo") + "是子单号");
            }
            JsonArray results = new JsonArray();
            for (JsonElement e : r.arr("params")) {
                String why = Waybills.addSub(s, main, itemBillNo(e));
                results.add(why == null ? "SUCCESS" : why);
            }
            return ok(results);
        });

        // WayBillAct: params = [{billNo, cargoCnt, scanDate}] taken in by number; a result per item
        server.api("express/order/acceptWayBills", r -> {
            JsonArray results = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement e : r.arr("params")) {
                JsonObject order = new JsonObject();
                order.addProperty("billNo", itemBillNo(e));
                if (e.getAsJsonObject().has("cargoCnt")) {
                    order.addProperty("cargoCnt", str(e.getAsJsonObject(), "cargoCnt"));
                }
                String why = Waybills.register(s, r.user(), order, now);
                results.add(why == null ? "SUCCESS" : why);
            }
            return ok(results);
        });

        // TransportReceipt_Act: a new electronic bill number (company prefix + sequence, 9 digits)
        server.api("express/order/getBillNo", r -> {
            JsonObject g = s.groupOf(r.user());
            JsonArray pres = g.getAsJsonArray("billNoPres");
            String prefix = pres == null || pres.size() == 0 ? "" : pres.get(0).getAsString();
            String billNo;
            do {
                String n = String.valueOf(++s.billNoSeq);
                StringBuilder b = new StringBuilder(prefix);
                for (int i = prefix.length() + n.length(); i < 9; i++) {
                    b.append('0');
                }
                billNo = b.append(n).toString();
            } while (s.waybills.containsKey(billNo) || s.packs.containsKey(billNo));
            return ok(billNo);
        });

        // print screens: result.orderList = the main bill, its sub bills and its return bill
        server.api("express/order/queryPrintOrderDetail", r -> {
            JsonObject w = s.waybill(r.str("billNo"));
            if (w == null) {
                return fail("运单" + r.str("billNo") + "不存在");
            }
            if (!str(w, "masterBillNo").isEmpty()) {
                w = s.waybill(str(w, "masterBillNo"));
            }
            JsonArray list = new JsonArray();
            list.add(Waybills.out(s, w));
            for (JsonObject c : Waybills.children(s, w)) {
                list.add(Waybills.out(s, c));
            }
            if (integer(w, "askRtbill", 0) == 1) {
                list.add(returnBill(s, w));
            }
            JsonObject res = new JsonObject();
            res.add("orderList", list);
            return ok(res);
        });

        // Delivery_Act, print screens: orderIds = ["..",..]; opType 0 hand in, 1 delete; all or none
        server.api("express/order/handInBills", r -> {
            JsonArray ids = r.arr("orderIds");
            if (ids.size() == 0) {
                return fail("请选择运单");
            }
            boolean delete = "1".equals(r.str("opType"));
            Runnable undo = s.snapshot();
            List<String> errors = new ArrayList<>();
            for (JsonElement e : ids) {
                JsonObject w = s.waybillByOrderId(e.getAsString());
                String why = w == null ? "订单" + e.getAsString() + "不存在"
                        : delete ? Waybills.delete(s, r.user(), w)
                        : Waybills.handIn(s, r.user(), w, System.currentTimeMillis());
                if (why != null) {
                    errors.add(why);
                }
            }
            if (!errors.isEmpty()) {
                undo.run();
                return fail(String.join("；", errors));
            }
            return ok();
        });

        // Delivery_Act: the user's bills not yet handed in ({list:[{billNo, crtDate, orderId}]})
        server.api("express/order/qryNotAcceptBills", r -> {
            String userNo = str(r.user(), "userNo");
            int acceptState = r.num("acceptState", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : s.waybills.values()) {
                if (userNo.equals(str(w, "fetchUserNo")) && str(w, "masterBillNo").isEmpty()
                        && integer(w, "acptState", 0) == acceptState) {
                    JsonObject o = new JsonObject();
                    o.addProperty("billNo", str(w, "billNo"));
                    o.addProperty("crtDate", str(w, "sndDate"));
                    o.addProperty("orderId", str(w, "orderId"));
                    rows.add(o);
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "crtDate")).reversed());
            return ok(ExpressServer.page(rows, 1, Math.max(1, rows.size())));
        });

        // ReceiverActivity, ReceiverAssistantActivity: multipart userNo, order (JSON), receivedImage, chooseImage
        server.api("express/order/receivedPkgByImage", r -> {
            JsonObject order = r.obj("order");
            String why = Waybills.sign(s, r.user(), order, System.currentTimeMillis());
            if (why != null) {
                return fail(why);
            }
            Map<String, Req.Part> images = new LinkedHashMap<>();
            for (String name : new String[]{"receivedImage", "chooseImage"}) {
                if (r.files.containsKey(name)) {
                    images.put(name, r.files.get(name));
                }
            }
            s.signImages.put(str(order, "billNo").trim(), images);
            return ok();
        });

        // Rejection_Act (type 2), Rejection_Salesman_Activity (type 1): order = {billNo, exceptInfo, problemType, memo..}
        server.api("express/order/rejectionPkg", r -> {
            String why = Waybills.problem(s, r.user(), r.obj("order"), r.str("type"), System.currentTimeMillis());
            return why == null ? ok() : fail(why);
        });

        // UpdataRegister_Activity: a new weight for a bill
        server.api("express/order/updateRegister", r -> {
            JsonObject w = s.waybill(r.str("billNo"));
            if (w == null) {
                return fail("运单不存在");
            }
            if ("8".equals(Waybills.state(w))) {
                return fail("运单已签收，不能修改");
            }
            double weight;
            try {
                weight = Double.parseDouble(r.str("weight"));
            } catch (NumberFormatException e) {
                weight = -1;
            }
            if (weight <= 0) {
                return fail("重量不正确");
            }
            w.addProperty("weight", r.str("weight"));
            return ok();
        });

        // UpdataRegister_Activity: apply for a fee adjustment; the bill then carries feeDisFlag 1 and the code
        server.api("express/order/applyDisFee", r -> {
            JsonObject w = s.waybill(r.str("billNo"));
            if (w == null) {
                return fail("运单不存在");
            }
            if (integer(w, "feeDisFlag", 0) == 1) {
                return fail("已申请调整费用，申请码" + str(w, "operApplyDisFee"));
            }
            w.addProperty("feeDisFlag", 1);
            w.addProperty("operApplyDisFee", String.format("%06d", s.nextSeq() % 1000000));
            return ok();
        });

        // PayDetialAct: the amounts of an order and the payment QR content
        server.api("express/order/qryQrCode", r -> {
            JsonObject w = s.waybillByOrderId(r.str("orderId"));
            if (w == null) {
                return fail("订单" + r.str("orderId") + "不存在");
            }
            double sum = Store.dbl(w, "fee") + Store.dbl(w, "inusFee") + Store.dbl(w, "advFee") + Store.dbl(w, "cod");
            if (sum <= 0) {
                return fail("该订单没有需要支付的费用");
            }
            JsonObject res = new JsonObject();
            res.addProperty("fee", RecordApi.money(Store.dbl(w, "fee")));
            res.addProperty("inusFee", RecordApi.money(Store.dbl(w, "inusFee")));
            res.addProperty("advFee", RecordApi.money(Store.dbl(w, "advFee")));
            res.addProperty("cod", RecordApi.money(Store.dbl(w, "cod")));
            res.addProperty("sumAmount", RecordApi.money(sum));
            res.addProperty("code_url", s.payUrl + "?orderId=" + str(w, "orderId") + "&amount=" + RecordApi.money(sum));
            res.addProperty("paySide", integer(w, "payside", 1));
            return ok(res);
        });

        // month account (月结) lookup: cardNo -> contact, phone, address
        server.api("express/order/qryConTactByCardNoSysAccount", r -> {
            String cardNo = r.str("cardNo");
            if (cardNo.isEmpty()) {
                return fail("月结账号不能为空");
            }
            for (JsonObject a : s.monthAccounts) {
                if (cardNo.equals(str(a, "cardNo")) && str(a, "groupCode").equals(str(r.user(), "groupCode"))) {
                    return ok(Store.pick(a, "defaultContactor", "tel", "address"));
                }
            }
            return fail("未查询到月结账号" + cardNo);
        });
    }

    /** The number of a submitted item {"billNo":..}. */
    static String itemBillNo(JsonElement e) {
        return str(e.getAsJsonObject(), "billNo").trim();
    }

    /** The return receipt (回单) of a bill that asks for one: it goes back from receiver to sender. */
    private static JsonObject returnBill(Store s, JsonObject w) {
        JsonObject o = Waybills.out(s, w);
        for (String[] pair : new String[][]{{"sendCont", "destCont"}, {"sendTel", "destTel"},
                {"sendProvince", "destProvince"}, {"sendCity", "destCity"}, {"sendDistrict", "destDistrict"},
                {"sendAddr", "destAddr"}}) {
            JsonElement a = o.get(pair[0]);
            o.add(pair[0], o.get(pair[1]));
            o.add(pair[1], a);
        }
        o.addProperty("billNo", str(w, "billNo") + "-R");
        o.addProperty("masterBillNo", str(w, "billNo"));
        o.addProperty("waybillType", 1);
        o.addProperty("cargoCnt", "1");
        o.addProperty("rtbillRemark", s.rtbillRemark);
        return o;
    }
}

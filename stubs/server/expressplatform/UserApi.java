/*
 * Part of the expressPlatform backend stand-in (test code): login, version, the user's own data
 * (profile, avatar, password), colleagues and outlets, dictionaries and other lookups.
 */
package expressplatform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static expressplatform.ExpressServer.fail;
import static expressplatform.ExpressServer.ok;
import static expressplatform.Store.integer;
import static expressplatform.Store.str;

final class UserApi {

    private UserApi() {
    }

    static void register(ExpressServer server) {
        final Store s = server.store();

        // LoginActivity: user = {"userNo","password","deviceId"} (Gson of bean.User), lan, deviceInfo
        server.open("express/login", r -> {
            JsonObject login = r.obj("user");
            String userNo = str(login, "userNo").trim();
            JsonObject u = s.user(userNo);
            if (u == null) {
                return fail("用户不存在");
            }
            if (!str(u, "password").equals(str(login, "password"))) {
                return fail("密码错误");
            }
            JsonObject node = s.nodeOf(u);
            JsonObject group = s.groupOf(u);
            JsonObject res = new JsonObject();
            res.addProperty("actorIds", integer(u, "actorIds", 2));
            res.addProperty("editSignFlag", integer(u, "editSignFlag", 0));
            res.addProperty("nodeName", str(node, "nodeName"));
            res.addProperty("userName", str(u, "userName"));
            res.addProperty("empNo", str(u, "empNo"));
            res.addProperty("groupCode", str(u, "groupCode"));
            res.addProperty("compTel", str(group, "compTel"));
            res.addProperty("webAddress", str(group, "webAddress"));
            res.addProperty("publicUrl", str(group, "publicUrl"));
            res.addProperty("pubName", str(group, "pubName"));
            res.addProperty("busiArea", str(node, "busiArea"));
            res.addProperty("token", s.issueToken(userNo));
            res.addProperty("baseUrl", r.base() + "/expressPlatform/");
            return ok(res);
        });

        // LoginActivity, Main_NewActivity, SettingAct, MyQrCode_Activity: the current version
        server.open("express/version/getVersion", r -> ok(Store.pick(s.version, "version", "remark", "downPath")));

        // SettingAct (empName, balance, headUrl), PerSonalCenter_Act (empName, empTel, headUrl)
        server.api("sysUser/queryEmpInfo", r -> {
            JsonObject u = r.user();
            JsonObject res = new JsonObject();
            res.addProperty("empName", str(u, "userName"));
            res.addProperty("empTel", str(u, "empTel"));
            res.addProperty("balance", RecordApi.money(RecordApi.rewardTotal(s, str(u, "empNo"))));
            res.addProperty("headUrl", headUrl(s, r, u));
            return ok(res);
        });

        // PerSonalCenter_Act: multipart userNo + file "image"
        server.api("sysUser/uploadEmpHeadImg", r -> {
            JsonObject u = r.user();
            Req.Part image = r.files.get("image");
            if (image == null || image.data.length == 0) {
                return fail("请选择头像图片");
            }
            s.avatars.put(str(u, "userNo"), image);
            u.addProperty("headVersion", s.nextSeq());
            return ok();
        });

        // the avatar picture itself (the headUrl given out above)
        server.open("sysUser/headImg", r -> {
            Req.Part image = s.avatars.get(r.tail(0));
            if (image == null) {
                return new ExpressServer.Raw(404, "text/plain", new byte[0]);
            }
            String type = image.contentType == null ? "image/jpeg" : image.contentType;
            return new ExpressServer.Raw(200, type, image.data);
        });

        // ChangePassword_Activity: userNo, oldPwd, newPwd
        server.api("sysUser/updatePwd", r -> {
            JsonObject u = r.user();
            String oldPwd = r.str("oldPwd");
            String newPwd = r.str("newPwd");
            if (!str(u, "password").equals(oldPwd)) {
                return fail("原密码错误");
            }
            if (newPwd.isEmpty()) {
                return fail("新密码不能为空");
            }
            if (newPwd.equals(oldPwd)) {
                return fail("新密码不能与原密码相同");
            }
            u.addProperty("password", newPwd);
            return ok();
        });

        // ReservationsAct (transfer to a colleague): the couriers of the user's company but the user
        server.api("express/order/queryEmpsByUser", r -> {
            JsonObject u = r.user();
            JsonArray a = new JsonArray();
            for (JsonObject x : s.users.values()) {
                if (x == u || !str(x, "groupCode").equals(str(u, "groupCode"))) {
                    continue;
                }
                if ("1".equals(r.str("type")) && integer(x, "actorIds", 2) == 3) {
                    continue;
                }
                JsonObject o = Store.pick(x, "employeeId");
                o.addProperty("empName", str(x, "userName"));
                a.add(o);
            }
            return ok(a);
        });

        // StatisticsActivity, DotQuery_Act, TransportReceipt_Act: the outlets of the user's company
        server.api("express/order/queryOwnerNodes", r -> {
            JsonObject u = r.user();
            JsonArray a = new JsonArray();
            for (JsonObject n : s.nodes.values()) {
                if (str(n, "groupCode").equals(str(u, "groupCode"))) {
                    a.add(Store.pick(n, "groupCode", "nodeName", "nodeNo", "busiArea"));
                }
            }
            return ok(a);
        });

        // dictionaries by dicCode (CARGO_TYPE, PROBLEM_TYPE, PROBLEM_REASON_TYPE, URGE_TIME, SHIFT_COMPANY)
        server.api("express/sysDic/qryDicDetailByCode", r -> {
            JsonArray dic = s.dics.get(r.str("dicCode"));
            return ok(dic == null ? new JsonArray() : dic.deepCopy());
        });

        // Main_NewActivity: the bill-number prefixes of a company
        server.api("express/sysDic/qryBillNoPres", r -> {
            JsonObject g = s.groups.get(r.str("groupCode"));
            if (g == null) {
                return fail("公司不存在");
            }
            JsonArray a = new JsonArray();
            for (JsonElement p : g.getAsJsonArray("billNoPres")) {
                JsonObject o = new JsonObject();
                o.addProperty("dvalue", p.getAsString());
                a.add(o);
            }
            return ok(a);
        });

        // AddressSelector: provinces > cities > counties > streets ({city, childrenCitys})
        server.api("express/basCity/queryAllCityList", r -> ok(s.cities.deepCopy()));

        // RejectionActivity: reasons for refusing a reservation (type 1)
        server.api("express/order/queryProblemList", r -> {
            JsonArray list = s.problemLists.get(r.str("type"));
            return ok(list == null ? new JsonArray() : list.deepCopy());
        });
    }

    /** The uploaded avatar's address on this server; "" when there is none. */
    static String headUrl(Store s, Req r, JsonObject u) {
        if (s.avatars.containsKey(str(u, "userNo"))) {
            return r.base() + "/expressPlatform/sysUser/headImg/" + str(u, "userNo") + "?v=" + str(u, "headVersion");
        }
        return "";
    }
}

/*
 * Registers each endpoint on the Server as a lambda that reads the request, checks it and changes
 * rows of the in-memory Store. It then returns db.out of a row, a page, a small object or null,
 * and a failed check is thrown as Server.fail with the message for the user. Rows are JsonObjects
 * linked through numeric id fields, which ref, n and is read; a missing or non-primitive field
 * counts as null or 0.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static server.Server.fail;

/**
 * Stand-in for the REST server's endpoints: every path of the app's api/ interfaces, grouped as there, doing the
 * work against the Store. Paths are relative to /GuiyangSecurity/. Times are epoch ms; days start at 00:00 Beijing.
 */
class Api {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final SecureRandom RANDOM = new SecureRandom();

    static void register(Server s) {
        Store db = s.store;
        Predicate<JsonObject> officer = u -> n(u, "roleType") == 10020 || n(u, "roleType") == 10010;

        // UsersApi
        s.open("users/login", r -> {
            JsonObject u = db.find("users", "account", r.bs("account"));
            if (u == null) throw fail("账号不存在");
            String code = r.bs("authCode"), pass = r.bs("password");
            if (code != null) {
                if (!code.equals(Server.SMS.get(str(u, "account")))) throw fail("验证码错误");
                Server.SMS.remove(str(u, "account"));
            } else if (pass == null || !pass.equalsIgnoreCase(str(u, "password"))) throw fail("账号或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            db.tokens.put(token, n(u, "id"));
            r.out.set("Authorization", token);
            r.msg = "登录成功";
            return db.out(u);
        });
        s.open("auth_code/getSmsAuthCode", r -> {
            String phone = r.q("telephone");
            if (db.find("users", "account", phone) == null) throw fail("该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            Server.SMS.put(phone, code);
            // Prints the code to the console instead of sending a text message. The code waits in
            // Server.SMS until a login or password reset for that number uses it and removes it.
            System.out.println("SMS code for " + phone + " (businessType " + r.q("businessType") + "): " + code);
            r.msg = "验证码已发送";
            return null;
        });
        s.open("users/resetPassword", r -> {
            String phone = r.bs("account");
            String pass = r.bs("newPass");
            JsonObject u = db.find("users", "account", phone);
            if (u == null) throw fail("该手机号未注册");
            if (r.bs("authCode") == null || !r.bs("authCode").equals(Server.SMS.get(phone))) throw fail("验证码错误");
            if (pass == null || pass.isEmpty()) throw fail("请输入新密码");
            Server.SMS.remove(phone);
            u.addProperty("password", pass.toUpperCase());
            return db.out(u);
        });
        s.on("users/update", r -> {
            for (Map.Entry<String, JsonElement> e : r.body.entrySet())
                if (!Set.of("id", "account", "password", "roleType", "company", "department").contains(e.getKey()))
                    r.me.add(e.getKey(), e.getValue());
            return db.out(r.me);
        });
        s.on("users/change_password", r -> {
            if (r.bs("oldPass") == null || !r.bs("oldPass").equalsIgnoreCase(str(r.me, "password"))) throw fail("原密码错误");
            if (r.bs("newPass") == null || r.bs("newPass").isEmpty()) throw fail("请输入新密码");
            r.me.addProperty("password", r.bs("newPass").toUpperCase());
            return db.out(r.me);
        });
        s.on("users/all", r -> s.page(r, db.where("users", u -> like(u, r.q("name"), "name")
                && (r.qi("departmentId", 0) <= 0 || is(u, "department", r.ql("departmentId"))), false)));
        s.on("users/getById", r -> byId(db, "users", r.ql("id") == null ? r.meId() : r.ql("id"), "用户不存在"));
        s.on("users/getByAccount", r -> {
            JsonObject u = db.find("users", "account", r.q("account"));
            return u == null ? null : db.out(u);
        });
        s.on("users/reportLocation", r -> {
            r.me.add("currentLocation", r.body);
            r.me.addProperty("online", true);
            return db.out(r.me);
        });

        // AttendanceApi
        s.on("duty/sign_in/all", r -> {
            List<JsonObject> rows = db.where("signIns", t -> is(t, "belongUser", userOrMe(r)), false);
            rows.sort((a, b) -> Long.compare(n(b, "today"), n(a, "today")));
            return s.page(r, rows);
        });
        s.on("duty/sign_in/getByDateAndUser", r -> {
            JsonObject t = signIn(db, userOrMe(r), dayStart(r.ql("day") == null ? now() : r.ql("day")));
            return t == null ? null : db.out(t);
        });
        s.on("duty/sign_in/on_work", r -> {
            JsonObject t = signIn(db, r.meId(), dayStart(now()));
            if (t != null && t.has("onWorkTime")) throw fail("今日已签到");
            if (t == null) {
                t = new JsonObject();
                t.addProperty("belongUser", r.meId());
                t.addProperty("today", dayStart(now()));
                db.add("signIns", t);
            }
            t.addProperty("status", 1);
            t.addProperty("onWorkTime", now());
            put(t, r, "onWorkLocation");
            return db.out(t);
        });
        s.on("duty/sign_in/off_work", r -> {
            JsonObject t = signIn(db, r.meId(), dayStart(now()));
            if (t == null || !t.has("onWorkTime")) throw fail("请先签到");
            if (t.has("offWorkTime")) throw fail("今日已签退");
            t.addProperty("status", 2);
            t.addProperty("offWorkTime", now());
            put(t, r, "offWorkLocation");
            return db.out(t);
        });

        // CommandDispatchApi (status 1 awaiting, 2 agreed, 3 declined, 4 expired, 5 recalled)
        s.on("duty/command_dispatch_approval/all", r -> s.page(r, db.where("dispatches", d -> sees(db, r.me, d, "applyUser")
                && (r.ql("status") == null || is(d, "status", r.ql("status"))), true)));
        s.on("duty/command_dispatch_approval/add", r -> {
            JsonObject d = r.body;
            for (String k : new String[]{"id", "approver", "declineReason"}) d.remove(k);
            d.addProperty("applyUser", r.meId());
            if (!d.has("type")) d.addProperty("type", 1);
            d.addProperty("status", 1);
            d.addProperty("applyTime", now());
            return db.out(db.add("dispatches", d));
        });
        s.on("duty/command_dispatch_approval/update", r -> {
            JsonObject d = db.get("dispatches", r.bl("id"));
            if (d == null) throw fail("调度单不存在");
            if (r.b("status") != null) {
                if (n(d, "status") != 1) throw fail("该申请已处理");
                d.add("status", r.b("status"));
                d.addProperty("approver", r.meId());
            }
            put(d, r, "declineReason", "report");
            return db.out(d);
        });
        s.on("duty/command_dispatch_approval/recall", r -> {
            JsonObject d = db.get("dispatches", r.bl("id"));
            if (d == null || !is(d, "applyUser", r.meId()) || n(d, "status") != 1) throw fail("只能撤回自己待审批的申请");
            d.addProperty("status", 5);
            return db.out(d);
        });
        s.on("duty/command_dispatch_approval/notify", r -> {
            JsonObject d = db.first("dispatches", x -> is(x, "applyUser", r.meId()));
            if (d == null) throw fail("没有调度单");
            put(d, r, "ryGroupId");
            r.msg = "已通知";
            return null;
        });
        s.on("duty/command_dispatch_approval/getLastByUserId", r -> {
            JsonObject d = db.first("dispatches", x -> is(x, "applyUser", r.meId()));
            return d == null ? null : db.out(d);
        });

        // CompanyApi (companyType 1 security company, 2 enterprise, 3 property company, 4 police, 6 self-hired guards)
        s.on("company/department/all", r -> {
            List<JsonObject> rows = db.where("departments", d -> is(d, "company", ref(r.me, "company")) && like(d, r.q("keyword"), "name"), false);
            for (JsonObject d : rows) d.addProperty("staffNum", db.where("users", u -> is(u, "department", n(d, "id")), false).size());
            return s.page(r, rows);
        });
        s.on("company/security_company/all", r -> s.page(r, db.where("companies", c -> like(c, r.q("keyword"), "name")
                && (r.ql("companyType") == null ? n(c, "companyType") == 1 || n(c, "companyType") == 6 : is(c, "companyType", r.ql("companyType"))), false)));
        s.on("company/security_company/getById", r -> byId(db, "companies", r.ql("id"), "单位不存在"));

        // PoliceStationApi: the tree of companyType 4, top level without parentId
        s.on("company/police_station/getSubs", r -> s.page(r, db.where("companies", c -> n(c, "companyType") == 4
                && (r.ql("parentId") == null ? !c.has("parentId") : is(c, "parentId", r.ql("parentId"))), false)));

        // EquipmentApi (apply record status 1 awaiting, 2 agreed, 3 declined); a company's equipment is its repertory
        s.on("equipment/all_my_companys", r -> s.page(r, db.where("equipment", e -> like(e, r.q("keyword"), "name")
                && db.first("repertories", p -> is(p, "equipment", n(e, "id")) && mine(r, p)) != null, false)));
        s.on("equipment/apply_record/all_my", r -> s.page(r, db.where("applyRecords", a -> is(a, "applyUser", r.meId()), true)));
        s.on("equipment/apply_record/all_my_companys", r -> s.page(r, db.where("applyRecords", a -> sees(db, r.me, a, "applyUser")
                && (r.qi("processState", 0) == 0 || n(a, "status") == r.qi("processState", 0)), true)));
        s.on("equipment/apply_record/add", r -> {
            JsonObject a = r.body;
            if (db.get("equipment", ref(a, "equipment")) == null) throw fail("请选择设备");
            for (String k : new String[]{"id", "checkUser", "checkTime", "declineReason"}) a.remove(k);
            a.addProperty("applyUser", r.meId());
            a.addProperty("status", 1);
            a.addProperty("submitApplyTime", now());
            return db.out(db.add("applyRecords", a));
        });
        s.on("equipment/apply_record/update", r -> {
            JsonObject a = db.get("applyRecords", r.bl("id"));
            if (a == null) throw fail("申请记录不存在");
            if (r.b("status") != null) {
                if (n(a, "status") != 1) throw fail("该申请已处理");
                if (r.bl("status") == 2) {
                    Long company = ref(db.get("users", ref(a, "applyUser")), "company");
                    JsonObject p = db.first("repertories", x -> is(x, "equipment", ref(a, "equipment")) && is(x, "useCompany", company));
                    if (p == null || n(p, "repertoryNum") < n(a, "applyCount")) throw fail("库存不足");
                    p.addProperty("repertoryNum", n(p, "repertoryNum") - n(a, "applyCount"));
                    p.addProperty("updateTime", now());
                }
                a.add("status", r.b("status"));
                a.addProperty("checkUser", r.meId());
                a.addProperty("checkTime", now());
            }
            put(a, r, "declineReason", "description");
            return db.out(a);
        });
        s.on("equipment/apply_record/getById", r -> byId(db, "applyRecords", r.ql("id"), "申请记录不存在"));

        // AssessIntegralApi
        s.on("assess/integral/all", r -> s.page(r, db.where("integrals", i -> is(i, "user", userOrMe(r)), true)));
        s.on("assess/integral/getById", r -> byId(db, "integrals", r.ql("id"), "考核记录不存在"));

        // PatrolAreaApi
        s.on("duty/patrol_range_plan/all", r -> s.page(r, db.where("patrolAreas", p -> like(p, r.q("name"), "name"), true)));
        s.on("duty/patrol_range_plan/getById", r -> byId(db, "patrolAreas", r.ql("id"), "巡逻区域不存在"));

        // HelpPoliceInfoApi
        s.on("duty/help_police_dispose/all", r -> s.page(r, db.where("helpPolices", h -> like(h, r.q("keyword"), "description")
                && (r.ql("status") == null || is(h, "status", r.ql("status"))), true)));
        s.on("duty/help_police_dispose_clue/all", r -> s.page(r, db.where("clues", c -> is(c, "belongHelpPoliceDispose", r.ql("belongHelpPoliceDisposeId")), true)));
        s.on("duty/help_police_dispose_clue/add", r -> {
            JsonObject c = r.body;
            Long id = ref(c, "belongHelpPoliceDispose");
            JsonObject h = db.get("helpPolices", id);
            if (h == null) throw fail("协警信息不存在");
            c.remove("id");
            c.addProperty("submitter", r.meId());
            c.addProperty("publishTime", now());
            h.addProperty("cluesNum", n(h, "cluesNum") + 1);
            return db.out(db.add("clues", c));
        });

        // SecurityInfoApi
        s.on("duty/security_info_report/all", r -> s.page(r, db.where("securityInfos", i -> like(i, r.q("keyword"), "description")
                || i.has("location") && like(i.getAsJsonObject("location"), r.q("keyword"), "address"), true)));
        s.on("duty/security_info_report/getById", r -> byId(db, "securityInfos", r.ql("id"), "上报信息不存在"));
        s.on("duty/security_info_report/add", r -> {
            JsonObject i = r.body;
            if (db.get("companies", ref(i, "reportPoliceStation")) == null) throw fail("请选择上报派出所");
            i.remove("id");
            i.addProperty("reportUser", r.meId());
            i.addProperty("reportTime", now());
            i.addProperty("status", 1);
            i.addProperty("cluesNum", 0);
            return db.out(db.add("securityInfos", i));
        });

        // SecurityOfficerApi
        s.on("user/security_officer/all", r -> s.page(r, db.where("users", u -> officer.test(u)
                && like(u, r.q("name"), "name") && like(u, r.q("securityNumber"), "securityNumber")
                && like(u, r.q("telephone"), "telephone") && like(u, r.q("idNumber"), "idNumber")
                && (r.ql("departmentId") == null || is(u, "department", r.ql("departmentId")))
                && (r.ql("companyId") == null || is(u, "company", r.ql("companyId")))
                && (r.ql("companyType") == null || is(db.get("companies", ref(u, "company")), "companyType", r.ql("companyType"))), false)));
        s.on("user/security_officer/getById", r -> byId(db, "users", r.ql("id"), "保安员不存在"));
        s.on("user/security_officer/allOnMap", r -> s.page(r, db.where("users", u -> officer.test(u) && u.has("currentLocation")
                && between(u.getAsJsonObject("currentLocation"), "latitude", r.q("latStart"), r.q("latEnd"))
                && between(u.getAsJsonObject("currentLocation"), "longitude", r.q("lonStart"), r.q("lonEnd")), false)));
        s.on("user/security_officer/refresh", r -> {
            r.me.addProperty("online", true);
            r.me.addProperty("lastActiveTime", now());
            return null;
        });

        // SecurityApi: study items not yet read by the user; reading the last one issues the certificate
        s.on("study/getMyAll", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject st : db.all("studies")) if (studied(db, r.meId(), n(st, "id")) == null) a.add(db.out(st));
            return a;
        });
        s.on("study/addStudyLog", r -> {
            if (db.get("studies", r.ql("studyid")) == null) throw fail("学习内容不存在");
            if (studied(db, r.meId(), r.ql("studyid")) == null) {
                JsonObject log = new JsonObject();
                log.addProperty("user", r.meId());
                log.addProperty("studyid", r.ql("studyid"));
                log.addProperty("time", now());
                db.add("studyLogs", log);
            }
            boolean done = db.all("studies").stream().allMatch(st -> studied(db, r.meId(), n(st, "id")) != null);
            if (done && db.first("certificates", c -> is(c, "user", r.meId())) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("user", r.meId());
                c.addProperty("cerstatus", 2);
                c.addProperty("ntype", 1);
                db.add("certificates", c);
                String code = "GYLS" + Instant.now().atZone(ZONE).getYear() + String.format("%05d", n(c, "id"));
                c.addProperty("cercode", code);
                c.addProperty("expiryTime", Instant.now().atZone(ZONE).toLocalDate().plusYears(1).toString());
                c.addProperty("cerUrl", "cert/" + code + ".png");
                db.files.put("cert/" + code + ".png", card(code));
            }
            return null;
        });
        s.on("study/getStudyCer", r -> {
            JsonObject c = db.first("certificates", x -> is(x, "user", r.meId()));
            JsonObject o = new JsonObject();
            if (c == null) {
                c = new JsonObject();
                c.addProperty("cerstatus", -1);
            }
            o.add("studycer", db.out(c));
            return o;
        });

        // IMApi (RongCloud): the user id is the account; token "<account>:<md5 hex of account>"
        s.on("im/rong_cloud/getToken", r -> {
            JsonObject o = new JsonObject();
            // Not a token issued by RongCloud. It only has the form that the in-memory
            // RongIM.connect checks: the account, a colon, then the 32-digit lower-case MD5 hex of
            // the account. Each byte is formatted with %02x here, and the whole digest with %032x
            // there, so both sides give the same text.
            o.addProperty("ryToken", str(r.me, "account") + ":" + md5(str(r.me, "account")));
            return o;
        });
        s.on("im/rong_cloud/group/getById", r -> {
            JsonObject g = db.find("groups", "ryGroupId", r.q("ryGroupId"));
            return g == null ? null : db.out(g);
        });
        s.on("im/rong_cloud/group/create", r -> {
            JsonObject g = new JsonObject();
            g.addProperty("name", r.bs("name") != null ? r.bs("name") : "群聊");
            g.addProperty("creator", r.meId());
            g.addProperty("admin", r.meId());
            g.addProperty("createdTime", now());
            JsonArray m = new JsonArray();
            m.add(r.meId());
            for (JsonElement x : ids(r.b("members"))) if (!m.contains(x)) m.add(x);
            g.add("members", m);
            db.add("groups", g);
            g.addProperty("ryGroupId", "group" + n(g, "id"));
            return db.out(g);
        });
        s.on("im/rong_cloud/group/join", r -> {
            JsonObject g = group(db, r);
            for (JsonElement x : ids(r.b("members"))) if (!g.getAsJsonArray("members").contains(x)) g.getAsJsonArray("members").add(x);
            return db.out(g);
        });
        s.on("im/rong_cloud/group/delMembers", r -> {
            JsonObject g = group(db, r);
            for (JsonElement x : ids(r.b("members"))) g.getAsJsonArray("members").remove(x);
            return db.out(g);
        });
        s.on("im/rong_cloud/group/quit", r -> {
            JsonObject g = group(db, r);
            JsonArray m = g.getAsJsonArray("members");
            m.remove(new JsonPrimitive(r.meId()));
            if (m.size() == 0) db.all("groups").remove(g);
            else if (is(g, "admin", r.meId())) g.add("admin", m.get(0));
            r.msg = "已退出群聊";
            return null;
        });

        // MapApi: the server's record of AMap track sessions
        s.on("map/track_ids/startTrack", r -> {
            JsonObject t = new JsonObject();
            put(t, r, "trackId", "terminalId", "startLocation");
            t.addProperty("user", r.meId());
            t.addProperty("startTime", now());
            return db.out(db.add("tracks", t));
        });
        s.on("map/track_ids/endTrack", r -> {
            JsonObject t = db.get("tracks", r.bl("id"));
            if (t == null || !is(t, "user", r.meId())) throw fail("轨迹不存在");
            t.addProperty("endTime", now());
            put(t, r, "endLocation");
            return db.out(t);
        });
        s.on("map/track_ids/listByUserId", r -> s.page(r, db.where("tracks", t -> is(t, "user", userOrMe(r)), true)));

        // PoliceNewsApi
        s.on("police/police_news/all", r -> {
            List<JsonObject> rows = db.where("news", p -> like(p, r.q("keyword"), "title", "richText"), false);
            rows.sort((a, b) -> Long.compare(n(b, "publishTime"), n(a, "publishTime")));
            return s.page(r, rows);
        });
        s.on("police/police_news/getById", r -> byId(db, "news", r.ql("id"), "新闻不存在"));
    }

    static Object byId(Store db, String table, Long id, String missing) {
        JsonObject row = db.get(table, id);
        if (row == null) throw fail(missing);
        return db.out(row);
    }

    static JsonObject signIn(Store db, long user, long day) {
        return db.first("signIns", t -> is(t, "belongUser", user) && n(t, "today") == day);
    }

    static JsonObject studied(Store db, long user, Long study) {
        return db.first("studyLogs", l -> is(l, "user", user) && is(l, "studyid", study));
    }

    static JsonObject group(Store db, Server.Req r) {
        JsonObject g = db.find("groups", "ryGroupId", r.bs("ryGroupId"));
        if (g == null) throw fail("群组不存在");
        return g;
    }

    static JsonArray ids(JsonElement e) {
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** The userId parameter when it names a user, else the caller. */
    static long userOrMe(Server.Req r) {
        return r.qi("userId", 0) > 0 ? r.ql("userId") : r.meId();
    }

    /** Super admin and police see every company's rows; others those whose user belongs to their company. */
    static boolean sees(Store db, JsonObject me, JsonObject row, String userKey) {
        long role = n(me, "roleType");
        return role == 90000 || role == 10040 || is(db.get("users", ref(row, userKey)), "company", ref(me, "company"));
    }

    /** A repertory of the caller's company (super admin: every company). */
    static boolean mine(Server.Req r, JsonObject repertory) {
        return n(r.me, "roleType") == 90000 || is(repertory, "useCompany", ref(r.me, "company"));
    }

    static Long ref(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || !v.isJsonPrimitive() ? null : v.getAsLong();
    }

    static long n(JsonObject o, String k) {
        Long v = ref(o, k);
        return v == null ? 0 : v;
    }

    static boolean is(JsonObject o, String k, Long v) {
        return v != null && v.equals(ref(o, k));
    }

    static String str(JsonObject o, String k) {
        JsonElement v = o == null ? null : o.get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** No text, or one of the fields contains it. */
    static boolean like(JsonObject o, String text, String... keys) {
        if (text == null || text.isEmpty()) return true;
        for (String k : keys) if (str(o, k).contains(text)) return true;
        return false;
    }

    static boolean between(JsonObject o, String k, String a, String b) {
        if (o.get(k) == null || o.get(k).isJsonNull()) return false;
        double v = o.get(k).getAsDouble(), x = Double.parseDouble(a), y = Double.parseDouble(b);
        return v >= Math.min(x, y) && v <= Math.max(x, y);
    }

    static void put(JsonObject row, Server.Req r, String... keys) {
        for (String k : keys) if (r.b(k) != null) row.add(k, r.b(k));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static long dayStart(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate().atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x));
        return b.toString();
    }

    /** The certificate image: a card with a bar pattern drawn from its code (no fonts needed). */
    static byte[] card(String code) throws IOException {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1E5AA8));
        g.fillRect(0, 0, 320, 200);
        g.setColor(Color.WHITE);
        g.fillRect(12, 48, 296, 140);
        g.setColor(Color.BLACK);
        for (int i = 0; i < code.length(); i++) g.fillRect(24 + i * 19, 130, 3 + code.charAt(i) % 10, 44);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

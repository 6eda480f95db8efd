/*
 * Part of the backend stand-in (see Backend): red packets, a coin's balance records
 * and bills, the coin lists of the roll-out and red packet pickers and the app
 * update check. Red packets live in state "redPackets" (by red code), a user's balance records
 * in custody.users.<id>.records, sent questions in custody.users.<id>.issues; balances are the
 * custody ones (see Custody), so sending takes from the sender and each share credits its taker.
 */
package stub.backend;

import static stub.backend.Backend.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import stub.backend.Backend.Reply;
import stub.backend.Backend.Req;

final class RedPackets {
    static final long LIFETIME_MS = 24L * 3600 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        route("wallet/balance/list/transfer-out", r -> locked(req -> coinList(req, "isWithdrawOpen", true), r));
        route("wallet/balance/list/red-packet", r -> locked(req -> coinList(req, null, true), r));
        route("order/balance/page/v2", r -> locked(RedPackets::records, r));
        route("order/query/v2", r -> locked(RedPackets::bill, r));
        route("app/check-update/v3", r -> locked(RedPackets::checkUpdate, r));
        route("red/sendRedEnvelope", r -> locked(RedPackets::send, r));
        route("red/getRedEnvelope", r -> locked(RedPackets::take, r));
        route("red/queryQAInfo", r -> locked(RedPackets::question, r));
        route("red/getRedPackageBase", r -> locked(RedPackets::base, r));
        route("red/getReceivePage", r -> locked(RedPackets::receivers, r));
        route("red/getIssuePage", r -> locked(RedPackets::issues, r));
        route("red/deleteRedIssue", r -> locked(RedPackets::deleteIssues, r));
        route("red/info", r -> locked(req -> Reply.ok(Store.obj("redPackets").size()), r));
    }

    private static Reply locked(Backend.Route route, Req req) throws Exception {
        synchronized (Store.class) {
            return route.handle(req);
        }
    }

    private static JsonArray array(JsonObject o, String name) {
        if (!o.has(name)) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    /** A body value that may be an object or its JSON text. */
    private static JsonObject object(Req req, String name) {
        JsonElement e = req.params.get(name);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        return e.getAsJsonObject();
    }

    /** Adds one line to a user's balance records (newest first). */
    static void record(JsonObject user, String coin, BigDecimal change, String type, String desc, String code, JsonObject redInfo) {
        JsonObject r = new JsonObject();
        JsonObject c = Custody.coin(coin);
        r.addProperty("coinName", coin);
        r.addProperty("desc", desc);
        r.addProperty("status", "Done");
        r.addProperty("icon", c == null ? "" : c.get("coinIconUrl").getAsString());
        r.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date()));
        r.addProperty("createTime", System.currentTimeMillis());
        r.addProperty("balance", (change.signum() > 0 ? "+" : "") + change.toPlainString());
        r.addProperty("type", type);
        r.addProperty("sourceOrderCode", code);
        if (redInfo != null) r.add("redInfo", redInfo);
        array(user, "records").add(r);
    }

    private static void credit(JsonObject user, String coin, BigDecimal amount) {
        user.getAsJsonObject("balances").addProperty(coin, Custody.balance(user, coin).add(amount).stripTrailingZeros().toPlainString());
    }

    // ---- coin lists ----

    /** Every coin with the user's balance; "flag" keeps the coins where it is true, red packets keep those whose config is switched on. */
    static Reply coinList(Req req, String flag, boolean wrapped) {
        JsonObject user = Custody.user(req);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : Store.obj("custody").getAsJsonObject("coins").entrySet()) {
            JsonObject coin = e.getValue().getAsJsonObject();
            if (flag != null && !coin.get(flag).getAsBoolean()) continue;
            if (flag == null && !(coin.has("redPackageConfig") && coin.getAsJsonObject("redPackageConfig").get("switching").getAsBoolean())) continue;
            list.add(Custody.row(user, coin, e.getKey()));
        }
        if (!wrapped) return Reply.ok(list);
        JsonObject o = new JsonObject();
        o.add("list", list);
        return Reply.ok(o);
    }

    // ---- balance records and bills ----

    /** The records of one coin, newest first, pageNo from 0; withdrawals (Custody's orders) among them. */
    static Reply records(Req req) {
        JsonObject user = Custody.user(req);
        String coin = req.str("coinName", "");
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : array(user, "records")) {
            if (e.getAsJsonObject().get("coinName").getAsString().equals(coin)) all.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(user, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("coinName").getAsString().equals(coin)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("coinName", coin);
            r.addProperty("desc", "Roll out to " + o.get("address").getAsString());
            r.addProperty("status", "Done");
            r.addProperty("icon", Custody.coin(coin).get("coinIconUrl").getAsString());
            r.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date(o.get("createTime").getAsLong())));
            r.addProperty("createTime", o.get("createTime").getAsLong());
            r.addProperty("balance", "-" + o.get("balance").getAsBigDecimal().add(o.get("fee").getAsBigDecimal()).toPlainString());
            r.addProperty("type", "WITHDRAW");
            r.addProperty("sourceOrderCode", o.get("orderCode").getAsString());
            all.add(r);
        }
        all.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        int size = (int) Math.max(1, req.num("pageSize", 10));
        int page = (int) req.num("pageNo", 0);
        JsonArray records = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) records.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("pages", (all.size() + size - 1) / size);
        o.add("records", records);
        return Reply.ok(o);
    }

    /** One bill by sourceOrderCode: a withdrawal (with its address and fee) or a balance record. */
    static Reply bill(Req req) {
        JsonObject user = Custody.user(req);
        String code = req.str("sourceOrderCode", "");
        JsonObject b = new JsonObject();
        JsonArray details = new JsonArray();
        for (JsonElement e : array(user, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("orderCode").getAsString().equals(code)) continue;
            b.addProperty("type", "WITHDRAW");
            b.addProperty("title", "-" + o.get("balance").getAsString() + " " + o.get("coinName").getAsString());
            b.addProperty("icon", Custody.coin(o.get("coinName").getAsString()).get("coinIconUrl").getAsString());
            b.addProperty("status", "Done");
            details.add(item("Address", o.get("address").getAsString()));
            details.add(item("Fee", o.get("fee").getAsString()));
            details.add(item("Order", code));
        }
        for (JsonElement e : array(user, "records")) {
            JsonObject r = e.getAsJsonObject();
            if (b.has("type") || !r.get("sourceOrderCode").getAsString().equals(code)) continue;
            b.addProperty("type", r.get("type").getAsString());
            b.addProperty("title", r.get("balance").getAsString() + " " + r.get("coinName").getAsString());
            b.addProperty("icon", r.get("icon").getAsString());
            b.addProperty("status", r.get("status").getAsString());
            details.add(item("Detail", r.get("desc").getAsString()));
            details.add(item("Time", r.get("time").getAsString()));
            details.add(item("Order", code));
        }
        if (!b.has("type")) return Reply.fail(404, "no bill " + code);
        b.add("details", details);
        return Reply.ok(b);
    }

    private static JsonObject item(String item, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("item", item);
        o.addProperty("value", value);
        return o;
    }

    // ---- app update ----

    /**
     * Offers state appUpdate.newVersion when the asked version is lower; its file (files/<appFile>)
     * is made on first ask and the sha1 is that of the stored bytes.
     */
    static Reply checkUpdate(Req req) throws Exception {
        JsonObject update = Store.obj("appUpdate");
        JsonObject latest = update.getAsJsonObject("newVersion").deepCopy();
        String file = update.get("appFile").getAsString();
        JsonObject files = Store.obj("files");
        if (!files.has(file)) {
            files.addProperty(file, Base64.getEncoder().encodeToString(("btok " + latest.get("version").getAsString()).getBytes(StandardCharsets.UTF_8)));
        }
        byte[] bytes = Base64.getDecoder().decode(files.get(file).getAsString());
        StringBuilder sha1 = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-1").digest(bytes)) sha1.append(String.format("%02x", x));
        latest.addProperty("sha1", sha1.toString());
        latest.addProperty("fileSize", bytes.length);
        latest.addProperty("appUrl", "https://" + req.host + "/files/" + file);
        JsonObject o = new JsonObject();
        boolean need = compareVersions(req.str("version", "0"), latest.get("version").getAsString()) < 0;
        o.addProperty("needUpdate", need);
        if (need) o.add("newVersion", latest);
        return Reply.ok(o);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // ---- red packets ----

    /**
     * Takes redCountAmount from the sender after the pay password, splits it into redIssueCount
     * shares (random: random shares of at least one smallest unit; else singleAmount each) and
     * keeps the packet; an ask packet (redType 3) keeps its question and adds it to the sender's
     * question history.
     */
    static Reply send(Req req) {
        JsonObject user = Custody.user(req);
        String coinName = req.str("coinName", "");
        JsonObject coin = Custody.coin(coinName);
        if (coin == null) return Reply.fail(400, "unknown coin " + coinName);
        JsonElement payPassword = payPassword(user);
        if (payPassword == null) return Reply.fail(Custody.PAY_PASSWORD_NOT_SET, "pay password not set");
        if (!payPassword.getAsString().equalsIgnoreCase(req.str("payPassword", ""))) return Reply.fail(400, "wrong pay password");
        int count = (int) req.num("redIssueCount", 0);
        int type = (int) req.num("redType", 1);
        int scale = coin.getAsJsonObject("redPackageConfig").get("frontPrecision").getAsInt();
        BigDecimal total = new BigDecimal(req.str("redCountAmount", "0")).setScale(scale, RoundingMode.DOWN);
        BigDecimal unit = BigDecimal.ONE.movePointLeft(scale);
        if (count < 1 || total.compareTo(unit.multiply(BigDecimal.valueOf(count))) < 0) return Reply.fail(400, "amount or count out of range");
        BigDecimal have = Custody.balance(user, coinName);
        if (have.compareTo(total) < 0) return Reply.fail(400, "insufficient balance");
        JsonArray shares = new JsonArray();
        if (type == 1) {
            BigDecimal single = new BigDecimal(req.str("singleAmount", "0")).setScale(scale, RoundingMode.DOWN);
            if (single.multiply(BigDecimal.valueOf(count)).compareTo(total) != 0) return Reply.fail(400, "singleAmount x redIssueCount != redCountAmount");
            for (int i = 0; i < count; i++) shares.add(single);
        } else {
            // each share gets one unit, the rest is spread at random
            long rest = total.subtract(unit.multiply(BigDecimal.valueOf(count))).movePointRight(scale).longValueExact();
            long[] cut = new long[count + 1];
            for (int i = 1; i < count; i++) cut[i] = rest == 0 ? 0 : (long) (RANDOM.nextDouble() * rest);
            cut[count] = rest;
            java.util.Arrays.sort(cut);
            for (int i = 0; i < count; i++) shares.add(unit.add(BigDecimal.valueOf(cut[i + 1] - cut[i]).movePointLeft(scale)));
        }
        credit(user, coinName, total.negate());
        String code = "R" + Long.toString(System.nanoTime(), 36);
        JsonObject p = new JsonObject();
        p.addProperty("redCode", code);
        p.addProperty("senderId", user.get("id").getAsString());
        p.addProperty("coinName", coinName);
        p.addProperty("redType", type);
        p.addProperty("redDescribe", req.str("redDescribe", ""));
        p.addProperty("redCountAmount", total);
        p.addProperty("redIssueCount", count);
        p.addProperty("environment", req.num("environment", 0));
        p.addProperty("identifyId", req.str("identifyId", ""));
        p.addProperty("precision", scale);
        p.addProperty("createTime", System.currentTimeMillis());
        p.add("shares", shares);
        p.add("receivers", new JsonArray());
        if (type == 3) {
            JsonObject qa = object(req, "qaData");
            if (qa == null) return Reply.fail(400, "qaData is needed");
            p.add("qaData", qa);
            JsonObject issue = qa.deepCopy();
            JsonArray issues = array(user, "issues");
            long id = 1;
            for (JsonElement e : issues) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
            issue.addProperty("id", String.valueOf(id));
            issue.addProperty("answerIds", Integer.parseInt(qa.get("answerIds").getAsString()));
            issues.add(issue);
        }
        Store.obj("redPackets").add(code, p);
        JsonObject result = new JsonObject();
        result.addProperty("redCode", code);
        result.addProperty("environment", p.get("environment").getAsLong());
        result.addProperty("redType", type);
        result.add("coinDisplayName", coin.get("coinDisplayName"));
        result.addProperty("redDescribe", p.get("redDescribe").getAsString());
        record(user, coinName, total.negate(), "RED_PACKET", "Red packet sent", code, redInfo(p));
        return Reply.ok(result);
    }

    /** The user's pay password (MD5 hex) where the pay-password routes keep it (LoginRoutes: state login.users.<id>.password). */
    private static JsonElement payPassword(JsonObject user) {
        JsonElement users = Store.obj("login").get("users");
        JsonElement u = users == null ? null : users.getAsJsonObject().get(user.get("id").getAsString());
        return u == null ? null : u.getAsJsonObject().get("password");
    }

    /** The RedPacketTextBlock of a packet (what a record opens). */
    private static JsonObject redInfo(JsonObject p) {
        JsonObject b = new JsonObject();
        b.add("redCode", p.get("redCode"));
        b.add("environment", p.get("environment"));
        b.add("identifyId", p.get("identifyId"));
        b.addProperty("telegramId", Long.parseLong(p.get("senderId").getAsString().replaceAll("\\D", "0")));
        b.add("coinDisplayName", Custody.coin(p.get("coinName").getAsString()).get("coinDisplayName"));
        b.add("redType", p.get("redType"));
        b.add("redDescribe", p.get("redDescribe"));
        return b;
    }

    private static JsonObject packet(Req req) {
        JsonElement p = Store.obj("redPackets").get(req.str("redCode", ""));
        return p == null ? null : p.getAsJsonObject();
    }

    private static JsonObject receiverOf(JsonObject p, String userId) {
        for (JsonElement e : p.getAsJsonArray("receivers")) {
            if (e.getAsJsonObject().get("telegramId").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The status a user sees: ONCEGET (taken by this user), WRONG, EXPIRED, GETEND, ENVIRONMENT, or NOGET (can still take). */
    private static String status(JsonObject p, JsonObject user, Req req) {
        String id = user.get("id").getAsString();
        if (receiverOf(p, id) != null) return "ONCEGET";
        if (p.has("wrong") && p.getAsJsonObject("wrong").has(id)) return "WRONG";
        if (System.currentTimeMillis() - p.get("createTime").getAsLong() > LIFETIME_MS) return "EXPIRED";
        if (p.getAsJsonArray("receivers").size() >= p.get("redIssueCount").getAsInt()) return "GETEND";
        String env = req.str("environment", null);
        if (env != null && !env.equals(p.get("environment").getAsString())) return "ENVIRONMENT";
        return "NOGET";
    }

    /** Takes the next share and credits it (an ask packet only with the right answerIds). */
    static Reply take(Req req) {
        JsonObject p = packet(req);
        if (p == null) return Reply.ok(status("INVALID"));
        JsonObject user = Custody.user(req);
        String s = status(p, user, req);
        if (!s.equals("NOGET")) return Reply.ok(status(s));
        if (p.has("qaData") && !p.getAsJsonObject("qaData").get("answerIds").getAsString().equals(req.str("answerIds", ""))) {
            if (!p.has("wrong")) p.add("wrong", new JsonObject());
            p.getAsJsonObject("wrong").addProperty(user.get("id").getAsString(), true);
            return Reply.ok(status("WRONG"));
        }
        JsonArray receivers = p.getAsJsonArray("receivers");
        BigDecimal amount = p.getAsJsonArray("shares").get(receivers.size()).getAsBigDecimal();
        String coinName = p.get("coinName").getAsString();
        credit(user, coinName, amount);
        JsonObject r = new JsonObject();
        r.addProperty("telegramId", user.get("id").getAsString());
        r.addProperty("userName", user.has("userName") ? user.get("userName").getAsString() : user.get("id").getAsString());
        r.addProperty("receiverAmount", amount);
        r.addProperty("receiverCode", "G" + Long.toString(System.nanoTime(), 36));
        r.addProperty("createTime", System.currentTimeMillis());
        receivers.add(r);
        record(user, coinName, amount, "RED_PACKET", "Red packet received", r.get("receiverCode").getAsString(), redInfo(p));
        return Reply.ok(status("SUCCESS"));
    }

    private static JsonObject status(String s) {
        JsonObject o = new JsonObject();
        o.addProperty("status", s);
        return o;
    }

    static Reply question(Req req) {
        JsonObject p = packet(req);
        if (p == null || !p.has("qaData")) return Reply.fail(404, "no question for " + req.str("redCode", ""));
        JsonObject qa = p.getAsJsonObject("qaData");
        JsonObject user = Custody.user(req);
        JsonObject o = new JsonObject();
        o.add("question", qa.get("question"));
        o.add("questionDesc", qa.get("questionDesc"));
        o.add("redCode", p.get("redCode"));
        o.add("senderTid", p.get("senderId"));
        o.addProperty("status", status(p, user, req));
        o.add("redDescribe", p.get("redDescribe"));
        o.add("answers", qa.get("answers"));
        return Reply.ok(o);
    }

    /** The packet as the detail page shows it (RedpacketData), with what this user took. */
    static Reply base(Req req) {
        JsonObject p = packet(req);
        if (p == null) return Reply.fail(404, "no red packet " + req.str("redCode", ""));
        JsonObject user = Custody.user(req);
        JsonArray receivers = p.getAsJsonArray("receivers");
        BigDecimal taken = BigDecimal.ZERO;
        for (JsonElement e : receivers) taken = taken.add(e.getAsJsonObject().get("receiverAmount").getAsBigDecimal());
        JsonObject mine = receiverOf(p, user.get("id").getAsString());
        JsonObject o = new JsonObject();
        long sent = p.get("createTime").getAsLong();
        long last = receivers.size() == 0 ? sent : receivers.get(receivers.size() - 1).getAsJsonObject().get("createTime").getAsLong();
        o.addProperty("times", (int) ((last - sent) / 1000));
        o.add("redType", p.get("redType"));
        o.addProperty("senderId", Long.parseLong(p.get("senderId").getAsString().replaceAll("\\D", "0")));
        o.add("redDescribe", p.get("redDescribe"));
        o.addProperty("receiverCount", receivers.size());
        o.add("redCode", p.get("redCode"));
        o.add("redCountAmount", p.get("redCountAmount"));
        o.addProperty("status", status(p, user, req));
        o.addProperty("receiverStatus", mine == null ? "N" : "Y");
        o.add("coinName", p.get("coinName"));
        o.add("coinDisplayName", Custody.coin(p.get("coinName").getAsString()).get("coinDisplayName"));
        o.add("precision", p.get("precision"));
        o.add("redIssueCount", p.get("redIssueCount"));
        o.addProperty("receiverCountAmount", taken);
        if (mine != null) {
            o.add("receiverAmount", mine.get("receiverAmount"));
            o.add("receiverCode", mine.get("receiverCode"));
        }
        JsonObject sender = new JsonObject();
        sender.add("userId", p.get("senderId"));
        sender.addProperty("telegramId", Long.parseLong(p.get("senderId").getAsString().replaceAll("\\D", "0")));
        sender.addProperty("userName", p.get("senderId").getAsString());
        sender.add("environment", p.get("environment"));
        o.add("senderInfo", sender);
        return Reply.ok(o);
    }

    /** Who took the packet, pageNo from 0; bestLuck marks the largest share once all are taken. */
    static Reply receivers(Req req) {
        JsonObject p = packet(req);
        if (p == null) return Reply.fail(404, "no red packet " + req.str("redCode", ""));
        JsonArray all = p.getAsJsonArray("receivers");
        boolean done = all.size() >= p.get("redIssueCount").getAsInt();
        BigDecimal best = BigDecimal.ZERO;
        for (JsonElement e : all) best = best.max(e.getAsJsonObject().get("receiverAmount").getAsBigDecimal());
        int size = (int) Math.max(1, req.num("pageSize", 20));
        int page = (int) req.num("pageNo", 0);
        JsonArray records = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            JsonObject r = all.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            JsonObject info = new JsonObject();
            info.add("telegramId", r.get("telegramId"));
            info.add("userName", r.get("userName"));
            o.add("receiverInfo", info);
            o.add("receiverCode", r.get("receiverCode"));
            o.add("receiverAmount", r.get("receiverAmount"));
            o.addProperty("bestLuck", done && p.get("redType").getAsInt() != 1 && r.get("receiverAmount").getAsBigDecimal().compareTo(best) == 0 ? 1 : 0);
            o.add("createTime", r.get("createTime"));
            records.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("pages", String.valueOf((all.size() + size - 1) / size));
        return Reply.ok(o);
    }

    /**
     * The packets of one user for the red packet history (Discovery's red/queryRedHistoryPage):
     * type "0" sent by the user, "1" taken by the user ("" both), of one year ("" any), newest first.
     */
    static java.util.List<JsonObject> history(String userId, String type, String year) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (Map.Entry<String, JsonElement> e : Store.obj("redPackets").entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject();
            String when = String.valueOf(java.time.Instant.ofEpochMilli(p.get("createTime").getAsLong()).atZone(java.time.ZoneId.systemDefault()).getYear());
            JsonObject mine = receiverOf(p, userId);
            boolean sent = p.get("senderId").getAsString().equals(userId);
            if (!year.isEmpty() && !year.equals(when)) continue;
            for (String t : new String[] {"0", "1"}) {
                if ((t.equals("0") ? !sent : mine == null) || !(type.isEmpty() || type.equals(t))) continue;
                JsonObject h = new JsonObject();
                JsonObject sender = new JsonObject();
                JsonObject su = Store.obj("custody").getAsJsonObject("users").getAsJsonObject(p.get("senderId").getAsString());
                sender.add("telegramId", p.get("senderId"));
                sender.add("userName", su != null && su.has("userName") ? su.get("userName") : p.get("senderId"));
                h.addProperty("id", out.size() + 1);
                h.addProperty("historyType", t);
                h.addProperty("year", when);
                h.add("redCode", p.get("redCode"));
                h.addProperty("senderId", Long.parseLong(p.get("senderId").getAsString().replaceAll("\\D", "0")));
                h.add("senderInfo", sender);
                h.add("redType", p.get("redType"));
                h.add("coinDisplayName", Custody.coin(p.get("coinName").getAsString()).get("coinDisplayName"));
                h.add("redCountAmount", p.get("redCountAmount"));
                h.add("receiverAmount", mine == null ? new com.google.gson.JsonPrimitive(0) : mine.get("receiverAmount"));
                h.add("redIssueCount", p.get("redIssueCount"));
                h.addProperty("receiverCount", p.getAsJsonArray("receivers").size());
                h.add("createTime", p.get("createTime"));
                h.addProperty("displayAmount", (t.equals("0") ? p.get("redCountAmount") : mine.get("receiverAmount")).getAsString());
                out.add(h);
            }
        }
        out.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return out;
    }

    static Reply issues(Req req) {
        JsonArray all = array(Custody.user(req), "issues");
        int size = (int) Math.max(1, req.num("pageSize", 100));
        int page = (int) req.num("pageNo", 0);
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1 - page * size; i >= 0 && out.size() < size; i--) out.add(all.get(i));
        // a page, as the app reads it (BtokDataList: "list")
        JsonObject o = new JsonObject();
        o.add("list", out);
        return Reply.ok(o);
    }

    static Reply deleteIssues(Req req) {
        java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(req.str("ids", "").split(",")));
        JsonArray all = array(Custody.user(req), "issues");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (ids.contains(all.get(i).getAsJsonObject().get("id").getAsString())) all.remove(i);
        }
        return Reply.ok(true);
    }
}

/*
 * Part of the backend stand-in (see Backend): the business data side's endpoints (core area):
 * coin details, group base info, pins, swap entries, DID groups (and their invite keys), the DIDs users wear,
 * the region groups' unfollow, DID likes and hot-list details,
 * third-address check, the user report (checkType) and avatar upload, and the translate host's
 * Youdao / Baidu fallbacks. State "core", seeded from seed-core.json the first time a route asks.
 */
package stub.backend;

import static stub.backend.Backend.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;

import stub.backend.Backend.Reply;
import stub.backend.Backend.Req;

final class CoreRoutes {

    static void register() {
        // coin details (name, chain, logo, decimals)
        route("common/getCoinCommon", req -> Reply.ok(copy("coins")));
        // group base info by "groupId"; unknown groups get an empty info
        route("t-group/group-base-info", req -> Reply.ok(entry("groups", req.str("groupId", ""), new JsonObject())));
        // swap entry of "groupId"
        route("t-group/swap", req -> {
            JsonObject none = new JsonObject();
            none.addProperty("groupId", req.str("groupId", ""));
            none.addProperty("url", "");
            return Reply.ok(entry("swap", req.str("groupId", ""), none));
        });
        // pinned groups by "pinType": read / replace
        route("t-group/pin/getPinGroups", req -> {
            JsonObject none = new JsonObject();
            none.addProperty("pinType", req.str("pinType", ""));
            none.add("groupIds", new JsonArray());
            return Reply.ok(entry("pins", req.str("pinType", ""), none));
        });
        route("t-group/pin/pinGroup", req -> locked(() -> {
            state().getAsJsonObject("pins").add(req.str("pinType", ""), req.params.deepCopy());
            return null;
        }));
        // DID groups: add one (one DID or NFT needs a least amount above 0), read those of "groupIds", batch-update invite keys / limits ("list"), join check by "systemInviteKey" (the user's holding against the least amount)
        route("t-group/did/addTelegramDidGroup", req -> !req.str("limitType", "ALL_DID").equals("ALL_DID") && !(parseAmount(req.str("limitBalance", "")) > 0)
                ? Reply.fail(400, "the least amount must be above 0") : locked(() -> {
            JsonObject g = req.params.deepCopy();
            g.addProperty("systemInviteKey", "sys-" + req.str("tgGroupId", "0"));
            // no "id": the app keeps these rows in its own store, under ids of its own
            state().getAsJsonObject("didGroups").add(req.str("tgGroupId", "0"), g);
            return g.deepCopy();
        }));
        route("t-group/did/getTelegramDidGroup", req -> locked(() -> {
            JsonArray out = new JsonArray();
            JsonElement ids = req.params.get("groupIds");
            if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
                JsonElement g = state().getAsJsonObject("didGroups").get(id.getAsString());
                if (g != null) out.add(g.deepCopy());
            }
            return out;
        }));
        route("t-group/did/updateTelegramDidGroupBatch", req -> locked(() -> {
            JsonElement list = req.params.get("list");
            if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) {
                JsonObject u = e.getAsJsonObject();
                JsonObject g = state().getAsJsonObject("didGroups").getAsJsonObject(u.get("tgGroupId").getAsString());
                if (g == null) continue;
                if (!u.get("inviteKey").getAsString().isEmpty()) g.add("inviteKey", u.get("inviteKey"));
                if (!u.get("limit").getAsString().isEmpty()) g.add("limitBalance", u.get("limit"));
            }
            return new JsonObject();
        }));
        route("t-group/did/telegramDidGroupUserJoinCheck", req -> locked(() -> {
            JsonObject o = new JsonObject();
            o.addProperty("canJoin", false);
            o.addProperty("tgGroupId", 0);
            for (var e : state().getAsJsonObject("didGroups").entrySet()) {
                JsonObject g = e.getValue().getAsJsonObject();
                if (g.get("systemInviteKey").getAsString().equals(req.str("systemInviteKey", ""))) {
                    // the user may join while holding the group's DID (or NFT) up to its least amount
                    double held = DidRoutes.holding(DidRoutes.userId(req), g.get("limitType").getAsString(), g.has("didId") ? g.get("didId").getAsString() : "");
                    o.addProperty("canJoin", held > 0 && held >= parseAmount(g.has("limitBalance") ? g.get("limitBalance").getAsString() : ""));
                    o.add("tgGroupId", g.get("tgGroupId"));
                }
            }
            return o;
        }));
        // whether the user's third-party wallet addresses are verified (state thirdAddressOk)
        route("did/checkThirdAddress", req -> locked(() -> {
            JsonObject o = new JsonObject();
            o.add("status", state().get("thirdAddressOk"));
            return o;
        }));
        // today's likes of "didId"; a like adds one
        route("did/like/getLikeCount", req -> locked(() -> likes(req.str("didId", ""), 0)));
        route("did/like/likeAction", req -> locked(() -> likes(req.str("didId", ""), 1)));
        // hot-list DID details of "didIds" (the discovery state's didDetails, else the DID catalog's)
        route("did/hotList/getDidDetail", req -> {
            JsonArray out = new JsonArray();
            JsonElement ids = req.params.get("didIds");
            synchronized (Store.class) {
                for (JsonElement d : Discovery.state().getAsJsonArray("didDetails")) {
                    if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
                        if (d.getAsJsonObject().get("didId").getAsLong() == id.getAsLong()) out.add(d.deepCopy());
                    }
                }
                // a DID of the DID catalog that the hot list doesn't hold: its id and name
                if (out.size() == 0 && ids != null && ids.isJsonArray()) for (JsonElement d : DidRoutes.state().getAsJsonArray("catalog")) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        if (d.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                            JsonObject detail = new JsonObject();
                            detail.add("didId", id);
                            detail.add("didName", d.getAsJsonObject().get("name"));
                            detail.add("didFullName", d.getAsJsonObject().get("name"));
                            out.add(detail);
                        }
                    }
                }
            }
            return Reply.ok(out);
        });
        // the DID groups among "groupIds": per DID, its groups' invite keys to their Telegram group ids
        route("did/getDidInfoGroup", req -> locked(() -> {
            JsonObject byDid = new JsonObject();
            JsonElement ids = req.params.get("groupIds");
            if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject g = state().getAsJsonObject("didGroups").getAsJsonObject(id.getAsString());
                if (g == null || !g.has("didId") || !g.has("inviteKey")) continue;
                String did = g.get("didId").getAsString();
                if (!byDid.has(did)) byDid.add(did, new JsonObject());
                byDid.getAsJsonObject(did).addProperty(g.get("inviteKey").getAsString(), id.getAsLong());
            }
            JsonArray out = new JsonArray();
            for (var e : byDid.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("did", Long.parseLong(e.getKey()));
                o.add("orders", e.getValue());
                out.add(o);
            }
            return out;
        }));
        // the user leaves the region's followed groups: nothing is kept
        route("did/cancelFocusGroup", req -> Reply.ok(new JsonObject()));
        // the DIDs worn by the users of "tgIds" (the DID state's users): userTgId, didId, balance, enableWear
        route("did/getDidUserWallet/simple", req -> locked(() -> {
            JsonArray out = new JsonArray();
            JsonElement ids = req.params.get("tgIds");
            if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject u = DidRoutes.state().getAsJsonObject("users").getAsJsonObject(id.getAsString());
                if (u == null || !u.has("wear")) continue;
                JsonObject w = new JsonObject();
                w.addProperty("userTgId", id.getAsLong());
                w.addProperty("didId", u.get("wear").getAsLong());
                w.addProperty("balance", DidRoutes.balance(u.get("wear").getAsString()));
                w.addProperty("enableWear", true);
                out.add(w);
            }
            return out;
        }));
        // the user report: kept like the other reports, and the user's name (the red packets' userName);
        // checkType NO_CHANGE while a wallet token is sent
        route("user/upload", req -> {
            Routes.report(req);
            if (req.params.has("myCoins")) Custody.select(req);
            synchronized (Store.class) {
                Custody.user(req).addProperty("userName", (req.str("firstName", "") + " " + req.str("lastName", "")).trim());
            }
            JsonObject o = new JsonObject();
            o.addProperty("checkType", req.str("token", "").isEmpty() ? "TOKEN_INVALID" : "NO_CHANGE");
            o.addProperty("isNewUser", Boolean.parseBoolean(req.str("newUser", "false")));
            o.addProperty("defaultGroup", "");
            o.add("officialGroup", new JsonArray());
            o.add("attGroup", new JsonArray());
            return Reply.ok(o);
        });
        // avatar upload (multipart): the bytes are kept under files/, data = their URL
        route("user/selfie/upload", req -> locked(() -> {
            String name = "avatar-" + req.str("telegramId", "0") + ".jpg";
            state().getAsJsonObject("avatars").addProperty(req.str("telegramId", "0"), req.body == null ? 0 : req.body.length);
            return new com.google.gson.JsonPrimitive("https://logo-host.example/files/" + name);
        }));
        // translate host fallbacks in Youdao's and Baidu's answer formats: "[to] q"
        route("translate.service.example/youdao", req -> {
            JsonObject o = new JsonObject();
            JsonArray t = new JsonArray();
            t.add("[" + req.str("to", "") + "] " + req.str("q", ""));
            o.add("translation", t);
            return Reply.json(o);
        });
        route("translate.service.example/baidu", req -> {
            JsonObject o = new JsonObject();
            JsonArray t = new JsonArray();
            JsonObject r = new JsonObject();
            r.addProperty("src", req.str("q", ""));
            r.addProperty("dst", "[" + req.str("to", "") + "] " + req.str("q", ""));
            t.add(r);
            o.add("trans_result", t);
            return Reply.json(o);
        });
    }

    interface Body {
        JsonElement get() throws Exception;
    }

    private static Reply locked(Body body) throws Exception {
        synchronized (Store.class) {
            return Reply.ok(body.get());
        }
    }

    static synchronized JsonObject state() {
        JsonObject s = Store.obj("core");
        if (s.size() == 0) {
            for (var e : JsonParser.parseString(Store.text("seed-core.json")).getAsJsonObject().entrySet()) {
                if (!e.getKey().startsWith("_")) s.add(e.getKey(), e.getValue());
            }
        }
        return s;
    }

    private static JsonElement copy(String name) {
        synchronized (Store.class) {
            return state().get(name).deepCopy();
        }
    }

    private static JsonElement entry(String name, String key, JsonElement def) {
        synchronized (Store.class) {
            JsonElement e = state().getAsJsonObject(name).get(key);
            return e == null ? def : e.deepCopy();
        }
    }

    private static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject likes(String didId, int add) {
        String today = LocalDate.now().toString();
        JsonObject all = state().getAsJsonObject("likes");
        JsonObject l = all.getAsJsonObject(didId);
        if (l == null || !today.equals(l.get("date").getAsString())) {
            l = new JsonObject();
            l.addProperty("date", today);
            l.addProperty("count", 0);
            all.add(didId, l);
        }
        l.addProperty("count", l.get("count").getAsInt() + add);
        return l.deepCopy();
    }
}

/*
 * Part of the backend stand-in (see Backend): discovery page and banners, DID hot list and DID
 * detail, recommended channels, red-packet ad status and log, red packet history, group V help.
 * State "discovery", seeded from seed-discovery.json the first time a route asks for it.
 */
package stub.backend;

import static stub.backend.Backend.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.backend.Backend.Reply;
import stub.backend.Backend.Req;

final class Discovery {

    static void register() {
        // discover page blocks by "language" (1 zh, 2 other)
        route("api/discovery/getDiscoveryPageSettings", req -> Reply.ok(by(state().getAsJsonObject("settings"), req.str("language", "2"))));
        // banners by "type"
        route("api/discovery/getBannerList", req -> Reply.ok(by(state().getAsJsonObject("banners"), req.str("type", "1"))));
        // today's DID hot list
        route("did/ranking/day", req -> Reply.ok(state().get("ranking")));
        // DID details of the asked "dids"
        route("did/like/get_did_detail", Discovery::didDetail);
        // recommended channels, page "pageNum" of "pageSize"
        route("t-group/channel/getChannelMessageRecommendPage", Discovery::channels);
        // red-packet ad: may this user still take it (false once done)? / the log of a done ad
        route("red/ad/queryUserADStatusById", req -> {
            synchronized (Store.class) {
                return Reply.ok(!user(req, "adDone").contains(new com.google.gson.JsonPrimitive(req.str("id", ""))));
            }
        });
        route("red/ad/recordRedPacketAdLog", req -> {
            synchronized (Store.class) {
                JsonObject log = req.params.deepCopy();
                log.addProperty("time", System.currentTimeMillis());
                state().getAsJsonArray("adLogs").add(log);
                if (req.params.has("id")) user(req, "adDone").add(req.str("id", ""));
                return Reply.ok(state().getAsJsonArray("adLogs").size());
            }
        });
        // the verified (big V) groups: none
        route("t-group/big-v/check", req -> Reply.ok(new JsonArray()));
        // red packet history (the user's packets of RedPackets, then the seeded ones): "type" received / sent, "year", page "pageNo" of "pageSize"
        route("red/queryRedHistoryPage", Discovery::redHistory);
        // merchant page token (banner link type 4)
        route("mcht/app/data/query", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("token", "token-" + req.str("appId", "") + "-" + userId(req));
            return Reply.ok(o);
        });
        // the official site's pages: each asks the app for its user through the JS bridge and greets them
        route("www.app-official.example/*", req -> new Reply(200, "text/html; charset=utf-8", ("<html><body><h1 id=\"hi\">"
                + req.path + "</h1><script>document.addEventListener('WebViewJavascriptBridgeReady',function(){"
                + "WebViewJavascriptBridge.callHandler('getUserInfo',null,function(u){"
                + "document.getElementById('hi').textContent='Hello '+JSON.parse(u).firstName;});});</script></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    static synchronized JsonObject state() {
        JsonObject s = Store.obj("discovery");
        if (s.size() == 0) {
            for (var e : JsonParser.parseString(Store.text("seed-discovery.json")).getAsJsonObject().entrySet()) {
                if (e.getKey().equals("config")) {
                    for (var c : e.getValue().getAsJsonObject().entrySet()) {
                        if (Routes.Config.get(c.getKey()) == null) Routes.Config.set(c.getKey(), c.getValue());
                    }
                } else s.add(e.getKey(), e.getValue());
            }
            s.add("adLogs", new JsonArray());
            s.add("users", new JsonObject());
        }
        return s;
    }

    private static JsonElement by(JsonObject o, String key) {
        synchronized (Store.class) {
            JsonElement e = o.get(key);
            return e == null ? new JsonArray() : e.deepCopy();
        }
    }

    private static String userId(Req req) {
        return req.str("telegramId", req.headers.getOrDefault("telegramid", "0"));
    }

    private static JsonArray user(Req req, String list) {
        JsonObject users = state().getAsJsonObject("users");
        String id = userId(req);
        if (!users.has(id)) users.add(id, new JsonObject());
        JsonObject u = users.getAsJsonObject(id);
        if (!u.has(list)) u.add(list, new JsonArray());
        return u.getAsJsonArray(list);
    }

    static Reply didDetail(Req req) {
        JsonArray asked = req.params.has("dids") && req.params.get("dids").isJsonArray()
                ? req.params.getAsJsonArray("dids") : new JsonArray();
        if (req.params.has("didId")) asked.add(req.params.get("didId"));
        JsonArray out = new JsonArray();
        synchronized (Store.class) {
            for (JsonElement e : state().getAsJsonArray("didDetails")) {
                for (JsonElement id : asked) {
                    if (e.getAsJsonObject().get("didId").getAsLong() == id.getAsLong()) out.add(e.deepCopy());
                }
            }
        }
        return Reply.ok(out);
    }

    static Reply channels(Req req) {
        int page = (int) req.num("pageNum", 0), size = (int) req.num("pageSize", 20);
        JsonObject o = new JsonObject();
        o.add("list", slice(state().getAsJsonArray("channels"), page, size));
        return Reply.ok(o);
    }

    static Reply redHistory(Req req) {
        String type = req.str("type", ""), year = req.str("year", "");
        int page = (int) req.num("pageNo", 0), size = (int) req.num("pageSize", 20);
        JsonArray all = new JsonArray();
        synchronized (Store.class) {
            for (JsonObject r : RedPackets.history(userId(req), type, year)) all.add(r);
            for (JsonElement e : state().getAsJsonArray("redHistory")) {
                JsonObject r = e.getAsJsonObject();
                if ((type.isEmpty() || type.equals(r.get("historyType").getAsString()))
                        && (year.isEmpty() || year.equals(r.get("year").getAsString()))) all.add(r);
            }
        }
        JsonObject o = new JsonObject();
        o.add("records", slice(all, page, size));
        o.addProperty("total", all.size());
        o.addProperty("pages", (all.size() + size - 1) / Math.max(1, size));
        return Reply.ok(o);
    }

    private static JsonArray slice(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        synchronized (Store.class) {
            for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) out.add(all.get(i).deepCopy());
        }
        return out;
    }
}

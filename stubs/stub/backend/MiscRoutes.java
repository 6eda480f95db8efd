/*
 * Part of the backend stand-in (see Backend): the proxy lines, the black-group list (full check and
 * changes since a version) and the ACE (strategy assistant) channel. State "misc", seeded from
 * seed-misc.json the first time a route asks for it.
 */
package stub.backend;

import static stub.backend.Backend.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import stub.backend.Backend.Reply;
import stub.backend.Backend.Req;

final class MiscRoutes {

    static void register() {
        // the V2Ray lines: {first, firstProxyType, second, secondProxyType}
        route("common/proxy/query/v2", req -> Reply.ok(copy("proxy")));
        // full check: the black ones among "groupIds", and the list version
        route("info/checkGroups", MiscRoutes::checkGroups);
        // the changes since "version" ({groupId, black} each); version 0 asks for a full check (allCheck)
        route("info/sync1", MiscRoutes::sync);
        // ACE: the user's channels, the messages after "messageId", a channel's invite key by "number"
        route("strategy-assistant/getChannelByUser", req -> Reply.ok(result("channelIds", copy("aceChannels"))));
        route("strategy-assistant/getLastMessage", MiscRoutes::aceMessages);
        route("strategy-assistant/getChannelInviteKey", req -> Reply.ok("ace-" + req.str("number", "")));
    }

    static synchronized JsonObject state() {
        JsonObject s = Store.obj("misc");
        if (s.size() == 0) {
            for (var e : JsonParser.parseString(Store.text("seed-misc.json")).getAsJsonObject().entrySet()) {
                s.add(e.getKey(), e.getValue());
            }
        }
        return s;
    }

    private static JsonElement copy(String name) {
        synchronized (Store.class) {
            return state().get(name).deepCopy();
        }
    }

    private static JsonObject result(String name, JsonElement value) {
        JsonObject inner = new JsonObject();
        inner.add(name, value);
        JsonObject o = new JsonObject();
        o.add("result", inner);
        return o;
    }

    static Reply checkGroups(Req req) {
        JsonObject black = copy("blackGroups").getAsJsonObject();
        JsonArray asked = req.params.has("groupIds") && req.params.get("groupIds").isJsonArray()
                ? req.params.getAsJsonArray("groupIds") : new JsonArray();
        JsonArray hit = new JsonArray();
        for (JsonElement id : asked) {
            if (black.getAsJsonArray("black").contains(new JsonPrimitive(id.getAsLong()))) hit.add(id.getAsLong());
        }
        JsonObject o = new JsonObject();
        o.add("version", black.get("version"));
        o.add("groupIds", hit);
        return Reply.ok(o);
    }

    static Reply sync(Req req) {
        JsonObject black = copy("blackGroups").getAsJsonObject();
        long since = req.num("version", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : black.getAsJsonArray("changes")) {
            JsonObject change = e.getAsJsonObject();
            if (change.get("version").getAsLong() > since) {
                JsonObject item = new JsonObject();
                item.add("groupId", change.get("groupId"));
                item.add("black", change.get("black"));
                list.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("allCheck", since <= 0);
        o.add("version", black.get("version"));
        o.add("list", list);
        return Reply.ok(o);
    }

    static Reply aceMessages(Req req) {
        long after = req.num("messageId", 0);
        JsonArray records = new JsonArray();
        for (JsonElement e : copy("aceMessages").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsLong() > after) records.add(e);
        }
        return Reply.ok(result("records", records));
    }
}

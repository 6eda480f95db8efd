/*
 * Part of the backend stand-in (see Backend): the endpoints, one handler a route, each answering
 * from the state in Store and from the request.
 */
package stub.backend;

import static stub.backend.Backend.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import stub.backend.Backend.Reply;
import stub.backend.Backend.Req;

final class Routes {

    static void register() {
        // Host config: https://config-{one,two,three}.example/json/app{,_pre,_test}.json (and json-{a,b,c})
        route("json/*", Routes::hostConfig);
        // start ads, ApiPath.AdUrl.startAdUrl
        route("api/adv/list", Routes::startAds);
        // public config by "key", or everything changed since "maxLogId" for "businessKey"
        route("common/config/query", Routes::configQuery);
        route("maxLog/getLogByMaxId", req -> Reply.ok(Config.maxLogId()));
        // the chain node: Ethereum JSON-RPC, https://node.chain.example/<chainId>
        route("node.chain.example/*", Chain::rpc);
        // link safety: 1 = open it, 2 = a host of state links.blocked
        route("link/check", Routes::linkCheck);
        // red-packet covers and banners: the whole set when its version is above the asked one ("maxId" or "version")
        route("red/ad/queryRedPacketAdInfoValid", Routes::redPacketAds);
        // the custodial coin wallet
        Custody.register();
        RedPackets.register();
        // discovery, hot list, channels, red-packet ads and history
        Discovery.register();
        // network probes: "0" = direct connection (state network.direct), server time in seconds
        route("www-io/ip", req -> {
            synchronized (Store.class) {
                return Reply.text(200, Store.obj("network").get("direct").getAsBoolean() ? "0" : "1");
            }
        });
        route("www-io/ts", req -> Reply.text(200, java.math.BigDecimal.valueOf(System.currentTimeMillis(), 3).toPlainString()));
        // DNS over HTTPS (JSON): the modules' HTTPDNS service (by account "uid") and the messenger's lookup (dns.google.com)
        route("httpdns.example/resolve", Routes::resolve);
        route("dns.google.com/resolve", Routes::resolve);
        // reports: what is posted is kept in state "reports" (path, params, time); data = its number
        for (String path : new String[]{"link/report", "link/linkReport", "data/upload", "user/upload", "error/check",
                "error/check2", "data/group/permission", "did/batchAddStatistics", "api/report/byType"}) {
            route(path, Routes::report);
        }
        // images and uploaded files: GET reads, POST/PUT stores
        route("files/*", Routes::files);
        route("logo-host.example/*", Routes::files);
        // login, account and pay password
        LoginRoutes.register();
        // DID and NFT identity
        DidRoutes.register();
        // the wallet app on the device (another program): its package and its answers to links
        WalletApps.register();
        CoreRoutes.register();
        WalletRoutes.register();
        // proxy lines, black groups, ACE channel
        MiscRoutes.register();
        // web pages on the modules' hosts (help document, CMS pages)
        Pages.register();
    }

    // ---- host config ----

    /**
     * The JSON of seed "hostConfig".{app,app_pre,app_test}, encrypted with the private key
     * (RSA/ECB/PKCS1Padding, 245-byte blocks in, 256-byte blocks out, concatenated) and sent as
     * one Base64 text; the app's RSAUtil.decryptByPublicKey undoes it with the public key. A host
     * named in the state's "mirrorsDown" answers 503, so the app moves on to the next mirror.
     */
    static Reply hostConfig(Req req) throws Exception {
        String env = req.path.substring("json/".length()).replace(".json", "");
        JsonElement config;
        synchronized (Store.class) {
            if (Store.obj("mirrorsDown").has(req.host)) return Reply.text(503, "mirror down");
            config = Store.obj("hostConfig").get(env);
        }
        if (config == null) return Reply.text(404, "no host config " + env);
        return Reply.text(200, rsaEncrypt(Backend.GSON.toJson(config)));
    }

    private static PrivateKey privateKey;

    static synchronized String rsaEncrypt(String text) throws Exception {
        if (privateKey == null) {
            byte[] der = Base64.getMimeDecoder().decode(Store.text("host-config-private.key").trim());
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < plain.length; i += 245) {
            out.write(cipher.doFinal(plain, i, Math.min(245, plain.length - i)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // ---- start ads ----

    /** The ads whose status is "1" and whose [startTime, endTime] holds now (or the request's "time"). */
    static Reply startAds(Req req) {
        long now = req.num("time", System.currentTimeMillis());
        JsonArray list = new JsonArray();
        synchronized (Store.class) {
            for (JsonElement e : Store.root().getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject();
                if ("1".equals(ad.get("status").getAsString()) && ad.get("startTime").getAsLong() <= now
                        && now <= ad.get("endTime").getAsLong()) list.add(ad.deepCopy());
            }
        }
        return Reply.ok(list);
    }

    // ---- public config ----

    static Reply configQuery(Req req) {
        String key = req.str("key", null);
        if (key != null) {
            JsonElement value = Config.get(key);
            return value == null ? Reply.fail(404, "no config " + key) : Reply.ok(value);
        }
        return Reply.ok(Config.changedSince(req.num("maxLogId", 0)));
    }

    static Reply linkCheck(Req req) {
        String url = req.str("url", "");
        String host = java.net.URI.create(url).getHost();
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        synchronized (Store.class) {
            o.addProperty("linkStatus", host != null && Store.obj("links").getAsJsonArray("blocked")
                    .contains(new com.google.gson.JsonPrimitive(host.toLowerCase())) ? 2 : 1);
        }
        return Reply.ok(o);
    }

    static Reply redPacketAds(Req req) {
        long asked = req.num("maxId", req.num("version", 0));
        synchronized (Store.class) {
            JsonObject ads = Store.obj("redPacketAds");
            if (ads.get("version").getAsLong() > asked) return Reply.ok(ads.deepCopy());
            JsonObject none = new JsonObject();
            none.add("version", ads.get("version"));
            none.add("list", new JsonArray());
            return Reply.ok(none);
        }
    }

    static Reply report(Req req) {
        JsonObject r = new JsonObject();
        r.addProperty("path", req.path);
        r.add("params", req.params.deepCopy());
        r.addProperty("time", System.currentTimeMillis());
        synchronized (Store.class) {
            if (!Store.root().has("reports")) Store.root().add("reports", new JsonArray());
            JsonArray all = Store.root().getAsJsonArray("reports");
            all.add(r);
            return Reply.ok(all.size());
        }
    }

    /**
     * A DNS question "name": kept in state "dnsQueries" (host, name, uid); the answer is this server's address for a
     * host of the seed's list (type 1), else no such name (Status 3). The HTTPDNS service answers only a named account.
     */
    static Reply resolve(Req req) {
        String name = req.str("name", "");
        JsonObject q = new JsonObject();
        q.addProperty("host", req.host);
        q.addProperty("name", name);
        q.addProperty("uid", req.str("uid", ""));
        synchronized (Store.class) {
            if (!Store.root().has("dnsQueries")) Store.root().add("dnsQueries", new JsonArray());
            Store.root().getAsJsonArray("dnsQueries").add(q);
        }
        if (req.host.equals("httpdns.example") && req.str("uid", "").isEmpty()) {
            return Reply.text(401, "{\"Status\":5}");
        }
        JsonObject o = new JsonObject();
        boolean known = false;
        for (JsonElement h : Store.seed().getAsJsonArray("hosts")) known |= h.getAsString().equalsIgnoreCase(name);
        o.addProperty("Status", known ? 0 : 3);
        JsonArray answer = new JsonArray();
        if (known) {
            JsonObject a = new JsonObject();
            a.addProperty("name", name);
            a.addProperty("type", 1);
            a.addProperty("TTL", 600);
            a.addProperty("data", Backend.ip());
            answer.add(a);
        }
        o.add("Answer", answer);
        return Reply.json(o);
    }

    // ---- files ----

    static Reply files(Req req) throws Exception {
        String name = req.path.replaceFirst("^files/", "");
        if (req.method.equals("POST") || req.method.equals("PUT")) {
            synchronized (Store.class) {
                Store.obj("files").addProperty(name, Base64.getEncoder().encodeToString(req.body));
            }
            return Reply.ok("https://" + req.host + "/files/" + name);
        }
        String stored;
        JsonObject image;
        synchronized (Store.class) {
            JsonElement f = Store.obj("files").get(name);
            stored = f == null ? null : f.getAsString();
            JsonElement i = Store.obj("images").get(name);
            image = i == null ? null : i.getAsJsonObject();
        }
        if (stored != null) return new Reply(200, "application/octet-stream", Base64.getDecoder().decode(stored));
        if (image == null) return Reply.text(404, "no file " + name);
        // a plain image of the size and colour the seed gives
        BufferedImage img = new BufferedImage(image.get("width").getAsInt(), image.get("height").getAsInt(),
                BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(image.get("color").getAsString()));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        String format = name.endsWith(".jpg") ? "jpg" : "png";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return new Reply(200, "image/" + (format.equals("jpg") ? "jpeg" : "png"), out.toByteArray());
    }

    /** The public config: values in state "configs", the log id each last changed at in "configLog". */
    static final class Config {
        static JsonElement get(String key) {
            synchronized (Store.class) {
                JsonElement v = Store.obj("configs").get(key);
                return v == null ? null : v.deepCopy();
            }
        }

        static long maxLogId() {
            synchronized (Store.class) {
                long max = 0;
                for (Map.Entry<String, JsonElement> e : log().entrySet()) max = Math.max(max, e.getValue().getAsLong());
                return max;
            }
        }

        static JsonObject changedSince(long logId) {
            JsonObject out = new JsonObject();
            synchronized (Store.class) {
                for (Map.Entry<String, JsonElement> e : log().entrySet()) {
                    if (e.getValue().getAsLong() > logId) out.add(e.getKey(), Store.obj("configs").get(e.getKey()).deepCopy());
                }
            }
            return out;
        }

        /** Sets one value, gives it the next log id and tells the connected sockets (cmd 1003). */
        static long set(String key, JsonElement value) {
            long id;
            synchronized (Store.class) {
                id = maxLogId() + 1;
                Store.obj("configs").add(key, value);
                log().addProperty(key, id);
            }
            SocketServer.push(null, 1003, new com.google.gson.JsonPrimitive(id));
            return id;
        }

        /** The seed's configs get log ids 1..n in seed order. */
        private static JsonObject log() {
            JsonObject log = Store.obj("configLog");
            if (log.size() == 0) {
                long id = 0;
                for (String k : Store.obj("configs").keySet()) log.addProperty(k, ++id);
            }
            return log;
        }
    }
}

/*
 * Stand-in for the app's HTTP backend (the real servers are not reachable from here): a small
 * in-memory server on this machine, seeded from stubs/stub/backend/seed.json, answering the
 * endpoints the jobs call. The app's code is unchanged: the JVM is started with
 *   -Djdk.net.hosts.file=target/backend/hosts            (every host of seed.json -> 127.0.0.1)
 *   -Djavax.net.ssl.trustStore=target/backend/truststore.p12
 *   -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12
 * and start() writes those files (prepareJvm), then runs main() in a JVM of its own, listening on
 * 127.0.0.1:443 (HTTPS) and :80 (HTTP), plus the WebSocket ports named in seed.json.
 * -Dbackend.ip=127.0.0.x picks another loopback address (the hosts file follows it).
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    public static final String PASSWORD = "changeit";
    static final Gson GSON = new Gson();

    /** One request as the handlers see it. params = query string + form or JSON-object body. */
    public static final class Req {
        public final String method, host, path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final JsonObject params = new JsonObject();
        public final byte[] body;

        Req(String method, String host, String path, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
        }

        public String str(String name, String def) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? def : e.getAsString();
        }

        public long num(String name, long def) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? def : e.getAsLong();
        }
    }

    /** One answer: HTTP status, content type, bytes. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        /** The app's envelope (BtokBaseResponse): code/status 200, msg, data. */
        public static Reply ok(Object data) {
            return envelope(200, "success", data);
        }

        /** A business error: HTTP 200 with the error code in code/status, as the app's interceptor reads it. */
        public static Reply fail(int code, String msg) {
            return envelope(code, msg, null);
        }

        static Reply envelope(int code, String msg, Object data) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("status", code);
            o.addProperty("msg", msg);
            o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            return json(o);
        }

        public static Reply json(JsonElement e) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    /**
     * Route keys: "path" (no leading slash), "host/path" where two hosts share a path, and a
     * trailing "*" for a prefix. A path under "app/" also finds the route without that prefix.
     */
    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    /** The SMS gateway's stand-in: a code "sent" to a phone is written to the log (target/backend/backend.log). */
    static void sms(String phone, String code) {
        System.out.println("SMS to " + phone + ": your verification code is " + code);
    }

    /** The mail server's stand-in: a code "sent" to an e-mail address is written to the log, as the SMS codes are. */
    static void mail(String address, String code) {
        System.out.println("Mail to " + address + ": your verification code is " + code);
    }

    public static synchronized void route(String key, Route route) {
        ROUTES.put(key, route);
    }

    static synchronized Route find(String host, String path) {
        for (String p : path.startsWith("app/") ? new String[]{path, path.substring(4)} : new String[]{path}) {
            Route r = ROUTES.get(host + "/" + p);
            if (r == null) r = ROUTES.get(p);
            if (r != null) return r;
            for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
                String k = e.getKey();
                if (k.endsWith("*") && ((host + "/" + p).startsWith(k.substring(0, k.length() - 1))
                        || p.startsWith(k.substring(0, k.length() - 1)))) return e.getValue();
            }
        }
        return null;
    }

    private static Process process;

    /**
     * Writes the JVM files (prepareJvm) and starts the server in a JVM of its own (so a test
     * framework's security providers and class loaders stay out of it), waiting until it answers.
     * Idempotent: a server that already answers for this directory is used as it is.
     */
    public static synchronized void start() {
        try {
            File dir = prepareJvm(dir());
            if (ping(dir)) return;
            // the server's class path: this folder, Gson, web3j crypto (with rlp, utils, abi) and BouncyCastle
            List<String> cp = new ArrayList<>();
            for (String c : new String[]{Backend.class.getName(), "com.google.gson.Gson", "org.web3j.crypto.TransactionDecoder",
                    "org.web3j.rlp.RlpDecoder", "org.web3j.utils.Numeric", "org.web3j.abi.datatypes.Address",
                    "org.bouncycastle.crypto.digests.KeccakDigest"}) {
                String path = codeSource(Class.forName(c, false, Backend.class.getClassLoader()));
                if (!cp.contains(path)) cp.add(path);
            }
            List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", String.join(File.pathSeparator, cp),
                    "-Dbackend.dir=" + dir.getAbsolutePath(), "-Dbackend.ip=" + ip()));
            if (System.getProperty("backend.home") != null) cmd.add("-Dbackend.home=" + System.getProperty("backend.home"));
            cmd.add(Backend.class.getName());
            File log = new File(dir, "backend.log");
            process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
            Process p = process;
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            for (long end = System.currentTimeMillis() + 30_000; !ping(dir); Thread.sleep(100)) {
                if (!p.isAlive() || System.currentTimeMillis() > end) {
                    p.destroy();
                    throw new IOException("see " + log + ": " + Files.readString(log.toPath()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start: " + e, e);
        }
    }

    /** Ends the server this JVM started. */
    public static synchronized void stop() {
        if (process != null) process.destroy();
        process = null;
    }

    /** Back to the seed state. */
    public static void reset() {
        admin("stub/reset", new JsonObject());
    }

    /** Changes one public-config value (common/config/query) and announces it on the socket (cmd 1003); returns its log id. */
    public static long setConfig(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.add("value", value);
        return admin("stub/config", o).getAsLong();
    }

    /** Sends {"cmd", "data"} on the long connection of one user (tgId), or of all when tgId is null; returns how many got it. */
    public static int push(String tgId, int cmd, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("tgId", tgId);
        o.addProperty("cmd", cmd);
        o.add("data", data);
        return admin("stub/push", o).getAsInt();
    }

    /** A copy of one top-level part of the state (e.g. "reports", "socketLog", "custody", "chains"). */
    public static JsonElement state(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        return admin("stub/state", o);
    }

    /** Replaces one top-level part of the state (the seed's shape), e.g. "redPacketAds" or "links". */
    public static void put(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.add("value", value);
        admin("stub/put", o);
    }

    /** Credits an address on a chain of the node with wei (token null) or token units; returns the new balance. */
    public static String fund(long chainId, String address, String token, java.math.BigInteger amount) {
        JsonObject o = new JsonObject();
        o.addProperty("chainId", String.valueOf(chainId));
        o.addProperty("address", address);
        o.addProperty("token", token);
        o.addProperty("amount", amount.toString());
        return admin("stub/fund", o).getAsString();
    }

    /** The packages of the other programs the stand-in plays (a wallet app), to install on the device. */
    public static JsonElement otherApps() {
        return admin("stub/apps", new JsonObject());
    }

    /** A link started by the app ("data", "packageName", "className"), given to the other program; its answer link or JSON null. */
    public static JsonElement openInOtherApp(JsonObject intent) {
        return admin("stub/apps/open", intent);
    }

    /** The messenger on the user's other phone scans a QR code with this text; true when it took it (a login token). */
    public static boolean scan(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        return admin("stub/scan", o).getAsBoolean();
    }

    /** The SMS gateway sends a code to a phone for another server (the messenger's login code). */
    public static void sendSms(String phone, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("phone", phone);
        o.addProperty("code", code);
        admin("stub/sms/send", o);
    }

    /** A message the messenger hands to a bot of the modules' server (a login bot); the bot's answer, or null. */
    public static String botMessage(long botId, long fromId, String phone, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("botId", botId);
        o.addProperty("telegramId", String.valueOf(fromId));
        o.addProperty("phone", phone);
        o.addProperty("text", text);
        JsonElement answer = admin("stub/bot", o);
        return answer == null || answer.isJsonNull() ? null : answer.getAsString();
    }

    /** The server's side: listens until its parent goes away (its stdin closes). */
    public static void main(String[] args) throws Exception {
        File dir = dir();
        Store.load();
        Routes.register();
        route("stub/ping", req -> Reply.text(200, dir.getCanonicalPath()));
        route("stub/reset", req -> {
            Store.load();
            return Reply.ok(null);
        });
        route("stub/config", req -> Reply.ok(Routes.Config.set(req.str("key", ""), req.params.get("value"))));
        route("stub/fund", req -> Reply.ok(Chain.fund(req.str("chainId", ""), req.str("address", ""),
                req.str("token", null), new java.math.BigInteger(req.str("amount", "0")))));
        route("stub/state", req -> {
            synchronized (Store.class) {
                JsonElement e = Store.root().get(req.str("name", ""));
                return Reply.ok(e == null ? null : e.deepCopy());
            }
        });
        route("stub/put", req -> {
            synchronized (Store.class) {
                Store.root().add(req.str("name", ""), req.params.get("value"));
                return Reply.ok(null);
            }
        });
        route("stub/sms/send", req -> {
            sms(req.str("phone", ""), req.str("code", ""));
            return Reply.ok(null);
        });
        route("stub/push", req -> Reply.ok(SocketServer.push(req.str("tgId", null), (int) req.num("cmd", 0), req.params.get("data"))));
        String ip = ip();
        SSLContext ssl = serverSsl(new File(dir, "server.p12"));
        ExecutorService pool = Executors.newCachedThreadPool();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
        JsonObject sock = Store.obj("socket");
        SocketServer.listen(ssl.getServerSocketFactory().createServerSocket(
                sock.get("wssPort").getAsInt(), 50, InetAddress.getByName(ip)));
        SocketServer.listen(new ServerSocket(sock.get("wsPort").getAsInt(), 50, InetAddress.getByName(ip)));
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", Backend::serve);
            s.setExecutor(pool);
            s.start();
        }
        System.out.println("backend stand-in listening on " + ip);
        while (System.in.read() >= 0) {
            // wait for the parent
        }
        System.exit(0);
    }

    private static File dir() {
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        return new File(System.getProperty("backend.dir",
                hostsFile != null ? new File(hostsFile).getAbsoluteFile().getParent() : "target/backend"));
    }

    private static String codeSource(Class<?> c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /** True when the server for dir answers; a server for another directory holding the port is an error. */
    private static boolean ping(File dir) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ip() + "/stub/ping").openConnection();
        c.setConnectTimeout(1000);
        c.setReadTimeout(5000);
        try (InputStream in = c.getInputStream()) {
            String other = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (other.equals(dir.getCanonicalPath())) return true;
            throw new IOException(ip() + ":80 is held by the stand-in of " + other + "; give this JVM -Dbackend.ip=127.0.0.x");
        } catch (java.net.ConnectException e) {
            return false;
        }
    }

    private static JsonElement admin(String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + ip() + "/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("data");
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: " + path + ": " + e, e);
        }
    }

    static String ip() {
        return System.getProperty("backend.ip", "127.0.0.1");
    }

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            req = new Req(ex.getRequestMethod(), host, path, ex.getRequestBody().readAllBytes());
            Req r = req;
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
            addForm(req.params, ex.getRequestURI().getRawQuery());
            String type = String.valueOf(req.headers.get("content-type"));
            String text = new String(req.body, StandardCharsets.UTF_8).trim();
            if (type.contains("x-www-form-urlencoded")) addForm(req.params, text);
            else if (text.startsWith("{")) JsonParser.parseString(text).getAsJsonObject().entrySet()
                    .forEach(e -> r.params.add(e.getKey(), e.getValue()));
            Route route = find(host, path);
            Reply ended = LoginRoutes.sessionEnded(req);
            reply = ended != null ? ended : route == null ? Reply.text(404, "no route for " + host + "/" + path) : route.handle(req);
        } catch (Exception e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        // one line a request in backend.log: method, host/path, user (telegramId of the request or its header), status
        String user = req == null ? "-" : req.str("telegramId", req.headers.getOrDefault("telegramid", "-"));
        if (!ex.getRequestURI().getPath().equals("/stub/ping")) System.out.println("http " + ex.getRequestMethod() + " "
                + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getPath() + " user=" + user + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private static void addForm(JsonObject into, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.addProperty(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- the JVM side: hosts file, key store, trust store ----

    /**
     * Writes dir/hosts (every host of seed.json, the machine's name and localhost, mapped to the
     * stand-in's address), dir/server.p12 (a self-signed certificate whose SANs are those hosts)
     * and dir/truststore.p12 (that certificate), and points javax.net.ssl.trustStore at the latter.
     * jdk.net.hosts.file must be given on the command line (it is read before any code runs).
     */
    public static File prepareJvm(File dir) throws IOException, InterruptedException {
        dir.mkdirs();
        List<String> hosts = new ArrayList<>();
        Store.seed().getAsJsonArray("hosts").forEach(h -> hosts.add(h.getAsString()));
        StringBuilder file = new StringBuilder("127.0.0.1 localhost\n");
        File name = new File("/etc/hostname");
        if (name.exists()) file.append("127.0.0.1 ").append(Files.readString(name.toPath()).trim()).append('\n');
        for (String h : hosts) file.append(ip()).append(' ').append(h).append('\n');
        File hostsFile = new File(dir, "hosts");
        boolean same = hostsFile.exists() && Files.readString(hostsFile.toPath()).contentEquals(file);
        File server = new File(dir, "server.p12"), trust = new File(dir, "truststore.p12");
        if (!same || !server.exists() || !trust.exists()) {
            server.delete();
            trust.delete();
            File cert = new File(dir, "server.crt");
            keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=backend stand-in", "-ext", "SAN=dns:" + String.join(",dns:", hosts) + ",ip:" + ip(),
                    "-storetype", "PKCS12", "-keystore", server.getPath(), "-storepass", PASSWORD);
            keytool("-exportcert", "-alias", "backend", "-rfc", "-file", cert.getPath(),
                    "-keystore", server.getPath(), "-storepass", PASSWORD);
            keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert.getPath(),
                    "-storetype", "PKCS12", "-keystore", trust.getPath(), "-storepass", PASSWORD);
            Files.writeString(hostsFile.toPath(), file);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return dir;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + "/bin/keytool");
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    private static SSLContext serverSsl(File keyStore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        // The JDK's own provider, so a test framework that puts another provider first changes nothing here.
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}

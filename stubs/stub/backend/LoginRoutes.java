/*
 * Part of the backend stand-in (see Backend): login, account and pay password.
 * State "login": users by telegramId {phone, nationCode, password (MD5 hex as the app sends it),
 * tokens}, SMS codes sent (state "login"."codes", readable at stub/sms), login tokens, the
 * cloud-phone queue and the third-party apps of seed "thirdApps".
 * The messenger's login tokens that another device accepted are kept in state "loginTokens"
 * {token: phone of the account}: the cloud phone accepts the one sent to it once it is logged in,
 * and the messenger on the user's other phone (seed "messengerDevice") the one it scans
 * (stub/scan); the host stand-in's messenger network reads them. The cloud phone's login is a
 * login on another phone: it ends the account's session here ("sessionEnded"), and the user's
 * requests get 200201 until the app logs in again (user/getLoginRobot, user/bot/login).
 * A login token the cloud phone accepts after it entered the account's 2FA password for the new
 * session (asked again once it is signed in) is also kept in state "passwordTokens". The login bot
 * of "loginRobots" answers the messenger's safety login requests (stub/bot).
 */
package stub.backend;

import static stub.backend.Backend.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stub.backend.Backend.Reply;
import stub.backend.Backend.Req;

final class LoginRoutes {

    private static final Random RANDOM = new Random();
    private static final ScheduledExecutorService LATER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "cloud-phone");
        t.setDaemon(true);
        return t;
    });

    static void register() {
        // Pay password
        route("user/wallet/check/v2", LoginRoutes::walletCheck);
        route("wallet/trx-password/check/v2", LoginRoutes::checkPassword);
        route("wallet/trx-password/set/v2", LoginRoutes::setPassword);
        route("wallet/trx-password/set/send-phone-code", req -> sendCode(req, "reset", null, null));
        route("wallet/trx-password/set/get-token", LoginRoutes::codeToToken);
        route("user/bot/login", LoginRoutes::codeToToken);
        route("common/saltByTid", req -> Reply.ok(user(req).has("salt") ? user(req).get("salt").getAsString() : ""));
        // Bind or change the phone
        route("user/phone/bind/send-code", req -> sendCode(req, "bind", req.str("nationCode", ""), req.str("phone", "")));
        route("user/bindPhone", req -> changePhone(req, "bind"));
        route("user/phone/change/send-code", req -> sendCode(req, "change", req.str("nationCode", ""), req.str("phone", "")));
        route("user/phone/change", req -> changePhone(req, "change"));
        // Forced re-login
        route("user/getLoginRobot", req -> {
            synchronized (Store.class) {
                user(req).remove("sessionEnded");
            }
            JsonObject o = new JsonObject();
            JsonElement robots = Store.get("loginRobots");
            o.add("idList", user(req).has("robots") ? user(req).get("robots") : robots != null ? robots : new JsonArray());
            return Reply.ok(o);
        });
        // the login bot's server: a message sent to the bot in the messenger, its answer
        route("stub/bot", LoginRoutes::loginBot);
        // Third-party authorization
        route("user/third/author/info", LoginRoutes::authorInfo);
        route("user/third/author/do", LoginRoutes::authorDo);
        // Cloud-phone login commands; the steps come back over the socket
        route("api/websocket/cmd", LoginRoutes::cloudPhoneCmd);
        // The messenger on the user's other phone scans a login QR code
        route("stub/scan", req -> {
            String text = req.str("text", "");
            if (!text.startsWith("tg://login?token=")) return Reply.ok(false);
            synchronized (Store.class) {
                Store.obj("loginTokens").add(text.substring(17), Store.obj("messengerDevice").get("phone"));
            }
            return Reply.ok(true);
        });
        // tests: the last code sent for a purpose ("reset", "bind", "change", "cloud")
        route("stub/sms", req -> {
            synchronized (Store.class) {
                JsonElement c = login().getAsJsonObject("codes").get(req.str("purpose", "reset"));
                return Reply.ok(c == null ? null : c.getAsJsonObject().get("code"));
            }
        });
    }

    // ---- state ----

    private static JsonObject login() {
        JsonObject l = Store.obj("login");
        if (!l.has("users")) l.add("users", seedUsers());
        if (!l.has("codes")) l.add("codes", new JsonObject());
        if (!l.has("tokens")) l.add("tokens", new JsonObject());
        return l;
    }

    private static JsonObject seedUsers() {
        JsonElement seed = Store.get("loginUsers");
        return seed == null ? new JsonObject() : seed.getAsJsonObject().deepCopy();
    }

    /** The caller's user (by telegramId, in the request or its header, else the only/first seeded one), created when new. */
    static JsonObject user(Req req) {
        synchronized (Store.class) {
            JsonObject users = login().getAsJsonObject("users");
            String id = req.str("telegramId", req.headers.get("telegramid"));
            if (id == null || id.isEmpty()) id = users.keySet().stream().findFirst().orElse("0");
            if (!users.has(id)) users.add(id, new JsonObject());
            return users.getAsJsonObject(id);
        }
    }

    // ---- pay password ----

    /** 0 no wallet, 1 wallet without a pay password, 2 pay password set */
    static Reply walletCheck(Req req) {
        JsonObject u = user(req);
        synchronized (Store.class) {
            return Reply.ok(u.has("password") ? 2 : u.has("phone") ? 1 : 0);
        }
    }

    static Reply checkPassword(Req req) {
        JsonObject u = user(req);
        synchronized (Store.class) {
            if (!u.has("password")) return Reply.fail(4001, "pay password not set");
            // five wrong tries in a row lock the pay password until it is set again by SMS
            if (u.has("wrongTries") && u.get("wrongTries").getAsInt() >= 5) return Reply.fail(4007, "pay password locked");
            boolean ok = u.get("password").getAsString().equalsIgnoreCase(req.str("password", ""));
            int tries = ok ? 0 : (u.has("wrongTries") ? u.get("wrongTries").getAsInt() : 0) + 1;
            u.addProperty("wrongTries", tries);
            return ok ? Reply.ok(null) : Reply.fail(4002, "wrong pay password");
        }
    }

    /** A first pay password needs no token; changing one needs a token from codeToToken. */
    static Reply setPassword(Req req) {
        JsonObject u = user(req);
        String password = req.str("password", "");
        if (password.isEmpty()) return Reply.fail(400, "no password");
        synchronized (Store.class) {
            String token = req.str("token", "");
            JsonElement owner = login().getAsJsonObject("tokens").get(token);
            boolean tokenOk = owner != null && owner.getAsString().equals(req.str("telegramId", owner.getAsString()));
            if (u.has("password") && !tokenOk) return Reply.fail(4003, "token invalid");
            if (tokenOk) login().getAsJsonObject("tokens").remove(token);
            u.addProperty("password", password);
            u.remove("wrongTries");
            return Reply.ok(null);
        }
    }

    // ---- codes ----

    private static Reply sendCode(Req req, String purpose, String nationCode, String phone) {
        JsonObject u = user(req);
        synchronized (Store.class) {
            if (phone == null) {
                // the bound phone; a user new to the stand-in binds the one the app sends
                if (!u.has("phone") && !req.str("phone", "").isEmpty()) {
                    u.addProperty("phone", req.str("phone", ""));
                    u.addProperty("nationCode", req.str("nationCode", ""));
                }
                if (!u.has("phone")) return Reply.fail(4004, "no phone bound");
                phone = u.get("phone").getAsString();
                nationCode = u.has("nationCode") ? u.get("nationCode").getAsString() : "";
            }
            JsonObject c = new JsonObject();
            c.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
            c.addProperty("token", UUID.randomUUID().toString());
            c.addProperty("phone", phone);
            c.addProperty("nationCode", nationCode);
            c.addProperty("telegramId", req.str("telegramId", ""));
            login().getAsJsonObject("codes").add(purpose, c);
            Backend.sms("+" + nationCode + " " + phone, c.get("code").getAsString());
            return Reply.ok(c.get("token").getAsString());
        }
    }

    /** The code checked against the last one sent (any purpose with that token): a login token. */
    private static JsonObject takeCode(String code, String token, String purpose) {
        JsonObject codes = login().getAsJsonObject("codes");
        for (String p : codes.keySet()) {
            if (purpose != null && !purpose.equals(p)) continue;
            JsonObject c = codes.getAsJsonObject(p);
            boolean tokenOk = token == null || token.isEmpty() || token.equals(c.get("token").getAsString());
            if (tokenOk && c.get("code").getAsString().equals(code)) {
                codes.remove(p);
                return c;
            }
        }
        return null;
    }

    static Reply codeToToken(Req req) {
        synchronized (Store.class) {
            JsonObject c = takeCode(req.str("code", ""), req.str("token", ""), null);
            if (c == null) return Reply.fail(4005, "wrong code");
            String loginToken = UUID.randomUUID().toString();
            login().getAsJsonObject("tokens").addProperty(loginToken, c.get("telegramId").getAsString());
            user(req).remove("sessionEnded");
            JsonObject o = new JsonObject();
            o.addProperty("loginToken", loginToken);
            o.addProperty("token", loginToken);
            o.addProperty("validSeconds", 600);
            o.addProperty("telegramId", c.get("telegramId").getAsString());
            o.addProperty("phone", c.get("phone").getAsString());
            return Reply.ok(o);
        }
    }

    private static Reply changePhone(Req req, String purpose) {
        JsonObject u = user(req);
        synchronized (Store.class) {
            JsonObject c = takeCode(req.str("code", ""), null, purpose);
            if (c == null) return Reply.fail(4005, "wrong code");
            u.add("phone", c.get("phone"));
            u.add("nationCode", c.get("nationCode"));
            JsonObject o = new JsonObject();
            o.add("phone", c.get("phone"));
            return Reply.ok(o);
        }
    }

    // ---- the login bot ----

    /**
     * The login bot (seed "loginRobots") takes a safety login request from the messenger: the MD5
     * of the MD5 key of the app's server environment (seed "loginBotKeys") and "nationCode-phone"
     * between 【】 must be the sender's own number ("phone", its digits); it answers 【200|login
     * token】 (kept in "tokens" as codeToToken's are), else 【403|】. Other messages get no answer.
     */
    static Reply loginBot(Req req) {
        JsonElement robots = Store.get("loginRobots");
        if (robots == null || !robots.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(req.num("botId", 0)))) return Reply.ok(null);
        String text = req.str("text", "");
        int left = text.indexOf('【'), right = text.indexOf('】');
        if (left < 0 || right < left) return Reply.ok(null);
        String hash = text.substring(left + 1, right);
        String phone = req.str("phone", "");
        boolean own = false;
        JsonElement keys = Store.get("loginBotKeys");
        for (JsonElement key : keys == null ? new JsonArray() : keys.getAsJsonArray()) {
            for (int k = 1; k < phone.length() && k <= 4; k++) {
                own |= md5(key.getAsString() + phone.substring(0, k) + "-" + phone.substring(k)).equalsIgnoreCase(hash);
            }
        }
        if (!own) return Reply.ok("Safety login detection failed【403|】");
        String token = UUID.randomUUID().toString();
        synchronized (Store.class) {
            login().getAsJsonObject("tokens").addProperty(token, req.str("telegramId", ""));
        }
        return Reply.ok("Safety login detection passed【200|" + token + "】");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- third-party authorization ----

    private static JsonObject app(Req req) {
        JsonElement apps = Store.get("thirdApps");
        JsonElement a = apps == null ? null : apps.getAsJsonObject().get(req.str("appId", ""));
        return a == null ? null : a.getAsJsonObject();
    }

    static Reply authorInfo(Req req) {
        synchronized (Store.class) {
            JsonObject a = app(req);
            return a == null ? Reply.fail(4006, "unknown app") : Reply.ok(a.deepCopy());
        }
    }

    static Reply authorDo(Req req) {
        synchronized (Store.class) {
            if (app(req) == null) return Reply.fail(4006, "unknown app");
            String token = UUID.randomUUID().toString();
            JsonObject grant = new JsonObject();
            grant.addProperty("appId", req.str("appId", ""));
            grant.add("authList", req.params.get("authList"));
            grant.addProperty("telegramId", req.str("telegramId", ""));
            Store.obj("authorTokens").add(token, grant);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            return Reply.ok(o);
        }
    }

    // ---- cloud phone ----

    private static Reply cmdAnswer(boolean success, String errorType, int estimatedSeconds, String roundKey) {
        JsonObject data = new JsonObject();
        data.addProperty("success", success);
        data.addProperty("roundKey", roundKey);
        data.addProperty("estimatedTime", estimatedSeconds);
        data.addProperty("errorType", errorType);
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.add("data", data);
        o.addProperty("msg", "");
        return Reply.json(o);
    }

    /** Pushes a step (or an error) of the cloud-phone login to the user a little later. */
    private static void pushLater(String tgId, int cmd, boolean success, String step, String errorType) {
        JsonObject data = new JsonObject();
        data.addProperty("success", success);
        data.addProperty("step", step);
        data.addProperty("email", "a***@mail.example");
        data.addProperty("errorType", errorType);
        LATER.schedule(() -> SocketServer.push(tgId, cmd, data), 300, TimeUnit.MILLISECONDS);
    }

    /**
     * cmd 2 phone (enqueue; "888" numbers are banned), 7 confirm, 3 SMS code, 9 e-mail, 10
     * e-mail code, 4 2FA password, 5 QR token, 8 logged in, 6 release. The cloud phone's code is
     * kept under purpose "cloud"; its 2FA password is seed/state "login"."cloudPassword".
     */
    static Reply cloudPhoneCmd(Req req) {
        int cmd = (int) req.num("cmd", -1);
        String data = req.str("data", "");
        String tg = req.str("telegramId", null);
        synchronized (Store.class) {
            JsonObject q = Store.obj("cloudPhone");
            switch (cmd) {
                case 2: {
                    if (data.startsWith("888")) return cmdAnswer(false, "BAN_PHONE", 0, "");
                    String key = UUID.randomUUID().toString();
                    q.addProperty("roundKey", key);
                    q.addProperty("phone", data);
                    q.addProperty("state", "queued");
                    q.remove("sessionPassword");
                    JsonObject c = new JsonObject();
                    c.addProperty("code", String.format("%05d", RANDOM.nextInt(100_000)));
                    c.addProperty("token", key);
                    c.addProperty("phone", data);
                    c.addProperty("nationCode", "");
                    c.addProperty("telegramId", tg == null ? "" : tg);
                    login().getAsJsonObject("codes").add("cloud", c);
                    pushLater(tg, 1006, true, "", "");
                    return cmdAnswer(true, "", 30, key);
                }
                case 7: {
                    if (!q.has("roundKey")) return cmdAnswer(false, "UNKNOWN", 0, "");
                    q.addProperty("state", "code");
                    // the cloud phone asks the messenger for the login code: it goes to the user's phone
                    JsonElement c = login().getAsJsonObject("codes").get("cloud");
                    if (c != null) Backend.sms("+" + q.get("phone").getAsString().replace("-", " "), c.getAsJsonObject().get("code").getAsString());
                    pushLater(tg, 1007, true, "LOGIN_VERIFICATION_CODE", "");
                    return cmdAnswer(true, "", 0, q.get("roundKey").getAsString());
                }
                case 3: {
                    JsonElement c = login().getAsJsonObject("codes").get("cloud");
                    boolean ok = c != null && c.getAsJsonObject().get("code").getAsString().equals(data);
                    String step = Store.obj("login").has("cloudPassword") ? "LOGIN_SECONDARY_VERIFICATION" : "LOGIN_QR_CODE";
                    if (ok && step.equals("LOGIN_QR_CODE")) signedIn(q);
                    pushLater(tg, 1010, ok, ok ? step : "", ok ? "" : "CODE_ERROR");
                    return cmdAnswer(true, "", 0, "");
                }
                case 9:
                    q.addProperty("email", data);
                    pushLater(tg, 1012, true, "LOGIN_EMAIL_CODE", "");
                    return cmdAnswer(true, "", 0, "");
                case 10: {
                    JsonElement c = login().getAsJsonObject("codes").get("cloud");
                    boolean ok = c != null && c.getAsJsonObject().get("code").getAsString().equals(data);
                    if (ok) signedIn(q);
                    pushLater(tg, 1013, ok, ok ? "LOGIN_QR_CODE" : "", ok ? "" : "CODE_ERROR");
                    return cmdAnswer(true, "", 0, "");
                }
                case 4: {
                    JsonElement p = Store.obj("login").get("cloudPassword");
                    boolean ok = p != null && p.getAsString().equals(data);
                    // asked again once signed in: the password of the account's new session, which the cloud phone enters for it
                    if (ok && q.has("state") && "signedIn".equals(q.get("state").getAsString())) q.addProperty("sessionPassword", true);
                    if (ok) signedIn(q);
                    pushLater(tg, 1008, ok, ok ? "LOGIN_QR_CODE" : "", ok ? "" : "PASSWORD_ERROR");
                    return cmdAnswer(true, "", 0, "");
                }
                case 5:
                    q.addProperty("qrToken", data);
                    // logged in, the cloud phone accepts the login token of the QR code sent to it
                    if (q.has("phone") && "signedIn".equals(q.get("state").getAsString()) && data.startsWith("tg://login?token=")) {
                        Store.obj("loginTokens").addProperty(data.substring(17), q.get("phone").getAsString().replace("-", ""));
                        if (q.has("sessionPassword")) Store.obj("passwordTokens").addProperty(data.substring(17), true);
                    }
                    pushLater(tg, 1009, !data.isEmpty(), "", data.isEmpty() ? "QRCODE_EXPIRED" : "");
                    return cmdAnswer(true, "", 0, "");
                case 8:
                    q.addProperty("state", "loggedIn");
                    return cmdAnswer(true, "", 0, "");
                case 6:
                    q.addProperty("state", "released");
                    return cmdAnswer(true, "", 0, "");
                default:
                    return cmdAnswer(false, "UNKNOWN", 0, "");
            }
        }
    }

    /** The cloud phone logged into the account of its phone number: the session that account had here ends. */
    private static void signedIn(JsonObject q) {
        q.addProperty("state", "signedIn");
        String[] phone = q.has("phone") ? q.get("phone").getAsString().split("-", 2) : new String[0];
        JsonObject users = login().getAsJsonObject("users");
        for (JsonObject known : new JsonObject[]{users, Store.obj("custody").getAsJsonObject("users")}) {
            for (String id : known == null ? java.util.Set.<String>of() : known.keySet()) {
                JsonObject u = known.getAsJsonObject(id);
                if (phone.length == 2 && u.has("phone") && u.get("phone").getAsString().equals(phone[1])
                        && u.has("nationCode") && u.get("nationCode").getAsString().equals(phone[0])) {
                    if (!users.has(id)) users.add(id, new JsonObject());
                    users.getAsJsonObject(id).addProperty("sessionEnded", true);
                }
            }
        }
    }

    /** 200201 for a request of a user whose session ended, until the app logs in again; else null. */
    static Reply sessionEnded(Req req) {
        String id = req.str("telegramId", req.headers.get("telegramid"));
        if (id == null || req.path.startsWith("stub/") || req.path.endsWith("user/getLoginRobot") || req.path.endsWith("user/bot/login")) return null;
        synchronized (Store.class) {
            JsonElement u = login().getAsJsonObject("users").get(id);
            return u != null && u.getAsJsonObject().has("sessionEnded") ? Reply.fail(200201, "logged in on another device") : null;
        }
    }
}

/*
 * Part of the backend stand-in (see Backend): the custodial coin wallet:
 * coins, users' balances, selected coins, deposit and withdrawal addresses, SMS codes and
 * withdrawals, in state "custody" (the pay password is the one LoginRoutes keeps). The user is the
 * request's "telegramId" (body, query or header), else seed custody.defaultUser.
 */
package stub.backend;

import static stub.backend.Backend.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;

import stub.backend.Backend.Reply;
import stub.backend.Backend.Req;

final class Custody {
    static final int PAY_PASSWORD_NOT_SET = 505003;

    static void register() {
        route("wallet/balance/sum", r -> locked(Custody::sum, r));
        route("wallet/balance/list/selected", r -> locked(req -> list(req, true, null), r));
        route("wallet/balance/list/add", r -> locked(req -> list(req, false, null), r));
        route("common/coin/search/list", r -> locked(req -> list(req, false, req.str("search", "")), r));
        route("wallet/balance/find/by-name", r -> locked(req -> Reply.ok(row(user(req), coin(req.str("coinName", "")), req.str("coinName", ""))), r));
        route("wallet/deposit/address/query", r -> locked(Custody::depositAddress, r));
        route("wallet/withdraw-address/list", r -> locked(Custody::addressList, r));
        route("wallet/withdraw-address/add", r -> locked(Custody::addressAdd, r));
        route("wallet/withdraw-address/del", r -> locked(Custody::addressDel, r));
        for (String prefix : new String[]{"wallet/", "binance/"}) {
            route(prefix + "withdraw/prepare", r -> locked(Custody::prepare, r));
            route(prefix + "withdraw/phone/send-code", r -> locked(Custody::sendCode, r));
            route(prefix + "withdraw/create", r -> locked(Custody::withdraw, r));
        }
    }

    private static Reply locked(Backend.Route route, Req req) throws Exception {
        synchronized (Store.class) {
            return route.handle(req);
        }
    }

    static JsonObject user(Req req) {
        JsonObject custody = Store.obj("custody");
        String id = req.str("telegramId", req.headers.getOrDefault("telegramid", custody.get("defaultUser").getAsString()));
        JsonObject users = custody.getAsJsonObject("users");
        if (!users.has(id)) {
            JsonObject u = new JsonObject();
            u.add("balances", new JsonObject());
            u.add("selected", new JsonArray());
            u.add("addresses", new JsonArray());
            u.add("orders", new JsonArray());
            users.add(id, u);
        }
        JsonObject u = users.getAsJsonObject(id);
        u.addProperty("id", id);
        return u;
    }

    static JsonObject coin(String name) {
        return Store.obj("custody").getAsJsonObject("coins").getAsJsonObject(name);
    }

    static BigDecimal balance(JsonObject user, String coin) {
        JsonElement b = user.getAsJsonObject("balances").get(coin);
        return b == null ? BigDecimal.ZERO : new BigDecimal(b.getAsString());
    }

    /** One coin as the list and detail answers carry it (BanlanceListEntity / CoinAddResponse / CoinInfoResponse rows). */
    static JsonObject row(JsonObject user, JsonObject coin, String name) {
        if (coin == null) return null;
        JsonObject r = coin.deepCopy();
        r.remove("withdraw");
        r.addProperty("coinName", name);
        r.addProperty("balance", balance(user, name).toPlainString());
        r.addProperty("price", coin.get("priceUsd").getAsDouble());
        boolean selected = user.getAsJsonArray("selected").contains(new com.google.gson.JsonPrimitive(name));
        r.addProperty("isUserSelected", selected);
        r.addProperty("ischecked", selected);
        return r;
    }

    /** The user's coin list as the coin market reports it ("myCoins": names joined by commas). */
    static void select(Req req) {
        synchronized (Store.class) {
            JsonArray selected = new JsonArray();
            for (String name : req.str("myCoins", "").split(",")) {
                if (coin(name.trim()) != null) selected.add(name.trim());
            }
            user(req).add("selected", selected);
        }
    }

    static Reply sum(Req req) {
        JsonObject user = user(req);
        JsonObject coins = Store.obj("custody").getAsJsonObject("coins");
        BigDecimal usd = BigDecimal.ZERO;
        for (Map.Entry<String, JsonElement> e : user.getAsJsonObject("balances").entrySet()) {
            JsonObject c = coins.getAsJsonObject(e.getKey());
            if (c != null) usd = usd.add(new BigDecimal(e.getValue().getAsString()).multiply(c.get("priceUsd").getAsBigDecimal()));
        }
        BigDecimal btcUsd = coins.getAsJsonObject("BTC").get("priceUsd").getAsBigDecimal();
        JsonObject o = new JsonObject();
        o.addProperty("sumBtc", usd.divide(btcUsd, 8, java.math.RoundingMode.DOWN).toPlainString());
        o.addProperty("sumUsd", usd.doubleValue());
        JsonObject rates = Store.obj("custody").getAsJsonObject("usdRates");
        o.addProperty("sumRmb", usd.multiply(rates.get("rmb").getAsBigDecimal()).doubleValue());
        o.addProperty("sumKrw", usd.multiply(rates.get("krw").getAsBigDecimal()).doubleValue());
        return Reply.ok(o);
    }

    /** The user's selected coins, or every coin (whose name, display name or project holds search, when given). */
    static Reply list(Req req, boolean selectedOnly, String search) {
        JsonObject user = user(req);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : Store.obj("custody").getAsJsonObject("coins").entrySet()) {
            JsonObject r = row(user, e.getValue().getAsJsonObject(), e.getKey());
            if (selectedOnly && !r.get("isUserSelected").getAsBoolean()) continue;
            if (search != null && !(e.getKey() + " " + r.get("coinDisplayName").getAsString() + " " + r.get("projectName").getAsString()).toLowerCase().contains(search.toLowerCase())) continue;
            list.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return Reply.ok(o);
    }

    /** One deposit address a user and coin, made on first ask and kept. */
    static Reply depositAddress(Req req) throws Exception {
        JsonObject user = user(req);
        String name = req.str("coinName", "");
        JsonObject coin = coin(name);
        if (coin == null) return Reply.fail(400, "unknown coin " + name);
        JsonObject deposits = user.has("deposits") ? user.getAsJsonObject("deposits") : new JsonObject();
        user.add("deposits", deposits);
        if (!deposits.has(name)) {
            byte[] h = MessageDigest.getInstance("SHA-256").digest((user.get("id").getAsString() + "/" + name).getBytes(StandardCharsets.UTF_8));
            JsonObject a = new JsonObject();
            a.addProperty("id", deposits.size() + 1);
            a.addProperty("userId", Long.parseLong(user.get("id").getAsString().replaceAll("\\D", "0")));
            a.addProperty("address", "0x" + org.web3j.utils.Numeric.toHexStringNoPrefix(h).substring(0, 40));
            a.addProperty("chainName", coin.get("chainName").getAsString());
            a.addProperty("memo", "");
            deposits.add(name, a);
        }
        return Reply.ok(deposits.get(name));
    }

    static Reply addressList(Req req) {
        JsonObject user = user(req);
        String name = req.str("coinName", "");
        JsonObject coin = coin(name);
        JsonObject o = new JsonObject();
        if (coin != null) {
            o.add("coinIconUrl", coin.get("coinIconUrl"));
            o.add("coinDisplayName", coin.get("coinDisplayName"));
            o.add("projectName", coin.get("projectName"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement a : user.getAsJsonArray("addresses")) {
            if (a.getAsJsonObject().get("coinName").getAsString().equals(name)) list.add(a);
        }
        o.add("list", list);
        return Reply.ok(o);
    }

    static Reply addressAdd(Req req) {
        JsonObject user = user(req);
        String address = req.str("address", "");
        if (address.isEmpty() || coin(req.str("coinName", "")) == null) return Reply.fail(400, "address and a known coinName are needed");
        JsonArray all = user.getAsJsonArray("addresses");
        int id = 1;
        for (JsonElement a : all) id = Math.max(id, a.getAsJsonObject().get("id").getAsInt() + 1);
        long now = System.currentTimeMillis();
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("userId", Long.parseLong(user.get("id").getAsString().replaceAll("\\D", "0")));
        a.addProperty("coinName", req.str("coinName", ""));
        a.addProperty("address", address);
        a.addProperty("remark", req.str("remark", ""));
        a.addProperty("createTime", now);
        a.addProperty("updateTime", now);
        JsonObject extra = new JsonObject();
        extra.addProperty("memo", req.str("memo", ""));
        extra.addProperty("ownerId", ownerOf(address));
        a.add("extra", extra);
        all.add(a);
        return Reply.ok(id);
    }

    /** The user whose deposit address this is ("" when none): a withdrawal to it stays inside the stand-in. */
    private static String ownerOf(String address) {
        for (Map.Entry<String, JsonElement> e : Store.obj("custody").getAsJsonObject("users").entrySet()) {
            JsonObject u = e.getValue().getAsJsonObject();
            if (!u.has("deposits")) continue;
            for (Map.Entry<String, JsonElement> d : u.getAsJsonObject("deposits").entrySet()) {
                if (d.getValue().getAsJsonObject().get("address").getAsString().equalsIgnoreCase(address)) return e.getKey();
            }
        }
        return "";
    }

    static Reply addressDel(Req req) {
        JsonArray all = user(req).getAsJsonArray("addresses");
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get("id").getAsString().equals(req.str("id", ""))) {
                all.remove(i);
                return Reply.ok(true);
            }
        }
        return Reply.fail(404, "no address " + req.str("id", ""));
    }

    static Reply prepare(Req req) {
        JsonObject user = user(req);
        String name = req.str("coinName", "");
        JsonObject coin = coin(name);
        if (coin == null) return Reply.fail(400, "unknown coin " + name);
        JsonObject w = coin.getAsJsonObject("withdraw");
        BigDecimal balance = balance(user, name);
        JsonObject o = new JsonObject();
        o.add("coinDisplayName", coin.get("coinDisplayName"));
        o.add("perMin", w.get("perMin"));
        o.add("perMax", w.get("perMax"));
        o.add("dayLimit", w.get("dayLimit"));
        o.add("yearLimit", w.get("yearLimit"));
        BigDecimal yearSum = BigDecimal.ZERO;
        for (JsonElement e : user.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("coinName").getAsString().equals(name)) yearSum = yearSum.add(e.getAsJsonObject().get("balance").getAsBigDecimal());
        }
        o.addProperty("yearSum", yearSum);
        o.addProperty("balance", balance);
        o.addProperty("validBalance", balance);
        o.addProperty("isOpen", coin.get("isWithdrawOpen").getAsBoolean());
        JsonArray fees = new JsonArray();
        JsonObject fee = new JsonObject();
        fee.add("min", w.get("fee"));
        fee.add("max", w.get("fee"));
        fee.addProperty("off", "0");
        fee.addProperty("balance", balance);
        fee.add("coinDisplayName", coin.get("coinDisplayName"));
        fee.addProperty("coinName", name);
        fees.add(fee);
        o.add("withdrawFeeList", fees);
        return Reply.ok(o);
    }

    /** A new six-digit code for the user's phone, kept in user.smsCode (read it with Backend.state("custody")). */
    static Reply sendCode(Req req) {
        user(req).addProperty("smsCode", String.format("%06d", new SecureRandom().nextInt(1_000_000)));
        JsonObject who = LoginRoutes.user(req);
        Backend.sms(who.has("phone") ? "+" + who.get("nationCode").getAsString() + " " + who.get("phone").getAsString() : "the user's phone",
                user(req).get("smsCode").getAsString());
        return Reply.ok(true); // the app takes an answer without data for an error
    }

    private static boolean takeCode(JsonObject user, String code) {
        boolean ok = user.has("smsCode") && user.get("smsCode").getAsString().equals(code);
        if (ok) user.remove("smsCode");
        return ok;
    }

    /**
     * Takes amount + fee from the balance, after the pay password and the SMS code; an address of another user
     * credits that user. trxPassword is hex SHA-256(salt + pay password as LoginRoutes keeps it (MD5 hex) + salt),
     * the salt being the user's one that common/saltByTid gives (EncryptUtil.makeHashByOldPassword).
     */
    static Reply withdraw(Req req) throws Exception {
        JsonObject user = user(req);
        String feeCoin = req.str("feeCoinName", "");
        String name = req.str("coinName", feeCoin);
        JsonObject coin = coin(name);
        if (coin == null) return Reply.fail(400, "unknown coin " + name);
        JsonObject payer = LoginRoutes.user(req);
        if (!payer.has("password")) return Reply.fail(PAY_PASSWORD_NOT_SET, "pay password not set");
        byte[] salt = org.web3j.utils.Numeric.hexStringToByteArray(payer.has("salt") ? payer.get("salt").getAsString() : "");
        java.io.ByteArrayOutputStream hashed = new java.io.ByteArrayOutputStream();
        hashed.write(salt);
        hashed.write(payer.get("password").getAsString().toLowerCase().getBytes(StandardCharsets.UTF_8));
        hashed.write(salt);
        String expected = org.web3j.utils.Numeric.toHexStringNoPrefix(MessageDigest.getInstance("SHA-256").digest(hashed.toByteArray()));
        if (!expected.equals(req.str("trxPassword", ""))) return Reply.fail(400, "wrong pay password");
        if (!takeCode(user, req.str("phoneCode", ""))) return Reply.fail(400, "wrong phone code");
        JsonObject address = null;
        for (JsonElement a : user.getAsJsonArray("addresses")) {
            if (a.getAsJsonObject().get("id").getAsString().equals(req.str("withdrawAddressId", ""))) address = a.getAsJsonObject();
        }
        if (address == null) return Reply.fail(400, "unknown withdrawAddressId");
        BigDecimal amount = new BigDecimal(req.str("balance", "0"));
        BigDecimal fee = new BigDecimal(req.str("fee", req.str("feeBalance", "0")));
        JsonObject w = coin.getAsJsonObject("withdraw");
        if (amount.compareTo(w.get("perMin").getAsBigDecimal()) < 0 || amount.compareTo(w.get("perMax").getAsBigDecimal()) > 0) {
            return Reply.fail(400, "amount out of range");
        }
        BigDecimal have = balance(user, name);
        if (have.compareTo(amount.add(fee)) < 0) return Reply.fail(400, "insufficient balance");
        user.getAsJsonObject("balances").addProperty(name, have.subtract(amount).subtract(fee).toPlainString());
        String owner = address.getAsJsonObject("extra").get("ownerId").getAsString();
        if (!owner.isEmpty()) {
            JsonObject to = Store.obj("custody").getAsJsonObject("users").getAsJsonObject(owner);
            to.getAsJsonObject("balances").addProperty(name, balance(to, name).add(amount).toPlainString());
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderCode", "W" + System.nanoTime());
        order.addProperty("coinName", name);
        order.addProperty("address", address.get("address").getAsString());
        order.addProperty("balance", amount);
        order.addProperty("fee", fee);
        order.addProperty("createTime", System.currentTimeMillis());
        user.getAsJsonArray("orders").add(order);
        return Reply.ok(order.get("orderCode"));
    }
}

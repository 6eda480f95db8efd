/*
 * Part of the backend stand-in (see Backend): DID and NFT identity. State "did", seeded
 * from seed-did.json: per user (telegramId) the bound addresses, the addresses under verification
 * by transfer, the DID worn, the wallet connections in progress and the NFT worn. A bound address
 * grants the DIDs of "catalog" and the NFTs "nftByAddress" lists for it. The wallet app of a quick
 * DID is another program: stub/did/wallet answers for it (signs, or rejects, a connection). A
 * self-generated DID: the address is submitted with a coin of "verifyChains", the user transfers the
 * named amount from it (to itself) on that chain of Chain, and the next read of the verifications
 * finds the transfer and binds the address. A holder holds the catalog's "balance" of each DID, which a DID
 * group's join check weighs against the group's least amount.
 */
package stub.backend;

import static stub.backend.Backend.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.backend.Backend.Reply;
import stub.backend.Backend.Req;

final class DidRoutes {

    static void register() {
        route("did/getWhiteStatus", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("whiteStatus", true);
            return Reply.ok(o);
        });
        route("did/getById", DidRoutes::dids);
        route("did/userWearDid", DidRoutes::wear);
        // the DID the user "telegramId" wears: its id and name (id 0 while none is worn)
        route("did/getInfoByTgId", req -> {
            synchronized (Store.class) {
                JsonObject o = new JsonObject();
                o.addProperty("telegramId", Long.parseLong(userId(req)));
                o.addProperty("didId", 0);
                JsonObject u = user(req);
                for (JsonElement d : state().getAsJsonArray("catalog")) {
                    if (u.has("wear") && d.getAsJsonObject().get("id").getAsString().equals(u.get("wear").getAsString())) {
                        o.addProperty("didId", d.getAsJsonObject().get("id").getAsLong());
                        o.add("didName", d.getAsJsonObject().get("name"));
                    }
                }
                return Reply.ok(o);
            }
        });
        route("did/userBindAddress", req -> bind(req, req.str("address", "")));
        route("did/checkAddress", DidRoutes::check);
        route("did/listBindAddresses", req -> {
            synchronized (Store.class) {
                JsonArray out = new JsonArray();
                for (JsonElement a : user(req).getAsJsonArray("bound")) {
                    JsonObject o = new JsonObject();
                    o.add("address", a);
                    o.addProperty("status", 2);
                    out.add(o);
                }
                return Reply.ok(out);
            }
        });
        route("did/listAddressesByTelegramId", req -> {
            synchronized (Store.class) {
                JsonArray out = new JsonArray();
                for (JsonElement a : user(req).getAsJsonArray("bound")) {
                    JsonObject o = new JsonObject();
                    o.add("address", a);
                    o.addProperty("status", 2);
                    out.add(o);
                }
                return Reply.ok(out);
            }
        });
        route("did/listVerifyAddresses", req -> {
            synchronized (Store.class) {
                verifyByChain(user(req));
                return Reply.ok(user(req).getAsJsonArray("verify").deepCopy());
            }
        });
        route("did/deleteAddress", DidRoutes::unbind);
        route("did/confirmAddressLog", req -> {
            synchronized (Store.class) {
                JsonArray verify = user(req).getAsJsonArray("verify");
                for (int i = verify.size() - 1; i >= 0; i--) {
                    JsonObject v = verify.get(i).getAsJsonObject();
                    if (v.has("logId") && v.get("logId").getAsLong() == req.num("logId", -1)) verify.remove(i);
                }
                return Reply.ok(true);
            }
        });
        route("did/getVerifyCoins", req -> Reply.ok(state().get("verifyCoins")));
        route("did/bindAddressHashVerify", DidRoutes::hashVerify);
        route("did/bindAddressConfirmCancel", DidRoutes::confirmCancel);
        // quick DID through a wallet app
        route("did/getWalletList", req -> Reply.ok(state().get("wallets")));
        route("did/connect", DidRoutes::connect);
        route("did/connectingList", req -> {
            synchronized (Store.class) {
                return Reply.ok(user(req).getAsJsonArray("connections").deepCopy());
            }
        });
        route("did/cancel", req -> closeConnection(req, "CANCELED"));
        route("did/close", req -> closeConnection(req, "CLOSED"));
        route("did/drataRoVerify", req -> bind(req, req.str("account", "")));
        route("stub/did/wallet", DidRoutes::walletAnswers);
        // NFT
        route("nft/queryOwnNft", req -> {
            synchronized (Store.class) {
                return Reply.ok(ownNfts(user(req)));
            }
        });
        route("nft/getNftDetail", req -> Reply.ok(state().get("nftDetails")));
        route("nft/queryNftImage", DidRoutes::nftImages);
        route("nft/queryUserNft", DidRoutes::userNfts);
        route("nft/operateUserNft", DidRoutes::nftOperate);
        route("nft/getNftMaxLogId", req -> {
            synchronized (Store.class) {
                JsonObject o = new JsonObject();
                o.addProperty("maxLogId", String.valueOf(state().get("nftLog").getAsLong()));
                o.add("tgIds", new JsonArray());
                return Reply.ok(o);
            }
        });
    }

    // ---- state ----

    static synchronized JsonObject state() {
        JsonObject s = Store.obj("did");
        if (s.size() == 0) {
            for (var e : JsonParser.parseString(Store.text("seed-did.json")).getAsJsonObject().entrySet()) s.add(e.getKey(), e.getValue());
            if (!s.has("users")) s.add("users", new JsonObject());
            s.addProperty("nextId", 1);
            s.addProperty("nftLog", 1);
        }
        return s;
    }

    static String userId(Req req) {
        return req.str("telegramId", req.headers.getOrDefault("telegramid", "0"));
    }

    private static JsonObject user(Req req) {
        return user(userId(req));
    }

    private static JsonObject user(String id) {
        synchronized (Store.class) {
            JsonObject users = state().getAsJsonObject("users");
            if (!users.has(id)) {
                JsonObject u = new JsonObject();
                u.add("bound", new JsonArray());
                u.add("verify", new JsonArray());
                u.add("connections", new JsonArray());
                users.add(id, u);
            }
            return users.getAsJsonObject(id);
        }
    }

    private static long nextId() {
        JsonObject s = state();
        long id = s.get("nextId").getAsLong();
        s.addProperty("nextId", id + 1);
        return id;
    }

    private static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) if (e.getAsString().equalsIgnoreCase(value)) return true;
        return false;
    }

    /** Who holds an address: the id of the user it is bound to, or null. */
    private static String holder(String address) {
        for (var e : state().getAsJsonObject("users").entrySet()) {
            if (contains(e.getValue().getAsJsonObject().getAsJsonArray("bound"), address)) return e.getKey();
        }
        return null;
    }

    // ---- DIDs and addresses ----

    /** The user's DIDs: the catalog once an address is bound, the one worn, the first bound address. */
    private static Reply dids(Req req) {
        synchronized (Store.class) {
            JsonObject u = user(req);
            JsonArray bound = u.getAsJsonArray("bound");
            JsonArray out = new JsonArray();
            if (bound.size() == 0) return Reply.ok(out);
            JsonObject info = new JsonObject();
            JsonArray list = state().getAsJsonArray("catalog").deepCopy();
            info.add("didList", list);
            for (JsonElement d : list) {
                if (u.has("wear") && d.getAsJsonObject().get("id").getAsString().equals(u.get("wear").getAsString())) info.add("wearDid", d.deepCopy());
            }
            info.add("address", bound.get(0));
            out.add(info);
            return Reply.ok(out);
        }
    }

    private static Reply wear(Req req) {
        synchronized (Store.class) {
            JsonObject u = user(req);
            String id = req.str("id", "");
            boolean known = false;
            for (JsonElement d : state().getAsJsonArray("catalog")) known |= d.getAsJsonObject().get("id").getAsString().equals(id);
            if (!known || u.getAsJsonArray("bound").size() == 0) return Reply.fail(400, "no such DID");
            u.addProperty("wear", id);
            return Reply.ok(true);
        }
    }

    /** Binds an address to the user: refused when another user holds it or 20 are bound already. */
    static Reply bind(Req req, String address) {
        synchronized (Store.class) {
            if (address.isEmpty()) return Reply.fail(400, "no address");
            JsonObject u = user(req);
            JsonArray bound = u.getAsJsonArray("bound");
            String other = holder(address);
            if (other != null && !other.equals(userId(req))) {
                user(other).getAsJsonArray("bound").remove(new com.google.gson.JsonPrimitive(address));
            }
            if (!contains(bound, address)) {
                if (bound.size() >= state().get("limitBind").getAsInt()) return Reply.fail(400, "at most 20 addresses");
                bound.add(address);
            }
            JsonObject o = new JsonObject();
            o.addProperty("number", String.valueOf(100000 + bound.size()));
            return Reply.ok(o);
        }
    }

    private static Reply check(Req req) {
        synchronized (Store.class) {
            String holder = holder(req.str("address", ""));
            JsonObject o = new JsonObject();
            o.addProperty("address", req.str("address", ""));
            o.addProperty("status", holder == null ? "NONE" : holder.equals(userId(req)) ? "MYSELF" : "OTHER");
            return Reply.ok(o);
        }
    }

    private static Reply unbind(Req req) {
        synchronized (Store.class) {
            JsonObject u = user(req);
            JsonArray bound = u.getAsJsonArray("bound");
            String address = req.str("address", "");
            for (int i = bound.size() - 1; i >= 0; i--) {
                if (bound.get(i).getAsString().equalsIgnoreCase(address)) bound.remove(i);
            }
            if (bound.size() == 0) u.remove("wear");
            if (u.has("nft") && !ownsNft(u, u.get("nft").getAsJsonObject().get("tokenId").getAsString())) u.remove("nft");
            return Reply.ok(true);
        }
    }

    /** The amount of a DID that a holder holds (the catalog's "balance"), "0" for an unknown DID. */
    static String balance(String didId) {
        synchronized (Store.class) {
            for (JsonElement d : state().getAsJsonArray("catalog")) {
                if (d.getAsJsonObject().get("id").getAsString().equals(didId)) return d.getAsJsonObject().get("balance").getAsString();
            }
            return "0";
        }
    }

    /**
     * What the user holds of a DID group's condition: of one DID its amount, of one NFT the number of its tokens,
     * for any DID 1; nothing (0) while no address is bound.
     */
    static double holding(String userId, String limitType, String didId) {
        synchronized (Store.class) {
            JsonObject u = user(userId);
            if (u.getAsJsonArray("bound").size() == 0) return 0;
            if ("SPECIFIC_NFT".equals(limitType)) {
                int count = 0;
                for (JsonElement e : ownNfts(u)) if (e.getAsJsonObject().get("didId").getAsString().equals(didId)) count++;
                return count;
            }
            return "SPECIFIC_DID".equals(limitType) ? Double.parseDouble(balance(didId)) : 1;
        }
    }

    // ---- self-generated DID ----

    private static JsonObject verification(JsonObject u, String address) {
        for (JsonElement e : u.getAsJsonArray("verify")) {
            if (e.getAsJsonObject().get("address").getAsString().equalsIgnoreCase(address)) return e.getAsJsonObject();
        }
        return null;
    }

    /** SUCCESS when the address is bound already; the verification under way; else a new one with its amount (SUBMIT). */
    private static Reply hashVerify(Req req) {
        synchronized (Store.class) {
            String address = req.str("address", "").toLowerCase(), coin = req.str("coinName", "");
            JsonObject o = new JsonObject();
            o.addProperty("coinName", coin);
            if (holder(address) != null) {
                o.addProperty("status", "SUCCESS");
                return Reply.ok(o);
            }
            JsonObject v = verification(user(req), address);
            if (v == null) {
                JsonElement chainId = state().getAsJsonObject("verifyChains").get(coin);
                if (chainId == null) return Reply.fail(400, "this coin can't verify an address");
                long id = nextId();
                v = new JsonObject();
                v.addProperty("logId", id);
                v.addProperty("address", address);
                v.addProperty("coinName", coin);
                v.addProperty("amount", String.format("0.000%03d", 100 + id % 900));
                v.addProperty("status", "SUBMIT");
                v.addProperty("block", Store.obj("chains").getAsJsonObject(chainId.getAsString()).get("block").getAsLong());
                user(req).getAsJsonArray("verify").add(v);
            }
            o.add("status", v.get("status"));
            o.add("coinName", v.get("coinName"));
            o.add("amount", v.get("amount"));
            return Reply.ok(o);
        }
    }

    private static Reply confirmCancel(Req req) {
        synchronized (Store.class) {
            JsonObject u = user(req);
            JsonObject v = verification(u, req.str("address", ""));
            if (v == null) return Reply.fail(400, "no such verification");
            if ("CANCEL".equals(req.str("operateType", ""))) u.getAsJsonArray("verify").remove(v);
            else v.addProperty("status", "CONFIRM");
            return Reply.ok(true);
        }
    }

    /**
     * Looks on the chain for a transfer from each address under verification mined after it was
     * submitted: the named amount binds the address (SUCCESS), another amount fails it (FAILED).
     */
    private static void verifyByChain(JsonObject u) {
        for (JsonElement e : u.getAsJsonArray("verify")) {
            JsonObject v = e.getAsJsonObject();
            String status = v.get("status").getAsString();
            if (!status.equals("SUBMIT") && !status.equals("CONFIRM")) continue;
            String chainId = state().getAsJsonObject("verifyChains").get(v.get("coinName").getAsString()).getAsString();
            java.math.BigInteger wei = new java.math.BigDecimal(v.get("amount").getAsString()).movePointRight(18).toBigIntegerExact();
            for (var t : Store.obj("chains").getAsJsonObject(chainId).getAsJsonObject("transactions").entrySet()) {
                JsonObject tx = t.getValue().getAsJsonObject();
                if (!v.get("address").getAsString().equalsIgnoreCase(tx.get("from").getAsString())
                        || quantity(tx.get("blockNumber")).longValue() <= v.get("block").getAsLong()) continue;
                JsonArray bound = u.getAsJsonArray("bound");
                if (quantity(tx.get("value")).equals(wei) && holder(v.get("address").getAsString()) == null
                        && bound.size() < state().get("limitBind").getAsInt()) {
                    v.addProperty("status", "SUCCESS");
                    bound.add(v.get("address").getAsString());
                } else {
                    v.addProperty("status", "FAILED");
                    v.addProperty("logType", "AMOUNT");
                }
                break;
            }
        }
    }

    private static java.math.BigInteger quantity(JsonElement hex) {
        return new java.math.BigInteger(hex.getAsString().substring(2), 16);
    }

    // ---- quick DID ----

    private static Reply connect(Req req) {
        synchronized (Store.class) {
            JsonObject wallet = null;
            for (JsonElement w : state().getAsJsonArray("wallets")) {
                if (w.getAsJsonObject().get("id").getAsLong() == req.num("id", -1)) wallet = w.getAsJsonObject();
            }
            if (wallet == null) return Reply.fail(400, "no such wallet");
            long id = nextId();
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("status", "CONNECTING");
            c.add("peerMeta", wallet.get("peerMeta"));
            user(req).getAsJsonArray("connections").add(c);
            JsonObject o = new JsonObject();
            o.addProperty("connectId", id);
            o.addProperty("appUrl", wallet.get("peerMeta").getAsString() + "://");
            o.addProperty("wcUri", "wc:" + id + "@1?bridge=https%3A%2F%2Fapi1.service-a.example");
            o.addProperty("isNew", true);
            return Reply.ok(o);
        }
    }

    private static Reply closeConnection(Req req, String how) {
        synchronized (Store.class) {
            JsonArray cs = user(req).getAsJsonArray("connections");
            for (int i = cs.size() - 1; i >= 0; i--) {
                if (cs.get(i).getAsJsonObject().get("id").getAsLong() == req.num("id", -1)) cs.remove(i);
            }
            return Reply.ok(true);
        }
    }

    /**
     * The wallet app's side: "telegramId", "id" of the connection, "address" signed with (binds it:
     * SUCCESS, or DUPLICATE_FAILED when bound already) or "reject" (CONNECT_REJECTED).
     */
    private static Reply walletAnswers(Req req) {
        synchronized (Store.class) {
            for (JsonElement e : user(req).getAsJsonArray("connections")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsLong() != req.num("id", -1)) continue;
                String address = req.str("address", "");
                if (!address.isEmpty()) c.addProperty("address", address);
                if (req.str("reject", "").equals("true")) {
                    c.addProperty("status", "CONNECT_REJECTED");
                } else if (contains(user(req).getAsJsonArray("bound"), address)) {
                    c.addProperty("status", "DUPLICATE_FAILED");
                } else {
                    JsonObject bound = (JsonObject) JsonParser.parseString(new String(bind(req, address).bytes, java.nio.charset.StandardCharsets.UTF_8));
                    c.addProperty("status", bound.get("code").getAsInt() == 200 ? "SUCCESS" : "VERIFY_FAILED");
                }
                return Reply.ok(c.deepCopy());
            }
            return Reply.fail(400, "no such connection");
        }
    }

    // ---- NFT ----

    private static JsonArray ownNfts(JsonObject u) {
        JsonArray out = new JsonArray();
        JsonObject byAddress = state().getAsJsonObject("nftByAddress");
        String worn = u.has("nft") ? u.getAsJsonObject("nft").get("tokenId").getAsString() : null;
        // no "id": the app keeps these objects in its own store, under ids of its own
        for (JsonElement a : u.getAsJsonArray("bound")) {
            JsonElement list = byAddress.get(a.getAsString().toLowerCase());
            if (list == null) continue;
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject nft = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("didId", nft.get("didId"));
                o.add("tokenId", nft.get("tokenId"));
                o.add("imageId", nft.get("imageId"));
                o.addProperty("enableWear", nft.get("tokenId").getAsString().equals(worn));
                o.addProperty("didIdAndTokenid", nft.get("didId").getAsString() + "_" + nft.get("tokenId").getAsString());
                out.add(o);
            }
        }
        return out;
    }

    private static boolean ownsNft(JsonObject u, String tokenId) {
        for (JsonElement e : ownNfts(u)) if (e.getAsJsonObject().get("tokenId").getAsString().equals(tokenId)) return true;
        return false;
    }

    private static Reply nftOperate(Req req) {
        synchronized (Store.class) {
            JsonObject u = user(req);
            if ("CANCEL".equals(req.str("operateType", ""))) {
                u.remove("nft");
            } else {
                String tokenId = req.str("tokenId", "");
                JsonObject nft = null;
                for (JsonElement e : ownNfts(u)) {
                    if (e.getAsJsonObject().get("tokenId").getAsString().equals(tokenId)) nft = e.getAsJsonObject();
                }
                if (nft == null) return Reply.fail(400, "NFT not held");
                u.add("nft", nft);
            }
            state().addProperty("nftLog", state().get("nftLog").getAsLong() + 1);
            return Reply.ok(true);
        }
    }

    /** The NFT avatar of each asked user ("tgIds"): its image id, or none. */
    private static Reply userNfts(Req req) {
        synchronized (Store.class) {
            JsonArray out = new JsonArray();
            JsonArray ids = req.params.has("tgIds") ? req.params.getAsJsonArray("tgIds") : new JsonArray();
            for (JsonElement id : ids) {
                JsonObject u = user(id.getAsString());
                if (!u.has("nft")) continue;
                JsonObject o = new JsonObject();
                o.add("tgId", id);
                o.add("imageId", u.getAsJsonObject("nft").get("imageId"));
                out.add(o);
            }
            return Reply.ok(out);
        }
    }

    private static Reply nftImages(Req req) {
        synchronized (Store.class) {
            JsonArray out = new JsonArray();
            JsonArray ids = req.params.has("ids") ? req.params.getAsJsonArray("ids") : new JsonArray();
            for (var list : state().getAsJsonObject("nftByAddress").entrySet()) {
                for (JsonElement e : list.getValue().getAsJsonArray()) {
                    JsonObject nft = e.getAsJsonObject();
                    for (JsonElement id : ids) {
                        if (id.getAsString().equals(nft.get("imageId").getAsString())) {
                            JsonObject o = new JsonObject();
                            o.add("id", nft.get("imageId"));
                            o.add("image", nft.get("image"));
                            out.add(o);
                        }
                    }
                }
            }
            return Reply.ok(out);
        }
    }
}

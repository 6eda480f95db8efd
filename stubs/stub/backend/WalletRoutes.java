/*
 * Part of the backend stand-in (see Backend): the self-custody wallet's API (t.wallet.twallet WalletApi).
 * State "wallet": e-mail codes sent (wallet.codes, read by the tests), e-mail accounts with
 * their login tokens and saved addresses, DApps of the search. Balances come from the chain node (Chain).
 */
package stub.backend;

import static stub.backend.Backend.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

import stub.backend.Backend.Reply;
import stub.backend.Backend.Req;

final class WalletRoutes {
    private static final Random RANDOM = new Random();
    /** The swap aggregator of both chains, and its swap(src, dst, amountIn, minOut, to) selector. */
    static final String AGGREGATOR = "0xa99a000000000000000000000000000000000001";
    static final String SWAP = Hash.sha3String("swap(address,address,uint256,uint256,address)").substring(2, 10);
    private static final String MAIN = "0x0000000000000000000000000000000000000000";

    static void register() {
        route("api/user/sendEmailCode", WalletRoutes::sendEmailCode);
        route("api/user/emailLogin2", WalletRoutes::emailLogin);
        route("api/user/saveAddress", WalletRoutes::saveAddress);
        route("api/token/getChainList", req -> Reply.ok(chainList()));
        route("api/token/getTokenList", WalletRoutes::tokenList);
        route("api/token/getTokenPrice", WalletRoutes::tokenPrice);
        route("api/token/getTokenSecurity", WalletRoutes::tokenSecurity);
        route("api/address/getAddressBalance2", WalletRoutes::balances);
        route("api/address/getAddressTransaction", WalletRoutes::transactions);
        route("api/binancepay/tokenList", req -> Reply.ok(JsonParser.parseString(
                "[{chainName:'BSC',coinName:'USDT'},{chainName:'BSC',coinName:'BNB'}]")));
        route("api/binancepay/preCreate", req -> {
            JsonObject o = new JsonObject();
            String id = UUID.randomUUID().toString();
            o.addProperty("prepayId", id);
            o.addProperty("checkoutUrl", "https://chain.example/pay/" + id);
            return Reply.ok(o);
        });
        route("api/config/getCommonConfig", WalletRoutes::commonConfig);
        route("api/transit/swapPost", WalletRoutes::swapQuote);
        route("api/transit/getSwapImpact", WalletRoutes::swapImpact);
        route("api/dapp/getDAppConfig", WalletRoutes::dapps);
        route("api/dapp/isPhishingSite", req -> Reply.ok(req.str("url", "").contains("phishing")));
        // a site goes through the app's proxy while this network can't reach the servers directly (state network.direct)
        route("api/dapp/isProxyWebsite", req -> {
            synchronized (Store.class) {
                return Reply.ok(!Store.obj("network").get("direct").getAsBoolean());
            }
        });
        route("api/dapp/approvalSecurity", WalletRoutes::approvalSecurity);
        // the DApp provider script that dapp_config names
        route("chain.example/dapp/inject.js", req -> new Reply(200, "application/javascript; charset=utf-8",
                Store.text("inject.js").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** DApps the search knows (state wallet.dapps, seeded here), those whose name starts with [name]. */
    private static Reply dapps(Req req) {
        JsonArray out = new JsonArray();
        synchronized (Store.class) {
            if (!wallet().has("dapps")) wallet().add("dapps", JsonParser.parseString("["
                    + "{name:'StandIn Swap',logoUrl:'https://logo-host.example/swap.png',url:'https://chain.example/dapp/swap',desc:'Swap tokens'},"
                    + "{name:'StandIn Lend',logoUrl:'https://logo-host.example/lend.png',url:'https://chain.example/dapp/lend',desc:'Lend tokens'}]"));
            String name = req.str("name", "").toLowerCase();
            for (JsonElement e : wallet().getAsJsonArray("dapps")) {
                if (e.getAsJsonObject().get("name").getAsString().toLowerCase().startsWith(name)) out.add(e);
            }
        }
        return Reply.ok(out);
    }

    /** The spender is a contract when it is the aggregator or a token; an unknown spender is risky. */
    private static Reply approvalSecurity(Req req) {
        String spender = req.str("spenderAddress", "").toLowerCase();
        boolean known;
        synchronized (Store.class) {
            known = AGGREGATOR.equals(spender) || Chain.token(chain(req.str("chainId", "56").equals("1") ? "ETH" : "BSC"), spender) != null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("isContract", 1);
        o.addProperty("doubtList", known ? 0 : 1);
        o.addProperty("isOpenSource", known ? 1 : 0);
        o.addProperty("riskyApproval", known ? 0 : 1);
        o.addProperty("isHoneyPot", 0);
        o.addProperty("isAirdropScams", 0);
        return Reply.ok(o);
    }

    private static int decimals(JsonObject chain, String coin) {
        JsonObject t = Chain.token(chain, coin);
        return t == null ? 18 : t.get("decimals").getAsInt();
    }

    /** What [amountIn] of src buys of dst at the USD prices, less 0.3%. */
    static BigInteger quote(JsonObject chain, String chainName, String src, String dst, BigInteger amountIn) {
        java.math.BigDecimal usd = new java.math.BigDecimal(amountIn).movePointLeft(decimals(chain, src))
                .multiply(new java.math.BigDecimal(price(symbolOf(chain, src, chainName))));
        java.math.BigDecimal dstPrice = new java.math.BigDecimal(price(symbolOf(chain, dst, chainName)));
        if (dstPrice.signum() == 0) return BigInteger.ZERO;
        return usd.divide(dstPrice, 30, java.math.RoundingMode.DOWN).multiply(new java.math.BigDecimal("0.997"))
                .movePointRight(decimals(chain, dst)).toBigInteger();
    }

    private static String word(String hex) {
        return String.format("%64s", Numeric.cleanHexPrefix(hex)).replace(' ', '0');
    }

    /** Quote and call data of a swap through the aggregator (slippage impact in hundredths of a percent). */
    private static Reply swapQuote(Req req) {
        String src = req.str("token0", MAIN).toLowerCase(), dst = req.str("token1", MAIN).toLowerCase();
        BigInteger amountIn = new BigInteger(req.str("amountIn", "0"));
        long impact = req.num("impact", 100);
        JsonObject out = new JsonObject();
        synchronized (Store.class) {
            JsonObject chain = chainOf(src, dst);
            String name = chain.get("chainId").getAsLong() == 1 ? "ETH" : "BSC";
            BigInteger amountOut = quote(chain, name, src, dst, amountIn);
            if (amountOut.signum() == 0) return Reply.fail(4001, "no swap route");
            BigInteger minOut = amountOut.multiply(BigInteger.valueOf(10_000 - impact)).divide(BigInteger.valueOf(10_000));
            out.addProperty("aggregator", AGGREGATOR);
            out.addProperty("amountIn", amountIn);
            out.addProperty("totalAmountOut", amountOut.toString());
            JsonArray path = new JsonArray();
            path.add("StandInSwap");
            out.add("dexPath", path);
            JsonObject data = new JsonObject();
            data.addProperty("abiEncode", "0x" + SWAP + word(src) + word(dst) + word(amountIn.toString(16))
                    + word(minOut.toString(16)) + word(req.str("to", MAIN)));
            JsonObject desc = new JsonObject();
            desc.addProperty("srcToken", src);
            desc.addProperty("dstToken", dst);
            data.add("desc", desc);
            out.add("data", data);
        }
        return Reply.ok(out);
    }

    /** The chain holding the swap's tokens (both main coins alike: BSC). */
    private static JsonObject chainOf(String src, String dst) {
        JsonObject chains = Store.obj("chains");
        for (String id : chains.keySet()) {
            JsonObject c = chains.getAsJsonObject(id);
            if (Chain.token(c, src) != null || Chain.token(c, dst) != null) return c;
        }
        return chains.getAsJsonObject("56");
    }

    private static Reply swapImpact(Req req) {
        JsonObject tax = new JsonObject();
        synchronized (Store.class) {
            JsonObject chain = chain(req.str("chain", "BSC"));
            for (String k : new String[]{"token0", "token1"}) {
                String address = req.str(k, MAIN).toLowerCase();
                boolean known = address.equals(MAIN) || Chain.token(chain, address) != null;
                JsonObject t = new JsonObject();
                t.addProperty("contractAddress", address);
                t.addProperty("isHoneyPot", known ? "0" : "1");
                t.addProperty("sellTax", known ? "0" : "50");
                t.addProperty("buyTax", "0");
                t.addProperty("ok", true);
                tax.add(k, t);
            }
        }
        JsonObject out = new JsonObject();
        out.add("tokenTax", tax);
        out.addProperty("impact", "0.3");
        return Reply.ok(out);
    }

    /**
     * A swap sent to the aggregator (under the Store lock, from Chain): takes amountIn of src from the sender (the
     * value sent, or the token through its allowance to the aggregator) and pays the quote to the recipient; false
     * (reverted, nothing moved) when the value, balance, allowance or minimum out falls short.
     */
    static boolean swap(JsonObject chain, String from, String data, BigInteger value) {
        String src = "0x" + data.substring(8 + 24, 8 + 64), dst = "0x" + data.substring(8 + 64 + 24, 8 + 128);
        BigInteger amountIn = new BigInteger(data.substring(8 + 128, 8 + 192), 16);
        BigInteger minOut = new BigInteger(data.substring(8 + 192, 8 + 256), 16);
        String to = "0x" + data.substring(8 + 256 + 24, 8 + 320);
        String name = chain.get("chainId").getAsLong() == 1 ? "ETH" : "BSC";
        BigInteger out = quote(chain, name, src, dst, amountIn);
        if (out.compareTo(minOut) < 0) return false;
        JsonObject srcToken = Chain.token(chain, src);
        if (srcToken == null) {
            if (value.compareTo(amountIn) < 0 || Chain.balance(chain, from).compareTo(value) < 0) return false;
            Chain.account(chain, from).addProperty("balance", Chain.balance(chain, from).subtract(value).toString());
        } else {
            JsonObject balances = sub(srcToken, "balances");
            JsonObject allowed = sub(sub(srcToken, "allowances"), from);
            if (Chain.tokenAmount(allowed, AGGREGATOR).compareTo(amountIn) < 0
                    || Chain.tokenAmount(balances, from).compareTo(amountIn) < 0) return false;
            allowed.addProperty(AGGREGATOR, Chain.tokenAmount(allowed, AGGREGATOR).subtract(amountIn).toString());
            balances.addProperty(from, Chain.tokenAmount(balances, from).subtract(amountIn).toString());
        }
        JsonObject dstToken = Chain.token(chain, dst);
        if (dstToken == null) {
            Chain.account(chain, to).addProperty("balance", Chain.balance(chain, to).add(out).toString());
        } else {
            JsonObject balances = sub(dstToken, "balances");
            balances.addProperty(to, Chain.tokenAmount(balances, to).add(out).toString());
        }
        return true;
    }

    /** chain name (BSC, ETH) to the chain node's id. */
    private static String chainId(String name) {
        return "eth".equalsIgnoreCase(name) ? "1" : "56";
    }

    private static JsonObject chain(String name) {
        return Store.obj("chains").getAsJsonObject(chainId(name));
    }

    /** USD prices: main coins and stable coins by symbol. */
    private static String price(String symbol) {
        switch (symbol.toUpperCase()) {
            case "BNB": return "300";
            case "ETH": return "2000";
            case "USDT": case "USDC": return "1";
            default: return "0";
        }
    }

    private static String mainSymbol(String chain) {
        return "eth".equalsIgnoreCase(chain) ? "ETH" : "BNB";
    }

    /** Every token of the chain node's chains, filtered by contractAddress / tokenName / chain. */
    private static Reply tokenList(Req req) {
        JsonArray out = new JsonArray();
        synchronized (Store.class) {
            for (String name : new String[]{"BSC", "ETH"}) {
                if (!req.str("chain", name).equalsIgnoreCase(name)) continue;
                JsonObject tokens = chain(name).getAsJsonObject("tokens");
                for (String address : tokens.keySet()) {
                    JsonObject t = tokens.getAsJsonObject(address);
                    String symbol = t.get("symbol").getAsString();
                    if (!req.str("tokenName", symbol).isEmpty() && !symbol.toLowerCase().contains(req.str("tokenName", symbol).toLowerCase())) continue;
                    if (!req.str("contractAddress", address).equalsIgnoreCase(address)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("contractAddress", address);
                    o.addProperty("chain", name.toLowerCase());
                    o.addProperty("tokenName", symbol);
                    o.addProperty("iconUrl", "https://logo-host.example/" + symbol.toLowerCase() + ".png");
                    o.addProperty("isDisplay", true);
                    out.add(o);
                }
            }
        }
        return Reply.ok(out);
    }

    private static String symbolOf(JsonObject chain, String address, String chainName) {
        JsonObject t = chain.getAsJsonObject("tokens").getAsJsonObject(address.toLowerCase());
        return t == null ? (address.matches("0x0+") || address.isEmpty() ? mainSymbol(chainName) : "") : t.get("symbol").getAsString();
    }

    private static Reply tokenPrice(Req req) {
        JsonArray out = new JsonArray();
        String chainName = req.str("chain", "BSC");
        synchronized (Store.class) {
            for (String address : req.str("tokens", "").split(",")) {
                if (address.isEmpty()) continue;
                String symbol = symbolOf(chain(chainName), address, chainName);
                JsonObject o = new JsonObject();
                o.addProperty("contractAddress", address.matches("0x0+") ? "" : address);
                o.addProperty("symbol", symbol);
                o.addProperty("priceUsd", price(symbol));
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    /** Tokens the chain node knows are open source, no honeypot, no tax; others are flagged. */
    private static Reply tokenSecurity(Req req) {
        boolean known;
        synchronized (Store.class) {
            known = chain(req.str("chain", "BSC")).getAsJsonObject("tokens").has(req.str("contractAddress", "").toLowerCase());
        }
        JsonObject o = new JsonObject();
        o.addProperty("isHoneyPot", known ? "0" : "1");
        o.addProperty("buyTax", "0");
        o.addProperty("sellTax", known ? "0" : "50");
        o.addProperty("isOpenSource", known ? "1" : "0");
        return Reply.ok(o);
    }

    private static JsonObject tokenItem(String address, String symbol, int decimals, BigInteger balance) {
        JsonObject o = new JsonObject();
        o.addProperty("contractAddress", address);
        o.addProperty("symbol", symbol);
        o.addProperty("decimals", decimals);
        o.addProperty("balance", balance.toString());
        o.addProperty("priceUsd", price(symbol));
        return o;
    }

    /** The address's main coin and token balances on the chain node, in wei. */
    private static Reply balances(Req req) {
        String address = req.str("Address", "").toLowerCase();
        String chainName = req.str("Chain", "BSC");
        JsonObject out = new JsonObject();
        synchronized (Store.class) {
            JsonObject chain = chain(chainName);
            out.add("mainCoin", tokenItem("", mainSymbol(chainName), 18, Chain.balance(chain, address)));
            JsonArray tokens = new JsonArray();
            JsonObject all = chain.getAsJsonObject("tokens");
            for (String contract : all.keySet()) {
                JsonObject t = all.getAsJsonObject(contract);
                JsonObject b = t.getAsJsonObject("balances");
                if (b == null || !b.has(address)) continue;
                tokens.add(tokenItem(contract, t.get("symbol").getAsString(), t.get("decimals").getAsInt(), b.get(address).getAsBigInteger()));
            }
            out.add("tokens", tokens);
        }
        return Reply.ok(out);
    }

    /**
     * The address's transfers of a coin, newest first, from the chain node's mined transactions: plain value
     * transfers for the main coin, transfer(to, amount) calls for a token. Times count back 3 s a block.
     */
    private static Reply transactions(Req req) {
        String address = req.str("Address", "").toLowerCase();
        String contract = req.str("ContractAddress", "").toLowerCase();
        boolean main = contract.isEmpty() || contract.matches("0x0+");
        int page = (int) req.num("Page", 1), limit = (int) req.num("Limit", 20);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (Store.class) {
            JsonObject chain = chain(req.str("Chain", "BSC"));
            long head = chain.get("block").getAsLong();
            JsonObject receipts = chain.getAsJsonObject("receipts");
            for (Map.Entry<String, JsonElement> e : chain.getAsJsonObject("transactions").entrySet()) {
                JsonObject t = e.getValue().getAsJsonObject();
                String from = t.get("from").getAsString(), to = t.get("to").isJsonNull() ? "" : t.get("to").getAsString();
                String input = Numeric.cleanHexPrefix(t.get("input").getAsString());
                BigInteger value;
                if (main) {
                    if (!input.isEmpty()) continue;
                    value = Numeric.toBigInt(t.get("value").getAsString());
                } else {
                    if (!to.equals(contract) || !input.startsWith(Chain.TRANSFER)) continue;
                    to = "0x" + input.substring(8 + 24, 8 + 64);
                    value = new BigInteger(input.substring(8 + 64, 8 + 128), 16);
                }
                if (!from.equals(address) && !to.equals(address)) continue;
                JsonObject r = receipts.getAsJsonObject(e.getKey());
                long block = Numeric.toBigInt(t.get("blockNumber").getAsString()).longValue();
                JsonObject o = new JsonObject();
                o.addProperty("hash", e.getKey());
                o.addProperty("from", from);
                o.addProperty("to", to);
                o.addProperty("value", value.toString());
                o.addProperty("fee", Numeric.toBigInt(r.get("gasUsed").getAsString())
                        .multiply(Numeric.toBigInt(r.get("effectiveGasPrice").getAsString())).toString());
                o.addProperty("status", "0x1".equals(r.get("status").getAsString()) ? 1 : 2);
                o.addProperty("timestamp", System.currentTimeMillis() - (head - block) * 3000);
                o.addProperty("blockNumber", String.valueOf(block));
                o.addProperty("contractAddress", main ? "" : contract);
                rows.add(o);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("timestamp").getAsLong(), a.get("timestamp").getAsLong()));
        JsonArray list = new JsonArray();
        rows.stream().skip((long) (page - 1) * limit).limit(limit).forEach(list::add);
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.addProperty("total", rows.size());
        return Reply.ok(out);
    }

    /** Swap_Config and dapp_config: {content: the config as a JSON string}. */
    private static Reply commonConfig(Req req) {
        JsonObject c = new JsonObject();
        switch (req.str("Id", "")) {
            case "Swap_Config":
                c.addProperty("Url", "https://chain.example/doc/SecurityAudit.html");
                c.addProperty("Apply", "velriro_community");
                c.add("feedback", JsonParser.parseString("{zh:'https://feedback.example/zh',en:'https://feedback.example/en'}"));
                break;
            case "dapp_config":
                c.addProperty("h5DownloadUrl", "https://chain.example/dapp/inject.js");
                c.add("feedbackUrl", JsonParser.parseString("{cn:'https://feedback.example/zh',en:'https://feedback.example/en'}"));
                break;
            default:
                return Reply.fail(404, "no config " + req.str("Id", ""));
        }
        JsonObject o = new JsonObject();
        o.addProperty("content", c.toString());
        return Reply.ok(o);
    }

    private static JsonObject wallet() {
        return Store.obj("wallet");
    }

    private static JsonObject sub(JsonObject o, String name) {
        if (!o.has(name)) o.add(name, new JsonObject());
        return o.getAsJsonObject(name);
    }

    private static JsonObject status(int status, long bannedTime) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("bannedTime", bannedTime);
        return o;
    }

    /** status 1 sent, 2 not an e-mail address, 3 asked again within 60 s (bannedTime: ms left). */
    private static Reply sendEmailCode(Req req) {
        String email = req.str("email", "").trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.ok(status(2, 0));
        synchronized (Store.class) {
            JsonObject codes = sub(wallet(), "codes");
            JsonObject last = codes.getAsJsonObject(email);
            long now = System.currentTimeMillis();
            if (last != null && now - last.get("at").getAsLong() < 60_000)
                return Reply.ok(status(3, 60_000 - (now - last.get("at").getAsLong())));
            JsonObject code = new JsonObject();
            code.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
            code.addProperty("at", now);
            codes.add(email, code);
            Backend.mail(email, code.get("code").getAsString());
        }
        return Reply.ok(status(1, 0));
    }

    /** status 1 with a token; 3 wrong code. */
    private static Reply emailLogin(Req req) {
        String email = req.str("email", "").trim().toLowerCase();
        synchronized (Store.class) {
            JsonObject sent = sub(wallet(), "codes").getAsJsonObject(email);
            JsonObject out = new JsonObject();
            if (sent == null || !sent.get("code").getAsString().equals(req.str("code", ""))) {
                out.addProperty("status", 3);
                return Reply.ok(out);
            }
            sub(wallet(), "codes").remove(email);
            String token = UUID.randomUUID().toString();
            JsonObject account = sub(sub(wallet(), "accounts"), email);
            account.addProperty("token", token);
            if (!account.has("addresses")) account.add("addresses", new JsonArray());
            out.addProperty("status", 1);
            out.addProperty("token", token);
            return Reply.ok(out);
        }
    }

    /** status 1 stored; 0 the token is not the e-mail's. */
    private static Reply saveAddress(Req req) {
        String email = req.str("email", "").trim().toLowerCase();
        synchronized (Store.class) {
            JsonObject account = sub(wallet(), "accounts").getAsJsonObject(email);
            if (account == null || !account.get("token").getAsString().equals(req.str("token", "")))
                return Reply.ok(status(0, 0));
            account.getAsJsonArray("addresses").add(req.str("address", "").toLowerCase());
            return Reply.ok(status(1, 0));
        }
    }

    /** The chains of the chain node, as the wallet's chain list (rpc at node.chain.example/<chainId>). */
    private static JsonArray chainList() {
        JsonArray out = new JsonArray();
        String[][] chains = {{"56", "BSC", "BNB Smart Chain", "BNB", "true"}, {"1", "ETH", "Ethereum", "ETH", "false"}};
        for (String[] c : chains) {
            JsonObject o = new JsonObject();
            o.addProperty("chainId", Long.parseLong(c[0]));
            o.addProperty("chainName", c[1]);
            o.addProperty("chainFullName", c[2]);
            o.addProperty("rpcNodes", "https://node.chain.example/" + c[0]);
            o.addProperty("browser", "https://chain.example/" + c[1].toLowerCase() + "/address/");
            o.addProperty("swapEnable", true);
            o.addProperty("dataEnable", true);
            o.addProperty("binancePayEnable", Boolean.parseBoolean(c[4]));
            o.addProperty("impactEnable", 1);
            o.addProperty("securityEnable", true);
            o.addProperty("mainCoinSymbol", c[3]);
            o.addProperty("mainCoinDecimals", 18);
            out.add(o);
        }
        return out;
    }
}

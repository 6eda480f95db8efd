/*
 * Part of the backend stand-in (see Backend): the chain node, Ethereum JSON-RPC at
 * https://node.chain.example/<chainId> for the chains of seed.json "chains". Native and ERC-20
 * balances, nonces, allowances and mined transactions live in the state; a sent raw transaction
 * (decoded and its sender recovered with web3j crypto) moves them, one block a transaction.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.crypto.transaction.type.Transaction1559;
import org.web3j.utils.Numeric;

import stub.backend.Backend.Reply;
import stub.backend.Backend.Req;

/**
 * An Ethereum JSON-RPC node for the chains in the store. Single calls and batches go through call
 * and answer under one lock on Store. Sending a signed raw transaction mines it at once into its
 * own new block, and updates nonces, native and token balances, allowances, receipts and
 * transactions.
 */
final class Chain {
    static final String TRANSFER = "a9059cbb", APPROVE = "095ea7b3", TRANSFER_FROM = "23b872dd",
            BALANCE_OF = "70a08231", ALLOWANCE = "dd62ed3e", DECIMALS = "313ce567", SYMBOL = "95d89b41",
            NAME = "06fdde03", TOTAL_SUPPLY = "18160ddd";
    static final String TRANSFER_TOPIC = Hash.sha3String("Transfer(address,address,uint256)");
    static final String APPROVAL_TOPIC = Hash.sha3String("Approval(address,address,uint256)");

    /** The RPC error a call answers with. */
    static final class RpcError extends Exception {
        RpcError(String message) {
            super(message);
        }
    }

    static Reply rpc(Req req) {
        String chainId = req.path.replaceAll("^.*/", "");
        JsonElement in = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8));
        synchronized (Store.class) {
            JsonObject chain = Store.obj("chains").getAsJsonObject(chainId);
            if (chain == null) return Reply.text(404, "no chain " + chainId);
            if (in.isJsonArray()) {
                JsonArray out = new JsonArray();
                for (JsonElement one : in.getAsJsonArray()) out.add(call(chain, one.getAsJsonObject()));
                return Reply.json(out);
            }
            return Reply.json(call(chain, in.getAsJsonObject()));
        }
    }

    private static JsonObject call(JsonObject chain, JsonObject call) {
        JsonObject out = new JsonObject();
        out.addProperty("jsonrpc", "2.0");
        out.add("id", call.get("id"));
        JsonArray p = call.has("params") ? call.getAsJsonArray("params") : new JsonArray();
        try {
            out.add("result", answer(chain, call.get("method").getAsString(), p));
        } catch (RpcError e) {
            JsonObject err = new JsonObject();
            err.addProperty("code", -32000);
            err.addProperty("message", e.getMessage());
            out.add("error", err);
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("code", -32602);
            err.addProperty("message", "invalid params: " + e);
            out.add("error", err);
        }
        return out;
    }

    private static JsonElement answer(JsonObject chain, String method, JsonArray p) throws RpcError {
        switch (method) {
            case "eth_chainId":
                return hex(chain.get("chainId").getAsLong());
            case "net_version":
                return new com.google.gson.JsonPrimitive(chain.get("chainId").getAsString());
            case "eth_blockNumber":
                return hex(chain.get("block").getAsLong());
            case "eth_gasPrice":
                return hex(new BigInteger(chain.get("gasPrice").getAsString()));
            case "eth_maxPriorityFeePerGas":
                // A fixed tip of 1 gwei is returned here, whereas a real node derives it from
                // recent blocks.
                return hex(1_000_000_000L);
            case "eth_getBalance":
                return hex(balance(chain, p.get(0).getAsString()));
            case "eth_getTransactionCount":
                return hex(account(chain, p.get(0).getAsString()).get("nonce").getAsLong());
            case "eth_getCode":
                // A token address gets a short placeholder instead of its deployed bytecode, and
                // every other address reads as having no code.
                return str(token(chain, p.get(0).getAsString()) != null ? "0x6080" : "0x");
            case "eth_call":
                return str(ethCall(chain, p.get(0).getAsJsonObject()));
            case "eth_estimateGas":
                return hex(estimate(chain, p.get(0).getAsJsonObject()));
            case "eth_sendRawTransaction":
                return str(send(chain, p.get(0).getAsString()));
            case "eth_getTransactionReceipt":
                return orNull(chain.getAsJsonObject("receipts").get(p.get(0).getAsString().toLowerCase()));
            case "eth_getTransactionByHash":
                return orNull(chain.getAsJsonObject("transactions").get(p.get(0).getAsString().toLowerCase()));
            // The params are ignored here, so every request gets the latest block, with the
            // current wall-clock time and no transactions. A real node returns the requested block
            // as stored.
            case "eth_getBlockByNumber": {
                JsonObject b = new JsonObject();
                b.add("number", hex(chain.get("block").getAsLong()));
                b.add("hash", str(blockHash(chain.get("block").getAsLong())));
                b.add("timestamp", hex(System.currentTimeMillis() / 1000));
                b.add("gasLimit", hex(30_000_000L));
                b.add("baseFeePerGas", hex(new BigInteger(chain.get("gasPrice").getAsString())));
                b.add("transactions", new JsonArray());
                return b;
            }
            default:
                throw new RpcError("method not supported: " + method);
        }
    }

    /** Credits an address with wei of the native coin (token null) or units of a token of the chain. */
    static String fund(String chainId, String address, String token, BigInteger amount) {
        synchronized (Store.class) {
            JsonObject chain = Store.obj("chains").getAsJsonObject(chainId);
            if (token == null || token.isEmpty()) {
                JsonObject acc = account(chain, address);
                acc.addProperty("balance", balance(chain, address).add(amount).toString());
                return acc.get("balance").getAsString();
            }
            JsonObject balances = sub(token(chain, token), "balances");
            balances.addProperty(address.toLowerCase(), tokenAmount(balances, address).add(amount).toString());
            return balances.get(address.toLowerCase()).getAsString();
        }
    }

    // ---- reading ----

    static JsonObject account(JsonObject chain, String address) {
        JsonObject accounts = chain.getAsJsonObject("accounts");
        String a = address.toLowerCase();
        if (!accounts.has(a)) {
            JsonObject n = new JsonObject();
            n.addProperty("balance", "0");
            n.addProperty("nonce", 0);
            accounts.add(a, n);
        }
        return accounts.getAsJsonObject(a);
    }

    static BigInteger balance(JsonObject chain, String address) {
        return new BigInteger(account(chain, address).get("balance").getAsString());
    }

    static JsonObject token(JsonObject chain, String contract) {
        return contract == null ? null : chain.getAsJsonObject("tokens").getAsJsonObject(contract.toLowerCase());
    }

    static BigInteger tokenAmount(JsonObject map, String key) {
        JsonElement v = map.get(key.toLowerCase());
        return v == null ? BigInteger.ZERO : new BigInteger(v.getAsString());
    }

    private static JsonObject sub(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    private static String ethCall(JsonObject chain, JsonObject tx) throws RpcError {
        JsonObject token = token(chain, str(tx, "to"));
        String data = Numeric.cleanHexPrefix(str(tx, tx.has("input") ? "input" : "data"));
        // A call to an address that is not a token reverts here. On a real node, a call to an
        // address without code succeeds and returns empty data.
        if (token == null || data.length() < 8) throw new RpcError("execution reverted");
        String sel = data.substring(0, 8);
        switch (sel) {
            case BALANCE_OF:
                return word(tokenAmount(sub(token, "balances"), arg(data, 0)));
            case ALLOWANCE:
                return word(tokenAmount(sub(sub(token, "allowances"), arg(data, 0).toLowerCase()), arg(data, 1)));
            case DECIMALS:
                return word(BigInteger.valueOf(token.get("decimals").getAsInt()));
            case TOTAL_SUPPLY: {
                BigInteger sum = BigInteger.ZERO;
                for (var e : sub(token, "balances").entrySet()) sum = sum.add(new BigInteger(e.getValue().getAsString()));
                return word(sum);
            }
            case SYMBOL:
            case NAME: {
                byte[] s = token.get(sel.equals(SYMBOL) ? "symbol" : "name").getAsString().getBytes(StandardCharsets.UTF_8);
                String padded = Numeric.toHexStringNoPrefix(s);
                while (padded.length() % 64 != 0 || padded.isEmpty()) padded += "0";
                return word(BigInteger.valueOf(32)) + word(BigInteger.valueOf(s.length)).substring(2) + padded;
            }
            default:
                throw new RpcError("execution reverted");
        }
    }

    /** Gas a call uses: 21000 for a plain payment, 60000 for a token call, 150000 for any other call. */
    private static BigInteger estimate(JsonObject chain, JsonObject tx) throws RpcError {
        String data = Numeric.cleanHexPrefix(str(tx, tx.has("input") ? "input" : "data"));
        BigInteger value = tx.has("value") ? Numeric.decodeQuantity(str(tx, "value")) : BigInteger.ZERO;
        if (tx.has("from") && balance(chain, str(tx, "from")).compareTo(value) < 0) throw new RpcError("insufficient funds for transfer");
        if (data.isEmpty()) return BigInteger.valueOf(21_000);
        JsonObject token = token(chain, str(tx, "to"));
        if (token == null) return BigInteger.valueOf(150_000);
        if (tx.has("from") && data.startsWith(TRANSFER)
                && tokenAmount(sub(token, "balances"), str(tx, "from")).compareTo(uint(data, 1)) < 0) {
            throw new RpcError("execution reverted: transfer amount exceeds balance");
        }
        return BigInteger.valueOf(60_000);
    }

    // ---- sending ----

    private static String send(JsonObject chain, String raw) throws RpcError {
        RawTransaction tx = TransactionDecoder.decode(raw);
        if (!(tx instanceof SignedRawTransaction)) throw new RpcError("transaction is not signed");
        String from;
        try {
            from = ((SignedRawTransaction) tx).getFrom().toLowerCase();
            Long id = ((SignedRawTransaction) tx).getChainId();
            if (id != null && id != chain.get("chainId").getAsLong()) throw new RpcError("invalid chain id " + id);
        } catch (java.security.SignatureException e) {
            throw new RpcError("invalid signature");
        }
        JsonObject acc = account(chain, from);
        long nonce = acc.get("nonce").getAsLong();
        // A nonce above the expected one is rejected here, where a real node would queue the
        // transaction until the gap is filled.
        if (tx.getNonce().longValue() != nonce) {
            throw new RpcError("nonce too " + (tx.getNonce().longValue() < nonce ? "low" : "high") + ": expected " + nonce);
        }
        // For EIP-1559 transactions the full max fee is charged and reported as the effective
        // price. A real node charges the base fee plus the tip, capped at the max fee.
        BigInteger price = tx.getTransaction() instanceof Transaction1559
                ? ((Transaction1559) tx.getTransaction()).getMaxFeePerGas() : tx.getGasPrice();
        BigInteger value = tx.getValue() == null ? BigInteger.ZERO : tx.getValue();
        String to = tx.getTo() == null || tx.getTo().isEmpty() ? null : tx.getTo().toLowerCase();
        if (balance(chain, from).compareTo(value.add(tx.getGasLimit().multiply(price))) < 0) {
            throw new RpcError("insufficient funds for gas * price + value");
        }
        String data = Numeric.cleanHexPrefix(tx.getData() == null ? "" : tx.getData());
        JsonObject hasFrom = new JsonObject();
        hasFrom.addProperty("from", from);
        hasFrom.addProperty("to", to);
        hasFrom.addProperty("data", "0x" + data);
        BigInteger gasUsed;
        try {
            // Gas used is the fixed figure from estimate, capped at the gas limit, and no real
            // execution takes place. When estimate fails, the whole limit is charged.
            gasUsed = estimate(chain, hasFrom).min(tx.getGasLimit());
        } catch (RpcError e) {
            gasUsed = tx.getGasLimit();
        }
        String hash = Hash.sha3(raw.toLowerCase()).toLowerCase();
        long block = chain.get("block").getAsLong() + 1;
        chain.addProperty("block", block);
        acc.addProperty("nonce", nonce + 1);
        acc.addProperty("balance", balance(chain, from).subtract(gasUsed.multiply(price)).toString());
        JsonArray logs = new JsonArray();
        boolean ok = true;
        JsonObject token = token(chain, to);
        if (WalletRoutes.AGGREGATOR.equals(to) && data.startsWith(WalletRoutes.SWAP)) {
            ok = WalletRoutes.swap(chain, from, data, value);
        } else if (token != null && data.length() >= 8) {
            ok = tokenCall(token, from, data, to, logs);
        } else if (to != null) {
            acc.addProperty("balance", balance(chain, from).subtract(value).toString());
            account(chain, to).addProperty("balance", balance(chain, to).add(value).toString());
        }
        JsonObject t = new JsonObject();
        t.addProperty("hash", hash);
        t.add("nonce", hex(nonce));
        t.addProperty("blockHash", blockHash(block));
        t.add("blockNumber", hex(block));
        t.addProperty("transactionIndex", "0x0");
        t.addProperty("from", from);
        t.addProperty("to", to);
        t.add("value", hex(value));
        t.add("gas", hex(tx.getGasLimit()));
        t.add("gasPrice", hex(price));
        t.addProperty("input", "0x" + data);
        chain.getAsJsonObject("transactions").add(hash, t);
        JsonObject r = new JsonObject();
        r.addProperty("transactionHash", hash);
        r.addProperty("transactionIndex", "0x0");
        r.addProperty("blockHash", blockHash(block));
        r.add("blockNumber", hex(block));
        r.addProperty("from", from);
        r.addProperty("to", to);
        // Each block holds only this one transaction, so the cumulative gas equals this
        // transaction's gas.
        r.add("cumulativeGasUsed", hex(gasUsed));
        r.add("gasUsed", hex(gasUsed));
        r.add("effectiveGasPrice", hex(price));
        r.add("contractAddress", JsonNull.INSTANCE);
        // These logs carry only the address, topics and data, without the block, transaction and
        // index fields of real logs. The bloom below stays all zero even when logs exist.
        r.add("logs", logs);
        r.addProperty("logsBloom", "0x" + "0".repeat(512));
        r.addProperty("status", ok ? "0x1" : "0x0");
        chain.getAsJsonObject("receipts").add(hash, r);
        return hash;
    }

    /** transfer / approve / transferFrom on a token; false (reverted) when a balance or allowance is short. */
    private static boolean tokenCall(JsonObject token, String from, String data, String contract, JsonArray logs) {
        JsonObject balances = sub(token, "balances");
        String sel = data.substring(0, 8);
        if (sel.equals(APPROVE)) {
            sub(sub(token, "allowances"), from).addProperty(arg(data, 0).toLowerCase(), uint(data, 1).toString());
            logs.add(log(contract, APPROVAL_TOPIC, from, arg(data, 0), uint(data, 1)));
            return true;
        }
        String owner = from, to;
        BigInteger amount;
        if (sel.equals(TRANSFER)) {
            to = arg(data, 0);
            amount = uint(data, 1);
        } else if (sel.equals(TRANSFER_FROM)) {
            owner = arg(data, 0).toLowerCase();
            to = arg(data, 1);
            amount = uint(data, 2);
            JsonObject allowed = sub(sub(token, "allowances"), owner);
            BigInteger left = tokenAmount(allowed, from);
            if (left.compareTo(amount) < 0) return false;
            allowed.addProperty(from, left.subtract(amount).toString());
        } else {
            return false;
        }
        BigInteger have = tokenAmount(balances, owner);
        if (have.compareTo(amount) < 0) return false;
        balances.addProperty(owner, have.subtract(amount).toString());
        balances.addProperty(to.toLowerCase(), tokenAmount(balances, to).add(amount).toString());
        logs.add(log(contract, TRANSFER_TOPIC, owner, to, amount));
        return true;
    }

    private static JsonObject log(String contract, String topic, String a, String b, BigInteger amount) {
        JsonObject l = new JsonObject();
        l.addProperty("address", contract);
        JsonArray topics = new JsonArray();
        topics.add(topic);
        topics.add(word(Numeric.toBigInt(a)));
        topics.add(word(Numeric.toBigInt(b)));
        l.add("topics", topics);
        l.addProperty("data", word(amount));
        return l;
    }

    // ---- hex helpers ----

    private static String arg(String data, int i) {
        return "0x" + data.substring(8 + 64 * i + 24, 8 + 64 * (i + 1));
    }

    private static BigInteger uint(String data, int i) {
        return new BigInteger(data.substring(8 + 64 * i, 8 + 64 * (i + 1)), 16);
    }

    private static String word(BigInteger v) {
        return Numeric.toHexStringWithPrefixZeroPadded(v, 64);
    }

    private static String blockHash(long block) {
        return Hash.sha3String("block " + block);
    }

    private static JsonElement hex(long v) {
        return hex(BigInteger.valueOf(v));
    }

    private static JsonElement hex(BigInteger v) {
        return str(Numeric.encodeQuantity(v));
    }

    private static JsonElement str(String s) {
        return new com.google.gson.JsonPrimitive(s);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }
}

/*
 * Part of the backend stand-in (see Backend): the wallet app on the device, another program, as a
 * plain stand-in. "stub/apps" names its package (the start command installs it); "stub/apps/open"
 * takes a link the app started ("data", with the extras "packageName" and "className" of the
 * activity to answer) and gives back the link the wallet opens in return: a drataro login
 * (WalletBridge) is approved with the stand-in's own key, which signs the action id; a Kylin login
 * or sign request is answered with that key's address or signature.
 */
package stub.backend;

import static stub.backend.Backend.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import stub.backend.Backend.Reply;
import stub.backend.Backend.Req;

final class WalletApps {
    private static final String PACKAGE = "vip.mytokenpocket";
    private static final Credentials KEY = Credentials.create("0x59c6995e998f97a5a0044966f0945389dc9e86dae88c7a8412f4603b6b78690d");

    static void register() {
        route("stub/apps", req -> {
            JsonArray names = new JsonArray();
            names.add(PACKAGE);
            return Reply.ok(names);
        });
        route("stub/apps/open", WalletApps::open);
    }

    private static Reply open(Req req) {
        URI link = URI.create(req.str("data", ""));
        String query = link.getRawQuery() == null ? "" : link.getRawQuery();
        if ("kylindapp".equals(link.getScheme()) && query.startsWith("params=")) return kylin(req, query.substring(7));
        if (!"drataro".equals(link.getScheme()) || !"/authorize".equals(link.getPath()) || !query.startsWith("params=")) {
            return Reply.ok(null);
        }
        JsonObject asked = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(query.substring(7)), StandardCharsets.UTF_8)).getAsJsonObject();
        String message = asked.has("actionId") ? asked.get("actionId").getAsString() : "";
        Sign.SignatureData sig = Sign.signPrefixedMessage(message.getBytes(StandardCharsets.UTF_8), KEY.getEcKeyPair());
        JsonObject sign = new JsonObject();
        sign.addProperty("message", message);
        sign.addProperty("messageHash", Numeric.toHexString(Hash.sha3(message.getBytes(StandardCharsets.UTF_8))));
        sign.addProperty("signature", Numeric.toHexString(sig.getR()) + Numeric.toHexStringNoPrefix(sig.getS()) + Numeric.toHexStringNoPrefix(sig.getV()));
        sign.addProperty("v", Numeric.toHexString(sig.getV()));
        sign.addProperty("r", Numeric.toHexString(sig.getR()));
        sign.addProperty("s", Numeric.toHexString(sig.getS()));
        JsonObject answer = new JsonObject();
        answer.addProperty("protocol", "DrataRo");
        answer.addProperty("version", "1.0");
        answer.addProperty("timestamp", System.currentTimeMillis() / 1000);
        answer.addProperty("uuID", UUID.randomUUID().toString());
        answer.add("actionId", asked.get("actionId"));
        answer.addProperty("action", "login");
        answer.addProperty("result", 1);
        answer.addProperty("wallet", KEY.getAddress());
        answer.addProperty("account", KEY.getAddress());
        answer.addProperty("ref", "TokenPocket");
        answer.addProperty("publickey", "");
        answer.addProperty("network", "ethereum");
        answer.addProperty("chainId", "1");
        answer.addProperty("permission", "");
        answer.add("sign", sign);
        return back(req, "drataro://wallet/result?params=", answer);
    }

    /** A Kylin request (kylindapp://wallet/login or wallet/sign): a login is answered with the wallet's address, a sign with its signature of the message. */
    private static Reply kylin(Req req, String params) {
        JsonObject asked = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(params), StandardCharsets.UTF_8)).getAsJsonObject();
        String action = asked.has("action") ? asked.get("action").getAsString() : "";
        JsonObject answer = new JsonObject();
        boolean known = action.equals("login") || action.equals("sign");
        answer.addProperty("code", known ? 0 : 1);
        answer.addProperty("message", known ? action : "not supported: " + action);
        if (action.equals("login")) answer.addProperty("data", KEY.getAddress());
        if (action.equals("sign")) {
            byte[] message = (asked.has("message") ? asked.get("message").getAsString() : "").getBytes(StandardCharsets.UTF_8);
            Sign.SignatureData sig = Sign.signPrefixedMessage(message, KEY.getEcKeyPair());
            answer.addProperty("data", Numeric.toHexString(sig.getR()) + Numeric.toHexStringNoPrefix(sig.getS()) + Numeric.toHexStringNoPrefix(sig.getV()));
        }
        return back(req, "kylindapp://result?params=", answer);
    }

    /** The link the wallet opens in return: the answer, Base64url, to the activity the request named. */
    private static Reply back(Req req, String link, JsonObject answer) {
        JsonObject back = new JsonObject();
        back.addProperty("program", PACKAGE);
        back.addProperty("packageName", req.str("packageName", ""));
        back.addProperty("className", req.str("className", ""));
        back.addProperty("data", link + Base64.getUrlEncoder().withoutPadding().encodeToString(answer.toString().getBytes(StandardCharsets.UTF_8)));
        return Reply.ok(back);
    }
}

/*
 * Keeps local account records (name, chain, permission, key pair, linked actions), answers dApp
 * authorization requests, signs and pushes transactions, and manages a seed that encrypts the
 * stored private keys. Nothing works until init has created the AccountDao, set up the JS bridge
 * and set sdkInitialized; before that, callers get an "sdk not init" error, an empty list, null,
 * false or nothing. Authorization is a chain of async callbacks: authorize stores the request in
 * pendingAuth, checks on-chain permissions, then either signs a proof locally with the stored key
 * or hands a possibly new key to WalletBridge through authWithWallet. Permission lists come from
 * ChainApi.getPermission and are cached per account name in MemoryCache, while key generation and
 * signing are JS calls whose callbacks use code 0 for success.
 */
package com.drataro.opensdk.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drataro.opensdk.api.service.ChainApi;
import com.drataro.opensdk.innerwallet.model.AccountData;
import com.drataro.opensdk.innerwallet.model.AuthorizePerm;
import com.drataro.opensdk.innerwallet.model.LinkAction;
import com.drataro.opensdk.innerwallet.model.Permission;
import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.simple.model.Transaction;
import com.drataro.opensdk.storage.AccountDao;
import com.drataro.opensdk.storage.ConfigManager;
import com.drataro.opensdk.storage.MemoryCache;
import com.drataro.opensdk.transaction.TransactionBuilder;
import com.drataro.opensdk.utils.CryptoUtils;
import com.drataro.opensdk.utils.JSBrige;
import com.drataro.opensdk.utils.PreferenceUtils;
import com.drataro.opensdk.utils.TimeUtils;
import com.drataro.opensdk.webview.JsonCallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WalletAuthHelper {
    /**
     * Account store created in init; it is null until then, which is why every entry point checks
     * sdkInitialized before touching it.
     */
    private static AccountDao sdkCore;

    /**
     * Set to true only as the last step of init and never reset.
     */
    private static boolean sdkInitialized = false;

    /**
     * Request of the most recent authorize call; the later async steps read and overwrite this
     * shared object instead of taking their own copy, so each step sees whatever request was
     * stored last.
     */
    private static AuthorizePerm pendingAuth;

    /**
     * Returns the names of stored accounts on the chain currently selected in ConfigManager, in
     * store order; before init it returns a new empty list rather than null.
     */
    protected static List<String> getAccounts(final Context context) {
        if (!sdkInitialized) {
            logDebug("getAccounts  sdk not init");
            return new ArrayList<>();
        }

        List<AccountData> values = sdkCore.queryAllAccounts(context);

        Json json = new Json(values);
        logDebug("getAccounts  values " + json.toString());

        List<String> accounts = new ArrayList<>();

        for (AccountData data : values) {
            // Records saved for another chain type are skipped, so after updateNetConfig switches
            // chains, only that chain's accounts are returned.
            if (data.getNetType() == ConfigManager.getInstance().getBlockChain(context)) {
                accounts.add(data.getAccount());
            }
        }

        return accounts;
    }

    /**
     * Persists the chain type and node URL, then sends the derived settings to the JS side so that
     * later key generation and signing there use the same chain; the JS reply is ignored.
     */
    protected static void updateNetConfig(final Context context, NetTypeEnum type, String url) {
        if (!sdkInitialized) {
            return;
        }

        ConfigManager.getInstance().setBlockChain(context, type);
        ConfigManager.getInstance().setNodeUrl(context, url);
        Json jsonAppConfig = new Json("{}");
        // Net code and chain hash are read after setBlockChain, so they describe the newly
        // selected chain type.
        jsonAppConfig.putInt("blockChainId", ConfigManager.getInstance().getNetCode(context));
        jsonAppConfig.putString("httpServer", url);
        jsonAppConfig.putString("chainId", ConfigManager.getInstance().getChainHash(context));
        JSBrige.getInstance().callJS("updateEosBaseConfig", jsonAppConfig, new JsonCallback() {
            @Override
            public void onResult(int code, Json jsonData) {
            }
        });
    }

    /**
     * Stores the record as given; null data or a call before init is dropped without telling the
     * caller.
     */
    protected static void addAccount(final Context context, AccountData accountData) {
        if (!sdkInitialized) {
            logDebug("addAccount  sdk not init");
            return;
        }

        if (accountData == null) {
            logDebug("addAccount  data null");
            return;
        }
        sdkCore.saveAccount(context, accountData);
    }

    /**
     * Has three routes: a stored record for the account on this chain, an empty account name with
     * no record, or a named account with no local record. The first and third go through the
     * on-chain permission check; the second skips it. The listener is called without a null check
     * when the SDK is not initialized or perm is null, so it must be non-null there.
     */
    protected static void authorize(final Context context, final AuthorizePerm perm, final TPListener listener) {
        logDebug("auth");
        if (!sdkInitialized) {
            logDebug("auth sdk not init");
            listener.onError(buildErrorJson("sdk not init").toString());
            return;
        }

        if (perm == null) {
            logDebug("authorizePerm null");
            listener.onError(buildErrorJson("param error").toString());
            return;
        }

        // Stored before any async work because authWithWallet and the local signature step build
        // their results from this object rather than from perm.
        pendingAuth = perm;

        final String account = perm.getAccount();

        final String permStr = perm.getPerm();

        AccountData accountData = sdkCore.queryAccount(context, account,
                ConfigManager.getInstance().getBlockChain(context));

        // Existing record keeps its stored public key and encrypted private key; only permission,
        // actions and select-all come from the new request.
        if (accountData != null) {
            logDebug("auth accountData " + accountData.toString());
            accountData.setPerm(permStr);
            accountData.setActions(perm.getActions());
            accountData.setSelectAll(perm.isSelectAll());
        } else {
            // No account name and no record for it: there is nothing on chain to check, so a key
            // pair is generated and the request goes straight to the wallet with account "".
            if (TextUtils.isEmpty(account)) {
                logDebug("auth account empty ");
                // No account yet: create a fresh key pair before asking the wallet
                generateKey(context, new JsonCallback() {
                    @Override
                    public void onResult(final int code, final Json jsonData) {
                        if (code != 0) {
                            logDebug("auth generate key fail");
                            if (listener != null) {
                                listener.onError(buildErrorJson("generate key error").toString());
                            }
                            return;
                        }
                        AccountData accountData = new AccountData();
                        accountData.setAccount("");
                        accountData.setPerm(permStr);
                        accountData.setActions(perm.getActions());
                        accountData.setKey(jsonData.getString("publicKey"));
                        accountData.setPk(jsonData.getString("privateKey"));
                        accountData.setSelectAll(perm.isSelectAll());
                        authWithWallet(context, accountData, listener);
                    }
                });
                // The rest of this path runs in the key callback, so the shared permission check
                // below must not run as well.
                return;
            } else {
                // A named account unknown locally starts with no key; a key is generated only if
                // the permission check fails.
                logDebug("auth account not empty ");
                accountData = new AccountData();
                accountData.setAccount(account);
                accountData.setPerm(permStr);
                accountData.setSelectAll(perm.isSelectAll());
                accountData.setActions(perm.getActions());
            }
        }

        // Both the updated stored record and the new named record are checked against the chain
        // before anything is sent to the wallet.
        checkPermWhileAuth(context, accountData, listener);
    }

    /**
     * Exact, case-sensitive match; null or any other permission name gives false.
     */
    private static boolean isActiveOrOwner(String perm) {
        return TextUtils.equals(perm, "active") || TextUtils.equals(perm, "owner");
    }

    /**
     * Routes on the outcome of checkPermExist: success goes to the existing-permission path, any
     * error goes to the path that generates a new key. That error covers an empty name, a failed
     * network call, a missing permission and a permission whose keys do not include the stored
     * one. checkPermExist, as written here, never calls onCancel, so the empty handler is never
     * reached.
     */
    private static void checkPermWhileAuth(final Context context, final AccountData accountData,
                                           final TPListener listener) {
        if (!sdkInitialized) {
            logDebug("checkPermWhileAuth sdk not init ");
            listener.onError(buildErrorJson("sdk not init").toString());
            return;
        }

        checkPermExist(context, accountData.getAccount(), accountData.getPerm(), new TPListener() {
            @Override
            public void onSuccess(final String value) {
                logDebug("checkPermWhileAuth " + accountData.getAccount() + " perm " + accountData.getPerm()
                        + " existed");
                handlePermExistedWhileAuth(context, accountData, listener);
            }

            @Override
            public void onError(String msg) {
                logDebug("checkPermWhileAuth " + accountData.getAccount() + " perm " + accountData.getPerm()
                        + "not existed");
                handlePermMissingWhileAuth(context, accountData, listener);
            }

            @Override
            public void onCancel(String msg) {

            }
        });
    }

    /**
     * When every requested action is already linked to the permission, the login proof is signed
     * locally with the stored key and the wallet is not asked. If any action is unlinked, the list
     * is empty, or the permission is active or owner, the request falls back to authWithWallet.
     */
    private static void handlePermExistedWhileAuth(final Context context, final AccountData accountData,
                                                   final TPListener listener) {
        if (!sdkInitialized) {
            logDebug("permExistedWhileAuth sdk not init ");
            listener.onError(buildErrorJson("sdk not init").toString());
            return;
        }
        // Carried into pendingAuth by authWithWallet if this path falls back to the wallet.
        accountData.setPermExisted(true);
        checkPermLinkAction(context, accountData.getAccount(), accountData.getPerm(), accountData.getActions(), new TPListener() {
            @Override
            public void onSuccess(String value) {
                logDebug("permExistedWhileAuth isPermLinkAction success " + accountData.getAccount() + " perm "
                        + accountData.getPerm());
                // Signed text is timestamp, account, actionId and the literal "DrataRo" joined
                // with no separator, e.g. 123 + "alice" + "a1" gives "123alicea1DrataRo".
                final long finalTimestamp = TimeUtils.getTimestamp();
                final String data = finalTimestamp + accountData.getAccount() + pendingAuth.getActionId() +
                        "DrataRo";

                Json jsonSign = new Json("{}");
                jsonSign.putInt("blockChainId", ConfigManager.getInstance().getNetCode(context));
                jsonSign.putString("data", data);
                jsonSign.putBoolean("isHash", false);
                // A null seed is what setSeed stores after a seed that does not match the saved
                // hash; signing is refused and the request fields are returned with result 0.
                String seed = ConfigManager.getInstance().getSeed();
                if (seed == null) {
                    logDebug("permExistedWhileAuth isPermLinkAction success seed error  ");
                    Json authJson = new Json(pendingAuth);
                    authJson.putInt("result", 0);
                    listener.onError(authJson.toString());
                    return;
                } else {
                    logDebug("permExistedWhileAuth isPermLinkAction success seed " + seed);
                    // An empty seed means setSeed skipped encryption, so the stored private key is
                    // used as it is.
                    if (!TextUtils.isEmpty(seed)) {
                        // The decrypted key replaces the encrypted one in this in-memory record
                        // only; nothing here saves it back.
                        accountData.setPk(CryptoUtils.decrypt(context, accountData.getPk(), seed));
                    }
                }
                jsonSign.putString("privateKey", accountData.getPk());
                JSBrige.getInstance().callJS("arbitrarySignature", jsonSign, new JsonCallback() {
                    @Override
                    public void onResult(int code, Json jsonData) {
                        // The reply is built from pendingAuth, so it carries the account, public
                        // key and permission of the request as it stands when the signature
                        // returns.
                        final Json authData = new Json(pendingAuth);
                        logDebug("permExistedWhileAuth isPermLinkAction success authData " + authData.toString()
                                + " signature result" + jsonData);
                        if(code == 0){
                            // A missing signature field gives an empty "sign" string, but the
                            // result is still 1 because only the code is checked.
                            authData.putString("sign", jsonData.getString("signature", ""));
                            authData.putString("wallet", pendingAuth.getAccount());
                            authData.putString("ref", "DrataRo");
                            authData.putLong("timestamp", finalTimestamp);
                            authData.putString("publickey", pendingAuth.getPublicKey());
                            authData.putString("permissions", pendingAuth.getPerm());
                            authData.putInt("result", 1);
                            listener.onSuccess(authData.toString());
                        }else{
                            authData.putInt("result", 0);
                            listener.onError(authData.toString());
                        }
                    }
                });
            }

            // Unlinked actions, an empty list, active/owner, or a failed lookup all send the
            // request to the wallet with the stored key unchanged.
            @Override
            public void onError(String msg) {
                logDebug("permExistedWhileAuth isPermLinkAction fail ");
                authWithWallet(context, accountData, listener);
            }

            @Override
            public void onCancel(String msg) {

            }
        });
    }

    /**
     * The permission is missing or does not hold the stored key, so a new key pair replaces the
     * record's key before the wallet is asked; permExisted false is passed on so the wallet knows
     * this.
     */
    private static void handlePermMissingWhileAuth(final Context context, final AccountData accountData,
                                                   final TPListener listener) {
        logDebug("permNotExistedWhileAuth");
        accountData.setPermExisted(false);
        generateKey(context, new JsonCallback() {
            @Override
            public void onResult(final int code, final Json jsonData) {
                logDebug("permNotExistedWhileAuth generate key " + jsonData.toString());
                // A failed key generation ends the flow here and nothing is sent to the wallet.
                if (code != 0) {
                    if (listener != null) {
                        listener.onError(buildErrorJson("generate key error").toString());
                    }
                    return;
                }
                accountData.setKey(jsonData.getString("publicKey"));
                accountData.setPk(jsonData.getString("privateKey"));
                authWithWallet(context, accountData, listener);
            }
        });
    }

    /**
     * Copies the record into pendingAuth, adds chain settings and the permission-lookup URL, and
     * sends it to WalletBridge. Only a success reply saves the record locally; error and cancel
     * are passed through unchanged.
     */
    private static void authWithWallet(final Context context, final AccountData accountData,
                                       final TPListener listener) {
        if (!sdkInitialized) {
            logDebug("authWithWallet sdk not init");
            listener.onError(buildErrorJson("sdk not init").toString());
            return;
        }

        if (pendingAuth == null) {
            logDebug("authWithWallet mAuthorizePerm null");
            if (listener != null) {
                listener.onError(buildErrorJson("param error").toString());
            }
            return;
        }

        pendingAuth.setAccount(accountData.getAccount());
        pendingAuth.setPerm(accountData.getPerm());
        pendingAuth.setActions(accountData.getActions());
        pendingAuth.setPublicKey(accountData.getKey());
        pendingAuth.setBlockchain(ConfigManager.getInstance().getChainSymbol(context));
        pendingAuth.setSelectAll(accountData.isSelectAll());
        // The lookup path is appended directly to the configured plugin URL.
        pendingAuth.setPluginUrl(ConfigManager.getInstance().getPluginUrl(context) + "/v1/info/get_permission");
        pendingAuth.setPermExisted(accountData.isPermExisted());
        // Sets netType before saving, so queries for the current chain find the record afterwards.
        accountData.setNetType(ConfigManager.getInstance().getBlockChain(context));
        // active/owner permissions are never handed a local key
        if (isActiveOrOwner(pendingAuth.getPerm())) {
            // Both the request and the local record are cleared, so the saved account holds no
            // key, and a later checkPermExist for it finds no matching key.
            pendingAuth.setPublicKey("");
            pendingAuth.setActions(new ArrayList<LinkAction>());
            accountData.setPk("");
            accountData.setKey("");
        }

        Json authData = new Json(pendingAuth);
        logDebug("authWithWallet mAuthorizePerm value" + authData.toString());
        WalletBridge.getInstance().authorize(context, authData.toString(), new TPListener() {
            @Override
            public void onSuccess(String value) {
                logDebug("authWithWallet  success" + value);
                // Drops the cached permission list under the name known before the reply, so the
                // next check fetches fresh data that includes any change the wallet made.
                MemoryCache.getInstance().remove(context, accountData.getAccount());
                Json json = new Json(value);
                // The wallet's reply names the account: "wallet" is used if present, otherwise
                // "account"; for example {"account":"bob"} saves the record as bob, which also
                // fills in the name for the empty-account route.
                String account = json.getString("wallet", json.getString("account"));
                accountData.setAccount(account);
                sdkCore.saveAccount(context, accountData);
                if (listener != null) {
                    listener.onSuccess(value);
                }
            }

            @Override
            public void onError(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }

            @Override
            public void onCancel(String msg) {
                if (listener != null) {
                    listener.onCancel(msg);
                }
            }
        });
    }

    /**
     * Signs the actions with the given record through TransactionBuilder and pushes the result to
     * the chain. The callback gets code 0 with the chain reply, or -1 with either the builder's
     * error JSON or an error JSON holding the throwable's message.
     */
    private static void pushActions(final Context context, Json actions, AccountData account,
                                    final JsonCallback callback) {

        TransactionBuilder.getInstance().sign(context, actions, account, new TransactionBuilder.TransactionListener() {
            @Override
            public void onSuccess(Json json) {
                logDebug("pushActions sign " + json.toString());
                ChainApi.pushTransaction(context, json.toString()).subscribe(new Consumer<Json>() {
                    @Override
                    public void accept(Json json) throws Exception {
                        callback.onResult(0, json);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onResult(-1, buildErrorJson(throwable.getMessage()));
                    }
                });
            }

            @Override
            public void onError(Json json) {
                callback.onResult(-1, json);
            }
        });
    }

    /**
     * Needs the seed state set by setSeed: a null seed fails at once with "seed error". A
     * non-empty seed decrypts the record's private key, writing it into the passed record before
     * signing; an empty seed uses the key as stored.
     */
    protected static void pushTransaction(final Context context, final Transaction transaction, final AccountData accountData,
                                          final TPListener listener) {
        if (!sdkInitialized) {
            logDebug("pushTx sdk not init");
            listener.onError(buildErrorJson("sdk not init").toString());
            return;
        }
        Json actions = new Json(transaction.getActions());
        String seed = ConfigManager.getInstance().getSeed();
        if (seed == null) {
            logDebug("pushTx seed null");
            listener.onError(buildErrorJson("seed error").toString());
            return;
        } else {
            logDebug("pushTx seed 11 " + seed);
            if (!TextUtils.isEmpty(seed)) {
                accountData.setPk(CryptoUtils.decrypt(context, accountData.getPk(), seed));
            }
        }
        pushActions(context, actions, accountData, new JsonCallback() {
            @Override
            public void onResult(int code, Json json) {
                // With no listener, the push still happens but no result is built.
                if(listener == null){
                    return;
                }
                logDebug("pushTx pushActions " + json.toString() + " transaction " + new Json(transaction));
                String info = buildTxResult(accountData, transaction, code, json);
                if (code == 0) {
                    listener.onSuccess(info);
                } else {
                    listener.onError(info);
                }
            }
        });
    }

    /**
     * Builds the reply for a push. Code 0 gives the txID (transaction_id, else tx_hash, else "")
     * and the processed object with message "Success"; -1 puts the error JSON text into message;
     * any other code gives "Cancel". Result is 1 only for code 0, otherwise 2.
     */
    private static String buildTxResult(AccountData account, Transaction transaction, int code, Json json) {
        Json jsonData = new Json("{}");
        String msg = "";
        if (code == 0) {
            String tx = json.getString("transaction_id", json.getString("tx_hash", ""));
            jsonData.putString("txID", tx);
            Json processedJson = json.getObject("processed", "{}");
            jsonData.put("processed", processedJson);
            msg = "Success";
        } else if (code == -1) {
            msg = json.toString();
        } else {
            msg = "Cancel";
        }
        jsonData.putString("message", msg);
        jsonData.putString("ref", "DrataRo");
        jsonData.putString("wallet", account.getAccount());
        jsonData.putString("publickey", account.getKey());
        String perms = account.getPerm();
        String[] arr = null;
        if (!TextUtils.isEmpty(perms)) {
            // Stored permissions are split on "|", so "active|mylogin" becomes
            // ["active","mylogin"]; an empty value leaves the array null.
            arr = perms.split("\\|");
        }
        jsonData.put("permissions", new Json(arr));
        jsonData.putString("action", transaction.getAction());
        jsonData.putString("actionId", transaction.getActionId());
        jsonData.putInt("result", code == 0 ? 1 : 2);
        return jsonData.toString();
    }

    /**
     * Asks the JS side for a key pair on the current chain; callers read "publicKey" and
     * "privateKey" from the reply when the code is 0. Before init the callback gets -1 at once.
     */
    private static void generateKey(Context context, JsonCallback callback) {
        if (!sdkInitialized) {
            logDebug("generateKey  sdk not init");
            callback.onResult(-1, buildErrorJson("sdk not init"));
            return;
        }
        Json params = new Json("{}");
        params.putInt("blockChainId", ConfigManager.getInstance().getNetCode(context));
        JSBrige.getInstance().callJS("generateEosBaseKey", params, callback);
    }

    /**
     * Removes only the record for this account on the current chain; the cached permission list
     * for the name is left in place.
     */
    protected static void clearAuth(Context context, String account) {
        if (!sdkInitialized) {
            logDebug("clearAuth sdk not init");
            return;
        }
        sdkCore.deleteAccount(account, ConfigManager.getInstance().getBlockChain(context));
    }

    /**
     * Works only when the hash of oldSeed equals the stored hash; otherwise it returns without
     * changing anything or telling the caller. The new seed and its hash are stored before the
     * keys are re-encrypted.
     */
    protected static void updateSeed(Context context, String oldSeed, String newSeed) {
        if (!sdkInitialized) {
            return;
        }
        if (TextUtils.equals(CryptoUtils.hash(oldSeed), (String) PreferenceUtils.getValue(context, "seed", ""))) {
            ConfigManager.getInstance().setSeed(newSeed);
            PreferenceUtils.putValue(context, "seed", CryptoUtils.hash(newSeed));

            // Re-encrypt every stored private key with the new seed
            List<AccountData> values = sdkCore.queryAllAccounts(context);
            for (AccountData account : values) {
                // Each key is decrypted with the old seed and encrypted with the new one, then
                // written back, so all stored records switch seeds in one pass.
                account.setPk(CryptoUtils.encrypt(context, CryptoUtils.decrypt(context, account.getPk(), oldSeed), newSeed
                ));
                sdkCore.updateAccountPrivateKey(context, account);
            }
        }
    }

    /**
     * Checks only that a permission with this name exists on the account, not which keys it holds.
     * Active and owner succeed without a network call, and any other name is always fetched fresh,
     * with the fetched list written to the cache.
     */
    protected static void checkPermAddToAccount(final Context context, final String account, final String perm,
                                                final TPListener listener) {
        if (!sdkInitialized) {
            logDebug("isPermAddToAccount  sdk not init");
            listener.onError(buildErrorJson("sdk not init").toString());
            return;
        }

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(perm)) {
            logDebug("isPermAddToAccount  account or perm null");
            if (listener != null) {
                listener.onError(buildErrorJson("perm not existed").toString());
            }
            return;
        }

        if (isActiveOrOwner(perm)) {
            logDebug("isPermAddToAccount isActivityOrOwner " + perm);
            if (listener != null) {
                listener.onSuccess("");
            }
            return;
        }

        Json params = new Json("{}");
        params.putString("account_name", account);
        // The reply's "permissions" array is passed on as JSON text, defaulting to "[]", which
        // parses to an empty list and so reports "perm not existed".
        ChainApi.getPermission(context, params.toString()).subscribe(new Consumer<Json>() {
            @Override
            public void accept(Json json) throws Exception {
                String permData = json.getArray("permissions", "[]").toString();
                handlePermAddData(context, account, perm, permData, true, listener);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                listener.onError(buildErrorJson("get perm info error").toString());
            }
        });
    }

    /**
     * Parses the permission list with Gson, caches the raw text when memory is true, and succeeds
     * if any entry's name equals perm exactly; for example perm "mylogin" against names [owner,
     * active, mylogin] succeeds.
     */
    private static void handlePermAddData(Context context, String account, String perm, String s, boolean memory,
                                          TPListener listener) {
        List<Permission> permissions = new Gson().fromJson(s, new TypeToken<List<Permission>>() {
        }.getType());
        if (memory) {
            MemoryCache.getInstance().put(context, account, s);
        }
        boolean existPerm = false;
        for (Permission permission : permissions) {
            String perName = permission.getPermName();
            if (TextUtils.equals(perName, perm)) {
                existPerm = true;
                break;
            }
        }

        if (existPerm) {
            logDebug("onGetPermDataWhenCheckAdd perm " + perm + " add to " + account);
            listener.onSuccess("");
        } else {
            logDebug("onGetPermDataWhenCheckAdd perm " + perm + " not add to " + account);
            listener.onError(buildErrorJson("perm not existed").toString());
        }
    }

    /**
     * Uses the cached permission list for the account when there is one and fetches it only when
     * the cache is empty, so a stale cached list is used until authWithWallet removes it.
     */
    protected static void checkPermExist(final Context context, final String account, final String perm,
                                         final TPListener listener) {
        if (!sdkInitialized) {
            logDebug("isPermExist sdk not init ");
            listener.onError(buildErrorJson("sdk not init").toString());
            return;
        }

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(perm)) {
            logDebug("isPermExist account or perm not existed " + account + " " + perm);
            if (listener != null) {
                listener.onError(buildErrorJson("perm not existed").toString());
            }
            return;
        }

        final String s = MemoryCache.getInstance().get(context, account);
        if (TextUtils.isEmpty(s)) {
            ConfigManager.getInstance().getPluginUrl(context);
            Json params = new Json("{}");
            params.putString("account_name", account);
            ChainApi.getPermission(context, params.toString()).subscribe(new Consumer<Json>() {
                @Override
                public void accept(Json json) throws Exception {
                    String permData = json.getArray("permissions", "[]").toString();
                    handlePermExistedData(context, account, perm, permData, true, listener);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    listener.onError(buildErrorJson("get perm info error").toString());
                }
            });
        } else {
            // memory is false because this text already came from the cache.
            handlePermExistedData(context, account, perm, s, false, listener);
        }
    }

    /**
     * Has three outcomes: a named permission holding the locally stored public key succeeds; a
     * named permission without it, or with no local record, fails; and no permission of that name
     * fails.
     */
    private static void handlePermExistedData(Context context, String account, String perm, String s, boolean memory,
                                              TPListener listener) {
        AccountData accountData = sdkCore.queryAccount(context, account, ConfigManager.getInstance()
                .getBlockChain(context));
        List<Permission> permissions = new Gson().fromJson(s, new TypeToken<List<Permission>>() {
        }.getType());

        if (memory) {
            MemoryCache.getInstance().put(context, account, s);
        }

        for (Permission permission : permissions) {
            String perName = permission.getPermName();
            if (TextUtils.equals(perName, perm)) {
                // The permission counts as existing only if it holds the locally stored public key
                if (accountData != null) {
                    // For example, a stored key K1 against required keys [K2, K1] succeeds on the
                    // second entry; with no local record the keys are not examined.
                    for (Permission.Key key : permission.getRequiredAuth().getKeys()) {
                        if (TextUtils.equals(key.getKey(), accountData.getKey())) {
                            logDebug("onGetPermDataWhenGetExisted permexisted " + account + " " + perm);
                            listener.onSuccess("");
                            return;
                        }
                    }
                }
                logDebug("onGetPermDataWhenGetExisted not permexisted " + account + " " + perm);
                listener.onError(buildErrorJson("perm not existed").toString());
                return;
            }
        }

        logDebug("onGetPermDataWhenGetExisted not  ssd permexisted " + account + " " + perm);
        listener.onError(buildErrorJson("perm not existed").toString());
    }

    /**
     * Needs a non-empty action list. Active and owner are always reported as not linked, with an
     * empty message, so the authorize flow sends such requests to the wallet.
     */
    protected static void checkPermLinkAction(final Context context, final String account, final String perm,
                                              final List<LinkAction> actions, final TPListener listener) {
        if (!sdkInitialized) {
            logDebug("isPermLinkAction sdk not init ");
            listener.onError(buildErrorJson("sdk not init").toString());
            return;
        }

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(perm) || actions == null || actions.size() == 0) {
            logDebug("isPermLinkAction param error ");
            if (listener != null) {
                listener.onError(buildErrorJson("param error ").toString());
            }
            return;
        }

        if (isActiveOrOwner(perm)) {
            logDebug("isPermLinkAction isActiveOrOwner " + perm);
            if (listener != null) {
                listener.onError("");
            }
            return;
        }

        String s = MemoryCache.getInstance().get(context, account);
        if (TextUtils.isEmpty(s)) {
            Json params = new Json("{}");
            params.putString("account_name", account);
            ChainApi.getPermission(context, params.toString()).subscribe(new Consumer<Json>() {
                @Override
                public void accept(Json json) throws Exception {
                    String permData = json.getArray("permissions", "[]").toString();
                    handlePermLinkData(context, account, perm, permData, actions, listener);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    listener.onError(buildErrorJson("get perm info error").toString());
                }
            });
        } else {
            handlePermLinkData(context, account, perm, s, actions, listener);
        }
    }

    /**
     * Sets each requested action's link flag by comparing it with the actions linked to the named
     * permission; all must end up linked for success. The raw list is always written back to the
     * cache. If no permission matches the name or there is no local record, the flags are left as
     * the caller supplied them.
     */
    private static void handlePermLinkData(Context context, String account, String perm, String s,
                                           List<LinkAction> actions,
                                           TPListener listener) {
        Gson gson = new Gson();
        List<Permission> permissions = gson.fromJson(s, new TypeToken<List<Permission>>() {
        }.getType());
        MemoryCache.getInstance().put(context, account, s);

        AccountData accountData = sdkCore.queryAccount(context, account, ConfigManager.getInstance()
                .getBlockChain(context));
        for (Permission permission : permissions) {
            String perName = permission.getPermName();
            if (TextUtils.equals(perName, perm) && accountData != null) {
                List<LinkAction> linkActions = permission.getLinkActions();

                for (LinkAction action : actions) {
                    boolean isSame = false;
                    for (LinkAction existLinkAction : linkActions) {
                        // Uses LinkAction.equals for the match; an action on a system contract
                        // never counts as linked even when the permission lists it, so any request
                        // including one ends in the wallet path.
                        if (action.equals(existLinkAction) && !isSystemAction(action)) {
                            action.setLink(true);
                            isSame = true;
                            break;
                        }
                    }

                    if (!isSame) {
                        action.setLink(false);
                    }
                }
            }
        }

        // One unlinked action fails the whole set; for example [game transfer linked, eosio.token
        // transfer] yields an error.
        boolean isActionLink = true;

        for (LinkAction action : actions) {
            if (!action.isLink()) {
                isActionLink = false;
                break;
            }
        }

        if (listener != null) {
            if (!isActionLink) {
                logDebug("onGetPermDataWhenGetLink isActionLink false" + new Json(actions).toString());
                listener.onError("");
            } else {
                logDebug("onGetPermDataWhenGetLink isActionLink true" + new Json(actions).toString());
                listener.onSuccess("");
            }
        }
    }

    /**
     * Exact contract-name match against the two system contract names.
     */
    private static boolean isSystemAction(LinkAction action) {
        return TextUtils.equals(action.getContract(), "eosio.token") || TextUtils.equals(action.getContract(),
                "eosio");
    }

    /**
     * Linear scan of all stored records for the first one with this exact name on the current
     * chain; null before init, for an empty name, or when nothing matches.
     */
    protected static AccountData getAccount(Context context, String account) {
        if (!sdkInitialized) {
            logDebug("getAccount  sdk not init");
            return null;
        }

        if (TextUtils.isEmpty(account)) {
            logDebug("getAccount  account empty");
            return null;
        }

        List<AccountData> values = sdkCore.queryAllAccounts(context);
        AccountData accountData = null;
        for (AccountData data : values) {
            if (TextUtils.equals(data.getAccount(), account) && data.getNetType() == ConfigManager.getInstance()
                    .getBlockChain(context)) {
                accountData = data;
                break;
            }
        }

        if (accountData != null) {
            Json json = new Json(accountData);
            logDebug("getAccount  value" + json.toString());
        }

        return accountData;
    }

    /**
     * Produces {"error": s}, the shape used for every error this class reports itself.
     */
    protected static Json buildErrorJson(String s) {
        Json json = new Json("{}");
        json.putString("error", s);
        return json;
    }

    /**
     * Reads the app label through its string resource; any exception, such as a label given as a
     * literal string so that labelRes is 0, is caught and gives null.
     */
    private static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Returns whether the seed is now in use. The first call stores the seed's hash and encrypts
     * the existing keys with it. Later calls only compare hashes: a match puts the seed in memory,
     * and a mismatch stores null, which makes pushTransaction and local signing fail.
     */
    protected static boolean setSeed(final Context context, String seed) {
        if (!sdkInitialized) {
            logDebug("setseed sdk not init");
            return false;
        }

        // Null is treated as an empty seed, which leaves keys unencrypted.
        if(seed == null){
            seed = "";
        }

        String s = (String) PreferenceUtils.getValue(context, "seed", "");
        if (TextUtils.isEmpty(s)) {
            // First seed: store its hash and encrypt the existing private keys with it
            PreferenceUtils.putValue(context, "seed", !TextUtils.isEmpty(seed) ? CryptoUtils.hash(seed) : seed);
            ConfigManager.getInstance().setSeed(seed);
            List<AccountData> values = sdkCore.queryAllAccounts(context);

            if (!TextUtils.isEmpty(seed)) {
                for (AccountData account : values) {
                    account.setPk(CryptoUtils.encrypt(context, account.getPk(), seed));
                    sdkCore.updateAccountPrivateKey(context, account);
                }
            } else {
                logDebug("setseed true 11");
            }
            return true;
        } else {
            // For example, the stored hash of "abc" followed by setSeed("abd") gives a different
            // hash, so the in-memory seed becomes null and false is returned.
            String seedHash = CryptoUtils.hash(seed);
            if (TextUtils.equals(seedHash, (String) PreferenceUtils.getValue(context, "seed", ""))) {
                ConfigManager.getInstance().setSeed(seed);
                logDebug("setseed true");
                return true;
            } else {
                ConfigManager.getInstance().setSeed(null);
                logDebug("setseed  false");
                return false;
            }
        }
    }

    /**
     * A null context is ignored and the SDK stays uninitialized. The flag is set only after the
     * store, native library and JS bridge are set up, so an exception in an earlier step leaves
     * the flag false. Calling init again replaces the account store.
     */
    protected static void init(Context context) {
        if (context == null) {
            return;
        }
        // The package name setting receives the app label from getAppName, which can be null.
        ConfigManager.getInstance().setPackageName(context, getAppName(context));
        sdkCore = new AccountDao(context);
        NativeLibraryLoader.init(context);
        JSBrige.getInstance().init(context);
        sdkInitialized = true;
    }

    // Logging is disabled
    private static void logDebug(String logInfo){
    }
}

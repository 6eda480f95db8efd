/*
 * Single entry point of the SDK, a lazily created singleton that forwards each call to
 * WalletAuthHelper or WalletBridge. The Authorize overload serialises its request to JSON for
 * WalletBridge. The AuthorizePerm overload, account setup and pushTransaction go through
 * WalletAuthHelper. pushTransaction first looks up the stored account, and reports an error to the
 * listener when there is none.
 */
package com.drataro.opensdk.base;

import android.content.Context;

import com.drataro.opensdk.innerwallet.model.AccountData;
import com.drataro.opensdk.innerwallet.model.AuthorizePerm;
import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.simple.model.Authorize;
import com.drataro.opensdk.simple.model.Transaction;

import java.util.List;

/**
 * Public face of the SDK. A login (simple Authorize) goes straight to the wallet app; permission
 * authorisation and transactions run through WalletAuthHelper after init.
 */
public class TPManager {
    private static TPManager instance;

    public static TPManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, keeps two racing threads from both creating one.
        if (instance == null) {
            synchronized (TPManager.class) {
                if (instance == null) {
                    instance = new TPManager();
                }
            }
        }
        return instance;
    }

    private TPManager() {
    }

    public void init(Context context) {
        WalletAuthHelper.init(context);
    }

    public boolean setSeed(Context context, String seed) {
        return WalletAuthHelper.setSeed(context, seed);
    }

    public void updateNetConfig(Context context, NetTypeEnum type, String nodeUrl) {
        WalletAuthHelper.updateNetConfig(context, type, nodeUrl);
    }

    public void addAccount(Context context, AccountData accountData) {
        WalletAuthHelper.addAccount(context, accountData);
    }

    public List<String> getAccounts(Context context) {
        return WalletAuthHelper.getAccounts(context);
    }

    public void authorize(Context context, Authorize authorize, TPListener listener) {
        // The Authorize object is converted to a JSON string by Json before it leaves this class.
        WalletBridge.getInstance().authorize(context, new Json(authorize).toString(), listener);
    }

    public void authorize(Context context, AuthorizePerm perm, TPListener listener) {
        WalletAuthHelper.authorize(context, perm, listener);
    }

    /**
     * Signs with the stored key of account on the current chain and pushes to the node.
     */
    public void pushTransaction(Context context, String account, Transaction transaction, TPListener listener) {
        AccountData accountData = WalletAuthHelper.getAccount(context, account);
        // For an unknown account, the listener gets onError with a JSON body and the push is
        // skipped; nothing is thrown.
        if (accountData == null) {
            listener.onError(WalletAuthHelper.buildErrorJson("account not found").toString());
            return;
        }
        WalletAuthHelper.pushTransaction(context, transaction, accountData, listener);
    }
}

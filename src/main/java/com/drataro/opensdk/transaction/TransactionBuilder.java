/*
 * Signs a list of actions through a singleton that chains several asynchronous steps. sign first
 * asks the plugin endpoint for block info; on success ExpirationConsumer gets the expiration from
 * the JS bridge and ExpirationCallback builds the transaction from that info, and on failure the
 * node path runs instead: get_info, the same JS expiration call, then get_block for the last
 * irreversible block to read its prefix. Both paths end in fetchAbis, which gathers ABIs per
 * action and calls signTransaction once every action has reported. The context, account,
 * transaction and counters live in instance fields shared by these steps.
 */
package com.drataro.opensdk.transaction;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drataro.opensdk.api.service.ChainApi;
import com.drataro.opensdk.innerwallet.model.AccountData;
import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.storage.MemoryCache;
import com.drataro.opensdk.utils.JSBrige;
import com.drataro.opensdk.webview.JsonCallback;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class TransactionBuilder {
    private Context context;
    private AccountData accountData;

    private int actionCount = 0;
    private int completedCount = 0;
    private Json abis = new Json("[]");
    /**
     * Package-visible so ExpirationCallback can store the built transaction before calling
     * fetchAbis, which reads its actions.
     */
    Json transaction;

    private static TransactionBuilder instance;

    public static TransactionBuilder getInstance() {
        if (instance == null) {
            synchronized (TransactionBuilder.class) {
                if (instance == null) {
                    instance = new TransactionBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Assembles the unsigned transaction with zero resource limits and delay, and empty
     * context-free actions and extensions.
     */
    Json buildTransaction(long  prefix, Json actions, long blockNum, String expiration) {
        Json trdata = new Json("{}");
        trdata.putString("expiration", expiration);
        // Only the low 16 bits of the block number are kept; block 70000 gives 70000 − 65536 =
        // 4464.
        trdata.putLong("ref_block_num", blockNum & 0xffff);
        trdata.putLong("ref_block_prefix", prefix);
        trdata.putLong("max_net_usage_words", 0L);
        trdata.putLong("max_cpu_usage_ms", 0L);
        trdata.put("actions", actions);
        trdata.put("context_free_actions", new Json("[]"));
        trdata.put("transaction_extensions", new Json("[]"));
        trdata.putLong("delay_sec", 0L);
        return trdata;
    }

    /**
     * Each action in fetchAbis calls this once, whether its ABI came from cache, the network, a
     * failure or the whitelist, so completedCount reaches actionCount and signing starts. Only a
     * successful non-null result is appended, so failed or whitelisted actions add nothing.
     */
    private void onActionResult(int errcode, Json r, TransactionListener listener) {
        completedCount++;
        if (errcode == 0 && r!= null) {
            abis.put(abis.getLength(), r);
        }
        if (completedCount == actionCount) {
            signTransaction(listener);
        }
    }

    // Collects the ABI of every action; signing starts once all actions have reported.
    final void fetchAbis(TransactionListener listener) {
        // Resetting the counter and list first keeps results from an earlier run from counting
        // toward this one.
        completedCount = 0;
        abis = new Json("[]");
        Json actions = transaction.getArray("actions", "[]");
        actionCount = actions.getLength();
        for (int i = 0; i < actionCount; i++) {
            final Json action = actions.getObject(i, "{}");
            final String account = action.getString("account", "");
            final String actionName = action.getString("name", "");

            // A cached ABI takes precedence over the whitelist; only uncached actions are checked
            // against it, and only uncached, non-whitelisted ones hit the network.
            String cache = MemoryCache.getInstance().getTemp(context, account);
            if (TextUtils.isEmpty(cache)) {
                if (isWhitelistedAction(account, actionName)) {
                    onActionResult(0, null, listener);
                    continue;
                }
            } else {
                Log.e("Helper", "use cache abi");
                onActionResult(0, new Json(cache), listener);
                continue;
            }

            ChainApi.getAbi(context, account).subscribe(new Consumer<Json>() {
                @Override
                public void accept(Json json) throws Exception {
                    json.putString("account", account);
                    MemoryCache.getInstance().putTemp(context, account, json.toString());
                    onActionResult(0, json, listener);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed fetch still counts as completed, so signing goes ahead without that
                    // ABI.
                    onActionResult(-1, new Json ("{}"), listener);
                }
            });
        }
    }

    private void fetchBlockAndBuild(final Json actions, final long blockNum, final String expiration, final TransactionListener listener) {
        HashMap<String, Long> params = new HashMap<>();
        params.put("block_num_or_id", blockNum);

        ChainApi.getBlock(context, blockNum).subscribe(new Consumer<Json>() {
            @Override
            public void accept(Json json) throws Exception {
                if (listener == null) {
                    return;
                }

                // If the value is not numeric, parseLong throws, and RxJava's lambda observer
                // routes that to the error consumer below, which reports "get block error".
                long prefix = Long.parseLong(json.getString("ref_block_prefix", "0"));
                transaction = buildTransaction(prefix, actions, blockNum, expiration);
                fetchAbis(listener);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (listener != null) {
                    Json error = new Json("{}");
                    error.putString("error", "get block error");
                    listener.onError(error);
                }
            }
        });
    }

    /**
     * Fallback used when the plugin block-info call fails; it reports "get info error" to the
     * listener if get_info also fails.
     */
    private void fetchChainInfo(final Json actions, final TransactionListener listener) {
        ChainApi.getInfo(context).subscribe(new Consumer<Json>() {
            @Override
            public void accept(Json json) throws Exception {
                fetchExpiration(actions, json, listener);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (listener != null) {
                    Json error = new Json("{}");
                    error.putString("error", "get info error");
                    listener.onError(error);
                }
            }
        });
    }

    private void fetchExpiration(final Json actions, final Json info, final TransactionListener listener) {
        Json p = new Json("{}");
        p.putString("headBlockTime", info.getString("head_block_time", ""));
        JSBrige.getInstance().callJS("getExpiration", p, new JsonCallback() {
            @Override
            public void onResult(int errcode, Json result) {

                // The last irreversible block becomes the reference block, and every Z is removed
                // from the expiration string before it goes into the transaction.
                fetchBlockAndBuild(actions, info.getLong("last_irreversible_block_num", 0), result.getString("expiration", "").replaceAll("Z", ""), listener);
            }
        });
    }

    private void signWithJs(Json j, JsonCallback callback) {
        j.putInt("blockChainId", 4);
        JSBrige.getInstance().callJS("eosBaseSign", j, callback);
    }

    // System actions whose ABI is not fetched before signing.
    private boolean isWhitelistedAction(final String account, final String action) {
        if (TextUtils.equals(account, ActionNames.EOSIO)) {
            if (TextUtils.equals(ActionNames.VOTE_PRODUCER, action)) {
                return true;
            } else if (TextUtils.equals(ActionNames.NEW_ACCOUNT, action)) {
                return true;
            } else if (TextUtils.equals(ActionNames.BUY_RAM_BYTES, action)) {
                return true;
            } else if (TextUtils.equals(ActionNames.DELEGATE_BW, action)) {
                return true;
            } else if (TextUtils.equals(ActionNames.UNDELEGATE_BW, action)) {
                return true;
            } else if (TextUtils.equals(ActionNames.REFUND, action)) {
                return true;
            } else if (TextUtils.equals(ActionNames.REG_PROXY, action)) {
                return true;
            } else if (TextUtils.equals(ActionNames.UPDATE_AUTH, action)) {
                return true;
            } else if (TextUtils.equals(ActionNames.SELL_RAM, action)) {
                return true;
            } else if (TextUtils.equals(ActionNames.BUY_RAM, action)) {
                return true;
            }
        } else if (TextUtils.equals(account, ActionNames.EOSIO_TOKEN)) {
            if (TextUtils.equals(ActionNames.TRANSFER, action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the private key, transaction and collected ABIs to the JS eosBaseSign function;
     * errcode 0 passes the signedTransaction object to onSuccess, and any other code passes the
     * whole result to onError.
     */
    private void signTransaction(final TransactionListener listener) {
        Json j = new Json("{}");
        j.putString("privateKey", accountData.getPk());
        j.put("trdata", transaction);
        j.putInt("blockChainId", 4);
        j.put("abis", abis);

        signWithJs(j, new JsonCallback() {
            @Override
            public void onResult(int errcode, Json result) {
                if (errcode == 0) {
                    listener.onSuccess(result.getObject("signedTransaction", "{}"));
                } else {
                    listener.onError(result);
                }
            }
        });
    }

    /**
     * Stores context and account in fields read by later steps, then starts the plugin path; any
     * error from it switches to the node path through fetchChainInfo with the same actions and
     * listener.
     */
    public void sign(final Context context, final Json actions, AccountData accountData, final TransactionListener listener) {
        this.accountData = accountData;
        this.context = context;

        ChainApi.getBlockInfo(context).subscribe(new ExpirationConsumer(this, actions, listener), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                fetchChainInfo(actions, listener);
            }
        });
    }

    /**
     * Receives the signed transaction or an error JSON; errors from the network steps carry an
     * error field, while signing errors pass the JS result as is.
     */
    public interface TransactionListener {
        void onSuccess(Json signedTransaction);
        void onError(Json error);
    }
}

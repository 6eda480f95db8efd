/*
 * Handles a successful block-info response by sending its head_block_time to the JS getExpiration
 * function. The response itself goes into an ExpirationCallback, which reads the reference block
 * fields from it once the expiration comes back; the builder, actions and listener are held only
 * for that callback.
 */
package com.drataro.opensdk.transaction;

import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.utils.JSBrige;

import io.reactivex.functions.Consumer;

class ExpirationConsumer implements Consumer<Json> {
    final TransactionBuilder transactionBuilder;
    final Json actions;
    final TransactionBuilder.TransactionListener listener;

    ExpirationConsumer(TransactionBuilder t, final Json actions, final TransactionBuilder.TransactionListener listener) {
        this.transactionBuilder = t;
        this.actions = actions;
        this.listener = listener;
    }

    @Override
    public void accept(Json json) throws Exception {
        Json j = new Json("{}");
        j.putString("headBlockTime", json.getString("head_block_time", ""));
        JSBrige.getInstance().callJS("getExpiration", j, new ExpirationCallback(this, json));
    }
}

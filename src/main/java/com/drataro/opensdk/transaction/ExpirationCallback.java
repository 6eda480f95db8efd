/*
 * Receives the expiration computed by the JS bridge and turns it, with the block info captured at
 * construction, into the builder's transaction, then starts the ABI fetch that leads to signing.
 * Every Z character is stripped from the expiration string before it is used.
 */
package com.drataro.opensdk.transaction;

import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.webview.JsonCallback;

class ExpirationCallback implements JsonCallback {

    final ExpirationConsumer consumer;
    final Json info;

    ExpirationCallback(ExpirationConsumer consumer,  final Json info){
        this.consumer = consumer;
        this.info = info;
    }

    @Override
    public void onResult(int errcode, Json result) {
        consumer.transactionBuilder.transaction = consumer.transactionBuilder.buildTransaction(
                info.getLong("ref_block_prefix", 0),
                consumer.actions,
                info.getLong("last_irreversible_block_num", 0),
                result.getString("expiration", "").replaceAll("Z", "")
        );
        consumer.transactionBuilder.fetchAbis(consumer.listener);
    }
}

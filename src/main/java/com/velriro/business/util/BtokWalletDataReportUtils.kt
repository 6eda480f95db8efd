package com.velriro.business.util

import android.util.Log
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.model.WalletDAppErrorItem
import t.wallet.twallet.model.WalletDAppInteractionItem
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.repository.WalletReportRepository

/**
 * Web3 wallet usage data: each entrance and daily use is stored in the wallet's report box first
 * and sent with the cached ones (api/report/byType), so nothing is lost while offline. DApp
 * interactions and errors are kept until reportWalletDAppInfo sends them.
 */
class BtokWalletDataReportUtils {

    companion object {
        private const val TAG = "BtokWalletDataReport"
        const val TYPE_DAU = 1
        const val TYPE_ENTRANCE_HOME = 2
        const val TYPE_ENTRANCE_SWAP = 3
        const val TYPE_DAPP_INTERACTION = 4
        const val TYPE_DAPP_ERROR = 5

        private val dAppInteractions = mutableListOf<WalletDAppInteractionItem>()
        private val dAppErrors = mutableListOf<WalletDAppErrorItem>()
        private val sendMutex = Mutex()
    }

    private val gson = Gson()

    /** from: 1 a chat's swap entrance, 2 the swap tab */
    fun reportWalletEntranceSwap(scope: CoroutineScope, from: Int) = record(scope, TYPE_ENTRANCE_SWAP, from)

    /** from: 3 the wallet tab, 4 a swap-driven switch, else the WalletEntrance source */
    fun reportWalletEntranceHome(scope: CoroutineScope, from: Int) = record(scope, TYPE_ENTRANCE_HOME, from)

    fun reportWalletDau(scope: CoroutineScope) = record(scope, TYPE_DAU, 0)

    /** Sends the events still stored from earlier runs. */
    fun reportWalletCachedInfo(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) { sendCached() }
    }

    fun addWalletDAppInteractionInfo(bean: WalletDAppInteractionItem) {
        synchronized(dAppInteractions) { dAppInteractions.add(bean) }
    }

    fun addWalletDAppErrorInfo(bean: WalletDAppErrorItem) {
        synchronized(dAppErrors) { dAppErrors.add(bean) }
    }

    /** Sends the DApp interactions and errors gathered so far; they are kept when sending fails. */
    fun reportWalletDAppInfo(scope: CoroutineScope) {
        val interactions = synchronized(dAppInteractions) { dAppInteractions.toList().also { dAppInteractions.clear() } }
        val errors = synchronized(dAppErrors) { dAppErrors.toList().also { dAppErrors.clear() } }
        scope.launch(Dispatchers.IO) {
            if (interactions.isNotEmpty() && !send(TYPE_DAPP_INTERACTION, gson.toJson(interactions))) {
                synchronized(dAppInteractions) { dAppInteractions.addAll(interactions) }
            }
            if (errors.isNotEmpty() && !send(TYPE_DAPP_ERROR, gson.toJson(errors))) {
                synchronized(dAppErrors) { dAppErrors.addAll(errors) }
            }
        }
    }

    private fun record(scope: CoroutineScope, type: Int, event: Int) {
        scope.launch(Dispatchers.IO) {
            runCatching { getKoin().get<WalletReportRepository>().add(type, event) }
                .onFailure { Log.e(TAG, "record failed: ${it.message}") }
            sendCached()
        }
    }

    private suspend fun sendCached() {
        sendMutex.withLock {
            val repository = runCatching { getKoin().get<WalletReportRepository>() }.getOrNull() ?: return
            val cached = repository.getAll()
            if (cached.isEmpty()) return
            for ((type, items) in cached.groupBy { it.type }) {
                val data = gson.toJson(items.map { mapOf("event" to it.event, "timestamp" to it.timestamp) })
                if (send(type, data)) repository.removeAll(items)
            }
        }
    }

    private suspend fun send(type: Int, data: String): Boolean = runCatching {
        getKoin().get<WalletServer>().reportWalletData(type, data).isSuccess
    }.getOrDefault(false)
}

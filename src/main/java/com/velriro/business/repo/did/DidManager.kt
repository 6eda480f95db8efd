package com.velriro.business.repo.did

import android.content.Intent

class DidManager private constructor() {
    var didListener: DidManagerListener? = null

    /**
     * These steps run once, in this order, when get() first builds the instance.
     */
    init {
        initMoshi()
        initClient()
        initBridge()
        initSessionStorage()
    }

    private fun initMoshi() {

    }

    private fun initClient() {}

    private fun initBridge() {
    }

    private fun initSessionStorage() {

    }

    fun connectWallet() {

    }

    fun disConnectWallet() {
    }

    private fun resetSession() {
    }

    private fun sendCustomerMessage() {
    }

    interface DidManagerListener {
        fun startWalletActivity(intent: Intent)
        fun toMetaMaskApp()
        fun noAnyWallet(wcUrl: String)
        fun connectWalletSuccess()
        fun signMessageSuccess(
            encryptData: String,
            address: String,
            walletName: String,
            message: String
        )

        fun approveSuccess()
    }

    companion object {
        private var instance: DidManager? = null
        /**
         * Builds the instance on the first call. Every later call returns that same object, so
         * didListener is shared by all callers.
         */
        fun get(): DidManager {
            if (instance == null) {
                instance = DidManager()
            }
            return instance!!
        }
    }
}

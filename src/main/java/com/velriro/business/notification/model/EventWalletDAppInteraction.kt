package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface
import t.wallet.twallet.model.WalletDAppInteractionItem

/**
 * A DApp interaction to record (bean), or, with the first flag set, a request to report the
 * recorded ones.
 */
class EventWalletDAppInteraction(error: Boolean, val bean: WalletDAppInteractionItem?) : EventBusInterface {
    val isReport: Boolean = error

    override fun dataType(): EventBusDataType = EventBusDataType.EB_Wallet_dapp_interaction
    override fun dataId(): List<String> = arrayListOf()
    override fun accountId(): Long = 0
}

/*
 * Event carrying an error flag and an optional DApp error item, which may be null; it has no data
 * ids and uses account 0.
 */
package com.velriro.business.notification.model

import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusInterface
import t.wallet.twallet.model.WalletDAppErrorItem

/**
 * A DApp error to record.
 */
class EventWalletDAppError(val error: Boolean, val bean: WalletDAppErrorItem?) : EventBusInterface {
    override fun dataType(): EventBusDataType = EventBusDataType.EB_Wallet_dapp_error
    override fun dataId(): List<String> = arrayListOf()
    override fun accountId(): Long = 0
}

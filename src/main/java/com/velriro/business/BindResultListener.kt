package com.velriro.business

/**
 * What the address list reports to its dialog: an address was unbound or bound, or a Btok Wallet
 * address (of wallet walletId) asks to be bound after its bind state is checked.
 */
interface BindResultListener {
    fun unbindSuccess()
    fun bindSuccess()
    fun checkDidAddressStatus(address: String, walletId: Long)
}

package t.wallet.twallet.presenter

import java.math.BigInteger
import t.wallet.twallet.address.WalletAccountManager

/**
 * Nonce task of the approve flow: fetches the nonce for the current
 * wallet's address (an empty address when there is no current wallet).
 */
internal suspend fun loadNonce(p: SwapPresenter): BigInteger =
    p.web3Api.getNonce(WalletAccountManager.getCurrentWallet()?.address ?: "")

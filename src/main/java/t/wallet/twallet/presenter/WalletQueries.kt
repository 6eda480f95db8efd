package t.wallet.twallet.presenter

import java.math.BigInteger
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.chain.ChainManager

/** Address of the current wallet, or "" when there is none. */
internal fun queryWalletAddress(): String = WalletAccountManager.getCurrentWallet()?.address ?: ""

/** Gas limit used when the node gives no estimate. */
internal fun defaultGasLimitValue(): BigInteger = ChainManager.getCurrentChain().defaultGasLimit

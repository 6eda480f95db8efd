package t.wallet.twallet.util

import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.constans.PlatformInfo

object BinancePayUtils {
    /** Binance Pay is offered on BTOK, on chains that enable it. */
    fun isBinancePayEntranceEnable(): Boolean =
        WalletInitUtils.mPlatformInfo == PlatformInfo.BTOK && ChainManager.getCurrentChain().binancePayEnable
}

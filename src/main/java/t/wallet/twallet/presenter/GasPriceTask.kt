package t.wallet.twallet.presenter

import java.math.BigInteger

/**
 * Gas price task of the approve flow: asks the presenter for the gas price.
 */
internal suspend fun loadGasPrice(p: SwapPresenter): Pair<BigInteger, BigInteger> =
    p.getGasPrice(true)

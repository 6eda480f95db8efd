package t.wallet.twallet.util

import java.math.BigDecimal
import java.math.BigInteger

/**
 * 智能 gas: factors put on the node's gas price and on the estimated gas, for the recommended and the fast fee.
 * max is the factor, as a decimal string.
 */
object SmartGasUtils {
    class Factor(val max: String?)
    class Level(val price: Factor?, val limit: Factor?)
    class SmartGasData(val recommend: Level?, val fast: Level?)

    private val data = SmartGasData(
        recommend = Level(Factor("1.1"), Factor("1.8")),
        fast = Level(Factor("1.3"), Factor("1.8"))
    )

    fun getSmartGasData(): SmartGasData = data

    private fun times(value: BigInteger?, factor: String?): BigInteger? =
        value?.toBigDecimal()?.multiply(BigDecimal(factor ?: "1"))?.toBigInteger()

    /** Recommended fee and its ceiling for a fee (price × gas) without factors. */
    fun getGasRecommend(fee: BigInteger?): Pair<BigInteger?, BigInteger?> =
        times(fee, data.recommend?.price?.max) to times(times(fee, data.recommend?.price?.max), data.recommend?.limit?.max)

    fun getRecommendRateGasPriceAndCount(price: BigInteger?, count: BigInteger?): Pair<BigInteger, BigInteger> =
        (times(price, data.recommend?.price?.max) ?: BigInteger.ZERO) to (count ?: BigInteger.ZERO)

    fun getRecommendMaxRateGasPriceAndCount(price: BigInteger?, count: BigInteger?): Pair<BigInteger, BigInteger> =
        (times(price, data.recommend?.price?.max) ?: BigInteger.ZERO) to (times(count, data.recommend?.limit?.max) ?: BigInteger.ZERO)

    fun getFastMaxRateGasPriceAndCount(price: BigInteger?, count: BigInteger?): Pair<BigInteger, BigInteger> =
        (times(price, data.fast?.price?.max) ?: BigInteger.ZERO) to (times(count, data.fast?.limit?.max) ?: BigInteger.ZERO)
}

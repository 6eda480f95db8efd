package t.wallet.twallet.util

import java.math.BigDecimal
import java.math.RoundingMode

object WalletNumberUtil {
    /** Legal (USD) amount as shown, "$" and 2 decimals; [exact] keeps the value as it is (a running total parsed back later). */
    fun legalAmount(value: BigDecimal, exact: Boolean = false): String =
        if (exact) value.toPlainString() else "$" + value.setScale(2, RoundingMode.DOWN).toPlainString()
}

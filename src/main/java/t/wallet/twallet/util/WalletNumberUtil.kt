package t.wallet.twallet.util

import java.math.BigDecimal
import java.math.RoundingMode

object WalletNumberUtil {
    /** Legal (USD) amount with 2 decimals; with [withSymbol] "$" in front. */
    fun legalAmount(value: BigDecimal, withSymbol: Boolean = false): String {
        val text = value.setScale(2, RoundingMode.DOWN).toPlainString()
        return if (withSymbol) "$$text" else text
    }
}

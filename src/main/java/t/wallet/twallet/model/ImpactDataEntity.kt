package t.wallet.twallet.model

/** Swap impact (api/transit/getSwapImpact): token taxes and price impact. */
data class ImpactDataEntity(val tokenTax: ImpactWrapperBean? = null, val impact: String? = null)

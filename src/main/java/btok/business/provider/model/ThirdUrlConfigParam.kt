package btok.business.provider.model

/**
 * The "third_url_config" public config: the third-party page addresses, per chain.
 */
data class ThirdUrlConfigParam(
    var google: String? = null,
    var trx: String? = null,
    var eth: String? = null,
    var ton: String? = null,
)

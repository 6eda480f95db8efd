package btok.business.provider.model

/**
 * The HTTPDNS switch and credentials the server hands out (status 1 = on).
 */
data class Doh(
    var status: Int = 0,
    var aid: String? = null,
    var ak: String? = null,
    var sk: String? = null,
)

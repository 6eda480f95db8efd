/*
 * Holds nullable strings named btc, trx, eth, bnb, polygon and sol, plus an optional DidTop with
 * two apply URLs.
 */
package btok.business.provider.model

class ThirdUrlCommonConfigEntity {
    var didTop: DidTop? = null
    var btc: String? = null
    var trx: String? = null
    var eth: String? = null
    var bnb: String? = null
    var polygon: String? = null
    var sol: String? = null

    /**
     * As an inner class, each DidTop needs an enclosing config instance, and both URLs default to
     * empty strings.
     */
    inner class DidTop {
        var applyUrlZh: String = ""
        var applyUrlEn: String = ""
    }
}

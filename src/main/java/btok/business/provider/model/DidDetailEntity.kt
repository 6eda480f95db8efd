package btok.business.provider.model

/**
 * A DID's detail as the hot list and the token details dialog show it.
 */
class DidDetailEntity {
    var auditTextUrl: String? = null
    var bail: String? = null
    var coinLogo: String? = null
    var didFullName: String? = null
    var didId: Int = 0
    var didLikeTextSwitch: Boolean = false
    var didName: String? = null
    var enGroupKey: String? = null
    var kycSwitch: Boolean = false
    var logoUrl: String? = null
    var officialUrl: String? = null
    var topSwitch: Boolean = false
    var twitterUrl: String? = null
    var zhGroupKey: String? = null
    var didLikeTexts: MutableList<DidLikeTextsEntity>? = null
}

package btok.business.provider.model

/**
 * One like text of a DID (stored as JSON in DidDetail.didLikeTexts).
 */
class DidLikeTextsEntity {
    var text: String? = null
    var lang: String? = null
}

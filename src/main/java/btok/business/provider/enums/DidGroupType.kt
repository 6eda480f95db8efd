package btok.business.provider.enums

/**
 * Who may join a DID group: any DID holder, holders of one DID, or holders of one NFT.
 */
enum class DidGroupType(val value: String) {
    ALL_DID("ALL_DID"),
    SPECIFIC_DID("SPECIFIC_DID"),
    SPECIFIC_NFT("SPECIFIC_NFT"),
}

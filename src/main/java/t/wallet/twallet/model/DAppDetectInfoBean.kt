/*
 * Holds the flags of an approval check, each an Int where 1 means yes. JSON keys with an "is"
 * prefix map to plain property names.
 */
package t.wallet.twallet.model

import com.google.gson.annotations.SerializedName

/** Approval security check (api/dapp/approvalSecurity); 1 means yes. */
data class DAppDetectInfoBean(
    @SerializedName("isContract") val contract: Int = 0,
    val doubtList: Int = 0,
    @SerializedName("isOpenSource") val openSource: Int = 1,
    val riskyApproval: Int = 0,
    @SerializedName("isHoneyPot") val honeyPot: Int = 0,
    @SerializedName("isAirdropScams") val airdropScams: Int = 0
) {
    /**
     * Each accessor returns the raw Int flag, not a Boolean, so callers compare it with 1.
     */
    fun isContract() = contract
    fun isOpenSource() = openSource
    fun isHoneyPot() = honeyPot
    fun isAirdropScams() = airdropScams
}

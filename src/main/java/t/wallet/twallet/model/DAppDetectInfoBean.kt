package t.wallet.twallet.model

/** Approval security check (api/dapp/approvalSecurity); "1" means yes. */
data class DAppDetectInfoBean(
    val contract: String = "0",
    val doubtList: List<String>? = null,
    val openSource: String = "1",
    val riskyApproval: String = "0",
    val honeyPot: String = "0",
    val airdropScams: String = "0"
) {
    fun isContract() = contract == "1"
    fun isOpenSource() = openSource == "1"
    fun isHoneyPot() = honeyPot == "1"
    fun isAirdropScams() = airdropScams == "1"
}

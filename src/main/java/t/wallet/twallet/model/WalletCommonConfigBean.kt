package t.wallet.twallet.model

/** A common config (api/config/getCommonConfig): content is the config's JSON text. */
data class WalletCommonConfigBean(val content: String? = null)

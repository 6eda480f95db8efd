package t.wallet.twallet.model

/** DApp config (config id dapp_config): download page of the app and feedback pages. */
data class DAppConfig(val h5DownloadUrl: String = "", val feedbackUrl: FeedbackUrl? = null) {
    data class FeedbackUrl(val cn: String = "", val en: String = "")
}

package btok.business.provider.model

/**
 * The "translate_config" config: the page-translation script and whether DID users may translate.
 */
data class TranslateConfig(
    var android_js: String? = null,
    var did_user: Boolean = false,
)

package com.velriro.business.api

import com.telvetec.provider.TMessageResProvider
import com.velriro.base.enums.ApiLanguage

/**
 * Help pages served by the current main host, in Chinese or English by the UI language.
 */
object H5UrlConfig {

    /** The help page for fans (followers) of a channel. */
    fun fansHelpDocument(): String = UrlConfig.mainHost + "ssr-io/docDetail/" + if (isZh()) "fans-help-zh" else "fans-help-en"

    /** The app's help centre. */
    val helpUrl: String
        get() = UrlConfig.mainHost + "ssr-io/help/" + if (isZh()) "zh" else "en"

    private fun isZh() = TMessageResProvider.getInstance().languageEntity === ApiLanguage.ZH
}

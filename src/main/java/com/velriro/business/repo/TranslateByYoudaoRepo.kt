package com.velriro.business.repo

import com.velriro.base.listener.CallBackSingleListener

/**
 * Fallback translation by Youdao, through the translate host's youdao path (Youdao's answer
 * format: "translation" is a list of strings).
 */
object TranslateByYoudaoRepo {

    fun translateTo(input: String, target: String, callListener: CallBackSingleListener<String>) {
        TranslateFallback.translate("youdao", input, target, callListener) {
            it.getAsJsonArray("translation")?.firstOrNull()?.asString
        }
    }
}

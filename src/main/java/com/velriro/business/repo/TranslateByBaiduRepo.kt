package com.velriro.business.repo

import com.velriro.base.listener.CallBackSingleListener

/**
 * Fallback translation by Baidu, through the translate host's baidu path (Baidu's answer format:
 * "trans_result" is a list of {src, dst}).
 */
object TranslateByBaiduRepo {

    fun translateTo(input: String, target: String, callListener: CallBackSingleListener<String>) {
        TranslateFallback.translate("baidu", input, target, callListener) {
            it.getAsJsonArray("trans_result")?.firstOrNull()?.asJsonObject?.get("dst")?.asString
        }
    }
}

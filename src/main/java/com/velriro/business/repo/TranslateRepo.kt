package com.velriro.business.repo

import com.velriro.base.listener.CallBackSingleListener
import java.util.Locale

/**
 * Translates chat text into the device language (Google first; TranslateByGoogleRepo falls back
 * to Youdao or Baidu on error).
 */
object TranslateRepo {

    fun translateTo(text: String, callBack: CallBackSingleListener<String>) {
        TranslateByGoogleRepo.translateTo(text, Locale.getDefault().language.ifEmpty { "en" }, callBack)
    }
}

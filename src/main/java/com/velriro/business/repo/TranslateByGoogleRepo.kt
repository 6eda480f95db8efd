package com.velriro.business.repo

import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.business.api.TranslateService
import com.h.android.http.HApiManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

object TranslateByGoogleRepo {

    private var disposable: Disposable? = null

    fun translateTo(input: String, targetLang: String, callListener: CallBackSingleListener<String>) {
        // Cancels the previous request so only the latest input reaches callListener.
        disposable?.dispose()
        disposable = HApiManager.get()
            .getApiService(TranslateService::class.java)
            .getTranslate(ParamPack.Builder().add("q", input).add("target", targetLang).build())
            .map(BtokResponseFunction())
            .map { it[0] }
            .subscribeOn(Schedulers.io())
            .doOnError {
                //请求出错时，按目标语言切换到有道或百度翻译
                // The fallback translates into the tag of targetLang; Chinese goes to Youdao,
                // everything else to Baidu.
                when (val target = languageToTag(targetLang)) {
                    Locale.CHINA.language -> {
                        TranslateByYoudaoRepo.translateTo(input, target, callListener)
                    }
                    else -> {
                        TranslateByBaiduRepo.translateTo(input, target, callListener)
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callListener.onResult(it)
            }, {
                // Handled by the fallback started in doOnError.
            })
    }


    /**
     * Maps a language code to the fallback's tag, e.g. "ko" becomes "kor" and "ja" becomes
     * "jp"; any other language becomes "en".
     */
    private fun languageToTag(language: String): String {
        return when (language) {
            Locale.CHINA.language -> "zh"
            Locale.ENGLISH.language -> "en"
            Locale.JAPAN.language -> "jp"
            Locale.KOREA.language -> "kor"
            else -> "en"
        }
    }
}

/*
 * Makes sure a theme file exists in private storage and then hands that file to
 * TMessageUiProvider. initBtokTheme reuses the file if it is present; otherwise it copies it from
 * the bundled asset. The work runs as an Rx chain on the io scheduler, and the disposable field
 * holds the current subscription. Each failure triggers another call, counted by retryTime.
 * Callers reach the single shared instance through get().
 */
package com.velriro.business.repo

import com.h.android.HAndroid
import com.h.android.HFileService
import com.telvetec.provider.TMessageUiProvider

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *功能：btok 的主题色管理
 */
class BtokThemeRepo private constructor(){
    private val btokThemeName = "btok.attheme"
    private val btokThemeFileName = "btok_attheme_v8"

    /**
     * Counts failed attempts across all calls and is only ever incremented, so after three retries
     * no later error is retried.
     */
    private var retryTime = 0


    /**
     * function: initialize the btok theme, copying it from the assets to a private file when that file is missing;
     * on failure it is retried up to 3 times
     */
    fun initBtokTheme() {
        // Cancels any copy still in progress before starting a new one, so a retry replaces the
        // earlier subscription instead of running alongside it.
        HAndroid.cancelDisposable(disposable)
        disposable = HFileService.get().privateFileIsExit(btokThemeFileName)
                .flatMap {
                    // An existing file is used without being compared to the asset.
                    if (it.exists()) {
                        Observable.just(it)
                    } else {
                        val inputStream = HAndroid.getApplication()
                                .applicationContext.resources.assets.open(btokThemeName)
                        HFileService.get().saveInputStreamToPrivateFile(btokThemeFileName, inputStream)
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    TMessageUiProvider.getInstance().initBtokTheme(it, btokThemeFileName)
                }, {
                    // With retryTime starting at 0, this allows four attempts in total: the first
                    // call plus three retries.
                    if (retryTime < 3) {
                        retryTime++
                        initBtokTheme()
                    }
                })
    }

    var disposable : Disposable? = null

    companion object {
        private var filed : BtokThemeRepo? = null
        fun get(): BtokThemeRepo {
            if (filed == null){
                filed = BtokThemeRepo()
            }
            return filed!!
        }
    }
}

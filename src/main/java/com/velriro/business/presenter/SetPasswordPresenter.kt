package com.velriro.business.presenter

import androidx.lifecycle.LifecycleOwner
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.password.EncryptUtil
import com.velriro.base.util.ToastUtil
import com.velriro.business.api.ApiService
import com.velriro.business.api.WalletApiService
import com.velriro.business.module.BotLoginInfoModel
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.presenter.HPresenter
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.telvetec.provider.TMessageProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Pay password and phone requests shared by VerifyPasswordActivity, SetPwdActivity and
 * OpenWalletByPhoneActivity. Passwords leave the device only as their MD5 hex; a verified
 * password is handed back in that form.
 */
class SetPasswordPresenter(lifecycleOwner: LifecycleOwner, view: ViewListener) :
    HPresenter<SetPasswordPresenter.ViewListener>(lifecycleOwner, view) {

    private fun api() = HApiManager.get().getApiService(ApiService::class.java)

    private fun walletApi() = HApiManager.get().getApiService(WalletApiService::class.java)

    /** Runs [source] off the main thread with the loading dialog; errors are shown as a toast and then handed to [onError]. */
    private fun <T : Any> request(source: Observable<T>, onError: () -> Unit = {}, onNext: (T) -> Unit) {
        source.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(lifecycleOwner))
            .`as`(HAndroid.autoDisposable(lifecycleOwner))
            .subscribe({ onNext(it) }, {
                ToastUtil.showShortMsg(it.message ?: "")
                onError()
            })
    }

    private fun JsonElement?.asText(): String =
        if (this == null || this is JsonNull) "" else if (isJsonPrimitive) asString else toString()

    /** SMS code to the user's own phone for resetting the pay password; the answer is the code's token. */
    fun sendPhoneCode() {
        val body = ParamPack.Builder()
            .add("nationCode", TMessageProvider.getInstance().nationCode)
            .add("phone", TMessageProvider.getInstance().phoneNumber)
            .build()
        request(api().sendreSetPayPasswordCode(body).map(BtokResponseFunction<JsonElement>(JsonNull.INSTANCE)),
            { view?.sendCodeFail() }) {
            view?.sendCodeSuccess(it.asText())
        }
    }

    /** SMS code to a phone that is to be bound (phoneCode without "+"). */
    fun sendCodeWithBindPhone(phoneCode: String, phone: String) {
        val body = ParamPack.Builder().add("nationCode", phoneCode).add("phone", phone).build()
        request(walletApi().sendCodeWithBindPhone(body).map(BtokResponseFunction<JsonElement?>(JsonNull.INSTANCE)),
            { view?.sendCodeFail() }) {
            view?.sendCodeSuccess(it.asText())
        }
    }

    fun bindPhone(phoneCode: String, phone: String, code: String) {
        val body = ParamPack.Builder().add("nationCode", phoneCode).add("phone", phone).add("code", code).build()
        request(walletApi().bindPhone(body).map { it.getRCode() == BtokResponseFunction.SUCCESS_CODE }) {
            view?.loginSuccess(if (it) phone else "")
        }
    }

    /** Trades the SMS code and its token for a login token, handed to loginSuccess. */
    fun loginByToken(code: String, tgToken: String) {
        val body = ParamPack.Builder().add("code", code).add("token", tgToken).build()
        request(api().loginBotByToken(body).map(BtokResponseFunction<BotLoginInfoModel>())) {
            view?.loginSuccess(it.loginToken ?: "")
        }
    }

    fun reSetPayPassword(btokToken: String, password: String) {
        val body = ParamPack.Builder().add("token", btokToken).add("password", EncryptUtil.md5(password)).build()
        request(api().reSetPayPassword(body).map { it.getRCode() == BtokResponseFunction.SUCCESS_CODE },
            { view?.setPayPassword(false) }) {
            view?.setPayPassword(it)
        }
    }

    fun setPayPassword(btokToken: String, password: String) {
        val body = ParamPack.Builder().add("token", btokToken).add("password", EncryptUtil.md5(password)).build()
        request(api().setPayPassword(body).map { it.getRCode() == BtokResponseFunction.SUCCESS_CODE },
            { view?.setPayPassword(false) }) {
            view?.setPayPassword(it)
        }
    }

    fun verifyPayPassword(password: String) {
        val encrypt = EncryptUtil.md5(password)
        val body = ParamPack.Builder().add("password", encrypt).build()
        request(walletApi().verifyPayPassword(body).map { it.getRCode() == BtokResponseFunction.SUCCESS_CODE },
            { view?.verifyPasswordFail() }) {
            if (it) view?.verifyPasswordSuccess(encrypt) else view?.verifyPasswordFail()
        }
    }

    /** Wallet login by the pay password: verified, then marked logged in locally. */
    fun loginWalletByPassword(password: String) {
        val body = ParamPack.Builder().add("password", EncryptUtil.md5(password)).build()
        request(walletApi().verifyPayPassword(body).map { it.getRCode() == BtokResponseFunction.SUCCESS_CODE },
            { view?.loginByPasswordSuccess(false) }) {
            if (it) com.h.android.utils.SharePrefrenceUtil.setTextValue("pk_is_logined", true)
            view?.loginByPasswordSuccess(it)
        }
    }

    /**
     * Callbacks; each screen overrides the ones it needs.
     */
    open class ViewListener {
        open fun setPayPassword(success: Boolean) {}
        open fun loginSuccess(btokToken: String) {}
        open fun sendCodeSuccess(tgToken: String) {}
        open fun sendCodeFail() {}
        open fun verifyPasswordSuccess(passwordEncrypt: String) {}
        open fun verifyPasswordFail() {}
        open fun loginByPasswordSuccess(success: Boolean) {}
    }
}

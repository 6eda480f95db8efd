/*
 * Wraps the two phone-change calls of a nested service. changePhoneSendCode returns a stream the
 * caller must subscribe to. changePhone subscribes itself, binds a progress hud and error handling
 * to the owner, and posts an event when it succeeds. The code from the first step is passed into
 * the second.
 */
package com.velriro.business.api.user

import androidx.lifecycle.LifecycleOwner
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.module.BtokBaseResponse
import com.velriro.base.notification.EventBusBtok
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.velriro.business.notification.model.EventB_UserInfoChange
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Moves the wallet to the user's changed phone: an SMS code to the phone, then the change
 * itself, after which EventB_UserInfoChange is posted. Failures are shown as a toast.
 */
class UserInformationManager {

    /**
     * Nested here, but it is annotated like the other services, so HApiManager gives it the same
     * base URL and interceptors.
     */
    @BaseUrlProvider(BtokUrlProvider::class)
    @Interceptor(value = [HttpLogInterceptor::class, ResponseInterceptor::class, HttpHeaderAesInterceptor::class])
    interface UserInformationService {
        @POST("user/phone/change/send-code")
        fun changePhoneSendCode(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement>>

        @POST("user/phone/change")
        fun changePhone(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement>>
    }

    private fun service() = HApiManager.get().getApiService(UserInformationService::class.java)

    /**
     * Failures pass through bindError and are then replaced by an empty Observable. A failure
     * therefore completes with no item and never reaches the subscriber's error callback.
     */
    fun changePhoneSendCode(phone: String, phoneCode: String): Observable<JsonElement> {
        // The phoneCode argument is sent under the key nationCode.
        val body = ParamPack.Builder().add("phone", phone).add("nationCode", phoneCode).build()
        return service().changePhoneSendCode(body)
            .map(BtokResponseFunction<JsonElement>(JsonNull.INSTANCE))
            .subscribeOn(Schedulers.io())
            .compose(HAndroid.bindError())
            .onErrorResumeNext(Observable.empty())
    }

    /**
     * Returns nothing. The subscription is disposed with owner, and the empty error lambda stops
     * RxJava from sending the failure to its global error handler.
     */
    fun changePhone(phone: String, phoneCode: String, code: String, owner: LifecycleOwner) {
        val body = ParamPack.Builder().add("phone", phone).add("nationCode", phoneCode).add("code", code).build()
        service().changePhone(body)
            .map(BtokResponseFunction<JsonElement>(JsonNull.INSTANCE))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindToProgressHud(owner))
            .compose(HAndroid.bindError())
            .`as`(HAndroid.autoDisposable(owner))
            .subscribe({
                // Runs on the main thread because of observeOn, and only after the server accepted
                // the change.
                EventBusBtok.get().post(EventB_UserInfoChange())
            }, {})
    }
}

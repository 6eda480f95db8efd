package btok.business.provider

import com.velriro.base.api.ParamPack
import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.ApiPath
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.h.android.http.HApiManager
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks the server whether a DApp site must be opened through the proxy (api/dapp/isProxyWebsite
 * {"url"}, data true or false); reached through BtokBusinessProvider.getPuntoApi().
 */
object PuntoApi {

    @BaseUrlProvider(BtokUrlProvider::class)
    @Interceptor(HttpLogInterceptor::class, ResponseInterceptor::class, HttpHeaderAesInterceptor::class)
    interface PuntoService {
        @POST(ApiPath.DApp.dappUrlDetect)
        fun isProxyWebsite(@Body body: RequestBody): Observable<BtokBaseResponse<Boolean>>
    }

    /** Calls back on the caller's dispatcher; a failed request counts as "no proxy". */
    suspend fun checkUrlIsProxy(url: String, callBack: (Boolean) -> Unit) {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                HApiManager.get().getApiService(PuntoService::class.java)
                    .isProxyWebsite(ParamPack.Builder().add("url", url).build())
                    .blockingFirst().data == true
            }.getOrDefault(false)
        }
        callBack(result)
    }
}

/*
 * Uses an ARouter interceptor as a startup hook. init creates and registers the API service, sets
 * the default SmartRefreshLayout header and footer, initialises the theme and installs a custom
 * toast layout. process lets every route through unchanged.
 */
package com.velriro.business.router

import com.alibaba.android.arouter.facade.annotation.Interceptor
import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.velriro.base.R
import com.velriro.business.api.ApiService
import com.velriro.business.api.ApiServiceAdapter
import com.velriro.business.repo.BtokThemeRepo
import com.velriro.business.view.LoadMoreFooterView
import com.velriro.business.view.RefreshHeaderView
import com.h.android.HAndroid
import com.h.android.http.Hhttp
import com.hjq.toast.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Interceptor(priority = 1)
class BtokRouterInterceptor : IInterceptor {
    override fun init(context: Context?) {
        //预处理ApiService
        val tApiService = Hhttp.createApiService(ApiService::class.java)
        // The created service is wrapped in ApiServiceAdapter before it is stored against the
        // ApiService class, so the map entry is the adapter, not tApiService itself.
        Hhttp.addApiToMap(ApiService::class.java,ApiServiceAdapter(tApiService))
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            RefreshHeaderView(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            LoadMoreFooterView(context)
        }
        BtokThemeRepo.get().initBtokTheme()

        //toast自定义
        ToastUtils.init(HAndroid.getApplication())
        ToastUtils.setView(R.layout.btok_toast_layout)
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // Never blocks or redirects a route, because every postcard continues at once; all of this
        // interceptor's work happens in init.
        callback?.onContinue(postcard)
    }
}

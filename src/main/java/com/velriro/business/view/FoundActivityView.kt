/*
 * Shows a list of discover blocks inside a themed frame layout, filled first from cached API data
 * and then from a network request. Construction inflates the layout, hooks pull-to-refresh to
 * reload, and starts the first load. Each load binds the cached config, if any, and then the fresh
 * server config, and each bind replaces the adapter's data. Both subscriptions are tied to the
 * hosting FragmentActivity's lifecycle and are skipped when the context is not one.
 */
package com.velriro.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import btok.business.provider.ui.FoundActivityVo
import com.velriro.base.cache.ApiCacheHelper
import com.velriro.base.enums.ApiLanguage
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.theme.ThemeFrameLayout
import com.velriro.business.adapter.FoundAdapter
import com.velriro.business.api.BannerService
import com.velriro.business.databinding.ViewFoundLayoutBinding
import com.velriro.business.module.FoundHomeConfig
import com.h.android.HAndroid
import com.h.android.http.HApiManager
import com.telvetec.provider.TMessageResProvider
import com.telvetec.provider.TMessageThemeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FoundActivityView : ThemeFrameLayout, FoundActivityVo {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // initView has to run before getViewConfig, because loading reads binding and the refresh
        // control through !!.
        initView(context)
        getViewConfig()
    }

    private var binding: ViewFoundLayoutBinding? = null

    private val adapter: FoundAdapter by lazy {
        FoundAdapter()
    }

    private fun initView(context: Context) {
        // The root is not attached during inflation; addView below adds it as this layout's only
        // child.
        binding = ViewFoundLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding!!.root)

        binding!!.configRecyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.configRecyclerView.adapter = adapter

        // Load-more is turned off, so the control offers only pull-to-refresh, which reruns the
        // whole config load.
        binding!!.smartRefresh.setEnableLoadMore(false)
        binding!!.smartRefresh.setOnRefreshListener {
            getViewConfig()
        }
    }

    override fun getView(): View {
        return binding!!.root
    }

    override fun updateViewTheme() {
        val themeColor = TMessageThemeProvider.getInstance().themeColor
        binding!!.root.setBackgroundColor(themeColor)
    }

    private fun getViewConfig() {
        getFoundViewConfigCache()
        // autoDisposable needs the activity's lifecycle; without a FragmentActivity no request is
        // made.
        val activity = if (context is FragmentActivity) context as FragmentActivity else null
            ?: return
        // The language code is "1" for ZH and "2" for every other language entity.
        val language =
            if (TMessageResProvider.getInstance().getLanguageEntity() == ApiLanguage.ZH) "1" else "2"
        HApiManager.get().getApiService(BannerService::class.java).getFoundViewConfig(language)
            .map(BtokResponseFunction()).map {
                it as FoundHomeConfig
            }.doOnNext {
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // This runs after both success and error, so the refresh indicator stops either
                // way.
                binding!!.smartRefresh.finishRefresh()
            }
            .`as`(HAndroid.autoDisposable(activity))
            .subscribe({
                // A null block list is bound as an empty list, which clears any cached blocks
                // shown earlier.
                adapter.bindData(true, it.discoverBlocksData ?: arrayListOf())
            }, {
                // The refresh is stopped in doFinally; the shown config stays as it is.
            })
    }

    private fun getFoundViewConfigCache() {
        val activity = if (context is FragmentActivity) context as FragmentActivity else null
            ?: return
        // 函数名就是 api 名
        ApiCacheHelper.getCacheApiData("getFoundViewConfig")
            .filter { it != null }
            .map { it as FoundHomeConfig }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(activity))
            .subscribe {
                adapter.bindData(true, it.discoverBlocksData ?: arrayListOf())
            }

    }
}

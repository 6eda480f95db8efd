/*
 * Shows two switchable channel lists, a followed list at tab position 0 and a paged recommendation
 * list at position 1, inside a refresh layout whose root is handed out through getView rather than
 * added to this FrameLayout. The followed list is pushed in from outside through
 * updateChannelData, and refreshing that tab only asks the ChannelViewListener set by reloadData
 * to update. The recommendation list is read first from the API cache and then from the network,
 * twenty items per page, with curPage tracking the next page to request. The network's first page
 * is written back to the cache, and both sources mark items as followed from the ids last passed
 * to updateChannelData.
 */
package com.velriro.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import btok.business.provider.model.ChannelEntityVo
import btok.business.provider.ui.ChannelActivityVo
import btok.business.provider.ui.listener.ChannelViewListener
import com.velriro.base.api.ParamPack
import com.velriro.base.cache.ApiCacheHelper
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.module.BtokDataList
import com.velriro.base.util.StringsUtil
import com.velriro.business.R
import com.velriro.business.adapter.ChannelAdapter
import com.velriro.business.api.GroupApiService
import com.velriro.business.databinding.ActBtokChannelBinding
import com.velriro.business.databinding.AdapterChannelBinding
import com.velriro.business.module.RChannelEntity
import com.google.android.material.tabs.TabLayout
import com.h.android.HAndroid
import com.h.android.adapter.AdapterViewListener
import com.h.android.http.HApiManager
import com.h.android.utils.ResourceUtil
import com.h.android.utils.ScreenUtils
import com.h.android.view.EmptyViewFraLayout
import com.h.android.view.decoration.DividerLinearDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

class ChannelActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChannelActivityVo {

    /**
     * Set once in initView, called from init, so every later non-null assertion relies on
     * construction having finished.
     */
    private var binding: ActBtokChannelBinding? = null

    /**
     * Last followed list given to updateChannelData; it is rebound when the user switches back to
     * tab 0.
     */
    private val tempAttentionChannel = mutableListOf<ChannelEntityVo>()
    /**
     * Accumulated recommendation pages: cleared when page 0 arrives, appended for later pages, and
     * rebound when switching to tab 1.
     */
    private val tempRecommendChannel = mutableListOf<ChannelEntityVo>()

    private val channelAdapter: ChannelAdapter by lazy { ChannelAdapter() }

    /**
     * Each holds the latest subscription and is cancelled before a new request, so at most one
     * cache read and one network request are live at a time.
     */
    private var cacheDisposable: Disposable? = null
    private var netDisposable: Disposable? = null

    /**
     * Next page number sent as pageNum; while it is 0 an arriving result replaces the list instead
     * of appending.
     */
    private var curPage = 0

    /**
     * Null until reloadData runs, so the ?. calls below do nothing before then.
     */
    private var callback: ChannelViewListener? = null

    /**
     * Stays true until the first updateChannelData, which makes curTagIndex report -1.
     */
    private var isFirstView = true

    /**
     * Read inside the mapping steps that run on the io scheduler while updateChannelData replaces
     * its contents; a CopyOnWriteArrayList lets those reads see a stable snapshot.
     */
    private val attentionChannelsLocal = CopyOnWriteArrayList<Long>()

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflated without attaching to this layout; callers display it through getView.
        binding = ActBtokChannelBinding.inflate(LayoutInflater.from(context), this, false)

        channelAdapter.setAdapterViewListener(object :
            AdapterViewListener<AdapterChannelBinding, ChannelEntityVo> {
            override fun viewListener(
                holder: AdapterChannelBinding,
                view: View,
                t: ChannelEntityVo,
                pos: Int
            ) {
                // The last argument tells the listener whether the item is an RChannelEntity, the
                // type the recommendation loaders produce.
                callback?.onclick(
                    t._tgId(), t.groupKey(),
                    t._getMessageId(), t is RChannelEntity
                )
            }

        })
        binding!!.recyclerView.addItemDecoration(
            DividerLinearDecoration(
                1,
                ScreenUtils.dp(5f),
                ContextCompat.getColor(context, R.color.b2)
            )
        )
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.adapter = channelAdapter

        // Paging is reset before reloading; the followed tab does not fetch anything itself and
        // only asks the callback.
        binding!!.refreshLayout.setOnRefreshListener {
            resetPageSetting()
            if (tabPos0()) {
                callback?.updateData()
            } else {
                getRecommendChannel()
            }
        }

        // Ignored on the followed tab, where resetPageSetting has also turned load-more off.
        binding!!.refreshLayout.setOnLoadMoreListener {
            if (tabPos0()) return@setOnLoadMoreListener
            getRecommendChannel()
        }

        binding!!.emptyView.setNoDataImg(R.drawable.icon_channel_empty)
        binding!!.emptyView.setNoDataText(context.getString(R.string.not_following_channel))

        val itemViewTab1 = TabChildView(context)
        itemViewTab1.setTextValue(ResourceUtil.getString(R.string.home_tab_attention))
            .setTextSize(16f).setTextColor(R.color.a1, R.color.a2)
        val itemViewTab2 = TabChildView(context)
        itemViewTab2.setTextValue(ResourceUtil.getString(R.string.home_tab_recommend))
            .setTextSize(16f).setTextColor(R.color.a1, R.color.a2)

        binding!!.groupTabLayout.addTab(
            binding!!.groupTabLayout.newTab().setCustomView(itemViewTab1)
        )
        binding!!.groupTabLayout.addTab(
            binding!!.groupTabLayout.newTab().setCustomView(itemViewTab2)
        )
        // On a switch, the tab's previous snapshot is rebound at once, so old content shows while
        // fresh data loads, and the empty view text is changed to match the tab.
        binding!!.groupTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                resetPageSetting()
                if (binding!!.groupTabLayout.selectedTabPosition == 0) {
                    binding!!.emptyView.setNoDataImg(R.drawable.icon_channel_empty)
                    binding!!.emptyView.setNoDataText(context.getString(R.string.not_following_channel))
                    channelAdapter.bindData(true, tempAttentionChannel)
                    callback?.updateData()
                } else {
                    curPage = 0
                    binding!!.emptyView.setNoDataImg(R.drawable.icon_rcchannel_empty)
                    binding!!.emptyView.setNoDataText(context.getString(R.string.no_data))
                    channelAdapter.bindData(true, tempRecommendChannel)
                    getRecommendChannel()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Starts on the last tab, the recommendation list; this runs after the listener is
        // attached, so a change of selection goes through onTabSelected.
        val tabCount = binding!!.groupTabLayout.tabCount
        binding!!.groupTabLayout.selectTab(binding!!.groupTabLayout.getTabAt(tabCount - 1))

        // Since each loader cancels its previous disposable, a request already started by the
        // selection above is replaced rather than doubled.
        resetPageSetting()
        getRecommendChannel()
    }

    /**
     * Position -1 means no tab is selected; it is treated like the followed tab, so recommendation
     * results are ignored and load-more stays off.
     */
    private fun tabPos0(): Boolean {
        return binding!!.groupTabLayout.selectedTabPosition == 0
                || binding!!.groupTabLayout.selectedTabPosition == -1
    }

    /**
     * Ends any running indicators before paging restarts, then allows load-more only on the
     * recommendation tab.
     */
    private fun resetPageSetting() {
        endRefreshAndLoad()
        curPage = 0
        if (tabPos0()) {
            binding!!.refreshLayout.setEnableLoadMore(false)
        } else {
            binding!!.refreshLayout.setEnableLoadMore(true)
        }
    }

    private fun endRefreshAndLoad() {
        binding!!.refreshLayout.finishRefresh()
        binding!!.refreshLayout.finishLoadMore()
    }

    override fun getView(): View {
        return binding!!.root
    }

    override fun updateChannelData(
        list: MutableList<ChannelEntityVo>,
        channelList: MutableList<Long>
    ) {
        // Data arriving while the recommendation tab is shown is dropped, including the followed
        // ids used for marking items.
        if (!tabPos0()) return
        attentionChannelsLocal.clear()
        attentionChannelsLocal.addAll(channelList)
        tempAttentionChannel.clear()
        tempAttentionChannel.addAll(list)
        this@ChannelActivityView.isFirstView = false
        channelAdapter.bindData(true, list)
        // A new list always starts at its first item.
        val layoutManager = binding!!.recyclerView.layoutManager
        layoutManager?.scrollToPosition(0)
        endRefreshAndLoad()
        binding!!.emptyView.setViewStatus(
            if (channelAdapter.getDataList().isEmpty())
                EmptyViewFraLayout.STATUS.NO_DATA
            else
                EmptyViewFraLayout.STATUS.SUCCESS
        )
    }

    override fun reloadData(callback: ChannelViewListener) {
        this.callback = callback
    }

    /**
     * Returns -1 until the first updateChannelData, whatever tab is selected.
     */
    override fun curTagIndex(): Int {
        return if (isFirstView) -1 else binding!!.groupTabLayout.selectedTabPosition
    }

    override fun scrollToTop() {
        binding!!.recyclerView.stopScroll()
        val layoutManager = binding!!.recyclerView.layoutManager
        layoutManager?.scrollToPosition(0)
    }

    override fun onVisibility(isVisible: Boolean) {
        // The background cover is shown while the view is reported hidden and removed when
        // visible.
        binding!!.backgroundView.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    private fun getRecommendChannel() {
        // Both loaders cast the context to bind their subscriptions to the activity's lifecycle,
        // so any other context loads nothing.
        if (context !is FragmentActivity)
            return
        getRecommendChannelCache()
        getRecommendChannelNet()
    }

    private fun getRecommendChannelCache() {
        // Cancelling happens before the page check, so a load-more also drops an unfinished cache
        // read; only page 0 reads the cache.
        HAndroid.cancelDisposable(cacheDisposable)
        if (curPage > 0) return
        cacheDisposable = ApiCacheHelper.getCacheApiData("getRecommendChannel")
            .map { it as BtokDataList<RChannelEntity> }
            .map {
                it.list?.forEach { channelEntityVo ->
                    channelEntityVo.setMessage(
                        StringsUtil.maxTextShow(
                            channelEntityVo._getMessage(),
                            120
                        )
                    )
                    // Looks up the absolute id, so an item with tgId -42 is marked followed when
                    // 42 is in the list.
                    channelEntityVo.setHasAttentionLocal(attentionChannelsLocal.indexOf(abs(channelEntityVo._tgId())) != -1)
                }
                // A missing list becomes empty, so the subscriber always gets a list.
                it.list ?: mutableListOf()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(HAndroid.autoDisposable(context as FragmentActivity))
            .subscribe {
                // Cached items never advance curPage, so the network result for page 0 that
                // follows still replaces them.
                if (!tabPos0()) {
                    if (curPage == 0)
                        tempRecommendChannel.clear()
                    tempRecommendChannel.addAll(it)
                    channelAdapter.bindData(curPage == 0, it as MutableList<ChannelEntityVo>)
                }
                binding!!.emptyView.setViewStatus(
                    if (channelAdapter.getDataList().isEmpty())
                        EmptyViewFraLayout.STATUS.NO_DATA
                    else
                        EmptyViewFraLayout.STATUS.SUCCESS
                )
            }

    }

    private fun getRecommendChannelNet() {
        HAndroid.cancelDisposable(netDisposable)
        // Requests page curPage with a page size of 20, sent as a string.
        netDisposable = HApiManager.get().getApiService(GroupApiService::class.java)
            .getRecommendChannel(
                ParamPack.Builder()
                    .add("pageNum", curPage)
                    .add("pageSize", "20")
                    .build()
            )
            .map(BtokResponseFunction())
            .doOnNext { res ->
                if (curPage == 0) {
                    // Only the first page is cached, in a separate fire-and-forget write on the io
                    // scheduler, so the next cache read shows that page.
                    ApiCacheHelper.cacheApiData(
                        "getRecommendChannel",
                        res
                    ).subscribeOn(Schedulers.io()).subscribe()
                }
            }
            .map {
                it.list?.forEach { channelEntityVo ->
                    channelEntityVo.setMessage(
                        StringsUtil.maxTextShow(
                            channelEntityVo._getMessage(),
                            120
                        )
                    )
                    channelEntityVo.setHasAttentionLocal(attentionChannelsLocal.indexOf(abs(channelEntityVo._tgId())) != -1)
                }
                it.list ?: mutableListOf()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Placed after observeOn, so indicators end on the main thread after success,
                // error or disposal.
                endRefreshAndLoad()
            }
            .doOnNext {
                // An empty page turns load-more off until the next resetPageSetting turns it back
                // on.
                if (it.isEmpty()) {
                    binding!!.refreshLayout.setEnableLoadMore(false)
                }
            }
            .doOnError {
                // A failure empties the list and shows no data whichever tab is selected; the
                // empty error lambda in subscribe keeps the error from going unhandled.
                binding!!.emptyView.setViewStatus(EmptyViewFraLayout.STATUS.NO_DATA)
                channelAdapter.bindData(true, mutableListOf())
            }
            .`as`(HAndroid.autoDisposable(context as FragmentActivity))
            .subscribe({
                if (!tabPos0()) {
                    if (curPage == 0) {
                        tempRecommendChannel.clear()
                    }
                    tempRecommendChannel.addAll(it)
                    channelAdapter.bindData(curPage == 0, it as MutableList<ChannelEntityVo>)
                    // The page advances only when a result is applied on the recommendation tab: a
                    // refresh requests page 0 and sets curPage to 1, then each load-more requests
                    // 1, 2 and so on.
                    curPage++
                }
                binding!!.emptyView.setViewStatus(
                    if (channelAdapter.getDataList().isEmpty())
                        EmptyViewFraLayout.STATUS.NO_DATA
                    else
                        EmptyViewFraLayout.STATUS.SUCCESS
                )
            }, {})
    }
}

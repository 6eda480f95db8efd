/*
 * A pull-to-refresh frame layout that shows a ranked hot list: the first three entries go into
 * fixed header slots with looping like animations, and the rest go into a RecyclerView. On
 * creation it shows rows cached in the local database and asks the controller for fresh data. The
 * network result comes back as an EventB_DidHotListRankDay event on the main thread, which stops
 * the refresh indicator and, on success, re-reads the database. Tapping a header slot or an
 * adapter row calls getDidDetail, which merges local detail rows with server detail and opens a
 * TokenDetailsDialog. The context must be a LifecycleOwner, since initView and getDidDetail cast
 * it.
 */
package com.velriro.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import btok.business.provider.BtokBusinessUiProvider
import btok.business.provider.model.DidDetailEntity
import btok.business.provider.model.DidLikeTextsEntity
import btok.business.provider.model.ThirdUrlCommonConfigEntity
import com.airbnb.lottie.LottieAnimationView
import com.velriro.base.enums.ApiLanguage
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.theme.ThemeFrameLayout
import com.velriro.base.util.StringsUtil
import com.velriro.business.R
import com.velriro.business.adapter.HotListAdapter
import com.velriro.business.controller.HotListRankDayController
import com.velriro.business.databinding.ViewHotListLayoutBinding
import com.velriro.business.db.did.DidDetailManager
import com.velriro.business.dialog.TokenDetailsDialog
import com.velriro.business.module.HotListRankDayEntity
import com.velriro.business.notification.model.EventB_DidHotListRankDay
import com.velriro.business.util.BtokSharePreferencesUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.h.android.HAndroid
import com.h.android.utils.ScreenUtils
import com.h.android.utils.view.ImageLoadUtil
import com.telvetec.provider.TMessageResProvider
import com.telvetec.provider.TMessageThemeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 热度列表
 */
class HotListActivityView : ThemeFrameLayout, HotListAdapter.ViewClickListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Event-bus registration happens only for a FragmentActivity context, and it is undone on that
     * activity's ON_DESTROY, so this view stops receiving results when the activity dies.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (context is FragmentActivity) {
            EventBusBtok.get().register(this)
            context.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        EventBusBtok.get().unregister(this@HotListActivityView)
                        // Here this is the anonymous observer, not the view, so the observer
                        // unhooks itself after its single cleanup.
                        source.lifecycle.removeObserver(this)
                    }
                }
            })
        }
        // Runs after registration, so the result event for the request that initView starts has a
        // subscriber waiting.
        initView(context)
    }

    /**
     * Null until initView runs; later code reads it with !!, so no member may be used before the
     * constructor finishes.
     */
    private var binding: ViewHotListLayoutBinding? = null
    private var hotListRankDayController: HotListRankDayController? = null // 热度列表Controller
    /**
     * Holds at most three rows, replaced by copy on each non-empty load; slot click guards and
     * setLikeAnimation index into it by position.
     */
    private var top3Data = mutableListOf<HotListRankDayEntity>()
    private var disposable: Disposable? = null
    /**
     * Read once in initView; if present, it shows the apply button and supplies its links.
     */
    private var thirdUrlConfig: ThirdUrlCommonConfigEntity? = null

    /**
     * Created on first use in initView; it receives this view as its click listener, so row taps
     * reach showMore.
     */
    private val hotListAdapter: HotListAdapter by lazy {
        HotListAdapter(this)
    }

    private fun initView(context: Context) {
        // Inflated without attaching, then added explicitly on the next line.
        binding = ViewHotListLayoutBinding.inflate(
            LayoutInflater.from(context), this, false
        )
        addView(binding!!.root)
        hotListRankDayController = HotListRankDayController(context as LifecycleOwner)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.adapter = hotListAdapter
        // Pulling to refresh only starts a network request; the indicator is stopped later by
        // networkDataRequestResultEvent.
        binding!!.root.setOnRefreshListener {
            getDataFromInternet()
        }
        // When no config is stored, didApply keeps the visibility set by the layout.
        thirdUrlConfig = BtokSharePreferencesUtil.getThirdUrlConfig()
        if (thirdUrlConfig != null) {
            binding!!.didApply.visibility = View.VISIBLE
        }
        // Load-more is off because each query replaces the whole list.
        binding!!.root.setEnableLoadMore(false)
        // Cached rows appear at once; the network fetch follows, and its success event triggers a
        // second database read.
        getDataFromDb()
        getDataFromInternet()
        initListener()
    }

    /**
     * 请求服务器后返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun networkDataRequestResultEvent(eventB_DidHotListRankDay: EventB_DidHotListRankDay) {
        // Both finish calls run whatever the outcome, so the indicator stops on failure too; on
        // failure the shown rows stay as they were.
        binding!!.root.finishRefresh()
        binding!!.root.finishLoadMore()
        if (eventB_DidHotListRankDay.success) {
            getDataFromDb()
        }
    }

    /**
     * 刷新UI
     */
    fun getDataFromDbUpdateView(list: MutableList<HotListRankDayEntity>) {
        // An empty list leaves the header and list unchanged. For 5 rows, slots get rows 0–2 and
        // the adapter gets rows 3–4. For 2 rows, both go to the slots and the adapter gets
        // subList(2, 2), an empty list.
        if (list.isNotEmpty()) {
            top3Data = if (list.size <= 3) {
                list.subList(0, list.size).toMutableList()
            } else {
                list.subList(0, 3).toMutableList()
            }
            top3Data?.let {
                setTop3View(it)
            }
            //超过3个的数据显示成列表
            hotListAdapter.bindData(true, list.subList(minOf(3, list.size), list.size).toMutableList())
        }
    }

    /**
     *  查询本地获取数据
     */
    fun getDataFromDb() {
        // Asks the controller for rows with a limit argument of 10; the callback hands them to
        // getDataFromDbUpdateView.
        hotListRankDayController!!.getDataFromDbFirst10ById(10, object : HotListRankDayController.GetDbDataCallBack {
            override fun getDbDataCallBack(listData: List<HotListRankDayEntity>) {
                getDataFromDbUpdateView(listData.toMutableList())
            }
        })
    }

    /**
     * 去服务器查询
     */
    fun getDataFromInternet() {
        // Uses the same condition as event registration, so a request is only made when a
        // subscriber exists for its result.
        if (context !is FragmentActivity) {
            return
        }
        // Returns nothing; the outcome arrives later as an EventB_DidHotListRankDay event.
        hotListRankDayController!!.getListRankDataFromInternetNew()
    }

    private fun initListener() {
        // Opens the Chinese URL only when the app language is ZH and the English one otherwise; a
        // tap does nothing when no config or didTop is present.
        binding!!.didApply.setOnClickListener {
            val config = thirdUrlConfig
            if (config != null) {
                val url = config.didTop
                if (url != null) {
                    if (TMessageResProvider.getInstance().languageEntity == ApiLanguage.ZH) {
                        BtokBusinessUiProvider.get().toWebView(context, url.applyUrlZh)
                    } else {
                        BtokBusinessUiProvider.get().toWebView(context, url.applyUrlEn)
                    }
                }
            }
        }
        // Each slot's name and avatar open the same detail. The size guard stops a tap on an
        // unfilled slot from indexing past top3Data, and the second argument is the 1-based rank.
        binding!!.top1.name.setOnClickListener {
            if (top3Data.size >= 1) {
                getDidDetail(top3Data[0].didId, 1)
            }
        }
        binding!!.top1.avatar.setOnClickListener {
            if (top3Data.size >= 1) {
                getDidDetail(top3Data[0].didId, 1)
            }
        }
        binding!!.top2.name.setOnClickListener {
            if (top3Data.size >= 2) {
                getDidDetail(top3Data[1].didId, 2)
            }
        }
        binding!!.top2.avatar.setOnClickListener {
            if (top3Data.size >= 2) {
                getDidDetail(top3Data[1].didId, 2)
            }
        }
        binding!!.top3.name.setOnClickListener {
            if (top3Data.size >= 3) {
                getDidDetail(top3Data[2].didId, 3)
            }
        }
        binding!!.top3.avatar.setOnClickListener {
            if (top3Data.size >= 3) {
                getDidDetail(top3Data[2].didId, 3)
            }
        }
    }


    /**
     * Slots beyond data.size keep whatever they showed before. The first slot uses larger text (14
     * and 35) than the other two (13 and 25).
     */
    fun setTop3View(data: MutableList<HotListRankDayEntity>) {
        if (data.size >= 1) {
            ImageLoadUtil.loadHttpImageCircleNew(context, data[0].logoUrl, binding!!.top1.avatar, R.drawable.btok_default_channel_icon)
            binding!!.top1.name.textSize = 14f
            binding!!.top1.name.text = StringsUtil.maxTextShowNew(data[0].didShortName ?: "", 9)
            binding!!.top1.number.text = "1"
            binding!!.top1.number.textSize = 35f
            binding!!.top1.number.setTextColor(resources.getColor(R.color.a2))
        }
        if (data.size >= 2) {
            ImageLoadUtil.loadHttpImageCircleNew(context, data[1].logoUrl, binding!!.top2.avatar, R.drawable.btok_default_channel_icon)
            binding!!.top2.name.textSize = 13f
            binding!!.top2.name.text = StringsUtil.maxTextShowNew(data[1].didShortName ?: "", 9)
            binding!!.top2.number.text = "2"
            binding!!.top2.number.textSize = 25f
            binding!!.top2.number.setTextColor(resources.getColor(R.color.a3))
        }
        if (data.size >= 3) {
            ImageLoadUtil.loadHttpImageCircleNew(context, data[2].logoUrl, binding!!.top3.avatar, R.drawable.btok_default_channel_icon)
            binding!!.top3.name.textSize = 13f
            binding!!.top3.name.text = StringsUtil.maxTextShowNew(data[2].didShortName ?: "", 9)
            binding!!.top3.number.text = "3"
            binding!!.top3.number.textSize = 25f
            binding!!.top3.number.setTextColor(resources.getColor(R.color.a3))
        }
        // All three animations start even when fewer than three rows exist; a missing row gives an
        // interval of 0 and plays at 1x.
        setLikeAnimation(0, binding!!.top1.lottieView)
        setLikeAnimation(1, binding!!.top2.lottieView)
        setLikeAnimation(2, binding!!.top3.lottieView)
    }

    /**
     * 点赞的增长速度快动画速度也要加快
     *
     * @param pos
     * @param mLottieView
     */
    private fun setLikeAnimation(pos: Int, mLottieView: LottieAnimationView) {
        if (pos == 0) {
            // Only the first slot's rank number gets a 7dp bottom margin.
            val layoutParams = binding!!.top1.number.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = ScreenUtils.dip2px(7f)
        }
        val entity = top3Data.getOrNull(pos)
        val nowPoint = entity?.nowPoint
        // A null nowPoint gives 0, and a null lastPoint counts as 0. For example, nowPoint 150 and
        // lastPoint 100 give 50, which falls in 30..59, so the speed is 5x.
        val intervalMinutes = if (nowPoint == null) 0L else nowPoint - (entity?.lastPoint ?: 0L)
        // A gap under 10, including a negative one, plays at the normal 1x.
        if (intervalMinutes >= 60) {
            mLottieView.setSpeed(10f)
        } else if (intervalMinutes in 30..59) {
            mLottieView.setSpeed(5f)
        } else if (intervalMinutes in 10..29) {
            mLottieView.setSpeed(1.6f)
        } else {
            mLottieView.setSpeed(1f)
        }
        // Image assets referenced by like_ani_top are loaded from the "images" assets folder.
        mLottieView.imageAssetsFolder = "images"
        mLottieView.setAnimation(R.raw.like_ani_top)
        mLottieView.scaleX = 0.6f
        mLottieView.scaleY = 0.6f
        // A repeat count of -1 makes the animation loop without end.
        mLottieView.repeatCount = -1
        mLottieView.playAnimation()
    }

    /**
     * 根据didId 去查询did详情
     * @param  didId
     *rankNum 热度排名
     */
    private fun getDidDetail(didId: Int, rankNum: Int) {
        // The database read in fromCallable runs on the io scheduler. Errors go to
        // HAndroid.bindError, a progress HUD is bound to the lifecycle owner, and the subscription
        // is disposed with that owner.
        Observable.fromCallable {
            val datas = mutableListOf<DidDetailEntity>()
            // Each stored row becomes a DidDetailEntity. Null booleans become false and a null
            // didId becomes 0. kycSwitch is stored as a string and is true only when it parses as
            // "true", ignoring case.
            DidDetailManager.getInstance().queryByArray(didId.toString()).forEach {
                val data = DidDetailEntity()
                data.auditTextUrl = it.auditTextUrl
                data.bail = it.bail
                data.coinLogo = it.coinLogo
                data.didFullName = it.didFullName
                data.didId = it.didId?.toInt() ?: 0
                data.didLikeTextSwitch = it.didLikeTextSwitch ?: false
                data.didName = it.didName
                data.enGroupKey = it.enGroupKey
                data.kycSwitch = java.lang.Boolean.parseBoolean(it.kycSwitch ?: "false")
                data.logoUrl = it.logoUrl
                data.officialUrl = it.officialUrl
                data.topSwitch = it.topSwitch ?: false
                data.twitterUrl = it.twitterUrl
                data.zhGroupKey = it.zhGroupKey
                // A null stored text becomes an empty string, for which Gson returns null, so
                // didLikeTexts is null in that case.
                data.didLikeTexts = Gson().fromJson(it.didLikeTexts ?: "", object : TypeToken<MutableList<DidLikeTextsEntity>>() {}.type)
                datas.add(data)
            }
            datas
        }
            .flatMap { didDetailEntities -> BtokBusinessUiProvider.get().getDidDetailDataFormServer(mutableListOf(didId), didDetailEntities).toObservable() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(HAndroid.bindError())
            .compose(HAndroid.bindToProgressHud(context as LifecycleOwner))
            .`as`(HAndroid.autoDisposable<MutableList<DidDetailEntity>>(context as LifecycleOwner))
            .subscribe {
                // Only the first returned entity is shown; an empty or null server result opens no
                // dialog.
                if (it != null && it.isNotEmpty()) {
                    TokenDetailsDialog(context, it[0], rankNum).show()
                }
            }
    }

    /**
     * 弹窗详情
     */
    override fun showMore(didId: Int, rankNum: Int) {
        // Adapter row taps take the same path as header slot taps.
        getDidDetail(didId, rankNum)
    }

    /**
     * Repaints only the root background with the current theme color.
     */
    override fun updateViewTheme() {
        val themeColor = TMessageThemeProvider.getInstance().themeColor
        binding!!.root.setBackgroundColor(themeColor)
    }

}

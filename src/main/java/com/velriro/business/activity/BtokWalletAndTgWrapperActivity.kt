/*
 * Hosts two embedded activities, a chat page and a wallet page, as the two pages of a ViewPager
 * inside one outer activity; a LocalActivityManager starts them and each one's decor view becomes
 * a page. The outer activity passes its lifecycle calls and saved state to the manager, and sends
 * new intents, permission results and activity results to the chat page's Activity, found through
 * the first decor view. Tab selection controls the tab bar's visibility, the wallet account button
 * and a delayed wallet guide dialog. Event bus subscriptions switch tabs, hide the bar and feed
 * wallet usage reports, while the presenter calls back through the ViewListener methods to open
 * browsers, chats or the login tab.
 */
package com.velriro.business.activity

import android.app.Activity
import android.app.LocalActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.enums.EventBusDataType
import com.velriro.base.module.PushAction
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.notification.EventBusInterface
import com.velriro.base.notification.LoginOrOutEvent
import com.velriro.base.notification.WalletEntrance
import com.velriro.business.R
import com.velriro.business.adapter.LocalActivityAdapter
import com.velriro.business.dialog.WalletGuideDialog
import com.velriro.business.notification.model.EventBackPress
import com.velriro.business.notification.model.EventSwitchTab
import com.velriro.business.notification.model.EventWalletDAppError
import com.velriro.business.notification.model.EventWalletDAppInteraction
import com.velriro.business.notification.model.EventWalletSwap
import com.velriro.business.presenter.BtokWalletActivityPresenter
import com.velriro.business.util.BtokWalletDataReportUtils
import com.velriro.business.util.WebViewProxyUtils
import com.velriro.business.widget.CustomTabItem
import com.google.android.material.tabs.TabLayout
import com.h.android.utils.HLog
import com.h.android.utils.ScreenUtils
import com.telvetec.provider.TMessageApiProvider
import com.telvetec.provider.TMessageProvider
import com.telvetec.provider.TMessageUiProvider

import org.greenrobot.eventbus.Subscribe

import t.wallet.twallet.UiTarget
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.dialog.WalletChooseDialog
import t.wallet.twallet.util.setOnClick

/**
 * Pages sit in mDecorViewList with the chat page at index 0 and the wallet page at index 1; tab
 * positions, onBackPressed, isWalletAtHomeIndex and the forwarding methods all rely on that order.
 */
class BtokWalletAndTgWrapperActivity : BtokBaseActivity(),
    CustomTabItem.TabReselectListener,
    CustomTabItem.TabViewGenerateListener, BtokWalletActivityPresenter.ViewListener {

    /**
     * Created on first access, which is the registerWalletProvider call in onCreate. This activity
     * is passed for every constructor argument and also implements ViewListener, whose callbacks
     * are the overrides from openBrowser to dappConfigLoadSuccess.
     */
    private val presenter: BtokWalletActivityPresenter by lazy {
        BtokWalletActivityPresenter(this, this, this)
    }

    /**
     * Tab selected when the tab bar is built, and the one getTabView styles as selected; it stays
     * 0 in this class, so the chat tab starts selected.
     */
    private var defaultSelectPosition = 0

    private var viewPager: ViewPager? = null
    private var walletAndTgTab: View? = null
    /**
     * Created before super.onCreate so that the embedded activities can be restored from the
     * bundle saved under STATES_KEY; each lifecycle callback below forwards to it.
     */
    private var localActivityManager: LocalActivityManager? = null
    /**
     * Decor views of the embedded activities in start order; the same list is handed to
     * LocalActivityAdapter as the page list.
     */
    private val mDecorViewList: MutableList<View> = ArrayList()
    /**
     * Makes onResume register the chat page's Activity with TMessageUiProvider only on the first
     * resume.
     */
    private var hasSetWrapperContext = false

    private val guideDialog by lazy { WalletGuideDialog(this) }
    private val walletReportUtils by lazy { BtokWalletDataReportUtils() }
    private var hasLoadDAppConfig = false
    /**
     * Posted with a 100 ms delay from onTabSelect and removed again there and in onDestroy, so a
     * pending show can be cancelled before it runs.
     */
    private val task by lazy {
        Runnable {
            guideDialog.show()
        }
    }
    /**
     * Main-thread handler that runs the guide task and the update in logoutWalletByUser.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Order matters: the manager must exist and restore its state before super.onCreate,
     * setContentView must come before initView's findViewById calls, and initData starts the
     * embedded activities before it builds the adapter and tabs from their views. The launch
     * intent is replayed through onNewIntent in a later main-thread pass via viewPager.post, so
     * the chat page also receives the intent that opened the wrapper.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        localActivityManager = LocalActivityManager(this, false)
        localActivityManager?.dispatchCreate(savedInstanceState?.getBundle(STATES_KEY))
        super.onCreate(savedInstanceState)
        // A failure while swapping the window background is swallowed; the rest of onCreate runs
        // either way.
        try {
            window.setBackgroundDrawable(null)
            window.setBackgroundDrawableResource(android.R.color.white)
        } catch (e: Throwable) {}
        immersiveStatusBar(false)
        setContentView(R.layout.wallet_btok_wrapper_layout)
        EventBusBtok.get().register(this)
        initView()
        updateLayoutParams()
        presenter.registerWalletProvider()
        initData()

        // Applies the bar visibility rule for the chat tab before any tab event arrives.
        changeTabStatus(0)

        intent?.let {
            viewPager?.post {
                onNewIntent(it)
            }
        }
    }

    /**
     * The account button opens WalletChooseDialog with an empty callback;
     * updateWalletAccountStatus decides whether the button is visible.
     */
    private fun initView() {
        viewPager = findViewById(R.id.id_vp)
        walletAndTgTab = findViewById(R.id.bar_layout)
        findViewById<View>(R.id.wallet_account).setOnClick {
            val dialog = WalletChooseDialog(this) {}
            dialog.show()
        }
    }

    override fun onResume() {
        localActivityManager?.dispatchResume()
        super.onResume()
        // The chat page's Activity is taken from the context of the first decor view's content
        // view. When that context is not an Activity, the view tagged with the Integer 1 is tried
        // instead; onNewIntent, onRequestPermissionsResult and onActivityResult repeat this
        // two-step lookup. The flag is set before the lookup, so a failed lookup is not retried on
        // later resumes.
        if (!hasSetWrapperContext) {
            hasSetWrapperContext = true
            if (mDecorViewList.size >= 1) {
                val context = mDecorViewList[0].findViewById<View>(android.R.id.content).context
                if (context is Activity) {
                    TMessageUiProvider.getInstance().setWrapperActivity(context, this)
                } else {
                    try {
                        val target = mDecorViewList[0].findViewById<View>(android.R.id.content).findViewWithTag<View>(1)
                        val targetContext = target?.context
                        Log.i("onResume", "$targetContext")
                        if (targetContext is Activity) {
                            TMessageUiProvider.getInstance().setWrapperActivity(targetContext, this)
                        }
                    } catch (e: Throwable) {
                        Log.e("onResume", "error is ${e.message}")
                    }
                }
            }
        }

        // The wallet's server configs (chains, swap, tokens, DApp) are fetched and the cached
        // wallet info is reported once per activity instance, on the first resume.
        if (!hasLoadDAppConfig) {
            hasLoadDAppConfig = true
            WalletInitUtils.preLaunchWallet()
            WalletInitUtils.getDappConfigInfo()
            //web3钱包入口数据首次上报
            walletReportUtils.reportWalletCachedInfo(lifecycleScope)
        }

        Log.d("BtokWalletAndTgWrapperActivityTg","onResume")
    }

    /**
     * The embedded activities' state is nested as one bundle under STATES_KEY, which onCreate
     * reads back before super.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        localActivityManager?.saveInstanceState()?.let { outState.putBundle(STATES_KEY, it) }
    }

    override fun onPause() {
        // false tells the manager that the embedded activities are pausing, not finishing.
        localActivityManager?.dispatchPause(false)
        super.onPause()
    }

    override fun onDestroy() {
        // true marks the embedded activities as finishing. The pending guide show is removed and a
        // visible dialog is dismissed before the window goes away.
        localActivityManager?.dispatchDestroy(true)
        handler.removeCallbacks(task)
        if (guideDialog.isShowing) {
            guideDialog.dismiss()
        }
        super.onDestroy()
        EventBusBtok.get().unregister(this)
    }

    /**
     * Starts the chat page under the id "intentBtok" using this activity's own intent, or a new
     * one, marked with isFromBtokWrapper and passed to TMessageUiProvider.getLaunchIntent. It then
     * starts BtokWalletMainActivity under "intentWallet". A page whose start yields no view is not
     * added, so indices 0 and 1 mean chat and wallet only when both starts return a view.
     */
    private fun generateDecorViewIntent() {
        var intent = getIntent()
        if (intent != null) {
            TMessageUiProvider.getInstance().getLaunchIntent(this, intent)
            intent.putExtra("isFromBtokWrapper", true)
        } else {
            intent = Intent()
            intent.putExtra("isFromBtokWrapper", true)
            TMessageUiProvider.getInstance().getLaunchIntent(this, intent)
        }
        val tgActivityDecorView = getActivityDecorView("intentBtok", intent)
        if (tgActivityDecorView != null) {
            mDecorViewList.add(tgActivityDecorView)
        }
        //wallet page
        intent = Intent()
        intent.setClass(this, BtokWalletMainActivity::class.java)
        val walletActivityDecorView = getActivityDecorView("intentWallet", intent)
        if (walletActivityDecorView != null) {
            mDecorViewList.add(walletActivityDecorView)
        }
    }

    /**
     * Returns null when the manager is missing or startActivity returns no window. The id keys the
     * activity inside LocalActivityManager, and saved state is stored under that key as well.
     */
    private fun getActivityDecorView(id: String, intent: Intent): View? {
        val r = localActivityManager?.startActivity(id, intent)
        return r?.decorView
    }

    /**
     * The pages must exist before setVpAdapter, because the adapter receives mDecorViewList as it
     * is built here. The two tab titles follow page order, chat then wallet. This activity acts as
     * both reselect and tab-view listener, so getTabView and changeTabStatus(tab, selected) below
     * style the tabs.
     */
    private fun initData() {
        generateDecorViewIntent()
        setVpAdapter()
        val buildTabItem = CustomTabItem.create()
        val tabArray = arrayOf(
            getString(R.string.wallet_guide_tab_chat),
            getString(R.string.wallet_guide_tab_wallet)
        )
        val tabList: MutableList<String> = tabArray.toMutableList()
        buildTabItem.setContext(this, tabList)
            .setViewPager(viewPager)
            .setTabReselectListener(this)
            .setTabViewGenerateListener(this)
            .setDefaultSelectedPosition(defaultSelectPosition)
            .setTabLayout(findViewById(R.id.id_tab_layout))
            .build()
    }

    private fun setVpAdapter() {
        viewPager?.adapter = LocalActivityAdapter(mDecorViewList)
    }

    /**
     * The guide logic runs only when the guide is due, the wallet page is at its home and the
     * wallet is logged in. Selecting position 1 removes any pending show, sets up the dialog with
     * the account flag and posts the show again 100 ms later, so fast switching leaves at most one
     * pending show. Any other position removes the pending show and closes an open dialog. The
     * account button, the keyboard and the bar visibility are then updated for the new position.
     */
    override fun onTabSelect(position: Int) {
        val walletAccountAvailable = UiTarget.isWalletAccountMoreThanOneAccount()
        val showGuide = UiTarget.isShouldShowWalletGuide()
        val isAtWalletHome = isWalletAtHomeIndex()
        val isWalletLogin = UiTarget.isWalletLogin()
        Log.i("BtokWalletAndTgWrapperActivityTag", "walletAccountAvailable is :" + walletAccountAvailable
                + " and showGuide is :" + showGuide + " isAtWalletHome is " + isAtWalletHome + " and isWalletLogin is " + isWalletLogin)
        if (showGuide && isAtWalletHome && isWalletLogin) {
            if (position == 1) {
                handler.removeCallbacks(task)
                guideDialog.isFourStep(walletAccountAvailable)
                handler.postDelayed(task, 100)
            } else {
                handler.removeCallbacks(task)
                if (guideDialog.isShowing) {
                    guideDialog.dismiss()
                }
            }
        }
        updateWalletAccountStatus(walletAccountAvailable, position)
        hideSoftInput(this)
        Log.d("BtokWalletAndTgWrapperActivityTag", "onTabSelect and index is $position")
        changeTabStatus(position)
    }

    override fun onTabReselected(position: Int) {
    }

    /**
     * Only taps on the wallet tab are reported: a daily-active report and a home-entrance report
     * with source 3. eventSwitchTabListener uses 4 for swap switches, and eventWalletEntrance
     * passes the event's own value.
     */
    override fun onClickByTab(position: Int) {
        Log.d("BtokWalletAndTgWrapperActivityTag", "onClickByTab index is $position")
        if (position == 1) {
            walletReportUtils.reportWalletDau(lifecycleScope)
            walletReportUtils.reportWalletEntranceHome(lifecycleScope, 3)
        }
    }

    /**
     * The button is visible only on position 1 and only while
     * UiTarget.isWalletAccountMoreThanOneAccount is true. For example, position 0 hides it even
     * when that check is true.
     */
    private fun updateWalletAccountStatus(walletAccountAvailable: Boolean, position: Int) {
        if (walletAccountAvailable && position == 1) {
            findViewById<View>(R.id.wallet_account).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.wallet_account).visibility = View.GONE
        }
    }

    /**
     * Builds each tab's view when the tabs are created: the default position gets the selected
     * colour and background, the others the normal ones. Bold is set for position 0 only, which
     * matches the selected tab while defaultSelectPosition is 0; later restyling goes through
     * changeTabStatus(tab, selected).
     */
    override fun getTabView(position: Int, content: String): View {
        val main_page_tab_item = View.inflate(this, R.layout.main_page_tab_item, null)
        val id_tv_title: TextView = main_page_tab_item.findViewById(R.id.id_tv_title)
        if (position == defaultSelectPosition) {
            id_tv_title.setTextColor(Color.parseColor("#FF000000"))
            id_tv_title.setBackgroundResource(R.drawable.main_page_tab_item_select_background)
        } else {
            id_tv_title.setTextColor(Color.parseColor("#FF838388"))
            id_tv_title.setBackgroundResource(R.drawable.main_page_tab_item_normal_background)
        }
        id_tv_title.text = content
        id_tv_title.paint.isFakeBoldText = position == 0
        return main_page_tab_item
    }

    /**
     * Tabs without a custom view are skipped. Bold, colour and background follow the selected
     * flag, using the same colours and drawables as getTabView.
     */
    override fun changeTabStatus(tab: TabLayout.Tab, selected: Boolean) {
        val customView = tab.customView ?: return
        val id_tv_title: TextView = customView.findViewById(R.id.id_tv_title)
        id_tv_title.paint.isFakeBoldText = selected
        if (selected) {
            id_tv_title.setTextColor(Color.parseColor("#FF000000"))
            id_tv_title.setBackgroundResource(R.drawable.main_page_tab_item_select_background)
        } else {
            id_tv_title.setTextColor(Color.parseColor("#FF838388"))
            id_tv_title.setBackgroundResource(R.drawable.main_page_tab_item_normal_background)
        }
    }

    /**
     * A web3 wallet push is consumed by dealWitchPushIntent and is not passed on. Any other intent
     * first shows the chat page without animation, then goes to the chat page's Activity through
     * TMessageUiProvider.launchActivityOnNewIntent, using the same lookup as onResume. A null
     * intent is passed through as it is.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.d("BtokWalletAndTgWrapperActivityTag", "onNewIntent")
        if (dealWitchPushIntent(intent)) {
            Log.d("BtokWalletAndTgWrapperActivityTag", "onNewIntent and target is web3 wallet")
            return
        }

        viewPager?.let {
            it.setCurrentItem(0, false)

            if (mDecorViewList.size >= 1) {
                val context = mDecorViewList[0].findViewById<View>(android.R.id.content).context
                if (context is Activity) {
                    TMessageUiProvider.getInstance().launchActivityOnNewIntent(context, intent)
                } else {
                    try {
                        val target = mDecorViewList[0].findViewById<View>(android.R.id.content).findViewWithTag<View>(1)
                        val targetContext = target?.context
                        Log.i("onNewIntent", "$targetContext")
                        if (targetContext is Activity) {
                            TMessageUiProvider.getInstance().launchActivityOnNewIntent(targetContext, intent)
                        }
                    } catch (e: Throwable) {
                        Log.e("onNewIntent", "error is ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Returns true for any intent whose push_action extra is a PushAction with action
     * "web3_wallet", even when the pager is null. On the chat tab it posts EventSwitchTab(1, 0),
     * which this activity's own eventSwitchTabListener receives and uses to move to the wallet
     * tab; on the wallet tab only a log line follows. Intents without that extra return false.
     */
    private fun dealWitchPushIntent(intent: Intent?): Boolean {
        if (intent != null) {
            val action = intent.getSerializableExtra("push_action")
            if (action is PushAction && action.action == "web3_wallet") {
                if (viewPager != null) {
                    if (viewPager!!.currentItem == 0) {
                        //处于聊天TAB，切换到钱包Tab
                        EventBusBtok.get().post(EventSwitchTab(1, 0))
                    } else {
                        //处于钱包页面
                        Log.d("BtokWalletAndTgWrapperActivityTag", "dealWitchPushIntent already in wallet tab")
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Empty URLs are ignored. Otherwise the DApp proxy status is looked up for the URL, and the
     * callback starts WebViewActivity with the URL in the "url" extra.
     */
    override fun openBrowser(url: String) {
        Log.d("BtokWalletAndTgWrapperActivityTag", "openBrowser and url is $url")
        if (url.isEmpty()) {
            return
        }

        WebViewProxyUtils.getDAppProxyStatusByUrl(url) {
            val intent = Intent(this@BtokWalletAndTgWrapperActivity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }

    /**
     * Empty group keys are ignored; for any other key, TMessageUiProvider opens the wallet chat.
     */
    override fun openChatActivity(groupKey: String) {
        Log.d("BtokWalletAndTgWrapperActivityTag", "openChatActivity and groupKey is $groupKey")
        if (groupKey.isEmpty()) {
            return
        }
        TMessageUiProvider.getInstance().toWalletChatActivity(this, groupKey)
    }

    /**
     * Empty URLs are ignored; any other URL goes to TMessageApiProvider.openExternalBrowser.
     */
    override fun openExternalBrowser(url: String) {
        if (url.isEmpty()) {
            return
        }
        TMessageApiProvider.getInstance().openExternalBrowser(this, url)
    }

    /**
     * Login is reached by switching, with animation, to the chat page at index 0.
     */
    override fun openLoginActivity() {
        viewPager?.setCurrentItem(0, true)
    }

    /**
     * Posted to the main handler so that the account button update runs on the main thread. With
     * no pager the position defaults to 1, so the account check alone decides whether the button
     * shows.
     */
    override fun logoutWalletByUser() {
        try {
            handler.post {
                val currentItem = viewPager?.currentItem ?: 1
                updateWalletAccountStatus(UiTarget.isWalletAccountMoreThanOneAccount(), currentItem)
            }
        } catch (throwable: Throwable) {}
    }

    override fun dappConfigLoadSuccess(url: String) {
        presenter.getDAppJsConfig(url)
    }

    /**
     * greenrobot EventBus delivers by default on the posting thread, so the pager change runs
     * through runOnUiThread; like every subscriber here, it returns early once the activity is
     * finishing or destroyed. indexFirstLevel must be below the pager's child count, so an index
     * past the attached pages is dropped; with two pages, index 1 moves to the wallet tab.
     * Switches flagged fromSwap also send the daily-active report and a home-entrance report with
     * source 4.
     */
    @Subscribe
    fun eventSwitchTabListener(event: EventSwitchTab) {
        if (isFinishing || isDestroyed) return
        val indexFirstLevel = event.indexFirstLevel
        runOnUiThread {
            HLog.d("BtokWalletAndTgWrapperActivityTag", "indexFirstLevel: $indexFirstLevel and childCount is ${viewPager?.childCount} and from swap ${event.fromSwap}")

            if (viewPager != null && indexFirstLevel < viewPager!!.childCount) {
                viewPager!!.setCurrentItem(indexFirstLevel, true)
            }
            if (event.fromSwap) {
                walletReportUtils.reportWalletDau(lifecycleScope)
                walletReportUtils.reportWalletEntranceHome(lifecycleScope, 4)
            }
        }
    }

    /**
     * Moves to the wallet tab, then sends a daily-active report and a home-entrance report with
     * the event's from value as the source.
     */
    @Subscribe
    fun eventWalletEntrance(event: WalletEntrance) {
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            HLog.d("BtokWalletAndTgWrapperActivityTag", "eventWalletEntrance")
            viewPager?.setCurrentItem(1, true)
            walletReportUtils.reportWalletDau(lifecycleScope)
            walletReportUtils.reportWalletEntranceHome(lifecycleScope, event.from)
        }
    }

    /**
     * Only sends a swap-entrance report with source 1; the current tab is not changed.
     */
    @Subscribe
    fun eventChatWalletSwapEntrance(eventWalletSwap: EventWalletSwap) {
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            HLog.d("BtokWalletAndTgWrapperActivityTag", "eventChatWalletSwapEntrance")
            walletReportUtils.reportWalletEntranceSwap(lifecycleScope, 1)
        }
    }

    /**
     * When isReport is set, the DApp report call runs before the event's bean, if present, is
     * added to walletReportUtils.
     */
    @Subscribe
    fun eventWalletDAppInteraction(eventWalletDAppInteraction: EventWalletDAppInteraction) {
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            HLog.d("BtokWalletAndTgWrapperActivityTag", "eventChatWalletSwapEntrance")
            if (eventWalletDAppInteraction.isReport) {
                walletReportUtils.reportWalletDAppInfo(lifecycleScope)
            }

            eventWalletDAppInteraction.bean?.let {
                walletReportUtils.addWalletDAppInteractionInfo(it)
            }
        }
    }

    /**
     * Only adds the error bean, if present, to walletReportUtils; no report call is made here.
     */
    @Subscribe
    fun eventWalletDAppError(eventWalletDAppError: EventWalletDAppError) {
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            HLog.d("BtokWalletAndTgWrapperActivityTag", "eventChatWalletSwapEntrance")
            eventWalletDAppError.bean?.let {
                walletReportUtils.addWalletDAppErrorInfo(it)
            }
        }
    }

    /**
     * Receives every EventBusInterface event and acts on two data types only. For the login/logout
     * type, a LoginOrOutEvent with hideBar set hides the bar; any other event of that type
     * reapplies changeTabStatus for the current page. For the DApp type, the pager moves to the
     * wallet tab unless that tab is already shown.
     */
    @Subscribe
    fun eventUserLoginOrOut(event: EventBusInterface) {
        if (isFinishing || isDestroyed) return
        if (event.dataType() == EventBusDataType.EB_Btok_user_login_or_out) {
            runOnUiThread {
                val index = viewPager?.currentItem ?: 0
                HLog.d("BtokWalletAndTgWrapperActivityTag", "eventUserLoginOrOut index is $index")
                if (event is LoginOrOutEvent && event.hideBar) {
                    walletAndTgTab?.visibility = View.GONE
                }else {
                    changeTabStatus(index)
                }
            }
        } else if (event.dataType() == EventBusDataType.EB_DAPP_GO_USE_BTOK_WALLLET) {
            val currentItem = viewPager?.currentItem ?: 0
            Log.i("BtokWalletAndTgWrapperActivityTag", "DApp Go to use Btok Wallet and current Index is $currentItem")
            if (currentItem != 1) {
                viewPager?.setCurrentItem(1, true)
            }
        }
    }

    /**
     * On the chat tab, back is posted as EventBackPress instead of finishing, and its receivers
     * handle navigation. On the wallet tab, or with no pager (read as -1), the wrapper finishes.
     */
    override fun onBackPressed() {
        Log.i("BtokWalletAndTgWrapperActivityTag", "onBackPressed")
        if (viewPager?.currentItem ?: -1 == 0) {
            EventBusBtok.get().post(EventBackPress())
        } else {
            finish()
        }
    }

    /**
     * Places the tab bar one status-bar height down and pulls the root view up by the full height.
     * At density 0.487 or above, 15 px come off the bar's margin; with a 72 px status bar the bar
     * sits at 57 px and the root at -72 px. Any failure, such as layout params that are not
     * FrameLayout.LayoutParams, is logged and the remaining steps are skipped.
     */
    private fun updateLayoutParams() {
        try {
            val barLayout = findViewById<RelativeLayout>(R.id.bar_layout)
            val density = ScreenUtils.getDensity()
            val params = barLayout.layoutParams as FrameLayout.LayoutParams
            var statusBarHeight = getStatusBarHeight(this)
            if (density < 0.487f) {
            } else {
                statusBarHeight -= 15
            }
            params.topMargin = statusBarHeight
            barLayout.layoutParams = params
            Log.d("BtokWalletAndTgWrapperActivityTag", "density  is :$density")
            val rootView = findViewById<FrameLayout>(R.id.root_view)
            Log.d("BtokWalletAndTgWrapperActivityTag", "my rootView Y is  is :" + rootView.y + " and statusBarHeight is " + -statusBarHeight)
            val rootParams = rootView.layoutParams as FrameLayout.LayoutParams
            rootParams.topMargin = -getStatusBarHeight(this)
            rootView.layoutParams = rootParams
        } catch (e: Throwable) {
            Log.e("BtokWalletAndTgWrapperActivityTag", "updateLayoutParams error and msg is ${e.message}")
        }
    }

    /**
     * First uses the top of the window's visible frame, which can be 0 early in onCreate. Next it
     * tries the system status_bar_height dimension, and last 25 dp; for example, 25 * 2.75 =
     * 68.75, which is truncated to 68 px.
     */
    private fun getStatusBarHeight(activity: Activity): Int {
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        var statusBarHeight = frame.top
        Log.d("BtokWalletAndTgWrapperActivityTag", "statusBarHeight not empty is :$statusBarHeight")
        if (statusBarHeight == 0) {
            try {
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                statusBarHeight = if (resourceId > 0) {
                    resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
                Log.d("BtokWalletAndTgWrapperActivityTag", "statusBarHeight is :$statusBarHeight")
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        if (statusBarHeight == 0) {
            statusBarHeight = (25 * activity.resources.displayMetrics.density).toInt()
        }
        Log.d("BtokWalletAndTgWrapperActivityTag", "statusBarHeight is zero and result is :$statusBarHeight")
        return statusBarHeight
    }

    /**
     * Needs both pages, and asks the wallet page at index 1 whether it is at its home. If the
     * content view's context is not BtokWalletMainActivity, the context of the view with
     * id_main_vp is tried. Any other case, including fewer than two pages or a failed lookup,
     * returns false, and then onTabSelect does not show the guide.
     */
    private fun isWalletAtHomeIndex(): Boolean {
        if (mDecorViewList.size > 1) {
            val context = mDecorViewList[1].findViewById<View>(android.R.id.content).context
            if (context is BtokWalletMainActivity) {
                return context.isAtWalletHome()
            } else {
                try {
                    val target = mDecorViewList[1].findViewById<View>(android.R.id.content).findViewById<View>(R.id.id_main_vp)
                    val targetContext = target.context
                    if (targetContext is BtokWalletMainActivity) {
                        return targetContext.isAtWalletHome()
                    }
                } catch (e: Throwable) {
                    Log.i("isWalletAtHomeIndex", "error msg is ${e.message}")
                }
            }
        }
        return false
    }

    /**
     * Results go to the chat page's Activity, found the same way as in onResume; the wallet page
     * does not receive them here. Failures in the fallback lookup are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (mDecorViewList.size >= 1) {
            val context = mDecorViewList[0].findViewById<View>(android.R.id.content).context
            if (context is Activity) {
                context.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } else {
                try {
                    val target = mDecorViewList[0].findViewById<View>(android.R.id.content).findViewWithTag<View>(1)
                    val targetContext = target?.context
                    Log.i("onRequestPermissionsResult", "$targetContext")
                    if (targetContext is Activity) {
                        targetContext.onRequestPermissionsResult(requestCode, permissions, grantResults)
                    }
                } catch (ignore: Throwable) {}
            }
        }
    }

    /**
     * Results go to TMessageUiProvider.interceptTgActivityResult with the chat page's Activity,
     * found as in onResume; nothing is sent to the wallet page here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mDecorViewList.size >= 1) {
            val context = mDecorViewList[0].findViewById<View>(android.R.id.content).context
            if (context is Activity) {
                TMessageUiProvider.getInstance().interceptTgActivityResult(context, requestCode, resultCode, data)
            } else {
                try {
                    val target = mDecorViewList[0].findViewById<View>(android.R.id.content).findViewWithTag<View>(1)
                    val targetContext = target?.context
                    Log.i("onRequestPermissionsResult", "$targetContext")
                    if (targetContext is Activity) {
                        TMessageUiProvider.getInstance().interceptTgActivityResult(targetContext, requestCode, resultCode, data)
                    }
                } catch (t: Throwable) {
                    Log.i("onActivityResult", "error msg is ${t.message}")
                }
            }
        }
    }


    /**
     * With no focused view the !! throws, and the catch leaves the keyboard as it was.
     */
    private fun hideSoftInput(activity: Activity) {
        try {
            val imm = activity.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val focus = activity.currentFocus
            imm.hideSoftInputFromWindow(focus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Key of the nested bundle that holds the LocalActivityManager state.
     */
    private companion object {
        const val STATES_KEY = "wrapper:local_activity_states"
    }

    // The tab bar is hidden while a Telegram user is set and the chat tab is shown
    private fun changeTabStatus(index: Int) {
        Log.d("BtokWalletAndTgWrapperActivityTag", "current tgId is ${TMessageProvider.getInstance().tgId} and index is $index")
        // Called with 0 from onCreate, with each selected position from onTabSelect and with the
        // current page on login/logout events. Any tgId other than "0" hides the bar on index 0,
        // index 1 always shows it, and tgId "0" shows it on every index.
        if ("0" != TMessageProvider.getInstance().tgId && index != 1) {
            walletAndTgTab?.visibility = View.GONE
        } else {
            walletAndTgTab?.visibility = View.VISIBLE
        }
    }
}

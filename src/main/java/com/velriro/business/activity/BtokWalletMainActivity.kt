/*
 * Hosts a three-page ViewPager (wallet, swap, DApp browser) under a custom tab bar built by
 * CustomTabItem, whose titles are listed in the same order as the fragments. Tab callbacks pass
 * visibility changes into the selected page, report swap-tab taps and restyle tab titles. The
 * activity registers with EventBusBtok in onCreate and unregisters in onDestroy. Between those
 * calls, one subscriber switches to a requested page index, and the other returns to the wallet
 * page when a DApp event arrives while the DApp page shows.
 */
package com.velriro.business.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.velriro.base.enums.EventBusDataType
import com.velriro.base.notification.EventBusBtok
import com.velriro.base.notification.EventBusInterface
import com.velriro.business.R
import com.velriro.business.adapter.FragmentAdapter
import com.velriro.business.databinding.ActivityBtokWalletMainBinding
import com.velriro.business.notification.model.EventSwitchTab
import com.velriro.business.util.BtokWalletDataReportUtils
import com.velriro.business.widget.CustomTabItem
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.Subscribe
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.fragment.WalletBaseFragment
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.fragment.ContainerFragment
import t.wallet.twallet.fragment.DappBrowserFragment
import t.wallet.twallet.viewmodel.MainActivityViewModel

class BtokWalletMainActivity :
    WalletBaseActivity<ActivityBtokWalletMainBinding, EmptyPresenter>(),
    CustomTabItem.TabReselectListener,
    CustomTabItem.TabViewGenerateListener {

    override val mPresenter: EmptyPresenter = EmptyPresenter()

    /**
     * Stays null until initView finds it, and every use goes through safe calls, so any earlier
     * read yields null or changes nothing.
     */
    private var viewPager: ViewPager? = null
    private var item: CustomTabItem? = null
    /**
     * Page fragments indexed by tab position; initFragmentList replaces the list, and its order
     * must match the tab titles given in initView.
     */
    private var mFragmentList: MutableList<Fragment> = mutableListOf()
    private lateinit var viewModel: MainActivityViewModel


    /**
     * Built on first access, which only happens in onClickByTab.
     */
    private val walletReportUtils: BtokWalletDataReportUtils by lazy { BtokWalletDataReportUtils() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersiveStatusBar()
        setContentView(R.layout.activity_btok_wallet_main)
        EventBusBtok.get().register(this)
        initView()
    }

    private fun initView() {
        // Scoped to this activity, so the instance is kept across configuration changes.
        viewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)
        viewPager = findViewById<ViewPager>(R.id.id_main_vp)
        // The list has to be filled before setVpAdapter, because FragmentAdapter receives it
        // there.
        initFragmentList()
        setVpAdapter()

        // Titles go in page order: 0 wallet, 1 swap, 2 DApp. getTabView, onTabSelect, onClickByTab
        // and both event handlers all rely on these positions.
        item = CustomTabItem.create()
            .setContext(this,
                mutableListOf(getString(
                R.string.wallet_tab_main),
                getString(R.string.wallet_tab_swap),
                getString(R.string.str_btok_wallet_tab_dapp)
                ))
            .setViewPager(viewPager)
            .setTabReselectListener(this)
            .setTabViewGenerateListener(this)
            .setTabLayout(findViewById(R.id.id_tab_layout)).build()
    }

    //初始化fragment
    private fun initFragmentList() {
        mFragmentList = ArrayList()
        // The two ContainerFragments differ only in their FRAGMENT_TYPE argument.
        mFragmentList.add(ContainerFragment().apply {
            arguments = Bundle().apply {
                putString("FRAGMENT_TYPE", "TYPE_WALLET")
            }
        })
        mFragmentList.add(ContainerFragment().apply {
            arguments = Bundle().apply {
                putString("FRAGMENT_TYPE", "TYPE_SWAP")
            }
        })
        mFragmentList.add(DappBrowserFragment().apply {
            arguments = Bundle().apply {
                putString("FRAGMENT_TYPE", "TYPE_SWAP")
            }
        })
    }

    private fun setVpAdapter() {
        viewPager?.adapter = FragmentAdapter(supportFragmentManager, mFragmentList)
    }

    /**
     * 底部布局tab点击了
     * @param position Int
     */
    override fun onTabSelect(position: Int) {
        binding ?: return
        // Position 0, the wallet page, gets no visibility callback; selecting 1 or 2 notifies that
        // page.
        if (position < 1) { return }
        val fragment = mFragmentList[position]
        // ContainerFragment is checked first and forwards the notice to its currentFragment, if
        // there is one. Any other WalletBaseFragment is notified directly, and other fragment
        // types are ignored.
        when (fragment) {
            is ContainerFragment -> {
                fragment.currentFragment?.onTabVisibleChanged()
            }
            is WalletBaseFragment<*, *> -> {
                fragment.onTabVisibleChanged()
            }
        }
    }

    /**
     * Reselecting a tab has no effect.
     */
    override fun onTabReselected(position: Int) {

    }

    override fun onClickByTab(position: Int) {
        Log.d("BtokWalletMainActivityTg", "onClickByTab and position is $position")
        // Only a tap on the swap tab sends an entrance report, run in the activity's
        // lifecycleScope.
        if (position == 1) {
            walletReportUtils.reportWalletEntranceSwap(this.lifecycleScope, 2)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("BtokWalletMainActivityTg", "onResume")
    }

    /**
     * 自定义tab
     */
    override fun getTabView(position: Int, content: String): View {
        //自定义底部item_tab布局的显示
        val view = View.inflate(this, R.layout.bottom_tab_item, null)
        val tvTitle = view.findViewById<TextView>(R.id.id_tv_title)
        val ivTitle = view.findViewById<ImageView>(R.id.id_iv_title)
        // Icons follow the page order, and any position past 1 takes the DApp icon.
        when (position) {
            0 -> {
                ivTitle.setImageResource(t.wallet.twallet.R.drawable.wallet_icon_selector)
            }
            1-> {
                ivTitle.setImageResource(t.wallet.twallet.R.drawable.swap_icon_selector)
            }
            else -> {
                ivTitle.setImageResource(R.drawable.dapp_icon_selector)
            }
        }
        tvTitle.text = content
        // The title starts bold only at position 0, the page shown first; changeTabStatus updates
        // it after that.
        tvTitle.paint.isFakeBoldText = (position == 0)
        return view
    }

    override fun changeTabStatus(tab: TabLayout.Tab, selected: Boolean) {
        // Tabs without a custom view are left unchanged.
        tab.customView ?: return
        val tvTitle = tab.customView!!.findViewById<TextView>(R.id.id_tv_title)
        tvTitle.paint.isFakeBoldText = selected
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBusBtok.get().unregister(this)
    }

    @Subscribe
    fun eventSwitchTabListener(event: EventSwitchTab) {
        // Events that arrive while the activity is finishing or destroyed are dropped.
        if (isFinishing || isDestroyed) {
            return
        }
        if (event.dataType() == EventBusDataType.EB_Wallet_telegrame_switch) {
            val secondLevel: Int = event.secondIndexLevel
            // The page switch is moved to the main thread, since an EventBus subscriber with the
            // default thread mode runs on the posting thread.
            runOnUiThread {
                Log.i("BtokWalletAndTgWrapperActivityTag", " secondIndexLevel is $secondLevel and childCount is ${viewPager?.childCount}")
                // The index is applied only when below the adapter's page count, e.g. with 3
                // pages level 2 switches and 3 is ignored.
                if(viewPager != null && secondLevel < (viewPager?.adapter?.count ?: 0)){
                    viewPager?.setCurrentItem(secondLevel, true)
                }
            }

        }
    }

    fun isAtWalletHome(): Boolean {
        // Also false when viewPager is null.
        return viewPager?.currentItem == 0
    }


    @Subscribe
    fun eventBySuperType(event: EventBusInterface) {
        if (isFinishing || isDestroyed) {
            return
        }
        // The DApp page is index 2, so this event returns to the wallet page only from there; from
        // 0 or 1 nothing changes.
        if(event.dataType() == EventBusDataType.EB_DAPP_GO_USE_BTOK_WALLLET) {
            val currentIndex = viewPager?.currentItem ?: 0
            Log.i("BtokWalletAndTgWrapperActivityTag", "DApp go to use and current index is $currentIndex" )
            if(currentIndex > 1) {
                viewPager?.setCurrentItem(0,true);
            }
        }

    }

}

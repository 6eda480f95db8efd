/*
 * Shows the transaction history of one token, keyed by the address read from the "symbolContract"
 * extra. The presenter reports back through setHeadView and adapterData. setHeadView fills the
 * balance, title and icon. adapterData replaces the cached tradeList, which setAdapter filters by
 * the selected tab (all, in, out) before binding it. Initial load, pull-to-refresh and any Boolean
 * FlowEventBus event all run the same reload calls. initView must run before them because it sets
 * coinAddress. Rows open TradeDetailActivity, and the toolbar and action buttons open the
 * explorer, contract detection, transfer and receive screens.
 */
package t.wallet.twallet.activity

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.zackratos.ultimatebarx.ultimatebarx.statusBarOnly
import kotlinx.coroutines.cancel
import org.koin.android.ext.android.inject
import java.util.Locale
import t.wallet.twallet.R
import t.wallet.twallet.adapter.TradeRecordAdapter
import t.wallet.twallet.adapter.TradeRecordAdapter.RecordAdapterItemBean
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.adapter.AdapterViewListener
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.chain.isMainCoin
import t.wallet.twallet.databinding.AdapterTradeRecordBinding
import t.wallet.twallet.databinding.FragmentTradeRecordBinding
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.presenter.TradeRecordPresenter
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.util.ImageLoader
import t.wallet.twallet.util.ScreenUtils
import t.wallet.twallet.util.setOnClick
import t.wallet.twallet.widget.BtokWalletToolBar
import t.wallet.twallet.widget.TWLoadMoreFooterView
import t.wallet.twallet.widget.TWRefreshHeaderView

/**
 * 交易记录
 */
class TradeRecordActivity : WalletBaseActivity<FragmentTradeRecordBinding, TradeRecordPresenter>(), TradeRecordPresenter.View {

    /**
     * Index of the selected tab, read by setAdapter: 1 keeps incoming trades, 2 keeps outgoing,
     * and any other value keeps all of them.
     */
    private var tabPosition = 0
    /**
     * Resolved lazily from Koin on first access, which happens in initViewAndData.
     */
    override val mPresenter: TradeRecordPresenter by inject()

    override fun immersiveStatusBar() {
        statusBarOnly {
            transparent()
        }
    }

    /**
     * initView runs first so coinAddress is set from the extras before any presenter call uses it;
     * otherwise the loads would get "".
     */
    override fun initViewAndData() {
        initView()
        mPresenter.getHeadData(coinAddress)
        mPresenter.getAdapterData(coinAddress, true)
        // The second load runs only on chains with dataEnable; pull-to-refresh mirrors this with
        // the same two loads.
        if (ChainManager.getCurrentChain().dataEnable) {
            mPresenter.getAdapterData(coinAddress)
        }
    }

    /**
     * Full, unfiltered list from the last adapterData call, so a tab switch can refilter it
     * without reloading.
     */
    private val tradeList = mutableListOf<RecordAdapterItemBean>()

    private val recordAdapter by lazy { TradeRecordAdapter() }
    var coinAddress = ""

    /**
     * Filled by setHeadView and forwarded to ContractDetectActivity. Until head data arrives they
     * stay "" and "0".
     */
    private var currentCoinIconUrl = ""
    private var currentCoinPriceUsd = "0"

    fun initView() {
        intent.extras?.apply {
            // Lowercased with Locale.ROOT so the result doesn't depend on the device locale's case
            // rules. A missing extra or null extras leaves coinAddress as "".
            coinAddress = getString("symbolContract", "").lowercase(Locale.ROOT)
        }
        binding?.apply {
            tradeMoreRecordTv.setOnClick {
                openBrowser()
            }
            recyclerView.run {
                layoutManager = LinearLayoutManager(this@TradeRecordActivity, LinearLayoutManager.VERTICAL, false)
                recordAdapter.setAdapterViewListener(object : AdapterViewListener<AdapterTradeRecordBinding, RecordAdapterItemBean> {
                    override fun viewListener(holder: AdapterTradeRecordBinding, view: View, bean: RecordAdapterItemBean, pos: Int) {
                        // A row view with the tradeMoreRecordTv id opens the explorer like the
                        // header link. Any other clicked view opens the trade detail for that
                        // bean.
                        if (view.id == R.id.tradeMoreRecordTv) {
                            openBrowser()
                        } else {
                            bundleOf("tradeHash" to bean.tradeHash, "transferIn" to bean.transferIn, "coinAddress" to coinAddress).run {
                                startToActivity(this@TradeRecordActivity, TradeDetailActivity::class.java, this)
                            }
                        }
                    }
                })
                adapter = recordAdapter
            }
            refreshLayout.apply {
                setRefreshHeader(TWRefreshHeaderView(this@TradeRecordActivity))
                setRefreshFooter(TWLoadMoreFooterView(this@TradeRecordActivity))
                // Repeats the initial load sequence. The spinner stops only when setAdapter
                // receives finished = true from adapterData.
                setOnRefreshListener {
                    mPresenter.getAdapterData(coinAddress, true)
                    if (ChainManager.getCurrentChain().dataEnable) {
                        mPresenter.getAdapterData(coinAddress, false)
                    }
                    mPresenter.getHeadData(coinAddress)
                }
                setEnableRefresh(true)
                // Load-more is off, so the list holds only what each adapterData call delivers.
                setEnableLoadMore(false)
            }
            toolBar.addLeftIcon(R.mipmap.ic_btwallet_back, R.color.colorSlotA, object : BtokWalletToolBar.ViewOnclickListener {
                override fun onViewOnclick(view: View) {
                    onBackPressed()
                }
            })
            // The contract-detect button is added only when isMainCoin is false for this address.
            if (!coinAddress.isMainCoin()) {
                toolBar.addRightText(getString(R.string.wallet_contract_detect_button), listener = object : BtokWalletToolBar.ViewOnclickListener {
                    override fun onViewOnclick(view: View) {
                        bundleOf(
                            "contractAddress" to coinAddress,
                            "coinIconUrl" to currentCoinIconUrl,
                            "coinPriceUsd" to currentCoinPriceUsd,
                        ).apply {
                            startToActivity(this@TradeRecordActivity, ContractDetectActivity::class.java, this)
                        }
                    }
                })
            }
            transferTv.setOnClickListener {
                bundleOf(
                    "contractAddress" to coinAddress
                ).apply {
                    startToActivity(this@TradeRecordActivity, TransferActivity::class.java, this)
                }
            }
        }
        // The event's Boolean value is ignored. Any event from CREATED onward reruns the head and
        // list loads.
        FlowEventBus.observe<Boolean>(this, Lifecycle.State.CREATED) {
            mPresenter.getHeadData(coinAddress)
            mPresenter.getAdapterData(coinAddress, true)
            if (ChainManager.getCurrentChain().dataEnable) {
                mPresenter.getAdapterData(coinAddress, false)
            }
        }

        binding?.receiveTv?.setOnClickListener {
            startToActivity(this@TradeRecordActivity, ReceiveActivity::class.java)
        }

        // The "all" tab is styled as selected by hand, with colorSlotB text and indicator. The tab
        // listener is attached after the tabs are added, so it does not style the first tab.
        val tabAll = addTabView()
        tabAll.view.background = null
        tabAll.customView?.findViewById<TextView>(R.id.tvContent)
        tabAll.view.background = null
        tabAll.customView?.findViewById<TextView>(R.id.tvContent)?.setTextColor(resources?.getColor(R.color.colorSlotB) ?: 0)
        tabAll.customView?.findViewById<TextView>(R.id.tvContent)?.text = resources?.getText(R.string.fragment_transfer_all)
        tabAll.customView?.findViewById<View>(R.id.walletIndicator)?.background = resources?.getDrawable(R.color.colorSlotB)
        // The tab ids come from tab0..tab2, which are set at construction and so are ready before
        // initView runs.
        tabAll.id = tab0

        val tabIn = addTabView()
        tabIn.view.background = null
        tabIn.customView?.findViewById<TextView>(R.id.tvContent)?.setTextColor(resources?.getColor(R.color.colorSlotE) ?: 0)
        tabIn.customView?.findViewById<TextView>(R.id.tvContent)?.text = resources?.getText(R.string.fragment_transfer_in)
        tabIn.id = tab1

        val tabOut = addTabView()
        tabOut.view.background = null
        tabOut.customView?.findViewById<TextView>(R.id.tvContent)?.setTextColor(resources?.getColor(R.color.colorSlotE) ?: 0)
        tabOut.customView?.findViewById<TextView>(R.id.tvContent)?.text = resources?.getText(R.string.fragment_transfer_out)
        tabOut.id = tab2
        binding?.tableLayout?.apply {
            addTab(tabAll)
            addTab(tabIn)
            addTab(tabOut)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Set before setAdapter so the refilter uses the newly selected tab.
                    // setAdapter(true) also calls finishRefresh.
                    tabPosition = tab?.position ?: 0
                    tab?.customView?.findViewById<View>(R.id.walletIndicator)?.background = this@TradeRecordActivity.resources?.getDrawable(R.color.colorSlotB)

                    tab?.customView?.findViewById<TextView>(R.id.tvContent)?.setTextColor(this@TradeRecordActivity.resources?.getColor(R.color.colorSlotB) ?: 0)
                    setAdapter(true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Restores the unselected look: a white_alpha100 indicator and colorSlotE
                    // text.
                    tab?.customView?.findViewById<View>(R.id.walletIndicator)?.background = this@TradeRecordActivity.resources?.getDrawable(R.color.white_alpha100)
                    tab?.customView?.findViewById<TextView>(R.id.tvContent)?.setTextColor(this@TradeRecordActivity.resources?.getColor(R.color.colorSlotE) ?: 0)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
        }
    }

    private fun openBrowser() {
        // Does nothing when the current chain has no browserEntity. The URL is
        // browserEntity.address, then the wallet address ("" without a wallet), then
        // "?hmsr=walletapp". For example, base "B" and wallet "0xab" give "B0xab?hmsr=walletapp".
        ChainManager.getCurrentChain().browserEntity?.let { browserEntity ->
            val address = WalletAccountManager.getCurrentWallet()?.address ?: ""
            val targetUrl = StringBuilder().apply {
                append(browserEntity.address).append(address).append("?hmsr=walletapp")
            }.toString()
            OpenApiProvider.openBrowser(targetUrl)
        }

    }

    private val tab0 = 17
    private val tab1 = 18
    private val tab2 = 19

    /**
     * Each tab uses wallet_tab_view_layout, whose tvContent and walletIndicator views the styling
     * code looks up.
     */
    private fun addTabView(): TabLayout.Tab = binding.tableLayout.newTab().setCustomView(R.layout.wallet_tab_view_layout)

    /**
     * Stores price and icon for the contract-detect screen, then shows balance and symbol. The
     * icon is drawn as a circle with a 0.5dp white_alpha0a border, falling back to
     * svg_default_coin_icon on error.
     */
    override fun setHeadView(symbol: String, balance: String, coinIcon: String, price: String) {

        binding?.apply {
            Log.d("TradeRecordActivityTag", "symbol is $symbol coinIcon is $coinIcon price is $price")
            currentCoinPriceUsd = price
            currentCoinIconUrl = coinIcon
            balanceTv.text = balance
            toolBar.title = symbol
            ImageLoader.loadImageFileCircleAndBorder(
                context = this@TradeRecordActivity,
                url = coinIcon,
                imageView = toolBar.titleImageView,
                strokeWidth = ScreenUtils.dip2px(0.5f),
                strokeColor = binding.root.context.resources.getColor(R.color.white_alpha0a),
                errorResId = R.drawable.svg_default_coin_icon
            )
            toolBar.setTitleImageViewVisibility(View.VISIBLE)
        }
    }

    /**
     * Replaces rather than appends. finished is passed on to decide whether the refresh spinner
     * stops.
     */
    override fun adapterData(tradeList: List<RecordAdapterItemBean>, finished: Boolean) {
        this.tradeList.clear()
        this.tradeList.addAll(tradeList)
        setAdapter(finished)

    }

    /**
     * Filtering keeps the same bean objects as tradeList, so the hideCategory flags below are
     * recomputed on every call for the current tab.
     */
    private fun setAdapter(finished: Boolean) {
        binding?.run {
            if (finished) {
                refreshLayout.finishRefresh()
            }
            val tradesNeedBind = when (tabPosition) {
                1 -> {
                    tradeList.filter { it.transferIn }
                }

                2 -> {
                    tradeList.filter { !it.transferIn }
                }

                else -> tradeList.toList()
            }
            //filter multi dateCategory
            var preDateCategory = ""
            // A date header is hidden when the item's dateCategory equals the previous shown
            // item's. For example, [Today, Today, Yesterday, Today] gives hideCategory [false,
            // true, false, false], so only adjacent repeats merge.
            for (item in tradesNeedBind) {
                if (preDateCategory == item.dateCategory) {
                    item.hideCategory = true
                    continue
                }
                item.hideCategory = false
                preDateCategory = item.dateCategory
            }
            // Passes a fresh mutable copy, so the adapter never holds tradeList itself.
            recordAdapter.bindData(true, tradesNeedBind.toMutableList())
            // The empty view also shows when a tab filters everything out, for example "in" with
            // only outgoing trades.
            emptyView.visibility = if (tradesNeedBind.isNotEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Cancels the presenter's coroutine scope. runCatching absorbs any exception cancel
        // throws, so the back navigation started by super still completes.
        kotlin.runCatching { mPresenter.cancel() }
    }
}

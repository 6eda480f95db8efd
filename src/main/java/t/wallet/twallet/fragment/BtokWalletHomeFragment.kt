/*
 * Shows the current wallet's name, the chain title, the total fiat balance and the coin list, and
 * sends its buttons to other screens. initView wires the adapter callbacks, the pull-to-refresh
 * layout and two event-bus observers. The Koin-injected presenter fetches balances and answers
 * through adapterData or closeRefresh. onResume reloads the balance unless a refresh is already
 * running. The shared mRefreshing flag is set when a pull-to-refresh starts and cleared in
 * closeRefresh, and mCountBalance keeps the last shown total so that deleting a coin can update
 * the header without fetching again.
 */
package t.wallet.twallet.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.activity.BinancePayActivity
import t.wallet.twallet.activity.ManageWalletActivity
import t.wallet.twallet.activity.ReceiveActivity
import t.wallet.twallet.activity.SearchCoinActivity
import t.wallet.twallet.activity.TradeRecordActivity
import t.wallet.twallet.adapter.CoinInfoAdapter
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.base.fragment.WalletBaseFragment
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.constans.Constants
import t.wallet.twallet.constans.PlatformInfo
import t.wallet.twallet.databinding.FragmentHomeBinding
import t.wallet.twallet.dialog.WalletChangeNetDialog
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.presenter.HomePresenter
import t.wallet.twallet.repository.db.UserCoinDb
import t.wallet.twallet.util.BinancePayUtils
import t.wallet.twallet.util.ScreenUtils
import t.wallet.twallet.util.WalletNumberUtil
import t.wallet.twallet.util.setOnClick
import t.wallet.twallet.widget.TWLoadMoreFooterView
import t.wallet.twallet.widget.TWRefreshHeaderView
import t.wallet.twallet.widget.decoration.DividerLinearDecoration
import t.wallet.twalletcode.util.toBigDecimalOrNull
import java.math.BigDecimal

/**
 * Wallet home page: total balance, coin list and wallet actions
 */
class BtokWalletHomeFragment : WalletBaseFragment<FragmentHomeBinding, HomePresenter>(),
    HomePresenter.View {
    companion object {
        /**
         * Exposed as a plain static field, so all instances and Java callers share one flag.
         */
        @JvmField
        var mRefreshing = false
    }

    // Dialog for switching the chain network
    private var changeNetDialog: WalletChangeNetDialog? = null

    /**
     * Resolved by Koin the first time it is accessed, not when the fragment is built.
     */
    override val mPresenter: HomePresenter by inject()

    private val mAdapter: CoinInfoAdapter by lazy { CoinInfoAdapter() }

    /**
     * Holds the total as formatted text, and the delete callback parses it back with
     * toBigDecimalOrNull; if either parse there returns null, the delete leaves the shown total
     * unchanged.
     */
    private var mCountBalance = "0"
    /**
     * The view is set up before the Binance Pay tokens are requested from the presenter.
     */
    override fun initViewAndData() {
        Log.i("BtokWalletHomeFragmentTag", "initViewAndData")
        initView()
        mPresenter.getBinancePayTokens()
    }

    fun initView() {
        //The back button is hidden on the BTok platform
        if (WalletInitUtils.mPlatformInfo == PlatformInfo.BTOK) {
            binding?.ivBack?.visibility = View.GONE
            binding?.ivBack?.setOnClickListener {

            }
        }

        binding?.apply {
            updateLayoutParams()
            //The binance pay entry is only shown on the BTok platform
            if (WalletInitUtils.mPlatformInfo == PlatformInfo.BTOK) {
                binancePayTv.visibility =
                    if (BinancePayUtils.isBinancePayEntranceEnable()) View.VISIBLE else View.GONE
                binancePayDes.visibility = binancePayTv.visibility
                binancePayTv.setOnClickListener {
                    ctx.startActivity(Intent(ctx, BinancePayActivity::class.java))

                }
                // The cast needs the container's layout params to be LinearLayout.LayoutParams, or
                // it throws ClassCastException.
                val layoutParams = container.getLayoutParams() as LinearLayout.LayoutParams
                layoutParams.topMargin = dp2px(84)
                container.setLayoutParams(layoutParams)
            } else {
                binancePayTv.visibility = View.GONE
                binancePayDes.visibility = View.GONE
            }
        }
        binding?.tvTitle?.text = ChainManager.getCurrentChain().chainFullName
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerLinearDecoration(1, ScreenUtils.toDp(10f)))
            mAdapter.setIDeleteBtnClickListener(object : CoinInfoAdapter.IonSlidingViewClickListener {
                override fun onItemClick(view: View, position: Int, bean: UserCoinDb) {
                    val bundle = Bundle()
                    // The coin address goes to TradeRecordActivity under the "symbolContract" key.
                    bundle.putString("symbolContract", bean.coinAddress)
                    ctx.startActivity(Intent().apply {
                        putExtras(bundle)
                        setClass(this@BtokWalletHomeFragment.ctx, TradeRecordActivity::class.java)
                    })
                }

                // The coin is deleted through the presenter, and its fiat balance is then
                // subtracted from the cached total; for example, a cached "120.50" minus a
                // legalBalance of "20.50" shows legalAmount(100.00).
                override fun onDeleteBtnClick(view: View, position: Int, bean: UserCoinDb) {
                    mPresenter.deleteUserCoin(bean.coinAddress)
                    val countBalance = mCountBalance.toBigDecimalOrNull()
                    val bitmBalance = bean.legalBalance.toBigDecimalOrNull()
                    if (bitmBalance != null && countBalance != null) {
                        val newCountBalance = countBalance.subtract(bitmBalance)
                        mCountBalance = newCountBalance.toString()
                        binding?.balanceTv?.text = WalletNumberUtil.legalAmount(newCountBalance)
                    }
                }

            })
            adapter = mAdapter
        }
        binding?.refreshLayout?.apply {
            setRefreshHeader(TWRefreshHeaderView(ctx))
            setRefreshFooter(TWLoadMoreFooterView(ctx))
            setOnRefreshListener {
                // Set before the branch, so even a refresh that is closed at once first marks
                // mRefreshing true, and closeRefresh then clears it.
                mRefreshing = true
                // While the network-switch dialog is open, the refresh ends at once instead of
                // fetching balances.
                if(changeNetDialog?.isShowing == true){
                    closeRefresh()
                }else{
                    mPresenter.getTotalBalance()
                }
            }
            setEnableRefresh(true)
            setEnableLoadMore(false)
        }

        binding?.tvTitle?.setOnClick {
            // A new dialog is made on each tap, and its reference is kept so the refresh listener
            // can check isShowing.
            changeNetDialog = WalletChangeNetDialog(ctx)
            changeNetDialog?.show()
        }

        binding?.addressNameTv?.setOnClick {
            startActivity(Intent(ctx, ManageWalletActivity::class.java))
        }

        binding?.transferTv?.setOnClickListener {
            val bundle = Bundle()
            // Transfer and add-coin both open SearchCoinActivity; only the pageType extra (1 here,
            // 0 below) tells them apart.
            bundle.putInt("pageType", 1)
            startToActivity(ctx, SearchCoinActivity::class.java, bundle)
        }

        binding?.receiveTv?.setOnClickListener {
            startToActivity(ctx, ReceiveActivity::class.java)
        }

        binding?.addCoinIm?.setOnClick {
            val bundle = Bundle()
            bundle.putInt("pageType", 0)
            startToActivity(ctx, SearchCoinActivity::class.java, bundle)
        }

        //Update wallet name, chain and balances
        FlowEventBus.observe<Boolean>(this, Lifecycle.State.CREATED, Constants.CHANGE_WALLET) {
            // These observers run from the CREATED state, so a wallet change reloads the name, the
            // chain title and the total balance.
            initData()
            binding?.tvTitle?.text = ChainManager.getCurrentChain().chainFullName
            mPresenter.getTotalBalance()
        }
        //Update the binance pay entry
        FlowEventBus.observe<Boolean>(this, Lifecycle.State.CREATED, Constants.BINANCE_PAY_STATUS_CHANGED) {
            checkBinancePayStatus()
        }
    }


    fun initData() {
        loadNameAndAddress()
    }

    override fun onResume() {
        super.onResume()
        Log.i("BtokWalletHomeFragmentTag", "onResume")
        //Skip reloading the balance while a refresh is already running
        binding?.apply {
            // Skips a second balance request while the pull-to-refresh is still waiting for the
            // presenter.
            if (!refreshLayout.isRefreshing) {
                mPresenter.getTotalBalance()
            }
            tvTitle.text = ChainManager.getCurrentChain().chainFullName
            loadNameAndAddress()
        }
    }

    private fun loadNameAndAddress() {
        //Show the current wallet's name
        //显示当前钱包名称
        binding?.apply {
            val coinWallet = WalletAccountManager.getCurrentWallet()
            // With no current wallet, the name label is set to empty text.
            val name = coinWallet?.name ?: ""
            this.addressNameTv.text = "$name"
        }
    }

    /**
     * Sums each coin's legalBalance with the BigDecimal(String) constructor, which throws
     * NumberFormatException on text that is not a number; for example, "1.5" and "2.25" give 3.75.
     * When isCloseRefresh is false, the header keeps its refreshing animation until a later
     * closeRefresh.
     */
    override fun adapterData(coinBalances: MutableList<UserCoinDb>, isCloseRefresh: Boolean) {
        //Total asset statistics
        //总资产统计
        var totalBalance = BigDecimal.ZERO
        var amountBtokSymbols: List<UserCoinDb> = ArrayList<UserCoinDb>()
        for (coinDb in coinBalances) {
            totalBalance = totalBalance.add(BigDecimal(coinDb.legalBalance))
            // plus returns a new list, so each loop step copies the growing list.
            amountBtokSymbols = amountBtokSymbols.plus(coinDb)
        }
        //Total assets display
        //总资产展示
        mCountBalance = WalletNumberUtil.legalAmount(totalBalance, true)

        binding?.balanceTv?.text = "$${mCountBalance}"
        mAdapter.bindData(true, amountBtokSymbols.toMutableList())
        // Finish the refresh, or keep showing the refresh animation
        if (isCloseRefresh) {
            closeRefresh()
        } else {
            binding?.refreshLayout?.autoRefreshAnimationOnly()
        }
    }

    /**
     * The flag is cleared only when binding is non-null; otherwise mRefreshing stays true.
     */
    override fun closeRefresh() {
        binding?.apply {
            mRefreshing = false
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * Sets a 5dp top margin on the home container unless ScreenUtils.density is below 0.487. Any
     * exception, such as a failed cast, is swallowed and the layout is left unchanged.
     */
    private fun updateLayoutParams() {
        try {
            binding?.apply {
                // apply is inline, so this return leaves updateLayoutParams itself.
                if (ScreenUtils.density < 0.487f) return
                val params = walletHomeContainer.layoutParams as LinearLayout.LayoutParams
                params.topMargin = ScreenUtils.dip2px(5f)
                walletHomeContainer.layoutParams = params
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Uses the same visibility rule as initView but adds no click listener or margin, so it can
     * run again whenever the status event fires.
     */
    fun checkBinancePayStatus() {
        binding?.apply {
            //The binance pay entry is only shown on the BTok platform, and only when it is enabled
            if (WalletInitUtils.mPlatformInfo == PlatformInfo.BTOK) {
                binancePayTv.visibility =
                    if (BinancePayUtils.isBinancePayEntranceEnable()) View.VISIBLE else View.GONE
                binancePayDes.visibility = binancePayTv.visibility
            } else {
                binancePayTv.visibility = View.GONE
                binancePayDes.visibility = View.GONE
            }
        }
    }

    /**
     * Multiplies by the display density and cuts off the fraction with toInt; for example, 84dp at
     * density 2.0 gives 168 px.
     */
    private fun dp2px(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics,
        ).toInt()
    }
}

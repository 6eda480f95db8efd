/*
 * Runs a token swap screen: the user picks a from-coin and a to-coin on the current chain, enters
 * an amount on a SafeKeyboard, and goes through approve or swap confirmation. SwapPresenter does
 * the work and calls back into the View overrides here, which redraw the coin panels, the fee rate
 * and the submit button. A button's status is stored as the submit button's tag, and a click reads
 * that tag back. Smart-slippage state comes from three sources: a per-account switch flag, a
 * per-wallet manual slippage (default "1") and the fragment field isFailedBySmartSlippage. That
 * field is set when a manual rate is chosen or a smart fetch fails, and cleared on a chain change
 * or when the switch is turned on. initViewAndData runs initView, initData and initListener in
 * that order.
 */
package t.wallet.twallet.fragment

import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import java.math.BigDecimal
import java.math.BigInteger
import t.wallet.twallet.R
import t.wallet.twallet.UiTarget
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.base.fragment.WalletBaseFragment
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.constans.PlatformInfo
import t.wallet.twallet.constans.SwapButtonStatus
import t.wallet.twallet.databinding.FragmentCoinExchangeBinding
import t.wallet.twallet.di.WalletKoin
import t.wallet.twallet.dialog.CoinSearchDialog
import t.wallet.twallet.dialog.NoticeType
import t.wallet.twallet.dialog.ReceiveHintDialog
import t.wallet.twallet.dialog.SlippageSetDialog
import t.wallet.twallet.dialog.SmartSlippageNoticeDialog
import t.wallet.twallet.dialog.WalletChangeNetDialog
import t.wallet.twallet.dialog.WalletCommonDialog
import t.wallet.twallet.dialog.WalletCommonHintDialog
import t.wallet.twallet.dialog.WalletSmartSlippageHintDialog
import t.wallet.twallet.dialog.WalletTradeApproveDialog
import t.wallet.twallet.dialog.WalletTradeInfoDialog
import t.wallet.twallet.dialog.WalletTradeSuccessDialog
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.model.ImpactDataEntity
import t.wallet.twallet.presenter.SwapPresenter
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.db.CoinDB
import t.wallet.twallet.repository.db.TradeRecordDb
import t.wallet.twallet.repository.db.UserCoinDb
import t.wallet.twallet.util.CommonUtils
import t.wallet.twallet.util.ImageLoader
import t.wallet.twallet.util.ResourceUtil
import t.wallet.twallet.util.SPUtils
import t.wallet.twallet.util.ScreenUtils
import t.wallet.twallet.util.SwapInputFilter
import t.wallet.twallet.util.TimeUtil
import t.wallet.twallet.util.setOnClick
import t.wallet.twallet.util.textChangeFlow
import t.wallet.twallet.widget.safekeyboard.SafeKeyboard
import t.wallet.twallet.widget.toast.CustomToast
import t.wallet.twalletcode.util.StringUtil
import t.wallet.twalletcode.util.toStringFormat
import t.wallet.twalletcode.util.weiToEther
import wallet.core.jni.proto.Ethereum

/**
 * Acts as SwapPresenter's view, so the presenter's results arrive through the overrides below;
 * every one of them touches the binding, so they are meant to run while the view exists.
 */
class SwapFragment :
    WalletBaseFragment<FragmentCoinExchangeBinding, SwapPresenter>(),
    SwapPresenter.View, IOnFocusListener {
    /**
     * Read from the "fromHalfScreen" argument; when true it hides the apply, security and feedback
     * entries and skips the extra top margin in initView.
     */
    private var fromHalfScreen = false

    /**
     * Created in initView and bound to editList; onTabVisibleChanged uses it to show the keyboard
     * for the top amount field.
     */
    private var safeKeyboard: SafeKeyboard? = null

    /**
     * Holds only the top amount field, so the SafeKeyboard can type into that field and no other.
     */
    private val editList = mutableListOf<EditText>()

    override val mPresenter: SwapPresenter by inject()

    /**
     * Both dialogs are lazy, so the first call builds them; showSlippageDialog reuses the same
     * SlippageSetDialog and sets a new onResult callback each time it opens.
     */
    private val hintDialog by lazy { ReceiveHintDialog(ctx) }
    private val slippageSetDialog by lazy { SlippageSetDialog(ctx) }

    /**
     *  切换链的时候记录下这个币的address，再给它点击一下
     * 第一次进入页面的时候，根据token0的链来进行点击默认部分
     *
     */
    private var clickToCoinAddress: String? = null
    /**
     * Taken from the third element of the first quick-pick triple in setToCoinsView, and null for
     * an empty list; clickFirstToCoin auto-selects only when the current chain name equals it.
     */
    private var firstToCoinChainName: String? = null

    /**
     * 智能费率是否已失效
     */
    private var isFailedBySmartSlippage = false

    /**
     * initView must come first: it passes the group id and contract list to the presenter and
     * builds the keyboard before initData asks the presenter for balances.
     */
    override fun initViewAndData() {
        initView()
        initData()
        initListener()
    }

    /**
     * 初始化View
     */
    fun initView() {
        // Sets the smart switch and titles for the current chain before any coin is chosen; the "~
        // " placeholder is then shown because no pair exists yet.
        checkImpactEnable()
        checkIsCurrentUserSwitchEnable()

        updateFeeRateContent(noFeeRate)

        //提前下载币种
        arguments?.let {
            // Missing arguments fall back to an empty group id, false for half screen and an empty
            // contract string, which skips the parsing below.
            val groupId = it.getString("groupId", "")
            fromHalfScreen = it.getBoolean("fromHalfScreen", false)
            val contractStr = it.getString("contractStr", "")
            Log.d("SwapFragment", "groupId:$groupId, contractStr:$contractStr")
            if (contractStr.isNotEmpty()) {
                //token0,address,chain|token1,address,chain|token2,address,chain|token3,address,chain
                val map = contractStr.split("|").mapNotNull {
                    val split = it.split(",")
                    // Entries with two or three comma parts are kept and any others are dropped;
                    // the symbol is trimmed, while the address and chain are also lowercased, and
                    // a missing chain becomes "bsc". Example: "USDT, 0xAbC|BNB,0xdef,ETH" gives
                    // ("USDT","0xabc","bsc") and ("BNB","0xdef","eth").
                    if (split.size == 2 || split.size == 3) {
                        val key = split[0].trim()
                        val value = split[1].trim().lowercase()
                        val chain = (split.getOrNull(2) ?: "bsc").trim().lowercase()
                        Triple(key, value, chain)
                    } else {
                        null
                    }
                }
                // Only called when a non-empty contract string was passed; otherwise the presenter
                // keeps whatever group id and map it already had.
                mPresenter.setGroupIdAndContractMap(groupId, map)
            }
        }

        //单独处理申请，安全审计，意见反馈
        if (WalletInitUtils.mPlatformInfo == PlatformInfo.BTOK) {
            binding.applyOpen.isVisible = true
            if (!fromHalfScreen) {
                // Pushes the container down 84dp to make room for the apply entry, but only on the
                // full-screen layout.
                val params = binding.container.layoutParams as FrameLayout.LayoutParams
                params.topMargin = dp2px(84)
                binding.container.layoutParams = params
            }
        }

        // Runs after the platform check, so the half-screen mode hides the apply entry even when
        // that check just made it visible.
        if (fromHalfScreen) {
            binding.applyOpen.isVisible = false
            binding.security.isVisible = false
            binding.feedback.isVisible = false
        }

        binding.apply {
            // Only the top field takes input; the bottom field stays disabled because it shows the
            // presenter's computed output from setToCoinAmount.
            topView.exchangeAmountEt.let {
                it.isFocusable = true
                it.isFocusableInTouchMode = true
            }
            bottomView.exchangeAmountEt.isEnabled = false
            editList.add(topView.exchangeAmountEt)
            topView.exchangeAmountEt.clearFocus()
            safeKeyboard = SafeKeyboard(
                context,
                keyboardViewPlaceHolder,
                editList,
                topView.exchangeAmountEt,
                false,
                false,
                false,
                false,
                true
            )

            // Hides the system IME so that the SafeKeyboard is the only keyboard for the amount
            // field.
            CommonUtils.hideSystemKeyBoard(topView.exchangeAmountEt)
            bottomView.topTitleTv.setOnClick {
                hintDialog.show()
            }
            bottomView.switchCover.setOnClick {
                // When smart fees are paused on this chain, the switch is not toggled; the
                // FEE_RECOVER notice appears and its callback redraws the layout with the stored
                // manual slippage.
                val chainId = ChainManager.getCurrentChain().chainId
                if (ChainManager.isCurrentChainImpactPaused(chainId)){
                    SmartSlippageNoticeDialog(ctx, NoticeType.FEE_RECOVER){
                        val address = WalletAccountManager.getCurrentWallet()?.address ?: ""
                        resetSmartSlippageLay(SPUtils.get(address + "TAG_SLIPPAGE", "1").toString())
                    }.show()
                    return@setOnClick
                }
                //更新Ui同时，记录当前用户是否为智能费率开启
                val currentEnable = bottomView.paySwitch.isChecked
                // The switch flag is keyed by account id, while the manual slippage is keyed by
                // wallet address. Turning the switch on clears the failure flag and fetches smart
                // data; turning it off shows the stored manual rate.
                SPUtils.put(OpenApiProvider.getAccountId() + "SMART_SLIPPAGE_ENABLE", !currentEnable)
                bottomView.paySwitch.isChecked = !currentEnable
                if (!currentEnable) {
                    isFailedBySmartSlippage = false
                    fetchSmartSlippageInfo()
                } else {
                    val address = WalletAccountManager.getCurrentWallet()?.address ?: ""
                    resetSmartSlippageLay(SPUtils.get(address + "TAG_SLIPPAGE", "1").toString())
                }
            }

            //当链有切换的时候，刷新页面
            FlowEventBus.observe<SwapProviderManager.InitEvent>(this@SwapFragment, Lifecycle.State.CREATED) {
                // Re-runs initData when the provider manager posts its init event, which resets
                // the button and reloads balances for the current chain.
                initData()
            }
            FlowEventBus.observe<WalletChangeNetReBuildEvent>(this@SwapFragment, Lifecycle.State.CREATED) {
                // A network rebuild event runs the full changeChain sequence, including the
                // pending to-coin selection.
                changeChain()
            }
        }

    }

    /**
     * The order matters: updateFeeRateContent reads paySwitch.isChecked, and
     * checkIsCurrentUserSwitchEnable sets it just before.
     */
    private fun resetSmartSlippageLay(slippage: String) {
        checkImpactEnable()
        checkIsCurrentUserSwitchEnable()
        updateFeeRateContent(slippage)
    }

    /**
     * 重置链数据
     */
    private fun changeChain() {
        // Clears the presenter and the failure flag, then shows the placeholder rate and reloads
        // data. After that it selects the address saved by showChangeChainTipDialog, which is used
        // once and then cleared, or auto-clicks the first quick-pick coin.
        binding.tvTitle?.text = ChainManager.getCurrentChain().chainFullName
        mPresenter.resetAll()
        isFailedBySmartSlippage = false
        //立马更新；读取当前链是否为智能费率启动状态
        resetSmartSlippageLay(noFeeRate)
        initData()
        clickToCoinAddress?.also {
            mPresenter.getToCoinInfo(it)
            clickToCoinAddress = null
        } ?: clickFirstToCoin()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Runs on every data reload, so the button is reset to Default first and a stale status
        // from the previous chain cannot stay.
        setSwapButtonStatus(SwapButtonStatus.Default)
        val chain = ChainManager.getCurrentChain()
        // A null swapEnable counts as disabled. The swap widgets then become INVISIBLE and keep
        // their space, the swap tip shows, and the presenter is reset instead of asked for
        // balances.
        val enableSwap = chain.swapEnable == true
        val visibility = if (enableSwap) View.VISIBLE else View.INVISIBLE
        binding.apply {
            swapTip.isVisible = !enableSwap
            tvTitle.text = chain.chainFullName
            ImageLoader.loadImageFileCircleAndBorder(
                ctx,
                chain.chainIcon ?: "",
                chainIconIm,
                ScreenUtils.dip2px(0.5f),
                ctx.resources.getColor(R.color.white_alpha0a),
                R.drawable.svg_default_coin_icon
            )
            topView.apply {
                // Max stays hidden here; setFromCoinInfo shows it once a non-main from-coin is
                // loaded.
                amountMaxTv.isVisible = false
                balanceTv.visibility = visibility
                balanceTitleTv.visibility = visibility
                coinIconIm.visibility = visibility
                coinNameTv.visibility = visibility
                exchangeAmountEt.visibility = visibility
                coinNameArrow.visibility = visibility
            }
            bottomView.apply {
                balanceTv.visibility = visibility
                balanceTitleTv.visibility = visibility
                coinIconIm.visibility = visibility
                coinNameTv.visibility = visibility
                exchangeAmountEt.visibility = visibility
                coinNameArrow.visibility = visibility
            }
        }
        if (enableSwap) {
            mPresenter.getBalanceCoin()
        } else {
            mPresenter.resetAll()
        }
    }

    /**
     * 初始化页面交互
     */
    private fun initListener() {
        binding.apply {
            // Chain switching from the dialog goes through changeChain, the same path as a rebuild
            // event.
            switchChainLayout.setOnClick { WalletChangeNetDialog(ctx).apply { setCallBack { changeChain() } }.show() }
            // Shared by the icon, name and arrow of the top panel; the string chosen in
            // CoinSearchDialog is passed straight to the presenter.
            val showSelectCoinFrom = { _: View ->
                selectCoin {
                    mPresenter.getFromCoinInfo(it)
                }
            }
            topView.coinIconIm.setOnClick { showSelectCoinFrom(it) }
            topView.coinNameTv.setOnClick { showSelectCoinFrom(it) }
            topView.coinNameArrow.setOnClick { showSelectCoinFrom(it) }
            val showSelectCoinTo = { _: View ->
                selectCoin {
                    mPresenter.getToCoinInfo(it)
                }
            }
            bottomView.coinIconIm.setOnClick { showSelectCoinTo(it) }
            bottomView.coinNameTv.setOnClick { showSelectCoinTo(it) }
            bottomView.coinNameArrow.setOnClick { showSelectCoinTo(it) }
            changeIm.setOnClick { mPresenter.exchangeCoin() }
            submitBtn.setOnClick {
                // With no status tag the click does nothing. If the presenter reports any notice
                // type other than FEE_NORMAL, the action runs only from that notice's confirm
                // callback.
                val tag = it.getTag(R.id.submitBtn) ?: return@setOnClick
                val status = mPresenter.doubleCheckSwapOrApproveType()
                if (status != NoticeType.FEE_NORMAL) {
                    SmartSlippageNoticeDialog(ctx, status) {
                        startApproveOrSwap(tag)
                    }.show()
                } else {
                    startApproveOrSwap(tag)
                }
            }
            //在这里进行一次过滤
            topView.exchangeAmountEt.filters = arrayOf(SwapInputFilter(topView.exchangeAmountEt, 6, 15))
            // Each keystroke restarts the 1000 ms debounce, so a quote is requested only after
            // typing pauses; the flow runs in lifecycleScope and ends with the fragment.
            topView.exchangeAmountEt.textChangeFlow().debounce(1000).onEach {
                mPresenter.changeAmountIn(it.toString())
            }.launchIn(this@SwapFragment.lifecycleScope)
            topView.amountMaxTv.setOnClickListener {
                // Focus is cleared before the presenter fills in the maximum amount.
                binding.topView.exchangeAmountEt.clearFocus()
                mPresenter.getMaxAmount()
            }
            applyOpen.setOnClick {
                // All three links do nothing when the swap config is null; feedback picks the
                // Chinese or the English URL from the app's language setting.
                WalletKoin.getSwapConfig()?.let {
                    OpenApiProvider.openChatActivity(it.apply)
                }
            }
            security.setOnClick {
                WalletKoin.getSwapConfig()?.let {
                    OpenApiProvider.openBrowser(it.url)
                }
            }
            feedback.setOnClick {
                WalletKoin.getSwapConfig()?.let {
                    val url = if (WalletInitUtils.isChineseEnv) {
                        it.feedback.zh
                    } else {
                        it.feedback.en
                    }
                    OpenApiProvider.openBrowser(url)
                }

            }
            //设置滑点按钮
            bottomView.slippageCover.setOnClick {
                showSlippageDialog()
            }
            bottomView.hintCover.setOnClick {
                // The hint dialog is informational; its callback is empty.
                WalletSmartSlippageHintDialog(ctx) {

                }.show()
            }

            val time = Int.MAX_VALUE
            TimeUtil.countDownCoroutine(
                time,
                5,
                this@SwapFragment.lifecycleScope,
                {
                    // On each tick, balance is refreshed and a non-empty amount is quoted again,
                    // but only while the fragment is RESUMED and its window has focus.
                    if (this@SwapFragment.lifecycle.currentState == Lifecycle.State.RESUMED && canCountDownTimer) {
                        mPresenter.refreshBalance()
                        binding.topView?.exchangeAmountEt?.text.toString().takeIf {
                            it.isNotEmpty()
                        }?.also {
                            mPresenter.changeAmountIn(it)
                        }
                    }
                }
            )
        }
    }

    /**
     * 处理不同的swap状态
     */
    private fun startApproveOrSwap(status: Any?) {
        // Receives the submit button's tag: Authorized starts the approval, Swap asks the
        // presenter to confirm parameters, and any other status or null does nothing.
        when (status) {
            is SwapButtonStatus.Authorized -> {
                mPresenter.handleApprove()
            }

            is SwapButtonStatus.Swap -> {
                mPresenter.confirmSwapParams()
            }

            else -> {

            }
        }
    }

    private fun showSlippageDialog() {
        // Reads this wallet's saved slippage (default "1"). Choosing a manual rate marks smart
        // slippage as failed, so the switch shows unchecked, and it saves the new rate for this
        // wallet.
        val address = WalletAccountManager.getCurrentWallet()?.address ?: ""
        val s = SPUtils.get(address + "TAG_SLIPPAGE", "1") as String
        slippageSetDialog.onResult(s) {
            isFailedBySmartSlippage = true
            checkIsCurrentUserSwitchEnable()
            updateFeeRateContent(it)
            SPUtils.put(address + "TAG_SLIPPAGE", it)
        }
        slippageSetDialog.show()
    }

    /**
     * 窗口失去焦点时暂停倒计时刷新
     */
    private var canCountDownTimer: Boolean = true
    /**
     * Regaining focus refreshes the balance at once instead of waiting for the next timer tick.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        canCountDownTimer = hasFocus
        if (hasFocus) {
            mPresenter.refreshBalance()
        }
    }

    /**
     * Placeholder rate; updateFeeRateContent matches it, shows it in grey and sends an empty fee
     * to the presenter.
     */
    private val noFeeRate = "~ "

    /**
     * Each triple is (symbol, address, chain name). A tapped chip is ignored if its symbol is
     * already the to-coin; the first triple with that symbol is used, and a different chain asks
     * to switch chains before loading.
     */
    override fun setToCoinsView(list: List<Triple<String, String, String>>) {
        val onClickListener = View.OnClickListener {
            val symbol = it.getTag(R.id.toSelectCoinLin).toString()
            if (binding.bottomView?.coinNameTv?.text == symbol) {
                return@OnClickListener
            }
            val triple = list.find {
                it.first == symbol
            } ?: return@OnClickListener
            val address = triple.second
            val chainName = triple.third
            if (chainName != ChainManager.getCurrentChain().chainName) {
                showChangeChainTipDialog(chainName, address)
            } else {
                mPresenter.getToCoinInfo(address)
            }
        }
        // Old chips are removed first, so calling this again replaces the quick-pick row instead
        // of adding to it.
        binding.bottomView?.toSelectCoinLin?.removeAllViews()
        list.mapNotNull {
            newCoinView(it.first).also { it1 ->
                it1.setTag(R.id.toSelectCoinLin, it.first)
            }
        }.forEach {
            it.setOnClick(onClickListener = onClickListener)
            binding.bottomView?.toSelectCoinLin?.addView(it)
        }
        firstToCoinChainName = list.firstOrNull()?.third

        //默认选中ToCoin第一个子view，当链和第一个的coin和链的名字相同的时候
        clickFirstToCoin()
    }

    private fun clickFirstToCoin() {
        // post runs the click after the current UI message, when the chips just added are in the
        // row; with no matching chain, nothing is pre-selected.
        if (ChainManager.getCurrentChain().chainName == firstToCoinChainName) {
            binding.bottomView?.toSelectCoinLin?.post {
                binding.bottomView?.toSelectCoinLin?.getChildAt(0)?.callOnClick()
            }
        }
    }

    private fun showChangeChainTipDialog(chainName: String, address: String) {
        WalletCommonDialog(
            ctx, ResourceUtil.getString(
                R.string.swap_chang_chain_tip, chainName
            )
        ) {
            // On confirm, the address is kept for changeChain to select after ChainManager
            // switches; cancelling leaves the chain and the selection as they were.
            if (it) {
                clickToCoinAddress = address
                ChainManager.changeChain(chainName)
                changeChain()
            }
        }.show()
    }

    private fun selectCoin(result: (String) -> Unit) {
        CoinSearchDialog(ctx) {
            result(it)
        }.show()
    }

    /**
     * Builds a 30dp-high chip with 8dp side padding and a 5dp right margin. setPadding inside the
     * LayoutParams block applies to the TextView, since MarginLayoutParams has no setPadding.
     */
    private fun newCoinView(symbol: String): TextView {
        val textView = TextView(ctx)
        textView.apply {
            text = symbol
            setTextColor(ContextCompat.getColor(ctx, R.color.b))
            gravity = Gravity.CENTER
            background =
                ContextCompat.getDrawable(ctx, R.drawable.bg_swap_to_coin)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtils.dip2px(30f)
            ).apply {
                setPadding(ScreenUtils.dip2px(8f), 0, ScreenUtils.dip2px(8f), 0)
                setMargins(0, 0, ScreenUtils.dip2px(5f), 0)
            }
        }
        return textView
    }

    override fun setFromCoinInfo(
        symbol: String,
        balance: String,
        iconPath: String?,
        isMainCoin: Boolean
    ) {
        //如果有币种，没余额，才显示
        binding.topView?.apply {
            coinNameTv.text = symbol
            balanceTv.text = balance
            if (symbol.isNotEmpty() && balance.isEmpty()) {
                balanceProgressBar.visibility = View.VISIBLE
            } else {
                balanceProgressBar.visibility = View.GONE
            }
            // Max is offered only for non-main coins.
            amountMaxTv.isVisible = !isMainCoin
            ImageLoader.loadImageFileCircleAndBorder(
                ctx,
                iconPath,
                coinIconIm,
                ScreenUtils.dip2px(0.5f),
                ctx.resources.getColor(R.color.white_alpha0a),
                R.drawable.svg_default_coin_icon
            )
        }
    }

    override fun setToCoinInfo(symbol: String, balance: String, iconPath: String?) {
        binding.bottomView?.apply {
            coinNameTv.text = symbol
            balanceTv.text = balance
            if (symbol.isNotEmpty() && balance.isEmpty()) {
                balanceProgressBar.visibility = View.VISIBLE
            } else {
                balanceProgressBar.visibility = View.GONE
            }
            ImageLoader.loadImageFileCircleAndBorder(
                ctx,
                iconPath,
                coinIconIm,
                ScreenUtils.dip2px(0.5f),
                ctx.resources.getColor(R.color.white_alpha0a),
                R.drawable.svg_default_coin_icon
            )
        }
    }

    override fun setToCoinAmount(amount: String) {
        // Assigns the text straight to the disabled output field; the presenter provides the
        // formatted amount.
        binding.bottomView?.exchangeAmountEt?.text = amount
    }

    override fun setFromCoinAmount(amount: String) {
        // Errors from setText are caught and logged, so a failed update leaves the field unchanged
        // without throwing.
        runCatching {
            binding.topView.exchangeAmountEt.setText(amount)
        }.onFailure {
            it.printStackTrace()
        }
    }


    override fun setSwapButtonStatus(status: SwapButtonStatus) {
        binding.apply {
            // The tag written here is what the submit click handler reads, so the click always
            // acts on the last status shown.
            submitBtn.setTag(R.id.submitBtn, status)
            submitBtn.isEnabled = status.isEnable()
            submitBtn.isClickable = status.isClickAble()
            progressBar.visibility = status.getProgressBarVisibility()
            when (status) {
                SwapButtonStatus.InsufficientBalance -> {
                    buttonTextTv.text = getString(R.string.str_btok_wallet_not_enough_money)
                }

                SwapButtonStatus.Authorizing -> {
                    buttonTextTv.text = getString(R.string.str_btok_wallet_address_approveing)
                }

                SwapButtonStatus.Swap -> {
                    buttonTextTv.text = getString(R.string.str_btok_wallet_exchange_now)
                }

                SwapButtonStatus.Authorized -> {
                    buttonTextTv.text = getString(R.string.str_btok_wallet_address_approve)
                }

                SwapButtonStatus.Submitting -> {
                    buttonTextTv.text = getString(R.string.str_btok_wallet_exchange_submit)
                }

                SwapButtonStatus.UpdatingPrice -> {
                    buttonTextTv.text = getString(R.string.str_btok_wallet_price_update)
                }

                else -> {
                    // Statuses not listed, such as Default, show the same label as Swap; whether
                    // the button responds depends on isEnable and isClickAble.
                    buttonTextTv.text = getString(R.string.str_btok_wallet_exchange_now)
                }
            }
        }
    }

    override fun showErrorToast(s: String) {
        // Uses the wrapper activity when there is one, else the fragment context.
        CustomToast.with(OpenApiProvider.getWrapperActivity() ?: ctx)
            .setMessage(s).toastError()
    }

    override fun openApproveConfirmDialog(
        builder: Ethereum.SigningInput.Builder,
        recordDb: TradeRecordDb,
        symbol: String,
        estimateApproveCount: BigInteger,
        gasPrice: BigInteger
    ) {
        val dialog = WalletTradeApproveDialog(ctx)
        dialog.setCallBack { maxPrice, maxCount, maxFee ->
            Log.d(
                "openApproveConfirmDialog",
                "callBack maxPrice is $maxPrice maxCount is $maxCount maxFee is $maxFee"
            )
            // The main-coin balance is checked against the chosen fee with a zero amount; if it is
            // too low, the dialog closes, a toast shows and no signing starts.
            if (!mPresenter.checkMainCoinBalance(BigInteger.ZERO, maxFee)) {
                dialog.dismiss()
                showErrorToast(getString(R.string.str_btok_wallet_no_enough_gas))
                return@setCallBack
            }
            // The user's chosen gas price and limit go into the signing builder as byte strings
            // before the password dialog signs it.
            builder.gasPrice = StringUtil.toByteString(maxPrice)
            builder.gasLimit = StringUtil.toByteString(maxCount)
            UiTarget.openPassDialogForTrade(ctx, builder, ApproveConfirmCallback(dialog, this, recordDb))
        }
        // Each dismissal, including after signing or a gas failure, asks the presenter to refresh
        // the button status.
        dialog.setOnDismissListener {
            mPresenter.refreshSwapButtonStatus()
        }
        // Gas symbol and decimals come from the record's main coin. The fee string is read as wei;
        // for example "21000000000000" with 18 decimals becomes 0.000021 before formatting, and a
        // null fee shows only the symbol.
        val target = recordDb.mainCoin.target as CoinDB
        dialog.setApproveEstimate(
            estimateApproveCount,
            gasPrice,
            target.symbol,
            target.decimals
        )
        dialog.show()
        dialog.setData(
            symbol,
            recordDb.fromAddress ?: "",
            recordDb.toAddress ?: "",
            "${recordDb.fee?.let {
                weiToEther(
                    BigInteger(
                        it
                    ), target.decimals
                )?.toStringFormat()
            } ?: ""} ${target.symbol}"
        )
    }

    /**
     * Both results close the loading dialog and refresh the balance and button; only the toast
     * differs.
     */
    override fun setApproveResult(result: Boolean) {
        closeLoadingDialog()
        mPresenter.refreshBalance()
        val context = (OpenApiProvider.getWrapperActivity() ?: ctx)
        if (result) {
            mPresenter.refreshSwapButtonStatus()
            CustomToast.with(context)
                .setMessage(getString(R.string.str_btok_wallet_approve_success)).toastSuccess()
        } else {
            mPresenter.refreshSwapButtonStatus()
            CustomToast.with(context)
                .setMessage(getString(R.string.str_btok_wallet_approve_failed)).toastError()
        }
    }

    override fun openSwapConfirmDialog(
        walletAddress: String,
        from: UserCoinDb,
        to: UserCoinDb,
        main: UserCoinDb,
        amount: BigInteger,
        estimateFeeRecommend: BigInteger,
        estimateFeeFast: BigInteger,
        estimateGasPrice: BigInteger,
        estimateGasCount: BigInteger,
        abiEncoder: String,
        aggregator: String,
        weiValue: BigInteger?
    ) {
        // The amount uses the from-coin's decimals, while gas is shown in the main coin; for
        // example 1500000 with 6 decimals gives 1.5 before formatting.
        val target = from.coin.target as CoinDB
        val toTarget = main.coin.target as CoinDB

        val amountStr =
            "${weiToEther(amount, target.decimals).toStringFormat()} ${target.symbol}"

        // Declared before being assigned so that the confirm lambda can dismiss the dialog that
        // owns it.
        var dialog: WalletTradeInfoDialog? = null
        dialog = WalletTradeInfoDialog(
            ctx,
            amountStr,
            walletAddress,
            aggregator,
            toTarget.symbol,
            toTarget.decimals,
            estimateGasPrice,
            estimateGasCount,
            false
        ) { maxPrice, maxCount, maxFee ->
            Log.d(
                "SwapFragment",
                "openSwapConfirmDialog callBack priceMax is $maxPrice maxCount is $maxCount maxFee is $maxFee"
            )
            // The user's max price, count and fee replace the estimates; the dismissal that
            // follows triggers refreshSwapButtonStatus.
            mPresenter.handleSwap(
                from,
                to,
                main,
                amount,
                maxPrice,
                maxCount,
                maxFee,
                abiEncoder,
                aggregator,
                weiValue
            )

            dialog?.dismiss()
        }
        dialog.setOnDismissListener {
            mPresenter.refreshSwapButtonStatus()
        }
        dialog.show()
    }

    override fun openPassDialogForSwap(
        builder: Ethereum.SigningInput.Builder,
        recordDb: TradeRecordDb,
        toCoin: UserCoinDb
    ) {
        UiTarget.openPassDialogForTrade(ctx, builder) {
            // Only a ByteArray result moves on to broadcasting; the loading dialog shown here is
            // closed in setSwapResult.
            if (it !is ByteArray) return@openPassDialogForTrade
            mPresenter.realSwap(it, recordDb, toCoin)
            showLoadingDialog()
        }
    }

    override fun setSwapResult(tradHas: String?, toCoin: UserCoinDb) {
        closeLoadingDialog()
        val context = OpenApiProvider.getWrapperActivity() ?: ctx
        // A null hash is a failure. A hash starting with "0x" opens the success dialog with an
        // option to save the to-coin, and any other non-null value skips that dialog. In both
        // non-null cases the balance is refreshed and the amount cleared.
        if (tradHas == null) {
            CustomToast.with(context).setMessage(getString(R.string.str_btok_wallet_exchange_failed))
                .toastError()
            mPresenter.refreshSwapButtonStatus()
            return
        }
        if (tradHas.startsWith("0x")) {
            mPresenter.refreshSwapButtonStatus()
            WalletTradeSuccessDialog(ctx,
                (toCoin.coin.target as CoinDB).symbol,
                {
                    tradHas
                },
                {
                    mPresenter.saveCoin(toCoin)
                    CustomToast.with(context)
                        .setMessage(getString(R.string.str_btok_wallet_add_address_success))
                        .toastSuccess()
                }).show()
        }
        mPresenter.refreshBalance()
        mPresenter.cleanAmount()
        mPresenter.refreshSwapButtonStatus()
    }

    override fun showNotPathDialog() {
        // Shows a hint that no swap path exists; the dialog's callback is empty.
        WalletCommonHintDialog(ctx, ResourceUtil.getString(R.string.swap_not_path_tip)) {
        }.show()
    }

    override fun fromCoinOrToCoinChanged() {
        // Runs whenever the presenter changes either coin, so the fee rate and smart data follow
        // the current pair.
        checkFromAndToCoinInfo()
    }

    private fun fetchSmartSlippageInfo() {
        val isEnable = checkImpactEnable()
        // Falls back to this wallet's manual slippage when the chain lacks smart fees, when the
        // switch is off or paused, or when smart slippage already failed.
        if (!isEnable || !checkIsCurrentUserSwitchEnable() || isFailedBySmartSlippage) {
            Log.d(javaClass.simpleName, "fetchSmartSlippageInfo but can not fetch")
            val address = WalletAccountManager.getCurrentWallet()?.address ?: ""
            updateFeeRateContent(SPUtils.get(address + "TAG_SLIPPAGE", "1").toString())
            return
        }
        // Both coin names must be set; otherwise it returns and leaves the rate display as it is.
        val fromCoin = binding.topView?.coinNameTv?.text ?: ""
        val toCoin = binding.bottomView?.coinNameTv?.text ?: ""
        if (fromCoin.isEmpty() || toCoin.isEmpty()) {
            Log.d(
                javaClass.simpleName,
                "fetchSmartSlippageInfo more than one coin is empty"
            )
            return
        }
        //这里进入加载态
        mPresenter.updateCurrentFee("")
        binding.bottomView.difFeeTv.isInvisible = true
        binding.bottomView.feeProgressBar.isVisible = true
        mPresenter.startGetSwapImpactInfo { t, code ->
            binding.bottomView.feeProgressBar.isVisible = false
            // The elvis operators bind tighter than &&, so success needs code 0 and both token tax
            // ok flags true; a null entity or flag counts as failure.
            val isOk =
                code == 0 && t?.tokenTax?.token0?.ok ?: false && t?.tokenTax?.token1?.ok ?: false
            if (isOk) {
                // generateNoticeContent also updates the displayed rate through
                // updateFeeRateContent, so success shows both the notice and the combined rate.
                binding.slippageNotice.text =
                    Html.fromHtml(generateNoticeContent(t))
                binding.bottomView.difFeeTv.isVisible = true
                binding.slippageNotice.isVisible = true
            } else {
                // On failure the switch is unchecked and the manual rate is shown. The FEE_FAILED
                // dialog's callback shows the rate it returns, but that rate is not saved.
                isFailedBySmartSlippage = true
                checkIsCurrentUserSwitchEnable()

                val address = WalletAccountManager.getCurrentWallet()?.address ?: ""
                val tag = SPUtils.get(address + "TAG_SLIPPAGE", "1").toString()
                updateFeeRateContent(tag)
                SmartSlippageNoticeDialog(ctx, NoticeType.FEE_FAILED) {
                    isFailedBySmartSlippage = true
                    checkIsCurrentUserSwitchEnable()
                    updateFeeRateContent(it)
                }.show()
            }
        }
    }


    private fun checkImpactEnable(): Boolean {
        // Shows the smart switch and the smart title when the chain supports impact data.
        // Otherwise it hides the switch and tint, uses the standard title, disables both covers
        // and hides the notice while keeping its space. Returns the support flag.
        val isEnable = ChainManager.isCurrentChainImpactEnable(ChainManager.getCurrentChain().chainId)
        Log.d(javaClass.simpleName, "checkImpactEnable isImpactEnable is ${isEnable}")
        if (isEnable) {
            binding?.bottomView?.apply {
                paySwitch.isVisible = true
                defFeeTitle?.text = ctx.getString(R.string.fragment_exchange_smart)
                switchCover.isEnabled = true
                hintCover.isEnabled = true
            }
            binding?.slippageNotice?.isVisible = true
        } else {
            binding?.bottomView?.apply {
                paySwitch.isVisible = false
                defFeeTitle?.text = ctx.getString(R.string.fragment_exchange_05)
                smartTint?.isVisible = false
                switchCover.isEnabled = false
                hintCover.isEnabled = false
            }
            binding?.slippageNotice?.isInvisible = true
        }
        return isEnable

    }

    private fun checkIsCurrentUserSwitchEnable(): Boolean {
        // The per-account flag defaults to true. The result is true when that flag is on and the
        // chain is not paused, and it ignores isFailedBySmartSlippage. The switch is checked only
        // if that flag is also false, and the title and notice reset only when the flag is off or
        // the chain is paused.
        val isSwitchEnable = SPUtils.get(OpenApiProvider.getAccountId() + "SMART_SLIPPAGE_ENABLE", true) as Boolean
        Log.d(javaClass.simpleName, "checkIsCurrentUserSwitchEnable isSwitchEnable is $isSwitchEnable")
        val isPause = ChainManager.isCurrentChainImpactPaused(ChainManager.getCurrentChain().chainId)
        val isEnable = isSwitchEnable && !isPause
        binding?.bottomView?.paySwitch?.isChecked = isEnable && !isFailedBySmartSlippage
        if (!isSwitchEnable || isPause) {
            binding.bottomView?.defFeeTitle?.text = ctx.getString(R.string.fragment_exchange_05)
            binding?.slippageNotice?.text = ""
            binding?.slippageNotice?.isInvisible = true
        }
        return isEnable
    }

    private fun updateFeeRateContent(rate: String) {
        // Example: rate "0.5" with both coins set shows "0.5%" and sends "0.5" to the presenter.
        // With the placeholder or a missing coin, it shows "~ " in grey, hides the notice and
        // sends "".
        val fromCoin = binding.topView?.coinNameTv?.text ?: ""
        val toCoin = binding.bottomView?.coinNameTv?.text ?: ""
        //代表至少有一个为空
        val needSetZero = fromCoin.isEmpty() || toCoin.isEmpty()
        var needSetRate = rate
        binding.bottomView.feeProgressBar.isVisible = false
        binding.bottomView?.difFeeTv?.apply {
            text = "$needSetRate%"
            isVisible = true
            if (needSetRate == noFeeRate || needSetZero) {
                needSetRate = ""
                text = noFeeRate
                setTextColor(context.resources.getColor(R.color.e))
                binding.slippageNotice.isInvisible = true
            } else {
                setTextColor(context.resources.getColor(R.color.h))
                // When the switch is unchecked and a real rate is shown, the manual-rate notice
                // replaces any smart notice.
                val enable = binding.bottomView?.paySwitch?.isChecked ?: false
                if (!enable) {
                    binding.slippageNotice.isVisible = true
                    binding.slippageNotice.text =
                        Html.fromHtml(ctx.getString(R.string.wallet_smart_notice2))
                }
            }
            mPresenter.updateCurrentFee(needSetRate)
            // Re-quotes a non-empty amount so the new fee takes effect at once; every caller of
            // this method triggers that quote.
            binding?.topView?.exchangeAmountEt?.text.toString().takeIf {
                it.isNotEmpty()
            }?.also {
                mPresenter.changeAmountIn(it)
            }
        }
    }

    private fun checkFromAndToCoinInfo() {
        // An empty side resets the rate to the placeholder; a full pair starts the smart-slippage
        // fetch.
        if (mPresenter.isFromCoinOrToCoinEmpty()) {
            updateFeeRateContent(noFeeRate)
        } else {
            fetchSmartSlippageInfo()
        }
    }

    private fun generateNoticeContent(bean: ImpactDataEntity?): String {
        // Any exception, such as a non-numeric tax or impact, is logged and gives an empty notice.
        // Null token data or an empty coin name also gives "".
        return try {
            val token0 = bean?.tokenTax?.token0
            val token1 = bean?.tokenTax?.token1
            val impact = bean?.impact ?: "0"
            val impactRate = BigDecimal(impact)
            if (token0 != null && token1 != null) {
                if (binding?.topView?.coinNameTv?.text.isNullOrEmpty()) {
                    return ""
                }
                if (binding?.bottomView?.coinNameTv?.text.isNullOrEmpty()) {
                    return ""
                }
                val percentNum: BigDecimal = BigDecimal(100.0)
                val percent: BigDecimal = BigDecimal(100 * 100.0)
                val zero = BigDecimal(0.0)
                // Taxes are multiplied by 100 to display, and impact is divided by 100. The total
                // is ((sell + buy) × 10000 + impact) / 100; for example sell 0.05, buy 0 and
                // impact 50 give (500 + 50) / 100 = 5.5.
                val sellRate = BigDecimal(token0.sellTax)
                val buyRate = BigDecimal(token1.buyTax)
                Log.d(
                    javaClass.simpleName,
                    "sellRate is $sellRate and buyRate is $buyRate and impact is $impactRate and sellRate is $sellRate and buyRate is $buyRate"
                )
                //总权重，就是向用户报告的滑点
                updateFeeRateContent(
                    ((sellRate.add(buyRate)).times(percent).plus(
                        impactRate
                    )).divide(percentNum).stripTrailingZeros().toDouble().toString()
                )
                // The branch depends on which taxes are zero: none uses only impact/100, only buy
                // names the to-coin, only sell names the from-coin, and both use the two-coin
                // text. In the example above, it shows the from-coin with "5.0%" and "5.5%".
                if ((sellRate.add(buyRate)).compareTo(zero) == 0) {
                    ctx.getString(
                        R.string.wallet_smart_notice5,
                        (impactRate.divide(percentNum).stripTrailingZeros()
                            .toDouble()).toString() + "%"
                    )
                } else if (sellRate.compareTo(zero) == 0) {
                    ctx.getString(
                        R.string.wallet_smart_notice,
                        binding?.bottomView?.coinNameTv?.text ?: "",
                        (buyRate.times(percentNum).stripTrailingZeros()
                            .toDouble()).toString() + "%",
                        ((buyRate.times(percent).plus(impactRate)).divide(percentNum).stripTrailingZeros()
                            .toDouble()).toString() + "%")
                } else if (buyRate.compareTo(zero) == 0) {
                    ctx.getString(
                        R.string.wallet_smart_notice,
                        binding?.topView?.coinNameTv?.text ?: "",
                        (sellRate.times(percentNum).stripTrailingZeros()
                            .toDouble()).toString() + "%",
                        ((sellRate.times(percent).plus(impactRate)).divide(percentNum).stripTrailingZeros()
                            .toDouble()).toString() + "%")
                } else {
                    ctx.getString(
                        R.string.wallet_smart_notice1,
                        binding?.topView?.coinNameTv?.text ?: "",
                        (sellRate.times(percentNum).stripTrailingZeros()
                            .toDouble()).toString() + "%",
                        binding?.bottomView?.coinNameTv?.text ?: "",
                        (buyRate.times(percentNum).stripTrailingZeros()
                            .toDouble()).toString() + "%",
                        ((sellRate.add(buyRate)).times(percent).plus(
                            impactRate
                        )).divide(percentNum).stripTrailingZeros().toDouble().toString() + "%"
                    )
                }
            } else {
                ""
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Uses the fragment's display metrics; for example 84dp at density 2.0 gives 168 px, with any
     * fraction truncated by toInt.
     */
    private fun dp2px(dp: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    /**
     * When the tab becomes visible, the top amount field takes focus and the SafeKeyboard opens
     * for it.
     */
    override fun onTabVisibleChanged() {
        binding?.apply {
            topView.exchangeAmountEt.requestFocus()
            safeKeyboard?.showKeyboard(topView.exchangeAmountEt)
        }
    }

}

/*
 * Shows a bottom-sheet dialog for a DApp contract call: the wallet, network and target address,
 * the main-coin amount and the network fee. On confirm it asks for the password, signs, sends, and
 * reports the outcome through the result callback; closing or denying reports an empty string.
 * viewInit reads the current chain's main-coin records and starts two main-thread coroutines, one
 * for phishing detection and one that loads the signing builder and gas price. When that load
 * returns, the fee is shown and the balance check decides whether confirm is enabled. The fee
 * dialog writes the chosen gas values back into the shared builder, and dismiss cancels both
 * coroutines.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import t.wallet.twallet.R
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.databinding.DialogDappInteractionLayoutBinding
import t.wallet.twallet.enmus.PassInputType
import t.wallet.twallet.model.DAppDetectInfoBean
import t.wallet.twallet.model.DAppInteractDataBean
import t.wallet.twallet.presenter.DAppDetectPresenter
import t.wallet.twallet.presenter.DAppUtils
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.UserCoinRepository
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.repository.db.CoinDB
import t.wallet.twallet.repository.db.UserCoinDb
import t.wallet.twallet.util.ImageLoader
import t.wallet.twallet.util.ScreenUtils
import t.wallet.twallet.util.SmartGasUtils
import t.wallet.twallet.util.setOnClick
import t.wallet.twallet.widget.toast.CustomToast
import t.wallet.twalletcode.util.StringUtil
import t.wallet.twalletcode.util.toStringFormat
import t.wallet.twalletcode.util.weiToEther
import wallet.core.jni.proto.Ethereum

/**
 * result receives "" when the dialog is closed or denied, and otherwise whatever swapForReal
 * passes back after signing.
 */
class DappInteractionDialog(
    private val mContext: Context,
    private val dataBean: DAppInteractDataBean,
    private val result: (hash: String) -> Unit
) : BtokBaseDialog(mContext), DAppDetectPresenter.View {

    override fun dialogGravity() = Gravity.BOTTOM

    override fun viewPaddingDp() = 0

    /**
     * Set in onCreateView; methods that touch views return early while it is null.
     */
    private var binding: DialogDappInteractionLayoutBinding? = null

    private val coinRepository by lazy { KoinJavaComponent.getKoin().get<UserCoinRepository>() }
    /**
     * Base gas price from the signing-data load; null until that load calls back, so the fee
     * dialog and the recommend/fast rechecks do nothing before then.
     */
    private var mGasPrice: BigInteger? = null
    /**
     * Filled by the load callback and handed to the password dialog on confirm. Confirm is only
     * enabled from checkBalanceIsEnough, which first runs after this is set, so a confirmable
     * dialog always has a builder.
     */
    var builder: Ethereum.SigningInput.Builder? = null
    /**
     * Main-coin record of the current chain; together with mainCoinUserDb it is required for the
     * fee text and the balance check.
     */
    private var mainCoinDB: CoinDB? = null
    private var mainCoinUserDb: UserCoinDb? = null

    private val mPresenter by lazy { KoinJavaComponent.getKoin().get<DAppDetectPresenter>() }
    private val dappUtils by lazy { KoinJavaComponent.getKoin().get<DAppUtils>() }

    /**
     * Fee level the user picked, starting at recommended; the fee dialog receives it and replaces
     * it.
     */
    private var currentGasType = GasType.TYPE_RECOMMEND

    private var isPhishingSiteJob: Job? = null
    /**
     * Public so it can be cancelled from outside; startLoadData cancels any earlier run before
     * starting again.
     */
    var dappLoadJob: Job? = null

    override fun onCreateView(): View {
        binding = DialogDappInteractionLayoutBinding.inflate(layoutInflater)
        // Attaching here lets the phishing result reach onFetchIsPhishingSiteCallBack.
        mPresenter.attachView(this)
        return binding!!.root
    }

    override fun viewInit() {
        binding?.apply {
            ivClose.setOnClick {
                result("")
                dismiss()
            }
            buttonDeny.setOnClick {
                OpenApiProvider.reportWalletEvent(mContext, "Dapp_Execution", "Execution_Cancel" to true)
                result("")
                dismiss()
            }
            buttonConfirm.setOnClick {
                OpenApiProvider.reportWalletEvent(mContext, "Dapp_Execution", "Execution_Confirm" to true)
                // Unlike close and deny, confirming does not dismiss the dialog here: the password,
                // then the signed call is sent and its hash handed back.
                openSignatureDialog { signed -> dappUtils.swapForReal(signed) { result(it) } }
            }

            startDetectPhingWebSite()
            // Must run before the when block below, which reads mainCoinDB and mainCoinUserDb.
            getMainCoinInfo()
            startLoadData()
            updateCurrentWalletInfo()
            // Both stay disabled until the load callback runs: updateCurrentCoinInfo enables the
            // fee row and checkBalanceIsEnough enables confirm.
            buttonConfirm.isEnabled = false
            interactionGasFess.isEnabled = false
            // coinName feeds only the analytics event. Example: with amountIn 1500000000000000000
            // and 18 decimals, balance formats to about 1.5, giving "1.5 " plus the symbol. The "-
            // amount" text appears only when the user holds a record for the main coin.
            val coinName = when {
                !dataBean.isTransMainCoin -> {
                    interactionContent.text = "~"
                    "0"
                }
                mainCoinDB != null -> {
                    val balance = weiToEther(dataBean.amountIn, mainCoinDB!!.decimals).toStringFormat()
                    val coinName = "$balance ${mainCoinDB!!.symbol}"
                    mainCoinUserDb?.let {
                        interactionContent.text = "- $coinName"
                    }
                    coinName
                }
                else -> "0"
            }

            OpenApiProvider.reportWalletEvent(mContext, "MainNet_Token", "Token" to coinName)
            interactionGasFess.setOnClick { showMineFeeDialog() }
        }

    }

    private fun startLoadData() {
        dappLoadJob?.cancel()
        // isSuccess is not read; the builder and price are stored as delivered. Only exceptions
        // thrown directly by the call are caught here, and the dialog then stays with confirm
        // disabled.
        dappLoadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                Log.e("updateCurrentCoinInfo", "data is $dataBean")
                dappUtils.getSignatureDataByDApp(
                    dataBean.amountIn,
                    dataBean.amountGasLimit,
                    dataBean.aggregator,
                    dataBean.abiEncoder,
                    dataBean.isTransMainCoin
                ) { isSuccess, signingBuilder, gasPrice ->
                    Log.e("updateCurrentCoinInfo", "callBack")
                    mGasPrice = gasPrice
                    builder = signingBuilder
                    // Writes the max-rate gas into the builder first. updateCurrentCoinInfo then
                    // computes the same max-rate pair for the balance check, which writes it
                    // again.
                    updateGasPriceAndGasCount()
                    updateCurrentCoinInfo(gasPrice)
                }
            } catch (ext: Throwable) {
                Log.e("DappInteractionDialogTag", "error msg is ${ext.message}")
            }
        }
    }

    private fun startDetectPhingWebSite() {
        isPhishingSiteJob?.cancel()
        isPhishingSiteJob = CoroutineScope(Dispatchers.Main).launch {
            // Detection runs only when the chain has security enabled; otherwise the phishing
            // layout keeps its inflated visibility.
            if (ChainManager.getCurrentChain().securityEnable) {
                mPresenter.fetchIsPhishingSite(dataBean.dappUrl)
            }
        }
    }


    private fun updateGasPriceAndGasCount() {
        mGasPrice?.let {
            // The pair's first value is the gas price and its second the gas limit. Both go into
            // the builder as byte strings.
            val gasPriceAndCount = SmartGasUtils.getRecommendMaxRateGasPriceAndCount(it, dataBean.amountGasLimit)
            builder?.apply {
                gasPrice = StringUtil.toByteString(gasPriceAndCount.first)
                gasLimit = StringUtil.toByteString(gasPriceAndCount.second)
            }
        }
    }

    private fun getMainCoinInfo() {
        // Returns early and leaves both fields null when the chain has no main coin. The user coin
        // is then looked up by address, using "" when the address is null.
        mainCoinDB = ChainManager.getCurrentChain().mainCoin?.target ?: return
        mainCoinUserDb = coinRepository.getUserCoin(mainCoinDB?.address ?: "")
    }


    private fun updateCurrentWalletInfo() {
        binding?.apply {
            walletName.text = WalletAccountManager.getCurrentWallet()?.name ?: ""
            walletAddress.text = WalletAccountManager.getCurrentWallet()?.address ?: ""
            // A failure while loading the network name or icon is logged and also skips setting
            // the target address text.
            try {
                walletNetwork.text = ChainManager.getCurrentChain().chainFullName
                val bitmap = ChainManager.getCurrentChain().chainIcon ?: ""
                ImageLoader.loadImageFileCircleAndBorder(
                    mContext,
                    bitmap,
                    networkIcon,
                    ScreenUtils.dip2px(0.5f),
                    mContext.resources.getColor(R.color.white_alpha0a),
                    R.drawable.svg_default_coin_icon
                )
                toAddressTv.text = dataBean.aggregator
            } catch (e: Throwable) {
                Log.i("DappSignatureDialogTag", "networkIcon error msg ${e.message}")
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling here stops a late load or detection result from touching a dismissed dialog.
        dappLoadJob?.cancel()
        isPhishingSiteJob?.cancel()
    }

    private fun updateCurrentCoinInfo(gasPrice: BigInteger) {
        val binding = this.binding ?: return
        try {
            // The fee row is enabled even when the coin records are missing. In that case the fee
            // text is not filled in and confirm stays disabled.
            binding.interactionGasFess.isEnabled = true
            if (mainCoinUserDb == null || mainCoinDB == null) return
            // The displayed fee uses the recommended rate, price times count in wei converted by
            // decimals. The balance check below uses the max-rate pair, so affordability is judged
            // against the higher bound.
            val gasPriceAndCount = SmartGasUtils.getRecommendRateGasPriceAndCount(gasPrice, dataBean.amountGasLimit)
            val total = gasPriceAndCount.first.multiply(gasPriceAndCount.second)
            binding.interactionGasFess.text = "${weiToEther(total, mainCoinDB!!.decimals).toStringFormat()} ${mainCoinDB!!.symbol}"
            val maxRateGasPriceAndCount = SmartGasUtils.getRecommendMaxRateGasPriceAndCount(gasPrice, dataBean.amountGasLimit)
            checkBalanceIsEnough(maxRateGasPriceAndCount.first, maxRateGasPriceAndCount.second)

        } catch (e: Throwable) {
            Log.e("updateCurrentCoinInfo", "error msg is ${e.message}")
        }
    }

    fun openSignatureDialog(callBack: (result: ByteArray) -> Unit) {
        WalletAccountManager.getCurrentWallet()?.id?.let {
            // Nothing is shown if there is no current wallet or the repository has no wallet for
            // its id.
            KoinJavaComponent.getKoin().get<WalletRepository>().getWallet(it)
                ?.let { wallet ->
                    PassWorldInputDialog(
                        mContext,
                        PassInputType.TRADE, wallet,
                        mContext.getString(R.string.str_btok_wallet_pass), accountId = OpenApiProvider.getAccountId(),
                    ) { result ->
                        if (result is ByteArray) {
                            // Only a ByteArray result continues to signing and sending; any other
                            // result is ignored.
                            callBack(result)
                        }
                    }.apply {
                        Log.e("updateCurrentCoinInfo", "builder is Empty ${this@DappInteractionDialog.builder == null}")
                        this@DappInteractionDialog.builder?.let { setSignInput(it) }
                    }
                }?.show()

        }


    }

    private fun showMineFeeDialog() {
        // Needs the loaded gas price and the main coin. The starting total passed in is mGasPrice
        // times amountGasLimit.
        mGasPrice ?: return
        if (mainCoinDB == null) return
        ChangeMinerFeeDialog(
            mContext,
            (mGasPrice!!.multiply(dataBean.amountGasLimit) ?: BigInteger.ZERO),
            mainCoinDB!!.symbol,
            mainCoinDB!!.decimals,
            mGasPrice!!,
            dataBean.amountGasLimit,
            currentGasType
        ) { gasType, gasPrice, gasCount, total ->
            currentGasType = gasType
            // Re-checks the balance and stores the new gas in the builder, then shows the total
            // string the fee dialog formatted.
            updatePriceAndContentByType(gasPrice, gasCount)
            binding?.interactionGasFess?.text = total
        }.show()
    }

    private fun updatePriceAndContentByType(gasPrice: BigInteger, gasCount: BigInteger) {
        // Custom checks the values from the fee dialog. Recommend and fast ignore them and
        // recompute from mGasPrice. Any other type leaves the builder's gas and the confirm state
        // unchanged.
        when (currentGasType) {
            GasType.TYPE_CUSTOM -> checkBalanceIsEnough(gasPrice, gasCount)
            GasType.TYPE_RECOMMEND -> {
                mGasPrice?.let {
                    val maxRateGasPriceAndCount = SmartGasUtils.getRecommendMaxRateGasPriceAndCount(it, dataBean.amountGasLimit)
                    checkBalanceIsEnough(maxRateGasPriceAndCount.first, maxRateGasPriceAndCount.second)
                }
            }
            GasType.TYPE_FAST -> {
                mGasPrice?.let {
                    val maxRateGasPriceAndCount = SmartGasUtils.getFastMaxRateGasPriceAndCount(it, dataBean.amountGasLimit)
                    checkBalanceIsEnough(maxRateGasPriceAndCount.first, maxRateGasPriceAndCount.second)
                }
            }
            else -> {

            }
        }
    }

    // Confirm is only enabled while the balance covers both the fee and the transferred amount
    private fun checkBalanceIsEnough(gasPrice: BigInteger, gasCount: BigInteger) {
        val binding = this.binding ?: return
        if (mainCoinUserDb == null || mainCoinDB == null) return
        // The user's balance is parsed as a decimal string in coin units, while the fee and amount
        // are converted from wei with the coin's decimals.
        val total = mainCoinUserDb!!.balanceString
        val inputAmount = weiToEther(dataBean.amountIn, mainCoinDB!!.decimals)
        var totalCount = BigDecimal(total)
        val gasCoin = weiToEther(gasPrice.multiply(gasCount), mainCoinDB!!.decimals)
        Log.i("updateCurrentCoinInfo", "mainCoin is ${mainCoinDB!!.symbol} and total is $totalCount  gasCount is $gasCoin")
        totalCount = totalCount.subtract(gasCoin)
        // Example: a balance of 2, a fee of 0.1 and an amount of 1.5 leave 0.4, so confirm is
        // enabled. A remainder of exactly zero disables it.
        totalCount = totalCount.subtract(inputAmount)
        if (totalCount > BigDecimal.ZERO) {
            binding.interactionGasFess.setTextColor(mContext.resources.getColor(R.color.colorSlotA))
            binding.buttonConfirm.isEnabled = true
        } else {
            binding.interactionGasFess.setTextColor(mContext.resources.getColor(R.color.colorSlotG))
            binding.buttonConfirm.isEnabled = false
        }
        // The builder takes the exact gas values that passed or failed this check, so the signed
        // call matches what was checked.
        builder?.apply {
            setGasPrice(StringUtil.toByteString(gasPrice))
            setGasLimit(StringUtil.toByteString(gasCount))
        }
    }

    override fun onFetchIsPhishingSiteCallBack(isPhishingSite: Boolean, resultSuccess: Boolean) {
        // Visibility follows the flag even when the request failed; the analytics event is sent
        // only on success.
        binding?.phishingLayout?.isVisible = isPhishingSite
        if (!resultSuccess) return
        val state: String = if (isPhishingSite) "risk" else "safe"
        OpenApiProvider.reportWalletEvent(mContext, "Fishing_Website", state to true)
    }

    /**
     * Detection details are not used by this dialog.
     */
    override fun onFetchDAppDetectInfoSuccess(bean: DAppDetectInfoBean?) {

    }

    override val appCompatActivity: AppCompatActivity
        get() = mContext as AppCompatActivity

    override val lifecycleOwner: LifecycleOwner
        get() = mContext as AppCompatActivity

    override fun showMessage(msg: String, isSuccess: Boolean) {
        CustomToast.with(mContext as AppCompatActivity).setMessage(msg).apply { if (isSuccess) toastSuccess() else toastError() }
    }
}

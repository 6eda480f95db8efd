/*
 * Shows a bottom approval dialog for a DApp request and collects the user's decision. viewInit
 * fills in the request, wallet and network fields, then starts background jobs for the signing
 * builder with its gas price, the project name and, on chains with security enabled, a risk
 * report. The gas price from the presenter drives the fee text and a balance check that enables
 * Confirm, and it writes gas values into the shared builder; the miner-fee dialog can later
 * replace them with another tier. Confirm opens a password dialog holding that builder and passes
 * the signed bytes to DAppUtils.swapForReal. dismiss cancels the three background jobs.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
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
import t.wallet.twallet.databinding.DialogDappAuthLayoutBinding
import t.wallet.twallet.enmus.PassInputType
import t.wallet.twallet.model.DAppAuthDataBean
import t.wallet.twallet.model.DAppDetectInfoBean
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
 * Bottom dialog for a DApp approval request. result gets the sent transaction's hash from Confirm
 * (after the password) and "" from Close or Deny. mContext must be an AppCompatActivity, because several members cast it.
 */
class DappAuthDialog(private val mContext: Context,
                             private val dataAuthBean: DAppAuthDataBean,
                             private val result: (String) -> Unit)
    : BtokBaseDialog(mContext), DAppDetectPresenter.View {

    /**
     * Created on first use and attached to this view in onCreateView, so its callbacks reach the
     * overrides below.
     */
    private val mPresenter : DAppDetectPresenter by lazy {
        DAppDetectPresenter(KoinJavaComponent.getKoin().get())
    }

    private val coinRepository : UserCoinRepository by lazy {
        UserCoinRepository()
    }

    /**
     * Stays null until onFetchDAppDetectInfoSuccess delivers a non-null bean; while it is null the
     * loading indicator stays visible and goWatch does nothing.
     */
    private var dataBean: DAppDetectInfoBean? = null
    /**
     * Each job runs in its own CoroutineScope on Dispatchers.IO, tied to no lifecycle, so dismiss
     * is the only place they are stopped.
     */
    private var appDetectJob: Job? = null
    private var gasDetectJob : Job? = null
    private var symbolJob : Job? = null

    /**
     * Both stay null when the current chain has no main coin; the fee text and the balance check
     * are then skipped, so Confirm stays disabled.
     */
    private var mainCoinDB: CoinDB? = null
    private var mainCoinUserDb : UserCoinDb? = null
    /**
     * Set only by the presenter callback in viewInit; showMineFeeDialog returns early until then.
     */
    internal var mGasPrice : BigInteger?= null
    /**
     * Shared with the password dialog as its signing input; updateGasPriceAndGasCount and
     * checkBalanceIsEnough both write gas price and limit into it, and the last writer wins.
     */
    var builder : Ethereum.SigningInput.Builder? = null
    internal var binding : DialogDappAuthLayoutBinding? = null
    /**
     * Tier picked in the miner-fee dialog; it picks which SmartGasUtils rule
     * updatePriceAndContentByType applies.
     */
    private var currentGasType : GasType = GasType.TYPE_RECOMMEND

    override fun onCreateView(): View {
        // binding is null until this runs, and every later method reaches views through binding?.,
        // so they do nothing before it.
        binding = DialogDappAuthLayoutBinding.inflate(layoutInflater)
        mPresenter.attachView(this)
        return binding!!.root
    }

    override fun viewInit() {
        binding?.run {
            this.authData.setText(dataAuthBean.signatureContent)
            this.fromUrl.setText(dataAuthBean.dappUrl)
            this.contractAddress.setText(dataAuthBean.dappContractAdd)
            this.projectContractAddress.setText(dataAuthBean.projectContractAdd)
            // Confirm stays off until checkBalanceIsEnough finds the balance above the fee.
            this.buttonConfirm.isEnabled = false
            this.authGasFee.isEnabled = true

            // Runs synchronously before the gas job starts below, so mainCoinDB and mainCoinUserDb
            // are already set when the gas callback reads them.
            getMainCoinInfo()
            getSubjectName()

            // An image load failure is swallowed so the dialog still opens.
            try {
                ImageLoader.loadImageFileCircleAndBorder(mContext,
                    dataAuthBean.dappIconUrl, this.dappIconFrom, ScreenUtils.dip2px(0.5F), mContext.resources.getColor(R.color.white_alpha0a), R.mipmap.dapp_default)
            } catch (t: Throwable) {
            }

            // One try covers all four lines, so an exception in an early one skips the later ones,
            // leaving network name or icon unset.
            try {
                this.walletName.setText(WalletAccountManager.getCurrentWallet()?.name ?: "")
                this.walletAddress.setText(WalletAccountManager.getCurrentWallet()?.address ?: "")
                this.walletNetwork.setText(ChainManager.getCurrentChain().chainFullName)
                ImageLoader.loadImageFileCircleAndBorder(mContext,
                    ChainManager.getCurrentChain().chainIcon?: "", this.networkIcon, ScreenUtils.dip2px(0.5F), mContext.resources.getColor(R.color.white_alpha0a), R.drawable.svg_default_coin_icon)
            } catch (t: Throwable) {

            }

            getSubjectIcon()

            // Unlike Deny, closing sends no report event.
            this.ivClose.setOnClick{
                result("")
                dismiss()
            }

            this.buttonDeny.setOnClick{
                OpenApiProvider.reportWalletEvent(mContext,"Dapp_Approve", Pair("Approve_Cancel", true))
                result("")
                dismiss()
            }

            this.buttonConfirm.setOnClick {
                OpenApiProvider.reportWalletEvent(mContext,"Dapp_Approve", Pair("Approve_Confirm", true))
                // The signed bytes from the password dialog go to swapForReal, and whatever its
                // callback returns is passed to result; the dialog is not dismissed here.
                openSignatureDialog { signed -> KoinJavaComponent.getKoin().get<DAppUtils>().swapForReal(signed) { result(it) } }
            }

            // Hidden again when detect info arrives or when the chain does not support detection.
            this.dappDetectLoading.visibility = View.VISIBLE
            this.projectDetectLayout.visibility = View.GONE

            this.goWatch.setOnClick{
                onGoWatchClick()
            }

            // The callback stores the price and builder first, because both helpers it calls next
            // read mGasPrice and builder; it then writes recommended-max gas into the builder and
            // refreshes the fee text and balance check.
            gasDetectJob = CoroutineScope(Dispatchers.IO).launch {
                mPresenter.getSignatureDataByDApp(dataAuthBean.estimateGasCount, dataAuthBean.dappContractAdd, dataAuthBean.projectContractAdd) {
                    builder, gasPrice ->
                    Log.e("DappAuthDialog","callBack")
                    mGasPrice = gasPrice
                    this@DappAuthDialog.builder = builder
                    updateGasPriceAndGasCount()
                    updateCurrentCoinInfo(gasPrice)
                }
            }

            this.authGasFee.setOnClick {
                showMineFeeDialog()
            }

            // Called last, after the loading indicator is shown, so the non-security branch can
            // hide it again.
            judeCurrentChainCanDetectDApp()
        }
    }

    /**
     * Returns silently until a gas price has arrived and the chain has a main coin. The base fee
     * passed in is price times estimate, e.g. 5,000,000,000 × 21,000 = 105,000,000,000,000. The
     * callback stores the chosen tier, re-runs the balance check for it and shows the fee string
     * the fee dialog built.
     */
    private fun showMineFeeDialog() {
        mGasPrice?: return
        mainCoinDB?: return
        ChangeMinerFeeDialog(mContext,
            mGasPrice!!.multiply(dataAuthBean.estimateGasCount)?: BigInteger.ZERO,
            mainCoinDB!!.symbol, mainCoinDB!!.decimals, mGasPrice!!, dataAuthBean.estimateGasCount, currentGasType) {
            type, price, gasCount, gasFeeString->
            currentGasType = type
            updatePriceAndContentByType(price, gasCount)
            binding?.authGasFee?.setText(gasFeeString)
        }.show()
    }

    /**
     * For recommended and fast tiers the passed price and count are ignored and recomputed from
     * mGasPrice and estimateGasCount; only the custom tier uses them as given.
     * checkBalanceIsEnough also writes the pair into builder.
     */
    private fun updatePriceAndContentByType(gasPrice: BigInteger, gasCount : BigInteger) {
        when(currentGasType) {
            GasType.TYPE_RECOMMEND -> {
                mGasPrice?.let {
                    SmartGasUtils.getRecommendMaxRateGasPriceAndCount(it, dataAuthBean.estimateGasCount).apply {
                        checkBalanceIsEnough(this.first, this.second)
                    }
                }
            }
            GasType.TYPE_FAST -> {
                mGasPrice?.let {
                    SmartGasUtils.getFastMaxRateGasPriceAndCount(it, dataAuthBean.estimateGasCount).apply {
                        checkBalanceIsEnough(this.first, this.second)
                    }
                }
            }
            GasType.TYPE_CUSTOM -> {
                checkBalanceIsEnough(gasPrice, gasCount)
            }
            else -> {
            }
        }
    }

    private fun getMainCoinInfo() {
        // Returns early when the chain has no main coin, leaving mainCoinUserDb unset.
        mainCoinDB = ChainManager.getCurrentChain().mainCoin?.target?: return
        mainCoinUserDb = coinRepository.getUserCoin(mainCoinDB?.address?: "")
    }

    /**
     * A null bean is stored as is, and updateDAppDetectInfo then changes nothing, so loading stays
     * visible.
     */
    override fun onFetchDAppDetectInfoSuccess(bean: DAppDetectInfoBean?) {
        this.dataBean = bean
        updateDAppDetectInfo()
    }

    override fun onFetchIsPhishingSiteCallBack(isPhishingSite: Boolean, resultSuccess : Boolean) {
    }

    /**
     * Casts mContext, so a non-AppCompatActivity context throws here.
     */
    override fun showMessage(msg: String, isSuccess : Boolean) {
        if(isSuccess) {
            CustomToast.with(mContext as AppCompatActivity).setMessage(msg).toastSuccess()
        }else{
            CustomToast.with(mContext as AppCompatActivity).setMessage(msg).toastError()
        }
    }

    override val appCompatActivity: AppCompatActivity
        get() = mContext as AppCompatActivity

    override val lifecycleOwner: LifecycleOwner
        get() = mContext as AppCompatActivity

    /**
     * The jobs run outside any lifecycle; without cancelling them their callbacks could still
     * touch this dialog's views after it closes.
     */
    override fun dismiss() {
        super.dismiss()
        appDetectJob?.cancel()
        gasDetectJob?.cancel()
        symbolJob?.cancel()
    }

    private fun updateDAppDetectInfo() {
        binding?.run {
            if(dataBean != null) {
                this.dappInfoLayout.visibility = View.VISIBLE
                this.dappDetectLoading.visibility = View.GONE
                // Only a value of 1 counts as a contract; any other value shows the not-contract
                // row and hides the three risk rows.
                if(dataBean?.isContract() == 1) {
                    //The object is contract
                    this.dappNotContract.visibility = View.GONE
                    this.dappSuspect.visibility = View.VISIBLE
                    this.dappOpenSource.visibility = View.VISIBLE
                    this.dappRisk.visibility = View.VISIBLE

                    updateFiledStatus()

                    updateProjectFiledStatus()

                }else{
                    //It is not a contract
                    this.dappNotContract.visibility = View.VISIBLE
                    this.dappSuspect.visibility = View.GONE
                    this.dappOpenSource.visibility = View.GONE
                    this.dappRisk.visibility = View.GONE
                }
            }
        }
    }

    /**
     * isSafe turns false only when doubtList or riskyApproval equals 1; open-source status changes
     * only its own row. Flagged rows get their warning text and are disabled, clear rows are
     * enabled. The result is reported as a Risk_Contract event.
     */
    private fun updateFiledStatus() {
        var isSafe = true
        binding?.run {
            if(dataBean?.doubtList == 1) {
                isSafe = false
                this.dappSuspect.run {
                    this.text = mContext.resources.getText(R.string.str_btok_wallet_dapp_suspect)
                    this.isEnabled = false
                }
            }else{
                this.dappSuspect.run {
                    this.text = mContext.resources.getText(R.string.str_btok_wallet_dapp_no_suspect)
                    this.isEnabled = true
                }
            }

            if(dataBean?.isOpenSource() == 1){
                this.dappOpenSource.run {
                    this.text = mContext.resources.getText(R.string.str_btok_wallet_dapp_open_source)
                    this.isEnabled = true
                }
            }else{
                this.dappOpenSource.run {
                    this.text = mContext.resources.getText(R.string.str_btok_wallet_dapp_not_open_source)
                    this.isEnabled = false
                }
            }

            if(dataBean?.riskyApproval == 1){
                isSafe = false
                this.dappRisk.run {
                    this.text = mContext.resources.getText(R.string.str_btok_wallet_dapp_risk)
                    this.isEnabled = false
                }
            }else{
                this.dappRisk.run {
                    this.text = mContext.resources.getText(R.string.str_btok_wallet_dapp_no_risk)
                    this.isEnabled = true
                }
            }
        }

        val kind = if(isSafe) {
            "safe"
        }else{
            "risk"
        }
        OpenApiProvider.reportWalletEvent(mContext,"Risk_Contract", Pair(kind, true))
    }

    /**
     * Makes the project section visible and sets the honeypot and airdrop rows, again disabling
     * flagged rows.
     */
    private fun updateProjectFiledStatus() {
        binding?.run {
            this.projectDetectLayout.visibility = View.VISIBLE
            if(dataBean?.isHoneyPot() == 1) {
                this.projectHoney.run {
                    this.text = mContext.resources.getText(R.string.str_btok_wallet_dapp_project_honey)
                    this.isEnabled = false
                }
            }else{
                this.projectHoney.run {
                    this.text = mContext.resources.getText(R.string.str_btok_wallet_dapp_project_no_honey)
                    this.isEnabled = true
                }
            }


            // Reached through ?., so the airdrop row is skipped when the binding has no such view.
            this.projectSend?.run {
                if(dataBean?.isAirdropScams() == 1) {
                    this.text = mContext.resources.getText(R.string.str_btok_wallet_dapp_project_send)
                    this.isEnabled = false
                }else{
                    this.text = mContext.resources.getText(R.string.str_btok_wallet_dapp_project_no_send)
                    this.isEnabled = true
                }
            }
        }
    }

    /**
     * Does nothing until detect info has arrived; contracts open the detailed result dialog,
     * anything else opens the phishing-site dialog for the DApp URL.
     */
    private fun onGoWatchClick() {
        dataBean?.run {
            if(this.isContract() == 1) {
                var dAppDetectDialog = DAppDetectResultDialog(mContext, this)
                dAppDetectDialog.show()
            }else {
                val phishingWebDialog = DAppPhishingWebsiteDialog(mContext, dataAuthBean.dappUrl)
                phishingWebDialog.show()
            }
        }
    }

    override fun dialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun viewPaddingDp(): Int {
        return 0
    }

    /**
     * The text shows the recommended-rate fee, while the balance check uses the recommended-max
     * pair, so the shown fee and the checked fee can differ. Any exception is only logged.
     */
    internal fun updateCurrentCoinInfo(gasPrice : BigInteger) {
        binding?.run {
            try {
                this.authGasFee.isEnabled = true
                mainCoinDB?.let { coin->
                    mainCoinUserDb?.let { userCoin->
                        val gasFee = StringBuilder().append(
                            SmartGasUtils.getRecommendRateGasPriceAndCount(gasPrice, dataAuthBean.estimateGasCount).run {
                                    this.first.multiply(this.second)
                            }.weiToEther(coin.decimals).toStringFormat()
                        ).append(" ").append(coin.symbol).toString()
                        this.authGasFee.setText(gasFee)

                        // The same SmartGasUtils call runs twice to get the price and the count.
                        checkBalanceIsEnough(
                            SmartGasUtils.getRecommendMaxRateGasPriceAndCount(gasPrice, dataAuthBean.estimateGasCount).first,
                            SmartGasUtils.getRecommendMaxRateGasPriceAndCount(gasPrice, dataAuthBean.estimateGasCount).second)
                    }
                }
            } catch (t: Throwable) {
                Log.e("updateCurrentCoinInfo", "error msg is " + t.message )
            }
        }
    }

    /**
     * Writes the recommended-max price and count into builder as byte strings; does nothing if
     * either mGasPrice or builder is null.
     */
    internal fun updateGasPriceAndGasCount() {
        mGasPrice?.apply {
            SmartGasUtils.getRecommendMaxRateGasPriceAndCount(this, dataAuthBean.estimateGasCount).run {
                builder?.run {
                    this.setGasPrice(StringUtil.toByteString(first))
                    this.gasLimit = StringUtil.toByteString(second)
                }
            }
        }
    }

    /**
     * Confirm is enabled only when the balance is strictly greater than the fee; a balance of 0.5
     * against a fee of 0.5 leaves a difference of zero and disables it. The pair is written into
     * builder whatever the result.
     */
    private fun checkBalanceIsEnough(gasPrice : BigInteger, gasCount : BigInteger) {
        binding?.run {
            mainCoinUserDb?.let { userCoin ->
                mainCoinDB?.let { coin ->
                    val balance = BigDecimal(userCoin.balanceString)
                    val gasFeeEther = gasPrice.multiply(gasCount).weiToEther(coin.decimals)
                    Log.i("updateCurrentCoinInfo", "mainCoin is " + coin.symbol + " and total is " +  balance + "  gasCount is " + gasFeeEther)
                    if (balance.subtract(gasFeeEther).compareTo(BigDecimal.ZERO) > 0) {
                        this.authGasFee.setTextColor(mContext.resources.getColor(R.color.colorSlotA))
                        this.buttonConfirm.isEnabled = true
                    } else {
                        this.authGasFee.setTextColor(mContext.resources.getColor(R.color.colorSlotG))
                        this.buttonConfirm.isEnabled = false
                    }
                    builder?.run {
                        this.setGasPrice(StringUtil.toByteString(gasPrice))
                        this.gasLimit = StringUtil.toByteString(gasCount)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when there is no current wallet or the repository finds no entity for its id.
     * Only ByteArray results reach callBack. The password dialog is shown even if builder is still
     * null, and it then has no signing input set.
     */
    fun openSignatureDialog(callBack : (ByteArray) -> Unit) {
        WalletAccountManager.getCurrentWallet()?.id?.also { walletId ->
            KoinJavaComponent.getKoin().get<WalletRepository>().getWallet(walletId)?.also { entity ->
                PassWorldInputDialog(mContext, PassInputType.TRADE, entity, mContext.getString(R.string.str_btok_wallet_pass), "", OpenApiProvider.getAccountId()) { result ->
                    if (result is ByteArray) {
                        callBack(result)
                    }
                }.run {
                    Log.e("updateCurrentCoinInfo", "builder is Empty " + (this@DappAuthDialog.builder == null))
                    this@DappAuthDialog.builder?.let {
                        this.setSignInput(it)
                    }

                    this.show()
                }
            }
        }
    }

    /**
     * Looks up the user's coin whose address equals the project contract and loads its icon
     * synchronously; load errors are swallowed.
     */
    private fun getSubjectIcon() {
        val coin = coinRepository.getUserCoin(dataAuthBean.projectContractAdd)
        val imagePath = coin?.coin?.target?.iconPath ?: ""
        binding?.run {
            try {
                ImageLoader.loadImageFileCircleAndBorder(mContext, imagePath, this.projectIcon, ScreenUtils.dip2px(0.5F), mContext.resources.getColor(R.color.white_alpha0a), R.mipmap.dapp_default)
            } catch (t: Throwable) {
            }
        }
    }

    /**
     * Cancels any earlier lookup first. post moves the text update onto the view's UI thread,
     * because the callback may arrive on the IO thread.
     */
    private fun getSubjectName() {
        symbolJob?.cancel()
        symbolJob = CoroutineScope(Dispatchers.IO).launch {
            mPresenter.getSubjectNameByAddress(dataAuthBean.projectContractAdd) { subjectName ->
                binding?.projectName?.post { binding?.projectName?.text = subjectName }
            }
        }
    }

    /**
     * On chains with security enabled the result comes back through onFetchDAppDetectInfoSuccess.
     * Otherwise only the loading indicator is hidden, dataBean stays null and goWatch does
     * nothing.
     */
    private fun judeCurrentChainCanDetectDApp() {
        if(ChainManager.getCurrentChain().securityEnable) {
            appDetectJob = CoroutineScope(Dispatchers.IO).launch {
                mPresenter.fetchDAppDetectInfoByServer(
                    ChainManager.getCurrentChain().chainId,
                    dataAuthBean.dappContractAdd,
                    dataAuthBean.projectContractAdd
                )
            }
        }else {
            binding?.run {
                this.dappDetectLoading.visibility = View.GONE
            }
        }
    }

}

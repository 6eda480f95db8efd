/*
 * Runs a token-swap screen. It holds the selected source and target coins, the entered amount in
 * base units and the latest quote, and pushes display state to the View. getFromCoinInfo and
 * getToCoinInfo load each coin from the local repositories, falling back to the chain.
 * changeAmountIn then asks walletServer for a quote, but only after updateCurrentFee has supplied
 * a slippage value, and refreshSwapButtonStatus checks balance and allowance to pick the button
 * state. Submission goes confirmSwapParams → handleSwap → realSwap for swaps, or handleApprove →
 * realApprove for allowances. Impact data is fetched separately and reduced to fraud and risk
 * address lists that doubleCheckSwapOrApproveType consults.
 */
package t.wallet.twallet.presenter

import android.util.Log
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t.wallet.twallet.R
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.base.mvp.BasePresenter
import t.wallet.twallet.base.mvp.IView
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.chain.isMainCoin
import t.wallet.twallet.constans.SwapButtonStatus
import t.wallet.twallet.dialog.NoticeType
import t.wallet.twallet.model.CoinExchangeEntity
import t.wallet.twallet.model.ImpactDataEntity
import t.wallet.twallet.model.ImpactWrapperBean
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.network.Web3Server
import t.wallet.twallet.network.bean.ResponseResult
import t.wallet.twallet.repository.CoinRepository
import t.wallet.twallet.repository.TradeRecordRepository
import t.wallet.twallet.repository.UserCoinRepository
import t.wallet.twallet.repository.db.CoinDB
import t.wallet.twallet.repository.db.TradeRecordDb
import t.wallet.twallet.repository.db.UserCoinDb
import t.wallet.twallet.util.ResourceUtil
import t.wallet.twallet.util.SmartGasUtils
import t.wallet.twallet.util.isValidWalletAddress
import t.wallet.twalletcode.api.Web3Api
import t.wallet.twalletcode.util.etherToWei
import t.wallet.twalletcode.util.toBigDecimalOrNull
import t.wallet.twalletcode.util.toBigIntegerOrNull
import t.wallet.twalletcode.util.toStringFormat
import t.wallet.twalletcode.util.weiToEther
import wallet.core.jni.proto.Ethereum

/**
 * web3Server supplies balances, coin metadata and allowances. web3Api supplies gas price, nonce,
 * signing inputs, broadcast and receipts. walletServer returns swap quotes and impact data. The
 * three repositories persist coins, user coins and trade records.
 */
class SwapPresenter(
    private val web3Server: Web3Server,
    internal val web3Api: Web3Api,
    private val walletServer: WalletServer,
    private val userCoinRepository: UserCoinRepository,
    private val coinRepository: CoinRepository,
    private val tradeRecordRepository: TradeRecordRepository
) :
    BasePresenter<SwapPresenter.View>() {

    /**
     * The presenter calls these methods mostly after switching to Dispatchers.Main. resetAll,
     * cleanAmount and the entry methods call them directly on whatever thread invoked them.
     */
    interface View : IView {
        fun setFromCoinInfo(symbol: String, balance: String, iconPath: String?, isMainCoin: Boolean)
        fun setToCoinInfo(symbol: String, balance: String, iconPath: String?)
        fun setFromCoinAmount(amount: String)
        fun setToCoinAmount(amount: String)
        fun setSwapButtonStatus(status: SwapButtonStatus)
        fun fromCoinOrToCoinChanged()
        fun setApproveResult(success: Boolean)
        fun setSwapResult(tradHas: String?, toCoin: UserCoinDb)
        /**
         * Each triple's second element has already passed isValidWalletAddress, and at most four
         * triples are passed.
         */
        fun setToCoinsView(topCoinList: List<Triple<String, String, String>>)
        fun showNotPathDialog()
        fun showErrorToast(errorMsg: String)
        /**
         * The amount and fees are in the chain's smallest unit, and each fee is a gas price times
         * a gas count. weiValue is non-null only when the quote's source token is the main coin.
         */
        fun openSwapConfirmDialog(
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
        )

        fun openPassDialogForSwap(
            signerInputBuilder: Ethereum.SigningInput.Builder, recordDb: TradeRecordDb, toCoin: UserCoinDb
        )

        fun openApproveConfirmDialog(
            signerBuilder: Ethereum.SigningInput.Builder,
            recordDb: TradeRecordDb,
            symbol: String,
            estimateApproveCount: BigInteger,
            gasPrice: BigInteger
        )
    }

    /**
     * Log tag taken from the runtime class name.
     */
    private val Tag = javaClass.simpleName

    /**
     * Each job handle is kept so that starting a new request of the same kind cancels the previous
     * one first.
     */
    private var fetchSwpInfoJob: Job? = null
    private var refreshBalanceJob: Job? = null
    private var refreshMainBalanceJob: Job? = null
    private var smartSlippageJob: Job? = null
    private var fromCoinInfoJob: Job? = null
    private var toCoinInfoJob: Job? = null
    /**
     * Set by setGroupIdAndContractMap and sent with every quote request.
     */
    private var groupId: String = ""

    private var fromCoin: UserCoinDb? = null
    private var toCoin: UserCoinDb? = null
    private var mainCoin: UserCoinDb? = null
    /**
     * Latest successful quote. It is null before a quote arrives and after a failed one, and
     * refreshSwapButtonStatus then falls back to Default.
     */
    private var responseSwapBean: CoinExchangeEntity? = null
    /**
     * Source amount in base units, from etherToWei. It is null when the input is empty, unparsable
     * or has been cleared.
     */
    private var fromCoinAmount: BigInteger? = null
    private var toCoinAmount: BigInteger? = null
    private var impactDataEntity: ImpactDataEntity? = null
    /**
     * The lazy value is read once and then reused for this presenter's lifetime. The initializers
     * of estimateGasOfApprove and estimateGasOfSwap read it, so it is actually evaluated during
     * construction.
     */
    private val defaultGasLimit: BigInteger by lazy { ChainManager.getCurrentChain().defaultGasLimit }
    internal var estimateGasOfApprove: BigInteger = defaultGasLimit
    /**
     * Slippage string from updateCurrentFee. While it is empty, checkStateAndStartFetchSwapInfo
     * requests no quote.
     */
    private var currentFee: String = ""
    /**
     * Contract addresses flagged by cacheSwapBeanInfoForCheck. doubleCheckSwapOrApproveType only
     * counts entries that match the current pair.
     */
    private val fraudCoinList = mutableListOf<String>()
    private val riskCoinList = mutableListOf<String>()
    /**
     * This handler only prints the stack trace. A launched coroutine that throws therefore just
     * stops, and any status it set before the failure stays on screen.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    /**
     * Clears the pair, amounts, quote, gas caches and fraud/risk lists, and blanks both coin
     * views. currentFee, groupId, impactDataEntity and notPathSwapCoin are kept.
     */
    fun resetAll() {
        cancelJob()
        fromCoin = null
        toCoin = null
        mainCoin = null
        responseSwapBean = null
        fromCoinAmount = null
        toCoinAmount = null
        estimateFeeFast = BigInteger.ZERO
        estimateFeeRecommend = BigInteger.ZERO
        lastGasPrice = null
        estimateGasOfSwap = defaultGasLimit
        estimateGasOfApprove = defaultGasLimit
        estimateGasPrice = BigInteger.ZERO
        estimateGasCount = BigInteger.ZERO
        mView?.setFromCoinInfo("", "", "", true)
        mView?.setToCoinInfo("", "", "")
        fraudCoinList.clear()
        riskCoinList.clear()
    }

    /**
     * Cancels the balance, main-balance, impact and quote jobs. fromCoinInfoJob and toCoinInfoJob
     * are not included here.
     */
    fun cancelJob() {
        refreshBalanceJob?.cancel()
        refreshMainBalanceJob?.cancel()
        smartSlippageJob?.cancel()
        fetchSwpInfoJob?.cancel()
    }

    /**
     * Invalid addresses are dropped first, then the first four remaining entries are kept. For
     * example, six entries with one invalid address yield the first four of the five valid ones.
     */
    fun setGroupIdAndContractMap(groupId: String, list: List<Triple<String, String, String>>) {
        this.groupId = groupId
        val dataList = list.filter {
            isValidWalletAddress(it.second)
        }.take(4)
        mView?.setToCoinsView(dataList)
    }

    /**
     * The local coin table is checked first. A coin fetched from the chain is stored only when it
     * has a symbol and non-negative decimals, and its id becomes the insert result, or 0 if that
     * is null. An invalid coin is still returned, so callers repeat the symbol/decimals check.
     */
    private suspend fun getCoinDb(
        contractAddress: String
    ): CoinDB = withContext(Dispatchers.IO) {
        coinRepository.getCoin(contractAddress) ?: web3Server.getCoinDb(
            contractAddress, 4
        ).apply {
            if (symbol.isNotEmpty() && decimals >= 0.toByte()) {
                this.id = coinRepository.insertOrUpdate(this) ?: 0
            }
        }
    }

    /**
     * The database lookup runs first. The balance fetch then runs in parallel with either the
     * Main-thread callback or the coin metadata load. A stored coin is shown at once through
     * onExistInDb with its old balance, then returned with the fresh balance. A new coin is built
     * but not saved here; saveCoin does that.
     */
    private suspend fun getUserCoinDb(
        address: String, onExistInDb: ((UserCoinDb) -> Unit)? = null
    ): UserCoinDb = withContext(Dispatchers.IO + exceptionHandler) {
        val existUserCoin = userCoinRepository.getUserCoin(address)
        val balanceTask = async {
            web3Server.getBalance(address)
        }
        if (existUserCoin != null) {
            onExistInDb?.let { callBack ->
                withContext(Dispatchers.Main) {
                    callBack.invoke(existUserCoin)
                }
            }
            existUserCoin.balance = (balanceTask.await()).toString()
            return@withContext existUserCoin
        }
        val coinTask = async {
            getCoinDb(address)
        }
        val coin = coinTask.await()
        val balance = balanceTask.await().toString()
        UserCoinDb(coin, false, balance)
    }

    /**
     * Loads the main coin with its balance. confirmSwapParams and handleApprove return early while
     * mainCoin is null, and checkMainCoinBalance returns false.
     */
    fun getBalanceCoin() {
        refreshMainBalanceJob?.cancel()
        refreshMainBalanceJob = launch(Dispatchers.IO + exceptionHandler) {
            mainCoin =
                getUserCoinDb(ChainManager.getCurrentChain().mainCoin.target.address)
            withContext(Dispatchers.Main) {
                refreshSwapButtonStatus()
            }
        }
    }

    /**
     * Selecting the coin that is already the source does nothing. Selecting the current target
     * coin empties the source slot instead of allowing a same-coin pair. Otherwise the cached copy
     * is shown first through the callback, and the validated result replaces it once the chain
     * data arrives.
     */
    fun getFromCoinInfo(contractAddress: String) {
        if (fromCoin != null && fromCoin?.coin?.target?.address == contractAddress) {
            return
        }
        fromCoinInfoJob?.cancel()
        // The amounts are cleared before any loading, so an old amount is never quoted against the
        // new coin.
        cleanAmount()
        if (toCoin != null && toCoin?.coinAddress == contractAddress) {
            resetFromCoinView()
            refreshSwapButtonStatus()
            mView?.fromCoinOrToCoinChanged()
            return
        }
        // The job is launched on Main. getUserCoinDb does its I/O on Dispatchers.IO, so the
        // fromCoin writes and View calls below run on Main.
        fromCoinInfoJob = launch(Dispatchers.Main + exceptionHandler) {
            val userCoin = getUserCoinDb(contractAddress) {
                val coin = it.coin.target
                mView?.setFromCoinInfo(coin.symbol, it.toBalanceString(), coin.iconPath, isMainCoin(coin.address))
            }
            userCoin.coin.target.apply {
                if (symbol.isNotEmpty() && decimals >= 0.toByte()) {
                    fromCoin = userCoin
                    mView?.setFromCoinInfo(
                        symbol,
                        userCoin.toBalanceString(),
                        iconPath,
                        isMainCoin(address)
                    )
                    mView?.fromCoinOrToCoinChanged()
                } else {
                    resetFromCoinView()
                    refreshSwapButtonStatus()
                    mView?.fromCoinOrToCoinChanged()
                }
            }
        }
    }

    private fun resetFromCoinView() {
        fromCoin = null
        mView?.setFromCoinInfo("", "", "", true)
    }

    /**
     * Mirrors getFromCoinInfo for the target slot. The slot is emptied before the duplicate check,
     * so it stays blank while the coin loads. The job runs on IO and switches to Main only for
     * View calls.
     */
    fun getToCoinInfo(contractAddress: String) {
        if (toCoin != null && toCoin?.coin?.target?.address == contractAddress) {
            return
        }
        toCoinInfoJob?.cancel()
        resetToCoinView()
        // Choosing the current source coin as target leaves the target empty and also clears the
        // target amount.
        if (fromCoin != null && fromCoin?.coin?.target?.address == contractAddress) {
            resetToCoinView()
            toCoinAmount = null
            mView?.setToCoinAmount("")
            refreshSwapButtonStatus()
            mView?.fromCoinOrToCoinChanged()
            return
        }
        toCoinInfoJob = launch(Dispatchers.IO + exceptionHandler) {
            val userCoin = getUserCoinDb(contractAddress) {
                val coin = it.coin.target
                mView?.setToCoinInfo(coin.symbol, it.toBalanceString(), coin.iconPath)
            }
            userCoin.coin.target.apply {
                if (symbol.isNotEmpty() && decimals >= 0.toByte()) {
                    toCoin = userCoin
                    withContext(Dispatchers.Main) {
                        mView?.setToCoinInfo(symbol, userCoin.toBalanceString(), iconPath)
                        mView?.fromCoinOrToCoinChanged()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        resetToCoinView()
                        refreshSwapButtonStatus()
                        mView?.fromCoinOrToCoinChanged()
                    }
                }
            }
        }
    }

    private fun resetToCoinView() {
        toCoin = null
        mView?.setToCoinInfo("", "", "")
    }

    /**
     * Source/target pair for which the last quote failed. changeAmountIn ignores amount edits for
     * that exact pair until another pair is set.
     */
    private var notPathSwapCoin: Pair<UserCoinDb, UserCoinDb>? = null
    /**
     * Converts typed text to base units using the source coin's decimals, so "1.5" with 18
     * decimals becomes 1500000000000000000. Text that does not parse, or parses to zero or less,
     * blanks the target amount and sets Default.
     */
    fun changeAmountIn(amountIn: String) {
        val fromCoin = this.fromCoin ?: return
        val toCoin = this.toCoin ?: return
        // For a remembered no-route pair, the method returns before fromCoinAmount is updated.
        notPathSwapCoin?.let {
            if (fromCoin == it.first && toCoin == it.second) {
                return
            }
            notPathSwapCoin = null
        }
        val fromDecimal = amountIn.toBigDecimalOrNull()?.etherToWei(fromCoin.coin.target.decimals)
        fromCoinAmount = fromDecimal
        if (fromDecimal != null && fromDecimal > BigInteger.ZERO) {
            mView?.setSwapButtonStatus(SwapButtonStatus.UpdatingPrice)
            checkStateAndStartFetchSwapInfo(fromCoin, toCoin, fromDecimal)
        } else {
            mView?.setToCoinAmount("")
            mView?.setSwapButtonStatus(SwapButtonStatus.Default)
        }
    }

    /**
     * Last positive gas price from the node. getGasPrice reuses it unless asked for a new one, and
     * resetAll clears it.
     */
    private var lastGasPrice: BigInteger? = null

    /**
     * Two quotes count as the same route only if the aggregator, amountIn, both tokens and the
     * joined dexPath all match, with two nulls counting as equal. For example, the same route with
     * a different amountIn returns true.
     */
    private fun isChangeOfResponseSwap(
        newResponse: CoinExchangeEntity?, oldResponse: CoinExchangeEntity?
    ): Boolean {
        return !(newResponse?.aggregator == oldResponse?.aggregator && newResponse?.amountIn == oldResponse?.amountIn && newResponse?.data?.desc?.srcToken == oldResponse?.data?.desc?.srcToken && newResponse?.data?.desc?.dstToken == oldResponse?.data?.desc?.dstToken && newResponse?.dexPath?.joinToString() == oldResponse?.dexPath?.joinToString())
    }

    private suspend fun changeToCoinType() {
        val fromCoin = this.fromCoin ?: return
        val toCoin = this.toCoin ?: return
        val fromDecimal = this.fromCoinAmount ?: return
        withContext(Dispatchers.Main) {
            mView?.setSwapButtonStatus(SwapButtonStatus.UpdatingPrice)
        }
        checkStateAndStartFetchSwapInfo(fromCoin, toCoin, fromDecimal)
    }

    /**
     * Any running quote job is cancelled before the slippage check. An empty currentFee therefore
     * leaves no request in flight, and the caller's UpdatingPrice status is left on the button.
     */
    private fun checkStateAndStartFetchSwapInfo(
        fromCoinBean: UserCoinDb,
        toCoinBean: UserCoinDb,
        fromDecimal: BigInteger
    ) {
        Log.d(
            Tag, "=======> checkStateAndStartFetchSwapInfo and current fee is $currentFee"
        )
        fetchSwpInfoJob?.cancel()
        if (currentFee.isEmpty()) {
            Log.d(
                Tag, "=======> checkStateAndStartFetchSwapInfo currentFee is not available"
            )
            return
        }
        fetchSwpInfoJob = launch(exceptionHandler + Dispatchers.IO) {
            val swapInfo = fetchSwapInfo(fromDecimal, fromCoinBean, toCoinBean, currentFee)
            // On failure the pair is remembered as having no route, the quote and target amount
            // are cleared, and the dialog is shown. refreshSwapButtonStatus then shows Default
            // because responseSwapBean is null.
            if (!swapInfo.isSuccess) {
                responseSwapBean = null
                toCoinAmount = null
                withContext(Dispatchers.Main) {
                    notPathSwapCoin = Pair(fromCoinBean, toCoinBean)
                    mView?.setToCoinAmount("")
                    mView?.showNotPathDialog()
                    refreshSwapButtonStatus()
                }
                return@launch
            }
            val responseSwapBeanSafe = swapInfo.data!!
            // The response is discarded if the pair or amount changed while the request ran. For
            // example, exchangeCoin or cleanAmount during the request makes these checks fail.
            if (fromCoinBean.coinAddress != fromCoin?.coinAddress) return@launch
            if (toCoinBean.coinAddress != toCoin?.coinAddress) return@launch
            if (fromDecimal != fromCoinAmount) return@launch
            // The new quote is compared with the previous one before it is overwritten. The swap
            // gas estimate is reset only when the route really changed.
            val isChangeOfSwapInfo = isChangeOfResponseSwap(responseSwapBeanSafe, responseSwapBean)
            this@SwapPresenter.responseSwapBean = responseSwapBeanSafe
            // totalAmountOut arrives as a string. If it cannot be parsed, toCoinAmount becomes
            // null and "0" is displayed.
            toCoinAmount = responseSwapBeanSafe.totalAmountOut?.toBigIntegerOrNull()
            val toAmount = toCoinAmount?.weiToEther(toCoinBean.coin.target.decimals) ?: "0"
            // Fees are recomputed before the UI update, so the confirm dialog reads values that
            // belong to this quote.
            getTotalGasAndRefresh(isChangeOfSwapInfo)
            withContext(Dispatchers.Main) {
                mView?.setToCoinAmount(toAmount.toString())
                refreshSwapButtonStatus()
            }
        }
    }

    /**
     * The slippage string is scaled by 100 and truncated, so "0.5" becomes 50 and "1" becomes 100.
     * A non-numeric string throws, which ends the launching job. The wallet address goes in two
     * parameter positions, and "" is used when there is no wallet.
     */
    private suspend fun fetchSwapInfo(
        fromDecimal: BigInteger, fromCoinBean: UserCoinDb, toCoinBean: UserCoinDb, slippage: String
    ): ResponseResult<CoinExchangeEntity> = withContext(Dispatchers.IO) {
        Log.d(Tag, "fetchSwapInfo amountIn:$fromDecimal")
        val address = WalletAccountManager.getCurrentWallet()?.address ?: ""
        walletServer.coinExchange(
            fromCoinBean.coinAddress,
            toCoinBean.coinAddress,
            fromDecimal,
            address,
            "android",
            address,
            groupId,
            (slippage.toFloat() * 100).toInt()
        )
    }

    /**
     * All four values are in base units. Each fee is the gas price times estimateGasCount, and all
     * are zero until the first quote completes.
     */
    private var estimateFeeFast: BigInteger = BigInteger.ZERO
    private var estimateFeeRecommend: BigInteger = BigInteger.ZERO
    private var estimateGasPrice: BigInteger = BigInteger.ZERO
    private var estimateGasCount: BigInteger = BigInteger.ZERO
    private var estimateGasOfSwap: BigInteger = defaultGasLimit


    /**
     * The two async blocks are awaited one after another, so they run in sequence. For example, a
     * price of 5000000000 with 300000 gas gives 1500000000000000 for both fees, because
     * getGasPrice returns the same value twice.
     */
    private suspend fun getTotalGasAndRefresh(isChangeOfSwapInfo: Boolean) {
        withContext(Dispatchers.IO) {
            val gasTask = async {
                getGasPrice()
            }
            val gasPair = gasTask.await()
            val estimateTask = async {
                getSwapEstimateGas(isChangeOfSwapInfo)
            }
            val estimateGas = estimateTask.await()
            estimateGasPrice = gasPair.first
            estimateGasCount = estimateGas
            estimateFeeRecommend = estimateGasPrice * estimateGasCount
            estimateFeeFast = gasPair.second * estimateGasCount
        }
    }

    /**
     * Passing true resets the estimate when the route changes. Every assignment to
     * estimateGasOfSwap in this class uses defaultGasLimit, so the value returned is the chain
     * default.
     */
    private suspend fun getSwapEstimateGas(abiEncodeChange: Boolean): BigInteger {
        return withContext(Dispatchers.IO) {
            if (abiEncodeChange) {
                estimateGasOfSwap = defaultGasLimit
            }
            estimateGasOfSwap
        }
    }

    /**
     * For the main coin, estimateFeeFast is kept back for gas and the result is clamped at zero.
     * For example, a balance of 1000000000000000000 and a fee of 1500000000000000 give 0.9985 at
     * 18 decimals. Before any quote the fee is zero, so the full balance is offered.
     */
    fun getMaxAmount() {
        val fromCoin = this.fromCoin ?: return
        var balance = fromCoin.balance_2
        if (isMainCoin(fromCoin.coinAddress)) {
            balance = balance.minus(estimateFeeFast)
        }
        if (balance < BigInteger.ZERO) {
            balance = BigInteger.ZERO
        }
        val decimals = fromCoin.coin.target.decimals
        mView?.setFromCoinAmount(balance.weiToEther(decimals).toStringFormat())
    }

    /**
     * Either slot may be empty; the method returns only when both are. Clearing the amounts makes
     * a running quote fail its stale-result checks, so the old quote is never applied to the
     * swapped pair.
     */
    fun exchangeCoin() {
        if (fromCoin == null && toCoin == null) return
        val temp = toCoin
        toCoin = fromCoin
        fromCoin = temp
        val newFromCoin = fromCoin
        if (newFromCoin != null) {
            newFromCoin.coin.target.apply {
                mView?.setFromCoinInfo(
                    symbol, newFromCoin.toBalanceString(), iconPath,
                    isMainCoin(newFromCoin.coinAddress)
                )
            }
        } else {
            mView?.setFromCoinInfo("", "", "", true)
        }
        val newToCoin = toCoin
        if (newToCoin != null) {
            newToCoin.coin.target.apply {
                mView?.setToCoinInfo(
                    symbol, newToCoin.toBalanceString(), iconPath
                )
            }
        } else {
            mView?.setToCoinInfo("", "", "")
        }
        cleanAmount()
        refreshSwapButtonStatus()
        mView?.fromCoinOrToCoinChanged()
    }

    /**
     * The early checks decide Default (missing pair, amount or quote), no change (quote without
     * aggregator) or InsufficientBalance. Otherwise a coroutine checks the allowance and shows
     * Swap or Authorized. These coroutines are not tracked, so two quick calls each post a status.
     */
    fun refreshSwapButtonStatus() {
        val fromCoin = this.fromCoin
        val toCoin = this.toCoin
        val fAmount = this.fromCoinAmount
        val swapIndo = this.responseSwapBean
        if (fromCoin == null || toCoin == null || fAmount == null || swapIndo == null) {
            mView?.setSwapButtonStatus(SwapButtonStatus.Default)
            return
        }
        val aggregator = swapIndo.aggregator ?: return
        if (fromCoin.balance_2 < fAmount) {
            mView?.setSwapButtonStatus(SwapButtonStatus.InsufficientBalance)
        } else {
            launch(Dispatchers.Main + exceptionHandler) {
                val isAuthorized = checkAuthorized(fromCoin.coinAddress, aggregator)
                if (!isAuthorized) {
                    // The approve gas is estimated only when approval is needed, so handleApprove
                    // has a current estimate.
                    getApproveEstimateGas(fromCoin.coinAddress, aggregator)
                }
                val newStatus = if (isAuthorized) {
                    SwapButtonStatus.Swap
                } else {
                    SwapButtonStatus.Authorized
                }
                mView?.setSwapButtonStatus(newStatus)
            }
        }
    }

    /**
     * A zero estimate from the node is replaced by the chain default gas limit.
     */
    private suspend fun getApproveEstimateGas(fromCoinAddress: String, aggregator: String) {
        withContext(Dispatchers.IO) {
            val approveEstimateGas =
                web3Server.getEstimateGasForApprove(fromCoinAddress, aggregator)
            estimateGasOfApprove = if (approveEstimateGas == BigInteger.ZERO) {
                defaultGasLimit
            } else {
                approveEstimateGas
            }
        }
    }

    /**
     * Main-coin swaps need no allowance. For tokens, the allowance must be at least
     * fromCoinAmount, or at least 1 when no amount is set. For example, an allowance of 0 against
     * 1000000000000000000 gives false.
     */
    private suspend fun checkAuthorized(
        fromCoinAddress: String, aggregator: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            if (isMainCoin(fromCoinAddress)) {
                true
            } else {
                // The allowance must cover the amount being swapped.
                web3Server.getAllowance(fromCoinAddress, aggregator) >= (fromCoinAmount ?: BigInteger.ONE)
            }
        }
    }

    /**
     * Both elements of the pair hold the same price; converting through BigDecimal and back leaves
     * the value unchanged. A non-positive price from the node is still returned but is not cached.
     */
    internal suspend fun getGasPrice(
        userNewGasPrice: Boolean = false
    ): Pair<BigInteger, BigInteger> {
        return withContext(Dispatchers.IO) {
            val gasPrices: BigInteger = if (lastGasPrice != null && !userNewGasPrice) {
                lastGasPrice!!
            } else {
                web3Api.getGasPrice().also {
                    Log.d(Tag, "=======> GasPrice : $it")
                    if (it > BigInteger.ZERO) {
                        lastGasPrice = it
                    }
                }
            }
            val pricePair = BigDecimal(gasPrices).run {
                Pair(
                    toBigInteger(),
                    toBigInteger()
                )
            }
            Log.d(Tag, "=======> GasPricePair : $pricePair")
            pricePair
        }
    }

    /**
     * Nothing opens unless the pair, main coin, amount, quote, encoded call data, aggregator and
     * source token are all present. The fees passed on are those computed for the latest quote.
     */
    fun confirmSwapParams() {
        val fromCoin = this.fromCoin ?: return
        val toCoin = this.toCoin ?: return
        val mainCoin = this.mainCoin ?: return
        val responseSwapBean = this.responseSwapBean ?: return
        val fromCoinAmount = this.fromCoinAmount ?: return
        val abiEncoder = responseSwapBean.data?.abiEncode ?: return
        val aggregator = responseSwapBean.aggregator ?: return
        val srcToken = responseSwapBean.data?.desc?.srcToken ?: return
        val weiValue = if (isMainCoin(srcToken)) responseSwapBean.amountIn else null
        mView?.openSwapConfirmDialog(
            walletAddress = WalletAccountManager.getCurrentWallet()?.address ?: "",
            from = fromCoin,
            to = toCoin,
            main = mainCoin,
            amount = fromCoinAmount,
            estimateFeeRecommend = estimateFeeRecommend,
            estimateFeeFast = estimateFeeFast,
            estimateGasPrice = estimateGasPrice,
            estimateGasCount = estimateGasCount,
            abiEncoder = abiEncoder,
            aggregator = aggregator,
            weiValue = weiValue,
        )
    }

    /**
     * The method stops with a toast unless the main-coin balance stays above the fee max (minus
     * amountIn as well when the source is the main coin). priceMax and countMax become the gas
     * parameters of the signing input.
     */
    fun handleSwap(
        fromCoin: UserCoinDb,
        toCoin: UserCoinDb,
        mainCoin: UserCoinDb,
        amountIn: BigInteger,
        priceMax: BigInteger,
        countMax: BigInteger,
        max: BigInteger,
        abiEncoder: String,
        aggregator: String,
        weiValue: BigInteger?
    ) {
        if (!checkMainCoinBalance(amountIn, max)) {
            mView?.showErrorToast(ResourceUtil.getString(R.string.str_btok_wallet_no_enough_gas))
            return
        }
        mView?.setSwapButtonStatus(SwapButtonStatus.Submitting)
        launch(Dispatchers.IO + exceptionHandler) {
            val signerInputBuilder = getSwapSignerInputBuilder(
                abiEncoder = abiEncoder,
                aggregator = aggregator,
                weiValue = weiValue,
                gasPrice = priceMax,
                estimateGas = countMax
            )
            val mainCoinCoinDb = mainCoin.coin.target
            val isMainCoin = isMainCoin(fromCoin.coinAddress)
            // For a main-coin source the amount goes in amount, otherwise in contractAmount
            // together with the token address and coin. The record is passed to the password
            // dialog and only stored by realSwap after a successful broadcast.
            val recordDb = TradeRecordDb(0L).apply {
                this.mainCoin.target = mainCoinCoinDb
                amount = if (isMainCoin) amountIn.toString() else "0"
                contractAmount = if (isMainCoin.not()) amountIn.toString() else "0"
                fromAddress = WalletAccountManager.getCurrentWallet()?.address ?: ""
                // The destination is read from the built signing input, not from the coin data.
                toAddress = signerInputBuilder.toAddress
                if (isMainCoin.not()) {
                    contractAddress = fromCoin.coinAddress
                }
                if (isMainCoin.not()) {
                    contractCoin.target = fromCoin.coin.target
                }
                tradeMethodType = 2
            }
            withContext(Dispatchers.Main) {
                mView?.openPassDialogForSwap(signerInputBuilder, recordDb, toCoin)
            }
        }
    }

    /**
     * The nonce is awaited before the signing input is built for the current chain id. "" is used
     * as the address when there is no wallet.
     */
    private suspend fun getSwapSignerInputBuilder(
        abiEncoder: String,
        aggregator: String,
        weiValue: BigInteger?,
        gasPrice: BigInteger,
        estimateGas: BigInteger
    ): Ethereum.SigningInput.Builder {
        return withContext(Dispatchers.IO) {
            val nonceTask = async {
                web3Api.getNonce(WalletAccountManager.getCurrentWallet()?.address ?: "")
            }
            val nonce = nonceTask.await()
            web3Api.getSwapSignerInput(
                ChainManager.getCurrentChain().chainId,
                abiEncoder,
                aggregator,
                weiValue,
                gasPrice,
                estimateGas,
                nonce
            )
        }
    }

    /**
     * The check is strict. For example, a main balance of 1000000000000000000, a fee of
     * 1000000000000000 and a main-coin amount of 500000000000000000 leave 499000000000000000,
     * which gives true. A remainder of exactly zero, or a null mainCoin, gives false.
     */
    fun checkMainCoinBalance(amount: BigInteger, fee: BigInteger): Boolean {
        val coin = fromCoin?.coinAddress.orEmpty()
        val isMainCoin = isMainCoin(coin)
        var mixCost = mainCoin?.balance_2?.minus(fee)
        if (isMainCoin) {
            mixCost = mixCost?.minus(amount)
        }
        return mixCost != null && mixCost > BigInteger.ZERO
    }

    /**
     * Unlike the swap path, gas price and nonce are fetched concurrently here. The recommended fee
     * is stored on the record only. The signing input uses the raw gas price and
     * estimateGasOfApprove, so the refresh at 480 must have run to use an estimate for this token.
     */
    fun handleApprove() {
        val fromCoin = this.fromCoin ?: return
        val mainCoin = this.mainCoin ?: return
        val fromCoinAddress = fromCoin.coinAddress
        val symbol = fromCoin.coin.target.symbol
        val responseSwapBean = this.responseSwapBean ?: return
        val aggregator = responseSwapBean.aggregator ?: return
        mView?.setSwapButtonStatus(SwapButtonStatus.Authorizing)
        launch(Dispatchers.IO + exceptionHandler) {
            val estimateGasPriceTask = async {
                getGasPrice()
            }
            val nonceTask = async {
                web3Api.getNonce(WalletAccountManager.getCurrentWallet()?.address ?: "")
            }
            val gasPriceNonce = estimateGasPriceTask.await()
            val gasPrice = gasPriceNonce.first
            val nonce = nonceTask.await()
            //计算推荐Gas
            val estimateFee = BigInteger(estimateGasOfApprove.toString())
                .multiply(BigInteger(gasPrice.toString()))
            // The first element of getGasRecommend, or zero when it is null.
            val recommendFee = SmartGasUtils.getGasRecommend(estimateFee).first ?: BigInteger.ZERO
            val mainCoinCoinDb = mainCoin.coin.target
            val approveInput = web3Api.getApproveSignerInput(
                ChainManager.getCurrentChain().chainId,
                nonce,
                gasPrice,
                estimateGasOfApprove,
                fromCoinAddress,
                aggregator
            )
            val record = TradeRecordDb(0L).apply {
                this.mainCoin.target = mainCoinCoinDb
                amount = "0"
                fromAddress = WalletAccountManager.getCurrentWallet()?.address ?: ""
                // An approval record points at the token contract and carries no amount.
                toAddress = fromCoinAddress
                fee = recommendFee.toString()
                tradeMethodType = 3
            }
            withContext(Dispatchers.Main) {
                mView?.openApproveConfirmDialog(approveInput, record, symbol, estimateGasOfApprove, gasPrice)
            }
        }
    }

    /**
     * Stores the coin on IO, with no callback or result.
     */
    fun saveCoin(userCoin: UserCoinDb) {
        launch(Dispatchers.IO + exceptionHandler) {
            userCoinRepository.insertOrUpdate(userCoin)
        }
    }

    private fun getWeiValue(coinAddress: String) =
        when {
            responseSwapBean != null && isMainCoin(coinAddress) -> responseSwapBean?.amountIn
            else -> null
        }

    /**
     * The main, source and target coins are refreshed one after another in place. The address
     * checks skip UI updates when the selection changed during the fetch, and negative decimals
     * also skip the update.
     */
    fun refreshBalance() {
        refreshBalanceJob?.cancel()
        refreshBalanceJob = launch(Dispatchers.IO + exceptionHandler) {
            mainCoin?.let {
                mainCoin = refreshCoinBalance(it)
            }
            fromCoin?.let {
                val updatedCoin = refreshCoinBalance(it)
                if (updatedCoin.coinAddress != fromCoin?.coinAddress) return@let
                val decimal = updatedCoin.coin.target.decimals
                if (decimal < 0) return@let
                fromCoin = updatedCoin
                val coin = it.coin.target
                withContext(Dispatchers.Main) {
                    mView?.setFromCoinInfo(coin.symbol, it.toBalanceString(), coin.iconPath, isMainCoin(coin.address))
                }
            }
            toCoin?.let {
                val updatedCoin = refreshCoinBalance(it)
                if (updatedCoin.coinAddress != toCoin?.coinAddress) return@let
                val decimal = updatedCoin.coin.target.decimals
                if (decimal < 0) return@let
                toCoin = updatedCoin
                val coin = it.coin.target
                withContext(Dispatchers.Main) {
                    mView?.setToCoinInfo(coin.symbol, it.toBalanceString(), coin.iconPath)
                }
            }
        }
    }

    /**
     * Mutates and returns the same object, so callers holding it see the new balance. It runs in
     * the caller's dispatcher.
     */
    private suspend fun refreshCoinBalance(fromCoin: UserCoinDb): UserCoinDb {
        return fromCoin.apply {
            val currentBalance = web3Server.getBalance(coinAddress).toString()
            if (currentBalance != balance) {
                balance = currentBalance
            }
        }
    }

    /**
     * The quote is left in place, but refreshSwapButtonStatus still shows Default because
     * fromCoinAmount is now null.
     */
    fun cleanAmount() {
        fromCoinAmount = null
        toCoinAmount = null
        mView?.setFromCoinAmount("")
        mView?.setToCoinAmount("")
    }


    /**
     * Only a hash that is non-empty and starts with "0x" is saved as a record. The View gets the
     * raw result in every case, including null.
     */
    fun realSwap(signMessage: ByteArray, recordDb: TradeRecordDb, toCoin: UserCoinDb) {
        mView?.setSwapButtonStatus(SwapButtonStatus.Submitting)
        launch(Dispatchers.IO + exceptionHandler) {
            val tradHas = web3Api.sendSignData(signMessage)
            if (tradHas.isNullOrEmpty().not() && tradHas.orEmpty().startsWith("0x")) {
                saveRecord(tradHas!!, recordDb)
            }
            withContext(Dispatchers.Main) {
                mView?.setSwapResult(tradHas, toCoin)
            }
        }
    }

    /**
     * Stamps the hash and current time in milliseconds and clears the fee. This runs blocking on
     * the caller's thread, which is IO in both callers.
     */
    private fun saveRecord(tradHas: String, recordDb: TradeRecordDb) {
        recordDb.apply {
            this.tradeHash = tradHas
            this.tradeTimeStamp = System.currentTimeMillis()
            this.fee = null
        }
        tradeRecordRepository.insertOrUpdate(recordDb) //保存记录
    }

    /**
     * Success means the receipt's status is OK. The record is saved after polling ends, including
     * when the transaction failed or polling timed out.
     */
    fun realApprove(signMessage: ByteArray, recordDb: TradeRecordDb) {
        launch(Dispatchers.IO + exceptionHandler) {
            val tradHas = web3Api.sendSignData(signMessage)
            val isSuccess =
                if (tradHas.isNullOrEmpty().not() && tradHas.orEmpty().startsWith("0x")) {
                    val status = cycleGetTransactionReceipt(tradHas!!)
                    saveRecord(tradHas, recordDb)
                    status
                } else {
                    false
                }
            withContext(Dispatchers.Main) {
                mView?.setApproveResult(isSuccess)
            }
        }
    }

    /**
     * A receipt without a block number counts as pending. With the default count of 30 there are
     * up to 31 lookups and 60 seconds of delay before false is returned.
     */
    private suspend fun cycleGetTransactionReceipt(
        tradHas: String, count: Int = 30
    ): Boolean {
        return withContext(Dispatchers.IO) {
            val transactionReceipt = web3Api.getTransactionReceipt(tradHas)
            if (transactionReceipt == null || transactionReceipt.blockNumberRaw.isNullOrEmpty()) {
                if (count == 0) {
                    false
                } else {
                    delay(2000L)
                    cycleGetTransactionReceipt(tradHas, count - 1)
                }
            } else {
                transactionReceipt.isStatusOK
            }
        }
    }

    fun isFromCoinOrToCoinEmpty(): Boolean {
        return fromCoin == null || toCoin == null
    }

    /**
     * Cached impact data is reused, with code 0 and no request, when its two tokens are the
     * current pair in either order; the fraud and risk lists are then not rebuilt. If either
     * address is empty, no request starts and callBack is never called. A failed request passes
     * null and the response code.
     */
    fun startGetSwapImpactInfo(callBack: (ImpactDataEntity?, Int) -> Unit) {
        if (isImpactDataEntityNotChanged()) {
            callBack.invoke(isNeedExchangeBean(), 0)
        } else {
            val fromToken = fromCoin?.coinAddress ?: ""
            val toToken = toCoin?.coinAddress ?: ""
            if (fromToken.isNotEmpty() && toToken.isNotEmpty()) {
                smartSlippageJob?.cancel()
                smartSlippageJob = launch(Dispatchers.IO + exceptionHandler) {
                    val response = getSwapImpactInfo()
                    if (response.isSuccess) {
                        val bean = response.data!!
                        impactDataEntity = bean
                        withContext(Dispatchers.Main) {
                            cacheSwapBeanInfoForCheck(bean)
                            callBack.invoke(isNeedExchangeBean(), 0)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            callBack.invoke(null, response.code)
                        }
                    }
                }
            }
        }
    }

    /**
     * Without a full pair, the cache is returned unchanged. Otherwise a new entity is returned
     * with the tokens swapped when token0 is not the source coin; a missing impact becomes the
     * literal "200".
     */
    private fun isNeedExchangeBean(): ImpactDataEntity? {
        val fromCoinAddress = fromCoin?.coinAddress
        val toCoinAddress = toCoin?.coinAddress
        if (fromCoinAddress == null || toCoinAddress == null) {
            return impactDataEntity
        }

        return if (fromCoinAddress != impactDataEntity?.tokenTax?.token0?.contractAddress) {
            val impact = impactDataEntity?.impact ?: "200"
            val token1 = impactDataEntity?.tokenTax?.token1
            val token0 = impactDataEntity?.tokenTax?.token0
            // Swaps the two tokens so that token0 matches the from coin
            val ken = ImpactWrapperBean(token1, token0)
            ImpactDataEntity(ken, impact)
        } else {
            impactDataEntity
        }
    }

    /**
     * True only when both cached token addresses and both selected addresses are non-empty and
     * each cached token equals the source or target. For example, cached A/B matches both A→B and
     * B→A.
     */
    private fun isImpactDataEntityNotChanged(): Boolean {
        if (impactDataEntity == null) {
            return false
        }
        val token0Address = impactDataEntity!!.tokenTax?.token0?.contractAddress.orEmpty()
        val token1Address = impactDataEntity!!.tokenTax?.token1?.contractAddress.orEmpty()
        val fromCoinAddress = fromCoin?.coinAddress.orEmpty()
        val toCoinAddress = toCoin?.coinAddress.orEmpty()
        return if (token0Address.isNotEmpty() && token1Address.isNotEmpty() && fromCoinAddress.isNotEmpty() && toCoinAddress.isNotEmpty()) {
            val token0CoinAddress =
                token0Address == fromCoinAddress || token0Address == toCoinAddress // token0是否完全落在from和to范围内
            val token1CoinAddress =
                token1Address == fromCoinAddress || token1Address == toCoinAddress // 同上
            token0CoinAddress && token1CoinAddress
        } else {
            false
        }
    }

    /**
     * The default arguments read the chain and coins at call time, not when the presenter was
     * created.
     */
    private suspend fun getSwapImpactInfo(
        chainName: String = ChainManager.getCurrentChain().chainName,
        fromToken: String = fromCoin?.coinAddress ?: "",
        toToken: String = toCoin?.coinAddress ?: ""
    ): ResponseResult<ImpactDataEntity> {
        return withContext(Dispatchers.IO) {
            Log.d(
                Tag, "getSwapImpactInfo amountIn:$chainName and fromToken is $fromToken and toToken is $toToken"
            )
            walletServer.getSwapImpactInfo(chainName, fromToken, toToken)
        }
    }

    /**
     * This only stores the value. A new quote is requested on the next changeAmountIn call.
     */
    fun updateCurrentFee(fee: String) {
        Log.d(Tag, "updateCurrentFee and fee is $fee")
        currentFee = fee
    }

    /**
     * A honeypot flag other than "0" marks fraud. A buy or sell tax strictly above 0.3 marks risk.
     * token0 is handled first, and a bad token0 tax value does not skip token1.
     */
    private fun cacheSwapBeanInfoForCheck(bean: ImpactDataEntity?) {
        // Both lists are emptied first, so a null bean or missing tokens leave no flags.
        fraudCoinList.clear()
        riskCoinList.clear()
        try {
            bean?.tokenTax?.token0?.apply {
                if (isHoneyPot != "0") {
                    fraudCoinList.add(this.contractAddress)
                }
                if ((sellTax.toDoubleOrNull() ?: 0.0) > 0.3 || (buyTax.toDoubleOrNull() ?: 0.0) > 0.3) {
                    riskCoinList.add(this.contractAddress)
                }
            }
            bean?.tokenTax?.token1?.apply {
                if (isHoneyPot != "0") {
                    fraudCoinList.add(this.contractAddress)
                }
                if (sellTax.toDouble() > 0.3 || buyTax.toDouble() > 0.3) {
                    riskCoinList.add(this.contractAddress)
                }
            }
        } catch (ignore: Throwable) {
            // Malformed tax values leave the lists partly filled
        }
    }

    /**
     * Fraud is checked before risk, so a coin in both lists yields FEE_FRAUD. Only addresses of
     * the current pair count, which ignores entries left from an earlier pair. A missing coin
     * gives FEE_NORMAL.
     */
    fun doubleCheckSwapOrApproveType(): NoticeType {
        val fromCoin = fromCoin ?: return NoticeType.FEE_NORMAL
        val toCoin = toCoin ?: return NoticeType.FEE_NORMAL
        val fraudList = fraudCoinList.filter {
            it == fromCoin.coinAddress || it == toCoin.coinAddress
        }
        if (fraudList.isNotEmpty()) return NoticeType.FEE_FRAUD
        val riskList = riskCoinList.filter {
            it == fromCoin.coinAddress || it == toCoin.coinAddress
        }
        if (riskList.isNotEmpty()) return NoticeType.FEE_TO_HIGH
        return NoticeType.FEE_NORMAL
    }
}

/*
 * Runs a DApp swap and signing flow inside a presenter. It fetches the gas price, builds an
 * Ethereum signing input for a call to an aggregator contract, assembles a trade record,
 * broadcasts signed bytes and stores the record with its hash. getSignatureDataByDApp stores the
 * fetched price in estimateGasPrice before building the signer input, so the builder and the
 * callback get the price from the same run. Repositories and network services come from the Koin
 * root scope, either lazily or on each call. Network and storage work runs on the IO dispatcher,
 * and results reach callbacks on the Main dispatcher.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package t.wallet.twallet.presenter

import android.content.Context
import android.util.Log
import java.math.BigInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import t.wallet.twallet.R
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.base.mvp.BasePresenter
import t.wallet.twallet.base.mvp.IView
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.chain.isMainCoin
import t.wallet.twallet.dialog.PassWorldInputDialog
import t.wallet.twallet.enmus.PassInputType
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.network.Web3Server
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.CoinRepository
import t.wallet.twallet.repository.TradeRecordRepository
import t.wallet.twallet.repository.UserCoinRepository
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.repository.db.CoinDB
import t.wallet.twallet.repository.db.TradeRecordDb
import t.wallet.twallet.repository.db.UserCoinDb
import t.wallet.twalletcode.api.Web3Api
import wallet.core.jni.proto.Ethereum

/**
 * estimateGasPrice and mainCoin are mutable fields written by one step and read by a later one, so
 * every flow that runs on the same instance shares them.
 */
class DAppUtils : BasePresenter<DAppUtils.View>() {

    internal val tag: String = "DAppUtilsTag"
    //和Sdk签名的gasPriceValue
    internal var estimateGasPrice = BigInteger.ZERO
    //默认gasLimit
    internal val defaultGasLimit: BigInteger by lazy {
        // Computed on first access and then reused; it is the fallback whenever a gas estimate
        // comes back as exactly zero.
        defaultGasLimitValue()
    }
    /**
     * Holds the chain's main coin with a freshly fetched balance; it is null until getMainCoin has
     * run.
     */
    private var mainCoin: UserCoinDb? = null

    /**
     * Each repository is resolved from the Koin root scope on first use and then kept for the life
     * of this object.
     */
    private val userCoinRepository: UserCoinRepository by lazy {
        KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<UserCoinRepository>()
    }
    private val coinRepository: CoinRepository by lazy {
        KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<CoinRepository>()
    }
    private val tradeRecordRepository: TradeRecordRepository by lazy {
        KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<TradeRecordRepository>()
    }
    /**
     * Takes effect only for the coroutines started with launch here, where an uncaught error is
     * logged and the pending callback is never called.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e(tag, "coroutine failed", throwable)
    }


    /**
     * amountGasCount is passed through unchanged as the gas limit. On success the callback gets
     * true, the builder and the gas price. If any step throws, the error is logged and the
     * callback does not run.
     */
    fun getSignatureDataByDApp(amountIn: BigInteger,
                               amountGasCount: BigInteger,
                               aggregator: String,
                               abiEncoder: String,
                               isMainCoin: Boolean,
                               callBack: (Boolean, Ethereum.SigningInput.Builder, BigInteger) -> Unit) {
        // Example: with isMainCoin true and amountIn 10^18, that amount goes in as the native
        // value; with false, null is passed to the builder.
        val weiValue = amountIn.let { _ ->
            if (isMainCoin) {
                amountIn
            } else {
                null
            }
        }
        // The gas price must be fetched first, because the builder on the next step reads
        // estimateGasPrice.
        launch(Dispatchers.IO + exceptionHandler) {
            //check state
            checkStateAndStartFetchSwapInfo()
            val builder = getSwapSignerInputBuilder(abiEncoder, aggregator, weiValue, estimateGasPrice, amountGasCount)
            withContext(Dispatchers.Main) {
                // The caller gets back the same price the builder was filled with.
                callBack.invoke(true, builder, estimateGasPrice)
            }
        }
    }

    /**
     * 发送swap 交易
     * @param amountIn 输入代币 value
     */
    private suspend fun sendSignatureTransaction(builder: Ethereum.SigningInput.Builder,
                                                 fromCoin: UserCoinDb,
                                                 amountIn: BigInteger,
                                                 callBack: (Boolean, Ethereum.SigningInput.Builder?, TradeRecordDb?) -> Unit) {
        // Refreshes the mainCoin field before reading it, because the trade record needs the main
        // coin entity.
        getMainCoin()
        mainCoin.let {
            // With no main coin, the callback gets false and two nulls on Main.
            if (it == null) {
                withContext(Dispatchers.Main) {
                    callBack.invoke(false, null, null)
                }
            } else {
                handleSwapInfo(builder, fromCoin, it, amountIn, callBack)
            }
        }
    }

    /**
     * 获取用户数据库主链币&&指定币
     * @param address 币合约
     */
    private suspend fun getUserCoinDb(address: String): UserCoinDb? {
        // Exceptions thrown in this block are rethrown to the caller; the handler in the context
        // does not absorb them.
        return withContext(Dispatchers.IO + exceptionHandler) {
            val server: Web3Server = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
            var coinDb = userCoinRepository.getUserCoin(address)
            // The balance request starts right away, so it overlaps the repository lookup and any
            // coin fetch.
            val balance = async {
                server.getBalance(address)
            }
            // An unknown coin is wrapped in a new UserCoinDb flagged false, using the coin from
            // getCoinDb. A known coin keeps its stored entry and only gets the new balance.
            if (coinDb == null) {
                val coinDbAsync = async {
                    getCoinDb(address)
                }
                val deferred = coinDbAsync.await()
                // The balance is stored as its decimal string.
                val s = balance.await().toString()
                coinDb = UserCoinDb(deferred, false, s)
            } else {
                val s = balance.await().toString()
                coinDb.balance = s
            }
            coinDb
        }
    }


    internal suspend fun getCoinDb(address: String): CoinDB =
            withContext(Dispatchers.IO) {
                val server: Web3Server = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
                // Reads the local repository first and asks the server only on a miss.
                var coin = coinRepository.getCoin(address)
                if (coin == null) {
                    coin = server.getCoinDb(address, 4)
                    // Only a result with a non-empty symbol and decimals of zero or more is saved.
                    // A rejected result is still returned, unsaved. If insertOrUpdate returns
                    // null, the id is set to 0.
                    if (coin.symbol.isNotEmpty() && coin.decimals >= 0) {
                        coin.id = coinRepository.insertOrUpdate(coin) ?: 0L
                    }
                }
                coin
            }

    private suspend fun checkStateAndStartFetchSwapInfo() {
        val asyncGasPrice = async {
            getGasPrice()
        }
        // Only the first value of the pair is kept; the second is ignored here.
        val gasPriceValue = asyncGasPrice.await()
        estimateGasPrice = gasPriceValue.first
    }


    private fun getWeiValue(coinAddress: String, amountIn: BigInteger): BigInteger? {
        return if (isMainCoin(coinAddress)) amountIn else null
    }

    /**
     * gas，fee
     */
    private suspend fun getGasPrice(): Pair<BigInteger?, BigInteger?> = withContext(Dispatchers.IO) {
        // Returns the server's pair as it is.
        KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<Web3Server>().getGasPrice()
    }


    /**
     * estimate gas
     * @param aggregator 代理地址
     * @param weiValue value
     * @param abiEncoder
     */
    private suspend fun getSwapEstimateGas(aggregator: String, weiValue: BigInteger?, abiEncoder: String): BigInteger = withContext(Dispatchers.IO) {
        val server: Web3Server = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
        // A null weiValue is sent as zero. A zero estimate is treated as no estimate and replaced
        // by defaultGasLimit.
        val estimateGas = server.getEstimateGasForSwap(aggregator, weiValue ?: BigInteger.ZERO, abiEncoder)
        if (estimateGas == BigInteger.ZERO) {
            defaultGasLimit
        } else {
            estimateGas
        }
    }


    /**
     * 获取builder
     * @param abiEncoder
     * @param aggregator 合约代理地址
     * @param weiValue swap value
     * @param priceMax 单个gas price 费用
     * @param countMax 估算gas limit
     */
    private fun getSwapSignerInputBuilder(abiEncoder: String, aggregator: String, weiValue: BigInteger?, priceMax: BigInteger, countMax: BigInteger): Ethereum.SigningInput.Builder {
        val api: Web3Api = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
        // The nonce is looked up for the current wallet's address, and the chain id comes from the
        // current chain, so both follow whatever is selected at call time.
        val nonce = api.getNonce(WalletAccountManager.getCurrentWallet()?.address
                ?: "")
        return api.getSwapSignerInput(
                ChainManager.getCurrentChain().chainId,
                abiEncoder,
                aggregator,
                weiValue,
                priceMax,
                countMax,
                nonce)
    }

    /**
     * 获取交易主链币 userCoinDb
     */
    private suspend fun getMainCoin() {
        // The current chain's main coin target must be a CoinDB for this cast to succeed.
        val address = (ChainManager.getCurrentChain().mainCoin.target as CoinDB).address
        mainCoin = getUserCoinDb(address)
    }


    /**
     * 组装交易记录并回调
     * @param builder 签名builder
     * @param mainCoin 主币 userCoinDb
     * @param amountIn 输入代币 value
     */
    private suspend fun handleSwapInfo(builder: Ethereum.SigningInput.Builder,
                                       fromCoin: UserCoinDb,
                                       mainCoin: UserCoinDb,
                                       amountIn: BigInteger,
                                       callBack: (Boolean, Ethereum.SigningInput.Builder?, TradeRecordDb?) -> Unit) {
        val coin: CoinDB = mainCoin.coin.target as CoinDB
        // From here on, mainCoin is the Boolean telling whether the source coin is the main coin.
        // It hides the parameter of the same name, which is read only on the line above.
        val mainCoin = isMainCoin(fromCoin.coinAddress)
        val address = WalletAccountManager.getCurrentWallet()?.address ?: ""
        val tradeRecordDb = TradeRecordDb(0L)
        tradeRecordDb.mainCoin.target = coin
        // Example: a swap of 5 in the main coin records amount "5" and contractAmount "0". A token
        // swap of 5 records amount "0" and contractAmount "5", plus the token's address and coin.
        tradeRecordDb.amount = if (mainCoin) amountIn.toString() else "0"
        tradeRecordDb.contractAmount = if (mainCoin) "0" else amountIn.toString()
        tradeRecordDb.fromAddress = address
        // The recipient is taken from the builder, so the record shows the aggregator the builder
        // was made for.
        tradeRecordDb.toAddress = builder.toAddress
        if (!mainCoin) {
            tradeRecordDb.contractAddress = fromCoin.coinAddress
        }
        if (!mainCoin) {
            tradeRecordDb.contractCoin.target = fromCoin.coin.target
        }
        tradeRecordDb.tradeMethodType = 2
        withContext(Dispatchers.Main) {
            callBack.invoke(true, builder, tradeRecordDb)
        }
    }


    /**
     * swap 交易
     * @param signMessage 签名内容
     * @param recordDb 交易记录数据库
     */
    fun swapForReal(signMessage: ByteArray, recordDb: TradeRecordDb, callBack: (String) -> Unit) {
        // Sends the bytes, saves the record under the returned hash, and then reports the hash. If
        // sending or saving throws, the error is logged and no callback follows.
        launch(Dispatchers.IO + exceptionHandler) {
            val server: Web3Server = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
            val tradeHash = server.sendRawTransaction(signMessage)
            saveRecord(tradeHash, recordDb)
            withContext(Dispatchers.Main) {
                callBack.invoke(tradeHash)
            }
        }
    }


    /**
     * This variant stores no trade record.
     */
    fun swapForReal(signMessage: ByteArray, callBack: (String) -> Unit) {
        launch(Dispatchers.IO + exceptionHandler) {
            val server: Web3Server = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
            // A broadcast that fails hands "" on, so the DApp learns of it.
            val tradeHash = runCatching { server.sendRawTransaction(signMessage) }.getOrDefault("")
            withContext(Dispatchers.Main) {
                callBack.invoke(tradeHash)
            }
        }
    }


    internal fun saveRecord(tradHas: String, recordDb: TradeRecordDb) {
        // Writes the hash and the current time in milliseconds onto the record, clears the fee,
        // and then hands the record to the repository.
        recordDb.tradeHash = tradHas
        recordDb.tradeTimeStamp = System.currentTimeMillis()
        recordDb.fee = null
        tradeRecordRepository.insertOrUpdate(recordDb)
    }


    fun openDAppSingDialog(mContext: Context, signContent: String,  callBack: (String) -> Unit) {
        // Does nothing when no wallet is selected or the repository has no wallet for its id.
        WalletAccountManager.getCurrentWallet()?.id?.let { walletId ->
            KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<WalletRepository>().getWallet(walletId)?.let {
                PassWorldInputDialog(
                    mContext,PassInputType.SIGN_TYPED_MESSAGE,
                    it,
                    mContext.getString(R.string.str_btok_wallet_pass),
                    accountId =  OpenApiProvider.getAccountId()) { signatureResult ->
                    if(signatureResult is String){
                        callBack.invoke(signatureResult)
                    }
                }.apply {
                    // The content to sign is set on the dialog before it is shown.
                    this.signStr = signContent
                }.show()
            }
        }
    }

    /**
     * 查找 approve gaslimit
     */
    suspend fun getGasLimitApprove(fromCoinAddress: String, aggregator: String): BigInteger {
        // There is no dispatcher switch here, so the request runs on the caller's context, unlike
        // getSwapEstimateGas.
        val server: Web3Server = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
        val gasLimitApprove = server.getEstimateGasForApprove(fromCoinAddress, aggregator)
        // A zero approve estimate falls back to defaultGasLimit.
        return if (gasLimitApprove == BigInteger.ZERO) {
            defaultGasLimit
        } else {
            gasLimitApprove
        }

    }

    /**
     * 查找 swap gasLimit
     */
    suspend fun getGasLimitSwap(abiEncoder: String, aggregator: String, amountIn: BigInteger): BigInteger {
        val server: Web3Server = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
        // amountIn is sent as the transaction value as given, whatever the coin. Like the approve
        // case, this runs on the caller's context.
        val estimateGasForSwap = server.getEstimateGasForSwap(aggregator, amountIn, abiEncoder)
        // A zero estimate is replaced by defaultGasLimit.
        return if (estimateGasForSwap == BigInteger.ZERO) {
            defaultGasLimit
        } else {
            estimateGasForSwap
        }

    }

    /**
     * check if is dApp proxy
     */
    suspend fun isProxyWebsite(url: String, callBack:(Boolean) -> Unit) {
        withContext(Dispatchers.IO) {
            val server: WalletServer = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get()
            val wrapper = server.isProxyWebsite(url)
            // A failed response and a null data field both report false, and the callback runs on
            // Main.
            if (wrapper.isSuccess) {
                withContext(Dispatchers.Main) {
                    callBack.invoke(wrapper.data ?: false)
                }
            } else {
                withContext(Dispatchers.Main) {
                    callBack.invoke(false)
                }
            }
        }
    }

    /**
     * Adds nothing to IView; it only gives BasePresenter its view type.
     */
    interface View : IView

}

/*
 * Checks a decentralized app's contract details and a site's phishing status through the wallet
 * server, and builds an approve signing input for the current chain. Server calls run on the IO
 * dispatcher and report to the view on the main thread. On a failed, empty or throwing request,
 * the view gets null or (false, false). The signing path stores the current gas price in a shared
 * field, builds the approve input with that price and a fresh nonce, and then hands both to the
 * caller's callback.
 */
package t.wallet.twallet.presenter

import android.util.Log
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.base.mvp.BasePresenter
import t.wallet.twallet.base.mvp.IView
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.model.DAppDetectInfoBean
import t.wallet.twallet.network.WalletServer
import t.wallet.twalletcode.api.Web3Api
import wallet.core.jni.proto.Ethereum

class DAppDetectPresenter(private val walletServer: WalletServer) :
    BasePresenter<DAppDetectPresenter.View>() {
    private val logTag = "DAppDetectPresenter"
    /**
     * Written by checkStateAndStartFetchSwapInfo before each build in getSignatureDataByDApp. It
     * stays zero until the first gas price fetch finishes, and overlapping calls share and
     * overwrite it.
     */
    private var estimateGasPrice: BigInteger = BigInteger.ZERO
    /**
     * Logs the message of uncaught coroutine errors passed to it, such as those from the launch in
     * getSignatureDataByDApp.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Log.e(logTag, "coroutine error msg is ${exception.message}")
    }

    /**
     * The view receives the server bean, which may be null. It also receives null when the server
     * reports failure or the call throws, so null does not tell the cases apart.
     */
    suspend fun fetchDAppDetectInfoByServer(chainId: Long, spenderAddress: String, tokenAddress: String) {
        withContext(Dispatchers.IO + exceptionHandler) {
            try {
                val result = walletServer.fetchDAppDetectInfoByServer(chainId.toString(), spenderAddress, tokenAddress)
                if (result.isSuccess) {
                    val bean = result.data
                    bean.let {
                        withContext(Dispatchers.Main) {
                            // The server data reaches the view here, null when absent; failures and
                            // errors below send null as well.
                            mView?.onFetchDAppDetectInfoSuccess(bean)
                        }
                    }
                } else {
                    Log.e("DappBrowserFragmentTag", "fetchAllServerDappData failed and msg is ${result.msg}")
                    withContext(Dispatchers.Main) {
                        mView?.onFetchDAppDetectInfoSuccess(null)
                    }
                }
            } catch (e: Throwable) {
                Log.e(logTag, "fetchDAppDetectInfoByServer error msg is ${e.message}")
                withContext(Dispatchers.Main) {
                    mView?.onFetchDAppDetectInfoSuccess(null)
                }
            }
        }
    }

    suspend fun fetchIsPhishingSite(url: String) {
        withContext(Dispatchers.IO + exceptionHandler) {
            try {
                val result = walletServer.fetchIsPhishingSite(url)
                if (result.isSuccess) {
                    val isPhishingSite = result.data
                    // Non-null data is reported with resultSuccess true. Missing data, a failed
                    // result or an exception is reported as (false, false), so the second flag
                    // separates "unknown" from a real "not phishing".
                    if (isPhishingSite != null) {
                        withContext(Dispatchers.Main) {
                            mView?.onFetchIsPhishingSiteCallBack(isPhishingSite, true)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            mView?.onFetchIsPhishingSiteCallBack(false, false)
                        }
                    }
                } else {
                    Log.e("DappBrowserFragmentTag", "fetchAllServerDappData failed and msg is ${result.msg}")
                    withContext(Dispatchers.Main) {
                        mView?.onFetchIsPhishingSiteCallBack(false, false)
                    }
                }
            } catch (e: Throwable) {
                Log.e(logTag, "fetchDAppDetectInfoByServer error msg is ${e.message}")
                withContext(Dispatchers.Main) {
                    mView?.onFetchIsPhishingSiteCallBack(false, false)
                }
            }
        }
    }

    /**
     * The caller supplies the gas limit, and the gas price is fetched here. The callback runs on
     * the main thread with the builder and the exact price placed in it.
     */
    fun getSignatureDataByDApp(
        amountGasCount: BigInteger,
        spender: String,
        coinAddress: String,
        callBack: (Ethereum.SigningInput.Builder, BigInteger) -> Unit,
    ) {
        launch(Dispatchers.IO + exceptionHandler) {
            // This must finish before the builder is created, because estimateGasPrice is read as
            // an argument on the next line.
            checkStateAndStartFetchSwapInfo()
            val build = getSwapApproveInputBuilder(
                coinAddress,
                spender,
                estimateGasPrice,
                amountGasCount
            )
            withContext(Dispatchers.Main) {
                callBack(build, estimateGasPrice)
            }
        }
    }


    private fun getSwapApproveInputBuilder(
        targetAddress: String,
        spender: String,
        priceMax: BigInteger,
        countMax: BigInteger,
    ): Ethereum.SigningInput.Builder {
        val api = KoinJavaComponent.getKoin().get<Web3Api>()
        // With no current wallet, the nonce is looked up for an empty string.
        val toAddress = (WalletAccountManager.getCurrentWallet())?.address ?: ""
        // A blocking call. It is only reached from the IO coroutine in getSignatureDataByDApp.
        val nonce = api.getNonce(toAddress)
        return api.getApproveSignerInput(
            ChainManager.getCurrentChain().chainId,
            nonce,
            priceMax,
            countMax,
            targetAddress,
            spender
        )
    }

    private suspend fun checkStateAndStartFetchSwapInfo() {
        // The async is awaited at once, so the fetch runs in sequence rather than in parallel with
        // anything else.
        val estimatedGas = async { getGasPrice() }.await()
        estimateGasPrice = estimatedGas.first
    }


    private suspend fun getGasPrice(): Pair<BigInteger, BigInteger> {
        // Both halves of the pair hold the same value. For example, a price of 20000000000 becomes
        // (20000000000, 20000000000), and only first is read.
        return withContext(Dispatchers.IO) {
            //当前出价
            val chainApi: Web3Api = KoinJavaComponent.getKoin().get()
            val gasPrice = chainApi.gasPrice
            val nowPrice = BigDecimal(gasPrice)
            Pair(nowPrice.toBigInteger(), nowPrice.toBigInteger())
        }
    }

    /**
     * The callback runs on the IO dispatcher and receives the contract address unchanged as the
     * subject.
     */
    suspend fun getSubjectNameByAddress(contractAddress: String, callBack:(subject: String) -> Unit) {
        withContext(Dispatchers.IO) {
            callBack(contractAddress)
        }
    }

    /**
     * Both callbacks are invoked on the main dispatcher and only while mView is non-null.
     */
    interface View : IView {
        fun onFetchDAppDetectInfoSuccess(bean: DAppDetectInfoBean?)
        fun onFetchIsPhishingSiteCallBack(isPhishingSite: Boolean, resultSuccess: Boolean)
    }
}

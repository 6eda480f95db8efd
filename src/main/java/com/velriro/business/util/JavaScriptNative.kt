/*
 * Bridges a page shown in WebViewActivity and native code: page scripts call the
 * @JavascriptInterface methods, and answers go back by loading "javascript:" URLs through the
 * activity's mAgentWeb urlLoader. Wallet requests carry an id from the page, and each answer goes
 * through callBackContent, which calls __postMessage(id, method name, content) so the page can
 * match replies to requests. Signing requests open a confirmation dialog and reply only when the
 * dialog's callback yields a hash or signature. Coroutines run on the activity's lifecycleScope
 * with one shared handler that logs failures. Other methods serve the rent-number page: phone
 * number and type, a guide image, and closing.
 */
package com.velriro.business.util

import android.util.Log
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.notification.EventBusBtok
import com.velriro.business.R
import com.velriro.business.activity.WebViewActivity
import com.velriro.business.api.AceApiService
import com.velriro.business.module.DappWalletCurrentData
import com.velriro.business.notification.model.EventBusRentNumberSuccess
import com.velriro.business.notification.model.EventWalletDAppError
import com.velriro.business.notification.model.EventWalletDAppInteraction
import com.google.gson.Gson
import com.h.android.http.HApiManager
import io.reactivex.schedulers.Schedulers
import java.math.BigInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import t.wallet.twallet.UiTarget
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.dialog.DappAuthDialog
import t.wallet.twallet.dialog.DappInteractionDialog
import t.wallet.twallet.dialog.DappSignatureDialog
import t.wallet.twallet.dialog.WalletCommonDialog
import t.wallet.twallet.model.DAppAuthDataBean
import t.wallet.twallet.model.DAppInteractDataBean
import t.wallet.twallet.model.DAppSignMessageData
import t.wallet.twallet.model.WalletDAppErrorItem
import t.wallet.twallet.model.WalletDAppInteractionItem
import t.wallet.twallet.repository.db.DappInfoDb
import t.wallet.twallet.util.CommonDownloadUtils
import t.wallet.twallet.util.SPUtils

/**
 * Every method reads state such as url, mAgentWeb, phoneNumber and rentNumberPageType from the
 * activity passed in, so replies always go to that activity's page.
 */
class JavaScriptNative(val context: WebViewActivity) {
     /**
      * Added to every coroutine launched here, so an uncaught failure in one of them is only
      * logged under TAG.
      */
     @JvmField
     val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
         Log.e(TAG, "coroutine error msg is ${throwable.message}")
     }

    /**
     * Expects "number#flag": for example "123#1" gives number "123" and codeType true, and any
     * flag other than "1" gives false. Parts after the second are ignored.
     */
    @JavascriptInterface
    fun ace_coin_collect(dataText: String) {
        val data = dataText.split("#")
        // both the number and the code type are needed
        if (data.size < 2) return
        val number = data[0]
        val codeType = data[1] == "1"
        // The request is subscribed on the io scheduler, and the fetched key is only logged.
        // Errors go to the second lambda, so a failed request is logged and nothing is sent to the
        // page.
        HApiManager.get()
            .getApiService(AceApiService::class.java)
            .getChannelKey(number)
            .map(BtokResponseFunction())
            .subscribeOn(Schedulers.io())
            .subscribe({ key ->
                Log.d(TAG, "ace_coin_collect codeType is $codeType and key is $key")
            }, { t ->
                Log.e(TAG, "ace_coin_collect error msg is ${t.message}")
            })
    }

    @JavascriptInterface
    fun saveImageToGallery() {
        // Reads the url from the config entry "rentNumberGuideUrl". An empty value, or an activity
        // that is finishing or destroyed, ends the call with nothing saved.
        val url = BtokSharePreferencesUtil.getConfigContentStr("rentNumberGuideUrl")
        Log.d(TAG, "saveImageToLocal and url is $url")
        if (url.isEmpty() || context.isFinishing || context.isDestroyed) {
            return
        }
        // Set before checkStoragePermission, so the url is already on the activity when the
        // permission step runs.
        context.saveImageUrl = url
        context.checkStoragePermission()
    }

    @JavascriptInterface
    fun closePage() {
        Log.d(TAG, "closePage")
        context.finish()
    }

    @JavascriptInterface
    fun onButtonClick(type: String) {
        Log.d(TAG, "onButtonClick and type is $type")
        // "Phone" closes the page and posts EventBusRentNumberSuccess, "Code" only closes it, and
        // any other value is ignored.
        when(type) {
            "Phone" -> {
                context.finish()
                EventBusBtok.get().post(EventBusRentNumberSuccess())
            }
            "Code" -> {
                context.finish()
            }
        }
    }

    @JavascriptInterface
    fun getPhoneNumberAndType() {
        Log.d(TAG, "getPhoneNumberAndType")

        // Joins the two values with "@": phoneNumber 555 and type 1 give "555@1". jsString turns
        // it into a quoted JavaScript literal, and nothing is sent if mAgentWeb is null.
        val content = "${context.phoneNumber}@${context.rentNumberPageType}"
        context.mAgentWeb?.let { agentWeb ->
            val loader = agentWeb.urlLoader
            val javaScriptCode = "javascript:getPhoneAndTypeCallback(${jsString(content)})"
            loader?.loadUrl(javaScriptCode)
        }
    }

    @JavascriptInterface
    fun loadRentNumberPageFinish() {
        Log.d(TAG, "loadRentNumberPageFinish")
        // Stores true under the switch "rentPhoneNumberResult" once the page reports it has
        // loaded.
        BtokSharePreferencesUtil.saveConfigSwitch("rentPhoneNumberResult", true)
    }

    /**
     * Not exposed to the page. It reads the cached file name stored under "DAPP_JS_FILE_NAME"
     * (default "") and runs the file's content in the page as a "javascript:" URL.
     */
    fun getDappJsContentAndInject() {
        context.lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            try {
                val fileName = SPUtils["DAPP_JS_FILE_NAME", ""] as String
                Log.d(TAG, "DApp cached fileName is $fileName")
                CommonDownloadUtils.getFileByFileName(fileName) { jsContent ->
                    context.mAgentWeb?.urlLoader?.loadUrl("javascript:$jsContent")
                }
            } catch (t: Throwable) {
                Log.e(TAG, "getDappJsContentAndInject error msg is ${t.message}")
            }
        }
    }

    /**
     * Answers a page's account request with id as the reply key. The url parameter is only passed
     * along; the cache entry and the connection use the activity's url instead.
     */
    @JavascriptInterface
    fun requestAccounts(
        id: String,
        url: String,
        title: String,
        iconUrl: String,
        chainId: Int,
        walletAddress: String
    ) {
        Log.i(TAG, "requestAccounts title is $title iconUrl is $iconUrl and chainId is $chainId")
        if (!UiTarget.isWalletLogin()) {
            // With no wallet logged in, a dialog is shown. A refusal replies with an empty string,
            // and an acceptance sends no reply from here.
            val dialog = WalletCommonDialog(context,
                context.getString(R.string.str_btok_wallet_not_used),
                { isAccept ->
                    context.lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
                        if (!isAccept) {
                            callBackContent(id, "requestAccounts", "")
                        }
                    }
                }
            )
            dialog.updateDialogButtonText(context.getString(R.string.str_btok_wallet_go))
            dialog.show()
        } else {
            context.lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                try {
                    // Caches the page's name and icon against the activity url before connecting,
                    // then relays whatever result connectWallet reports.
                    UiTarget.insertOrUpdateDappCacheInfo(DappInfoDb().apply {
                        this.dappUrl = context.url
                        this.dappIconUrl = iconUrl
                        this.dappName = title
                    })
                    //connect wallet address
                    UiTarget.connectWallet(context.url, walletAddress) { result, _ ->
                        callBackContent(id, "requestAccounts", result)
                    }
                } catch (t: Throwable) {
                    Log.e(TAG, "requestAccounts error msg is ${t.message}")
                }
            }
        }
    }

    @JavascriptInterface
    fun switchEthereumChain(
        id: String,
        chanId: Int,
        walletAddress: String
    ) {
        // walletAddress is only logged, and no chain is switched here. The chain id is echoed back
        // as a string: 56 gives {"chainId":"56"}.
        Log.i(TAG, "switchEthereumChain is $walletAddress and chainId is $chanId")
        try {
            context.lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                callBackContent(id, "switchEthereumChain", Gson().toJson(DappSwitchChain(chanId.toString())))
            }
        } catch (t: Throwable) {
            // Failure path, replying {"chainId":""} from the default constructor.
            callBackContent(id, "switchEthereumChain", Gson().toJson(DappSwitchChain()))
        }
    }

    @JavascriptInterface
    fun getWalletInfo() {
        Log.i(TAG, "getWalletInfo")
        try {
            // With no wallet logged in, the page gets DappWalletCurrentData with its defaults.
            if (!UiTarget.isWalletLogin()) {
                context.mAgentWeb?.let {
                    it.urlLoader?.loadUrl("javascript:__getWalletInfo(${jsString(Gson().toJson(DappWalletCurrentData()))})")
                }
                return
            }
            context.lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                // Sends the address, chain id and connection flag that UiTarget reports for the
                // current wallet and this page's url.
                UiTarget.isCurrentWalletHasConnectBefore(context.url) { address, chainId, isConnected ->
                    context.mAgentWeb?.let {
                        it.urlLoader?.loadUrl("javascript:__getWalletInfo(${jsString(Gson().toJson(DappWalletCurrentData(address, chainId, isConnected)))})")
                    }
                }
            }
        } catch (t: Throwable) {
            context.mAgentWeb?.let {
                it.urlLoader?.loadUrl("javascript:__getWalletInfo(${jsString(Gson().toJson(DappWalletCurrentData()))})")
            }
        }
    }

    @JavascriptInterface
    fun disConnectCurrentAddress(walletAddress: String) {
        Log.i(TAG, "disConnectCurrentAddress")
        try {
            context.lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                UiTarget.disConnectWallet(context.url, walletAddress) { _ -> }
            }
        } catch (throwable: Throwable) {
        }
    }

    @JavascriptInterface
    fun signTransaction(
        id: String,
        signatureData: String,
        title: String,
        iconUrl: String,
        type: String,
        spender: String
    ) {
        // A non-empty spender selects the authorisation dialog. Otherwise the call is treated as a
        // plain interaction.
        Log.d(TAG, "signTransaction signatureData is $signatureData and type is $type and title is $title and iconUrl is $iconUrl and spender is $spender")
        try {
            context.lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
                val jsData = Gson().fromJson(signatureData, DAppSignatureJsData::class.java)
                // Hex fields lose their "0x" prefix and are parsed base 16: "0x5208" gives 21000.
                // An empty or malformed value becomes zero.
                val gasLimit = jsData.gas.removePrefix("0x").toBigIntegerOrNull(16) ?: BigInteger.ZERO
                if (spender.isEmpty()) {
                    val amount = jsData.value.removePrefix("0x").toBigIntegerOrNull(16) ?: BigInteger.ZERO
                    // isTransMainCoin is true only when the call data is empty, meaning the value
                    // is a bare coin transfer.
                    openDAppInterActionDialog(id, amount, gasLimit, jsData.to, jsData.data, jsData.data.isEmpty())
                } else {
                    openAuthDialog(id, type, spender, jsData.to, jsData.data, gasLimit)
                }
            }
        } catch (t: Throwable) {
            Log.e(TAG, "signTransaction error and msg is ${t.message}")
        }
    }

    private fun openDAppInterActionDialog(
        id: String,
        amountIn: BigInteger,
        amountGasLimit: BigInteger,
        aggregator: String,
        abiEncoder: String,
        isTransMainCoin: Boolean
    ) {
        try {
            // Declared lateinit so the result callback can dismiss the same dialog it was passed
            // to.
            lateinit var dialog: DappInteractionDialog
            dialog = DappInteractionDialog(
                context,
                DAppInteractDataBean(
                    context.url,
                    amountIn,
                    amountGasLimit,
                    aggregator,
                    abiEncoder,
                    isTransMainCoin
                )
            ) { hash ->
                dialog.dismiss()
                // Replies {"hash":"..."} under the method name "signTransaction".
                callBackContent(id, "signTransaction", Gson().toJson(InteractResult(hash)))
            }
            dialog.show()
        } catch (t: Throwable) {
            // If building or showing the dialog throws, the page gets an empty hash.
            callBackContent(id, "signTransaction", Gson().toJson(InteractResult()))
        }
    }

    /**
     * Called with type as nameData, spender as dappContractAdd, the transaction's to as
     * projectContractAdd and its data as signatureContent.
     */
    private fun openAuthDialog(id: String, nameData: String, dappContractAdd: String, projectContractAdd: String, signatureContent: String, estimateGasCount: BigInteger) {
        try {
            lateinit var dialog: DappAuthDialog
            dialog = DappAuthDialog(
                context,
                DAppAuthDataBean(context.url, nameData, dappContractAdd, projectContractAdd, signatureContent, estimateGasCount)
            ) { hash ->
                dialog.dismiss()
                callBackContent(id, "signTransaction", Gson().toJson(InteractResult(hash)))
            }
            dialog.show()
        } catch (t: Throwable) {
            callBackContent(id, "signTransaction", Gson().toJson(InteractResult()))
        }
    }

    @JavascriptInterface
    fun signTypedMessage(
        id: String,
        raw: String,
        version: String,
        title:String,
        iconUrl: String
    ) {
        // Typed data is passed as given, with the first flag true. signPersonalMessage passes
        // false and strips a leading "0x".
        try {
            Log.d(TAG, "signTypedMessage version is $version success and raw is $raw and title is $title iconUrl is $iconUrl")
            context.lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
                lateinit var dialog: DappSignatureDialog
                dialog = DappSignatureDialog(context, DAppSignMessageData(true, raw, title, context.url, iconUrl)) { signature ->
                    dialog.dismiss()
                    // Replies {"signature":"..."}. The failure path below sends an empty
                    // signature.
                    callBackContent(id, "signTypedMessage", Gson().toJson(SignTypeResult(signature)))
                }
                dialog.show()
            }
        } catch (t: Throwable) {
            callBackContent(id, "signTypedMessage", Gson().toJson(SignTypeResult()))
        }
    }

    @JavascriptInterface
    fun signPersonalMessage(id: String, raw: String, title: String, iconUrl: String) {
        try {
            Log.d(TAG, "signPersonalMessage iconUrl is $iconUrl success and raw is $raw and title is $title and iconUrl is $iconUrl")
            context.lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
                lateinit var dialog: DappSignatureDialog
                dialog = DappSignatureDialog(context, DAppSignMessageData(false, raw.removePrefix("0x"), title, context.url, iconUrl)) { signature ->
                    dialog.dismiss()
                    callBackContent(id, "signPersonalMessage", Gson().toJson(SignTypeResult(signature)))
                }
                dialog.show()
            }
        } catch (t: Throwable) {
            callBackContent(id, "signPersonalMessage", Gson().toJson(SignTypeResult()))
        }
    }

    @JavascriptInterface
    fun onDAppErrorHappen() {
        Log.d(TAG, "onDAppErrorHappen")
        context.lifecycleScope.launch(Dispatchers.Main+ exceptionHandler) {
            addDAppErrorCache(2)
        }
    }

    /**
     * Posts an interaction event with the current wallet address, or "" when there is none, plus
     * the current chain id, the event code and a timestamp in whole seconds.
     */
    private fun addDAppInterActionCache(event: Int) {
        //send event bus to add
        EventBusBtok.get().post(
            EventWalletDAppInteraction(
                error = false,
                WalletDAppInteractionItem(
                    WalletAccountManager.getCurrentWallet()?.address ?: "",
                    ChainManager.getCurrentChain().chainId,
                    event,
                    System.currentTimeMillis() / 1000
                )
            )
        )
    }

    /**
     * The default chainId is read when the method is called, so it reflects the chain current at
     * that moment.
     */
    private fun addDAppErrorCache(event: Int, chainId: Long = ChainManager.getCurrentChain().chainId) {
        //send event bus to add
        EventBusBtok.get().post(
            EventWalletDAppError(
                error = false,
                WalletDAppErrorItem(
                    context.url,
                    chainId,
                    event,
                    System.currentTimeMillis() / 1000
                )
            )
        )
    }

    //Call back content to web url js
    fun callBackContent(id: String, fucName: String, content: String) {
        // Runs on the main dispatcher because interface methods are called on a background thread,
        // while the WebView may only be driven from the main thread.
        context.lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            context.mAgentWeb?.let { webView ->
                val loader = webView.urlLoader
                // Each argument goes through jsString, so for example id "a1" gives
                // __postMessage("a1","signTransaction","{\"hash\":\"0x1\"}"), and quotes inside
                // content stay within the literal.
                val javaScriptCode = "javascript:__postMessage(${jsString(id)},${jsString(fucName)},${jsString(content)})"
                loader?.loadUrl(javaScriptCode)
            }
        }
    }

    // Encodes a value as a JavaScript string literal
    private fun jsString(value: String): String = Gson().toJson(value)

    /**
     * The empty defaults let failure paths send a well-formed reply with an empty field.
     */
    data class SignTypeResult(val signature: String = "")
    data class InteractResult(val hash: String = "")
    /**
     * Gson parses the page's transaction JSON into this class. Its fields hold the hex strings
     * sent by the page, and fields missing from the JSON keep their "" default only when Gson can
     * use the no-argument constructor.
     */
    data class DAppSignatureJsData(
        var gas: String = "",
        val value: String = "",
        val from: String = "",
        val to: String = "",
        val data: String = ""
    )

    data class DappSwitchChain(
        val chainId: String = ""
    )

    companion object{
        // Log tag shared by every message in this class.
        private const val TAG = "WebViewActivityTag"
    }
}

/*
 * Forwards wallet requests to one host-supplied WalletProvider that registerWalletProvider stores,
 * so every delegating call is a no-op or returns null until a provider is registered. A later
 * registration replaces the earlier provider. getAccountId and getDeviceId build fallback values
 * when the provider is missing or gives an empty answer.
 */
package t.wallet.twallet.provider

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import java.util.UUID
import okhttp3.Dns
import t.wallet.twallet.account.AccountManager
import t.wallet.twalletcode.TWalletManager
import t.wallet.twalletcode.interfaces.CallBack

/**
 *@ClassName: OpenApiProvider
 *@Description: 钱包的开放Api提供者
 */
object OpenApiProvider {
    /**
     * Held in a singleton, so the registered provider stays reachable for as long as the process
     * lives.
     */
    private var walletProvider: WalletProvider? =
        null

    fun initSdk() {
        TWalletManager.getTInstance().importWallet("YOUR_WALLET_MNEMONIC","")
    }

    fun registerWalletProvider(walletProvider: WalletProvider) {
        this.walletProvider = walletProvider
    }

    /**
     * A null url is dropped here, because the provider's openBrowser takes only non-null strings.
     */
    fun openBrowser(url: String?) {
        url?.let { walletProvider?.openBrowser(it) }
    }

    fun openExternalBrowser(url: String) {
        walletProvider?.openExternalBrowser(url)
    }

    fun getQrCode(address: String, callBack: CallBack) {
        walletProvider?.getQrCode(address, callBack)
    }

    fun openChatActivity(groupKey: String) {
        walletProvider?.openChatActivity(groupKey)
    }

    /**
     * A missing or empty provider id becomes "default_account". When convert is true, the result
     * is mapped through AccountManager.getCurrentAccount. For example, a provider returning ""
     * with convert true gives getCurrentAccount("default_account").
     */
    fun getAccountId(convert: Boolean = true): String {
        var tgId = "default_account"
        walletProvider?.getAccountId()?.takeIf { it.isNotEmpty() }?.let {
            tgId = it
        }
        return if (convert) {
            val convertId = AccountManager.getCurrentAccount(tgId)
            Log.i("OpenApiProvider", "accountFromThird is $tgId and convertId is $convertId ")
            convertId
        } else {
            Log.i("OpenApiProvider", "tgId is $tgId")
            tgId
        }
    }

    fun openLoginActivity() {
        walletProvider?.openLoginActivity()
    }

    fun logoutWalletByUser() {
        walletProvider?.logoutWalletByUser()
    }

    fun getDohObject(): Dns? {
        return walletProvider?.getDohObject()
    }

    /**
     * Nullable here, although the interface promises non-null, because no provider may be
     * registered yet.
     */
    fun getWrapperActivity(): FragmentActivity? {
        return walletProvider?.getWrapperActivity()
    }

    fun dappConfigLoadSuccess(url: String) {
        walletProvider?.dappConfigLoadSuccess(url)
    }

    /**
     * The varargs are copied into a List to match the interface signature.
     */
    fun reportWalletEvent(context: Context, key: String, vararg paramPair: Pair<String, Any>) {
        walletProvider?.reportWalletEvent(context, key, paramPair.toList())
    }

    /**
     * When the provider id is null or empty, a new random UUID is made on each call, so the
     * fallback id differs from call to call.
     */
    fun getDeviceId(): String {
        val btokId = walletProvider?.getAppDeviceId()
        Log.i("OpenApiProvider", "fetch Btok Id is:$btokId")
        return if (btokId.isNullOrEmpty()) {
            UUID.randomUUID().toString()
        } else {
            btokId
        }
    }

}

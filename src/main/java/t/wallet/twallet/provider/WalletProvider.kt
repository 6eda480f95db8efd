/*
 * Lists the host-side operations the wallet relies on. The host implements them and hands the
 * implementation to OpenApiProvider.registerWalletProvider, and OpenApiProvider then delegates to
 * it.
 */
package t.wallet.twallet.provider

import android.content.Context
import androidx.fragment.app.FragmentActivity
import okhttp3.Dns
import t.wallet.twalletcode.interfaces.CallBack

/**
 *@ClassName: WalletProvider
 *@Description: 钱包相关的提供者
 */
interface WalletProvider {

    fun openBrowser(url: String)

    fun openExternalBrowser(url: String)

    fun getQrCode(address: String, callBack: CallBack)

    fun openChatActivity(groupKey: String)

    /**
     * OpenApiProvider treats both null and empty as "no account".
     */
    fun getAccountId(): String?

    fun openLoginActivity()

    fun logoutWalletByUser()

    fun getDohObject(): Dns?

    fun getWrapperActivity(): FragmentActivity

    fun dappConfigLoadSuccess(url: String)

    /**
     * 上报点
     */
    fun reportWalletEvent(context: Context, key: String, paramPair: List<Pair<String, Any>>)

    /**
     * OpenApiProvider falls back to a random UUID when this is null or empty.
     */
    fun getAppDeviceId(): String?
}

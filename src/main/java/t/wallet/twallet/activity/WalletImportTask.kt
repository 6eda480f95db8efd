package t.wallet.twallet.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import t.wallet.twallet.R
import t.wallet.twallet.flowbus.Event
import t.wallet.twallet.flowbus.EventTag
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.presenter.saveImportedKeyStore
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.widget.toast.CustomToast
import org.koin.java.KoinJavaComponent.getKoin

/** The wallet name typed before the import, or "Wallet<n+1>". */
internal fun importedWalletName(name: String?): String = name?.takeIf { it.isNotBlank() }
    ?: "Wallet${(getKoin().get<WalletRepository>().getAllByAccount()?.count { !it.isDerivationWallet() } ?: 0) + 1}"

/**
 * Saves the imported mnemonic or hex key under the password and records the wallet; on success the
 * import screens close (FlowEventBus true) and the wallet lists refresh.
 */
internal suspend fun WalletImportActivity.launchCatching(input: String, isMnemonic: Boolean, pass: String) =
    saveImported(this, input, isMnemonic, pass, walletName)

internal suspend fun saveImported(
    activity: t.wallet.twallet.base.activity.WalletBaseActivity<*, *>,
    input: String, isMnemonic: Boolean, pass: String, name: String?
): Boolean {
    activity.showLoadingDialog()
    val id = withContext(Dispatchers.IO) { saveImportedKeyStore(isMnemonic, input, pass, importedWalletName(name)) }
    activity.closeLoadingDialog()
    if (id == null) {
        CustomToast.with(activity).setMessage(activity.getString(R.string.str_btok_wallet_unknow_error)).toastError()
        return false
    }
    FlowEventBus.post(Event.StringEvent("EVENT_MANAGE_WALLET"))
    FlowEventBus.post(Event.StringEvent("EVENT_LOGIN_WALLET_SUCCESS"))
    FlowEventBus.post(Event.StringEvent(EventTag.EVENT_CHECK_PASS))
    FlowEventBus.post(true)
    return true
}

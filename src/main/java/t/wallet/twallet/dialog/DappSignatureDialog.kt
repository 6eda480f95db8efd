/*
 * Shows a dapp's signing request in a bottom-anchored base dialog and, on confirm, hands off to a
 * password dialog that produces the string sent back to the caller. viewInit wires the close, deny
 * and confirm buttons, then fills the labels from the request data, the current wallet and the
 * current chain. openSignatureDialog looks up the current wallet through the Koin-provided
 * WalletRepository and opens PassWorldInputDialog with the request's signatureContent. The result
 * callback receives "" on close or deny, and the password dialog's string output on confirm.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import org.koin.java.KoinJavaComponent
import t.wallet.twallet.R
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.databinding.DialogDappSignatureLayoutBinding
import t.wallet.twallet.enmus.PassInputType
import t.wallet.twallet.model.DAppSignMessageData
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.util.ImageLoader
import t.wallet.twallet.util.ScreenUtils
import t.wallet.twallet.util.setOnClick

/**
 * Bottom-anchored dialog that shows a dapp signing request. Deny reports "" and closes. Confirm
 * asks for the password and reports the signature, leaving the dialog open.
 */
class DappSignatureDialog(
    private val mContext: Context,
    private val dataBean: DAppSignMessageData,
    private val result: (String) -> Unit
) : BtokBaseDialog(mContext) {

    /**
     * Set in onCreateView; viewInit reaches it through a null-safe run, so nothing is wired if no
     * view was inflated.
     */
    private var binding: DialogDappSignatureLayoutBinding? = null
    override fun onCreateView(): View {
        binding = DialogDappSignatureLayoutBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewPaddingDp(): Int {
        return 0
    }

    override fun dialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun viewInit() {
        binding?.run {
            // Closing with this icon reports "" to the caller, as deny does.
            ivClose.setOnClick {
                result.invoke("")
                dismiss()
            }
            buttonDeny.setOnClick {
                OpenApiProvider.reportWalletEvent(mContext,"Dapp_SIgn",Pair("Sign_Cancel",true))
                result.invoke("")
                dismiss()
            }
            // Confirming only reports the result; the caller decides when to close the dialog
            buttonConfirm.setOnClick {
                OpenApiProvider.reportWalletEvent(mContext,"Dapp_SIgn",Pair("Sign_Confirm",true))
                // isTyped picks SIGN_TYPED_MESSAGE, otherwise the personal-message type; either
                // one makes openSignatureDialog hand signatureContent to the password dialog.
                openSignatureDialog(if (dataBean.isTyped) PassInputType.SIGN_TYPED_MESSAGE else PassInputType.SIGN_DAPP_PERSONAL_MESSAGE) { result.invoke(it) }
            }
            fromName.text = dataBean.dappName
            contractAddress.text = dataBean.dappUrl
            // Both wallet labels fall back to "" when there is no current wallet.
            walletName.text = WalletAccountManager.getCurrentWallet()?.name ?: ""
            walletAddress.text = WalletAccountManager.getCurrentWallet()?.address ?: ""
            Log.i("DappSignatureDialogTag", "chainIcon is ${ChainManager.getCurrentChain().chainIcon ?: ""}")
            // The try stops a failing chain lookup or image load from aborting viewInit, so the
            // dapp icon and authData below are still set.
            try {
                val wallet = ChainManager.getCurrentChain()
                walletNetwork.text = wallet.chainFullName
                ImageLoader.loadImageFileCircleAndBorder(
                    mContext,
                    ChainManager.getCurrentChain().chainIcon ?: "",
                    networkIcon,
                    ScreenUtils.dip2px(0.5f),
                    mContext.resources.getColor(R.color.white_alpha0a), R.drawable.svg_default_coin_icon
                )
            } catch (t: Throwable) {
                Log.i("DappSignatureDialogTag", "networkIcon error msg ${t.message}")

            }
            // Guarded on its own so a failing dapp icon load still leaves authData filled in.
            try {
                ImageLoader.loadImageFileCircleAndBorder(
                    mContext,
                    dataBean.dappIconUrl,
                    dappIconFrom,
                    ScreenUtils.dip2px(0.5f),
                    mContext.resources.getColor(R.color.white_alpha0a), R.mipmap.dapp_default
                )
            } catch (t: Throwable) {
                Log.i("DappSignatureDialogTag", "dappIconFrom error msg ${t.message}")
            }

            authData.text = dataBean.signatureContent
        }
    }

    /**
     * Resolves the current wallet by id through WalletRepository. If there is no current wallet or
     * the repository returns null, no password dialog is shown and callBack never runs, so the
     * confirm tap has no visible effect.
     */
    fun openSignatureDialog(type: PassInputType, callBack: (String) -> Unit) {
        val wallet =
            WalletAccountManager.getCurrentWallet()?.id?.let {
                KoinJavaComponent.getKoin().get<WalletRepository>().getWallet(
                    it
                )
            }
        wallet?.let {
            val pwd = mContext.getString(R.string.str_btok_wallet_pass)
            val accountId = OpenApiProvider.getAccountId()
            val dialog = PassWorldInputDialog(mContext, type, wallet, pwd,"",accountId) {
                // Non-String results from the password dialog are dropped, so callBack only ever
                // receives strings.
                if (it is String) {
                    callBack(it)
                }
            }
            // Both types chosen by the confirm button pass this check, so on that path the dialog
            // always gets signatureContent before it is shown.
            if (type == PassInputType.SIGN_DAPP_PERSONAL_MESSAGE || type == PassInputType.SIGN_TYPED_MESSAGE) {
                val dappDataStr = dataBean.signatureContent
                dialog.setSignStr(dappDataStr)
            }
            dialog.show()


        }

    }
}

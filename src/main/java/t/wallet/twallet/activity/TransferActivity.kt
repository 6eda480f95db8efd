/*
 * Runs the token transfer screen. It reads the contract address from the launching intent, asks
 * the presenter to load that coin's info, and passes user input (address, amount, the "all"
 * shortcut, submit) to the presenter. The presenter answers through the View methods here, which
 * update the balance, the validity indicators and the button state. Submitting continues through
 * openConfirmDialog, then the password dialog, then realTransfer and setTransferResult. The
 * lateinit coinAddress must be set in initView before initData or the submit handler reads it.
 */
package t.wallet.twallet.activity

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import java.math.BigInteger
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import t.wallet.twallet.R
import t.wallet.twallet.UiTarget
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.databinding.FragmentTransferBinding
import t.wallet.twallet.dialog.WalletTradeInfoDialog
import t.wallet.twallet.flowbus.Event
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.presenter.TransferPresenter
import t.wallet.twallet.util.CommonUtils
import t.wallet.twallet.util.ResourceUtil
import t.wallet.twallet.util.setOnClick
import t.wallet.twallet.util.textChangeFlow
import t.wallet.twallet.widget.toast.CustomToast
import t.wallet.twalletcode.util.StringUtil
import wallet.core.jni.proto.Ethereum

class TransferActivity :
    WalletBaseActivity<FragmentTransferBinding, TransferPresenter>(),
    TransferPresenter.View {
    override val mPresenter: TransferPresenter by inject()
    private lateinit var coinAddress: String

    /**
     * The order matters: initView assigns coinAddress, and initData reads it at once, so calling
     * initData first would throw for the unset lateinit property.
     */
    override fun initViewAndData() {
        initView()
        initData()
        initListener()
    }

    fun initView() {
        val bundle = intent.extras
        bundle?.let {
            // When the extras have no "contractAddress", initView returns through onBackPressed
            // and skips the chain label, back button and submit-state setup.
            coinAddress = it.getString("contractAddress") ?: return onBackPressed()
        }
        binding.tvChain.text = ChainManager.getCurrentChain().chainFullName
        binding.ivBack.setOnClickListener { onBackPressed() }
        // Submit starts disabled and changes only when the presenter calls setTransferBtnStatus.
        setTransferBtnStatus(false)
    }

    private fun initData() {
        mPresenter.loadFromCoinInfo(coinAddress)
    }

    private fun initListener() {
        binding?.apply {
            transferAllTv.setOnClick { mPresenter.getMaxAmount() }
            submitBtn.setOnClick {
                // The address is lowercased here just as in the debounced validation flow, so
                // submission and validation see the same string.
                val toAddress = receiveEt.text.toString().trim().lowercase()
                val amount = transferNumberEt.text.toString().trim()
                mPresenter.handleTransfer(coinAddress, toAddress, amount)
            }
            copyBtn.setOnClick {
                (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.apply {
                    val content = this.primaryClip
                    // An empty clipboard, or one with no first item, leaves the address field
                    // unchanged.
                    val item = content?.getItemAt(0) ?: return@setOnClick
                    val text = item.text?.toString()
                    if (text == null) {
                        return@setOnClick
                    } else {
                        receiveEt.setText(text)
                        receiveEt.setSelection(text.length)
                    }
                }
            }

            // Only IME_ACTION_DONE is consumed, and returning false lets other editor actions keep
            // their default handling.
            transferNumberEt.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // a hidden view is added only to hand the keyboard hiding a target
                    EditText(this@TransferActivity).run {
                        visibility = View.GONE
                        root.addView(this)
                        CommonUtils.hideSystemKeyBoard(this)
                    }
                    return@setOnEditorActionListener true
                }
                false
            }

            // combine emits only after both fields' flows have emitted once, then again on every
            // change to either field. debounce(300) keeps only a value followed by 300 ms of
            // quiet, so typing "1.5" quickly triggers one check instead of three. lifecycleScope
            // cancels the collection when the activity is destroyed.
            val receiveFlow = receiveEt.textChangeFlow()
            transferNumberEt.textChangeFlow()
                .combine(receiveFlow) { t1, t2 -> t1 to t2 }
                .debounce(300)
                .onEach {
                    // The pair holds (amount, address), but the presenter takes the address first,
                    // so the two are swapped here.
                    mPresenter.checkInputAddressAndAmount(
                        it.second.toString().lowercase(),
                        it.first.toString(),
                    )
                }
                .launchIn(lifecycleScope)
        }
    }

    override fun setBalance(balance: String) {
        binding?.apply {
            curBalanceTv.text = balance
        }
    }

    override fun setVisibleAllBtn(isVisible: Boolean) {
        binding?.apply {
            // INVISIBLE rather than GONE keeps the shortcut's layout space, so nearby views don't
            // shift when it toggles.
            transferAllTv.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun setAmount(amount: String) {
        binding?.apply {
            transferNumberEt.setText(amount)
            transferNumberEt.setSelection(amount.length)
        }
    }

    override fun showBtnLoading(isLoading: Boolean) {
        binding?.apply {
            progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            buttonTextTv.visibility = if (isLoading) View.GONE else View.VISIBLE
            // Turning off only isClickable blocks repeated taps during loading while leaving
            // isEnabled, which setTransferBtnStatus controls, untouched.
            submitBtn.isClickable = !isLoading
        }
    }

    override fun setTransferBtnStatus(enable: Boolean) {
        binding?.apply {
            submitBtn.isEnabled = enable
        }
    }

    override fun setAddressValid(isValid: Boolean) {
        binding.apply {
            // The field background switches between the normal and error drawables. It is swapped
            // together with the error text below, so the two always agree.
            receiveEt.background = AppCompatResources.getDrawable(
                this@TransferActivity,
                if (isValid) {
                    R.drawable.bg_edittext_status
                } else {
                    R.drawable.bg_edittext_error
                },
            )

            // The error text uses INVISIBLE, not GONE, so the form doesn't jump when validity
            // flips.
            addressErrorTv.visibility = if (isValid) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun setAmountValid(isValid: Boolean) {
        binding.apply {
            transferNumberEt.background = AppCompatResources.getDrawable(
                this@TransferActivity,
                if (isValid) {
                    R.drawable.bg_edittext_status
                } else {
                    R.drawable.bg_edittext_error
                },
            )
            amountErrorTv.visibility = if (isValid) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun openConfirmDialog(
        signerInputBuilder: Ethereum.SigningInput.Builder,
        fromAddress: String,
        amountStr: String,
        toAddress: String,
        amount: BigInteger,
        estimatePrice: BigInteger,
        estimateCount: BigInteger,
        decimals: Int,
        symbol: String,
    ) {
        // The variable is declared first so the callback lambda given to the constructor can
        // dismiss the same dialog it belongs to.
        var confirmDialog: WalletTradeInfoDialog? = null
        confirmDialog = WalletTradeInfoDialog(
            this@TransferActivity,
            amountStr,
            fromAddress,
            toAddress,
            symbol,
            decimals,
            estimatePrice,
            estimateCount,
            true,

            ) { priceMax, countMax, maxFee ->
            Log.d(
                "TransferActivity",
                "openConfirmDialog callBack priceMax is $priceMax countMax is $countMax maxFee is $maxFee",
            )
            // The balance check uses the transfer amount and the dialog's maxFee. On failure the
            // dialog closes and a gas warning shows, leaving the signing builder unchanged.
            if (!mPresenter.checkMainCoinBalance(amount, maxFee)) {
                confirmDialog?.dismiss()
                showErrorToast(ResourceUtil.getString(R.string.str_btok_wallet_no_enough_gas))
            } else {
                // The gas price and limit chosen in the dialog overwrite the builder's values,
                // converted with StringUtil.toByteString, before the builder goes on to signing.
                signerInputBuilder.gasPrice =
                    StringUtil.toByteString(priceMax)
                signerInputBuilder.gasLimit =
                    StringUtil.toByteString(countMax)
                confirmDialog?.dismiss()
                // maxFee fills openPasswordDialog's estimatePrice parameter and is passed on to
                // realTransfer.
                openPasswordDialog(signerInputBuilder, toAddress, amount, maxFee)
            }
        }
        confirmDialog?.show()
    }

    private fun openPasswordDialog(
        signerInputBuilder: Ethereum.SigningInput.Builder,
        toAddress: String,
        amount: BigInteger,
        estimatePrice: BigInteger,
    ) {
        // Any callback result that isn't a ByteArray does nothing here, so no loading dialog
        // appears and no transfer starts.
        UiTarget.openPassDialogForTrade(this, signerInputBuilder) {
            if (it is ByteArray)//密码校验成功
            {
                // The loading dialog shown here is closed in setTransferResult, which is expected
                // to follow realTransfer.
                showLoadingDialog()
                mPresenter.realTransfer(
                    it,
                    toAddress,
                    amount,
                    estimatePrice,
                )
            }
        }
    }

    override fun showErrorToast(s: String) {
        CustomToast.with(this)
            .setMessage(s)
            .toastError()
    }

    override fun setTransferResult(trHash: String?) {
        closeLoadingDialog()
        // The "Transfer" event is posted whether the transfer succeeded or failed.
        FlowEventBus.post(Event.StringEvent("Transfer"))
        // A null hash counts as failure. The user then stays on this screen with an error toast.
        if (trHash != null) {
            CustomToast.with(this)
                .setMessage(getString(R.string.str_btok_wallet_transfer_success))
                .toastSuccess()

            // The detail screen receives both the transaction hash and this screen's coin address.
            // finish() then removes the transfer screen so Back doesn't return to a finished form.
            val bundle = Bundle().apply {
                putString("tradeHash", trHash)
                putString("coinAddress", coinAddress)
            }

            startToActivity(this, TradeDetailActivity::class.java, bundle)
            finish()
        } else {
            CustomToast.with(this)
                .setMessage(getString(R.string.str_btok_wallet_transfer_failed))
                .toastError()
        }
    }
}

/*
 * Shows a bottom-anchored password dialog whose input comes from an in-app SafeKeyboard, then
 * checks that password by decrypting the stored mnemonic or private key of the given wallet, or of
 * the current wallet when none is given. Pressing confirm runs checkTime, then launches an IO
 * coroutine that decrypts with the typed password. On failure it calls showError; on success it
 * resets the error counter and picks a setResultFor method by mType, which closes the loading
 * state, dismisses and invokes result on the main thread. Callers must set signStr or the signing
 * builder before confirming for the sign and trade types. A per-address error counter and lock
 * timestamp in SPUtils persist across dialog instances.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.protobuf.ByteString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bouncycastle.util.encoders.Hex
import t.wallet.twallet.R
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.databinding.DialogPassInputLayoutBinding
import t.wallet.twallet.enmus.PassInputType
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.db.WalletDb
import t.wallet.twallet.util.CommonUtils
import t.wallet.twallet.util.SPUtils
import t.wallet.twallet.util.TimeUtil
import t.wallet.twallet.util.setOnClick
import t.wallet.twallet.widget.safekeyboard.SafeKeyboard
import t.wallet.twalletcode.TWalletManager
import t.wallet.twalletcode.util.StringUtil
import t.wallet.twalletcode.util.WalletEncryptUtil
import wallet.core.java.AnySigner
import wallet.core.jni.CoinType
import wallet.core.jni.proto.Ethereum

/**
 * walletDb, when non-null, is used instead of the current wallet. An empty title or content falls
 * back to a default title or a hidden hint. result receives a String for every path except trade
 * with a builder, whose output goes to sendSigningOutput instead.
 */
class PassWorldInputDialog(
    val mContext: Context,
    val mType: PassInputType,
    private val walletDb: WalletDb? = null,
    private val title: String = "",
    private val content: String = "",
    val accountId: String = OpenApiProvider.getAccountId(),
    val result: (Any) -> Unit

) : BtokBaseDialog(mContext) {
    /**
     * Ethereum transaction template supplied through setSignInput. Only the TRADE path reads it,
     * and it stays null until set.
     */
    private var builder: Ethereum.SigningInput.Builder? = null
    /**
     * The attempt currently decrypting or signing. It is kept so a second confirm or dismiss can
     * cancel it.
     */
    private var requestJob: Job? = null
    /**
     * Null until onCreateView inflates the layout, which is why most view access below goes
     * through safe calls.
     */
    private var binding: DialogPassInputLayoutBinding? = null
    private var safeKeyboard: SafeKeyboard? = null
    /**
     * Holds the one password field; it is handed to SafeKeyboard as its list of editable targets.
     */
    private val editList = mutableListOf<EditText>()
    /**
     * Message that the SIGN, SIGN_TYPED_MESSAGE and SIGN_DAPP_PERSONAL_MESSAGE paths sign; it
     * stays empty unless setSignStr is called first.
     */
    internal var signStr = ""

    override fun onCreateView(): View {
        binding = DialogPassInputLayoutBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewPaddingDp(): Int = 0

    override fun dialogGravity(): Int = Gravity.BOTTOM

    override fun viewInit() {
        binding?.let {
            // Together with the always-hidden soft input mode, this flag keeps the system input
            // method from showing over the dialog.
            window?.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            it.tvTitle.text =
                title.ifEmpty { mContext.resources.getString(R.string.fragment_export_wallet_words_pass) }
            if (content.isEmpty()) {
                binding!!.frHint.visibility = View.GONE
            } else {
                binding!!.frHint.visibility = View.VISIBLE
                binding!!.tvContent.text = content
            }
            it.bindPassEt.showSoftInputOnFocus = false
            // Input goes through the safe keyboard only, so keep the system keyboard hidden
            binding!!.bindPassEt.viewTreeObserver.addOnGlobalLayoutListener {
                CommonUtils.hideSystemKeyBoard(
                    binding!!.bindPassEt
                )
            }
            it.bindPassEt.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            editList.add(it.bindPassEt)
            safeKeyboard = SafeKeyboard(
                context,
                it.keyboardViewPlace,
                editList, it.bindPassEt,
                moveLayout = false, showDot = false, isHex = false, isShuffle = false, supportDot = false
            )
            it.bindPassEt.isFocusable = true
            it.bindPassEt.isFocusableInTouchMode = true
            it.bindPassEt.requestFocus()
            safeKeyboard?.showKeyboard(it.bindPassEt)

            // Only afterTextChanged acts. Empty text disables confirm and hides the clear icon;
            // non-empty or null text enables them, because null?.isEmpty() is null and null !=
            // true.
            it.bindPassEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    setButtonStatus(s?.isEmpty() != true)
                }
            })
            it.clearIm01.setOnClickListener {
                binding?.bindPassEt?.setText("")
            }
            it.icEyes01.setOnClickListener {
                // The check compares the whole inputType value, so only the exact visible-password
                // combination counts as shown. Any other value switches to visible.
                if (binding?.bindPassEt?.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT) {
                    binding?.bindPassEt?.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    binding?.icEyes01?.setImageResource(R.drawable.svg_eyes_close)
                } else {
                    binding?.bindPassEt?.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    binding?.icEyes01?.setImageResource(R.drawable.svg_eyes_open)
                }
                // The cursor is placed at the trimmed text length, which never exceeds the real
                // length, so the index stays in range.
                binding?.bindPassEt?.setSelection(binding?.bindPassEt?.text.toString().trim().length)
            }

            binding?.ivClose?.setOnClickListener {
                dismiss()
            }
            binding?.tvButton?.setOnClick {
                // With no explicit wallet and no current wallet, the click does nothing.
                val addressEntry = walletDb ?: WalletAccountManager.getCurrentWallet() ?: return@setOnClick
                val checkTime = checkTime(addressEntry.address)
                // While the wallet is locked, checkTime has already shown the remaining time, so
                // no attempt is made.
                if (!checkTime) return@setOnClick
                showLoadingDialog()
                // Cancelling the previous job keeps at most one decrypt attempt in flight.
                requestJob?.cancel()
                // mContext must be a LifecycleOwner or this cast throws. The job is then tied to
                // that owner's lifecycle.
                requestJob = (mContext as LifecycleOwner).lifecycleScope.launch(context = Dispatchers.IO)
                {
                    val passWord =
                        binding?.bindPassEt?.text.toString().trim()
                    val filePath = mContext.filesDir.absolutePath

                    if (addressEntry.isMnemonicImport) {
                        // The second decrypt argument is the wallet address followed by the
                        // accountId, so the same password opens nothing under a different account.
                        val password = addressEntry.address + accountId
                        val mnemonic =
                            WalletEncryptUtil.getMnemonicByPass(
                                passWord, password, filePath
                            )
                        // A null or empty mnemonic is treated as a wrong password.
                        if (mnemonic.isNullOrEmpty()) {
                            withContext(Dispatchers.Main) {
                                showError(addressEntry.address)
                                closeLoadingDialog()
                            }

                        } else {
                            // A correct password restores the counter to its starting value of 10.
                            SPUtils.put("error_times${addressEntry.address}", 10)
                            when (mType) {
                                PassInputType.EXPORT_MNEMONIC -> setResultForExportMnemonic(mnemonic,passWord)
                                PassInputType.EXPORT_PRIVET_KEY ->{
                                    // For the key-based types, the mnemonic is loaded into
                                    // TWalletManager and the private key is read back from it
                                    // before signing or export.
                                    TWalletManager.tInstance.importWallet(mnemonic, "")
                                    val privateKey = TWalletManager.tInstance.walletPrivateKey.data()
                                    setResultForExportPrivateKey(privateKey)
                                } 
                                PassInputType.TRADE -> {
                                    TWalletManager.tInstance.importWallet(mnemonic, "")
                                    val privateKey = TWalletManager.tInstance.walletPrivateKey.data()
                                    setResultForTrade(privateKey)
                                }
                                PassInputType.IMPORT -> setResultForImport(passWord)
                                PassInputType.SIGN -> {
                                    TWalletManager.tInstance.importWallet(mnemonic, "")
                                    val privateKey = TWalletManager.tInstance.walletPrivateKey.data()
                                    setResultForSignStr(privateKey)
                                }
                                PassInputType.SIGN_TYPED_MESSAGE -> {
                                    TWalletManager.tInstance.importWallet(mnemonic, "")
                                    val privateKey = TWalletManager.tInstance.walletPrivateKey.data()
                                    setResultForSignTypedStr(privateKey)
                                }
                                PassInputType.SIGN_DAPP_PERSONAL_MESSAGE -> {
                                    TWalletManager.tInstance.importWallet(mnemonic, "")
                                    val privateKey = TWalletManager.tInstance.walletPrivateKey.data()
                                    setResultForSignPersonalStr(privateKey)
                                }
                                else -> {}
                            }
                        }
                    } else {
                        val password = addressEntry.address + accountId
                        val privateKey =
                            WalletEncryptUtil.getPrivateKeyByPass(passWord,password, filePath)
                        // For wallets not imported from a mnemonic, a null key is treated as a
                        // wrong password.
                        if (privateKey == null) {
                            withContext(Dispatchers.Main) {
                                showError(addressEntry.address)
                                closeLoadingDialog()
                            }
                        } else {
                            SPUtils.put("error_times${addressEntry.address}", 10)
                            when (mType) {
                                // This wallet kind has no mnemonic. The type therefore only
                                // restores the button; the dialog stays open and result is not
                                // invoked.
                                PassInputType.EXPORT_MNEMONIC -> withContext(Dispatchers.Main) {
                                    closeLoadingDialog()
                                }
                                PassInputType.EXPORT_PRIVET_KEY -> setResultForExportPrivateKey(privateKey)
                                PassInputType.TRADE -> setResultForTrade(privateKey)
                                PassInputType.IMPORT -> setResultForImport(passWord)
                                PassInputType.SIGN -> setResultForSignStr(privateKey)
                                PassInputType.SIGN_TYPED_MESSAGE ->  setResultForSignTypedStr(privateKey)
                                PassInputType.SIGN_DAPP_PERSONAL_MESSAGE -> setResultForSignPersonalStr(privateKey)
                                else -> {}
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * If no builder was set, the caller gets an empty string. Otherwise the typed private key is
     * copied into the builder before build, and the transaction is signed as Ethereum.
     */
    private suspend fun setResultForTrade(privateKey: ByteArray) {
        if (this.builder == null) {
            withContext(Dispatchers.Main) {
                closeLoadingDialog()
                dismiss()
                result.invoke("")
            }
        } else {
            builder!!.privateKey = ByteString.copyFrom(privateKey)
            val build = builder!!.build()
            val output = AnySigner.sign(
                build, CoinType.ETHEREUM,
                Ethereum.SigningOutput.parser()
            )
            withContext(Dispatchers.Main) {
                sendSigningOutput(
                    requireContext = this@PassWorldInputDialog,
                    signingOutput = output
                )
            }
        }
    }

    /**
     * The wallet is imported from the decrypted mnemonic, but the callback receives the typed
     * password, not the mnemonic.
     */
    private suspend fun setResultForExportMnemonic(mnemonic: String,pass:String) {

        TWalletManager.tInstance.importWallet(mnemonic, "")
        withContext(Dispatchers.Main) {
            closeLoadingDialog()
            dismiss()
            result.invoke(pass)
        }

    }
    private suspend fun setResultForExportPrivateKey(privateKey: ByteArray) {
        withContext(Dispatchers.Main) {
            closeLoadingDialog()
            dismiss()
            // The key is returned as hex without any leading 0x.
            result.invoke(StringUtil.toHexString(privateKey).removePrefix("0x"))
        }

    }

    /**
     * Returns the verified typed password unchanged.
     */
    private suspend fun setResultForImport(passWord:String) {
        withContext(Dispatchers.Main) {
            closeLoadingDialog()
            dismiss()
            result.invoke(passWord)
        }


    }
    private suspend fun setResultForSignStr(privateKey: ByteArray) {
        // The key is hex-encoded before it is passed with signStr to the signer; an unset signStr
        // signs an empty string.
        val privateKeyStr = Hex.toHexString(privateKey)
        val signMessage = WalletEncryptUtil.signMessage(privateKeyStr, signStr)

        withContext(Dispatchers.Main) {
            closeLoadingDialog()
            dismiss()
            result.invoke(signMessage)
        }

    }

    private suspend fun setResultForSignTypedStr(privateKey: ByteArray) {
        val privateKeyStr = Hex.toHexString(privateKey)
        val signTypedMessage = WalletEncryptUtil.signTypedMessage(privateKeyStr, signStr)
        withContext(Dispatchers.Main) {
            closeLoadingDialog()
            dismiss()
            result.invoke(signTypedMessage)
        }
    }

    private suspend fun setResultForSignPersonalStr(privateKey: ByteArray) {
        val privateKeyStr = Hex.toHexString(privateKey)
        val signDAppPersonalMessage = WalletEncryptUtil.signDAppPersonalMessage(privateKeyStr, signStr)
        withContext(Dispatchers.Main) {
            closeLoadingDialog()
            dismiss()
            result.invoke(signDAppPersonalMessage)
        }
    }

    fun setSignStr(signStr: String) {
        this.signStr = signStr
    }
    fun setSignInput(builder: Ethereum.SigningInput.Builder) {
        this.builder = builder
    }

    // After too many wrong passwords the wallet is locked for one day
    private fun checkTime(walletAddress: String): Boolean {
        val againTime =
            SPUtils.get("again_time$walletAddress", -1L) as Long
        if (againTime == -1L) {
            return true
        } else {
            val leftTime = (DateUtils.DAY_IN_MILLIS - (System.currentTimeMillis() - againTime))
            if (leftTime <= 0) {
                binding?.tvErrorHint?.visibility = View.GONE
                SPUtils.put("again_time$walletAddress", -1L)
                return true
            } else {
                binding?.tvErrorHint?.visibility = View.VISIBLE
                binding?.tvErrorHint?.text = context.resources.getString(
                    R.string.fragment_input_wallet_pass_error_time_,
                    TimeUtil.getTimeStr(leftTime, context)
                )
                return false
            }
        }
    }

    /**
     * Counts down from 10 per wrong attempt and saves the new count. When it reaches 0, the
     * current time is stored as the lock start and a 24-hour message replaces the remaining-tries
     * message. A counter already at 0 stays at 0, so a later wrong attempt stamps the lock again.
     */
    fun showError(walletAddress: String) {

        var errorTime =
            SPUtils.get("error_times$walletAddress", 10) as Int
        if (errorTime > 0) {
            errorTime -= 1
        }
        binding?.let {
            it.tvErrorHint.visibility = View.VISIBLE
            if (errorTime == 0) {
                SPUtils.put("again_time$walletAddress", System.currentTimeMillis())
                it.tvErrorHint.text = context.resources.getString(
                    R.string.fragment_input_wallet_pass_error_time_,
                    context.resources.getString(R.string.str_time_hour, "24")
                )
            } else {
                it.tvErrorHint.text = context.resources.getString(
                    R.string.fragment_input_wallet_pass_error_time, errorTime.toString()
                )
            }
        }
        SPUtils.put("error_times$walletAddress", errorTime)
    }

    /**
     * able controls both the confirm button and the clear icon, so the icon only shows while text
     * is present.
     */
    private fun setButtonStatus(able: Boolean) {
        binding?.let {
            if (able) {
                it.clearIm01.visibility = View.VISIBLE
                it.tvButton.isEnabled = true
                it.tvButton.setBackgroundResource(R.drawable.bg_pw_input_button_bule)
            } else {
                it.clearIm01.visibility = View.GONE
                it.tvButton.isEnabled = false
                it.tvButton.setBackgroundResource(R.drawable.bg_pw_input_button_grey)
            }
        }
    }

    /**
     * The button text is blanked and the button disabled while the progress bar shows, which
     * blocks a repeat tap.
     */
    fun showLoadingDialog() {
        binding?.let {
            it.tvButton.isEnabled = false
            it.progressBar.visibility = View.VISIBLE
            it.tvButton.text = ""
        }

    }

    /**
     * This restores the button label, so it must run on every path that ends an attempt, including
     * failures.
     */
    fun closeLoadingDialog() {
        binding?.let {
            it.tvButton.isEnabled = true
            it.progressBar.visibility = View.GONE
            it.tvButton.text = context.getString(R.string.fragment_change_wallet_name_sure)
        }

    }


    /**
     * Cancelling the job stops a running attempt at its next suspension point, such as the switch
     * to the main thread. The button is reset before the dialog closes.
     */
    override fun dismiss() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        requestJob?.cancel()
        closeLoadingDialog()
        super.dismiss()
    }


}

package t.wallet.twallet.dialog

import android.content.Context
import android.view.View
import t.wallet.twallet.databinding.DialogCommonLayoutBinding

/** A question with cancel and confirm; [result] gets true for confirm, false for cancel. */
open class WalletCommonDialog(context: Context, private val text: String, private val result: (Boolean) -> Unit) : BtokBaseDialog(context) {
    private lateinit var binding: DialogCommonLayoutBinding
    private var buttonText: String? = null

    /** The confirm button's text, set before the dialog shows. */
    fun updateDialogButtonText(text: String) {
        buttonText = text
    }

    override fun onCreateView(): View = DialogCommonLayoutBinding.inflate(layoutInflater).also { binding = it }.root

    override fun viewInit() {
        binding.tvContent.text = text
        buttonText?.let { binding.confirmTv.text = it }
        binding.cancelTv.setOnClickListener {
            dismiss()
            result(false)
        }
        binding.confirmTv.setOnClickListener {
            dismiss()
            result(true)
        }
    }
}

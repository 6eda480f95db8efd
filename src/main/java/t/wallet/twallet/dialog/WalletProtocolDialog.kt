/*
 * Bottom-anchored dialog that shows a web page in walletProtocol, stretched to the full display
 * height when it is created. The page address comes from setUrl. viewInit reads url only once, so
 * calling setUrl afterwards does not reload the page.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import t.wallet.twallet.databinding.DialogWalletProtocolLayoutBinding

class WalletProtocolDialog(context: Context) : BtokBaseDialog(context) {
    private var binding: DialogWalletProtocolLayoutBinding? = null
    private var url = ""
    fun setUrl(url: String) {
        this.url = url
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stretch the dialog to the full display height
        val window = window
        // Attributes are null while the dialog has no window; every step here is null-safe, so in
        // that case the height change is skipped.
        val params: WindowManager.LayoutParams? = window?.attributes
        val metric = DisplayMetrics()
        window?.windowManager?.defaultDisplay?.getMetrics(metric)
        params?.run {
            // heightPixels is the display's height in pixels, for example 2400 on a 1080x2400
            // screen.
            height = metric.heightPixels
        }
        // Writing the attributes back applies the new height to the window.
        window?.attributes = params
    }

    override fun onCreateView(): View {
        binding = DialogWalletProtocolLayoutBinding.inflate(layoutInflater)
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
            ivClose.setOnClickListener { dismiss() }
            walletProtocol.loadUrl(url)
        }


    }
}

/*
 * Shows the current wallet's address, the full name of the current chain and a QR code of the
 * address, with a copy button and a back icon. The QR bitmap is drawn locally by qrCode from a
 * ZXing matrix, using ZXing's default hints.
 */
package t.wallet.twallet.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import t.wallet.twallet.R
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.databinding.FragmentReceiveBinding
import t.wallet.twallet.widget.BtokWalletToolBar

/** 收款: the current wallet's address as text and QR code, on the current chain, with a copy button. */
class ReceiveActivity : WalletBaseActivity<FragmentReceiveBinding, EmptyPresenter>(), EmptyPresenter.View {

    override val mPresenter = EmptyPresenter()

    override fun initViewAndData() {
        binding.toolBar.addLeftIcon(R.mipmap.ic_btwallet_back, R.color.white, object : BtokWalletToolBar.ViewOnclickListener {
            override fun onViewOnclick(view: android.view.View) = finish()
        })
        val address = WalletAccountManager.getCurrentWallet()?.address ?: ""
        binding.receiveAddressTv.text = address
        binding.receiveNetworkTv.text = ChainManager.getCurrentChain().chainFullName
        // With no current wallet the address is empty, and the image is left unset, since ZXing's
        // writer rejects empty content.
        if (address.isNotEmpty()) binding.codeImg.setImageBitmap(qrCode(address, 480))
        binding.copyBtn.setOnClickListener {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("address", address))
            showMessage(getString(R.string.str_btok_wallet_address_copy_success), true)
        }
    }

    private fun qrCode(text: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        // Index it maps to column it % size and row it / size: with size 480, index 961 is column
        // 1, row 2. This fills the array row by row, as createBitmap expects.
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.RGB_565)
    }
}

/*
 * Shows the private key passed in the INTENT_TYPE extra and lets the user copy it to the
 * clipboard; the back icon closes the page. If the extra is missing, the page shows empty text and
 * the copy button copies an empty string.
 */
package t.wallet.twallet.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import t.wallet.twallet.R
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.databinding.ActivityBackupWalletPrivateBinding
import t.wallet.twallet.widget.BtokWalletToolBar

/** 私钥备份: shows the private key (hex, extra INTENT_TYPE) with a copy button. */
class BackUpWalletPrivateKeyActivity : WalletBaseActivity<ActivityBackupWalletPrivateBinding, EmptyPresenter>(), EmptyPresenter.View {

    override val mPresenter = EmptyPresenter()

    override fun initViewAndData() {
        binding.toolBar.addLeftIcon(R.mipmap.ic_btwallet_back, R.color.white, object : BtokWalletToolBar.ViewOnclickListener {
            override fun onViewOnclick(view: android.view.View) = finish()
        })
        val key = intent.getStringExtra("INTENT_TYPE") ?: ""
        binding.tvPrivate.text = key
        // The clip holds the same string shown on screen, read once at setup; the toast reuses the
        // wallet's shared copy-success message.
        binding.copyBtn.setOnClickListener {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("key", key))
            showMessage(getString(R.string.str_btok_wallet_address_copy_success), true)
        }
    }
}

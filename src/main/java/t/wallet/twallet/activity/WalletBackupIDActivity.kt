/*
 * Fills a screen with the current wallet's e-mail and address and then moves on to
 * BackupsWalletActivity. initViewAndData reads the account's current wallet once through
 * WalletAccountManager and passes its e-mail through StringUtil.emailStr. It then sets up the
 * toolbar and both text views and wires the button. The presenter carries no logic.
 */
package t.wallet.twallet.activity

import android.os.Bundle
import android.view.View
import t.wallet.twallet.R
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.databinding.FragmentWalletBackupIdBinding
import t.wallet.twallet.widget.BtokWalletToolBar
import t.wallet.twallet.util.setOnClick
import t.wallet.twalletcode.util.StringUtil

/**
 * 备份钱包ID: shown once an e-mail wallet is created; names the account and the new address and leads to the backup
 * of its mnemonic.
 */
class WalletBackupIDActivity : WalletBaseActivity<FragmentWalletBackupIdBinding, EmptyPresenter>(), EmptyPresenter.View {

    override val mPresenter = EmptyPresenter()

    override fun initViewAndData() {
        // This is null when the account or its wallet is missing, and the e-mail and address views
        // then show empty text.
        val wallet = WalletAccountManager.getCurrentWallet()
        val email = StringUtil.emailStr(wallet?.email ?: "")
        binding.toolBar.addLeftIcon(R.mipmap.ic_btwallet_back, R.color.white, object : BtokWalletToolBar.ViewOnclickListener {
            override fun onViewOnclick(view: View) = finish()
        })
        binding.toolBar.title = getString(R.string.fragment_create_wallet_backup_id)
        binding.tvEmail.text = email
        binding.tvWalletAddress.text = wallet?.address ?: ""
        binding.tvButton.setOnClick {
            // The e-mail passed on under INTENT_TYPE is the value returned by emailStr, not the
            // raw field. Finishing right after means Back from the next screen skips this one.
            startToActivity(this, BackupsWalletActivity::class.java, Bundle().apply { putString("INTENT_TYPE", email) })
            finish()
        }
    }
}

package t.wallet.twallet.activity

import android.content.Intent
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.databinding.ActivityWalletGuideBinding
import t.wallet.twallet.util.setOnClick

/**
 * 钱包引导 for an account without a wallet: create one (e-mail account) or import one. Closes itself when a wallet
 * was made.
 */
class WalletGuideActivity : WalletBaseActivity<ActivityWalletGuideBinding, EmptyPresenter>(), EmptyPresenter.View {

    override val mPresenter = EmptyPresenter()

    override fun initViewAndData() {
        binding.buttonCrete.setOnClick {
            startActivity(Intent().setClassName(this, "t.wallet.twallet.activity.CreateWalletActivity"))
        }
        binding.buttonLogin.setOnClick {
            startActivity(Intent().setClassName(this, "t.wallet.twallet.activity.WalletNameCreateActivity"))
        }
    }

    override fun onResume() {
        super.onResume()
        if (t.wallet.twallet.UiTarget.isWalletLogin()) finish()
    }
}

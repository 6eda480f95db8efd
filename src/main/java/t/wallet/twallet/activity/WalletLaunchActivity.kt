package t.wallet.twallet.activity

import android.os.Bundle
import org.koin.android.ext.android.inject
import t.wallet.twallet.R
import t.wallet.twallet.UiTarget
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.databinding.WalletLayoutBinding

/**
 * 启动页面
 */

class WalletLaunchActivity : WalletBaseActivity<WalletLayoutBinding, EmptyPresenter>(), EmptyPresenter.View {
    companion object {
    }
    override val mPresenter by inject<EmptyPresenter>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; setContentView replaces any view set before, so this layout
        // is the one shown.
        setContentView(R.layout.activity_wallet_launch)
        // A launch page: after a moment the wallet's home follows (its guide while there is no wallet).
        window.decorView.postDelayed({
            if (isFinishing) return@postDelayed
            UiTarget.toWalletHome(this)
            finish()
        }, 1000)
    }
}

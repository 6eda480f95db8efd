/*
 * Hosts one ContainerFragment that shows the wallet home or the swap page, chosen by the
 * FRAGMENT_TYPE extra that startHome or startSwap sets. The fragment class is created by name
 * through the FragmentFactory. It receives a copy of all the intent's extras as its arguments, so
 * the swap extras reach it unchanged.
 */
package t.wallet.twallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.databinding.ActivityWalletContainerLayoutBinding

/**
 * Full-screen wallet page: the wallet home or the swap page (ContainerFragment with its FRAGMENT_TYPE; for a swap
 * also groupId and contractStr).
 */
class BtokWalletContainerActivity : WalletBaseActivity<ActivityWalletContainerLayoutBinding, EmptyPresenter>(), EmptyPresenter.View {

    companion object {
        private const val CONTAINER_FRAGMENT = "t.wallet.twallet.fragment.ContainerFragment"

        fun startHome(context: Context) {
            context.startActivity(Intent(context, BtokWalletContainerActivity::class.java).apply {
                putExtra("FRAGMENT_TYPE", "TYPE_WALLET")
                // Starting an activity from a non-Activity context, such as an Application, needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        fun startSwap(context: Context, contractStr: String, groupId: String) {
            context.startActivity(Intent(context, BtokWalletContainerActivity::class.java).apply {
                putExtra("FRAGMENT_TYPE", "TYPE_SWAP")
                putExtra("contractStr", contractStr)
                putExtra("groupId", groupId)
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    override val mPresenter = EmptyPresenter()

    override fun initViewAndData() {
        // After recreation the fragment manager restores the existing fragment, so returning here
        // avoids stacking a second copy on top of it.
        if (supportFragmentManager.findFragmentById(binding.walletContainer.id) != null) return
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, CONTAINER_FRAGMENT)
        // A new Bundle copies the extras; with no extras, the fragment gets an empty Bundle.
        fragment.arguments = Bundle(intent.extras ?: Bundle())
        supportFragmentManager.beginTransaction().replace(binding.walletContainer.id, fragment).commit()
    }
}

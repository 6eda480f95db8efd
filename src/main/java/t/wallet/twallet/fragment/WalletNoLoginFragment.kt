package t.wallet.twallet.fragment

import t.wallet.twallet.R
import t.wallet.twallet.activity.CreateWalletActivity
import t.wallet.twallet.activity.WalletNameCreateActivity
import t.wallet.twallet.base.fragment.WalletBaseFragment
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.databinding.FragmentWalletNologinLayoutBinding
import t.wallet.twallet.flowbus.Event
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.util.setOnClick

/**
 * The wallet or swap tab while the account has no wallet (argument FRAGMENT_TYPE): create one by e-mail or import
 * one. Once a wallet is there, the container shows the tab's page.
 */
class WalletNoLoginFragment : WalletBaseFragment<FragmentWalletNologinLayoutBinding, EmptyPresenter>(), EmptyPresenter.View {

    override val mPresenter = EmptyPresenter()

    override fun initViewAndData() {
        binding.tvTitle.text = getString(R.string.login_wallet_1)
        binding.buttonCrete.text = getString(R.string.wallet_create_wallet_01)
        binding.importWallet.text = getString(R.string.wallet_create_wallet_02)
        binding.buttonCrete.setOnClick { startToActivity(ctx, CreateWalletActivity::class.java) }
        binding.importWallet.setOnClick { startToActivity(ctx, WalletNameCreateActivity::class.java) }
        FlowEventBus.observe<Event.StringEvent>(viewLifecycleOwner) {
            if (it.value == "EVENT_LOGIN_WALLET_SUCCESS" || it.value == "EVENT_MANAGE_WALLET") (parentFragment as? ContainerFragment)?.initView()
        }
    }
}

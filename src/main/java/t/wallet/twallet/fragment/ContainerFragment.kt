/*
 * Hosts either a wallet page or a swap page in one container view, chosen by the FRAGMENT_TYPE
 * argument. initView checks the login state. When logged in, it shows a progress view and asks the
 * activity-wide view model to fetch the chain URL. Otherwise it places a not-logged-in fragment in
 * the container at once. Each emission of the view model's live data then swaps in the home or
 * swap page and hides the progress view, while bus events forward theme changes and rerun initView
 * after an account deletion.
 */
package t.wallet.twallet.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import t.wallet.twallet.R
import t.wallet.twallet.UiTarget
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.base.fragment.WalletBaseFragment
import t.wallet.twallet.constans.PlatformInfo
import t.wallet.twallet.databinding.FragmentContainerLayoutBinding
import t.wallet.twallet.flowbus.Event
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.viewmodel.MainActivityViewModel

class ContainerFragment: Fragment() {
    companion object {
        const val FRAGMENT_TYPE = "FRAGMENT_TYPE"
        const val TYPE_WALLET = "TYPE_WALLET"
        const val TYPE_SWAP = "TYPE_SWAP"
    }

    private var mBinding: FragmentContainerLayoutBinding? = null
    private var mType = TYPE_WALLET
    /**
     * Null while the not-logged-in page is shown, so theme changes reach only a home or swap page.
     */
    var currentFragment: WalletBaseFragment<*, *>? = null

    private var viewModel: MainActivityViewModel? = null

    private var themeObserverAdded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentContainerLayoutBinding.inflate(layoutInflater)
        // The view model is scoped to the activity, so it is shared with the activity's other
        // fragments. The cast throws if the host is not an AppCompatActivity.
        viewModel = ViewModelProvider(activity as AppCompatActivity).get(MainActivityViewModel::class.java)
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initFragmentData()
    }

    fun initView() {
        arguments?.let {
            // With no arguments initView does nothing. A type other than the two constants also
            // adds no page, and the progress view stays hidden.
            mType = it.getString(FRAGMENT_TYPE, TYPE_WALLET)
            if (mType == TYPE_WALLET) {
                context?.let {
                    if (UiTarget.isWalletLogin()) {
                        mBinding?.frProgress?.visibility = View.VISIBLE
                        // The liveData emission that follows this fetch is what initFragmentData's
                        // observer waits for before placing the real page.
                        viewModel?.fetchChainUrl()
                    } else {
                        currentFragment = null
                        // The child gets the same type as this container, so it knows which page
                        // it stands in for.
                        childFragmentManager.beginTransaction().replace(R.id.fr_container, WalletNoLoginFragment().also {
                            val bundle = Bundle()
                            bundle.putString(FRAGMENT_TYPE, TYPE_WALLET)
                            it.arguments = bundle
                        }).commitAllowingStateLoss()
                    }
                }
            } else if (mType == TYPE_SWAP) {
                context?.let {
                    if (UiTarget.isWalletLogin()) {
                        mBinding?.frProgress?.visibility = View.VISIBLE
                        viewModel?.fetchChainUrl()
                    } else {
                        currentFragment = null
                        childFragmentManager.beginTransaction().replace(R.id.fr_container, WalletNoLoginFragment().also {
                            val bundle = Bundle()
                            bundle.putString(FRAGMENT_TYPE, TYPE_SWAP)
                            it.arguments = bundle
                        }).commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    private fun initFragmentData() {
        // LiveData hands the latest value to a new observer, so a recreated view rebuilds its page
        // without fetching again.
        viewModel?.liveData?.observe(viewLifecycleOwner) {
            if (mType == TYPE_WALLET) {
                currentFragment = BtokWalletHomeFragment()

                childFragmentManager?.beginTransaction()
                    ?.replace(R.id.fr_container, currentFragment!!)
                    ?.commitAllowingStateLoss()
                // Running the replace at once means the new page exists before the progress view
                // is hidden.
                childFragmentManager?.executePendingTransactions()
            } else if (mType == TYPE_SWAP) {
                // Defaults apply when the caller gave no value, and both values reach SwapFragment
                // only on the DTOK platform.
                val identifierSymbol = arguments?.getString("groupId") ?: "D"
                val contractStr = arguments?.getString("contractStr") ?: ""
                currentFragment = SwapFragment()

                childFragmentManager?.beginTransaction()
                    ?.replace(R.id.fr_container, currentFragment!!.also {
                        if (WalletInitUtils.mPlatformInfo == PlatformInfo.DTOK) {
                            val bundle = Bundle()
                            bundle.putString("groupId", identifierSymbol)
                            bundle.putString("contractStr", contractStr)
                            it.arguments = bundle
                        }
                    })
                    ?.commitAllowingStateLoss()
                childFragmentManager?.executePendingTransactions()
            }

            mBinding?.frProgress?.visibility = View.GONE
        }

        // The flag lives on the fragment instance, not the view. This keeps a recreated view from
        // starting a second theme collector in the fragment's lifecycleScope.
        if (!themeObserverAdded) {
            themeObserverAdded = true
            lifecycleScope.launch(Dispatchers.Main) {
                FlowEventBus.observeFlowInLifecycle(this@ContainerFragment, Lifecycle.State.CREATED, this@ContainerFragment) {
                    // 响应更改深色浅色
                    if (it.platformInfoChanged) {
                        currentFragment?.onForceTheme()
                    }
                }
            }
        }
        // The account's last wallet is gone (deleted or logged out): the page shows its not-logged-in state.
        FlowEventBus.observe<Event.StringEvent>(viewLifecycleOwner) {
            // Rerunning initView shows the not-logged-in page if login is gone, or shows progress
            // and refetches if a wallet remains.
            if (it.value == "EVENT_DELETE_ACCOUNT") initView()
        }
    }

    override fun onResume() {
        super.onResume()

        Log.d("WalletContainerFragment", "onResume")
    }
}

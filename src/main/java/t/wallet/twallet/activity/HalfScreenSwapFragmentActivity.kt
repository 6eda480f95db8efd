/*
 * Shows a SwapFragment in this activity's swap_container and passes it two string extras from the
 * launching intent, plus a flag saying it is hosted here. The extras must be read into the fields
 * before the fragment arguments are built from them. The close icon leads to back navigation.
 */
package t.wallet.twallet.activity

import android.os.Bundle
import android.util.Log
import org.koin.android.ext.android.inject
import t.wallet.twallet.R
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.databinding.DialogSwapFragmentBinding
import t.wallet.twallet.fragment.SwapFragment
import t.wallet.twallet.util.setOnClick

class HalfScreenSwapFragmentActivity  : WalletBaseActivity<DialogSwapFragmentBinding, EmptyPresenter>() {

    companion object {
        private const val TAG = "HalfScreenSwapFragmentActivityTag"
    }

    override val mPresenter: EmptyPresenter by inject()
    private var groupId = ""
    private var contractStr = ""

    override fun initViewAndData() {
        super.initViewAndData()
        // With no extras, both fields stay empty strings and the fragment still receives them.
        intent.extras?.run {
            groupId = getString("groupId", "")
            contractStr = getString("contractStr", "")
            Log.d(TAG, "groupId is $groupId and contractStr is $contractStr")
        }
        // replace removes any fragment already in the container. commitAllowingStateLoss lets the
        // commit go ahead even after the state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.swap_container, SwapFragment().apply {
            arguments = Bundle().apply {
                putString("groupId", groupId)
                putString("contractStr", contractStr)
                putBoolean("fromHalfScreen", true)
            }
        }).commitAllowingStateLoss()
        // If binding is null, the close click is never wired.
        binding?.ivClose?.setOnClick {
            onBackPressed()
        }
    }
}

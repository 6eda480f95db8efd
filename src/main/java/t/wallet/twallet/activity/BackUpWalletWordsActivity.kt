/*
 * Lists the mnemonic words from TWalletManager in a three-column grid; the bottom button and the
 * back icon both close the page. The export is read once in initViewAndData, so the page shows the
 * words held when it opened.
 */
package t.wallet.twallet.activity

import androidx.recyclerview.widget.GridLayoutManager
import t.wallet.twallet.R
import t.wallet.twallet.adapter.BackUpWalletWordsAdapter
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.databinding.FragmentBackupWalletWordsBinding
import t.wallet.twallet.widget.BtokWalletToolBar
import t.wallet.twallet.util.setOnClick
import t.wallet.twalletcode.TWalletManager

/**
 * 助记词备份: the words of the wallet the password dialog unlocked (TWalletManager keeps it until read once).
 */
class BackUpWalletWordsActivity : WalletBaseActivity<FragmentBackupWalletWordsBinding, EmptyPresenter>(), EmptyPresenter.View {

    override val mPresenter = EmptyPresenter()

    override fun initViewAndData() {
        binding.toolBar.addLeftIcon(R.mipmap.ic_btwallet_back, R.color.white, object : BtokWalletToolBar.ViewOnclickListener {
            override fun onViewOnclick(view: android.view.View) = finish()
        })
        // Splitting on single spaces and dropping blank pieces copes with doubled or trailing
        // spaces: "a  b " gives [a, b]. An empty export gives an empty grid.
        val words = TWalletManager.tInstance.exportMnemonic().split(" ").filter { it.isNotBlank() }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = BackUpWalletWordsAdapter().apply { bindData(true, words.toMutableList()) }
        binding.buttonTextTv.setOnClick { finish() }
    }
}

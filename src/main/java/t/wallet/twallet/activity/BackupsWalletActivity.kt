/*
 * Lists the current account's wallets that are not derivation wallets, each showing its name and
 * address, under the masked e-mail from the extra. A tap on a row builds an ExportWalletClick for
 * that wallet and this activity, then invokes it at once. The list is read from WalletRepository
 * once, when the page is set up, and is not refreshed while the page stays open.
 */
package t.wallet.twallet.activity

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.R
import t.wallet.twallet.adapter.getLayoutInflater
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.adapter.HRecyclerViewAdapter
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.databinding.ActivityBackupsWalletBinding
import t.wallet.twallet.databinding.ItemBackupsWalletLayoutBinding
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.repository.db.WalletDb
import t.wallet.twallet.widget.BtokWalletToolBar

/**
 * 备份钱包: the account's root wallets (mnemonic or private key); tapping one asks for the password and shows the
 * mnemonic words or the private key. Extra INTENT_TYPE: the account e-mail (masked) shown on top.
 */
class BackupsWalletActivity : WalletBaseActivity<ActivityBackupsWalletBinding, EmptyPresenter>(), EmptyPresenter.View {

    override val mPresenter = EmptyPresenter()

    /**
     * An anonymous adapter: createView inflates the row binding, bindItemViewHolder fills the name
     * and address, and bindViewListener attaches the tap. The holder may be null, so every access
     * is guarded.
     */
    private val adapter = object : HRecyclerViewAdapter<ItemBackupsWalletLayoutBinding, WalletDb>() {
        override fun createView(parent: ViewGroup, viewType: Int) =
            ItemBackupsWalletLayoutBinding.inflate(parent.getLayoutInflater(), parent, false)

        override fun bindItemViewHolder(holder: ItemBackupsWalletLayoutBinding?, pos: Int, entity: WalletDb) {
            holder?.tvWalletName?.text = entity.name
            holder?.tvWalletAddress?.text = entity.address
        }

        override fun bindViewListener(holder: ItemBackupsWalletLayoutBinding?, pos: Int, entity: WalletDb) {
            // A fresh ExportWalletClick is created on each tap, so it works on the wallet bound to
            // that row at the time.
            holder?.root?.setOnClickListener { ExportWalletClick(entity, this@BackupsWalletActivity)() }
        }
    }

    override fun initViewAndData() {
        binding.toolBar.addLeftIcon(R.mipmap.ic_btwallet_back, R.color.white, object : BtokWalletToolBar.ViewOnclickListener {
            override fun onViewOnclick(view: android.view.View) = finish()
        })
        binding.toolBar.title = getString(R.string.str_backup_wallet)
        binding.tvEmail.text = intent.getStringExtra("INTENT_TYPE") ?: ""
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // A null result from getAllByAccount becomes an empty list. Derivation wallets are
        // dropped, so every row is a root wallet.
        val wallets = getKoin().get<WalletRepository>().getAllByAccount()?.filter { !it.isDerivationWallet() } ?: emptyList()
        adapter.bindData(true, wallets.toMutableList())
    }
}

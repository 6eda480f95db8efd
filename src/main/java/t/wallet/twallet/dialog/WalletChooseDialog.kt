/*
 * Lists the current account's wallets in a bottom sheet that reuses the net-change layout and row
 * binding, with the default coin icon in every row. Rows show the wallet name and a shortened
 * address and tick the wallet whose id matches WalletAccountManager's current one. A tap on
 * another wallet passes its id to AccountRepository.insertOrUpdateAccount, posts CHANGE_WALLET as
 * true on FlowEventBus and runs callBack; any tap closes the dialog.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.R
import t.wallet.twallet.UiTarget
import t.wallet.twallet.adapter.getLayoutInflater
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.base.adapter.HRecyclerViewAdapter
import t.wallet.twallet.constans.Constants
import t.wallet.twallet.databinding.AdapterNetChangeBinding
import t.wallet.twallet.databinding.DialogWalletChangeNetLayoutBinding
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.repository.AccountRepository
import t.wallet.twallet.repository.db.WalletDb

/**
 * 切换钱包: the account's wallets (name and short address), the current one ticked; picking another
 * makes it the account's wallet, tells the wallet pages (CHANGE_WALLET) and calls the callback.
 */
class WalletChooseDialog(context: Context, private val callBack: () -> Unit) : BtokBaseDialog(context) {

    private lateinit var binding: DialogWalletChangeNetLayoutBinding

    private val adapter = object : HRecyclerViewAdapter<AdapterNetChangeBinding, WalletDb>() {
        override fun createView(parent: ViewGroup, viewType: Int) =
            AdapterNetChangeBinding.inflate(parent.getLayoutInflater(), parent, false)

        override fun bindItemViewHolder(holder: AdapterNetChangeBinding?, pos: Int, entity: WalletDb) {
            holder ?: return
            val address = entity.address
            // Addresses longer than 12 characters keep their first 6 and last 4:
            // "0x1234567890abcdef" becomes "0x1234...cdef"; shorter ones are shown whole.
            val short = if (address.length > 12) "${address.take(6)}...${address.takeLast(4)}" else address
            holder.chainNameTv.text = "${entity.name}  $short"
            holder.ivSelect.visibility = if (entity.id == currentWalletId()) View.VISIBLE else View.INVISIBLE
            holder.chainIconIm.setImageResource(R.drawable.svg_default_coin_icon)
        }

        override fun bindViewListener(holder: AdapterNetChangeBinding?, pos: Int, entity: WalletDb) {
            holder?.root?.setOnClickListener {
                // Picking the current wallet only closes the dialog, with no update, event or
                // callback.
                if (entity.id != currentWalletId()) {
                    getKoin().get<AccountRepository>().insertOrUpdateAccount(entity.id)
                    FlowEventBus.post(Constants.CHANGE_WALLET, true)
                    callBack.invoke()
                }
                dismiss()
            }
        }
    }

    /**
     * Falls back to 0 when there is no current wallet.
     */
    private fun currentWalletId(): Long = WalletAccountManager.getCurrentWallet()?.id ?: 0

    override fun onCreateView(): View {
        binding = DialogWalletChangeNetLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewPaddingDp(): Int = 0

    override fun dialogGravity(): Int = Gravity.BOTTOM

    override fun viewAnimation(): Int = R.style.dialog_animation

    override fun viewInit() {
        binding.title.text = context.getString(com.velriro.business.R.string.wallet_account_start)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // A null wallet list becomes an empty list, so the sheet opens with no rows.
        adapter.bindData(true, UiTarget.getCurrentAccountWalletList().orEmpty().toMutableList())
    }
}

/*
 * Shows the chain list in a bottom sheet. viewInit loads the chains from ChainInfoRepository once
 * into the adapter, and each row compares its chainId with ChainManager's current chain to show
 * the tick. A tap on a different chain switches ChainManager, posts CHANGE_WALLET as true on
 * FlowEventBus and runs the optional callback; any tap closes the dialog.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.R
import t.wallet.twallet.adapter.getLayoutInflater
import t.wallet.twallet.base.adapter.HRecyclerViewAdapter
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.constans.Constants
import t.wallet.twallet.databinding.AdapterNetChangeBinding
import t.wallet.twallet.databinding.DialogWalletChangeNetLayoutBinding
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.repository.ChainInfoRepository
import t.wallet.twallet.repository.db.ChainInfoDb
import t.wallet.twallet.util.ImageLoader

/**
 * 切换网络: the chains, the current one ticked; picking another makes it the account's chain, tells the wallet
 * pages (CHANGE_WALLET) and calls the callback.
 */
class WalletChangeNetDialog(context: Context) : BtokBaseDialog(context) {

    private lateinit var binding: DialogWalletChangeNetLayoutBinding
    /**
     * Optional: set it with setCallBack before a tap; if unset, a chain change still happens with
     * no callback.
     */
    private var callBack: (() -> Unit)? = null

    fun setCallBack(callBack: () -> Unit) {
        this.callBack = callBack
    }

    private val adapter = object : HRecyclerViewAdapter<AdapterNetChangeBinding, ChainInfoDb>() {
        override fun createView(parent: ViewGroup, viewType: Int) =
            AdapterNetChangeBinding.inflate(parent.getLayoutInflater(), parent, false)

        override fun bindItemViewHolder(holder: AdapterNetChangeBinding?, pos: Int, entity: ChainInfoDb) {
            holder ?: return
            holder.chainNameTv.text = entity.chainFullName
            // The current chain is read at bind time, so the tick follows ChainManager whenever
            // rows rebind.
            holder.ivSelect.visibility = if (entity.chainId == ChainManager.getCurrentChain().chainId) View.VISIBLE else View.INVISIBLE
            ImageLoader.loadImageFileCircleAndBorder(holder.root.context, entity.chainIcon, holder.chainIconIm, 0, 0,
                R.drawable.svg_default_coin_icon)
        }

        override fun bindViewListener(holder: AdapterNetChangeBinding?, pos: Int, entity: ChainInfoDb) {
            holder?.root?.setOnClickListener {
                // Picking the chain already in use only closes the dialog; no event is posted and
                // no callback runs.
                if (entity.chainId != ChainManager.getCurrentChain().chainId) {
                    // The chain is switched before the event and callback, so both run after
                    // ChainManager holds the new chain; the id is converted with toInt.
                    ChainManager.changeChain(entity.chainId.toInt())
                    FlowEventBus.post(Constants.CHANGE_WALLET, true)
                    callBack?.invoke()
                }
                dismiss()
            }
        }
    }

    override fun onCreateView(): View {
        binding = DialogWalletChangeNetLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewPaddingDp(): Int = 0

    override fun dialogGravity(): Int = Gravity.BOTTOM

    override fun viewAnimation(): Int = R.style.dialog_animation

    override fun viewInit() {
        binding.title.text = context.getString(R.string.str_btok_wallet_change_net)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Keeps chains not marked deleted and whose enable is not false, so a null enable counts
        // as enabled.
        val chains = getKoin().get<ChainInfoRepository>().getAll().filter { !it.chainDelete && it.enable != false }
        adapter.bindData(true, chains.toMutableList())
    }
}

/*
 * Lists coins in a bottom sheet and narrows the list as the user types. The list is built lazily
 * from ChainManager and two repositories the first time filter runs, then reused, so coins added
 * while the dialog is open do not appear. Each entry pairs an address with a display name; tapping
 * one closes the dialog and passes the address to result.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.adapter.getLayoutInflater
import t.wallet.twallet.base.adapter.HRecyclerViewAdapter
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.databinding.AdapterCoinSelectBinding
import t.wallet.twallet.databinding.DialogCoinSearchLayoutBinding
import t.wallet.twallet.repository.CoinConfigRepository
import t.wallet.twallet.repository.UserCoinRepository

/**
 * 选择币种 for a swap: the chain's main coin, the wallet's coins and the chain's known tokens, filtered by the
 * typed name or address; [result] gets the picked coin's contract address.
 */
class CoinSearchDialog(context: Context, private val result: (String) -> Unit) : BtokBaseDialog(context) {
    private lateinit var binding: DialogCoinSearchLayoutBinding
    private val coins: List<Pair<String, String>> by lazy {
        val chain = ChainManager.getCurrentChain()
        // The main coin goes first, so distinctBy below keeps it over any later entry with the
        // same address.
        val list = mutableListOf(ChainManager.MAIN_COIN_ADDRESS to chain.mainCoin.target.symbol)
        getKoin().get<UserCoinRepository>().getAddedCoins().forEach { list += it.coinAddress to it.symbol }
        // Config tokens are kept when their chain field equals the current chain's lowercase name;
        // a missing address or name becomes an empty string.
        getKoin().get<CoinConfigRepository>().getAll().filter { it.chain == chain.chainName.lowercase() }
            .forEach { list += (it.contractAddress ?: "") to (it.tokenName ?: "") }
        // Drops entries with an empty address, then keeps the first entry per address compared
        // without case, so added coins win over config tokens.
        list.filter { it.first.isNotEmpty() }.distinctBy { it.first.lowercase() }
    }

    private val adapter = object : HRecyclerViewAdapter<AdapterCoinSelectBinding, Pair<String, String>>() {
        override fun createView(parent: ViewGroup, viewType: Int) =
            AdapterCoinSelectBinding.inflate(parent.getLayoutInflater(), parent, false)

        override fun bindItemViewHolder(holder: AdapterCoinSelectBinding?, pos: Int, entity: Pair<String, String>) {
            holder?.coinNameTv?.text = entity.second
            holder?.coinAddressTv?.text = entity.first
            // INVISIBLE hides the tick but keeps its space in the row; no row is marked selected
            // here.
            holder?.coinSelectIm?.visibility = View.INVISIBLE
        }

        override fun bindViewListener(holder: AdapterCoinSelectBinding?, pos: Int, entity: Pair<String, String>) {
            holder?.root?.setOnClickListener {
                // Dismisses before calling result, so the callback runs with the dialog already
                // closed.
                dismiss()
                result(entity.first)
            }
        }
    }

    override fun onCreateView(): View = DialogCoinSearchLayoutBinding.inflate(layoutInflater).also { binding = it }.root

    override fun viewPaddingDp() = 0

    override fun dialogGravity() = Gravity.BOTTOM

    override fun viewInit() {
        binding.ivClose.setOnClickListener { dismiss() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // An empty query shows every coin; this first call also builds coins.
        filter("")
        binding.coinSearchEt.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) = filter(s.toString().trim())
        })
    }

    private fun filter(text: String) {
        // A coin matches when its name contains the text or its address equals it, both ignoring
        // case: "usd" matches "USDT", while part of an address matches nothing.
        adapter.bindData(true, coins.filter { text.isEmpty() || it.second.contains(text, true) || it.first.equals(text, true) }.toMutableList())
    }
}

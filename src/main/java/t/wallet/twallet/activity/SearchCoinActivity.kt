/*
 * Searches tokens in one of two modes, set by the pageType extra. Each text change, plus an empty
 * search at start, calls search. search cancels the previous job, builds rows on the IO
 * dispatcher, filters them by the text and binds them. In mode 0, text of two or more characters
 * also waits 500 ms and then appends server matches that are not already listed. Because each new
 * search cancels the old job, that wait absorbs fast typing. A tap either opens TransferActivity
 * or adds or removes the coin and flips its mark.
 */
package t.wallet.twallet.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.R
import t.wallet.twallet.adapter.getLayoutInflater
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.adapter.HRecyclerViewAdapter
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.databinding.AdapterCoinSelectBinding
import t.wallet.twallet.databinding.FragmentCoinSearchBinding
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.network.Web3Server
import t.wallet.twallet.repository.CoinConfigRepository
import t.wallet.twallet.repository.UserCoinRepository
import t.wallet.twallet.repository.db.UserCoinDb
import t.wallet.twallet.util.textChangeFlow
import t.wallet.twallet.widget.BtokWalletToolBar
import t.wallet.twallet.widget.toast.CustomToast
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 币种搜索. Extra pageType 0: the chain's tokens (local list, then the server's search), a tap adds the token to
 * the home list or removes it; pageType 1: the coins of the home list, a tap opens the transfer of that coin.
 */
class SearchCoinActivity : WalletBaseActivity<FragmentCoinSearchBinding, EmptyPresenter>(), EmptyPresenter.View {

    /** One row: token contract, symbol, whether it is on the home list. */
    class CoinItem(val address: String, val symbol: String, var added: Boolean)

    override val mPresenter = EmptyPresenter()
    private var pageType = 0
    /**
     * The running search is kept so that the next search can cancel it, including any pending
     * server request.
     */
    private var searchJob: Job? = null
    /**
     * This is a getter, so each use fetches the repository from Koin again.
     */
    private val userCoins: UserCoinRepository get() = getKoin().get()

    private val adapter = object : HRecyclerViewAdapter<AdapterCoinSelectBinding, CoinItem>() {
        override fun createView(parent: ViewGroup, viewType: Int) =
            AdapterCoinSelectBinding.inflate(parent.getLayoutInflater(), parent, false)

        override fun bindItemViewHolder(holder: AdapterCoinSelectBinding?, pos: Int, entity: CoinItem) {
            holder?.coinNameTv?.text = entity.symbol
            holder?.coinAddressTv?.text = entity.address
            // The mark shows only in mode 0, for coins on the home list. Mode 1 rows are all added
            // but show no mark.
            holder?.coinSelectIm?.visibility = if (pageType == 0 && entity.added) View.VISIBLE else View.INVISIBLE
        }

        override fun bindViewListener(holder: AdapterCoinSelectBinding?, pos: Int, entity: CoinItem) {
            holder?.root?.setOnClickListener { onCoinClick(entity) }
        }
    }

    override fun initViewAndData() {
        pageType = intent.getIntExtra("pageType", 0)
        binding.toolBar.addLeftIcon(R.mipmap.ic_btwallet_back, R.color.colorSlotA, object : BtokWalletToolBar.ViewOnclickListener {
            override fun onViewOnclick(view: View) = finish()
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.coinSearchEt.textChangeFlow().onEach { search(it.toString().trim()) }.launchIn(lifecycleScope)
        search("")
    }

    private fun search(text: String) {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            // A row is kept when the text is empty, is a case-insensitive part of the symbol, or
            // equals the whole address ignoring case. For example, "usd" keeps USDT, but half an
            // address keeps nothing.
            val items = withContext(Dispatchers.IO) {
                if (pageType == 1) {
                    userCoins.getAddedCoins().map { CoinItem(it.coinAddress, it.symbol, true) }
                } else {
                    // The current chain name is lowercased before it is compared with each
                    // config's chain. Configs without a contract are skipped, which is what makes
                    // the !! below hold.
                    val chain = ChainManager.getCurrentChain().chainName.lowercase()
                    val added = userCoins.getAddedCoins().map { it.coinAddress }.toSet()
                    getKoin().get<CoinConfigRepository>().getAll()
                        .filter { it.chain == chain && !it.contractAddress.isNullOrEmpty() }
                        .map { CoinItem(it.contractAddress!!, it.tokenName ?: "", it.contractAddress in added) }
                }
            }.filter { text.isEmpty() || it.symbol.contains(text, true) || it.address.equals(text, true) }
            adapter.bindData(true, items.toMutableList())
            // The 500 ms wait gives a newer keystroke the chance to cancel this job before the
            // server is asked.
            if (pageType == 0 && text.length >= 2) {
                delay(500)
                // The added set is read again because a tap during the wait may have changed it.
                val added = withContext(Dispatchers.IO) { userCoins.getAddedCoins().map { it.coinAddress }.toSet() }
                // Server results whose contract already appears in the local rows (in any case)
                // are dropped. The rest are lowercased before they are checked against the added
                // set.
                val found = getKoin().get<WalletServer>().searchToken(text, ChainManager.getCurrentChain().chainName).data
                    ?.filter { f -> items.none { it.address.equals(f.contractAddress, true) } }
                    ?.map { CoinItem(it.contractAddress.lowercase(), it.tokenName ?: "", it.contractAddress.lowercase() in added) }
                // Rebinds the local rows followed by the new server rows; a null or empty result
                // leaves the local list as it was.
                if (!found.isNullOrEmpty()) adapter.bindData(true, (items + found).toMutableList())
            }
        }
    }

    private fun onCoinClick(item: CoinItem) {
        if (pageType == 1) {
            startToActivity(this, TransferActivity::class.java, Bundle().apply { putString("contractAddress", item.address) })
            finish()
            return
        }
        lifecycleScope.launch {
            val ok = withContext(Dispatchers.IO) {
                runCatching {
                    if (item.added) userCoins.delete(item.address)
                    else userCoins.insertOrUpdate(UserCoinDb(getKoin().get<Web3Server>().getCoinDb(item.address, 2), true, "0"))
                }.isSuccess
            }
            // The mark flips only if the store change succeeded. The adapter is redrawn either
            // way, since the row shares this item object.
            if (ok) item.added = !item.added
            else CustomToast.with(this@SearchCoinActivity).setMessage(getString(R.string.str_btok_wallet_unknow_error)).toastError()
            adapter.notifyDataSetChanged()
        }
    }
}

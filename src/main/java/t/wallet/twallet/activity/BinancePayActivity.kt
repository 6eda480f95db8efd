/*
 * Shows the current wallet's address and the Binance Pay coins stored for the current chain. A tap
 * on a coin runs pay in the lifecycle scope, which shows a loading dialog and asks WalletServer
 * for a transaction using the coin name, chain name and wallet address. If the reply carries a
 * checkout URL, it opens through OpenApiProvider; otherwise the page shows an error toast.
 */
package t.wallet.twallet.activity

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.R
import t.wallet.twallet.adapter.getLayoutInflater
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.adapter.HRecyclerViewAdapter
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.databinding.AdapterCoinSelectBinding
import t.wallet.twallet.databinding.FragmentBinancePayBinding
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.BinancePayRepository
import t.wallet.twallet.repository.db.ChainBinanceInfoDb
import t.wallet.twallet.widget.BtokWalletToolBar
import t.wallet.twallet.widget.toast.CustomToast

/**
 * Binance Pay: the coins it pays on the current chain; a tap asks the server for a pre-order to the current
 * wallet's address and opens its checkout page.
 */
class BinancePayActivity : WalletBaseActivity<FragmentBinancePayBinding, EmptyPresenter>(), EmptyPresenter.View {

    override val mPresenter = EmptyPresenter()

    private val adapter = object : HRecyclerViewAdapter<AdapterCoinSelectBinding, ChainBinanceInfoDb>() {
        override fun createView(parent: ViewGroup, viewType: Int) =
            AdapterCoinSelectBinding.inflate(parent.getLayoutInflater(), parent, false)

        // Rows reuse the coin-select layout: the chain name goes in the address slot. The select
        // mark is made INVISIBLE rather than GONE, so it still takes its space.
        override fun bindItemViewHolder(holder: AdapterCoinSelectBinding?, pos: Int, entity: ChainBinanceInfoDb) {
            holder?.coinNameTv?.text = entity.coinName
            holder?.coinAddressTv?.text = entity.chainName
            holder?.coinSelectIm?.visibility = View.INVISIBLE
        }

        override fun bindViewListener(holder: AdapterCoinSelectBinding?, pos: Int, entity: ChainBinanceInfoDb) {
            holder?.root?.setOnClickListener { pay(entity) }
        }
    }

    override fun initViewAndData() {
        binding.toolBar.addLeftIcon(R.mipmap.ic_btwallet_back, R.color.colorSlotA, object : BtokWalletToolBar.ViewOnclickListener {
            override fun onViewOnclick(view: View) = finish()
        })
        binding.tvAddress.text = WalletAccountManager.getCurrentWallet()?.address ?: ""
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Coins are read once at setup, by the current chain's name, so a chain change made
        // elsewhere does not reload this list.
        adapter.bindData(true, getKoin().get<BinancePayRepository>().getByChain(ChainManager.getCurrentChain().chainName).toMutableList())
    }

    private fun pay(coin: ChainBinanceInfoDb) {
        lifecycleScope.launch {
            showLoadingDialog()
            // A missing coin name, chain name or wallet address is sent as an empty string rather
            // than stopping the request.
            val res = getKoin().get<WalletServer>().getBinancePayTransActionId(
                coin.coinName ?: "", coin.chainName ?: "", WalletAccountManager.getCurrentWallet()?.address ?: ""
            )
            // The dialog is closed before the reply is checked, so the browser path and the toast
            // path both run with it shut.
            closeLoadingDialog()
            val url = res.data?.checkoutUrl
            // A successful reply is not enough on its own: a missing or empty checkoutUrl also
            // leads to the toast, which shows the server message or a generic unknown-error
            // string.
            if (res.isSuccess && !url.isNullOrEmpty()) OpenApiProvider.openBrowser(url)
            else CustomToast.with(this@BinancePayActivity).setMessage(res.msg ?: getString(R.string.str_btok_wallet_unknow_error)).toastError()
        }
    }
}

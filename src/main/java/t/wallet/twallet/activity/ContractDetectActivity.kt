/*
 * Shows a token contract's address and USD price from the extras, then asks WalletServer for that
 * contract's security report on the current chain. The request runs in the lifecycle scope, and
 * the progress bar is hidden as soon as a reply arrives. The page then shows either an error
 * message, or a verdict followed by the honeypot, open-source and tax details.
 */
package t.wallet.twallet.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.R
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.databinding.ActivityContractDetectBinding
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.widget.BtokWalletToolBar

/**
 * 合约检测 of a token (extras contractAddress, coinIconUrl, coinPriceUsd): the server's security check of the
 * contract (honeypot, buy / sell tax, open source).
 */
class ContractDetectActivity : WalletBaseActivity<ActivityContractDetectBinding, EmptyPresenter>(), EmptyPresenter.View {

    override val mPresenter = EmptyPresenter()

    override fun initViewAndData() {
        val contract = intent.getStringExtra("contractAddress") ?: ""
        binding.toolBar.addLeftIcon(R.mipmap.ic_btwallet_back, R.color.colorSlotA, object : BtokWalletToolBar.ViewOnclickListener {
            override fun onViewOnclick(view: View) = finish()
        })
        binding.toolBar.title = getString(R.string.wallet_contract_detect_button)
        binding.contractAddressTv.text = contract
        // A missing price shows as "$0".
        binding.coinPriceTv.text = "$" + (intent.getStringExtra("coinPriceUsd") ?: "0")
        lifecycleScope.launch {
            val res = getKoin().get<WalletServer>().getTokenSecurity("android", ChainManager.getCurrentChain().chainName, contract)
            binding.progressBar.visibility = View.GONE
            val data = res.data
            // A failed reply, or a successful one with no data, shows the server message (or a
            // generic server-error string) and skips the details.
            if (!res.isSuccess || data == null) {
                binding.safeOrRiskNotice1.text = res.msg ?: getString(R.string.str_btok_wallet_server_error)
                return@launch
            }
            // Flags use "1" for yes. The contract counts as risky when it is a honeypot or is not
            // open source, so a missing open-source flag also counts as risky. Buy and sell tax do
            // not affect the verdict.
            val risky = data.isHoneyPot == "1" || data.isOpenSource != "1"
            binding.safeOrRiskNotice1.text = getString(if (risky) R.string.wallet_contract_detect_risk else R.string.wallet_contract_safe_check_ok)
            binding.contractTitleContent.text = "honeypot: ${if (data.isHoneyPot == "1") "yes" else "no"}\n" +
                "open source: ${if (data.isOpenSource == "1") "yes" else "no"}\nbuy tax: ${data.buyTax}%\nsell tax: ${data.sellTax}%"
        }
    }
}

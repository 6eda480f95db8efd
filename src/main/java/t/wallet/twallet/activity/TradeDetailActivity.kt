/*
 * Shows one stored trade, found in TradeRecordRepository by the tradeHash extra: the signed amount
 * with its symbol, the addresses, the status, the time and the miner fee. If no record has that
 * hash, the page shows only the hash.
 */
package t.wallet.twallet.activity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.R
import t.wallet.twallet.base.activity.WalletBaseActivity
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.databinding.FragmentTradeDetailBinding
import t.wallet.twallet.repository.TradeRecordRepository
import t.wallet.twallet.widget.BtokWalletToolBar
import t.wallet.twalletcode.util.toStringFormat
import t.wallet.twalletcode.util.weiToEther

/**
 * 交易详情 of a stored record. Extras: tradeHash, transferIn (Boolean), coinAddress.
 */
class TradeDetailActivity : WalletBaseActivity<FragmentTradeDetailBinding, EmptyPresenter>(), EmptyPresenter.View {

    override val mPresenter = EmptyPresenter()

    override fun initViewAndData() {
        binding.toolBar.addLeftIcon(R.mipmap.ic_btwallet_back, R.color.white, object : BtokWalletToolBar.ViewOnclickListener {
            override fun onViewOnclick(view: android.view.View) = finish()
        })
        binding.toolBar.title = getString(R.string.fragment_trade_detail)
        val hash = intent.getStringExtra("tradeHash") ?: ""
        val transferIn = intent.getBooleanExtra("transferIn", false)
        binding.tradeHashTv.text = hash
        val record = getKoin().get<TradeRecordRepository>().getByHash(hash) ?: return
        // A record with a contract coin is a token transfer, so its amount and decimals come from
        // the contract side. Otherwise the main coin's amount is used, with 18 decimals when no
        // coin is linked.
        val coin = record.contractCoin.target ?: record.mainCoin.target
        val decimals = coin?.decimals ?: 18
        val amount = record.contractAmount.takeIf { record.contractCoin.target != null } ?: record.amount
        // Amounts are integer strings in the smallest unit, and one that does not parse shows as
        // 0. For example, "1500000000000000000" with 18 decimals converts to 1.5.
        binding.tradeAmountTv.text = (if (transferIn) "+" else "-") +
            weiToEther(amount.toBigIntegerOrNull() ?: java.math.BigInteger.ZERO, decimals).toStringFormat() + " " + (coin?.symbol ?: "")
        binding.fromAddressTv.text = record.fromAddress
        binding.toAddressTv.text = record.toAddress
        // Status 1 reads as success and 2 as failure; any other value reads as pending.
        binding.tradeStatusTv.text = when (record.status) {
            1 -> "Success"
            2 -> "Failed"
            else -> "Pending"
        }
        binding.tradeTimeTv.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(record.tradeTimeStamp))
        // The fee is always counted in the main coin; a missing or unparsable fee leaves the text
        // empty.
        binding.minerFee.text = record.fee?.toBigIntegerOrNull()?.let {
            weiToEther(it, record.mainCoin.target?.decimals ?: 18).toStringFormat() + " " + (record.mainCoin.target?.symbol ?: "")
        } ?: ""
    }
}

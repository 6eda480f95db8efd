/*
 * Shows a bottom sheet summarizing a transfer or swap and reports the chosen gas price, limit and
 * total fee. It displays the amount, both addresses and the fee. The raw estimates arrive through
 * the constructor. viewInit scales them for the current GasType in checkTypeThenSetPrice, derives
 * maxFee and fills the views. ChangeMinerFeeDialog can replace the type, price, limit and fee, and
 * the confirm button passes the current values to result.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import t.wallet.twallet.databinding.DialogWalletTradeInfoLayoutBinding
import t.wallet.twallet.util.SmartGasUtils
import t.wallet.twallet.util.setOnClick
import t.wallet.twalletcode.util.toStringFormat
import t.wallet.twalletcode.util.weiToEther
import java.math.BigDecimal
import java.math.BigInteger

/**
 *
 * 公链币、大部分合约币合约币 交易提示框
 *
 * amount：交易数量
 * return (price,count,total)  price : BigInteger count : BigInteger total: BigInteger
 */
class WalletTradeInfoDialog(
    context: Context,
    private val amount: String,
    private val fromAddress: String,
    private val toAddress: String,
    private val symbol: String? = null,
    private val decimals: Int = 0,
    private val estimateGasPrice: BigInteger? = null,
    private val estimateGasCount: BigInteger? = null,
    private val operateType : Boolean ,
    private var result: ((BigInteger, BigInteger, BigInteger) -> Unit)? = null
) : BtokBaseDialog(context) {

    private var binding : DialogWalletTradeInfoLayoutBinding?= null
    internal var maxFee: BigInteger? = null
    /**
     * Unscaled fee, estimateGasPrice times estimateGasCount; it feeds the displayed fee and is the
     * base for ChangeMinerFeeDialog.
     */
    private var gasNoRate : BigInteger?= null
    internal var estimateMaxPrice : BigInteger?  = null
    internal  var estimateMaxCount : BigInteger? = null

    /**
     * Starts at recommend and picks the multipliers used in checkTypeThenSetPrice.
     */
    internal  var currentType : GasType = GasType.TYPE_RECOMMEND

    override fun onCreateView(): View {
        val inflate  = DialogWalletTradeInfoLayoutBinding.inflate(layoutInflater)

        binding = inflate

        return inflate.root
    }

    override fun viewInit() {

        // Runs first so that maxFee below is built from the scaled values.
        checkTypeThenSetPrice()



        maxFee =  estimateMaxPrice?.multiply(estimateMaxCount) ?: BigInteger.ZERO

        gasNoRate =  estimateGasPrice?.multiply(estimateGasCount) ?: BigInteger.ZERO


        // The fee text comes from getGasRecommend applied to the unscaled total, not from maxFee.
        // So the shown figure and the value passed to result are computed separately until the
        // user picks a fee.
        val gasResult = SmartGasUtils.getGasRecommend(gasNoRate)


        // Converts the first value with weiToEther using the token's decimals, formats it and
        // appends the symbol.
        val miner = "${gasResult.first?.let { weiToEther(it, decimals) }?.toStringFormat()} $symbol"
        Log.d("WalletTradeInfoDialog", "estimateMaxPrice is $estimateMaxPrice estimateMaxCount is $estimateMaxCount")

        binding?.apply {
            ivClose.setOnClickListener {
                this@WalletTradeInfoDialog.dismiss()
            }
            // Passes zero for any value still null and leaves the dialog open.
            tvButton.setOnClickListener {
                result?.also {  f->
                    f.invoke(estimateMaxPrice?:BigInteger.ZERO,estimateMaxCount?:BigInteger.ZERO, maxFee?:BigInteger.ZERO)
                }
            }

            // true labels the operation Transfer, false labels it Swap.
            val typeResult = if (operateType) "Transfer" else "Swap"
            tvOperationType.text = typeResult

            tvTradeTitle.text = amount
            tvPayAddress.text = fromAddress
            tvReceiveAddress.text = toAddress
            tvMinerMoney.text = miner

            minerFee.setOnClick {
                // Receives the unscaled price and units; the returned type, price, limit and
                // formatted fee replace the current ones.
                ChangeMinerFeeDialog(context,  gasNoRate,  symbol ,decimals, estimateGasPrice , estimateGasCount , currentType) { type, price, count, fee ->
                    // apply the fee chosen in the miner fee dialog
                    currentType = type
                    estimateMaxPrice = price
                    estimateMaxCount = count
                    maxFee = price.multiply(count)
                    tvMinerMoney.text = fee
                }.show()
            }
        }
    }






    override fun dialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun viewPaddingDp(): Int {
        return 0
    }

    /**
     * Scales estimateGasPrice and estimateGasCount by the tier's max multipliers and truncates the
     * result. Fallbacks are 1.1 for the recommend price, 1.3 for the fast price and 1.8 for the
     * limit. Example, fast with fallbacks: price 20 × 1.3 = 26 and units 21,000 × 1.8 = 37,800.
     * Any other type keeps the existing values.
     */
    internal   fun  checkTypeThenSetPrice() {
        when (currentType) {
            GasType.TYPE_RECOMMEND -> {
                val decimal =     BigDecimal(SmartGasUtils.getSmartGasData().recommend?.price?.max ?: "1.1")


                val gasLim = BigDecimal(SmartGasUtils.getSmartGasData().recommend?.limit?.max ?:"1.8")

                estimateMaxPrice =
                     estimateGasPrice?.toBigDecimal()?.multiply(decimal)?.toBigInteger()
                        ?: BigInteger.ZERO

                estimateMaxCount =
                     estimateGasCount?.toBigDecimal()?.multiply(gasLim)?.toBigInteger()
                        ?: BigInteger.ZERO
            }
            GasType.TYPE_FAST -> {
                val decimal =  BigDecimal(SmartGasUtils.getSmartGasData().fast?.price?.max ?: "1.3")

                val gasLim = BigDecimal(SmartGasUtils.getSmartGasData().fast?.limit?.max ?: "1.8")
                estimateMaxPrice =
                    estimateGasPrice?.toBigDecimal()?.multiply(decimal)?.toBigInteger()
                        ?: BigInteger.ZERO

                estimateMaxCount =
                    estimateGasCount?.toBigDecimal()?.multiply(gasLim)?.toBigInteger()
                        ?: BigInteger.ZERO
            }
            else -> {

            }
        }
    }
}

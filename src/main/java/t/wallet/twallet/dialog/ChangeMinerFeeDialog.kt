/*
 * Shows the fee options in a bottom sheet with no side padding and the dialog_animation style.
 * viewInit fills the recommended and fast fee texts from priceAndCount, seeds the custom fields
 * from gasPrice and gasCount, and marks the starting type. Taps on an option, or focus in a custom
 * field, change the type through select. Confirm recomputes price and count for the current type,
 * so custom fields are read only at that moment.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import java.math.BigDecimal
import java.math.BigInteger
import t.wallet.twallet.R
import t.wallet.twallet.databinding.DialogChangeMinerFeeLayoutBinding
import t.wallet.twallet.util.SmartGasUtils
import t.wallet.twalletcode.util.toStringFormat
import t.wallet.twalletcode.util.weiToEther

/**
 * 矿工费: recommended or fast (the smart-gas factors on [gasPrice] and [gasCount]) or custom (price in gwei and gas
 * limit typed in). Confirm hands back the type, the price, the gas limit and the fee text "<fee> <symbol>".
 */
class ChangeMinerFeeDialog(
    context: Context,
    private val baseFee: BigInteger?,
    private val symbol: String?,
    private val decimals: Int,
    private val gasPrice: BigInteger?,
    private val gasCount: BigInteger?,
    private var type: GasType,
    private val result: (GasType, BigInteger, BigInteger, String) -> Unit
) : BtokBaseDialog(context) {

    private lateinit var binding: DialogChangeMinerFeeLayoutBinding

    override fun onCreateView(): View {
        binding = DialogChangeMinerFeeLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewPaddingDp(): Int = 0

    override fun dialogGravity(): Int = Gravity.BOTTOM

    override fun viewAnimation(): Int = R.style.dialog_animation

    /**
     * The fee is price times count in the smallest unit, converted with weiToEther using the
     * coin's decimals; a null symbol leaves a trailing space after the amount.
     */
    private fun feeText(price: BigInteger, count: BigInteger) =
        "${weiToEther(price.multiply(count), decimals).toStringFormat()} ${symbol ?: ""}"

    private fun priceAndCount(type: GasType): Pair<BigInteger, BigInteger> = when (type) {
        GasType.TYPE_FAST -> SmartGasUtils.getFastMaxRateGasPriceAndCount(gasPrice, gasCount)
        GasType.TYPE_CUSTOM -> {
            // Typed gwei become wei by moving the decimal point nine places: "2.5" gives
            // 2500000000; fractions below one wei are dropped by toBigInteger, and text that is
            // not a number gives null.
            val price = binding.baseEdit.text.toString().toBigDecimalOrNull()?.movePointRight(9)?.toBigInteger()
            val count = binding.limitEdit.text.toString().toBigIntegerOrNull()
            (price ?: gasPrice ?: BigInteger.ZERO) to (count ?: gasCount ?: BigInteger.ZERO)
        }
        else -> SmartGasUtils.getRecommendMaxRateGasPriceAndCount(gasPrice, gasCount)
    }

    /**
     * Stores the type for confirm and keeps exactly one of the three options marked selected.
     */
    private fun select(newType: GasType) {
        type = newType
        binding.recommendCon.isSelected = newType == GasType.TYPE_RECOMMEND
        binding.fastCon.isSelected = newType == GasType.TYPE_FAST
        binding.advancedCon.isSelected = newType == GasType.TYPE_CUSTOM
    }

    override fun viewInit() {
        binding.recommendGasTv.text = priceAndCount(GasType.TYPE_RECOMMEND).let { feeText(it.first, it.second) }
        binding.fastGasTv.text = priceAndCount(GasType.TYPE_FAST).let { feeText(it.first, it.second) }
        // Shows the price in gwei: 2500000000 wei becomes "2.5", trailing zeros stripped and no
        // exponent.
        gasPrice?.let { binding.baseEdit.setText(BigDecimal(it).movePointLeft(9).stripTrailingZeros().toPlainString()) }
        gasCount?.let { binding.limitEdit.setText(it.toString()) }
        select(type)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.recommendCon.setOnClickListener { select(GasType.TYPE_RECOMMEND) }
        binding.fastCon.setOnClickListener { select(GasType.TYPE_FAST) }
        binding.advancedCon.setOnClickListener { select(GasType.TYPE_CUSTOM) }
        // Focusing either custom field switches to the custom type, so edited values are the ones
        // confirm reads.
        binding.baseEdit.setOnFocusChangeListener { _, focus -> if (focus) select(GasType.TYPE_CUSTOM) }
        binding.limitEdit.setOnFocusChangeListener { _, focus -> if (focus) select(GasType.TYPE_CUSTOM) }
        binding.confirmTv.setOnClickListener {
            val (price, count) = priceAndCount(type)
            // A zero or negative price or count keeps the dialog open without calling result.
            if (price.signum() <= 0 || count.signum() <= 0) return@setOnClickListener
            result(type, price, count, feeText(price, count))
            dismiss()
        }
    }
}

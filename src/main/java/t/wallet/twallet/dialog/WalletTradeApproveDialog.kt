/*
 * Shows a bottom sheet that asks the user to confirm a token approval, then reports the chosen gas
 * price, gas limit and fee. setApproveEstimate stores the raw gas units and price. viewInit then
 * scales them for the current GasType through checkTypeThenSetPrice and multiplies the results
 * into maxFee. The fee row opens ChangeMinerFeeDialog, whose result overwrites those same fields.
 * The confirm button passes price, limit and maxFee to the callback set by setCallBack.
 */
package t.wallet.twallet.dialog

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import t.wallet.twallet.R
import t.wallet.twallet.databinding.DialogWalletTradeApproveLayoutBinding
import t.wallet.twallet.util.SmartGasUtils
import t.wallet.twallet.util.setOnClick
import java.math.BigDecimal
import java.math.BigInteger

/**
 * usdt 等合约币转账前需要先进行授权，授权时提示信息
 */
class WalletTradeApproveDialog(context: Context) : BtokBaseDialog(context) {


    /**
     * Raw gas units estimated for the approval, filled by setApproveEstimate; while null, every
     * value derived from it falls back to zero.
     */
    private var estimateForApproveCount: BigInteger? = null
    private var estimateForApprove: BigInteger? = null
    private var gasPrice: BigInteger? = null
    private var binding: DialogWalletTradeApproveLayoutBinding? = null
    /**
     * Receives price, limit and fee in that order when the confirm button is tapped; with no
     * callback set, the tap does nothing.
     */
    private var callBack: ((BigInteger, BigInteger, BigInteger) -> Unit)? = null
    /**
     * Product of the scaled price and limit, recomputed in viewInit and again whenever the miner
     * fee dialog returns.
     */
    internal var maxFee: BigInteger? = null
    private var symbol = ""
    private var decimals = 0
    internal var estimateMaxPrice: BigInteger? = null
    internal var estimateMaxCount: BigInteger? = null
    /**
     * Chooses which multipliers checkTypeThenSetPrice applies; the miner fee dialog can replace
     * it.
     */
    internal var currentType = GasType.TYPE_RECOMMEND

    fun setCallBack(result: (BigInteger, BigInteger, BigInteger) -> Unit) {
        callBack = result
    }


    override fun onCreateView(): View {


        val inflate = DialogWalletTradeApproveLayoutBinding.inflate(layoutInflater)
        binding = inflate

        return inflate.root
    }

    override fun viewInit() {

        // Unscaled fee (units times price), handed to ChangeMinerFeeDialog as its base; it is zero
        // if setApproveEstimate was not called before this runs.
        estimateForApprove = estimateForApproveCount?.multiply(gasPrice) ?: BigInteger.ZERO

        // Must run before maxFee is computed, because maxFee reads the scaled price and limit set
        // here.
        checkTypeThenSetPrice()

        maxFee = estimateMaxPrice?.multiply(estimateMaxCount) ?: BigInteger.ZERO

        Log.d(
            "WalletTradeApproveDialog",
            "estimateForApprove gasPrice is $gasPrice  estimateForApproveCount is $estimateForApproveCount maxFee is $maxFee"
        )
        binding?.apply {

            ivClose.setOnClickListener {
                dismiss()
            }

            // The tap only invokes the callback and does not dismiss the dialog.
            tvButton.setOnClickListener {
                callBack?.also {
                    it.invoke(
                        estimateMaxPrice ?: BigInteger.ZERO,
                        estimateMaxCount ?: BigInteger.ZERO,
                        maxFee ?: BigInteger.ZERO,
                    )
                }
            }

            estimateGasFeeLay.setOnClick {



                // The other dialog gets the unscaled price and units so it can apply its own tier.
                // Its result replaces the type, price, limit and fee here and updates the shown
                // fee text.
                ChangeMinerFeeDialog(
                    context,
                    estimateForApprove,
                    symbol,
                    decimals,
                    gasPrice,
                    estimateForApproveCount,
                    currentType
                ) { type, price, count, fee ->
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

    /**
     * Writes only into an existing binding, so it has no effect before onCreateView has inflated
     * the layout.
     */
    fun setData(symbol: String, from: String, to: String, estimateGas: String) {
        binding?.apply {
            tvTradeTitle.text = context.getString(R.string.str_btok_wallet_trade_approve, symbol)
            tvPayAddress.text = from
            tvReceiveAddress.text = to
            tvMinerMoney.text = estimateGas
        }
    }

    override fun viewPaddingDp(): Int {
        return 0
    }

    /**
     * Call this before viewInit runs, since viewInit reads these values once to derive every fee.
     */
    fun setApproveEstimate(
        estimateForApproveCount: BigInteger,
        gasPrice: BigInteger,
        symbol: String,
        decimals: Int
    ) {
        this.estimateForApproveCount = estimateForApproveCount
        this.symbol = symbol
        this.decimals = decimals
        this.gasPrice = gasPrice
    }


   /**
    * Scales gas price and units by the tier's max multipliers from SmartGasUtils, falling back to
    * fixed factors, and toBigInteger drops any fraction. Example for recommend with fallbacks:
    * price 10,000,000,000 × 1.1 = 11,000,000,000 and units 50,000 × 1.8 = 90,000, so maxFee
    * becomes 990,000,000,000,000. Any other type leaves both fields unchanged.
    */
   internal fun checkTypeThenSetPrice(){
        when (currentType) {
            GasType.TYPE_RECOMMEND -> {
                val decimal =     BigDecimal(SmartGasUtils.getSmartGasData().recommend?.price?.max ?: "1.1")


                val gasLim = BigDecimal(SmartGasUtils.getSmartGasData().recommend?.limit?.max ?:"1.8")

                estimateMaxPrice =
                    gasPrice?.toBigDecimal()?.multiply(decimal)?.toBigInteger()
                        ?: BigInteger.ZERO

                estimateMaxCount =
                    estimateForApproveCount?.toBigDecimal()?.multiply(gasLim)?.toBigInteger()
                        ?: BigInteger.ZERO
            }
            // Same scaling with the fast tier's multipliers; here the price fallback is 1.3.
            GasType.TYPE_FAST -> {
                val decimal =  BigDecimal(SmartGasUtils.getSmartGasData().fast?.price?.max ?: "1.3")

                val gasLim = BigDecimal(SmartGasUtils.getSmartGasData().fast?.limit?.max ?: "1.8")
                estimateMaxPrice =
                    gasPrice?.toBigDecimal()?.multiply(decimal)?.toBigInteger()
                        ?: BigInteger.ZERO

                estimateMaxCount =
                    estimateForApproveCount?.toBigDecimal()?.multiply(gasLim)?.toBigInteger()
                        ?: BigInteger.ZERO
            }
            else -> {

            }
        }
    }

}

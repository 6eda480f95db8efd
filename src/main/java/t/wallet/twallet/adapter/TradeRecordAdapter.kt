/*
 * Binds transaction rows built as RecordAdapterItemBean and passes taps to the base adapter's
 * viewListener. The caller decides which rows show their date by setting hideCategory. The
 * transferIn flag picks both the IN/OUT label and the sign placed before the amount.
 */
package t.wallet.twallet.adapter

import android.view.View
import android.view.ViewGroup
import t.wallet.twallet.base.adapter.HRecyclerViewAdapter
import t.wallet.twallet.databinding.AdapterTradeRecordBinding

/** 交易记录: rows under a date heading (shown on the first row of each date); a tap reports the row. */
class TradeRecordAdapter : HRecyclerViewAdapter<AdapterTradeRecordBinding, TradeRecordAdapter.RecordAdapterItemBean>() {

    /**
     * hideCategory is a var so the caller can set it after grouping rows by date, for example true
     * on every row after the first of each date.
     */
    class RecordAdapterItemBean(
        val tradeHash: String,
        val transferIn: Boolean,
        val dateCategory: String,
        var hideCategory: Boolean = false,
        val address: String = "",
        val amount: String = "",
        val status: String = ""
    )

    override fun createView(parent: ViewGroup, viewType: Int) =
        AdapterTradeRecordBinding.inflate(parent.getLayoutInflater(), parent, false)

    override fun bindItemViewHolder(holder: AdapterTradeRecordBinding?, pos: Int, entity: RecordAdapterItemBean) {
        holder ?: return
        holder.tradeDateTv.text = entity.dateCategory
        holder.tradeDateTv.visibility = if (entity.hideCategory) View.GONE else View.VISIBLE
        holder.tradeDirTv.text = if (entity.transferIn) "IN" else "OUT"
        holder.tradeAddressTv.text = entity.address
        /**
         * The amount text is shown as given, with only a sign added. With transferIn true and
         * amount "1.5" the text is "+1.5"; with transferIn false it is "-1.5".
         */
        holder.tradeAmountTv.text = (if (entity.transferIn) "+" else "-") + entity.amount
        holder.tradeStatusTv.text = entity.status
    }

    override fun bindViewListener(holder: AdapterTradeRecordBinding?, pos: Int, entity: RecordAdapterItemBean) {
        holder ?: return
        holder.root.setOnClickListener { viewListener?.viewListener(holder, it, entity, pos) }
    }
}

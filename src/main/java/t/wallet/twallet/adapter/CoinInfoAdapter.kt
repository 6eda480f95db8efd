/*
 * Binds coin rows from UserCoinDb entries and reports taps and deletions to one listener. The base
 * HRecyclerViewAdapter calls bindItemViewHolder and then bindViewListener for every row. The
 * delete handler removes the entry from dataList itself before the listener hears of it, so the
 * listener receives an entry that is already gone from the list.
 */
package t.wallet.twallet.adapter

import android.view.View
import android.view.ViewGroup
import t.wallet.twallet.R
import t.wallet.twallet.base.adapter.HRecyclerViewAdapter
import t.wallet.twallet.databinding.AdapterCoinBalanceInfoBinding
import t.wallet.twallet.repository.db.UserCoinDb
import t.wallet.twallet.util.ImageLoader
import t.wallet.twallet.util.ScreenUtils

/**
 * Home coin list: icon, symbol, balance, price and legal value; tap opens the coin, the delete button removes it
 * (the main coin, first row, has none).
 */
class CoinInfoAdapter : HRecyclerViewAdapter<AdapterCoinBalanceInfoBinding, UserCoinDb>() {

    interface IonSlidingViewClickListener {
        fun onItemClick(view: View, position: Int, bean: UserCoinDb)
        fun onDeleteBtnClick(view: View, position: Int, bean: UserCoinDb)
    }

    private var listener: IonSlidingViewClickListener? = null

    fun setIDeleteBtnClickListener(listener: IonSlidingViewClickListener) {
        this.listener = listener
    }

    override fun createView(parent: ViewGroup, viewType: Int): AdapterCoinBalanceInfoBinding =
        AdapterCoinBalanceInfoBinding.inflate(parent.getLayoutInflater(), parent, false)

    override fun bindItemViewHolder(holder: AdapterCoinBalanceInfoBinding?, pos: Int, entity: UserCoinDb) {
        holder ?: return
        holder.coinNameTv.text = entity.symbol
        holder.balanceTv.text = entity.toBalanceString()
        holder.coinPriceTv.text = "$${entity.priceUsd}"
        holder.legalBalanceTv.text = "$${entity.legalBalance}"
        // The row at position 0 never shows a delete button, so the first entry cannot be deleted
        // from its row.
        holder.tvDelete.visibility = if (pos == 0) View.GONE else View.VISIBLE
        ImageLoader.loadImageFileCircleAndBorder(
            holder.root.context, entity.iconPath, holder.coinIconIm, ScreenUtils.dip2px(0.5f), 0, R.drawable.svg_default_coin_icon
        )
    }

    override fun bindViewListener(holder: AdapterCoinBalanceInfoBinding?, pos: Int, entity: UserCoinDb) {
        holder ?: return
        holder.root.setOnClickListener { view ->
            val index = dataList.indexOf(entity)
            if (index >= 0) listener?.onItemClick(view, index, entity)
        }
        holder.tvDelete.setOnClickListener {
            val index = dataList.indexOf(entity)
            // A negative index means the entry is no longer in the list, so a repeated tap does
            // nothing.
            if (index >= 0) {
                dataList.removeAt(index)
                // notifyItemRemoved does not rebind the other rows, so their captured pos values
                // go stale; both handlers search by entity for this reason.
                notifyItemRemoved(index)
                listener?.onDeleteBtnClick(it, index, entity)
            }
        }
    }
}

/*
 * Binds DappInfoDb entries, each wrapped with a type flag, and forwards every click to one
 * listener. The list itself is never changed here. A null name or URL shows as empty text, and the
 * collect icon's selected state follows isCollected.
 */
package t.wallet.twallet.adapter

import android.view.View
import android.view.ViewGroup
import t.wallet.twallet.base.adapter.HRecyclerViewAdapter
import t.wallet.twallet.databinding.AdapterDappCacheItemBinding

/** DApps collected (type 0) or recently opened (type 1): open, collect / uncollect, delete from the recent list. */
class DappCachedAdapter : HRecyclerViewAdapter<AdapterDappCacheItemBinding, DappCachedAdapter.DappAdapterItemBean>() {

    /**
     * type defaults to 0, and only rows with type 1 show the delete button.
     */
    class DappAdapterItemBean(val item: t.wallet.twallet.repository.db.DappInfoDb, val type: Int = 0)

    interface IonSlidingViewClickListener {
        fun onItemClick(view: View, position: Int, bean: DappAdapterItemBean)
        fun onDeleteBtnClick(view: View, position: Int, bean: DappAdapterItemBean)
        fun onCollectImgClick(view: View, position: Int, bean: DappAdapterItemBean)
    }

    private var listener: IonSlidingViewClickListener? = null

    fun setIDeleteBtnClickListener(listener: IonSlidingViewClickListener) {
        this.listener = listener
    }

    override fun createView(parent: ViewGroup, viewType: Int) =
        AdapterDappCacheItemBinding.inflate(parent.getLayoutInflater(), parent, false)

    override fun bindItemViewHolder(holder: AdapterDappCacheItemBinding?, pos: Int, entity: DappAdapterItemBean) {
        holder ?: return
        holder.dappName.text = entity.item.dappName ?: ""
        holder.dappAddress.text = entity.item.dappUrl ?: ""
        holder.dappCollect.isSelected = entity.item.isCollected
        holder.tvDelete.visibility = if (entity.type == 1) View.VISIBLE else View.GONE
    }

    override fun bindViewListener(holder: AdapterDappCacheItemBinding?, pos: Int, entity: DappAdapterItemBean) {
        holder ?: return
        // The pos passed on is the one captured at bind time. Nothing here edits dataList or
        // redraws rows, so any change after a click is left to the listener.
        holder.root.setOnClickListener { listener?.onItemClick(it, pos, entity) }
        holder.dappCollect.setOnClickListener { listener?.onCollectImgClick(it, pos, entity) }
        holder.tvDelete.setOnClickListener { listener?.onDeleteBtnClick(it, pos, entity) }
    }
}

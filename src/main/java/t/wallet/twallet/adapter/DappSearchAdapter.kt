/*
 * Shows search rows whose look depends on their type. Type 0 shows a fixed title with the typed
 * text, type 1 shows a fixed heading with an empty address, and any other type shows the item's
 * name and URL. setDataList swaps in a whole list and redraws everything. Clicks go to a single
 * listener.
 */
package t.wallet.twallet.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import t.wallet.twallet.R
import t.wallet.twallet.databinding.AdapterSearchDappItemBinding
import t.wallet.twallet.model.DappSearchItemData

/** DApp search rows: the typed address to open (type 0), a heading (1), DApps the server found (2). */
class DappSearchAdapter : RecyclerView.Adapter<DappSearchAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(dataBean: DappSearchItemData)
    }

    class Holder(val binding: AdapterSearchDappItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The list is replaced, never edited in place, and setDataList is the only way a new list
     * comes in.
     */
    private var dataList: List<DappSearchItemData> = listOf()
    private var listener: OnItemClickListener? = null

    fun setIemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setDataList(list: List<DappSearchItemData>) {
        dataList = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(AdapterSearchDappItemBinding.inflate(parent.getLayoutInflater(), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]
        val context = holder.binding.root.context
        // Every type other than 0 and 1 falls through to the name-and-URL branch, not only type 2.
        when (item.type) {
            0 -> {
                holder.binding.dappName.text = context.getString(R.string.str_btok_wallet_dapp_search_title_item)
                holder.binding.dappAddress.text = item.inputText
            }
            1 -> {
                holder.binding.dappName.text = context.getString(R.string.str_btok_wallet_dapp_search_title)
                holder.binding.dappAddress.text = ""
            }
            else -> {
                holder.binding.dappName.text = item.name
                holder.binding.dappAddress.text = item.url
            }
        }
        // Heading rows (type 1) ignore clicks, and every other row reports its item. With no
        // listener set, all clicks are dropped.
        holder.binding.root.setOnClickListener { if (item.type != 1) listener?.onItemClick(item) }
    }
}

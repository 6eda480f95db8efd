/*
 * A list-backed RecyclerView adapter in which subclasses only create a view binding and fill it.
 * Each bind calls bindItemViewHolder and then bindViewListener with the same position and item. An
 * optional AdapterViewListener is stored for subclasses to call from their click handlers.
 */
package t.wallet.twallet.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding


/** Click on a view of an item. */
interface AdapterViewListener<VB : ViewBinding, E> {
    fun viewListener(holder: VB, view: android.view.View, bean: E, pos: Int)
}

/**
 * RecyclerView adapter over a list, each item shown through a view binding.
 */
abstract class HRecyclerViewAdapter<VB : ViewBinding, E> : RecyclerView.Adapter<HRecyclerViewAdapter.BindingHolder<VB>>() {

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    /**
     * The list is public and mutable. Anyone who edits it directly must notify the adapter, while
     * bindData does the notifying itself.
     */
    val dataList: MutableList<E> = mutableListOf()

    protected var viewListener: AdapterViewListener<VB, E>? = null

    fun setAdapterViewListener(listener: AdapterViewListener<VB, E>) {
        viewListener = listener
    }

    abstract fun createView(parent: ViewGroup, viewType: Int): VB

    abstract fun bindItemViewHolder(holder: VB?, pos: Int, entity: E)

    abstract fun bindViewListener(holder: VB?, pos: Int, entity: E)

    /** [refresh] replaces the list, otherwise the items are added at the end. */
    fun bindData(refresh: Boolean, list: MutableList<E>) {
        // With refresh false the list grows; for example, 10 rows plus a page of 10 gives 20 rows.
        if (refresh) dataList.clear()
        dataList.addAll(list)
        // Redraws every row, not only the ones just added.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BindingHolder(createView(parent, viewType))

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        bindItemViewHolder(holder.binding, position, dataList[position])
        bindViewListener(holder.binding, position, dataList[position])
    }

    override fun getItemCount(): Int = dataList.size
}

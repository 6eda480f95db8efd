/*
 * Lists WalletDb rows for wallet management and carries out a wallet switch itself when a row is
 * tapped. Outside edit mode, a tap first finds the row currently selected. If a different wallet
 * was tapped, it stores the choice through WalletRepository.updateSelected, moves the selected
 * flag inside dataList and posts EVENT_CHANGE_WALLET, and only then calls the listener.
 * setEditStatus toggles edit mode, which shows edit and delete and hides the add button. Assigning
 * dataList redraws all rows.
 */
package t.wallet.twallet.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.databinding.ItemManageWalletMnemonicSingleBinding
import t.wallet.twallet.flowbus.Event
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.repository.db.WalletDb

/**
 * 钱包管理列表: root wallets each followed by their derived addresses. A tap selects the wallet (the current
 * wallet of the account); in edit mode each row offers rename and delete; the last row of a group offers a new
 * derived address.
 */
class ManageWalletAdapter(private val context: Context) : RecyclerView.Adapter<ManageWalletAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(data: WalletDb, currentSelected: WalletDb?, currentPosition: Int, position: Int)
        fun onEditClick(data: WalletDb, position: Int)
        fun onAddClick(data: WalletDb, position: Int)
        fun onDeleteClick(data: WalletDb, position: Int)
    }

    class Holder(val binding: ItemManageWalletMnemonicSingleBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The custom setter redraws every row on each assignment. Changing the list's contents in
     * place goes through no setter and triggers no redraw.
     */
    var dataList: MutableList<WalletDb> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var listener: OnItemClickListener? = null
    private var isEditing = false

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setEditStatus(isEditing: Boolean) {
        this.isEditing = isEditing
        notifyDataSetChanged()
    }

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemManageWalletMnemonicSingleBinding.inflate(parent.getLayoutInflater(), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = dataList[position]
        holder.binding.run {
            // Derived wallets get two leading spaces so they read as indented under their root
            // wallet.
            tvWalletName.text = if (data.isDerivationWallet) "  ${data.name}" else data.name
            tvWalletAddress.text = data.address
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not the row is
            // selected.
            ivSelect.visibility = if (data.selected) View.VISIBLE else View.INVISIBLE
            ivEdit.visibility = if (isEditing) View.VISIBLE else View.GONE
            tvDelete.visibility = if (isEditing) View.VISIBLE else View.GONE
            // The add button needs both showAddButton to be true and edit mode to be off.
            tvAddToWallet.visibility = if (data.showAddButton && !isEditing) View.VISIBLE else View.GONE
            root.setOnClickListener {
                // Selecting a wallet is disabled while editing.
                if (isEditing) return@setOnClickListener
                // This is -1 when no row is selected. getOrNull then returns null, so the listener
                // receives a null current and a currentPosition of -1.
                val currentPosition = dataList.indexOfFirst { it.selected }
                val current = dataList.getOrNull(currentPosition)
                // Tapping the wallet that is already selected skips the repository update and the
                // event, but the listener is still called.
                if (current?.id != data.id) {
                    getKoin().get<WalletRepository>().updateSelected(data.id)
                    // Clears the flag on every row whose id differs, so the in-memory list agrees
                    // with the stored choice without reloading.
                    dataList.forEach { it.selected = it.id == data.id }
                    FlowEventBus.post(Event.StringEvent("EVENT_CHANGE_WALLET"))
                }
                // bindingAdapterPosition is read at click time, so it reflects moves made since
                // the row was bound.
                listener?.onItemClick(data, current, currentPosition, holder.bindingAdapterPosition)
            }
            ivEdit.setOnClickListener { listener?.onEditClick(data, holder.bindingAdapterPosition) }
            tvDelete.setOnClickListener { listener?.onDeleteClick(data, holder.bindingAdapterPosition) }
            tvAddToWallet.setOnClickListener { listener?.onAddClick(data, holder.bindingAdapterPosition) }
        }
    }
}

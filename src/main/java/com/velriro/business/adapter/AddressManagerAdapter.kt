/*
 * Binds each DidAddressStatusEntity to an address row with its status text, colour and optional
 * action button, then routes button taps to an unbind dialog or to the listener's status check.
 * Status 2 counts as bound, 1 as verifying, and any other value as not bound. The constructor type
 * decides whether a bound row may offer unbind. setCurrentWalletAddress is read only while a row
 * binds, so rows bound before it is set show no wallet suffix until they bind again.
 */
package com.velriro.business.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import btok.business.provider.model.DidAddressStatusEntity
import com.velriro.business.BindResultListener
import com.velriro.business.R
import com.velriro.business.databinding.AdapterAddressManagerItemBinding
import com.velriro.business.dialog.AddressManagerDialog
import com.velriro.business.dialog.UnbindAddressDialog
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.utils.ResourceUtil

/**
 * The address manager's rows: a bound address can be unbound (not while creating from the Btok
 * Wallet), a Btok Wallet address not bound yet can be bound, one being verified only shows so.
 * The wallet's current address is marked.
 */
class AddressManagerAdapter(private val listener: BindResultListener, private val type: Int) :
    HRecyclerViewAdapter<AdapterAddressManagerItemBinding, DidAddressStatusEntity>() {

    /**
     * Compared against every row's address, ignoring case, to mark the wallet's own address.
     */
    private var currentWalletAddress = ""

    fun setCurrentWalletAddress(address: String) {
        currentWalletAddress = address
    }

    override fun createView(parent: ViewGroup, viewType: Int): AdapterAddressManagerItemBinding {
        return AdapterAddressManagerItemBinding.inflate(getLayoutInflater(parent), parent, false)
    }

    override fun bindItemViewHolder(holder: AdapterAddressManagerItemBinding?, pos: Int, entity: DidAddressStatusEntity) {
        holder ?: return
        // The match ignores case, so "0xAbC" matches "0xabc", and the row must also be controlled
        // by the Btok Wallet to count as current.
        val current = entity.address.equals(currentWalletAddress, true) && entity.isControlByBtokWallet
        holder.address.text = if (current) "${entity.address} (Btok Wallet)" else entity.address
        holder.status.text = ResourceUtil.getString(
            when (entity.status) {
                2 -> R.string.address_bound
                1 -> R.string.address_verifying
                else -> R.string.address_not_bound
            }
        )
        // Only bound rows get colour a1; verifying and not-bound rows share a3.
        holder.status.setTextColor(ContextCompat.getColor(holder.root.context, if (entity.status == 2) R.color.a1 else R.color.a3))
        when {
            // Unbind is offered only for a bound row when the adapter was built with
            // TYPE_FROM_NORMAL; with any other type a bound row falls to the else branch and hides
            // its button.
            entity.status == 2 && type == AddressManagerDialog.TYPE_FROM_NORMAL -> {
                holder.action.visibility = View.VISIBLE
                holder.action.text = ResourceUtil.getString(R.string.unbind)
            }
            // Bind is offered for a not-bound row only when the Btok Wallet controls it, and a
            // verifying (status 1) row never gets a button.
            entity.status != 2 && entity.status != 1 && entity.isControlByBtokWallet -> {
                holder.action.visibility = View.VISIBLE
                holder.action.text = ResourceUtil.getString(R.string.bind)
            }
            else -> holder.action.visibility = View.GONE
        }
    }

    override fun bindViewListener(holder: AdapterAddressManagerItemBinding?, pos: Int, entity: DidAddressStatusEntity) {
        // The tap checks only the status, which matches the two cases that show a button: a bound
        // row opens UnbindAddressDialog, and a not-bound row asks the listener to check the
        // address with its id.
        holder?.action?.setOnClickListener {
            if (entity.status == 2) {
                UnbindAddressDialog(it.context, entity.address, listener).show()
            } else {
                listener.checkDidAddressStatus(entity.address, entity.id)
            }
        }
    }
}

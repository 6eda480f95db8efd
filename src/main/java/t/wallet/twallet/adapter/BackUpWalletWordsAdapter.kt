/*
 * Binds each mnemonic backup word to a list row, showing the word with its 1-based position.
 */
package t.wallet.twallet.adapter

import android.view.ViewGroup
import t.wallet.twallet.base.adapter.HRecyclerViewAdapter
import t.wallet.twallet.databinding.AdapterBackupWordsBinding

class BackUpWalletWordsAdapter: HRecyclerViewAdapter<AdapterBackupWordsBinding, String>() {

    override fun createView(parent: ViewGroup, viewType: Int): AdapterBackupWordsBinding {
        return AdapterBackupWordsBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun bindItemViewHolder(holder: AdapterBackupWordsBinding?, pos: Int, entity: String) {
        // Row numbers start at 1, so the item at pos 0 shows "1".
        holder!!.position.text = (pos+1).toString()
        holder.words.text = entity
    }

    override fun bindViewListener(holder: AdapterBackupWordsBinding?, pos: Int, entity: String) {

    }

}

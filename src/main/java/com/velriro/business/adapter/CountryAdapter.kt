/*
 * Shows country rows as a flag with the name, plus the dialing code, and makes the whole row
 * clickable. All text is set in bindViewListener, while bindItemViewHolder leaves the row
 * unchanged.
 */
package com.velriro.business.adapter

import android.view.ViewGroup
import com.velriro.business.databinding.AdapterCountryLayoutBinding
import com.h.android.adapter.HRecyclerViewAdapter
import com.telvetec.provider.TMessageResProvider
import com.telvetec.provider.module.CountryModel

class CountryAdapter : HRecyclerViewAdapter<AdapterCountryLayoutBinding, CountryModel>() {

    override fun createView(
        parent: ViewGroup,
        viewType: Int
    ): AdapterCountryLayoutBinding {
        return AdapterCountryLayoutBinding.inflate(
            getLayoutInflater(parent),
            parent,
            false
        )
    }

    override fun bindItemViewHolder(
        holder: AdapterCountryLayoutBinding?,
        pos: Int,
        entity: CountryModel
    ) {

    }

    override fun bindViewListener(
        holder: AdapterCountryLayoutBinding?,
        pos: Int,
        entity: CountryModel
    ) {
        // The flag comes from TMessageResProvider keyed by shortname. For example, name "France"
        // with code 33 shows the flag, two spaces and "France", and "+33".
        val flag = TMessageResProvider.getInstance().getLanguageFlag(entity.shortname)
        holder?.countryNameTv?.text = "${flag}  ${entity.name}"
        holder?.countryCodeTv?.text = "+${entity.code}"
        // A null holder skips the listener, just as the safe calls above skip the text.
        holder?.let { bindListener(it, it.root, entity, pos) }
    }
}

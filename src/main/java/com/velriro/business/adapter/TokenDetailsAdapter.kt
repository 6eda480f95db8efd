/*
 * Shows a token's detail rows for margin, audit report, official website and Twitter, chosen by
 * each entity's type constant from the dialog class. Each type sets its own icon, title and text,
 * and shows either the check button or the margin amount. When the entity has content, tapping
 * check opens that content in a web view and then notifies the listener.
 */
package com.velriro.business.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import btok.business.provider.BtokBusinessUiProvider
import btok.business.provider.enums.WebViewFromWhereType
import btok.business.provider.model.TokenDetailsEntity
import com.velriro.base.util.StringsUtil
import com.velriro.business.R
import com.velriro.business.databinding.AdapterTokenDetailBinding
import com.velriro.business.dialog.TokenDetailsDialog
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.adapter.HViewHolder
import com.h.android.utils.ResourceUtil

class TokenDetailsAdapter(
    var listener: CheckClickListener
) : HRecyclerViewAdapter<AdapterTokenDetailBinding, TokenDetailsEntity>() {

    /**
     * Called after a check tap has opened the web view.
     */
    interface CheckClickListener {
        fun checkClick()
    }

    override fun createView(parent: ViewGroup, viewType: Int): AdapterTokenDetailBinding {
        return AdapterTokenDetailBinding.inflate(
            getLayoutInflater(parent),
            parent,
            false
        )
    }

    @SuppressLint("SetTextI18n")
    override fun bindItemViewHolder(
        holder: AdapterTokenDetailBinding?,
        pos: Int,
        entity: TokenDetailsEntity
    ) {
        // Only these four types change the row, and any other type leaves the views as an earlier
        // bind left them. Each branch sets both visibilities, so a recycled row shows the right
        // one of the check button and the margin amount.
        when (entity.type) {
            TokenDetailsDialog.MARGIN -> {
                holder!!.icon.setImageResource(R.drawable.icon_margin)
                // The margin row uses fixed literal text here, not string resources.
                holder.title.text = "保证金"
                holder.content.text = "已缴纳保证金:"
                holder.marginNumber.text = entity.content
                holder.check.visibility = View.GONE
                holder.marginNumber.visibility = View.VISIBLE
            }
            TokenDetailsDialog.AUDIT_REPORT -> {
                holder!!.icon.setImageResource(R.drawable.icon_audit_report)
                holder.title.text = ResourceUtil.getString(R.string.audit_report)
                holder.content.text = ResourceUtil.getString(R.string.token_audit_report_go_view)
                holder.check.visibility = View.VISIBLE
                holder.marginNumber.visibility = View.GONE
            }
            TokenDetailsDialog.OFFICIAL_WEBSITE -> {
                holder!!.icon.setImageResource(R.drawable.official_website)
                holder.title.text = ResourceUtil.getString(R.string.official_website)
                // Website and Twitter links are cut to 20 characters for display, while the click
                // still uses the full content.
                holder.content.text = StringsUtil.maxTextShowNew(entity.content, 20)
                holder.check.visibility = View.VISIBLE
                holder.marginNumber.visibility = View.GONE
            }
            TokenDetailsDialog.TWITTER -> {
                holder!!.icon.setImageResource(R.drawable.icon_twitter)
                holder.title.text = "twitter"
                holder.content.text = StringsUtil.maxTextShowNew(entity.content, 20)
                holder.check.visibility = View.VISIBLE
                holder.marginNumber.visibility = View.GONE
            }
        }
    }

    override fun onViewRecycled(holder: HViewHolder<AdapterTokenDetailBinding>) {
        super.onViewRecycled(holder)
    }

    override fun bindViewListener(
        holder: AdapterTokenDetailBinding?,
        pos: Int,
        entity: TokenDetailsEntity
    ) {
        if (entity.content.isNotEmpty()) {
            holder!!.check.setOnClickListener {
                // The full content is passed as the page to open, with the hot list as the source
                // type. The listener runs only after this call returns.
                BtokBusinessUiProvider.get().toWebViewFromWhere(holder!!.root.context,entity.content, WebViewFromWhereType.HOT_LIST)
                listener.checkClick()

            }
        } else {
            // Clears any listener left from an earlier bind of this recycled view, so an empty
            // entry has no tap action.
            holder!!.check.setOnClickListener(null)
        }
    }
}

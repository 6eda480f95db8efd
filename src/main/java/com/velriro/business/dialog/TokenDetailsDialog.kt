/*
 * Shows a bottom sheet with one token's details: its rank, logo, short and full names, an optional
 * KYC badge, three link rows and a join-group button. viewInit stretches the window to screen
 * width, anchors it at the bottom, attaches the list adapter and click handlers, and then fills
 * the views from the constructor's entity through updateView. The binding is created in
 * onCreateView and is accessed with !! everywhere else, so that step must come first. The adapter
 * reports row clicks back through checkClick, which closes the dialog.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import btok.business.provider.model.DidDetailEntity
import btok.business.provider.model.TokenDetailsEntity
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.base.enums.ApiLanguage
import com.velriro.base.util.StringsUtil
import com.velriro.business.R
import com.velriro.business.adapter.TokenDetailsAdapter
import com.velriro.business.databinding.DialogTokenDetailsDialogBinding
import com.h.android.utils.ScreenUtils
import com.h.android.utils.view.ImageLoadUtil
import com.telvetec.provider.TMessageResProvider
import com.telvetec.provider.TMessageUiProvider

class TokenDetailsDialog(
    context: Context,
    var didDetailEntity: DidDetailEntity,
    var rankNumer: Int,
) : BtokBaseDialog(context), TokenDetailsAdapter.CheckClickListener {
    /**
     * Null until onCreateView inflates it; every later access asserts non-null.
     */
    var binding: DialogTokenDetailsDialogBinding? = null
    /**
     * Lazy, so the adapter is built on first use in viewInit, with this dialog as its click
     * callback.
     */
    private val tokenDetailsAdapter by lazy {
        TokenDetailsAdapter(this)
    }

    private fun updateView(didDetailEntity: DidDetailEntity?) {
        binding!!.number.text = rankNumer.toString()
        if (didDetailEntity != null) {
            ImageLoadUtil.loadHttpImageCircleNew(
                context,
                didDetailEntity.coinLogo,
                binding!!.logo, R.drawable.btok_default_channel_icon
            )
            // A null didName becomes an empty string before being limited by maxTextShowNew with a
            // limit of 49.
            binding!!.tokenAbbreviation.text = StringsUtil.maxTextShowNew(didDetailEntity.didName ?: "",49)
            binding!!.tokenFullName.text = didDetailEntity.didFullName
            setTokenInfoMessageLayout(didDetailEntity.kycSwitch)
            binding!!.tokenAbbreviation.text = StringsUtil.maxTextShowNew(didDetailEntity.didName ?: "",49)
            // Rows are always added in the same order: audit report, official website, Twitter. A
            // missing URL becomes an empty string, so all three rows are still shown.
            val dataList = ArrayList<TokenDetailsEntity>()
            dataList.add(TokenDetailsEntity(AUDIT_REPORT, didDetailEntity.auditTextUrl ?: ""))
            dataList.add(TokenDetailsEntity(OFFICIAL_WEBSITE, didDetailEntity.officialUrl ?: ""))
            dataList.add(TokenDetailsEntity(TWITTER, didDetailEntity.twitterUrl ?: ""))
            tokenDetailsAdapter.bindData(true, dataList)
            // With the Chinese language set, the Chinese key is preferred and the English one is
            // the fallback; otherwise the order is reversed. If both keys are null, !! throws.
            val groupKey = if (TMessageResProvider.getInstance().languageEntity == ApiLanguage.ZH) {
                didDetailEntity.zhGroupKey ?: didDetailEntity.enGroupKey!!
            } else {
                didDetailEntity.enGroupKey ?: didDetailEntity.zhGroupKey!!
            }
            // Only ranks 3 and below show the join button; a rank of 4 or more hides it.
            binding!!.joinGroup.visibility =
                if (rankNumer > 3) View.GONE else View.VISIBLE
            binding!!.joinGroup.setOnClickListener {
                // An empty key leaves the tap doing nothing and keeps the dialog open.
                if (groupKey.isNotEmpty()) {
                    TMessageUiProvider.getInstance().viewOnclickCaseUrl(groupKey, 1, context)
                    dismiss()
                }
            }
        }
    }

    //set tokenFullName max width and button
    private fun setTokenInfoMessageLayout(kycSwitch: Boolean) {
        // Both views are measured with UNSPECIFIED specs to get their natural widths. If those
        // widths together reach the screen width minus 10dp, the full name is capped so the badge
        // still fits. Example at density 3: screen 1080px, badge 300px, name 800px gives 1100 ≥
        // 1050, so the name width becomes 1080 − 300 − 75 = 705px.
        if (kycSwitch) {
            binding!!.kycLayout.visibility = View.VISIBLE
            val widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val hightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            binding!!.kycLayout.measure(widthMeasureSpec, hightMeasureSpec)
            binding!!.tokenFullName.measure(widthMeasureSpec, hightMeasureSpec)
            if (binding!!.kycLayout.measuredWidth + binding!!.tokenFullName.measuredWidth >= (ScreenUtils.getWidth() - ScreenUtils.dip2px(
                    10f
                ))
            ) {
                binding!!.tokenFullName.width =
                    ScreenUtils.getWidth() - binding!!.kycLayout.measuredWidth - ScreenUtils.dip2px(
                        25f
                    )
            }
        } else {
            binding!!.kycLayout.visibility = View.GONE
        }
    }

    private fun initListener() {
        binding!!.closeImage.setOnClickListener { dismiss() }
        binding!!.placeHolder.setOnClickListener { dismiss() }
        binding!!.logo.setOnClickListener {  }
    }

    override fun onCreateView(): View {
        binding = DialogTokenDetailsDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {
        val attributes = window?.attributes
        attributes?.width = ScreenUtils.getScreenWidth(context)
        attributes?.gravity = Gravity.BOTTOM
        window?.attributes = attributes
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.adapter = tokenDetailsAdapter
        initListener()
        updateView(didDetailEntity)
    }

    override fun canCancelByEmptyClick(): Boolean {
        return true
    }

    /**
     * Called by the adapter when a row is clicked; closing the sheet is the only action.
     */
    override fun checkClick() {
        dismiss()
    }

    companion object {
        val MARGIN = 0
        /**
         * Row type codes passed as the first argument of each TokenDetailsEntity in updateView.
         */
        val AUDIT_REPORT = 1
        val OFFICIAL_WEBSITE = 2
        val TWITTER = 3
    }
}

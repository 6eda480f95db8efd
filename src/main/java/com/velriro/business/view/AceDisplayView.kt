/*
 * Shows one AceMessageModel as a banner. The layout is inflated once at construction, and callers
 * take its root through getView, since the inflated root is not added to this FrameLayout.
 * updateView fills the text fields and picks a background colour and an end arrow from the model's
 * type. It also keeps the model, so getViewData can return the last one shown.
 */
package com.velriro.business.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import btok.business.provider.model.AceMessageModel
import btok.business.provider.ui.AceViewVo
import com.velriro.business.R
import com.velriro.business.databinding.ViewAceDisplayLayoutBinding

class AceDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AceViewVo {

    /**
     * Set once in init and never cleared, which is what keeps the later non-null assertions from
     * failing.
     */
    private var binding: ViewAceDisplayLayoutBinding? = null

    /**
     * Null until the first updateView call.
     */
    private var mAceMessageModel:AceMessageModel? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = ViewAceDisplayLayoutBinding.inflate(LayoutInflater.from(context), this, false)
    }

    override fun getView(): View {
        return binding!!.root
    }

    override fun setViewVisibility(visibility: Int) {
        // Toggles only the backGround child, not the root returned by getView.
        binding!!.backGround.visibility = visibility
    }

    override fun setCanelOnClickListener(click: OnClickListener) {
        binding!!.cancelLay.setOnClickListener(click)
    }

    override fun updateView(aceMessageModel: AceMessageModel) {
        mAceMessageModel = aceMessageModel

        binding!!.message.text = aceMessageModel.message ?: ""
        binding!!.coinInfo.text = aceMessageModel.coinDisplayName ?: ""
        // type 1 (also the default) is shown as rising, type 2 as falling
        when (aceMessageModel.type ?: 1) {
            // A type matching neither branch, such as 3, changes nothing here, so the colour and
            // arrow from the previous update stay.
            1 -> {
                binding!!.backGround.setBackgroundColor(Color.parseColor("#6ACFA6"))
                // The arrow goes in the end (right) slot of coinInfo, and the other three compound
                // drawables are cleared.
                binding!!.coinInfo.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, getResources().getDrawable(R.drawable.ace_up), null
                )
            }

            2 -> {
                binding!!.backGround.setBackgroundColor(Color.parseColor("#E25561"))
                binding!!.coinInfo.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, getResources().getDrawable(R.drawable.ace_down), null
                )
            }
        }
    }

    override fun getViewData(): AceMessageModel? {
        return mAceMessageModel
    }
}

/*
 * Shows a choice between quick and self address adding, with a close button. viewInit fills two
 * rows that share one layout of icon, name and background, then wires the clicks. Each option
 * click hands off to DidManagerActivity when the dialog was built with one as its context, and
 * dismisses the dialog either way.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View

import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.activity.DidManagerActivity
import com.velriro.business.databinding.DialogAddDidAddressDialogBinding
import com.h.android.utils.ResourceUtil

class AddDidAddressDialog(var mContext: Context) : BtokBaseDialog(mContext) {

    var binding: DialogAddDidAddressDialogBinding? = null

    override fun onCreateView(): View {
        binding = DialogAddDidAddressDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {
        // binding is set only in onCreateView, so this must run after it or the !! throws.
        binding!!.quickAddBtn.icon.setImageResource(R.drawable.ic_quick_add)
        binding!!.quickAddBtn.name.text = ResourceUtil.getString(R.string.quick_add)
        binding!!.quickAddBtn.name.setTextColor(context.resources.getColor(R.color.a1))
        binding!!.quickAddBtn.background.setBackgroundResource(R.color.a1_alpha_05)

        binding!!.selfAddBtn.icon.setImageResource(R.drawable.ic_self_add)
        binding!!.selfAddBtn.name.text = ResourceUtil.getString(R.string.self_add)
        binding!!.selfAddBtn.name.setTextColor(context.resources.getColor(R.color.a2))
        binding!!.selfAddBtn.background.setBackgroundResource(R.drawable.bg_self_add)

        setLintener()
    }

    private fun setLintener() {
        binding!!.closeImage.setOnClickListener {
            dismiss()
        }

        binding!!.quickAddBtn.background.setOnClickListener {
            // mContext is a var, so the is-check gives no smart cast and the explicit cast is
            // needed; any other context just dismisses.
            if(mContext is DidManagerActivity){
                (mContext as DidManagerActivity).clickQuickAdd()
            }
            dismiss()
        }

        binding!!.selfAddBtn.background.setOnClickListener {
            if(mContext is DidManagerActivity){
                (mContext as DidManagerActivity).clickSelfAdd()
            }
            dismiss()
        }
    }
}

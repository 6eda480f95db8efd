/*
 * Prompts the user about a DID that is either not opened or not worn, chosen by the open flag, and
 * routes to the DID manager screen on confirm. viewInit sets the title, content and button text
 * from string resources before wiring the two buttons.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.databinding.DialogOpenDidDialogBinding
import com.h.android.utils.ResourceUtil

class OpenOrWearDidDialog @JvmOverloads constructor(context: Context, var open: Boolean) :
    BtokBaseDialog(context) {

    var binding: DialogOpenDidDialogBinding? = null

    override fun onCreateView(): View {
        binding = DialogOpenDidDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {



        // open = true picks the not-opened texts and false the not-worn texts, but both confirm to
        // the same route.
        if (open){
            binding!!.title.text = ResourceUtil.getString(R.string.ace_did_no_open)
            binding!!.content.text = ResourceUtil.getString(R.string.ace_did_no_open_content)
            binding!!.confirm.text = ResourceUtil.getString(R.string.ace_open_did)
        } else {
            binding!!.title.text = ResourceUtil.getString(R.string.ace_did_no_wear)
            binding!!.content.text = ResourceUtil.getString(R.string.ace_did_no_wear_content)
            binding!!.confirm.text = ResourceUtil.getString(R.string.ace_wear_did)
        }

        binding!!.confirm.setOnClickListener {
            ARouter.getInstance().build("/btokBusiness/didManager").navigation()
            dismiss()
        }

        binding!!.cancel.setOnClickListener { dismiss() }
    }


}

/*
 * Dialog that shows the given number string, with a share button and a close image that dismisses
 * it.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.databinding.DialogSuccessDidBinding

class DidSuccessDialog(context: Context, var number: String) : BtokBaseDialog(context){
    private lateinit var binding:DialogSuccessDidBinding

    override fun onCreateView(): View {
        binding = DialogSuccessDidBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewInit() {
        // The number is written once here when the view is set up, so changing the field later
        // does not refresh the text.
        binding.numberTv.text = number
        binding.shareBtn.setOnClickListener{

        }
        binding.closeImage.setOnClickListener{
            dismiss()
        }
    }
}

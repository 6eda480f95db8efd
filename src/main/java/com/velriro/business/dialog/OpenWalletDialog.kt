/*
 * Shows an open-wallet prompt whose message joins three string resources into one styled text,
 * with the middle part a tappable link to the wallet service agreement in a web view. Confirming
 * dismisses the dialog and then navigates to the open-wallet route; cancelling only dismisses.
 * viewInit builds the text and then calls viewListener, and both rely on the binding that
 * onCreateView inflated.
 */
package com.velriro.business.dialog

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.api.UrlConfig
import com.velriro.business.databinding.DialogOpenWalletDialogBinding
import com.h.android.utils.ResourceUtil
import com.telvetec.provider.TMessageUiProvider

/**
 *开通钱包提示dialog
 */
class OpenWalletDialog(context: Context) : BtokBaseDialog(context) {

    var binding: DialogOpenWalletDialogBinding? = null

    override fun onCreateView(): View {
        binding = DialogOpenWalletDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {
        //设置文本
        val builder = SpannableStringBuilder("")
        val fString01 = SpannableString(ResourceUtil.getString(R.string.open_wallet_message_01))
        // Each span runs from 0 to the piece's full length, covering the whole piece;
        // EXCLUSIVE_EXCLUSIVE keeps it from growing when text is inserted at its edges.
        fString01.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.a3)),
            0,
            fString01.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(fString01)

        val fString02 = SpannableString(ResourceUtil.getString(R.string.open_wallet_message_02))
        fString02.setSpan(object : ClickableSpan() {
            // Draws the link in colour a1 without the default underline, so it differs from the a3
            // plain parts only by colour.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context, R.color.a1)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                //打开钱包服务协议
                TMessageUiProvider.getInstance().toWebViewActivity(
                    context,
                    UrlConfig.serviceAgreement(),
                    null,
                    null
                )
            }
        }, 0, fString02.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(fString02)

        val fString03 = SpannableString(ResourceUtil.getString(R.string.open_wallet_message_03))
        fString03.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.a3)),
            0,
            fString03.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(fString03)

        binding!!.messageTv.text = builder
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding!!.messageTv.movementMethod = LinkMovementMethod.getInstance()
        binding!!.messageTv.setHintTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.transparent
            )
        )
        // A transparent highlight hides the background flash when the link is pressed.
        binding!!.messageTv.highlightColor = ContextCompat.getColor(
            context,
            android.R.color.transparent
        )

        viewListener()
    }

    private fun viewListener() {
        binding!!.confirmBtn.setOnClickListener {
            dismiss()
            openWallet()
        }
        binding!!.cancelBtn.setOnClickListener {
            dismiss()
        }

    }

    //到开通钱包界面
    private fun openWallet() {
        // Navigates by route path only, passing no extras to the target screen.
        ARouter
            .getInstance()
            .build("/btokBusiness/openWalletRouter")
            .navigation()
    }
}

/*
 * Lets the user pick a normal or special login path. Normal reports "0" through the optional
 * callback and closes; special opens SpecialLoginEmailAgreementDialog with mPhone and then closes
 * this one. The checkbox gates the special button, the comment text opens a language-specific
 * agreement page, and the back key cannot cancel the dialog.
 */
package com.velriro.business.dialog

import android.content.Context
import android.text.Html
import android.util.Log
import android.view.View
import btok.business.provider.BtokBusinessUiProvider
import btok.business.provider.enums.WebViewFromWhereType
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.base.enums.ApiLanguage
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.business.R
import com.velriro.business.api.UrlConfig
import com.velriro.business.databinding.DialogLoginTypeLayoutBinding
import com.velriro.business.repo.buried.BuriedRepo
import com.velriro.business.repo.buried.EventId
import com.telvetec.provider.TMessageResProvider
import t.wallet.twallet.util.setOnClick

class LoginTypeDialog(context: Context) : BtokBaseDialog(context) {

    private lateinit var binding: DialogLoginTypeLayoutBinding
    /**
     * Read when the special button is tapped and passed to the next dialog, so it must be set
     * before that tap.
     */
    var mPhone: String = ""
    var callback: CallBackSingleListener<String>? = null

    override fun onCreateView(): View {
        binding = DialogLoginTypeLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun viewInit() {
        binding.apply {
            normalBtn.setOnClickListener {
                callback?.onResult("0")
                dismiss()
            }

            specialBtn.setOnClickListener {
                SpecialLoginEmailAgreementDialog(context, mPhone).show()
                // Dismissal is posted to the button's message queue, so it runs after this click
                // handler has already called show on the new dialog.
                specialBtn.post {
                    dismiss()
                }
            }

            comment.text = Html.fromHtml(context.getString(R.string.special_login_comment))
            checkBox.isClickable = true
            // This listener alone toggles specialBtn; its starting enabled state comes from the
            // layout.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                Log.d("LoginTypeDialog", "checkBox status is $isChecked")
                specialBtn.isEnabled = isChecked
            }
            comment.setOnClick {
                onCommentClicked()
            }

            // Records the event each time the views are initialised, not on any click.
            BuriedRepo.addBuried(EventId.LoginChooseCloudPhone,
                "total_click" to "total_click")
        }
    }

    override fun dismiss() {
        super.dismiss()
    }


    private fun onCommentClicked() {
        val language = TMessageResProvider.getInstance().languageEntity
        val isZh = language == ApiLanguage.ZH
        // Any language other than ZH falls back to the English agreement page.
        val path = if (isZh) {
            "doc/btok-cloud-phone-agreement_zh.html"
        } else {
            "doc/btok-cloud-phone-agreement_en.html"
        }
        val url = UrlConfig.mainHost + path
        if (url.isBlank()) {
            return
        }
        val provider = BtokBusinessUiProvider.get()
        provider.toWebViewFromWhere(
            context, url,
            WebViewFromWhereType.ACE_H5
        )
    }

    override fun canCancelByBack(): Boolean {
        return false
    }
}

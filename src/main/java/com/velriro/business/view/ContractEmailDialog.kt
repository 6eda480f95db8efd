/*
 * A bottom-anchored dialog that shows a prepared support email for users who cannot get a login
 * code. It shows the recipients, the subject and the body, and each has its own copy button.
 * viewInit builds the subject and body from emailPhone, the Telegram version name and code from
 * TMessageResProvider, and device details from Build and Locale. Each copy button puts the exact
 * displayed text on the clipboard and shows a toast. onCreateView must run before viewInit,
 * because viewInit dereferences the binding it sets.
 */
package com.velriro.business.view

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.base.util.ToastUtil
import com.velriro.business.R
import com.velriro.business.databinding.DialogContractEmailDialogLayoutBinding
import com.h.android.utils.ResourceUtil
import com.h.android.utils.StringsUtil
import com.telvetec.provider.TMessageResProvider
import java.util.Locale

/**
 * emailPhone appears three times: in the subject, on the Phone line, and inside the quoted error
 * sentence.
 */
class ContractEmailDialog(context: Context, private val emailPhone: String, private val phoneNumber: String) : BtokBaseDialog(context) {

    private var binding: DialogContractEmailDialogLayoutBinding? = null

    override fun onCreateView(): View {
        this.binding = DialogContractEmailDialogLayoutBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {
        binding!!.closeImage.setOnClickListener {
            dismiss()
        }
        // The recipients are shown one per line, while the copy button below puts them on the
        // clipboard as a single comma-separated string.
        binding!!.addressValueTv.text = "sms@telegram.org\nrecover@telegram.org"
        binding!!.addressCopyBtn.setOnClickListener {
            StringsUtil.copyText(context, "sms@telegram.org,recover@telegram.org")
            ToastUtil.showShortMsg(context, ResourceUtil.getString(R.string.BiYongCopyFinished))
        }
        val telegramVersion = TMessageResProvider.getInstance().telegramVersion
        val telegramVersionCode = TMessageResProvider.getInstance().telegramVersionCode
        // Kept in a val so the copy handler copies exactly the text on screen.
        val titleStr = "Android registration/login issue $telegramVersion $emailPhone"
        binding!!.emailTitleTv.text = titleStr
        binding!!.emailTitleCopyBtn.setOnClickListener {

            StringsUtil.copyText(context, titleStr)
            ToastUtil.showShortMsg(context, ResourceUtil.getString(R.string.BiYongCopyFinished))
        }
        // Manufacturer and model are joined with no space between them. The SDK number follows
        // "SDK" directly, so API 33 gives "SDK33". These labels use full-width colons.
        val emailStr = "Phone:$emailPhone\nApp version:$telegramVersion($telegramVersionCode)\n" +
                "Os version：SDK${Build.VERSION.SDK_INT}" +
                "\nDevice Name：${Build.MANUFACTURER}${Build.MODEL}" +
                "\nLocale：${Locale.getDefault()}\n" +
                "Error：I can't receive the login code and cannot log onto Telegram.“$emailPhone” Please help me."
        binding!!.emailContentTv.text = emailStr
        binding!!.emailContentCopyBtn.setOnClickListener {
            StringsUtil.copyText(context, emailStr)
            ToastUtil.showShortMsg(context, ResourceUtil.getString(R.string.BiYongCopyFinished))
        }

    }

    /**
     * Anchors the dialog to the bottom edge of the window.
     */
    override fun dialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun viewPaddingDp(): Int {
        return 0
    }


}

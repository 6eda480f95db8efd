/*
 * A TextView that turns the second of its two text segments into a link for sending a support
 * email about login codes. contractView sets the plain text and base colour and returns this view.
 * setEmailParam then rebuilds the same text as a SpannableString with a ClickableSpan over the
 * second segment only. A tap logs a TelegramCodeError event and then opens an email chooser filled
 * with recipients, subject and device details. If no email app can take the intent, it falls back
 * to ContractEmailDialog.
 */
package com.velriro.business.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import btok.business.provider.ui.ContractEmailViewVo
import com.velriro.business.R
import com.velriro.business.repo.buried.BuriedRepo
import com.velriro.business.repo.buried.EventId
import com.h.android.utils.TimeUtil
import com.telvetec.provider.TMessageResProvider
import java.util.Locale

class ContractEmailView(context: Context) : TextView(context), ContractEmailViewVo {

    /**
     * Both parts are computed once, on first access. Later calls reuse the same strings, so the
     * span offsets always match the displayed text.
     */
    private val textP1 by lazy {
        buildTextP1()
    }
    private val textP2 by lazy {
        buildTextP2()
    }

    override fun contractView(): View {
        // Plain text with no span, so nothing is clickable until setEmailParam runs.
        text = textP1 + textP2
        setTextColor(ContextCompat.getColor(context, R.color.a3))
        return this
    }

    override fun setEmailParam(emailPhone: String?, requestPhone: String?
    ) {
        val spanned = SpannableString(textP1 + textP2)
        val span = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {

                // Draws the link in colour a1 with no underline, against the a3 base colour set in
                // contractView.
                ds.color = ContextCompat.getColor(context, R.color.a1)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                // Logged before the email attempt, so the event is recorded even when no email app
                // exists. A null phone is sent as an empty string, and the time is the date only.
                BuriedRepo.addBuried(
                    EventId.TelegramCodeError, "phone" to (emailPhone ?: ""),
                    "time" to TimeUtil.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd"),
                    "version" to "6.5.5",
                    "SystemOs" to "Android"
                )
                try {
                    // If emailPhone is null, Kotlin templates print the word null here and in the
                    // subject and body. The dialog, by contrast, receives an empty string.
                    val subject = "I can't receive the login code and cannot log onto Telegram.“$emailPhone” " + "Please help me."
                    val version = "${TMessageResProvider.getInstance().telegramVersion}(${TMessageResProvider.getInstance().telegramVersionCode})"
                    val intent = Intent(Intent.ACTION_SENDTO) // it's not ACTION_SEND
                    intent.setData(Uri.parse("mailto:")) // only email apps should handle this
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("sms@telegram.org", "recover@telegram.org"))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Android registration/login issue $version $emailPhone")
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Phone: $emailPhone\n" +
                                "App version: $version\n" +
                                "OS version: SDK " + Build.VERSION.SDK_INT + "\n" +
                                "Device Name: " + Build.MANUFACTURER + Build.MODEL + "\n" +
                                "Locale: " + Locale.getDefault() + "\n" +
                                "Error: $subject"
                    )
                    // resolveActivity returns null when nothing can handle a mailto SENDTO intent.
                    // The dialog then lets the user copy the same content by hand.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(Intent.createChooser(intent, "Send email..."))
                    } else {
                        ContractEmailDialog(context, emailPhone ?: "", requestPhone ?: "").show()
                    }
                } catch (e: ActivityNotFoundException) {
                    ContractEmailDialog(context, emailPhone ?: "", requestPhone ?: "").show()
                }

            }
        }
        // Example: if textP1 is 10 characters and textP2 is 6, the span covers indices 10 to 16,
        // exactly the second part.
        spanned.setSpan(span, (textP1).length, (textP1 + textP2).length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = spanned
        // Without LinkMovementMethod, taps never reach the span's onClick. The transparent
        // highlight stops a tinted box from showing on press.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }

}

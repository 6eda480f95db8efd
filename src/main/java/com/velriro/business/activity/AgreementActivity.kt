/*
 * Shows the agreement screen with two tappable links and a start button. Each link tap fetches the
 * remote URL config, takes the user agreement or the privacy policy address off the main thread,
 * and hands it to an ACTION_VIEW intent. The start button initialises a third-party SDK and
 * records a build value in shared preferences. It then forwards the launching intent to the guide
 * page and closes this screen.
 */
package com.velriro.business.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.provider.ThirdSdkProvider
import com.velriro.base.util.SharePrefenceUtils
import com.velriro.business.R
import com.velriro.business.module.AgreementEntity
import com.velriro.business.repo.PublicConfigRepo
import com.h.android.HAndroid
import com.h.android.utils.ResourceUtil
import com.smarx.notchlib.NotchScreenManager
import com.telvetec.provider.TMessageUiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AgreementActivity : BtokBaseActivity() {
    /**
     * Keeps the launching intent to pass on to the guide page; while it is null the start button
     * does nothing.
     */
    var lastViewIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The splash screen compat API is installed only from Android 12 (API 31) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            installSplashScreen()
        }
        NotchScreenManager.getInstance().setDisplayInNotch(this)
        setContentView(R.layout.agreement_layout)
        lastViewIntent = intent
        // Concatenates four resource strings, the second and fourth carrying clickable spans.
        val stringBuilder = SpannableStringBuilder(ResourceUtil.getString(R.string.agreement_top_03))
        val dataO = SpannableString(ResourceUtil.getString(R.string.agreement_top_04))
        val clickableSpanO = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Loads the config on an IO thread, converts it to AgreementEntity and takes
                // userAgreement, then opens it on the main thread. A progress HUD shows during the
                // request, and the subscription is disposed with the activity.
                PublicConfigRepo.get().getData("btok_url_config")
                    .map(PublicConfigRepo.ResponseCoverFunction(AgreementEntity::class.java))
                    .subscribeOn(Schedulers.io())
                    .map { it.userAgreement }
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(HAndroid.bindToProgressHud(this@AgreementActivity))
                    .`as`(HAndroid.autoDisposable(this@AgreementActivity))
                    .subscribe { url ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
            }

            // Draws each link bold, underlined and in colour w1 in place of the default link
            // style.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
                ds.color = ContextCompat.getColor(this@AgreementActivity, R.color.w1)
                ds.isUnderlineText = true
            }
        }
        dataO.setSpan(clickableSpanO, 0, dataO.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        stringBuilder.append(dataO)

        stringBuilder.append(SpannableString(ResourceUtil.getString(R.string.agreement_top_05)))

        val dataT = SpannableString(ResourceUtil.getString(R.string.agreement_top_06))
        val clickableSpanT = object : ClickableSpan() {
            override fun onClick(widget: View) {
                PublicConfigRepo.get().getData("btok_url_config")
                    .map(PublicConfigRepo.ResponseCoverFunction(AgreementEntity::class.java))
                    .subscribeOn(Schedulers.io())
                    .map { it.privacyPolicy }
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(HAndroid.bindToProgressHud(this@AgreementActivity))
                    .`as`(HAndroid.autoDisposable(this@AgreementActivity))
                    .subscribe { url ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
                ds.color = ContextCompat.getColor(this@AgreementActivity, R.color.w1)
                ds.isUnderlineText = true
            }
        }
        // Unlike the first link, this span stops one character short: a six-character string is
        // clickable over indices 0 to 4, leaving the last one plain.
        dataT.setSpan(clickableSpanT, 0, dataT.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        stringBuilder.append(dataT)
        val textView = findViewById<TextView>(R.id.agreementTv)
        textView.text = stringBuilder
        // LinkMovementMethod is required for the ClickableSpans to receive taps; without it the
        // links render but do not respond.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setHintTextColor(ContextCompat.getColor(this, android.R.color.transparent))
        // A transparent highlight hides the coloured block that normally flashes behind a tapped
        // link.
        textView.highlightColor = ContextCompat.getColor(this, android.R.color.transparent)

        findViewById<Button>(R.id.startButton).setOnClickListener {
            if (lastViewIntent == null)
                return@setOnClickListener
            //预初始化um sdk
            ThirdSdkProvider.get()?.initUmSdk(application)
            SharePrefenceUtils.getInstance().setInt("preference_last_app_build", 655)
            TMessageUiProvider.getInstance().toGuidePageActivity(this, lastViewIntent)
            // Finishing removes this screen, so pressing back from the guide page does not return
            // here.
            finish()
        }
    }
}

/*
 * Steps through guide texts in a dialog that cannot be cancelled. It shows a counter such as 2/3,
 * and the next button turns into done on the last step. Done records through UiTarget that the
 * guide was seen, then closes. isFourStep should be called before the dialog shows, because
 * onStart restarts at the first step.
 */
package com.velriro.business.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.velriro.business.R
import t.wallet.twallet.UiTarget

/**
 * First-visit guide of the wallet page: three steps (wallet, swap, DApp), four when the account
 * chooser shows too. The last step stores that the guide was seen.
 */
class WalletGuideDialog(context: Context) : Dialog(context, R.style.WalletGuideDialogStart) {

    private val steps = mutableListOf(
        R.string.wallet_guide_step1_start,
        R.string.wallet_guide_step2_start,
        R.string.wallet_guide_step3_start
    )
    private var step = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wallet_guide_start)
        // Back cannot close the dialog; only the done button ends the guide.
        setCancelable(false)
        findViewById<TextView>(R.id.guideNextStart).setOnClickListener {
            // With three steps, taps at steps 0 and 1 advance and the tap at step 2 finishes.
            if (step < steps.size - 1) {
                step++
                showStep()
            } else {
                UiTarget.updateShowWalletStatus()
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        step = 0
        showStep()
    }

    fun isFourStep(fourStep: Boolean) {
        val hasAccountStep = steps.size == 4
        // The size check means repeated calls never add or remove the fourth text twice.
        if (fourStep && !hasAccountStep) steps.add(R.string.wallet_guide_step4_start)
        if (!fourStep && hasAccountStep) steps.removeAt(3)
    }

    private fun showStep() {
        findViewById<TextView>(R.id.guideStepStart)?.text = "${step + 1}/${steps.size}"
        findViewById<TextView>(R.id.guideContentStart)?.setText(steps[step])
        findViewById<TextView>(R.id.guideNextStart)?.setText(
            if (step < steps.size - 1) R.string.wallet_guide_next_start else R.string.wallet_guide_done_start
        )
    }
}

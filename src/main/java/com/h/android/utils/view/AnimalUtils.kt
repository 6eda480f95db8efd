package com.h.android.utils.view

import android.animation.ObjectAnimator
import android.view.View

/**
 * View animations.
 */
object AnimalUtils {

    /**
     * Moves the view on Y from [from] to [to] times its height.
     */
    fun transAnimRunY(view: View, from: Float, to: Float) {
        val height = view.height.toFloat()
        ObjectAnimator.ofFloat(view, "translationY", from * height, to * height)
            .setDuration(300)
            .start()
    }
}

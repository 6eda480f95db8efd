package com.h.android.adapter

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Click on a view of an adapter row.
 */
interface AdapterViewListener<M : ViewBinding, T> {
    fun viewListener(holder: M, view: View, t: T, pos: Int)
}

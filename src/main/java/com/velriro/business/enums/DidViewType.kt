package com.velriro.business.enums

import com.velriro.business.R

/**
 * How a DID tag is drawn: Enable (not usable: no qualifying address), AddressUnBind (its address
 * was unbound), Normal, Selected (tapped), WearFromDefault (the DID worn).
 */
enum class DidViewType {
    Enable, AddressUnBind, Normal, Selected, WearFromDefault;

    fun getTextColor(): Int = when (this) {
        Enable, AddressUnBind -> R.color.a3
        Selected, WearFromDefault -> R.color.white
        Normal -> R.color.a1
    }

    fun getBackground(): Int = when (this) {
        Enable, AddressUnBind -> R.drawable.theme_button_enable
        Selected, WearFromDefault -> R.drawable.theme_button_a1_gradient
        Normal -> R.drawable.bg_self_add
    }
}

/*
 * Holds a theme key name as a string constant.
 */
package com.velriro.base.theme

object BtokTheme {
    const val windowBackgroundGray = "windowBackgroundGray"
}

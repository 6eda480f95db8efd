package com.velriro.base.util

/**
 * Text shortening for list rows.
 */
object StringsUtil {

    /**
     * Keeps at most [max] width units (a CJK / full-width character counts 2, others 1) and adds
     * "..." when text was cut.
     */
    fun maxTextShow(text: String?, max: Int): String {
        if (text == null) return ""
        var units = 0
        for (i in text.indices) {
            units += if (text[i].code > 0xFF) 2 else 1
            if (units > max) return text.substring(0, i) + "..."
        }
        return text
    }

    /**
     * Keeps at most [max] characters and adds "..." when text was cut.
     */
    fun maxTextShowNew(text: String?, max: Int): String {
        if (text == null) return ""
        return if (text.length > max) text.substring(0, max) + "..." else text
    }
}

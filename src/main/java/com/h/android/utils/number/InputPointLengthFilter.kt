package com.h.android.utils.number

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

/**
 * Limits how many digits may follow the decimal point to pointLength. Whatever this returns
 * replaces the typed text.
 */
class InputPointLengthFilter(private val pointLength: Int) : InputFilter {
    /**
     * @param source 要输入的字符
     * @param start 开始默认为0
     * @param end 要输入的字符的长度，或者说其下标
     * @param dest 当前已输入的字符
     * @param dstart 当前输入的字符的开始下表 0，在末尾输入,则为当前已有字符的长度
     * @param dend 与上面的dstart对应 dstart和dend为在原字符串哪个地方插入字符
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        if ("" == source.toString()) {
            return ""
        }
        // A point typed at position 0 is dropped, so the text never starts with ".".
        if ("." == source.toString() && dstart == 0) {
            return ""
        }
        if (pointLength == 0 && source.toString().contains(".")) {
            return source.subSequence(start, end - 1)
        }
        val dest = dest.toString()
        //查找小数点
        val index: Int = dest.indexOf(".")
        //小数点后超出的位数
        var length = 0
        // With no point in dest, index is -1 and dstart is never below 0, so every edit falls to
        // the else branch.
        if (dstart <= index) {
            return source
        } else {
            // 按字面字符串 "." 拆分，而非正则
            val newDest = dest.split(".").toTypedArray()
            if (newDest.size > 1) {
                val s = newDest[1]
                if (!TextUtils.isEmpty(s)) {
                    // With pointLength 2 and "12" after the point, length = 2 + 1 - 2 = 1.
                    length = s.length + 1 - pointLength
                }
                if (length > 0) {
                    val i = end - length
                    try {
                        return source.subSequence(start, i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Any case not returned above keeps the typed text.
        return source.subSequence(start, end)
    }

}

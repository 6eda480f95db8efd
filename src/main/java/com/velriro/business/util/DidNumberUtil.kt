/*
 * Builds a short label from a coin name and an amount, such as "ABCD… 2.3M". The amount is divided
 * by 10^12, 10^9, 10^6 and 10^3 in turn, and the first unit whose quotient rounds down to at least
 * 1 is used. Amounts below 1000 are printed directly.
 */
package com.velriro.business.util

import java.math.BigDecimal

object DidNumberUtil {

    // Shortens the coin name and abbreviates the amount with a T/B/M/K unit
    fun coinNameAndNumberFormat(cn: String, coinNum:BigDecimal): String {
        if (cn.isNullOrBlank()) return ""
        var formatName = cn.trim { it <= ' ' }
        // Names longer than five characters keep their first four characters plus an ellipsis, so
        // "ABCDEF" becomes "ABCD…".
        if (formatName.length > 5) {
            formatName = formatName.substring(0, 4)
            formatName += "…"
        }
        // Anything under DID_MIN_BALANCE (0.01), negative amounts included, is shown as 0.
        if(coinNum < DID_MIN_BALANCE){
            return "$formatName 0"
        }
        val unStr = "T"
        var devideStr: String?
        var divide1 = coinNum.divide(BigDecimal("1000000000000"), 1, BigDecimal.ROUND_DOWN)
        if(divide1>= BigDecimal(1)){
            devideStr = divide1.toPlainString()
            val integerStr = devideStr.substring(0, devideStr.indexOf("."))
            // Example: 12.3 trillion becomes "12.3", which is cut to "12." and turned into "12T"
            // by getResult. For 1.5 trillion all three characters are kept, giving "1.5T".
            if(integerStr.length<=3&&devideStr.length>3)
            {
                devideStr = devideStr.substring(0, 3)
            }

            return getResult(formatName,devideStr,unStr)
        }
        val unitB = "B"
        divide1 = coinNum.divide(BigDecimal("1000000000"), 1, BigDecimal.ROUND_DOWN)
        // dealData returns null when the quotient is below 1, so control falls through to the next
        // smaller unit. For 2,345,678, B gives 0.0 and M gives "2.3M".
        devideStr = dealData(formatName,divide1,unitB)
        if (devideStr != null) {
            return devideStr
        }


        val unitM = "M"
        divide1 = coinNum.divide(BigDecimal(1000000), 1, BigDecimal.ROUND_DOWN)
        devideStr = dealData(formatName,divide1,unitM)
        if (devideStr != null) {
            return devideStr
        }
        val unitK = "K"
        divide1 = coinNum.divide(BigDecimal(1000), 1, BigDecimal.ROUND_DOWN)
        devideStr = dealData(formatName,divide1,unitK)
        if (devideStr != null) {
            return devideStr
        }

        // Below 1000 the plain value is cut to four characters, so 123.456 becomes "123." and then
        // "123", while 0.5 stays "0.5".
        var str: String = coinNum.toPlainString()
        var format = str
        if (str.length > 4) {
            format = str.substring(0, 4)
        }
        if(format.endsWith(".0")) {
            format = format.replace("\\.0".toRegex(), "")
        }else if(format.endsWith(".")) {
            format = format.replace("\\.".toRegex(), "")
        }
        format = "$formatName $format"
        return format
    }

    private fun getResult(formatName: String,devideStr:String,unit:String):String
    {
        val ret = when {
            devideStr.endsWith(".0") -> {
                val regex = "\\.0".toRegex()
                val devideStrTemp = devideStr.replace(regex, "")
                "$formatName $devideStrTemp$unit"
            }
            devideStr.endsWith(".") -> {
                val regex = "\\.".toRegex()
                val devideStrTemp = devideStr.replace(regex, "")
                "$formatName $devideStrTemp$unit"
            }
            else -> {
                "$formatName $devideStr$unit"
            }
        }
        return ret
    }

    val DID_MIN_BALANCE: BigDecimal = BigDecimal("0.01")

    /**
     * Quotients of 1 or more are cut to three characters, so 45.6 gives "45." and then "45K".
     */
    private fun dealData(formatName:String,divide:BigDecimal,unit:String):String? {
        var devideStr :String
        if (divide >= BigDecimal(1)) {
            devideStr = divide.toString()
            if (devideStr.length > 3) {
                devideStr = devideStr.substring(0, 3)
            }
            return getResult(formatName,devideStr,unit)
        }
        return null
    }
}

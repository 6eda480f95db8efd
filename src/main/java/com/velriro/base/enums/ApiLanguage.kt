/*
 * Each constant pairs a channel code, a language tag, an integer index and a currency symbol;
 * BananaTok uses literals rather than a Locale value.
 */
package com.velriro.base.enums

import java.util.Locale

enum class ApiLanguage(val channel: String, val lang: String, val langInt: Int, val symbol: String) {
    ZH("zh", Locale.CHINESE.language, 0, "¥"), // 中文
    KR("ko", Locale.KOREA.language, 1, "₩"), // 韩文
    EN("en", Locale.ENGLISH.language, 2, "$"),// 英文
    BananaTok("3", "BananaTok", 3, "₩")// BananaTok
};

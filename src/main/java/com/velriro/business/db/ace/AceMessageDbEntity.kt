package com.velriro.business.db.ace

/**
 * ObjectBox entity AceMessageDbEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class AceMessageDbEntity(
    var idSelf: Long = 0L,
    var id: Int = 0,
    var message: String? = null,
    var timestamp: Long = 0L,
    var coinDisplayName: String? = null,
    var type: Int = 0,
)

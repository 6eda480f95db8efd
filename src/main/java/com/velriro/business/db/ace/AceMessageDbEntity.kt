package com.velriro.business.db.ace

/**
 * ObjectBox entity AceMessageDbEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class AceMessageDbEntity(
    var idSelf: Long? = null,
    var id: Int? = null,
    var message: String? = null,
    var timestamp: Long? = null,
    var coinDisplayName: String? = null,
    var type: Int? = null,
)

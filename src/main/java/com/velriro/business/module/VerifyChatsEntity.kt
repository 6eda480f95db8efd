/*
 * Open holder of nullable chat ids; chatId() reads a missing chatId as 0.
 */
package com.velriro.business.module

open class VerifyChatsEntity {
    var chatId: Long? = null
    var id: Long? = null

    constructor()

    constructor(chatId: Long) {
        this.chatId = chatId
    }

    fun chatId() = chatId ?: 0L
}

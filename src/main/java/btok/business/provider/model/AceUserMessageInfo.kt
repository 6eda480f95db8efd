package btok.business.provider.model

/**
 * What one account has seen of the ACE (strategy assistant) channel: the last message read and
 * how many new ones wait.
 */
data class AceUserMessageInfo(
    var lastMessageId: Long = 0,
    var unreadCount: Long = 0,
)

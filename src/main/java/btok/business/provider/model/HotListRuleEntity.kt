package btok.business.provider.model

/**
 * One rule of the hot list rules dialog.
 */
data class HotListRuleEntity(val title: String, val content: String)

package com.velriro.business.module

/**
 * Request body of group ids.
 */
data class GroupIdsEntity(var groupIds: List<Long>)

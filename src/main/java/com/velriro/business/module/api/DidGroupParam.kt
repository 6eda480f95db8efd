package com.velriro.business.module.api

/** Request body of the group DID calls: the group ids. */
data class DidGroupParam(var groupIds: List<Long>)

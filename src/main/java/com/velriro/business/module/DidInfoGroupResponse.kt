/*
 * Carries a group id, a maximum log id and a list of Long ids, all nullable.
 */
package com.velriro.business.module

data class DidInfoGroupResponse(var groupId:Long?,var maxLogId:Long?,var changeUserTgId:List<Long>?)

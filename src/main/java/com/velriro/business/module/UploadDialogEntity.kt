package com.velriro.business.module

/**
 * ObjectBox entity UploadDialogEntity: the properties MyObjectBox declares for it (objects made by the no-argument constructor).
 */
data class UploadDialogEntity(
    var id: Long = 0L,
    var groupId: Long = 0L,
    var groupMember: Long? = null,
    var shouldUpload: Boolean? = null,
    var lastReportTime: Long? = null,
)

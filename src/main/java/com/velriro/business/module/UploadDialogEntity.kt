package com.velriro.business.module

/**
 * ObjectBox entity UploadDialogEntity: a private group whose member count is reported; a changed
 * count sets shouldUpload, and lastReportTime spaces the reports.
 */
class UploadDialogEntity() {
    var id: Long? = null
    var groupId: Long? = null
    var groupMember: Long = 0L
    var shouldUpload: Boolean = false
    var lastReportTime: Long = 0L

    constructor(groupId: Long) : this() {
        this.groupId = groupId
    }
}

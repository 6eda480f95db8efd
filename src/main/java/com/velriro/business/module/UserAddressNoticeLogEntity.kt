/*
 * Mutable holder for one log entry; every field starts as null.
 */
package com.velriro.business.module

class UserAddressNoticeLogEntity {
    var logId: Int? = null
    var logType: String? = null
    var address: String? = null
}

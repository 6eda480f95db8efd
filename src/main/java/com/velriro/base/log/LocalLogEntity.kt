package com.velriro.base.log

/**
 * A log record kept on the device, filed by type.
 */
class LocalLogEntity(var logType: ThrowableType?, var logInfo: String?)

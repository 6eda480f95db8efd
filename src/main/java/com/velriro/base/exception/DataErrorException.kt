package com.velriro.base.exception

/**
 * Data missing or not in the expected form.
 */
class DataErrorException(message: String) : RuntimeException(message)

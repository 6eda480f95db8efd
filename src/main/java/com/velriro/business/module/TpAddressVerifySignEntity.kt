/*
 * Mutable data holder pairing a message and its hash with signature fields.
 */
package com.velriro.business.module

data class TpAddressVerifySignEntity(
    var message: String,
    var messageHash: String,
    var signature: String,
    var v: String,
    var r: String,
    var s: String
)

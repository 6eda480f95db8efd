/*
 * Holds one coin's balance, display and icon details, prices in three currencies, and deposit and
 * withdrawal switches as nullable mutable fields.
 */
package com.velriro.business.module

class BalanceEntity {
    var coinName: String? = null
    var coinDisplayName: String? = null
    var projectName: String? = null
    var coinIconUrl: String? = null
    var balance: String? = null
    var priceRmb: String? = null
    var priceKrw: String? = null
    var priceUsd: String? = null
    var isWithdrawOpen = false
    var isDepositOpen = false

    /**
     * redPackage Configuration
     */
    var redPackageConfig: RedPackageConfigBean? = null

    /**
     * The defaults give a switched-off red package with a zero minimum, a null total maximum and
     * zero precision.
     */
    data class RedPackageConfigBean(var switching: Boolean = false, var minAmount: Double = 0.0, var totalMaxAmount: String? = null,var frontPrecision: Int = 0)

    private var inExchangeList: List<String>? = null

    private var outExchangeList: List<String>? = null

}

package com.velriro.business.module

import btok.business.provider.model.BalanceSumEntityDto

/**
 * Sum of the user's coin balances (wallet/balance/sum), in the three legal currencies.
 */
class BalanceSumEntity : BalanceSumEntityDto()

package com.velriro.business.view

import com.velriro.business.R
import com.h.android.utils.ResourceUtil

/**
 * The two parts of ContractEmailView's text: the plain question and the link to the help e-mail.
 */
internal fun buildTextP1(): String = ResourceUtil.getString(R.string.contract_email_p1)

internal fun buildTextP2(): String = ResourceUtil.getString(R.string.contract_email_p2)
